// Stands in for androidx.fragment's FragmentController: holds the host (field a).
package androidx.fragment.app;

public class FragmentController {

    public final FragmentHostCallback a;

    public FragmentController(FragmentHostCallback host) {
        a = host;
    }
}
