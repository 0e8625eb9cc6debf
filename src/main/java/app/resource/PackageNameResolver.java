package app.resource;

import android.content.Context;
import android.content.res.Resources;

import com.jallavo.glowkaleidoscope.R;

/**
 * Resolves the package name that holds the application's resources.
 *
 */
public final class PackageNameResolver {
    /**
     * Returns the package name of the app's resources, or the context's package name
     * if the resource lookup fails.
     *
     * @param context The context to resolve against.
     * @return The resource package name, or the context's package name.
     */
    public static String getPackageNameOrDefault(Context context) {

        // The package that owns a known string resource can differ from the context's package
        // name; a failed lookup falls back to the latter.
        try {
            return context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }


}
