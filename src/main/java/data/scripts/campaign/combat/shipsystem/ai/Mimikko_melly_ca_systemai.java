/*
 * Decides when an AI-driven ship triggers its system. Every five seconds, while the system is not
 * cooling down and the ship has a target, it counts eligible friendly fighters and rolls a random
 * chance that grows with that count.
 */
package data.scripts.campaign.combat.shipsystem.ai;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_melly_ca_systemai implements ShipSystemAIScript {

    private ShipAPI ship;
    private CombatEngineAPI engine;
    private ShipwideAIFlags flags;
    private ShipSystemAPI system;

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;
        this.flags = flags;
        this.engine = engine;
        this.system = system;
    }

    float time = 0;
    float interv = 5;

    private List<ShipAPI> getFighters() {
        List<ShipAPI> fighters = new ArrayList<>();
        for (ShipAPI fighter : Global.getCombatEngine().getShips()) {
            // A fighter counts only if it is alive, not a hulk, on side 0, of fighter hull size,
            // fitted with the named hullmod and not yet carrying the named custom data key.
            if (fighter.isAlive()
                    && !fighter.isHulk()
                    && fighter.getOwner() == 0
                    && fighter.getHullSize() == ShipAPI.HullSize.FIGHTER
                    && fighter.getVariant().hasHullMod("mimikko_melly_hullmod")
                    && !fighter.getCustomData().containsKey("Mimikko_melly_ca_system_key")
            ) {
                fighters.add(fighter);
            }
        }
        return fighters;
    }

    @Override
    public void advance
            (
                    float amount,
                    Vector2f missileDangerDir,
                    Vector2f collisionDangerDir,
                    ShipAPI target
            ) {
        if (!system.isCoolingDown()) {

            // The countdown runs even with no target, so a target that appears after a long idle
            // spell is checked on that same frame.
            time -= amount;
            if (target == null) {
                return;
            }
            if (time <= 0) {
                // The timer is reset before the scan, so an empty scan still waits a full interval
                // before the next try.
                time = interv;
                List<ShipAPI> fighters = getFighters();
                if (fighters.isEmpty()) {
                    return;
                }
                // Each fighter adds 10% to the chance, up to ten fighters. With 3 fighters, ran
                // must exceed 0.7, which is a 30% chance; at ten, almost every roll passes.
                float score = fighters.size();
                if (score >= 10) {
                    score = 10;
                }

                float ran = (float) Math.random();
                if (ran > 1 - 0.1 * score) {
                    ship.useSystem();
                }
            }
        }
    }


}
