/*
 * Implements a ship system that refills the ship's kilitachi subsystem charges on activation, then
 * turns sprites stored by a hullmod listener into a series of timed strikes. apply marks the
 * activation and refills the charges. unapply, once per activation, asks the first
 * Mimikko_maya_kilitachi_hullmod_2 listener to consume its sprites, then attaches a strike
 * listener that carries that count. The strike listener hits the target or a nearby enemy every
 * 0.1 seconds and heals the ship from the damage it deals. It also attaches to each struck ship a
 * listener that draws a burning effect at the impact point for four seconds.
 */
package data.scripts.campaign.combat.shipsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.combat.hullmods.Mimikko_maya_kilitachi_hullmod_2;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystem;
import org.magiclib.subsystems.MagicSubsystemsManager;

public class Mimikko_mayaship_system extends BaseShipSystemScript {
    protected static float EFFECT_RANGE = 800f;
    public static final Color JITTER_COLOR = new Color(255,155,155,75);
    public static final Color JITTER_UNDER_COLOR = new Color(255,155,155,155);
    protected Color color1 = new Color(245, 172, 172, 255);
    protected Color color2 = new Color(208, 208, 208, 255);
    public static final Color corecolor = new Color(246,208,208);
    public static final Color midcolor = new Color(180,106,106);
    public static final Color figcolor = new Color(169,0,0);
    private boolean used = false;
    private float time = 0f;
    private final float time_interv = 0.5f;
    private float damage = 0f;

    public Mimikko_mayaship_system() {
    }
    //开启为用过，关闭为其他的
    public void apply(MutableShipStatsAPI stats, String id, ShipSystemStatsScript.State state, float effectLevel) {
        ShipAPI ship = null;
        boolean player = false;
        if (stats.getEntity() instanceof ShipAPI) {
            ship = (ShipAPI)stats.getEntity();
            player = ship == Global.getCombatEngine().getPlayerShip();
            id = id + "_" + ship.getId();
            // The used flag links apply to the next unapply, so strikes launch only once per
            // activation even if unapply runs again while the system is idle.
            if(this.used != true){
                used = true;
            }
            // Any subsystem whose class name contains Mimikko_kilitachi_system has its charges set
            // back to its maximum; other subsystems are left alone.
            List<MagicSubsystem> augmentSystem = MagicSubsystemsManager.getSubsystemsForShipCopy(ship);
            if (MagicSubsystemsManager.getSubsystemsForShipCopy(ship).size()>0){
                for(MagicSubsystem system : augmentSystem){
                if (system.getClass().getSimpleName().contains("Mimikko_kilitachi_system")){
                    system.setCharges(system.calcMaxCharges());
                }
                }
            }
        }else{
            return;
        }
    }

    public void unapply(MutableShipStatsAPI stats, String id) {
        // Does nothing unless apply has run since the last launch.
        if (this.used == true) {
            this.used = false;
            //cancel the status
            ShipAPI ship = null;
            boolean player = false;
            if (stats.getEntity() instanceof ShipAPI) {
                ship = (ShipAPI) stats.getEntity();
                player = ship == Global.getCombatEngine().getPlayerShip();
                id = id + "_" + ship.getId();

            } else {
                return;
            }
            //consume the stored sprites and launch that many strikes
            List<Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener> listeners = ship.getListeners( Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener.class);
            // Only the first listener of that class is used; if the ship has none, nothing is
            // launched.
            if(!listeners.isEmpty()){
                Mimikko_maya_kilitachi_hullmod_2.Mimikko_maya_kilitachi_hullmod_2_listener listener = listeners.get(0);
                // count is whatever removesprite reports after removing all current sprites; a
                // count of zero or less launches nothing.
                float count = listener.removesprite(listener.getsprites());
                if(count>0){
                    ship.addListener(new Mimikko_maya_kilitachi_system_listener(ship,count));
                }
            }

        }else {
            return;
        }

    }

    protected float getMaxRange(ShipAPI ship) {
        return EFFECT_RANGE;
    }

    /**
     * Returns text only when the system is idle, has ammo and the ship has a target. The text says
     * out of range when the target is beyond 800 plus the ship's collision radius, and ready
     * otherwise.
     */
    public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
        if (system.isOutOfAmmo()) return null;
        if (system.getState() != ShipSystemAPI.SystemState.IDLE) return null;
        if(ship.getShipTarget() == null) return null;
        ShipAPI target = (ShipAPI) ship.getShipTarget();
        if (target != null) {
            float dist = Misc.getDistance(ship.getLocation(), target.getLocation());
            float max = getMaxRange(ship) + ship.getCollisionRadius();
            if (dist > max) return "超出范围";
            return "准备就绪";
        }
        return null;
    }

    @Override
    public boolean isUsable(ShipSystemAPI system, ShipAPI ship) {
        // AI-controlled ships may use the system only with a target selected; the player can
        // always use it.
        if(ship.getShipAI() != null){
            ShipAPI target = (ShipAPI) ship.getShipTarget();
            return (target != null);
        }else {
            return true;
        }
    }


    /**
     * Attached to the firing ship along with a strike count; while it stays attached, every hit
     * the ship deals also heals it.
     */
    public static class Mimikko_maya_kilitachi_system_listener implements  AdvanceableListener,DamageDealtModifier{

        ShipAPI ship ;
        float count = 0f ;
        float time = 0f;
        float time_interv = 0.1f ;

        public Mimikko_maya_kilitachi_system_listener(ShipAPI ship,float count) {
            this.ship = ship;
            this.count = count ;
        }
        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine() == null){
                return;
            }
            if(!ship.isAlive()){
                ship.removeListenerOfClass(this.getClass());
            }
            // A strike fires only after more than 0.1 seconds have built up, so count strikes take
            // a little over count * 0.1 seconds.
            if(count>0){
                time += amount;
                if(time>time_interv){
                    time = 0f ;
                    ShipAPI enmship = ship.getShipTarget();
                    // With no selected target, it asks for the nearest enemy within 2000 up to six
                    // times, retrying while the result is missing, a hulk or dead. After the loop,
                    // only a missing result stops the strike, and count is not reduced in that
                    // case.
                    if(enmship == null) {
                        int j = 0 ;
                        do{
                            enmship = Mimikko_tools.getNearestEnmship(ship,2000f,2000f);
                            j = j+1;
                        }while(!(j>5f) && (enmship == null || enmship.isHulk() || !enmship.isAlive()));
                        if(enmship == null){
                            return;
                        }
                    }

                    // The hit point is a random spot within 30 percent of the target's shield
                    // radius. The strike deals 2000 energy damage and 500 EMP, with the firing
                    // ship as the source.
                    Vector2f hitpoint = Misc.getPointWithinRadius(enmship.getLocation(), enmship.getShieldRadiusEvenIfNoShield() * 0.3f);
                    Global.getCombatEngine().applyDamage(enmship , hitpoint , 2000f, DamageType.ENERGY, 500f, false,false, ship,false);
                    // The slash effect is angled 90 to 150 degrees from the ship's facing and
                    // placed at the hit point.
                    Mimikko_tools.addCuteffect plugin  = new Mimikko_tools.addCuteffect(80f,
                   ship.getFacing() + 90f +(float) Math.random() * 60f,hitpoint,0.1f,0.2f,1f,
                   corecolor,midcolor,figcolor,new Vector2f(0f,0f));
                    Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
                    count -= 1f;
                    // Each strike adds its own flame listener, so several strikes on one ship
                    // stack their effects.
                    enmship.addListener(new Mimikko_maya_kilitachi_system_enm_listener(enmship,hitpoint));
                }

            }else {
               // Once all strikes are spent, the listener removes itself, which also ends the
               // healing.
               ship.removeListenerOfClass(this.getClass());
            }
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Heals 50% of each hit's base damage, e.g. a 2000 strike restores 1000 hull, capped
            // at maximum hitpoints. A beam's damage is per second, so each beam tick heals 50% of
            // the damage it deals in that tick.
            float recover = damage.getDamage()*0.5f*(param instanceof BeamAPI ? damage.getDpsDuration() : 1f);
            ship.setHitpoints(Math.min(ship.getMaxHitpoints(), ship.getHitpoints() + recover));
            return null;
        }
    }

    /**
     * Attached to a struck ship to draw a burning effect at the hit point for four seconds.
     */
    public static class Mimikko_maya_kilitachi_system_enm_listener implements AdvanceableListener{

        ShipAPI ship ;
        Vector2f hitpoint;
        float time = 0f ;
        float time_interv = 4f ;

        public Mimikko_maya_kilitachi_system_enm_listener(ShipAPI ship,Vector2f hitpoint) {
            this.ship = ship;
            Vector2f hitpointonship = new Vector2f();
            // Stores the hit point relative to the ship's center, so the effect follows the ship
            // as it moves but does not turn with it.
            Vector2f.sub(hitpoint,ship.getLocation(),hitpointonship);
            this.hitpoint = hitpointonship;
        }

        @Override
        public void advance(float amount) {
            if(Global.getCombatEngine() == null){
                return;
            }
            // The effect grows with elapsed time, e.g. size 3 at two seconds; after four seconds
            // the listener removes itself.
            if(time < time_interv){
                time += amount;
                Vector2f v1 = new Vector2f();
                Vector2f.add(ship.getLocation(),hitpoint,v1);
                Mimikko_tools.addflameeffect_box(v1,1f+time, 1f,corecolor,figcolor, ship.getVelocity());
            }else {
                ship.removeListenerOfClass(this.getClass());
            }
        }
    }
}
