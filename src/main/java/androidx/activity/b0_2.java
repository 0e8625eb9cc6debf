/*
 * Holds shared constants and singleton instances alongside stateless static helpers that other
 * code calls directly. The check helpers are one-line guards that throw an unchecked exception
 * when a condition or reference fails; r throws an l40 instead. Other helpers build text: escaped
 * byte strings, joined items, and script calls handed to a web view object. The instance methods
 * implement the ads and crypto interfaces, some with empty bodies, one choosing a KeyPairGenerator
 * by provider and one assembling Tink HMAC key data.
 */
package androidx.activity;

import android.content.Context;
import android.database.Cursor;

import com.google.android.gms.internal.ads.a32;
import com.google.android.gms.internal.ads.ah;
import com.google.android.gms.internal.ads.bh;
import com.google.android.gms.internal.ads.c32;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.h12;
import com.google.android.gms.internal.ads.h32;
import com.google.android.gms.internal.ads.hb0;
import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.i32;
import com.google.android.gms.internal.ads.ib0;
import com.google.android.gms.internal.ads.ih;
import com.google.android.gms.internal.ads.j62;
import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.l40;
import com.google.android.gms.internal.ads.l52;
import com.google.android.gms.internal.ads.l90;
import com.google.android.gms.internal.ads.lj2;
import com.google.android.gms.internal.ads.n30;
import com.google.android.gms.internal.ads.n90;
import com.google.android.gms.internal.ads.nz1;
import com.google.android.gms.internal.ads.ok;
import com.google.android.gms.internal.ads.ok0;
import com.google.android.gms.internal.ads.os;
import com.google.android.gms.internal.ads.p42;
import com.google.android.gms.internal.ads.pv1;
import com.google.android.gms.internal.ads.r0_2;
import com.google.android.gms.internal.ads.uy1;
import com.google.android.gms.internal.ads.w0_2;
import com.google.android.gms.internal.ads.w22;
import com.google.android.gms.internal.ads.x_2;
import com.google.android.gms.internal.ads.xh0;
import com.google.android.gms.internal.ads.y02;
import com.google.android.gms.internal.ads.yz1;
import com.google.android.gms.internal.ads.z32;
import com.jallavo.glowkaleidoscope.R;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Iterator;

import org.json.JSONObject;

import adapters.DeferredListener;
import adapters.DeferredType;
import adsinternal.AdsComponents;
import futures.FutureBuilder;
import futures.FutureHolder;
import futures.FutureState;
import holders.LazyHolder;
import jobs.BooleanState;
import jobs.PendingValue;
import tags.StateTag;

/**
 * 杂项静态工具方法与共享常量。
 *
 */
public class b0_2 implements com.google.android.gms.internal.ads.b0_2, p42, ok0, nz1, lj2 {
  public static final b0_2 n = new b0_2();
  public static final b0_2 o = new b0_2();
  public static final LazyHolder p = new LazyHolder();
  public static final StateTag u = new StateTag(1, "COMPLETING_ALREADY");
  public static final StateTag v = new StateTag(1, "COMPLETING_WAITING_CHILDREN");
  public static final StateTag w = new StateTag(1, "COMPLETING_RETRY");
  public static final StateTag x = new StateTag(1, "TOO_LATE_TO_CANCEL");
  public static final StateTag y = new StateTag(1, "SEALED");
  public static final BooleanState z = new BooleanState(false);
  public static final BooleanState A = new BooleanState(true);
  public static final String[] q = {"br0", "br1", "br2", "br3", "br4", "br5", "br6", "br7", "br8", "br9", "br10", "br11", "br12", "br13", "br14", "br15", "br16", "br17", "br18", "br19", "br20", "br21", "br22", "br23", "br24", "br25", "br26", "br27", "br28", "br29", "br30", "br31", "br32", "br33", "br34"};
  public static final int[] BRUSH_BUTTON_IDS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13, R.id.btn14, R.id.btn15, R.id.btn16, R.id.btn17, R.id.btn18, R.id.btn19, R.id.btn20, R.id.btn21, R.id.btn22, R.id.btn23};
  public static final int[] COLOR_BUTTON_IDS = {R.id.ibColorfulMode1, R.id.ibColorfulMode2, R.id.ibColorfulMode3, R.id.ibColorfulMode4, R.id.color0, R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6, R.id.color7, R.id.color8, R.id.color9, R.id.color10, R.id.color11, R.id.color12, R.id.color13, R.id.color14, R.id.color15};
  /**
   * Same length, twenty, as COLOR_BUTTON_IDS; the first four entries are 0, at the positions of
   * the four ibColorfulMode ids, and the other sixteen line up with color0 through color15.
   */
  public static final int[] COLOR_BUTTON_COLORS = {0, 0, 0, 0, -65536, -8388608, -47872, -23296, -256, -16711936, -16744448, -16711681, -16776961, -8388480, -6710887, -16777216, -2417, -1, -16181, -6943};
  public static final b0_2 g = new b0_2();
  public static final b0_2 h = new b0_2();
  public static final l90 i = new l90(2);
  public static final hb0 j = new hb0(3);
  public static final n90 k = new n90(1);
  public static final ok l = new ok(4);
  public static final ib0 m = new ib0(2);

  /**
   * Builder and holder are linked both ways before subscribing, so the DeferredListener, which is
   * given the builder, can reach the holder; the holder is returned whether or not subscribe
   * throws.
   */
  public static FutureHolder a(PendingValue pendingValue) {
    FutureBuilder futureBuilder = new FutureBuilder();
    FutureHolder futureHolder = new FutureHolder(futureBuilder);
    futureBuilder.holder = futureHolder;
    // The tag is DeferredType.class while subscribe runs and becomes the text label only after it
    // returns without throwing.
    futureBuilder.tag = DeferredType.class;
    try {
      pendingValue.subscribe(new DeferredListener(futureBuilder, pendingValue));
      futureBuilder.tag = "Deferred.asListenableFuture";
    } catch (Exception e) {
      FutureState futureState = futureHolder.state;
      // getClass() here works as a null check: a null state throws NullPointerException.
      futureState.getClass();
      FutureState.Failure failure = new FutureState.Failure(e);
      // The failure is stored only if the state still holds null, so a result set during subscribe
      // is kept, and complete runs only for the update that won.
      if (FutureState.UPDATER.compareAndSet(futureState, null, failure)) {
        FutureState.complete(futureState);
      }
    }
    return futureHolder;
  }

  public static final eh i(Context context, final bh listener) {
    jh holder = new jh(context);
    eh future = new eh(holder);
    hh connectionCallbacks = new hh(holder, listener, future);
    ih failedListener = new ih(holder, future);
    // The field assignment and the q() call run under the lock on holder.c, so other code locking
    // that object sees both as one step.
    synchronized (holder.c) {
      holder.a = new ah(context, AdsComponents.instance.looperProvider.getLooper(), connectionCallbacks, failedListener);
      holder.a.q();
    }
    return future;
  }

  /**
   * Appends the items to sb with str between each pair, CharSequence items as they are and others
   * through toString(); items "a", 1, "b" with ", " give "a, 1, b", and an empty iterable appends
   * nothing.
   */
  public static final void s(StringBuilder sb, Iterable iterable, String str) {
    Iterator it = iterable.iterator();
    try {
      if (it.hasNext()) {
        Object next = it.next();
        next.getClass();
        if (next instanceof CharSequence) {
          // This loop handles the leading run of CharSequence items; the first item of another
          // type moves control to the loop below, which switches back whenever a later item is a
          // CharSequence.
          do {
            ((Appendable) sb).append((CharSequence) next);
            if (!it.hasNext()) {
              return;
            }
            ((Appendable) sb).append((CharSequence) str);
            next = it.next();
            next.getClass();
          } while (next instanceof CharSequence);
        }
        while (true) {
          CharSequence sequence = next.toString();
          while (true) {
            ((Appendable) sb).append(sequence);
            if (!it.hasNext()) {
              return;
            }
            ((Appendable) sb).append((CharSequence) str);
            next = it.next();
            next.getClass();
            if (!(next instanceof CharSequence)) {
              break;
            }
            sequence = (CharSequence) next;
          }
        }
      }
    } catch (IOException e) {
      // StringBuilder's append never throws IOException, but the Appendable cast forces it to be
      // caught, so it is rethrown as AssertionError.
      throw new AssertionError(e);
    }
  }

  /**
   * argument is inserted as written, so w(v, "f", "1") sends "f(1);" and a string argument must
   * carry its own quotes.
   */
  public static void w(os webView, String functionName, String argument) {
    webView.c(functionName + '(' + argument + ");");
  }

  public static void x(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  public static void b(String str, boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException(str);
    }
  }

  public static void y(String str, boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException(str);
    }
  }

  /**
   * Valid indexes are 0 through size - 1; with size 0 every index throws.
   */
  public static void m(int index, int size) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException();
    }
  }

  public static void c(int value) {
    if (value >= 0) {
      return;
    }
    throw new IllegalArgumentException();
  }

  public static void e(Object obj, String str) {
    if (obj == null) {
      throw new NullPointerException(str);
    }
  }

  /**
   * z and q throw IllegalStateException rather than the argument exceptions above, for a false
   * condition or a null reference.
   */
  public static void z(boolean condition) {
    if (!condition) {
      throw new IllegalStateException();
    }
  }

  public static void q(Object obj) {
    if (obj == null) {
      throw new IllegalStateException();
    }
  }

  /**
   * Codes 2 through 8 have names; every other code, including 0, 1 and negatives, maps to
   * WRONG_EXP_SETUP.
   */
  public static String j(int code) {
    switch (code) {
      case 2:
        return "CONTEXT_NOT_AN_ACTIVITY";
      case 3:
        return "CONTEXT_NULL";
      case 4:
        return "CCT_NOT_SUPPORTED";
      case 5:
        return "CCT_READY_TO_OPEN";
      case 6:
        return "ACTIVITY_NOT_FOUND";
      case 7:
        return "EMPTY_URL";
      case 8:
        return "UNKNOWN";
      default:
        return "WRONG_EXP_SETUP";
    }
  }

  /**
   * Ten values get a backslash escape, 32 through 126 are copied as characters, and everything
   * else becomes a backslash and three octal digits; bytes.m() serves as both starting capacity
   * and loop bound.
   */
  public static String l(l52 bytes) {
    StringBuilder sb = new StringBuilder(bytes.m());
    for (int index = 0; index < bytes.m(); index++) {
      int value = bytes.j(index);
      if (value == 7) {
        sb.append("\\a");
      } else if (value == 8) {
        sb.append("\\b");
      } else if (value == 9) {
        sb.append("\\t");
      } else if (value == 10) {
        sb.append("\\n");
      } else if (value == 11) {
        sb.append("\\v");
      } else if (value == 12) {
        sb.append("\\f");
      } else if (value == 13) {
        sb.append("\\r");
      } else if (value == 34) {
        sb.append("\\\"");
      } else if (value == 39) {
        sb.append("\\'");
      } else if (value == 92) {
        sb.append("\\\\");
      } else {
        // non-printable bytes become a three-digit octal escape
        if (value < 32 || value > 126) {
          sb.append('\\');
          // Digits come from bits 7-6, 5-3 and 2-0, each offset by 48, the code of '0'; 200 gives
          // \310 and 127 gives \177, and masking with 3 keeps the first digit in 0 to 3.
          sb.append((char) (((value >>> 6) & 3) + 48));
          sb.append((char) (((value >>> 3) & 7) + 48));
          value = (value & 7) + 48;
        }
        sb.append((char) value);
      }
    }
    return sb.toString();
  }

  public static boolean n(String str, String str2) {
    if (str == str2) {
      return true;
    }
    if (str != null) {
      return str.equals(str2);
    }
    return false;
  }

  @Override
  public void t() {
  }

  @Override
  public w0_2 u(int first, int second) {
    return new x_2();
  }

  @Override
  public void v(final r0_2 argument) {
  }

  @Override
  public Object d(final String str, final Provider provider) throws NoSuchAlgorithmException {
    return provider == null ? KeyPairGenerator.getInstance(str) : KeyPairGenerator.getInstance(str, provider);
  }

  /**
   * Builds key data with the Tink HmacKey type URL: a c32 from parameters.b and a converted hash
   * enum, an a32 holding it and parameters.a, then key.b() and a converted prefix enum, wrapped by
   * yz1.a.
   */
  @Override
  public yz1 k(pv1 keyParameters) throws GeneralSecurityException {
    y02 parameters = (y02) keyParameters;
    uy1 converter = h12.a;
    h32 keyDataBuilder = i32.w();
    keyDataBuilder.i("type.googleapis.com/google.crypto.tink.HmacKey");
    j62 keyBuilder = a32.x();
    j62 paramsBuilder = c32.y();
    paramsBuilder.g();
    c32.C((c32) paramsBuilder.h, parameters.b);
    Enum hashEnum = (Enum) h12.b.b.get(parameters.d);
    // A parameters.d with no entry in h12.b.b fails with GeneralSecurityException naming that
    // value; parameters.c is checked the same way against h12.a.b below.
    if (hashEnum == null) {
      throw new GeneralSecurityException("Unable to convert object enum: ".concat(String.valueOf(parameters.d)));
    }
    w22 hashType = (w22) hashEnum;
    paramsBuilder.g();
    c32.B((c32) paramsBuilder.h, hashType);
    c32 hmacParams = (c32) paramsBuilder.e();
    keyBuilder.g();
    a32.C((a32) keyBuilder.h, hmacParams);
    keyBuilder.g();
    a32.D((a32) keyBuilder.h, parameters.a);
    a32 key = (a32) keyBuilder.e();
    keyDataBuilder.j(key.b());
    Enum prefixEnum = (Enum) h12.a.b.get(parameters.c);
    if (prefixEnum == null) {
      throw new GeneralSecurityException("Unable to convert object enum: ".concat(String.valueOf(parameters.c)));
    }
    keyDataBuilder.h((z32) prefixEnum);
    return yz1.a((i32) keyDataBuilder.e());
  }

  @Override
  public void g(Object obj) {
    ((xh0) obj).a();
  }

  /**
   * Tries the plain name first, then the backtick-quoted form, so "name" is retried as "`name`";
   * if neither exists, getColumnIndexOrThrow throws IllegalArgumentException.
   */
  public static int f(Cursor cursor, String str) {
    int columnIndex = cursor.getColumnIndex(str);
    if (columnIndex >= 0) {
      return columnIndex;
    }
    return cursor.getColumnIndexOrThrow("`" + str + "`");
  }

  public static int o(Object obj) {
    return h(obj == null ? 0 : obj.hashCode());
  }

  /**
   * Multiplies, rotates left by 15 bits and multiplies again; products formed in long and cast to
   * int keep the low 32 bits. 0 maps to 0, so null and objects hashing to 0 match.
   */
  public static int h(int value) {
    int rotated = Integer.rotateLeft((int) (value * -862048943L), 15);
    return (int) (rotated * 461845907L);
  }

  public static void p(os webview, String eventName, JSONObject jsonObject) {
    String string = jsonObject.toString();
    // The empty fallback function makes the script do nothing when window.AFMA_ReceiveMessage is
    // undefined; eventName x with {"a":1} yields (window.AFMA_ReceiveMessage || function()
    // {})('x',{"a":1});
    StringBuilder sb = new StringBuilder("(window.AFMA_ReceiveMessage || function() {})('");
    sb.append(eventName);
    sb.append("',");
    sb.append(string);
    sb.append(");");
    n30.b("Dispatching AFMA event: ".concat(sb.toString()));
    webview.c(sb.toString());
  }

  /**
   * Unlike the other checks, a false condition throws the l40 that l40.a builds from str and null.
   */
  public static void r(String str, boolean condition) throws l40 {
    if (!condition) {
      throw l40.a(str, null);
    }
  }
}
