package data.scripts.campaign.combat.shipsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.ShipSystemAPI.SystemState;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.CombatData;
import standin.HullSpec;
import standin.Ship;
import standin.ShipSystemSpec;
import standin.WeaponSpec;

class ScholarDashTest extends CombatHost {

    private MissileAPI missile(Ship from, float x) {
        return (MissileAPI) engine.spawnProjectile(from, null, "msl", new Vector2f(x, 0f), 0f, null);
    }

    private float turnMult(MissileAPI m) { return m.getEngineStats().getMaxTurnRate().getMult(); }

    @Test
    void dashTowardsTheMouseThenJamsEnemyMissiles() {
        ShipSystemSpec spec = (ShipSystemSpec) settings.getShipSystemSpec("mimikkoex_scholar_system");
        spec.in = 0.2f;
        spec.active = 0.3f;
        spec.out = 0.2f;
        HullSpec h = hull("scholar", HullSize.FRIGATE);
        h.systemId = spec.id;
        Ship s = ship(variant(h), null, 0), e = ship(variant(hull("e", HullSize.FRIGATE)), null, 1);
        engine.setPlayerShip(s);
        s.getMouseTarget().set(300f, 400f);
        WeaponSpec w = CombatData.addWeapon(new WeaponSpec("msl"));
        w.type = WeaponType.MISSILE;
        w.projectileSpeed = 0f;
        MissileAPI near = missile(e, 500f), far = missile(e, 1200f), own = missile(s, 500f);
        float base = s.getMaxSpeed();

        s.useSystem();
        advance(0.3f, 0.1f);
        assertEquals(SystemState.ACTIVE, s.getSystem().getState());
        assertEquals(720f, s.getVelocity().x, 0.01f);
        assertEquals(960f, s.getVelocity().y, 0.01f);
        advance(0.4f, 0.1f);
        assertEquals(0f, turnMult(near));
        assertEquals(1f, turnMult(far));
        assertEquals(1f, turnMult(own));
        assertEquals(true, s.getCustomData().get("$mimikko_scholar_system_key"));
        assertEquals(base + 20f, s.getMaxSpeed(), 1e-3f);
        assertTrue(engine.statuses.containsValue("increased engine power :6s"));

        s.useSystem();
        advance(0.1f, 0.1f);
        assertEquals(1, engine.getLayeredPlugins().keySet().stream().filter(p -> p instanceof Mimikkoex_scholar_system.Mimikkoex_scholar_system_renderplugin).count());
        advance(13f, 0.1f);
        assertEquals(false, s.getCustomData().get("$mimikko_scholar_system_key"));
        assertEquals(base, s.getMaxSpeed(), 1e-3f);
    }
}
