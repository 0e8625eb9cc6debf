package app.ixvenix;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/**
 * Turns content committed by an input method into a ContentInfoCompat and passes it to the view's
 * receive-content handling.
 */
public final class ContentCommitAdapter implements ContentCommitCallback {
        public final View view;
        public ContentCommitAdapter(View view) {
            this.view = view;
        }
        @Override
        public final boolean onCommitContent(
                InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {
            int impl = android.os.Build.VERSION.SDK_INT;
            // Flag bit 1 requests read permission on the content URI. From API 25 it is requested
            // before use, and a failure rejects the commit.
            if (impl >= 25 && (flags & 1) != 0) {
                try {
                    inputContentInfoCompat.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                Parcelable obj = (Parcelable)inputContentInfoCompat.impl.getInfo();
                if (opts == null) {
                    opts = new Bundle();
                } else {
                    // Copies opts so the caller's bundle is left unchanged when the info extra is
                    // added.
                    opts = new Bundle(opts);
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", obj);
            }
            InputContentInfoCompat.InputContentInfoImpl impl2 = inputContentInfoCompat.impl;
            ClipData clipData = new ClipData(impl2.getDescription(), new ClipData.Item(impl2.getContentUri()));
            ContentInfoCompat.BuilderCompat impl3;
            if (Build.VERSION.SDK_INT >= 31) {
                // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
                impl3 = new ContentInfoCompat.BuilderCompat31Impl(clipData, 2);
            } else {
                impl3 = new ContentInfoCompat.BuilderCompatImpl(clipData, 2);
            }
            impl3.setLinkUri(impl2.getLinkUri());
            impl3.setExtras(opts);
            // performReceiveContent returns the part it did not consume. Null means everything was
            // taken, which is reported as success.
            if (ViewCompat.performReceiveContent(this.view, impl3.build()) == null) {
                return true;
            }
            return false;
        }
}
