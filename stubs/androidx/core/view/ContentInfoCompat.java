package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Stand-in for androidx.core's ContentInfoCompat and its builders. */
public class ContentInfoCompat {
    public static final int SOURCE_INPUT_METHOD = 2;

    /** A builder. */
    public interface BuilderCompat {
        void setLinkUri(Uri uri);

        void setExtras(Bundle extras);

        ContentInfoCompat build();
    }

    /** The builder before API 31. */
    public static class BuilderCompatImpl implements BuilderCompat {
        public BuilderCompatImpl(ClipData clip, int source) {
        }

        @Override
        public void setLinkUri(Uri uri) {
        }

        @Override
        public void setExtras(Bundle extras) {
        }

        @Override
        public ContentInfoCompat build() {
            // Discards the clip, source, link and extras it was given, whereas the library's
            // builder keeps them in the result.
            return new ContentInfoCompat();
        }
    }

    /** The builder from API 31. */
    public static class BuilderCompat31Impl extends BuilderCompatImpl {
        public BuilderCompat31Impl(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
