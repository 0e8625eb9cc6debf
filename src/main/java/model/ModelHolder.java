package model;

/** Holds the magic-art screen's canvas model (an engine.Cancel) for the view, its threads and the activity. */
public final class ModelHolder {
    private static final ModelHolder INSTANCE = new ModelHolder();

    public volatile Object model;

    private ModelHolder() {
    }

    public static ModelHolder get() {
        return INSTANCE;
    }

    public static ModelHolder getInstance() {
        return INSTANCE;
    }
}
