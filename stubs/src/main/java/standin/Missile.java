// Stand-in engine (the host game): a missile: a projectile with engine stats, a start, mine settings and flame-out.
package standin;

import java.util.List;
import java.awt.Color;
import com.fs.starfarer.api.loading.MissileSpecAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import org.lwjgl.util.vector.Vector2f;

public class Missile extends Projectile implements MissileAPI {
    private final Vector2f start = new Vector2f();
    private final ShipStats engineStats;
    public boolean fizzling, flamedOut, mine, minePrimed, noMineFFConcerns, exploded;
    public float flightTime, untilMineExplosion = -1f;

    public Missile(WeaponSpec spec, ShipAPI source, WeaponAPI weapon, Vector2f at) {
        super(spec, source, weapon);
        location.set(at);
        start.set(at);
        HullSpec hull = new HullSpec(spec.id, ShipAPI.HullSize.FIGHTER);
        hull.maxSpeed = spec.projectileSpeed;
        engineStats = new ShipStats(new Variant(spec.id, hull), null);
        engineStats.setEntity(this);
    }

    public void explode() { exploded = true; expired = true; }
    public boolean isFizzling() { return fizzling; }
    /**
     * This does nothing here, whereas the game's missile fades out and back in over the duration.
     */
    public void fadeOutThenIn(float duration) { }
    public void flameOut() { flamedOut = true; fizzling = true; }
    public MutableShipStatsAPI getEngineStats() { return engineStats; }
    public Vector2f getStart() { return start; }
    public void setFlightTime(float time) { flightTime = time; }
    public void setMine(boolean mine) { this.mine = mine; }
    public void setMinePrimed(boolean primed) { minePrimed = primed; }
    public void setNoMineFFConcerns(boolean noConcerns) { noMineFFConcerns = noConcerns; }
    public void setUntilMineExplosion(float time) { untilMineExplosion = time; }

    @Override
    void advance(float amount) {
        if (!mine) super.advance(amount);
        if (missileAI != null && !fizzling) missileAI.advance(amount);
        flightTime += amount;
    }
    public MissileAIPlugin missileAI;
    public boolean showAccelerating;
    public MissileSpecAPI getSpec() { return spec.missileSpec(); }
    public void setMissileAI(MissileAIPlugin ai) { missileAI = ai; }
    public ShipEngineControllerAPI getEngineController() {
        return new ShipEngineControllerAPI() {
            // No engines are listed here, and extending the flame or fading its colour does
            // nothing, whereas the game's missiles have engines that these calls change.
            public List<ShipEngineAPI> getShipEngines() { return List.of(); }
            public void extendFlame(Object source, float l, float w, float g) { }
            public void fadeToOtherColor(Object source, Color c, Color contrail, float level, float blend) { }
            public void forceShowAccelerating() { showAccelerating = true; }
        };
    }
}
