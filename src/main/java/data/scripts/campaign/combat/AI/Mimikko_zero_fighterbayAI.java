/*
 * Ship AI for a station module that serves as a fighter bay on a parent ship, driven from one of
 * the parent's weapons acting as a controller. Setup runs once, on the first advance call: it
 * finds the parent and its controller weapon and registers a glow renderer. After that, each frame
 * copies the parent's target while the controller's weapon group is selected. A short press of the
 * controller's fire toggles the fighters between engaging and pulling back, and holding it makes
 * fighters aim at the mouse and force-fire. Selection and engage state reach the inner renderer
 * only through two custom-data keys on the module ship.
 */
package data.scripts.campaign.combat.AI;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zero_fighterbayAI implements ShipAIPlugin {
    private final ShipAPI ship;
    ShipAIConfig config;
    public ShipAIConfig getConfig() {
        return this.config;
    }
    public void setDoNotFireDelay(float amount) {
    }
    public void forceCircumstanceEvaluation() {
    }
    public Mimikko_zero_fighterbayAI(ShipAPI ship) {
        this.ship = ship;
        this.config = new ShipAIConfig();
    }

    String id ="Mimikko_zero_fighterbayAI";
    boolean init=false;
    WeaponAPI controllerWeapon =null;
    ShipAPI parent =null;
    ShipAPI target ;
    boolean engage =false;
    boolean firekey_override =false;
    float firekey_override_time =0f;
    float firekey_override_time_interv =0.3f;
    boolean firekey =false;
    boolean weapongroupselectkey =false;
    boolean weapongroupkey =false;
    Mimikko_zeroship_render_1 render =null;
    @Override
    public void advance(float amount) {
        // A dead module does nothing, and setup is deferred until it is alive.
        if(ship.isAlive()==false)return;

        // The init flag is set before any check, so a failed setup is never retried; parent or
        // controllerWeapon then stays null and the block at 98 runs every frame.
        if(init==false){init=true;
            if(ship.isAlive()==false)return;
            parent =ship.getParentStation();
            if(parent==null||parent.isAlive()==false){
                Global.getLogger(this.getClass()).error("初始化航母模块AI失败，模块没有母舰");
                return;
            }
            
            ship.ensureClonedStationSlotSpec();
            String stationSlotId = ship.getStationSlot().getId();
            for(WeaponAPI weapon:ship.getParentStation().getAllWeapons()){
                // The controller is the first parent weapon whose slot id contains both "CO" and
                // this module's station slot id, e.g. "CO_WS0001" for slot "WS0001"; the
                // non-short-circuit & evaluates both tests.
                if(weapon.getSlot().getId().contains("CO") & weapon.getSlot().getId().contains(stationSlotId)){
                    controllerWeapon =weapon;break;
                }
            }

            if(controllerWeapon ==null)Global.getLogger(this.getClass()).error("初始化航母模块AI失败，找不到武器");




            // The flag lives on the ship, not on this AI, so a new AI instance for the same module
            // will not add a second renderer.
            if(ship.getCustomData().containsKey("mimikko_zeroship_fighterbayinit")==false){
                ship.setCustomData("mimikko_zeroship_fighterbayinit",true);


                //初始化
                if(ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")){
                    // With that hullmod no renderer is made, and this return also skips the rest
                    // of the first frame.
                    return;
                }
                else {
                    Mimikko_zeroship_render_1 p;
                    // The plugin is registered before the sprite check, so an unmatched hull still
                    // has a plugin in the engine; its advance and render return early because
                    // checkSpirit is false.
                    Global.getCombatEngine().addLayeredRenderingPlugin(p=new Mimikko_zeroship_render_1(ship));
                    if(p.checkSpirit()){
                        render=p;
                    }}
            }

        }


        // Missing parent or controller weapon shows an error label over the module each frame and
        // stops all control logic.
        if(controllerWeapon ==null|parent==null)
        {
            Global.getCombatEngine().addFloatingText(ship.getLocation(), "错误", 10, Misc.getTextColor(), ship, 10f, 1f);
            return;
        }


        // The wing range bonus is +50% only when the parent has no ship AI, and 0% otherwise;
        // reusing the same id replaces the modifier instead of stacking it.
        if(parent.getShipAI()!=null){
            ship.getMutableStats().getFighterWingRange().modifyPercent(id,0);
        }else{
            ship.getMutableStats().getFighterWingRange().modifyPercent(id,50f);
        }




        if(parent.getSelectedGroupAPI()==parent.getWeaponGroupFor(controllerWeapon)){
            weapongroupselectkey =true;
            ///当母舰使用武器选择组
            if(!weapongroupkey){
                weapongroupkey =true;
                parent.setShipTarget(target);
            }
            target =parent.getShipTarget();
        }else{
            weapongroupselectkey =false;
        }
        // This is published before the clear below, so on the frame the group is deselected the
        // renderer still reads true once.
        ship.setCustomData("mimikko_shipai_override_weaponselect", weapongroupkey);
        if(weapongroupkey&parent.getSelectedGroupAPI()!=parent.getWeaponGroupFor(controllerWeapon)){
            weapongroupkey =false;
        }


        ///追踪母舰武器开火
        if(firekey==false & controllerWeapon.isFiring()){
            firekey=true;
        }
        if(firekey&controllerWeapon.isFiring()){
            firekey_override =false;
            // Holding fire only triggers the attack override while already engaged; when
            // disengaged, a press just toggles on release.
            if(engage){
                setAttackOverride(ship);
            }
        }
        // On release the hold timer and speed cap are cleared. A hold that reached the override
        // phase keeps engage unchanged; any shorter press flips it. If setAttackOverride returned
        // early, the timer never grows and every release toggles.
        if(firekey&controllerWeapon.isFiring()==false){
            firekey=false;
            firekey_override_time =0f;
            applyAttackOverrideStat(ship,false);
            if(firekey_override){
                firekey_override =false;
            }else {
                engage =!engage;
            }
        }


        ship.setCustomData("mimikko_shipai_override_engage", engage);
        // target may be null if none was ever set. The same value serves as ship target and forced
        // carrier target, and fighters are pulled back whenever not engaged.
        ship.setShipTarget(target);
        ship.setForceCarrierTarget(target);
        ship.setPullBackFighters(!engage);

    }



    /**
     * Runs each firing frame while engaged. It acts only when the module has launch bays and the
     * parent is the player's ship, and it accumulates real frame time into the hold timer.
     */
    private void setAttackOverride(ShipAPI ship) {
        //检查是否有机库
        if(ship.getLaunchBaysCopy().size() == 0)return;
        //检查母舰是否是玩家
        if(parent!=Global.getCombatEngine().getPlayerShip())return;

        firekey_override_time +=Global.getCombatEngine().getElapsedInLastFrame();

        // From 0.3 s of holding (about 18 frames at 60 fps), every fighter turns toward the
        // parent's mouse point. Non-PD weapons in manually fired groups are forced to fire for
        // this frame and snapped to that angle.
        if(firekey_override_time >=firekey_override_time_interv){
                //使用武器组重指向
                for(FighterLaunchBayAPI bay :ship.getLaunchBaysCopy()){
                    if(bay.getWing()==null || bay.getWing().getWingMembers().size()==0)continue;
                    for(ShipAPI fighters:bay.getWing().getWingMembers()){
                        //朝向鼠标位置
                        float facing = Misc.getAngleInDegrees(fighters.getLocation(), parent.getMouseTarget());
                        fighters.setFacing(facing);
                        for(WeaponGroupAPI g:fighters.getWeaponGroupsCopy()){
                            if(g.isAutofiring())continue;
                            for(WeaponAPI w:g.getWeaponsCopy()){
                                if(w.getSpec().getAIHints().contains(WeaponAPI.AIHints.PD))continue;
                                w.setForceFireOneFrame(true);

                                //修改武器角度
                                float angle = Misc.getAngleInDegrees(fighters.getLocation(), parent.getMouseTarget());
                                w.setCurrAngle(angle);
                            }
                        }
                    }
                }
        }
        // From 0.6 s, firekey_override marks the press as a hold so release won't toggle engage.
        // Fighter speed is capped to 20%, and non-PD weapons in every group, autofiring ones
        // included, are forced to fire.
        if(firekey_override_time >=firekey_override_time_interv *2){
            firekey_override =true;
            for(FighterLaunchBayAPI bay :ship.getLaunchBaysCopy()){
                // This runs once per bay, but re-applying the same id and multiplier each time
                // leaves a single 0.2 cap.
                applyAttackOverrideStat(ship,true);
                if(bay.getWing()==null)continue;
                for(ShipAPI fighters:bay.getWing().getWingMembers()){
                    for(WeaponGroupAPI g:fighters.getWeaponGroupsCopy()){
                        for(WeaponAPI w:g.getWeaponsCopy()){
                            if(w.getSpec().getAIHints().contains(WeaponAPI.AIHints.PD))continue;
                            w.setForceFireOneFrame(true);
                        }
                    }
                }
            }
        }

    }

    /**
     * key true multiplies max speed of current wing members by 0.2 and false removes it. Returning
     * fighters always lose the modifier whatever key is.
     */
    private void applyAttackOverrideStat(ShipAPI ship ,boolean key  ){
        for(FighterLaunchBayAPI bay : ship.getLaunchBaysCopy()){
            if(bay.getWing()==null)continue;
            if(bay.getWing().getWingMembers().size()>0)
                for(ShipAPI fighters:bay.getWing().getWingMembers()){
                    if(key){
                        fighters.getMutableStats().getMaxSpeed().modifyMult(id,0.2f);
                    }else {
                        fighters.getMutableStats().getMaxSpeed().unmodify(id);
                    }
                }
            if(bay.getWing().getReturning().size()>0)
                for(FighterWingAPI.ReturningFighter fighter:bay.getWing().getReturning()){
                    fighter.fighter.getMutableStats().getMaxSpeed().unmodify(id);
                }
        }
}

    @Override
    public boolean needsRefit() {
        return false;
    }

    /**
     * Never written here, so callers always see a default flag set.
     */
    ShipwideAIFlags flags = new ShipwideAIFlags();
    @Override
    public ShipwideAIFlags getAIFlags() {
        return flags;
    }

    @Override
    public void cancelCurrentManeuver() {

    }


    /**
     * Draws two additive 256×256 glows on the module, centred on its shield centre, with colours
     * and fades set from the AI's custom data. It expires only after the module dies.
     */
    public   class Mimikko_zeroship_render_1 extends BaseCombatLayeredRenderingPlugin {

        public ShipAPI ship;
        public CombatEngineAPI engine;


        public SpriteAPI mimikko_zeroship_glow = null;
        public SpriteAPI mimikko_zeroship_glow2 = null;

        public Color color_1 = new Color(92, 212, 255, 255);
        public Color color_2 = new Color(116, 255, 193, 255);
        public Color color_3 = new Color(225, 116, 255, 255);
        public Color color_4 = new Color(255,111,111);
        public Color color_base = new Color(92, 231, 255, 255);
        public Color color_select = new Color(255,255,255, 255);

        public boolean should_down = false;

        public Mimikko_zeroship_render_1(ShipAPI ship) {
            this.ship = ship;
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
            // Both sprite fields get the same sprite for a given hull, drawn twice with separate
            // colour and alpha. Any other hull id leaves both null, which disables the plugin
            // through checkSpirit.
            switch (ship.getHullSpec().getBaseHullId()){
                case "mimikko_zeroship_fighterbay_left1":
                    this.mimikko_zeroship_glow = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow1");
                    this.mimikko_zeroship_glow2 = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow1");
                    break;
                case "mimikko_zeroship_fighterbay_left2":
                    this.mimikko_zeroship_glow = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow2");
                    this.mimikko_zeroship_glow2 = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow2");
                    break;
                case "mimikko_zeroship_fighterbay_right1":
                    this.mimikko_zeroship_glow = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow3");
                    this.mimikko_zeroship_glow2 = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow3");
                    break;
                case "mimikko_zeroship_fighterbay_right2":
                    this.mimikko_zeroship_glow = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow4");
                    this.mimikko_zeroship_glow2 = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow4");
                    break;
            }


        }

        /**
         * Also refreshes the engine field each call; the plugin pauses when there is no engine,
         * the game is paused or the ship has left play.
         */
        public boolean shouldPause() {
            engine = Global.getCombatEngine();
            if (engine == null) return true;
            if (engine.isPaused()) return true;
            if (!engine.isEntityInPlay(ship)) return true;
            return false;
        }

        @Override
        public float getRenderRadius() {
            // An unbounded radius keeps the glow from being culled by the viewport.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_down;
        }

        boolean weapongroupkey = false;
        boolean engage = false;

        public void advance(float amount) {
            if (shouldPause()) return;
            if (!checkSpirit()) return;
            // Expiry is set only after the sprite check passes, so a plugin without sprites never
            // expires.
            if (ship.isAlive() == false) should_down = true;
            engine = Global.getCombatEngine();
            // Defaults both keys to false if the AI has not yet written them, so the Boolean
            // unboxing below cannot hit null.
            if(this.ship.getCustomData().containsKey("mimikko_shipai_override_weaponselect")==false){
                this.ship.setCustomData("mimikko_shipai_override_weaponselect", false);
                this.ship.setCustomData("mimikko_shipai_override_engage", false);
            }
            this.weapongroupkey= (Boolean) this.ship.getCustomData().get("mimikko_shipai_override_weaponselect");
            this.engage= (Boolean) this.ship.getCustomData().get("mimikko_shipai_override_engage");
            // While the controller group is selected, the second glow flashes: purple-toned
            // color_3 for both glows when engaged, or color_1 base with color_2 highlight
            // otherwise. When not selected it dims at a rate scaled by frame time, and colours
            // keep their last assignment.
            if(this.weapongroupkey){
                fademult_2 = Mimikko_tools.setflash(50f,200f,0.2f,fademult_2);
                if(this.engage){
                    color_select=this.color_3;this.color_base=this.color_3;
                }else {
                    color_select=this.color_2;this.color_base=this.color_1;
                }
            }else {
                fademult_2 = Mimikko_tools.setdaker(50f*amount,fademult_2);
            }
            // A variant without wings overrides both colours with color_4 every frame, whatever
            // the selection state.
            if(ship.getVariant().getWings().size()==0){
                color_base = color_4;
                color_select = color_4;
            }
            fademult_1 = Mimikko_tools.setflash(50f,200f,0.2f,fademult_1);
        }


        public Boolean checkSpirit() {
            if (this.mimikko_zeroship_glow != null) {
                return true;
            }
            return false;
        }

        /**
         * Only the y component is used when drawing, divided by 100 into an alpha multiplier, so y
         * = 50 gives half opacity.
         */
        public Vector2f fademult_1 = new Vector2f(0, 0);
        public Vector2f fademult_2 = new Vector2f(0, 0);
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            if (layer == this.layer && checkSpirit()) {
                // A copy is taken so the ship's vector is never modified during drawing.
                Vector2f renderlocation = new Vector2f(ship.getShieldCenterEvenIfNoShield());
                this.mimikko_zeroship_glow.setColor(this.color_base);
                this.mimikko_zeroship_glow.setAlphaMult(fademult_1.y / 100f);
                this.mimikko_zeroship_glow.setAdditiveBlend();
                this.mimikko_zeroship_glow.setSize(256, 256);
                // The sprite is rotated 90 degrees less than the ship's facing, so both glows turn
                // with the hull.
                this.mimikko_zeroship_glow.setAngle(ship.getFacing() - 90f);
                this.mimikko_zeroship_glow.renderAtCenter(renderlocation.x, renderlocation.y);

                this.mimikko_zeroship_glow2.setColor(this.color_select);
                this.mimikko_zeroship_glow2.setAlphaMult(fademult_2.y / 100f);
                this.mimikko_zeroship_glow2.setAdditiveBlend();
                this.mimikko_zeroship_glow2.setSize(256, 256);
                this.mimikko_zeroship_glow2.setAngle(ship.getFacing() - 90f);
                this.mimikko_zeroship_glow2.renderAtCenter(renderlocation.x, renderlocation.y);
            }
        }
    }
}
