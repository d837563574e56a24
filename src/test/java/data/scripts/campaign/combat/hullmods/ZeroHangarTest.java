/*
 * Tests the Zero hangar hullmods, which only act when the captain's id is Mimikko_zero. carrier()
 * builds a one-bay cruiser with one wing and gives the captain skill Mimikko_zero_2 at level 1.
 * hullmod1 adds a bay and tunes launched fighters. hullmod2 needs hullmod1; it adds another bay,
 * cancels the fighter speed penalty and raises the carrier's hull damage taken to 1.5.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.LaunchBay;
import standin.FleetMember;
import standin.Person;
import standin.Ship;
import standin.Variant;

class ZeroHangarTest extends CombatHost {

    private Ship carrier(String captain, String... mods) {
        HullSpec h = hull("carrier", HullSize.CRUISER);
        h.fighterBays = 1;
        hull("wing", HullSize.FIGHTER);
        Variant v = variant(h, mods);
        v.getWings().add("wing");
        FleetMember m = member(v);
        Person p = new Person();
        p.setId(captain);
        p.getStats().setSkillLevel("Mimikko_zero_2", 1);
        m.setCaptain(p);
        return ship(v, m, 0);
    }

    @Test
    void zeroAddsBaysAndTunesFighters() {
        Ship one = carrier("Mimikko_zero", "mimikko_zero_hullmod1");
        // The one hull bay plus one from hullmod1.
        assertEquals(2, one.getLaunchBaysCopy().size());
        MutableShipStatsAPI f = ((LaunchBay) one.getLaunchBaysCopy().get(0)).launch().getMutableStats();
        assertEquals(0.95f, f.getShieldDamageTakenMult().getModifiedValue(), 1e-5f);
        assertEquals(0.95f, f.getHullDamageTakenMult().getModifiedValue(), 1e-5f);
        assertEquals(0.95f, f.getDamageToCruisers().getMult(), 1e-5f);
        // hullmod1 alone: fighters take 5 percent less damage and deal 5 percent less to cruisers,
        // but fly at 0.9 speed.
        assertEquals(0.9f, f.getMaxSpeed().getMult(), 1e-5f);

        Ship both = carrier("Mimikko_zero", "mimikko_zero_hullmod1", "mimikko_zero_hullmod2");
        assertEquals(3, both.getLaunchBaysCopy().size());
        // With both mods the fighter speed multiplier is back to 1.
        assertEquals(1f, ((LaunchBay) both.getLaunchBaysCopy().get(0)).launch().getMutableStats().getMaxSpeed().getMult(), 1e-5f);
        assertEquals(1.5f, both.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-5f);
    }

    @Test
    void otherCaptainOrMissingFirstMod() {
        Ship other = carrier("someone", "mimikko_zero_hullmod1");
        // With the wrong captain, no extra bay is added and the reason names the required
        // commander.
        assertEquals(1, other.getLaunchBaysCopy().size());
        assertEquals("只能安装于}阿尔法零}指挥的舰船上.", other.getHullModEffects().get("mimikko_zero_hullmod1").getUnapplicableReason(other));
        Ship alone = carrier("Mimikko_zero", "mimikko_zero_hullmod2");
        // hullmod2 without hullmod1 is rejected; only the start of its reason is checked.
        assertTrue(alone.getHullModEffects().get("mimikko_zero_hullmod2").getUnapplicableReason(alone).startsWith("只能在安装了}战机甲板改装}"));
    }
}
