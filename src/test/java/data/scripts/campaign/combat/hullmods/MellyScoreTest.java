/*
 * Tests a hullmod that turns hull damage dealt into armour repair and a lasting score. Once a
 * winning side is set, the score is stored per fleet member id in a map in sector memory. The
 * tooltip reads that map and shows 0 when there is no ship or no stored entry.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import java.util.Map;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.FleetMember;
import standin.Ship;
import standin.Tooltip;
import standin.Variant;

class MellyScoreTest extends CombatHost {

    @Test
    void hullDamageDealtRepairsArmourAndScores() {
        HullSpec h = hull("melly", HullSize.CRUISER);
        h.armor = 3000f;
        Variant v = variant(h, "mimikko_melly_hullmod1");
        FleetMember m1 = member(v);
        // The member id is the key of the score map, so it is fixed here to look the score up
        // later.
        m1.setId("m1");
        Ship s = ship(v, m1, 0);
        s.getArmorGrid().setArmorValue(0, 0, 150f);
        Ship enemy = ship(variant(hull("e", HullSize.CRUISER)), null, 1);
        // After one second, 200 hull damage dealt to the enemy raises armour cell (0,0) from 150
        // to 200.
        advance(1f, 0.1f);
        engine.applyDamage(enemy, enemy.getLocation(), 200f, DamageType.ENERGY, 0f, true, false, s);
        assertEquals(200f, s.getArmorGrid().getArmorValue(0, 0), 1e-3f);
        // Setting a winner and ticking once writes the 200 dealt into the score map under m1.
        engine.setWinningSideId(0);
        engine.advance(0.1f);
        Map<?, ?> data = (Map<?, ?>) Global.getSector().getMemory().get("$mimikko_datamap");
        assertEquals(200f, ((Map<?, ?>) data.get("Mimikko_melly_hullmod1_scorce")).get("m1"));
        // About ten seconds later the repaired armour has fallen back to 150.
        advance(10.2f, 0.1f);
        assertEquals(150f, s.getArmorGrid().getArmorValue(0, 0), 1e-3f);

        Tooltip tip = new Tooltip();
        // The tooltip shows the stored 200, the 10000 unlock threshold and a +50 cap. The }
        // characters around the values are part of the expected text.
        mod("mimikko_melly_hullmod1").addPostDescriptionSection(tip, HullSize.CRUISER, s, 300f, false);
        assertTrue(tip.getText().contains("当前积分:}200}"));
        assertTrue(tip.getText().contains("积分达到}10000}时解锁:"));
        assertTrue(tip.getText().contains("最多}+50}"));
    }

    @Test
    void noStoredScoreShowsNothingEarned() {
        // The ship's fresh fleet member has no stored score, so the tooltip shows 0.
        HullSpec h = hull("melly", HullSize.CRUISER);
        Variant v = variant(h, "mimikko_melly_hullmod1");
        Ship s = ship(v, member(v), 0);
        Tooltip tip = new Tooltip();
        mod("mimikko_melly_hullmod1").addPostDescriptionSection(tip, HullSize.CRUISER, s, 300f, false);
        assertTrue(tip.getText().contains("当前积分:}0}"));
    }

    @Test
    void codexTooltipWithoutShip() {
        // With a null ship, as in a codex view, the section still renders and shows a score of 0.
        Tooltip tip = new Tooltip();
        mod("mimikko_melly_hullmod1").addPostDescriptionSection(tip, HullSize.CRUISER, null, 300f, false);
        assertTrue(tip.getText().contains("当前积分:}0}"));
    }
}
