package drawing;

/**
 * One recorded command of a drawing (see app.ui.VideoProject): a type code with two short values.
 * state is 1 while live, 2 once dropped and 3 while undone; points in state 2 or 3 are not written.
 */
public final class DrawPoint {
    public final char type;
    public final short x;
    public final short y;
    public int state = 1;

    public DrawPoint(char type, float x, float y) {
        this.type = type;
        this.x = (short) x;
        this.y = (short) y;
    }
}
