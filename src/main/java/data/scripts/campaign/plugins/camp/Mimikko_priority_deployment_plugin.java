/*
 * At the start of a battle, spawns reserve ships that carry certain variant tags straight away
 * instead of leaving them to normal deployment. init goes through the player reserves: ships with
 * the player tag are placed beyond the bottom edge, station-tagged ships at the map center, and
 * either kind is marked ally when it also has the ally tag. It then places enemy reserves that
 * have the enemy tag beyond the top edge, facing down. The other callbacks are empty, so all the
 * work happens once, in init.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.mission.FleetSide;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_priority_deployment_plugin implements EveryFrameCombatPlugin {

    CombatEngineAPI engine;

    @Override
    public void init(CombatEngineAPI engine) {
        this.engine = engine;
        if (engine == null)
            return;

        if (Global.getSettings().isDevMode()) {
            Global.getLogger(getClass()).info("pluginrun");
        }

        // Half the map size; the origin is the map center, so -y is the bottom edge and y the top.
        float x = engine.getMapWidth() / 2f;
        float y = engine.getMapHeight() / 2f;

        for (FleetMemberAPI f : engine.getFleetManager(FleetSide.PLAYER).getReservesCopy()) {

            if (f.getVariant().hasTag("priority_deployment_player")) {

                // (Math.random() - 1) * x / 2 lies in [-x/2, 0); with x = 10000 the spawn is
                // between -5000 and 0 across, 100 units past the bottom edge, facing 90 degrees.
                Vector2f v = new Vector2f(0 + (float) (Math.random() - 1) * x / 2, -y - 100);
                ShipAPI s = engine.getFleetManager(FleetSide.PLAYER).spawnFleetMember(f, v, 90, 2);
                if (Global.getSettings().isDevMode()) {
                    Global.getLogger(getClass()).info("playerdep");
                }
                if (f.getVariant().hasTag("priority_deployment_ally")) {
                    s.setAlly(true);
                }
            }
            if (f.getVariant().hasTag("priority_deployment_station")) {

                // Stations are placed at the map center, facing the same way as the other player
                // ships.
                Vector2f v = new Vector2f(0, 0);
                ShipAPI s = engine.getFleetManager(FleetSide.PLAYER).spawnFleetMember(f, v, 90, 0);
                if (Global.getSettings().isDevMode()) {
                    Global.getLogger(getClass()).info("playerdep_station");
                }
                if (f.getVariant().hasTag("priority_deployment_ally")) {
                    s.setAlly(true);
                }
            }

        }
        for (FleetMemberAPI f : engine.getFleetManager(FleetSide.ENEMY).getReservesCopy()) {
            if (Global.getSettings().isDevMode()) {
                // In dev mode, logs each enemy reserve's hull id, tag count and tags.
                String s = f.getVariant().getHullSpec().getHullId() + ":"+ f.getVariant().getTags().size()+":";
                for (String s1:f.getVariant().getTags()) {
                    s += ","+s1;
                }

                Global.getLogger(getClass()).info(s);
            }
            if (f.getVariant().hasTag("priority_deployment_enm")) {
                // Mirrors the player placement beyond the top edge and faces 270 degrees, toward
                // the player side.
                Vector2f v = new Vector2f(0 + (float) (Math.random() - 1) * x / 2, y + 100);
                engine.getFleetManager(FleetSide.ENEMY).spawnFleetMember(f, v, 270, 2);
                if (Global.getSettings().isDevMode()) {
                    Global.getLogger(getClass()).info("enmdep");
                }
            }

        }

    }

    @Override
    public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {
    }

    /**
     * Nothing happens per frame; all deployment is done in init.
     */
    @Override
    public void advance(float amount, List<InputEventAPI> events) {
    }

    @Override
    public void renderInWorldCoords(ViewportAPI viewport) {
    }

    @Override
    public void renderInUICoords(ViewportAPI viewport) {
    }
}
