package com.google.android.play.core.tasks;

/** Stand-in for Play Core's Task as its listeners read it. */
public interface Task {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
