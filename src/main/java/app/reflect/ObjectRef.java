/*
 * Mutable single-value box; toString shows the element, or "null" when it is empty.
 */
package app.reflect;

import java.io.Serializable;

public final class ObjectRef<T> implements Serializable {
    public T element;

    public final String toString() {
        return String.valueOf(this.element);
    }
}
