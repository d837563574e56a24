/*
 * Turns the shield damage a piloted ship deals into a delayed burst that lands when the target
 * overloads. Level1 attaches Mimikko_scythe_2_skill_listener to the piloted ship after creation.
 * That listener runs two streams of starlink visuals, and whenever it deals damage to a ship with
 * owner 1 it attaches one Mimikko_scythe_2_skill_enmlistener to that target. The target-side
 * listener sums the source ship's shield damage per damage type until the target overloads,
 * applies a fraction of each sum once, and removes itself ten seconds later. Level2 changes no
 * stats; its effect is read from the captain's skill level when each target-side listener is
 * built.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools.starlinkEntity;
import data.scripts.Mimikko_tools.starlink_render;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikkoex_aiko_2 {

    /**
     * Used for the tooltip dimming check; the target-side listener checks the same id written as a
     * literal string.
     */
    public static final String SKILL_ID="Mimikkoex_aiko_2";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps repeated application from stacking a second listener, which
            // would spawn a second set of render plugins.
            if (!ship.hasListenerOfClass(Mimikko_scythe_2_skill_listener.class)){
                ship.addListener(new Mimikko_scythe_2_skill_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Mimikko_scythe_2_skill_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }


        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            // init prepares the shared highlight colors tc and dtc that the paragraphs below pass
            // to addPara.
            init(stats,skill);
            info.addPara("对敌舰护盾造成伤害时,储存其}%s}和}%s.", 0f, tc, Mimikko_color.MIMIKKO_ZERO,"伤害量","伤害类型");
            // The 10% shown here matches the default damagemult of 0.1 in the target-side
            // listener.
            info.addPara("储存的伤害将在该舰}%s}时释放,进行一次\"%s\",造成伤害量}%s}的伤害.", 0f, tc, Mimikko_color.MIMIKKO_ZERO,"过载","清算","10%");
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {

        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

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
            init(stats,skill);
            // Below skill level 2 the line is drawn in the dimmed color. This matches the
            // constructor check in the target-side listener that raises the multiplier to 0.3.
            if (stats.getSkillLevel(SKILL_ID)<2){
                tc = dtc;
            }
            info.addPara("将\"%s\"造成的伤害量比例提升至}%s}.", 0f, tc, Mimikko_color.MIMIKKO_ZERO,"清算","30%");
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Lives on the piloted ship: it drives the visuals each frame and marks every damaged owner-1
     * ship with an accumulator.
     */
    public static class Mimikko_scythe_2_skill_listener implements DamageDealtModifier, AdvanceableListener {
        ShipAPI ship;
        Color color=new Color(0, 134, 243);
        starlink_render plugin;
        starlink_render plugin2;
        /**
         * time/time_interv drive plugin and time2/time_interv2 drive plugin2, so the two streams
         * spawn independently.
         */
        float time=0;
        float time_interv=2f;
        float time2=0;
        float time_interv2=2f;

        public Mimikko_scythe_2_skill_listener(ShipAPI ship){
            this.ship=ship;
            // Example: a shield radius of 100 gives range 200, so start points are drawn within
            // 200 units of Misc.ZERO.
            float range = ship.getShieldRadiusEvenIfNoShield() * 2f;
            {
                List<starlinkEntity> l1=new ArrayList<>();
                // Three entities per stream with fade-in times 0.5, 0.7 and 0.9 s, so the opening
                // visuals appear staggered.
                for (int i = 0; i < 3; i++) {
                    starlinkEntity entity=new starlinkEntity(Misc.getPointWithinRadius(Misc.ZERO, range), ship);
                    entity.setColor(color).setAncher(ship)
                            .setRotate(30).setVel(Misc.getPointAtRadius(new Vector2f(), 5))
                            .setSizemultchange(-0.1f).setFadein_interv(0.5f+0.2f*i).setTime_interv(3f).setFadeout_interv(0.5f)
                            .setSizemult(1).setLinesizemult(1);
                    l1.add(entity);
                }
                plugin = new starlink_render(l1);
                // The constructor needs a live combat engine, since it registers the plugin
                // without a null check.
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
            }
            {
                List<starlinkEntity> l1=new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    starlinkEntity entity=new starlinkEntity(Misc.getPointWithinRadius(Misc.ZERO, range), ship);
                    entity.setColor(color).setAncher(ship)
                            .setRotate(30).setVel(Misc.getPointAtRadius(new Vector2f(), 5))
                            .setSizemultchange(-0.1f).setFadein_interv(0.5f+0.2f*i).setTime_interv(3f).setFadeout_interv(0.5f)
                            .setSizemult(1).setLinesizemult(1);
                    l1.add(entity);
                }
                plugin2 = new starlink_render(l1);
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin2);
            }
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null){
                return;
            }
            if(Global.getCombatEngine().isPaused()){
                return;
            }

            time+=amount;
            time2+=amount;
            if (time>=time_interv){
                time=0;
                // Example: 2 plus a value in [0, 0.5) minus 1 gives the next interval, between 1
                // and 1.5 s, so spawns come irregularly.
                time_interv=2f+((float) (Math.random()*0.5)-1);
                //添加一个星链
                starlinkEntity entity=createNewStarlinkEntity();
                // The new entity goes straight into the plugin's own list l1, which the plugin
                // renders from.
                plugin.l1.add(entity);
            }
            if (time2>=time_interv2){
                time2=0;
                time_interv2=2f+((float) (Math.random()*0.5)-1);
                //添加一个星链
                starlinkEntity entity=createNewStarlinkEntity();
                plugin2.l1.add(entity);
            }
        }

        /**
         * One random draw ran2 sets both sizes. For example, ran2 = 0.4 gives size 1.4 and line
         * size 1.2. Unlike the constructor's entities, no anchor is set here.
         */
        private starlinkEntity createNewStarlinkEntity() {
            float range = ship.getShieldRadiusEvenIfNoShield() * 2f;
            starlinkEntity entity=new starlinkEntity(Misc.getPointWithinRadius(Misc.ZERO, range), ship);
            float ran2=(float)Math.random();
            entity.setColor(color)
                    .setRotate(30).setVel(Misc.getPointAtRadius(new Vector2f(), 5))
                    .setSizemultchange(-0.1f).setFadein_interv(0.5f).setTime_interv(3f).setFadeout_interv(0.5f)
                    .setSizemult(1+ran2).setLinesizemult(1+ran2/2);
            return entity;
        }

        /**
         * Runs for each hit this ship deals. It always returns null and leaves damage untouched;
         * it only tags the target.
         */
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (target instanceof ShipAPI) {
                if (target.getOwner()==1) {
                    ShipAPI enmship=(ShipAPI)target;
                    // One accumulator per target. After an accumulator removes itself, the next
                    // hit attaches a fresh one whose totals start at zero.
                    if (!enmship.hasListenerOfClass(Mimikko_scythe_2_skill_enmlistener.class)){
                        enmship.addListener(new Mimikko_scythe_2_skill_enmlistener(enmship,ship));
                    }
                }
            }
            return null;
        }
    }

    /**
     * Attached to the damaged ship. It records shield damage from one source ship, then releases
     * it once on overload.
     */
    public static class Mimikko_scythe_2_skill_enmlistener implements AdvanceableListener, DamageListener {
        ShipAPI ship;
        ShipAPI sourceship;
        /**
         * Running totals of shield damage per type. They stop growing after the release because of
         * the early return in reportDamageApplied.
         */
        float ktdamage=0;
        float hedamage=0;
        float fradamage=0;
        float endamage=0;
        //伤害倍率
        float damagemult=0.1f;
        //是否产生了伤害
        boolean dealdamage=false;
        /**
         * time_damage counts overload time before the release; time counts time after the release
         * until removal.
         */
        float time_damage=0;
        float time_damage_interv=0.2f;
        float time=0;
        float time_interv=10;

        public Mimikko_scythe_2_skill_enmlistener(ShipAPI ship,ShipAPI sourceship){
            this.ship=ship;
            this.sourceship=sourceship;

            // Read only at construction, so changing the captain's skill level later does not
            // affect accumulators that already exist.
            if (sourceship.getCaptain()!=null && sourceship.getCaptain().getStats().getSkillLevel("Mimikkoex_aiko_2")>=2) {
                applyEliteEffect();
            }
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null){
                return;
            }
            if(Global.getCombatEngine().isPaused()){
                return;
            }

            // Releases only while overloaded and only once. time_damage is never reset, so time
            // spent in separate overloads adds up toward the 0.2 s.
            if (dealdamage==false && ship.getFluxTracker().isOverloaded()){
                time_damage+=amount;
                if (time_damage>=time_damage_interv){
                    Vector2f damagelocation = findDamagelocation();
                    // Example: 2000 stored kinetic with multiplier 0.1 deals 200 kinetic, or 600
                    // at 0.3. Each type gets its own call at the same armor cell, with sourceship
                    // credited as source.
                    Global.getCombatEngine().applyDamage(ship,damagelocation,ktdamage*damagemult, DamageType.KINETIC,1,false,false,sourceship);
                    Global.getCombatEngine().applyDamage(ship,damagelocation,hedamage*damagemult, DamageType.HIGH_EXPLOSIVE,1,false,false,sourceship);
                    Global.getCombatEngine().applyDamage(ship,damagelocation,endamage*damagemult, DamageType.ENERGY,1,false,false,sourceship);
                    Global.getCombatEngine().applyDamage(ship,damagelocation,fradamage*damagemult, DamageType.FRAGMENTATION,1,false,false,sourceship);
                    // Blocks a second release; from this point the listener only counts down to
                    // removal.
                    dealdamage=true;
                }
            }
            if (dealdamage){
                time+=amount;
                if (time>=time_interv){
                    // Removes itself 10 s after the release.
                    ship.removeListenerOfClass(this.getClass());
                }
            }
        }

        public void applyEliteEffect(){

            damagemult=0.3f;
        }

        //储存伤害
        public void notifyHitted(DamageType type,float damage){
            switch (type){
                case ENERGY:
                    endamage+=damage;
                    break;
                case KINETIC:
                    ktdamage+=damage;
                    break;
                case HIGH_EXPLOSIVE:
                    hedamage+=damage;
                    break;
                case FRAGMENTATION:
                    fradamage+=damage;
                    break;
            }
        }

        //found the location
        public Vector2f findDamagelocation(){
            ArmorGridAPI grid = ship.getArmorGrid();
            int gridWidth=grid.getGrid().length;
            int gridHeight=grid.getGrid()[0].length;

            float distancesq=0f;
            Vector2f location=new Vector2f();

            for (int i=0; i<=gridWidth-1;i++){
                for (int j=0; j<=gridHeight-1;j++){
                    Vector2f nv = grid.getLocation(i, j);
                    // A squared distance of 0 stands for "nothing picked yet", so the first cell
                    // sets the starting best value.
                    if (distancesq==0){
                        distancesq= Misc.getDistanceSq(nv,sourceship.getLocation());
                        location=nv;
                    }else{
                        float nd=Misc.getDistanceSq(nv,sourceship.getLocation());
                        if (nd<distancesq){
                            distancesq=nd;
                            location=nv;
                        }
                    }
                }
            }
            return location;
        }

        //记录来源舰对护盾造成的伤害
        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            if (dealdamage){
                return;
            }
            // Hits whose source is not a ShipAPI are not recorded.
            if (!(source instanceof ShipAPI)){
                return;
            }
            // A reference comparison, so only hits from this listener's own source ship are
            // stored.
            if (sourceship ==(ShipAPI)source){
                // Only the shield portion of each hit is stored. A hit on armor or hull adds 0 to
                // its type's total.
                notifyHitted(result.getType(),result.getDamageToShields());
            }
        }
    }
}
