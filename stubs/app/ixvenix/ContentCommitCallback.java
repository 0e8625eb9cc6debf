package app.ixvenix;

import android.os.Bundle;

/** Stand-in for androidx.core's InputConnectionCompat.OnCommitContentListener. */
public interface ContentCommitCallback {
    boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts);
}
