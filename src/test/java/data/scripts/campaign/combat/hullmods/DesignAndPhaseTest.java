/*
 * Checks two hullmods through the stats of freshly built ships. One trades flux, ballistic range
 * and missile rate of fire for a higher energy weapon flux cost, and reports those figures as
 * description parameters. The other cuts phase upkeep according to the fleet members built around
 * the ship. Ships built with a fleet member from member(...) get the fleet-based bonus, and a ship
 * built with a null member does not.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import data.scripts.Mimikko_tools;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.Ship;
import standin.Variant;

class DesignAndPhaseTest extends CombatHost {

    @Test
    void designCompromises() {
        HullSpec h = hull("h", HullSize.CRUISER);
        Ship s = ship(variant(h, "mimikko_designcompromises"), null, 0);
        MutableShipStatsAPI st = s.getMutableStats();
        assertEquals(600f, st.getFluxCapacity().getModifiedValue(), 0.01f);
        assertEquals(0.6f, st.getFluxDissipation().getMult(), 1e-5f);
        assertEquals(0.85f, st.getBallisticWeaponRangeBonus().getMult(), 1e-5f);
        assertEquals(0.5f, st.getMissileRoFMult().getMult(), 1e-5f);
        assertEquals(100f, st.getEnergyWeaponFluxCostMod().getPercentMod(), 1e-5f);
        BaseHullMod mod = s.getHullModEffects().get("mimikko_designcompromises");
        // Each parameter matches a stat checked above. The 0.6 dissipation mult is the 40% cut,
        // the 0.85 range mult the 15%, the 0.5 missile rate the 50%, and the +100 percent flux
        // cost the 100%. Index 4 yields null and index 5 yields "2".
        String[] params = new String[6];
        for (int i = 0; i < 6; i++) params[i] = mod.getDescriptionParam(i, HullSize.CRUISER);
        assertArrayEquals(new String[]{"40%", "15%", "50%", "100%", null, "2"}, params);
    }

    @Test
    void criPhaseUpkeep() {
        HullSpec phase = hull("phase", HullSize.FRIGATE);
        phase.phase = true;
        Variant own = variant(phase, "mimikko_cri_hullmod2");
        // The fleet holds two plain carriers of the mod, one carrier with it as an S-mod, and the
        // counted ship's own member, giving an upkeep mult of 0.94. A fleet with only the hullmod1
        // ship gets 0.9.
        for (int i = 0; i < 2; i++) member(variant(phase, "mimikko_cri_hullmod2"));
        Variant smod = variant(phase);
        smod.addSMod("mimikko_cri_hullmod2");
        member(smod);
        Ship counted = ship(own, member(own), 0);
        assertEquals(0.94f, counted.getMutableStats().getPhaseCloakUpkeepCostBonus().getMult(), 1e-5f);
        Variant one = variant(phase, "mimikko_cri_hullmod1");
        assertEquals(0.9f, ship(one, member(one), 0).getMutableStats().getPhaseCloakUpkeepCostBonus().getMult(), 1e-5f);
    }

    @Test
    void criPhaseMistakes() {
        // This hull is not flagged as phase, so the mod reports itself unapplicable with the phase
        // install-limit text. Because the ship has no fleet member, its upkeep mult also stays 1.
        Ship loose = ship(variant(hull("phase", HullSize.FRIGATE), "mimikko_cri_hullmod2"), null, 0);
        assertEquals(1f, loose.getMutableStats().getPhaseCloakUpkeepCostBonus().getMult(), 1e-5f);
        BaseHullMod mod = loose.getHullModEffects().get("mimikko_cri_hullmod2");
        assertFalse(mod.isApplicableToShip(loose));
        assertEquals(Mimikko_tools.mmGetHullmodTxt("Mimikko_installlimite_phase"), mod.getUnapplicableReason(loose));
    }
}
