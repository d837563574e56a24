// Stand-in for LazyLib: the members the mod calls, computed for real.
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;
import java.util.ArrayList;
import java.util.List;

/** Ships and missiles around an entity; enemies are live ships and missiles of another side (not neutral 100). */
public class AIUtils {
    static boolean isEnemy(CombatEntityAPI entity, CombatEntityAPI other) {
        return other.getOwner() != entity.getOwner() && other.getOwner() != 100;
    }
    static boolean isLive(ShipAPI s) { return s.isAlive() && !s.isHulk(); }

    public static List<ShipAPI> getNearbyEnemies(CombatEntityAPI entity, float range) {
        List<ShipAPI> ships = new ArrayList<>();
        for (ShipAPI s : Global.getCombatEngine().getShips())
            if (isLive(s) && isEnemy(entity, s) && CombatUtils.isWithinRange(entity.getLocation(), s, range)) ships.add(s);
        return ships;
    }

    public static List<ShipAPI> getNearbyAllies(CombatEntityAPI entity, float range) {
        List<ShipAPI> ships = new ArrayList<>();
        for (ShipAPI s : Global.getCombatEngine().getShips())
            if (s != entity && isLive(s) && s.getOwner() == entity.getOwner() && CombatUtils.isWithinRange(entity.getLocation(), s, range)) ships.add(s);
        return ships;
    }

    public static List<MissileAPI> getNearbyEnemyMissiles(CombatEntityAPI entity, float range) {
        List<MissileAPI> missiles = new ArrayList<>();
        for (MissileAPI m : Global.getCombatEngine().getMissiles())
            if (!m.isExpired() && isEnemy(entity, m) && CombatUtils.isWithinRange(entity.getLocation(), m, range)) missiles.add(m);
        return missiles;
    }

    public static ShipAPI getNearestEnemy(CombatEntityAPI entity) {
        ShipAPI nearest = null;
        float best = Float.MAX_VALUE;
        for (ShipAPI s : Global.getCombatEngine().getShips()) {
            if (!isLive(s) || !isEnemy(entity, s)) continue;
            float d = Misc.getDistance(entity.getLocation(), s.getLocation());
            if (d < best) {
                best = d;
                nearest = s;
            }
        }
        return nearest;
    }
}
