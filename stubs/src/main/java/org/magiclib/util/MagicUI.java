// Stand-in for MagicLib: the members the mod calls, done for real.
package org.magiclib.util;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import org.lwjgl.util.vector.Vector2f;

/** Where the UI's bars sit; nothing is drawn here. */
public class MagicUI {
    public static final Vector2f PERCENTBARVEC1 = new Vector2f();
    public static final Vector2f PERCENTBARVEC2 = new Vector2f();

    /** The offset of a UI element: none without a screen. */
    public static Vector2f getUIElementOffset(ShipAPI ship, ShipVariantAPI variant, Vector2f vec1, Vector2f vec2) { return new Vector2f(); }
}
