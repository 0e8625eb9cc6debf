/*
 * Static helpers that build strings from string and int parts in argument order, plus an int array
 * from IntArrayHelper.range(13). The class is also declared as a TextInputLayout
 * edit-text-attached listener.
 */
package app.shapes;

import com.google.android.material.textfield.TextInputLayout;

import solver.IntArrayHelper;

public final class StringHelper implements TextInputLayout.OnEditTextAttachedListener {
    public static String concatMixed(java.lang.String param1, int param2, java.lang.String param3, int param4) {
        return new java.lang.StringBuilder(param1).append(param2).append(param3).append(param4).toString();
    }

    /**
     * builder is changed in place, so the caller's builder keeps both strings, and the result
     * includes anything already in it.
     */
    public static java.lang.String appendTwo(java.lang.StringBuilder builder, java.lang.String param1, java.lang.String param2) {
        builder.append(param1);
        builder.append(param2);
        return builder.toString();
    }

    public static int[] values() {
        return IntArrayHelper.range(13);
    }
}
