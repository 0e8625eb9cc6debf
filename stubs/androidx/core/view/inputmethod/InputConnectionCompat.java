package androidx.core.view.inputmethod;

import android.os.Bundle;

import app.ixvenix.InputContentInfoCompat;

/** Stand-in for androidx.core's InputConnectionCompat: only its OnCommitContentListener is named. */
public final class InputConnectionCompat {
    private InputConnectionCompat() {
    }

    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts);
    }
}
