/*
 * Receives content that an input method commits to a view and hands it on through the unified
 * receive-content path. On API 25 and later, when the read-grant flag is set, it first requests
 * URI permission. It then stores the platform InputContentInfo in a copy of the extras. It wraps
 * the content URI and description in a ClipData and builds a ContentInfoCompat marked
 * SOURCE_INPUT_METHOD, with the link URI and extras. It passes the result to
 * ViewCompat.performReceiveContent on the stored view. It reports true only when the view consumed
 * everything.
 */
package app.ixvenix;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

public final class ContentCommitAdapter implements InputConnectionCompat.OnCommitContentListener {
        /**
         * The view that receives the committed content.
         */
        public final View view;
        public ContentCommitAdapter(View view) {
            this.view = view;
        }
        @Override
        public final boolean onCommitContent(
                InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {
            // The grant flag requests read permission on the content URI. From API 25 it is requested
            // before use, and a failure rejects the commit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                    && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfoCompat.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                // On this path impl is the API 25 variant, so getInfo() returns the platform
                // object.
                Parcelable contentInfo = (Parcelable) inputContentInfoCompat.impl.getInfo();
                // The caller's Bundle is copied rather than changed, and a missing Bundle is
                // replaced by an empty one.
                if (opts == null) {
                    opts = new Bundle();
                } else {
                    opts = new Bundle(opts);
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            }
            InputContentInfoCompat.InputContentInfoImpl info = inputContentInfoCompat.impl;
            ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
            ContentInfoCompat.BuilderCompat builder;
            // From API 31 a different builder implementation is chosen; both receive the same clip
            // and source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder = new ContentInfoCompat.BuilderCompat31Impl(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
            } else {
                builder = new ContentInfoCompat.BuilderCompatImpl(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
            }
            builder.setLinkUri(info.getLinkUri());
            builder.setExtras(opts);
            // performReceiveContent returns the part the view did not consume; null means
            // everything was taken.
            if (ViewCompat.performReceiveContent(this.view, builder.build()) == null) {
                return true;
            }
            // Any remaining content makes the commit count as not handled.
            return false;
        }
}
