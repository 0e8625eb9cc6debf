/*
 * Makes a wavy path along the control polyline: the polyline is first written into a sample
 * buffer, then every tenth sample is pushed sideways by a sine-shaped amount, forward in one pass
 * and backward in a second, and the shifted points are joined into the output.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Random;

import paths.PathGenerator;
import exif.ExifOrientationReader;

/**
 * 沿采样路径生成正弦偏移的波浪路径。
 *
 */
public final class RandomWavePath extends PathGenerator {
    @Override
    /**
     * 生成目标路径并写入输出缓冲。
     *
     */
    public int generate(int mode, ArrayList<Point> controls, Point[] output) {
        Point start = controls.get(0);
        Point end = controls.get(controls.size() - 1);
        int max = 32768;
        Point[] sampled = new Point[max];
        for (int i = 0; i < max; i++) {
            sampled[i] = new Point();
        }
        int count = 0;
        for (int i = 0; i < controls.size() - 1; i++) {
            count = ExifOrientationReader.appendSegment(controls.get(i), controls.get(i + 1), sampled, count);
        }
        ArrayList<Point> normalized = new ArrayList<>();
        Random random = new Random();
        random.setSeed(123L);
        for (int pass = 0; pass < 2; pass++) {
            float baseAngle = (float) (pass == 0 ? 0 : Math.PI / 2);
            // idx + 20 stays at most count - 1 in both passes, since pass 1 starts at count - 21;
            // with count of 20 or less no point is added and 0 is returned.
            for (int i = 0; i < count - 20; i += 10) {
                int idx = pass % 2 == 0 ? i : (count - 20) - i - 1;
                Point p1 = sampled[idx];
                Point p2 = sampled[idx + 20];
                float dx = p2.x - p1.x, dy = p2.y - p1.y;
                // 固定旋转 90°，使偏移垂直于采样方向
                double angle = 1.5707964f;
                float sinA = (float) Math.sin(angle);
                float cosA = (float) Math.cos(angle);
                int amplitude = 2;
                float offsetMag = (float) Math.sin(idx * Math.PI / 60.0 + baseAngle) * amplitude;
                // With cos near 0 and sin 1, the chord (dx, dy) becomes (-dy, dx) times offsetMag,
                // which repeats every 120 samples and peaks at 2; a chord (20, 0) at idx 30 in
                // pass 0 moves y by 40.
                int nx = (int) (p1.x + (dx * cosA - dy * sinA) * offsetMag);
                int ny = (int) (p1.y + (dx * sinA + dy * cosA) * offsetMag);
                normalized.add(new Point(nx, ny));
            }
        }
        int idx = 0;
        // The last point of pass 0 is also joined to the first point of pass 1.
        for (int i = 0; i < normalized.size() - 1; i++) {
            idx = ExifOrientationReader.appendSegment(normalized.get(i), normalized.get(i + 1), output, idx);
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
