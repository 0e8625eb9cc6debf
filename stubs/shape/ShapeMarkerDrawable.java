package shape;

/** Stand-in for Material's Shapeable. */
public interface ShapeMarkerDrawable {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
