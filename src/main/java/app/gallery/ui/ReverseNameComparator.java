/*
 * Sorts File objects by name in descending order, using String.compareTo on the second name
 * against the first, the same ordering as NameComparator.
 */
package app.gallery.ui;

import java.io.File;
import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {
    public ReverseNameComparator() {
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        final File f1 = (File) o1;
        final File f2 = (File) o2;
        return f2.getName().compareTo(f1.getName());
    }
}
