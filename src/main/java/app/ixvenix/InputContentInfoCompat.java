/*
 * Holds an input method's content URI, ClipDescription and link URI behind the
 * InputContentInfoImpl interface. The first constructor picks the implementation by API level:
 * from API 25 the values are held by a platform InputContentInfo, and below that they are kept in
 * plain fields. On the plain variant requestPermission() does nothing and getInfo() returns null.
 * ContentCommitAdapter reads everything through impl and calls getInfo() only on API 25 and later.
 */
package app.ixvenix;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    /**
     * Chosen once at construction and never replaced.
     */
    public final InputContentInfoImpl impl;

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {

        // N_MR1 is API 25, the level that added the platform InputContentInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            impl = new InputContentInfoApi25(contentUri, description, linkUri);
        } else {
            impl = new InputContentInfoBase(contentUri, description, linkUri);
        }
    }

    /**
     * Wraps an existing API 25 implementation directly, without checking the running API level.
     */
    public InputContentInfoCompat(InputContentInfoApi25 inputContentInfo) {
        impl = inputContentInfo;
    }

    public interface InputContentInfoImpl {
        /**
         * @see InputContentInfo#getDescription()
         */
        ClipDescription getDescription();

        /**
         * @see InputContentInfo#getContentUri()
         */
        Uri getContentUri();

        /**
         * @see InputContentInfo#requestPermission()
         */
        void requestPermission();

        /**
         * @see InputContentInfo#getLinkUri()
         */
        Uri getLinkUri();

        /**
         * Returns the wrapped platform object, or null when there is none.
         */
        Object getInfo();
    }

    public static final class InputContentInfoApi25 implements InputContentInfoImpl {
        public final InputContentInfo info;

        public InputContentInfoApi25(Uri contentUri, ClipDescription description,  Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Casts its argument, so anything other than an InputContentInfo throws
         * ClassCastException.
         */
        public InputContentInfoApi25(Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }

        @Override
        public  Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public void requestPermission() {
            // Delegates to the platform, which makes the grant on the content URI.
            info.requestPermission();
        }

        @Override
        public Object getInfo() {
            return info;
        }
    }

    public static final class InputContentInfoBase implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentInfoBase(Uri contentUri, ClipDescription description,  Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Override
        public  Uri getLinkUri() {
            return linkUri;
        }

        /**
         * Below API 25 there is no platform object to ask, so no permission is requested.
         */
        @Override
        public void requestPermission() {
            // No-op.
        }

        @Override
        public Object getInfo() {
            // Always null here, so callers must check for null before using the result.
            return null;
        }
    }
}
