/*
 * Assignment AI for one fleet tied to a market. Every tenth of a time unit, it either adds the
 * fleet to a battle that the market's orbital station fleet is fighting, or, if the fleet is
 * already in a battle, spawns glowing particles around it. It gives no assignments of its own,
 * since giveInitialAssignments and pickNext are empty. It keeps the fleet from engaging by
 * renewing setNoEngaging on every frame.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseAssignmentAI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_mellystarring_joinbattle_plugin extends BaseAssignmentAI {
    MarketAPI m;
    CampaignFleetAPI fleet;
    IntervalUtil i = new IntervalUtil(0.1f, 0.1f);

    public Mimikko_mellystarring_joinbattle_plugin(CampaignFleetAPI fleet, MarketAPI m) {
        this.m = m;
        this.fleet = fleet;
    }

    @Override
    protected void giveInitialAssignments() {

    }

    @Override
    protected void pickNext() {

    }

    @Override
    public void advance(float amount) {

        if (fleet == null) return;

        // Renewed each frame with a duration of one unit, so the no-engage state keeps being
        // refreshed while this AI advances.
        fleet.setNoEngaging(1f);

        i.advance(amount);
        if (i.intervalElapsed()) {
            if (fleet.getBattle() == null) {
                mmMellystarring_StarringCanHelp();
            } else {
                spawnMote(fleet);
            }
        }
    }

    private void mmMellystarring_StarringCanHelp() {

        SectorEntityToken stationEntity = null;
        // Takes the first connected entity tagged station that lacks the NO_ORBITAL_STATION tag.
        // If none matches, there is nothing to join.
        for (SectorEntityToken entity : m.getConnectedEntities()) {
            if (entity.hasTag("station") && !entity.hasTag("NO_ORBITAL_STATION")) {
                stationEntity = entity;
                break;
            }
        }
        if (stationEntity == null) return;
        //查找舰队。
        CampaignFleetAPI stationfleet = stationEntity.getMemoryWithoutUpdate().getFleet("$stationFleet");
        if (stationfleet == null) return;
        if (stationfleet.getBattle() != null) {
            BattleAPI b = stationfleet.getBattle();
            // The fleet joins whichever side the station fleet is on.
            b.getSideFor(stationfleet).add(fleet);
        }
    }


    /**
     * 在实体周围生成发光粒子。
     *
     * @param from
     */
    public static void spawnMote(SectorEntityToken from) {
        if (!from.isInCurrentLocation()) return;

        // After doubling, the duration falls between 2 and 6, and after tripling the size falls
        // between 9 and 24. For example, a random value of 0.5 gives a duration of 4 and a size of
        // 16.5.
        float dur = 1f + 2f * (float) Math.random();
        dur *= 2f;
        float size = 3f + (float) Math.random() * 5f;
        size *= 3f;
        Vector2f loc = Misc.getPointWithinRadius(from.getLocation(), from.getRadius());
        Vector2f vel = Misc.getUnitVectorAtDegreeAngle((float) Math.random() * 360f);
        vel.scale(5f + (float) Math.random() * 10f);
        // The source's velocity is added, so motes drift along with it, plus a random direction at
        // an extra speed of 5 to 15.
        Vector2f.add(vel, from.getVelocity(), vel);
        Color color = new Color(2, 225, 255, 223);
        // Two particles share position, velocity, size and duration and differ only in colour, so
        // they overlap.
        Misc.addGlowyParticle(from.getContainingLocation(), loc, vel, size, 0.5f, dur, color);
        color = new Color(248, 225, 114, 223);
        Misc.addGlowyParticle(from.getContainingLocation(), loc, vel, size, 0.5f, dur, color);
    }
}
