package app.drawing;

import com.jallavo.liveglowdrawing.LiveMainActivity;

/**
 * Enables or disables the undo, redo and replay buttons from two counts.
 */
public final class MenuStateRunnable implements Runnable {
    public final LiveMainActivity activity;
    public final int horizontalSymmetry;
    public final int verticalSymmetry;

    public MenuStateRunnable(LiveMainActivity activity, int horizontalSymmetry, int verticalSymmetry) {
        this.activity = activity;
        this.horizontalSymmetry = horizontalSymmetry;
        this.verticalSymmetry = verticalSymmetry;
    }

    @Override
    public final void run() {
        // Undo needs a positive horizontalSymmetry, redo a positive verticalSymmetry, and replay
        // either one.
        boolean canUndo = (0 < horizontalSymmetry);
        boolean canRedo = (0 < verticalSymmetry);
        boolean canReplay = (0 < horizontalSymmetry || 0 < verticalSymmetry);
        int currentColorStyle = LiveMainActivity.currentColorStyle;
        activity.setUndoEnabled(canUndo);
        activity.setRedoEnabled(canRedo);
        activity.setReplayEnabled(canReplay);
    }
}
