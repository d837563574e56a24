/*
 * Two officer skill tiers that reuse the listeners of Mimikko_kiyo_2 and add a last-stand
 * listener. Level1 attaches the kiyo_2 damage-reduction listener, and Level2 attaches the kiyo_2
 * mobility listener plus the one here. When the player ship is about to take a killing hull hit,
 * that listener cancels the hit and leaves the ship at 1 hitpoint. For the next 7 seconds it
 * repairs weapons and engines every frame, doubles fire rate and handling, removes energy and
 * missile flux costs, makes hull and EMP damage zero and shows red particles. When the time is up
 * it removes all of these modifiers and deals one large energy hit to the ship.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.HullDamageAboutToBeTakenListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;

import java.awt.Color;

import org.boxutil.base.SimpleParticleControlData;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.units.standard.entity.SpriteEntity;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kiyo_4 {
    public static final String SKILL_ID = "Mimikko_kiyo_4";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Same listener class that Mimikko_kiyo_2.Level1 attaches, so a pilot with both skills
            // gets a single copy.
            if(ship.hasListenerOfClass(Mimikko_kiyo_2.Mimikko_kiyo_2_skill1_listener.class)){

            }else {
                ship.addListener(new Mimikko_kiyo_2.Mimikko_kiyo_2_skill1_listener(ship));
            }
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
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",4,false),false);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Each listener class is checked on its own, so either one can be present without
            // blocking the other.
            if(ship.hasListenerOfClass(Mimikko_kiyo_4_skill2_listener.class)){

            }else {
                ship.addListener(new Mimikko_kiyo_4_skill2_listener(ship));
            }
            if(ship.hasListenerOfClass(Mimikko_kiyo_2.Mimikko_kiyo_2_skill2_listener.class)){

            }else {
                ship.addListener(new Mimikko_kiyo_2.Mimikko_kiyo_2_skill2_listener(ship));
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
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",4,true),stats.getSkillLevel(SKILL_ID)<2);
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Runs the last-stand state: effectkey marks an active window and time counts how long it has
     * lasted.
     */
    public static class Mimikko_kiyo_4_skill2_listener implements AdvanceableListener, HullDamageAboutToBeTakenListener {

        String id=this.getClass().getSimpleName();
        ShipAPI s;
        boolean effectkey=false;
        /**
         * time_interv is the window length in seconds; time is reset to 0 when a window ends.
         */
        float time=0f,time_interv=7f;

        public Mimikko_kiyo_4_skill2_listener(ShipAPI s) {
            this.s = s;
        }

        @Override
        public boolean notifyAboutToTakeHullDamage(Object param, ShipAPI ship, Vector2f point, float damageAmount) {
            // During an active window this does not intercept; the zero hull-damage multiplier set
            // in advance absorbs hits instead.
            if(effectkey){
                return false;
            }
            if(s==Global.getCombatEngine().getPlayerShip()){
                // Only a hit that would bring hitpoints to zero or below triggers the window, and
                // only on the player ship. For example, 500 damage against 300 hitpoints sets
                // hitpoints to 1 and starts the window.
                if(damageAmount>=s.getHitpoints()){
                    s.setHitpoints(1);
                    effectkey=true;
                    return true;
                }
            }
            return false;
        }
        /**
         * Created lazily by showEffect on the first active frame, so particles begin on the
         * following frame.
         */
        SimpleParticleControlData controller=null;
        /**
         * Builds a particle pool of at most 8192 particles and registers one additive sprite
         * entity that draws them through this controller.
         */
        private void init(){
            int maxParticles=8192;
            float maxDur=2f;
            float dataDur=-5120f;
            boolean ignorePaused=false;
            boolean use3D=false;
            controller=new SimpleParticleControlData(maxParticles,maxDur,dataDur,ignorePaused,use3D);
            SpriteEntity particleEntity = new SpriteEntity();
            particleEntity.setEmissiveSprite(Global.getSettings().getSprite("graphics/fx/particlealpha32sq.png"));
            particleEntity.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
            particleEntity.setBaseSizePerTiles(5f, 5f);
            particleEntity.setAdditiveBlend();
            particleEntity.getMaterialData().setColor(new Color(255, 255, 255, 0));
            particleEntity.getMaterialData().setEmissiveColor(new Color(0, 0, 0, 255));
            particleEntity.getMaterialData().setAlphaToEmissive(0f);
            particleEntity.setControlData(controller);
            CombatRenderingManager.addEntity(particleEntity);
        }
        /**
         * Each call adds 40 particles: 10 rounds of four tones (core, darker core, outer, darker
         * outer), each at a random point within range of location.
         */
        public void addpartical_box(Vector2f location,Vector2f sizemult,float range,Color corecolor,Color color,Vector2f vel){
            if(Global.getCombatEngine()==null){return;}
            // The particles move opposite to the ship's velocity, so they trail behind it.
            Vector2f newvel=new Vector2f(-vel.x,-vel.y);
            for(int i=0;i<10;i++){
                controller.addParticle(Misc.getPointWithinRadius(location,range), 0f, 0f, new Vector2f(newvel.x,newvel.y), new Vector2f(sizemult.x,sizemult.y), new Vector2f(0f, 0f), corecolor, corecolor, 0.05f, 1f, 0.3f);
                controller.addParticle(Misc.getPointWithinRadius(location,range), 0f, 0f, new Vector2f(newvel.x,newvel.y), new Vector2f(sizemult.x,sizemult.y), new Vector2f(0f, 0f), corecolor.darker(), corecolor.darker(), 0.05f, 1f, 0.3f);
                controller.addParticle(Misc.getPointWithinRadius(location,range), 0f, 0f, new Vector2f(newvel.x,newvel.y), new Vector2f(sizemult.x,sizemult.y), new Vector2f(0f, 0f), color, color, 0.05f, 1f, 0.3f);
                controller.addParticle(Misc.getPointWithinRadius(location,range), 0f, 0f, new Vector2f(newvel.x,newvel.y), new Vector2f(sizemult.x,sizemult.y), new Vector2f(0f, 0f), color.darker(), color.darker(), 0.05f, 1f, 0.3f);
            }
        }

        Color corecolor= new Color(131, 38,88),color= new Color(173, 1,1);
        /**
         * Fires every 0.05 to 0.1 seconds, which limits how often a batch of particles is spawned.
         */
        IntervalUtil i1=new IntervalUtil(0.05f,0.1f);
        Vector2f particalsizemult=new Vector2f(2f,2f);
        private void showEffect(){
            if(controller==null){
                init();
            }else {
                i1.advance(Global.getCombatEngine().getElapsedInLastFrame());
                if(i1.intervalElapsed()){
                    // Spread radius is half the ship's collision radius.
                    addpartical_box(s.getLocation(),particalsizemult,s.getCollisionRadius()*0.5f,corecolor,color, s.getVelocity());
                }
            }

        }

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine().isPaused()){return;}
            if(s.isHulk()||!s.isAlive()){
                s.removeListenerOfClass(this.getClass());
            }
            // Everything in this block is reapplied every frame of the window, so anything
            // disabled or changed elsewhere is restored on the next frame.
            if(effectkey){
                time+=amount;
                for(WeaponAPI w:s.getAllWeapons()){
                    w.repair();
                }

                for(ShipEngineControllerAPI.ShipEngineAPI e:s.getEngineController().getShipEngines()){
                    e.repair();
                    // Engines are recolored to the same red used for the outer particles.
                    e.getEngineSlot().setColor(color);
                }

                // Ballistic weapons cost double flux, while energy and missile weapons cost none.
                // Every weapon type also fires twice as fast.
                s.getMutableStats().getBallisticWeaponFluxCostMod().modifyMult(id,2f);
                s.getMutableStats().getEnergyWeaponFluxCostMod().modifyMult(id,0f);
                s.getMutableStats().getMissileWeaponFluxCostMod().modifyMult(id,0f);

                s.getMutableStats().getEnergyRoFMult().modifyMult(id, 2f);
                s.getMutableStats().getBallisticRoFMult().modifyMult(id, 2f);
                s.getMutableStats().getMissileRoFMult().modifyMult(id, 2f);

                s.getMutableStats().getAcceleration().modifyMult(id, 2f);
                s.getMutableStats().getDeceleration().modifyMult(id, 2f);
                s.getMutableStats().getTurnAcceleration().modifyMult(id,2f);
                s.getMutableStats().getMaxTurnRate().modifyMult(id, 2f);
                // Together with pinning hitpoints to 1 below, this keeps the ship alive for the
                // whole window.
                s.getMutableStats().getHullDamageTakenMult().modifyMult(id,0f);
                s.getMutableStats().getEmpDamageTakenMult().modifyMult(id,0f);

                s.setHitpoints(1);
                showEffect();
            }

            // Checked after the active block, so a frame that pushes time past 7 seconds still
            // applies the effects once before they are cleared.
            if(time>=time_interv){

                s.getMutableStats().getBallisticWeaponFluxCostMod().unmodify(id);
                s.getMutableStats().getEnergyWeaponFluxCostMod().unmodify(id);
                s.getMutableStats().getMissileWeaponFluxCostMod().unmodify(id);

                s.getMutableStats().getEnergyRoFMult().unmodify(id);
                s.getMutableStats().getBallisticRoFMult().unmodify(id);
                s.getMutableStats().getMissileRoFMult().unmodify(id);

                s.getMutableStats().getAcceleration().unmodify(id);
                s.getMutableStats().getDeceleration().unmodify(id);
                s.getMutableStats().getTurnAcceleration().unmodify(id);
                s.getMutableStats().getMaxTurnRate().unmodify(id);
                s.getMutableStats().getHullDamageTakenMult().unmodify(id);
                s.getMutableStats().getEmpDamageTakenMult().unmodify(id);

                // The modifiers are removed first so the zero hull-damage multiplier does not
                // absorb this hit. It deals 10000 energy damage with 100000 EMP and bypasses
                // shields.
                Global.getCombatEngine().applyDamage(s,s.getLocation(),10000f, DamageType.ENERGY,100000f,true,false,null);
                // Clearing effectkey lets notifyAboutToTakeHullDamage intercept killing hits
                // again.
                effectkey=false;
                time=0f;
            }
        }
    }
    public static String LOCK_MARK="Mimikko_kiyo_MoteAIScript_LOCKMARK";
}
