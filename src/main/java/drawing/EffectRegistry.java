/*
 * Holds a static, untyped list of entries and the enumeration of effect kinds; each constant's
 * ordinal follows its declaration order, so inserting or reordering constants changes the ordinals
 * of those after it.
 */
package drawing;

import java.util.ArrayList;

public final class EffectRegistry {
    public static ArrayList entries;

    /**
     * Types of effects.
     */
    public enum EffectType {
        Type_Glow,
        Type_Hyper,
        Type_Neon,
        Type_Fiber,
        Type_Smoke,
        Type_Smoke2,
        Type_Spray,
        Type_StarField,

        Type_Ray,
        Type_Surface,
        Type_Ribbon,
        Type_Petals2,
        Type_Colorer,
        Type_Brightness,

        Type_Petals,
        Type_Fur,

        Type_Eraser,
        Type_Marker,

        Type_Hex,
        Type_Bubbles,
        Type_Fire,
        Type_Flow,
        Type_Silk,
        Type_Line,
        Type_Sparkles,
        Type_Dance,
        Type_Pixelizer,
        Type_LSystem
    }
}
