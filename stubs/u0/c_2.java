package u0;

/** Stand-in for androidx.customview's ViewDragHelper: never settling. */
public class c_2 {
    public boolean g() {
        return false;
    }
}
