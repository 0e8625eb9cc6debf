// Stands in for androidx.fragment's FragmentController: holds the host.
package androidx.fragment.app;

public class FragmentController {

    public final FragmentHostCallback mHost;

    public FragmentController(FragmentHostCallback host) {
        mHost = host;
    }
}
