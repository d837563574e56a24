/*
 * Defines a two-level officer skill for the combat engine. Level1 adds flat peak-performance time
 * through the ship's stats and, once the ship is built, passes it to two relay helpers. Level2,
 * only in a live battle, attaches a ship listener and a per-frame plugin to the skill's ship, at
 * most once per ship. The ship listener tags enemy ships that the piloted ship damages; when a
 * tagged enemy dies from that ship's damage, the tag calls back to rework flux and start a short
 * particle burst. The plugin watches a configured key and swaps player control between the
 * player's ship and the skill's ship, saving and restoring each ship's weapon-group state across
 * swaps.
 */
package data.scripts.skill;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.boxutil.base.SimpleParticleControlData;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.units.standard.entity.SpriteEntity;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kiyo_1
{
    /**
     * Skill id used to read the skill's level for the Level2 tooltip and to look up the skill spec
     * whose name labels the link cooldown status.
     */
    public static final String SKILL_ID = "Mimikko_kiyo_1";

    /**
     * Level one effect: a stat bonus applied and removed under the caller-supplied id, plus relay
     * setup once the ship exists.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
    {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Adds a flat 100 to peak CR duration under the effect id, so unapply can remove
            // exactly this modifier by the same id.
            stats.getPeakCRDuration().modifyFlat(id, 100f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getPeakCRDuration().unmodify(id);
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Unlike Level2, no engine or game-state check guards these calls here, so they run
            // wherever ship-creation effects are applied.
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "+100 秒作战峰值";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            // Level1 passes false as the third argument to addOfficerSkillDesc and false as the
            // last tooltip flag, where Level2 passes true and a level-based flag.
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("kiyo",1,false),false);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Level two has no stat part; its whole effect is the listener and plugin added after ship
     * creation.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
    {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The link plugin belongs to the battle engine only.
            if(Global.getCombatEngine()==null || Global.getCurrentState()!=GameState.COMBAT) return;
            // The listener class check keeps a repeated creation pass on the same ship from adding
            // a second listener and a second control plugin, because both are added together only
            // the first time.
            if(!ship.hasListenerOfClass(Mimikko_kiyo_1.Mimikko_kiyo_1_skill2_listener.class)){
                ship.addListener(new Mimikko_kiyo_1.Mimikko_kiyo_1_skill2_listener(ship));
                // The plugin captures the current engine and this ship at construction, so it
                // stays bound to this battle and this ship.
                Mimikko_kiyo_1.Mimikko_kiyo_NeuralLinkScript plugin=new Mimikko_kiyo_1.Mimikko_kiyo_NeuralLinkScript(Global.getCombatEngine(),ship);
                Global.getCombatEngine().addPlugin(plugin);
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // The last argument is true while the skill level is below 2: at level 1 it is true,
            // and at level 2 it is false.
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("kiyo",1,true),stats.getSkillLevel(SKILL_ID)<2);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Sits on the skill's ship: it counts down the kill effect each frame and, on outgoing damage,
     * tags enemy ships so that their deaths can be reported back to it.
     */
    public static class Mimikko_kiyo_1_skill2_listener implements AdvanceableListener, DamageDealtModifier {
        ShipAPI s;
        /**
         * Seconds left of the kill particle effect; notifykill sets it to 1 and advance counts it
         * down.
         */
        float effecttime=0f;
        public Mimikko_kiyo_1_skill2_listener(ShipAPI s)
        {
            this.s=s;
        }

        @Override
        public void advance(float amount) {
            // Once the ship is dead or a hulk, the listener removes itself; the rest of this call
            // still runs for the current frame.
            if(s.isHulk()||!s.isAlive())
            {
                s.removeListenerOfClass(this.getClass());
            }
            // The countdown can end slightly below zero on the last tick; any value at or below
            // zero stops the effect.
            if(effecttime>0)
            {
                effecttime-=amount;
                showEffect();
            }
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Tagging happens only while this ship is the player's ship, for example after the
            // link plugin has moved control to it.
            if(s==Global.getCombatEngine().getPlayerShip()){
                // Only targets with owner 1 are tagged; damage to any other owner passes through
                // untouched.
                if (target.getOwner() != 1) {
                    return null;
                }
                if(!(target instanceof ShipAPI))
                    return null;
                ShipAPI enmship=(ShipAPI) target;
                if (!enmship.isAlive() || enmship.isHulk())
                    return null;
                if (enmship.getHullSize().equals(ShipAPI.HullSize.FIGHTER))
                    return null;
                // Each enemy ship gets at most one tag listener, which carries this ship as the
                // source to match.
                if(!enmship.hasListenerOfClass(Mimikko_kiyo_1_skill2_listener_enm.class)){
                    enmship.addListener(new Mimikko_kiyo_1.Mimikko_kiyo_1_skill2_listener_enm(s,enmship));
                }
            }

            // Every path returns null and the damage itself is never changed; the method serves
            // only as a hook on what the ship hits.
            return null;
        }

        // On a kill: soft flux is converted to a third as much hard flux, then 15% of max flux is vented
        private void notifykill()
        {
            // Example: with 6000 flux of which 2000 is hard, soft flux is 4000, so 4000 is removed
            // and 1320 hard flux is added, giving 3320; with 10000 max flux, 1500 is then vented,
            // leaving 1820.
            float softflux=s.getFluxTracker().getCurrFlux()-s.getFluxTracker().getHardFlux();
            float hardfluxadd=softflux*0.33f;
            s.getFluxTracker().decreaseFlux(softflux);
            s.getFluxTracker().increaseFlux(hardfluxadd,true);

            float fluxdec=s.getFluxTracker().getMaxFlux()*0.15f;
            s.getFluxTracker().decreaseFlux(fluxdec);

            // Starts one second of particle effect, which advance counts down.
            effecttime=1f;
        }


        /**
         * Created on the first effect frame by init and reused by every later burst.
         */
        SimpleParticleControlData controller=null;

        private void init()
        {
            // Sets up a particle pool sized for 8192 particles and one additively blended sprite
            // entity bound to it, then registers that entity with the combat rendering manager.
            SpriteAPI sprite2 = Global.getSettings().getSprite("graphics/fx/particlealpha32sq.png");
            int maxParticles = 2048 * 4;
            float maxDur = 2f;
            float dataDur = -1024 * 5;
            boolean ignorePaused = false;
            boolean use3D = false;
            controller = new SimpleParticleControlData(maxParticles, maxDur, dataDur, ignorePaused, use3D);
            SpriteEntity backEffectEntity;
            backEffectEntity = new SpriteEntity();
            backEffectEntity.setEmissiveSprite(sprite2);
            backEffectEntity.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
            backEffectEntity.setBaseSizePerTiles(5f, 5f);
            backEffectEntity.setAdditiveBlend();
            backEffectEntity.getMaterialData().setColor(new Color(255, 255, 255, 0));
            backEffectEntity.getMaterialData().setEmissiveColor(new Color(0, 0, 0, 255));
            backEffectEntity.getMaterialData().setAlphaToEmissive(0f);
            backEffectEntity.setControlData(controller);
            CombatRenderingManager.addEntity(backEffectEntity);
        }

        /**
         * Emits 40 particles per call: ten rounds of two in the core color and two in the outer
         * color. Each round starts again from the brightened color and darkens it once per
         * particle. Each particle starts at a random point within range of location and moves away
         * from the ship's centre at speed 50.
         */
        public void addpartical_box(Vector2f location,Vector2f sizemult,float range,Color corecolor,Color color)
        {
            if(Global.getCombatEngine()==null)
                return;
            for(int i=0;i<10;i++) {
                Color c = corecolor.brighter();
                for (int j = 0; j < 2; j++) {
                    c = c.darker();
                    Vector2f v = Misc.getPointWithinRadius(location, range);
                    Vector2f vel = new Vector2f();
                    Vector2f.sub(v, s.getLocation(), vel);
                    vel.normalise(vel);
                    vel.scale(50f);
                    controller.addParticle(v, 0f, 0f, new Vector2f(vel.x,vel.y), new Vector2f(sizemult.x, sizemult.y), new Vector2f(0f, 0f), c, c, 0.05f, 1f, 0.3f);
                }
                Color c1 = color.brighter();
                for (int j = 0; j < 2; j++) {
                    c1 = c1.darker();
                    Vector2f v = Misc.getPointWithinRadius(location, range);
                    Vector2f vel = new Vector2f();
                    Vector2f.sub(v, s.getLocation(), vel);
                    vel.normalise(vel);
                    vel.scale(50f);
                    controller.addParticle(v, 0f, 0f, new Vector2f(vel.x,vel.y), new Vector2f(sizemult.x, sizemult.y), new Vector2f(0f, 0f), c1, c1, 0.05f, 1f, 0.3f);
                }
            }
        }

        /**
         * Core and outer particle colors, a burst timer of 0.05 to 0.1 seconds, and the particle
         * size multiplier used by showEffect.
         */
        Color corecolor=new Color(131,38,88);
        Color color=new Color(173,1,1);
        IntervalUtil i1=new IntervalUtil(0.05f,0.1f);
        Vector2f particalsizemult=new Vector2f(2f,2f);
        /**
         * The first call only creates the controller and emits nothing, so bursts begin on the
         * next frame. The timer advances by engine frame time, so a one-second effect at 10 to 20
         * bursts a second emits about 400 to 800 particles within 30% of the collision radius.
         */
        private void showEffect(){
            if(controller==null)
            {
                init();
                return;
            }
            else{
                i1.advance(Global.getCombatEngine().getElapsedInLastFrame());
                if(i1.intervalElapsed())
                    addpartical_box(s.getLocation(),particalsizemult,s.getCollisionRadius()*0.3f,corecolor,color);
            }
        }
    }

    /**
     * Sits on a tagged enemy ship and watches the damage it takes; only damage whose source is the
     * tagging ship counts.
     */
    public static class Mimikko_kiyo_1_skill2_listener_enm implements DamageListener{
        ShipAPI sourceship;
        ShipAPI s;
        public Mimikko_kiyo_1_skill2_listener_enm(ShipAPI sourceship, ShipAPI s)
        {
            this.s=s;
            this.sourceship=sourceship;

        }

        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            if(!(source instanceof ShipAPI))
                return;
            ShipAPI damagesource=(ShipAPI)source;
            if(damagesource!=sourceship)
                return;
            // When that damage leaves the ship dead or a hulk, the first matching listener on the
            // source ship gets notifykill, and then the tag removes itself so later hits on the
            // wreck do not report again.
            if(s.isHulk()||!s.isAlive())
            {
                List<Mimikko_kiyo_1_skill2_listener> l1=sourceship.getListeners(Mimikko_kiyo_1_skill2_listener.class);
                if(!l1.isEmpty())
                {
                    Mimikko_kiyo_1_skill2_listener l=l1.get(0);
                    l.notifykill();
                    s.removeListenerOfClass(this.getClass());
                }
            }

        }
    }


    /**
     * Snapshot of one ship's weapon-group setup: each group's autofire flag and the index of the
     * selected group.
     */
    public static class SavedShipControlState {
        public ShipAPI ship;
        public Map<WeaponGroupAPI, Boolean> autofiring = new LinkedHashMap<>();
        /**
         * Index into getWeaponGroupsCopy; indexOf gives -1 when the selected group is not in that
         * list.
         */
        public int selected = 0;
    }

    /**
     * Per-frame plugin bound to one battle and the skill's ship. It runs a cooldown, then on the
     * configured key swaps player control between the current player ship and this ship. Before
     * leaving a ship it saves that ship's weapon groups, and on arrival it restores them.
     */
    public static class Mimikko_kiyo_NeuralLinkScript implements EveryFrameCombatPlugin {

        /**
         * Starts at 5, so no swap can happen in the first 5 unpaused seconds; each swap resets it
         * to cooldownreset.
         */
        float cooldown = 5f;
        float cooldownreset = 5f;
        CombatEngineAPI engine;
        PersonAPI player;
        PersonAPI kio;
        boolean deadkey=false;
        /**
         * Seconds counted since the linked ship died; at deadtime_interv, control returns and the
         * plugin removes itself.
         */
        float deadtime=0f;
        float deadtime_interv=5f;

        /**
         * Key name read from settings and turned into a key index with Keyboard.getKeyIndex on
         * each polling frame.
         */
        String key = "";

        ShipAPI playership;
        ShipAPI kioship;
        /**
         * The ship the player flew before moving to the linked ship, and the target of the swap
         * back.
         */
        ShipAPI playershipsave;

        public Mimikko_kiyo_NeuralLinkScript(CombatEngineAPI engine, ShipAPI kioship) {
            this.engine = engine;
            // The linked ship's usual captain, given back to it when control returns.
            kio=Mimikko_tools.getPersonWithID("Mimikko_kiyo",Global.getSector());
            this.kioship=kioship;
            player = Global.getSector().getPlayerPerson();
            key = Global.getSettings().getString("mimikko_kio_skill_key");
        }

        @Override
        public void init(CombatEngineAPI engine) {

        }

        @Override
        public void advance(float amount,List<InputEventAPI> events) {
            // All logic, the cooldown included, stops while the engine is paused.
            if(engine!=null&&!engine.isPaused())
            {
                // A ship with a parent station is a module; for such a ship the plugin unregisters
                // itself.
                if (kioship.getParentStation() != null) {
                    engine.removePlugin(this);
                }
                if (!kioship.isAlive() || kioship.isHulk()) {
                    // Hand control back to the player's own ship a while after the linked ship is lost
                    deadtime += amount;
                    if (deadtime >= deadtime_interv) {
                        changeToPlayerShip();
                        engine.removePlugin(this);
                    }
                    return;
                }
                // While cooling down, the player's status shows the seconds left, rounded, with
                // the displacer system icon and the skill name.
                if (cooldown > 0) {
                    cooldown -= amount;
                    if(engine.getPlayerShip()!=null){
                        engine.maintainStatusForPlayerShip(
                                this.getClass(),
                                Global.getSettings().getShipSystemSpec("displacer").getIconSpriteName(),
                                Global.getSettings().getSkillSpec(SKILL_ID).getName(),
                                "link cooldown remain:" + Math.round(cooldown),
                                false
                        );
                    }

                    return;
                }
                // Clamps the overshoot left by the last subtraction.
                cooldown = 0;

                // The key is polled as held rather than read as an event, but the cooldown reset
                // after each swap stops a held key from swapping on every frame.
                if (Keyboard.isKeyDown(Keyboard.getKeyIndex(key))) {
                    if (!checkShipInCombat())
                        return;
                    // If the player is not flying the linked ship, control moves to it. Otherwise
                    // control goes back, but only if an earlier ship was saved and the saved ship
                    // is alive.
                    if (playership != kioship) {
                        engine.getCombatUI().reFanOutShipInfo();
                        changeToKioShip();
                        resetCooldown();
                    } else if (playershipsave != null && playershipsave.isAlive()) {
                        engine.getCombatUI().reFanOutShipInfo();
                        changeToPlayerShip();
                        resetCooldown();
                    }
                }
            }
        }

        private void resetCooldown() {
            cooldown = cooldownreset;
        }

        private boolean checkShipInCombat() {
            // Refreshes playership from the engine on each key press, so the swap compares against
            // the ship the player is flying right now.
            playership = engine.getPlayerShip();
            Global.getLogger(this.getClass()).info(kioship.isAlive()&& playership!=null);
            return kioship.isAlive()&&playership!=null;
        }

        /**
         * Steps in order: centre the cursor, save the current ship's groups, restore the linked
         * ship's groups, hand over control, then swap captains. The player's old ship gets a newly
         * created person as captain.
         */
        private void changeToKioShip() {
            Mouse.setCursorPosition((int) Global.getSettings().getScreenWidthPixels() / 2, (int) Global.getSettings().getScreenHeightPixels() / 2);

            createAndUpdateSave(playership);
            useSave(kioship);

            engine.setPlayerShipExternal(kioship);

            kioship.setCaptain(player);
            playership.setCaptain(Global.getFactory().createPerson());

            playershipsave=playership;
        }

        /**
         * Changes nothing when there is no earlier ship or the linked ship has no fleet member to
         * pick an AI for. Otherwise the linked ship first gets an AI picked for its fleet member,
         * then groups are saved and restored, control moves back, and both captains return to
         * their own ships.
         */
        private void changeToPlayerShip() {
            if(playershipsave==null||kioship==null)
                return;

            FleetMemberAPI member=kioship.getFleetMember();
            if(member==null) {
                return;
            }
            kioship.setShipAI(Global.getSettings().pickShipAIPlugin(member, kioship));

            Mouse.setCursorPosition((int) Global.getSettings().getScreenWidthPixels() / 2, (int) Global.getSettings().getScreenHeightPixels() / 2);

            createAndUpdateSave(kioship);
            useSave(playershipsave);

            engine.setPlayerShipExternal(playershipsave);

            kioship.setCaptain(kio);
            playershipsave.setCaptain(player);
        }

        @Override
        public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {

        }

        @Override
        public void renderInWorldCoords(ViewportAPI viewport) {
        }

        @Override
        public void renderInUICoords(ViewportAPI viewport) {

        }


        List<SavedShipControlState> saves = new ArrayList<>();

        /**
         * Keeps one save per ship, matched by reference: an existing entry is refreshed, otherwise
         * a new one is appended.
         */
        private void createAndUpdateSave(ShipAPI ship) {
            for (SavedShipControlState s : saves) {
                if (s.ship == ship) {
                    updateSave(ship);
                    return;
                }
            }
            createSave(ship);
        }

        /**
         * Restores autofire for each current group, treating groups missing from the save as off,
         * then selects the saved group index; a ship with no save just selects group 0.
         */
        private void useSave(ShipAPI ship) {
            for (SavedShipControlState s : saves) {
                if (s.ship == ship) {
                    for (WeaponGroupAPI group : ship.getWeaponGroupsCopy()) {
                        Boolean auto = s.autofiring.get(group);
                        // Groups are map keys for the objects present when the save was taken; a
                        // group not found reads as null and has its autofire turned off.
                        if (auto == null)
                            auto = false;
                        if (auto) {
                            group.toggleOn();
                            continue;
                        }
                        group.toggleOff();
                    }
                    ship.giveCommand(ShipCommand.SELECT_GROUP, null, s.selected);
                    return;
                }
            }
            ship.giveCommand(ShipCommand.SELECT_GROUP, null, 0);
        }

        private void createSave(ShipAPI ship) {
            SavedShipControlState save = new SavedShipControlState();
            save.ship = ship;
            // selected is -1 when the current group is not found in the copied group list.
            save.selected = ship.getWeaponGroupsCopy().indexOf(ship.getSelectedGroupAPI());
            for (WeaponGroupAPI g : ship.getWeaponGroupsCopy()) {
                save.autofiring.put(g, g.isAutofiring());
            }
            saves.add(save);
        }

        /**
         * Rewrites the matching entry in place, clearing the old map first so that groups no
         * longer returned for the ship do not linger.
         */
        private void updateSave(ShipAPI ship) {
            for (SavedShipControlState s : saves) {
                if (s.ship == ship) {
                    s.selected = ship.getWeaponGroupsCopy().indexOf(ship.getSelectedGroupAPI());
                    s.autofiring.clear();
                    for (WeaponGroupAPI g : ship.getWeaponGroupsCopy()) {
                        s.autofiring.put(g, g.isAutofiring());
                    }
                    return;
                }
            }
        }

    }
}
