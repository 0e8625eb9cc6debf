package paths;

import android.graphics.Point;

import java.util.ArrayList;

/** Turns a stroke's touch points into a dense pixel path of one shape; some shapes have several variants. */
public abstract class PathGenerator {

    /** Writes variant's pixel path into the prefilled out and returns its length. */
    public abstract int generate(int variant, ArrayList<Point> controls, Point[] out);

    /** The number of variants; each is drawn as its own path. */
    public abstract int count();
}
