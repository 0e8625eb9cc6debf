/*
 * Turns an undo count and a redo count into the activity's undo, redo and replay enabled flags,
 * applied in that order.
 */
package app.drawing;

import com.jallavo.liveglowdrawing.LiveMainActivity;

public final class MenuStateRunnable implements Runnable {
    public final LiveMainActivity activity;
    public final int undoCount;
    public final int redoCount;

    public MenuStateRunnable(LiveMainActivity activity, int undoCount, int redoCount) {
        this.activity = activity;
        this.undoCount = undoCount;
        this.redoCount = redoCount;
    }

    @Override
    public final void run() {
        // Undo needs a positive undoCount, redo a positive redoCount, and replay
        // either one.
        boolean canUndo = (0 < undoCount);
        boolean canRedo = (0 < redoCount);
        // For undoCount 0 and redoCount 2, undo is off while redo and replay are on; replay turns
        // off only when both counts are 0 or below.
        boolean canReplay = (0 < undoCount || 0 < redoCount);
        activity.setUndoEnabled(canUndo);
        activity.setRedoEnabled(canRedo);
        activity.setReplayEnabled(canReplay);
    }
}
