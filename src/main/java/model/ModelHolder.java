package model;

import engine.CanvasModel;

/** Holds the magic-art screen's {@link CanvasModel} for the view, its threads and the activity. */
public final class ModelHolder {
    private static final ModelHolder INSTANCE = new ModelHolder();

    public volatile CanvasModel model;

    private ModelHolder() {
    }

    public static ModelHolder getInstance() {
        return INSTANCE;
    }
}
