/*
 * Wraps an OnBackPressedDispatcher as a BoundReference, passing it unchanged to the superclass
 * constructor.
 */
package app.reflect;

import androidx.activity.OnBackPressedDispatcher;

public class BackPressedDispatcherAdapter extends BoundReference {
    public BackPressedDispatcherAdapter(OnBackPressedDispatcher onBackPressedDispatcher) {
        super(onBackPressedDispatcher);
    }
}
