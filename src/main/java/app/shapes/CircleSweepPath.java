/*
 * Draws a spiral outward from the first control point: the distance to the last control point sets
 * the final radius, and each step adds a segment from the previous point to one further out at a
 * larger angle.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import paths.PathGenerator;
import exif.ExifOrientationReader;

/**
 * 以逐步增大的半径绕起点生成螺旋扫掠路径。
 *
 */
public final class CircleSweepPath extends PathGenerator {
    @Override
    /**
     * 生成目标路径并写入输出缓冲。
     *
     */
    public int generate(int mode, ArrayList<Point> controls, Point[] output) {
        Point start = controls.get(0);
        Point end = controls.get(controls.size() - 1);
        float dx = end.x - start.x, dy = end.y - start.y;
        float r = (float) Math.sqrt(dx * dx + dy * dy);
        if (r == 0f) {
            r = 0.00001f;
        }
        // i runs 0, 15, ..., 1425 degrees, giving 96 points over almost four turns, with the
        // radius growing as r * i / 1440.
        int stepCount = 1440;
        float stepLen = r / stepCount;
        Point prev = start;
        int idx = 0;
        for (int i = 0; i < stepCount; i += 15) {
            int distance = (int) (stepLen * i);
            float angle = (float) (i / 180f * Math.PI);
            float norm = (float) Math.sqrt(1.0f);
            if (norm == 0f) {
                norm = 0.00001f;
            }
            // norm is 1, so acos(1) is 0 and rotation equals angle.
            double rotation = angle - (float) Math.acos(1.0f / norm);
            float sinA = (float) Math.sin(rotation);
            float cosA = (float) Math.cos(rotation);
            // 单位方向向量 (0, -1)，旋转后乘以当前半径
            float localX = 0;
            float localY = -1;
            // Rotating (0, -1) gives (sin, -cos) times distance; with r = 1440, i = 90 lands at
            // (start.x + 90, start.y).
            int nx = (int) (start.x + (cosA * localX - sinA * localY) * distance);
            int ny = (int) (start.y + (localX * sinA + cosA * localY) * distance);
            Point cur = new Point(nx, ny);
            idx = ExifOrientationReader.appendSegment(prev, cur, output, idx);
            prev = cur;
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
