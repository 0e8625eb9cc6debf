/*
 * Gathers unrelated static helpers and interface implementations in one class. selectVersion picks
 * one of three y30 values from two feature flags. parseSeiMessages walks a buffer of payloads,
 * each with a type and a size, and passes matching ones to writeCaptionData, which copies the same
 * caption bytes to every output. The e override turns a serialized key carrying the
 * AesCtrHmacAeadKey type URL into a key object, and k builds a key template from AES-GCM
 * parameters. The remaining members open a store search with a web fallback, turn WrappedValue
 * results into Tasks.failure, and hold shared static instances.
 */
package app.shapes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.b0_2;

import com.google.android.gms.internal.ads.b5_2;
import com.google.android.gms.internal.ads.c02;
import com.google.android.gms.internal.ads.ch1;
import com.google.android.gms.internal.ads.cw1;
import com.google.android.gms.internal.ads.d0_2;
import com.google.android.gms.internal.ads.d40;
import com.google.android.gms.internal.ads.eb0;
import com.google.android.gms.internal.ads.fx1;
import com.google.android.gms.internal.ads.gx1;
import com.google.android.gms.internal.ads.h32;
import com.google.android.gms.internal.ads.hb0;
import com.google.android.gms.internal.ads.hw1;
import com.google.android.gms.internal.ads.i32;
import com.google.android.gms.internal.ads.iw1;
import com.google.android.gms.internal.ads.j62;
import com.google.android.gms.internal.ads.jw1;
import com.google.android.gms.internal.ads.k90;
import com.google.android.gms.internal.ads.lw1;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.ne1;
import com.google.android.gms.internal.ads.nz1;
import com.google.android.gms.internal.ads.o22;
import com.google.android.gms.internal.ads.o81;
import com.google.android.gms.internal.ads.ok0;
import com.google.android.gms.internal.ads.pv1;
import com.google.android.gms.internal.ads.um0;
import com.google.android.gms.internal.ads.v12;
import com.google.android.gms.internal.ads.w0_2;
import com.google.android.gms.internal.ads.w22;
import com.google.android.gms.internal.ads.wy1;
import com.google.android.gms.internal.ads.x30;
import com.google.android.gms.internal.ads.x3_2;
import com.google.android.gms.internal.ads.x4_2;
import com.google.android.gms.internal.ads.x62;
import com.google.android.gms.internal.ads.xz1;
import com.google.android.gms.internal.ads.y30;
import com.google.android.gms.internal.ads.y_2;
import com.google.android.gms.internal.ads.yi0;
import com.google.android.gms.internal.ads.yz1;
import com.google.android.gms.internal.ads.z32;
import com.google.android.gms.internal.ads.z52;

import settings.SettingsHolder;

import java.security.GeneralSecurityException;
import java.util.Map;

import crypto.KeyBytes;
import result.Tasks;
import result.WrappedValue;

public class AdHelper implements d40, d0_2, ok0, wy1, nz1 {
    /**
     * Q4 is checked first, so when both flags are true the result is y30.c; with neither flag set
     * it is y30.e.
     */
    public static x30 selectVersion() {
        if ((Boolean) SettingsHolder.instance.flagValues.a(mk.Q4))
            return y30.c;
        if ((Boolean) SettingsHolder.instance.flagValues.a(mk.P4))
            return y30.a;
        return y30.e;
    }

    /**
     * Loops over back-to-back payloads until the gap buffer.c - buffer.b is 1 or less, because a
     * single leftover byte cannot hold both a type and a size.
     */
    public static void parseSeiMessages(long timeUs, ne1 buffer, w0_2[] outputs) {
        while (true) {
            if (buffer.c - buffer.b <= 1) {
                return;
            }
            // Payload type and size are each a run of 0xFF bytes plus a final byte.
            int payloadType = 0;
            // Example: buffer.n() values 255, 255, 7 give payloadType 517, and a lone 4 gives 4.
            // If the gap reaches 0 in the middle of a run, the value becomes -1.
            int typeByte;
            do {
                if (buffer.c - buffer.b == 0) {
                    payloadType = -1;
                    break;
                }
                typeByte = buffer.n();
                payloadType += typeByte;
            } while (typeByte == 255);
            int payloadSize = 0;
            int sizeByte;
            do {
                if (buffer.c - buffer.b == 0) {
                    payloadSize = -1;
                    break;
                }
                sizeByte = buffer.n();
                payloadSize += sizeByte;
            } while (sizeByte == 255);
            // payloadStart is taken after both headers, so nextPosition is the first byte past
            // this payload however much of it is read below.
            int payloadStart = buffer.b;
            int nextPosition = payloadStart + payloadSize;
            // A size of -1 marks the unit malformed, as does a size larger than the gap from
            // payloadStart to buffer.c: payloadSize 10 with 8 bytes left takes the else branch. A
            // type that ran out leaves the gap at 0, so the size loop also yields -1.
            if (payloadSize != -1 && payloadSize <= buffer.c - payloadStart) {
                // Only type 4 payloads of at least 8 bytes are examined. Every other payload is
                // passed over by the jump to nextPosition below.
                if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = buffer.n();
                    int providerCode = buffer.q();
                    // Provider 49 carries an extra buffer.i() value that must equal 1195456820.
                    // Provider 47 has one extra byte skipped after the data type code. Any other
                    // provider fails the check.
                    int userIdentifier = 0;
                    if (providerCode == 49) {
                        userIdentifier = buffer.i();
                    }
                    int userDataTypeCode = buffer.n();
                    if (providerCode == 47) {
                        buffer.f(1);
                    }
                    // All codes must match the fixed values for writeCaptionData to run. A
                    // mismatch just moves on to nextPosition.
                    boolean supported = countryCode == 181 && (providerCode == 49 || providerCode == 47)
                            && userDataTypeCode == 3;
                    if (providerCode == 49) {
                        supported &= userIdentifier == 1195456820;
                    }
                    if (supported) {
                        writeCaptionData(timeUs, buffer, outputs);
                    }
                }
            } else {
                o81.e("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                // Using buffer.c as nextPosition hands the end of the data to buffer.e, which
                // abandons the rest of the unit.
                nextPosition = buffer.c;
            }
            // This jump runs for every payload, whether it was used, skipped or malformed, so the
            // reads in the type-4 branch never shift where the next payload starts.
            buffer.e(nextPosition);
        }
    }

    /**
     * Bit 64 of the first value gates all output, and its low five bits count 3-byte entries. For
     * flags 0x45 (69), 69 & 64 = 64 and 69 & 31 = 5, so each output gets 15 bytes. When bit 64 is
     * clear, nothing is written.
     */
    public static void writeCaptionData(long timeUs, ne1 buffer, w0_2[] outputs) {
        int flags = buffer.n();
        if ((flags & 64) != 0) {
            int ccCount = flags & 31;
            // One value after the flags is skipped before sampleStart is taken.
            buffer.f(1);
            int sampleStart = buffer.b;
            for (int index = 0; index < outputs.length; index++) {
                int sampleLength = ccCount * 3;
                w0_2 output = outputs[index];
                // Each pass calls buffer.e(sampleStart) before output.e, so every output gets the
                // same sampleLength bytes from the same start. An empty outputs array copies
                // nothing.
                buffer.e(sampleStart);
                output.e(sampleLength, buffer);
                // When timeUs equals -9223372036854775807, output.a is not called, though the
                // bytes were still handed over by output.e.
                if (timeUs != -9223372036854775807L) {
                    output.a(timeUs, 1, sampleLength, 0, null);
                }
            }
        }
    }

    /**
     * Shared static objects, each built once at class load with a fixed int argument.
     */
    public static final eb0 adapter = new eb0(1);
    public static final hb0 handler = new hb0(2);
    public static final k90 listener = new k90(1);
    public static final ch1 callback = new ch1(4);
    public static final um0 firstWorker = new um0(1);
    public static final um0 secondWorker = new um0(2);

    @Override
    public b0_2 e(c02 serialization) throws GeneralSecurityException {
        // Any other type URL is rejected with IllegalArgumentException before parsing starts. An
        // x62 thrown during parsing becomes a GeneralSecurityException in the catch below.
        if (!((xz1) serialization).a.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
        }
        try {
            v12 protoKey = v12.z(((xz1) serialization).c, z52.c);
            // The three version checks, on protoKey, protoKey.A() and protoKey.B(), all run before
            // anything is built, so a nonzero version fails without creating a partial key.
            if (protoKey.w() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            if (protoKey.A().w() != 0) {
                throw new GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted");
            }
            if (protoKey.B().w() != 0) {
                throw new GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted");
            }
            hw1 parametersBuilder = new hw1();
            parametersBuilder.a(protoKey.A().C().m());
            parametersBuilder.b(protoKey.B().C().m());
            parametersBuilder.c(protoKey.A().B().w());
            parametersBuilder.d(protoKey.B().B().w());
            w22 hashType = protoKey.B().B().x();
            iw1 hash;
            // Mapping by ordinal: 1 gives iw1.b, 2 gives iw1.e, 3 gives iw1.d, 4 gives iw1.f, 5
            // gives iw1.c. Ordinal 0 and UNRECOGNIZED fall to default. UNRECOGNIZED throws
            // IllegalArgumentException; any other default value throws GeneralSecurityException
            // with hashType.g in the message.
            switch (hashType.ordinal()) {
                case 1:
                    hash = iw1.b;
                    break;
                case 2:
                    hash = iw1.e;
                    break;
                case 3:
                    hash = iw1.d;
                    break;
                case 4:
                    hash = iw1.f;
                    break;
                case 5:
                    hash = iw1.c;
                    break;
                default:
                    if (hashType != w22.UNRECOGNIZED) {
                        throw new GeneralSecurityException("Unable to parse HashType: " + hashType.g);
                    }
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            parametersBuilder.e = hash;
            z32 outputPrefixType = ((xz1) serialization).e;
            jw1 variant;
            // Ordinals 2 and 4 both map to jw1.c. Ordinal 0 or any ordinal above 4 throws
            // GeneralSecurityException.
            switch (outputPrefixType.ordinal()) {
                case 1:
                    variant = jw1.b;
                    break;
                case 2:
                    variant = jw1.c;
                    break;
                case 3:
                    variant = jw1.d;
                    break;
                case 4:
                    variant = jw1.c;
                    break;
                default:
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.a());
            }
            parametersBuilder.f = variant;
            lw1 parameters = parametersBuilder.e();
            // The key is assembled from the parameters built above, two byte values from
            // protoKey.A() and protoKey.B() passed through KeyBytes.copyFrom, and the
            // serialization's f field.
            cw1 keyBuilder = new cw1();
            keyBuilder.a = parameters;
            keyBuilder.b = KeyBytes.copyFrom(protoKey.A().C().i());
            keyBuilder.c = KeyBytes.copyFrom(protoKey.B().C().i());
            keyBuilder.d = ((xz1) serialization).f;
            return keyBuilder.a();
        } catch (x62 e) {
            throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
        }
    }

    @Override
    public yz1 k(pv1 key) throws GeneralSecurityException {
        gx1 parameters = (gx1) key;
        h32 template = i32.w();
        template.i("type.googleapis.com/google.crypto.tink.AesGcmKey");
        j62 format = o22.x();
        format.g();
        o22.A((o22) format.h, parameters.a);
        template.j(((o22) format.e()).b());
        fx1 variant = parameters.b;
        z32 outputPrefix;
        if (fx1.b.equals(variant)) {
            outputPrefix = z32.TINK;
        } else if (fx1.c.equals(variant)) {
            outputPrefix = z32.CRUNCHY;
        } else if (fx1.d.equals(variant)) {
            outputPrefix = z32.RAW;
        } else {
            throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
        }
        template.h(outputPrefix);
        return yz1.a((i32) template.e());
    }

    /**
     * Tries the market: scheme first. NO_HISTORY keeps the opened screen out of the back stack,
     * and NEW_DOCUMENT together with MULTIPLE_TASK opens it in a new task on each call.
     */
    public static void openPlayStore(Context dev) {
        Uri link = Uri.parse("market://search?q=pub:Example Apps");
        Intent openPlayStore = new Intent(Intent.ACTION_VIEW, link);
        openPlayStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            dev.startActivity(openPlayStore);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market: link, the same search opens as an http URL with no
            // extra flags. This second call sits outside the try, so an ActivityNotFoundException
            // here reaches the caller.
            dev.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:Example Apps")));
        }
    }

    @Override
    public void a_8() {
    }

    @Override
    public void g(Object obj) {
        ((yi0) obj).h();
    }

    @Override
    public y_2[] b(Uri uri, Map map) {
        return new y_2[]{new b5_2(), new x3_2(), new x4_2()};
    }

    /**
     * A WrappedValue is replaced by Tasks.failure of its value field. Anything else, null
     * included, is returned unchanged.
     */
    public static final Object unwrapValue(Object value) {
        if (value instanceof WrappedValue) {
            value = Tasks.failure(((WrappedValue) value).value);
        }
        return value;
    }

    public static int[] cachedValues;
    public static int version = 2;
    /**
     * Eight separate instances. The class declares only static fields, so they differ in identity
     * alone.
     */
    public static final AdHelper firstInstance = new AdHelper();
    public static final AdHelper secondInstance = new AdHelper();
    public static final AdHelper thirdInstance = new AdHelper();
    public static final AdHelper fourthInstance = new AdHelper();
    public static final AdHelper fifthInstance = new AdHelper();
    public static final AdHelper sixthInstance = new AdHelper();
    public static final AdHelper seventhInstance = new AdHelper();
    public static final AdHelper eighthInstance = new AdHelper();
}
