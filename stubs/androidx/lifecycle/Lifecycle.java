package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for androidx.lifecycle's Lifecycle (an AAR): the observers that its owner tells of each change. */
public class Lifecycle {
    final List<DefaultLifecycleObserver> observers = new ArrayList<>();

    public void addObserver(DefaultLifecycleObserver observer) {
        observers.add(observer);
    }
}
