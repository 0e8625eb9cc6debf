package geometry;

/** The helper the triangle brushes hand to ExifOrientationReader.fillTriangle; it holds nothing. */
public final class RasterizationUtil {
}
