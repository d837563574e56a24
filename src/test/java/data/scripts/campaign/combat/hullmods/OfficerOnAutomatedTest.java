/*
 * Tests the hullmod that puts the fleet officer with id Mimikko_ariana in command of an automated
 * ship. Building the ship applies the mod. The mod replaces the AI-core captain with her, puts the
 * core into fleet cargo, marks her unremovable, removes itself from the variant and tags the ship
 * as one that can't be scuttled. Adding the mod again and rebuilding takes the ship away from her
 * and clears the flag.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.CombatHost;
import org.junit.jupiter.api.Test;
import standin.HullSpec;
import standin.FleetData;
import standin.FleetMember;
import standin.Person;
import standin.Ship;
import standin.Variant;

class OfficerOnAutomatedTest extends CombatHost {
    private static final String MOD = "mimikko_officerinaiship_hullmod_ariana";

    private Person ariana() {
        Person p = new Person();
        p.setId("Mimikko_ariana");
        ((FleetData) fleet.getFleetData()).addOfficer(p);
        return p;
    }

    @Test
    void arianaTakesTheAutomatedShip() {
        Person ariana = ariana();
        Variant v = variant(hull("auto", HullSize.DESTROYER), "automated", MOD);
        FleetMember m = member(v);
        Person core = new Person();
        core.setAICoreId("alpha_core");
        m.setCaptain(core);
        ship(v, m, 0);
        assertSame(ariana, m.getCaptain());
        assertEquals(true, ariana.getMemoryWithoutUpdate().get("$unremovable"));
        // The alpha core she replaces ends up in fleet cargo as one commodity unit.
        assertEquals(1f, fleet.getCargo().getCommodityQuantity("alpha_core"), 1e-5f);
        assertFalse(v.hasHullMod(MOD));
        assertTrue(v.hasTag("ship_can_not_scuttle"));

        // Putting the mod back on a ship she already commands undoes the effect on the next build.
        v.addMod(MOD);
        ship(v, m, 0);
        assertNotSame(ariana, m.getCaptain());
        assertEquals(false, ariana.getMemoryWithoutUpdate().get("$unremovable"));
    }

    @Test
    void mistakes() {
        HullSpec h = hull("auto", HullSize.DESTROYER);
        Ship absent = ship(variant(h, "automated"), null, 0);
        assertEquals("爱莉安娜}不在你的舰队中", mod(MOD).getUnapplicableReason(absent));
        Ship manned = ship(variant(h), null, 0);
        assertEquals("只能安装于}全自动舰船", mod(MOD).getUnapplicableReason(manned));
        // With no sector set, the build still strips the mod from the variant.
        Global.setSector(null);
        Variant v = variant(h, "automated", MOD);
        ship(v, null, 0);
        assertFalse(v.hasHullMod(MOD));
    }
}
