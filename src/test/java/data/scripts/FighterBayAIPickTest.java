/*
 * Checks that the campaign plugin's pickShipAI gives a zeroship fighter-bay module its own AI at
 * the highest priority, and returns null for an ordinary wolf frigate.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.campaign.combat.AI.Mimikko_zero_fighterbayAI;
import org.junit.jupiter.api.Test;
import standin.Ship;
import standin.Variant;

class FighterBayAIPickTest extends CombatHost {

    @Test
    void fighterBayModulesGetTheirOwnAI() {
        Variant bay = variant(hull("mimikko_zeroship_fighterbay_right2", HullSize.DESTROYER));
        Ship module = ship(bay, member(bay), 0);
        // The first argument is null, so the pick rests on the ship alone.
        PluginPick<ShipAIPlugin> pick = plugin().pickShipAI(null, module);
        assertInstanceOf(Mimikko_zero_fighterbayAI.class, pick.plugin);
        assertEquals(CampaignPlugin.PickPriority.HIGHEST, pick.priority);

        Variant other = variant(hull("wolf", HullSize.FRIGATE));
        assertNull(plugin().pickShipAI(null, ship(other, member(other), 0)));
    }
}
