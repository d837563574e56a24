package data.scripts.world.systems;

import com.fs.starfarer.api.campaign.NascentGravityWellAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The mod's world generation, one step a call. Stage 1 (generate, generate2) makes the system
 * where Zero's ship lies; stage 2 (generate3 to generate7) the Radiant's system, the Onslaught's
 * system and the gravity wells. Each step leaves in sector memory what the missions, the rule
 * commands and the console read; steps that nothing reads make nothing.
 */
public class Mimikko_generate {

    // Zero's ship lies on a planet with a market that the player can survey.
    public void generate(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("遗落星系");
        PlanetAPI star = system.initStar("mimikko_zeroship_star", "star_red_dwarf", 400f, 200f);
        // The planet starts at 45 degrees at orbit radius 2500, with radius 120 and a 120-day
        // year.
        PlanetAPI planet = system.addPlanet("mimikko_zeroship_planet", star, "零之星", "barren", 45f, 120f, 2500f, 120f);
        sector.getMemoryWithoutUpdate().set("$mimikko_zeroship_system", system);
        // Keep the key spelled exactly as it is. The start background reads
        // "$mimikko_zeroship_planat", so changing it here alone would break that lookup.
        sector.getMemoryWithoutUpdate().set("$mimikko_zeroship_planat", planet);
    }

    public void generate2(SectorAPI sector) {
    }

    // The derelict Radiant drifts near the star of its own system.
    public void generate3(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("光辉星系");
        PlanetAPI star = system.initStar("mimikko_radiant_star", "star_blue_giant", 800f, 400f);
        SectorEntityToken ship = system.addCustomEntity("mimikko_radiant_system_ship", "漂流的光辉", "mimikko_radiant_ship", "neutral");
        // The ship starts at 90 degrees at radius 3000 and takes 200 days per orbit.
        ship.setCircularOrbitPointingDown(star, 90f, 3000f, 200f);
        sector.getMemoryWithoutUpdate().set("$mimikko_radiant_system", system);
        sector.getMemoryWithoutUpdate().set("$mimikko_radiant_system_ship", ship);
    }

    // The console's jump lands on the first planet of this system.
    public void generate4(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("攻城星系");
        PlanetAPI star = system.initStar("mimikko_onslaught_star", "star_orange", 600f, 300f);
        system.addPlanet("mimikko_onslaught_planet", star, "要塞", "rocky_metallic", 180f, 150f, 3500f, 180f);
        sector.getMemoryWithoutUpdate().set("$mimikko_onslaught_system", system);
    }

    public void generate5(SectorAPI sector) {
    }

    // Three wells gather round the place that Cri's rule command recolours them for and then removes.
    public void generate6(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("引力井星系");
        PlanetAPI star = system.initStar("mimikko_generate6_star", "star_neutron", 200f, 100f);
        SectorEntityToken place = system.addCustomEntity("mimikko_generate6_place", "相位裂隙", "mimikko_generate6_place", "neutral");
        place.setCircularOrbitPointingDown(star, 0f, 2000f, 100f);
        List<NascentGravityWellAPI> wells = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NascentGravityWellAPI well = system.createNascentGravityWell(place, 100f);
            // The three wells sit at 0, 120 and 240 degrees, 300 from the place, so they ring it
            // evenly and circle it every 30 days.
            well.setCircularOrbitPointingDown(place, 120f * i, 300f, 30f);
            wells.add(well);
        }
        // The list is stored as one value, so whatever recolours and removes the wells has to take
        // them from this key.
        sector.getMemoryWithoutUpdate().set("$Mimikko_generate6_welllist", wells);
    }

    public void generate7(SectorAPI sector) {
    }
}
