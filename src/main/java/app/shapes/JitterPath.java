/*
 * Draws the control polyline five times, each copy bent by its own random per-step shift; the seed
 * is fixed, so every call gives the same shapes.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Random;

import paths.PathGenerator;
import exif.ExifOrientationReader;

/**
 * 为控制点折线叠加多组随机线性偏移。
 *
 */
public final class JitterPath extends PathGenerator {
    @Override
    /**
     * 生成目标路径并写入输出缓冲。
     *
     */
    public int generate(int mode, ArrayList<Point> controls, Point[] output) {
        Random random = new Random();
        random.setSeed(12345L);
        int idx = 0;
        for (int pass = 0; pass < 5; pass++) {
            Point prev = new Point(controls.get(0).x, (int) controls.get(0).y);
            // Both offsets lie in [-cur/2, cur/2) with cur = 200 / controls.size(); point i moves
            // by i times them, so with 5 controls the last point shifts by up to 80 per axis and
            // the first never moves.
            float cur = 200f / controls.size();
            float offsetX = (float) (MathHelpers.randomScaled(random, 0.5, 1) * cur);
            float offsetY = (float) ((random.nextDouble() - 0.5) * 1 * cur);
            for (int i = 1; i < controls.size(); i++) {
                Point point = new Point((int) controls.get(i).x, (int) controls.get(i).y);
                point.x += i * offsetX;
                point.y += i * offsetY;
                idx = ExifOrientationReader.appendSegment(prev, point, output, idx);
                prev = point;
            }
        }
        return idx;
    }

    @Override
    /**
     * 返回该路径生成器可用的分支数量。
     *
     */
    public int count() {
        return 1;
    }
}
