// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.combat;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;
import org.lwjgl.util.vector.Vector2f;

public class BreachOnHitEffect {
    /** Lowers the armour of the cell nearest the point by the amount (not below 0). */
    public static void dealArmorDamage(DamagingProjectileAPI projectile, ShipAPI target, Vector2f point, float armorDamage) {
        ArmorGridAPI grid = target.getArmorGrid();
        if (grid == null) return;
        int bx = 0, by = 0;
        float best = Float.MAX_VALUE;
        for (int x = 0; x < grid.getGrid().length; x++)
            for (int y = 0; y < grid.getGrid()[0].length; y++) {
                float d = Misc.getDistance(point, grid.getLocation(x, y));
                if (d < best) { best = d; bx = x; by = y; }
            }
        grid.setArmorValue(bx, by, Math.max(0f, grid.getArmorValue(bx, by) - armorDamage));
    }
}
