package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.jupiter.api.BeforeEach;
import standin.CombatEngine;
import standin.HullModSpec;
import standin.HullSpec;
import standin.Fleet;
import standin.FleetMember;
import standin.Ship;
import standin.Variant;

/** Loads the mod, gives the player a fleet and starts a battle, as the host does before a combat job. */
public abstract class CombatHost extends ModHost {
    protected CombatEngine engine;
    protected Fleet fleet;

    @BeforeEach
    void startBattle() {
        fleet = playerFleet;
        // A fresh engine for each test keeps ships from one test out of the next.
        engine = new CombatEngine();
    }

    protected HullSpec hull(String id, HullSize size) {
        HullSpec h = new HullSpec(id, size);
        settings.addHullSpec(h);
        return h;
    }

    /** A variant of the hull with the hullmods. */
    protected Variant variant(HullSpec hull, String... mods) {
        // The variant id is the hull id plus "_v".
        Variant v = new Variant(hull.getHullId() + "_v", hull);
        for (String m : mods) v.addMod(m);
        return v;
    }

    /** A member of the player's fleet. */
    protected FleetMember member(Variant v) {
        FleetMember m = new FleetMember(v);
        fleet.getFleetData().addFleetMember(m);
        return m;
    }

    /** Makes the ship in battle on the side (0 the player's). */
    protected Ship ship(Variant v, FleetMember m, int owner) { return engine.addShip(v, m, owner); }

    /** The script of the hullmod row. */
    protected BaseHullMod mod(String id) { return ((HullModSpec) settings.getHullModSpec(id)).getEffect(); }

    protected void advance(float seconds, float frame) {
        // The 1e-4 margin stops float drift from adding a frame. For example, 1 second at 0.1 runs
        // ten frames, not eleven.
        for (float t = 0; t < seconds - 1e-4f; t += frame) engine.advance(frame);
    }
}
