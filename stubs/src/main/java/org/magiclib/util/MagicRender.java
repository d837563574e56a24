// Stand-in for MagicLib: the members the mod calls, done for real.
package org.magiclib.util;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.graphics.SpriteAPI;
import java.awt.Color;
import org.lwjgl.util.vector.Vector2f;

/** Draws sprites for one frame: nothing to draw on here, so nothing is done. */
public class MagicRender {
    public static void singleframe(SpriteAPI sprite, Vector2f loc, Vector2f size, float angle, Color color, boolean additive, CombatEngineLayers layer) { }
}
