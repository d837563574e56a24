/*
 * Turns each shot of this weapon into visual star chains that each launch a homing follow-up shot,
 * and speeds up the ship's reloading when energy hits land. On fire it builds several random
 * chains of linked stars near the weapon. Each chain is drawn and advanced by its own layered
 * rendering plugin, which spawns a follow-up projectile from the chain's last star and hands it to
 * an every-frame steering plugin. Each frame the weapon also makes sure its ship carries one
 * damage listener, which uses energy hits on live ships to push reload progress forward on mounts
 * of this weapon. The steering plugin chases the nearest enemy missile or ship. It tags chosen
 * missiles in their custom data under a key built from the projectile spec, so shots of the same
 * spec spread over different missiles, and it sets that key to false when its shot ends.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.Mimikko_tools.starlinkEntity;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import static org.lwjgl.opengl.GL11.*;

public class Mimikko_kasutariri_largecanon implements OnFireEffectPlugin, OnHitEffectPlugin, EveryFrameWeaponEffectPlugin {
    /**
     * Endpoints of the colour gradient along each star chain; the first star gets colorfrom
     * exactly and later stars shift toward colorto.
     */
    public static final Color colorfrom =Mimikko_color.MIMIKKO_KASUTARIRI;
    public static final Color colorto=Mimikko_color.MIMIKKO_NONONA;
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        // count lies in [2, 6) and the loop runs while i < count, so a shot builds three to six
        // chains in practice (two only if the random value is exactly 0); for example count 4.7
        // gives chains for i = 0 to 4.
        float ran = (float)Math.random()*4f;
        float count =2f+ran;
        for (int i = 0; i < count; i++) {
            //定下规划
            //最后就是各自生成星线实例了
            List<Vector2f>points = new ArrayList<>();
            //点位规划应当得出在武器附近，不过从此往后都是基于武器自身/周边
            Vector2f newlocation = new Vector2f(weapon.getLocation().x,weapon.getLocation().y);
            //基于武器位置 放射状 半径50
            //基于点位 放射状 三点
            float ran2 =(float)Math.random()*3f;
            // Runs three to six times (3 + ran2 with ran2 in [0, 3)); each point sits at radius 50
            // from the previous one, so the chain is a random walk of 50-unit steps leading away
            // from the weapon.
            for (int j = 0; j < 3+ran2; j++) {
                Vector2f newlocation2 = Misc.getPointAtRadius(newlocation,50f);
                points.add(newlocation2);
                newlocation = newlocation2;
            }
            //再丢入实例
            List<Mimikko_tools.starlinkEntity> entities = new ArrayList<>();
            // Float copy of the point count, used as the divisor for the colour fraction k/size.
            float size = points.size();
            //一轮丢完
            float k = 0;
            for (Vector2f v : points) {
                Mimikko_tools.starlinkEntity entity = new Mimikko_tools.starlinkEntity(v);
                //规划符合预期了，开始设置
                //随机大小
                float ran3 = (float)Math.random();
                //按序号在两种颜色之间渐变
                Color newcolor = Misc.interpolateColor(colorfrom,colorto,k/size);
                // Fade-in grows by 0.1 per index (0.2, 0.3, 0.4 ...), so stars appear one after
                // another along the chain; sizemult falls in [0.6, 1.6) and linesizemult in [0.6,
                // 1.1), both from the same random value, so a large star also gets a thick line
                // end.
                entity.setColor(newcolor)
                        .setRotate(30f)
                        .setVel(Misc.getPointAtRadius(new Vector2f(),5f))
                        .setSizemultchange(-0.1f)
                        .setFadein_interv(0.2f+k*0.1f)
                        .setTime_interv(0.2f)
                        .setFadeout_interv(0.1f)
                        .setSizemult(0.6f+ran3)
                        .setLinesizemult(0.6f+ran3/2f);
                k++;
                entities.add(entity);
            }
            //添加到渲染层里
            Mimikko_starlink_render_spwenproj plugin = new Mimikko_starlink_render_spwenproj(entities,weapon);
            Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
        }
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {

    }

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        // Runs every frame but adds at most one listener per ship because hasListenerOfClass is
        // checked first, so the listener's weapon list is built from the ship's weapons at the
        // moment it is first added.
        if(weapon.getShip()!=null){
            ShipAPI ship = weapon.getShip();

            //目前做法是寻找是否有ship回复监听插件，没有就补一个
            if(!ship.hasListenerOfClass(Mimikko_kasutariri_largecanon_ammolistener.class)){
                ship.addListener(new Mimikko_kasutariri_largecanon_ammolistener(ship));
            }
        }
    }

    /**
     * Ship listener that never changes damage itself (every path returns null) and only uses hits
     * as a trigger to advance reloading on this weapon's mounts.
     */
    public static class Mimikko_kasutariri_largecanon_ammolistener implements DamageDealtModifier{
        ShipAPI ship;
        //记录最近使用的是那个,如果可以的话
        List<WeaponAPI> weapons = new ArrayList<>();

        public Mimikko_kasutariri_largecanon_ammolistener(ShipAPI ship){
            this.ship=ship;
            //加入自身武器
            for (WeaponAPI w : ship.getAllWeapons()) {
                // Only the weapon id is compared, so every mount of this weapon on the ship is
                // collected.
                if(w.getSpec().getWeaponId().contentEquals("mimikko_kasutariri_largecanon")){
                    weapons.add(w);
                }
            }
        }


        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            //只检测战舰
            if(target instanceof ShipAPI){
                ShipAPI enmship = (ShipAPI) target;
                // Hulks, fighters and dead ships are ignored, so only hits on living non-fighter
                // ships count.
                if(enmship.isHulk()||enmship.isFighter()||!enmship.isAlive())return null;
                if(param instanceof DamagingProjectileAPI){
                    DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
                    //没有武器的弹体就不管了
                    if(proj .getWeapon()==null)return null;
                    WeaponAPI w = proj.getWeapon();
                    // A hit from this weapon moves it to index 0, and a mount not yet in the list
                    // is inserted there; the list never holds duplicates because an existing entry
                    // is removed first.
                    if(w.getSpec().getWeaponId().contentEquals("mimikko_kasutariri_largecanon")){
                        if(weapons.contains(w)){
                            //移到首位
                            weapons.remove(w);
                            weapons.add(0,w);
                        }
                        else {
                            //添加首位咯
                            weapons.add(0,w);
                        }
                    }
                    //如果是能量武器
                    if(w.getSpec().getType().equals(WeaponAPI.WeaponType.ENERGY)){
                        //跳过正在射击或弹药已满的武器，其余的请求更新
                        for (WeaponAPI w2 : weapons) {
                            // Any energy weapon's hit triggers this, not only this weapon's; the
                            // first listed mount that is not firing and not at full ammo gets 1/30
                            // s of reload, then the method returns, so one hit boosts at most one
                            // mount, and none if all are firing or full.
                            if(!w2.isFiring()&&w2.getAmmoTracker().getAmmo()!=w2.getAmmoTracker().getMaxAmmo()){
                                updateReload(w2,1f/30f);
                                //每次命中只加速一门
                                return null;
                            }
                        }
                    }
                }
            }
            return null;
        }
        //把重载进度向前推进amount秒
        private static void  updateReload(WeaponAPI wea,float amount){
            // Progress at or below 0, or above 1, is left unchanged.
            if(wea.getAmmoTracker().getReloadProgress()<=0)return;
            //大于1说明已经满载了，没必要调整了
            if(wea.getAmmoTracker().getReloadProgress()>1)return;
            // time is the seconds one reload cycle takes (reloadSize ammo at ammoPerSecond); with
            // reloadSize 1 and 0.5 ammo per second, time is 2 s, so progress 0.4 and amount 1/30
            // give 1.2 s left, then 1.1667 s, fraction 0.5833 and stored progress about 0.4167.
            float time = wea.getAmmoTracker().getReloadSize()/wea.getAmmoTracker().getAmmoPerSecond();
            float progress = wea.getAmmoTracker().getReloadProgress();
            float remaintime = time * (1f-progress);
            float newtime = remaintime-amount;
            float newprogress = newtime/time;
            // The steps reduce to progress + amount/time; near the end of a cycle this can land
            // above 1, and the early return above then skips further boosts to that mount.
            wea.getAmmoTracker().setReloadProgress(1f-newprogress);
        }

    }

    /**
     * Every-frame combat plugin that owns one projectile and turns it toward a chosen enemy each
     * frame, removing itself once the projectile ends.
     */
    public static class Mimikko_aimingplugin extends BaseEveryFrameCombatPlugin {
        //ai弹体追踪专用
        String aimingid ="";
        DamagingProjectileAPI proj;
        CombatEntityAPI enm;
        /**
         * Base and current turn caps in degrees per second; the current value is recomputed from
         * the base each frame by refitTurnAcceleration, and the range pair works the same way.
         */
        float baseroratemax =360f;
        float roratemax =360f;
        float basetargetfindrange =1500f;
        float targetfindrange =1500f;

        public Mimikko_aimingplugin(DamagingProjectileAPI proj){
            this.proj =proj;
            aimingid =proj.getProjectileSpecId()+"_aimingid";
            // Needs a projectile with a weapon, as getWeapon() is dereferenced; the weapon's range
            // is used only for this first search, because refitTurnAcceleration overwrites
            // targetfindrange at the start of every advance call.
            this.targetfindrange = proj.getWeapon().getRange();
            //初次获取并登记
            enm = getNearestEnmMissileOrShip(proj,targetfindrange,targetfindrange,true);
        }

        @Override
        public void advance(float amount, List<InputEventAPI> events) {
            if(Global.getCombatEngine()==null)return;
            if(Global.getCombatEngine().isPaused())return;
            CombatEngineAPI engine = Global.getCombatEngine();
            //先尝试调整加速度
            refitTurnAcceleration();
            //无效了就不管了
            if(proj ==null||proj.isExpired()||proj.isFading()) {
                //这个弹体无了那么就去掉登记
                if(enm!=null){
                    // Setting the key to false frees this target for other shots of the same spec,
                    // since checkCustomData treats false the same as no tag.
                    enm.setCustomData(aimingid,false);
                }
                engine.removePlugin(this);
                return;
            }
            //寻找敌方导弹或战舰
            if(enm==null){
                // While no target exists the search repeats every frame.
                enm = getNearestEnmMissileOrShip(proj,targetfindrange,targetfindrange,true);
            }
            else {
                if(enm instanceof MissileAPI){
                    MissileAPI enmmissile = (MissileAPI) enm;
                    // A missile that fizzled, expired or already dealt damage is replaced by a
                    // fresh search for the nearest valid target.
                    if(enmmissile.isFizzling()||enmmissile.isExpired()||enmmissile.didDamage()){
                        //目标失效，换一个
                        enm = getNearestEnmMissileOrShip(proj,targetfindrange,targetfindrange,true);
                    }
                }
                // Checked after the missile branch, so a ship found as a replacement there is
                // validated in the same frame.
                if(enm instanceof ShipAPI){
                    ShipAPI enmship = (ShipAPI) enm;
                    if(enmship.isHulk()||!enmship.isAlive()){
                        //目标失效，换一个
                        enm = getNearestEnmMissileOrShip(proj,targetfindrange,targetfindrange,true);
                    }
                }

            }
            //还是无，那么就不干活了
            if(enm==null)return;
            //存在那么准备修正
            //敌方可能移动，预判目标下一帧的位置
            Vector2f enmlocation = new Vector2f(enm.getLocation().x,enm.getLocation().y);
            // One frame of lead: a target at (100, 0) moving at (60, 0) with amount 1/60 is aimed
            // at as if at (101, 0).
            Vector2f enmvelperaount = new Vector2f(enm.getVelocity().x * amount,enm.getVelocity().y * amount);
            Vector2f.add(enmlocation,enmvelperaount,enmlocation);
            Vector2f projlocation = proj.getLocation();
            Vector2f targetlocation = new Vector2f();
            //目标-出发=方向
            Vector2f.sub(enmlocation,projlocation,targetlocation);
            // The desired heading points from the projectile to the predicted point; the current
            // heading comes from its velocity, not its facing.
            float rotateto = Misc.getAngleInDegrees(targetlocation);
            float  rotatefrom = Misc.getAngleInDegrees(proj.getVelocity());

            float needrotate =rotatefrom-rotateto;
            // Wrapped into -180..180 so the shot turns the short way across the wrap point.
            if (needrotate > 180f) needrotate -= 360f; else if (needrotate < -180f) needrotate += 360f;
            //正数就是逆时针转
            //负则反之
            float rotatdirection = 1f;
            //反向转了，应该说是顺时针
            if(needrotate>0&&needrotate<=180f){
                // A positive gap means the target lies clockwise of the current heading, so the
                // turn is negative; for heading 10 and target 50 the gap is -40 and the turn stays
                // counterclockwise.
                rotatdirection = -1f;
            }
            //角度差太小就不转了
            if(Math.abs(needrotate)<0.1f)rotatdirection = 0f;
            Vector2f vel = new Vector2f(proj.getVelocity().x,proj.getVelocity().y);
            // The step is capped at both roratemax*amount and the remaining gap, so the shot never
            // overshoots: with roratemax 360 and amount 1/60 it turns at most 6 degrees, taking
            // the example from heading 10 to 16.
            VectorUtils.rotateAroundPivot(vel,new Vector2f(), rotatdirection*Math.min(roratemax*amount,Math.abs(needrotate)));
            // Facing and velocity turn by the same step so the sprite stays aligned with its
            // motion; rotating about the origin keeps the speed unchanged.
            proj.setFacing(proj.getFacing()+rotatdirection*Math.min(roratemax*amount,Math.abs(needrotate)));
            proj.getVelocity().set(vel);
        }
        /**
         * Only entities of the side opposite the given entity count as enemies. The first match seeds distancesq, and later
         * matches replace it only when strictly closer.
         */
        private  CombatEntityAPI  getNearestEnmMissileOrShip(CombatEntityAPI entity,float checkwidth,float checkgeight,boolean missilefirst){
            // Returns null when neither grid holds a valid, untagged enemy in the searched area
            // around the entity's location.
            CombatEntityAPI entity1 = null;
            float distancesq = 0;
            // With missilefirst, any valid missile wins over every ship however close the ship is;
            // ships are searched only when no missile qualified, and the else branch reverses that
            // priority.
            if(missilefirst){
                //找导弹
                Iterator<Object> missileIterator = Global.getCombatEngine().getMissileGrid().getCheckIterator(entity.getLocation(),checkwidth,checkgeight);
                if(missileIterator.hasNext()){
                    do {
                        MissileAPI newmissile = (MissileAPI) missileIterator.next();
                        //可能有蛇皮的导弹卡在里面如果不检查活的虽然几乎是特例，但是还是检查下
                        //没有过自定义标志
                        if(newmissile.getOwner()==1-entity.getOwner()&&!newmissile.isFizzling()&&!newmissile.isExpired()) {
                            // Missiles already tagged under this spec's key are skipped, so shots
                            // of one spec spread over different missiles.
                            if(!checkCustomData(newmissile)){
                                if(distancesq==0){
                                    entity1 = newmissile;
                                    distancesq=Misc.getDistanceSq(newmissile.getLocation(),entity.getLocation());
                                }
                                // Right after seeding, the same candidate is compared with itself,
                                // which changes nothing because the test is strictly less than.
                                float dis=Misc.getDistanceSq(newmissile.getLocation(),entity.getLocation());
                                if(dis<distancesq){
                                    distancesq =dis;
                                    entity1 = newmissile;
                                }
                            }
                        }

                    } while (missileIterator.hasNext());
                }
                //如果没有就找舰船
                if(entity1 == null){
                    // Reached only when no missile qualified, so distancesq is still 0 and the
                    // first valid ship seeds it afresh.
                    Iterator<Object> shipIterator = Global.getCombatEngine().getShipGrid().getCheckIterator(entity.getLocation(),checkwidth,checkgeight);
                    if(shipIterator.hasNext()){
                        do {
                            ShipAPI enmship = (ShipAPI) shipIterator.next();
                            //没有过自定义标志
                            if(enmship.getOwner()==1-entity.getOwner()&&!enmship.isHulk()&&enmship.isAlive()) {
                                // This class sets the key to true only on missiles and only to
                                // false on ships, so several shots of one spec can chase the same
                                // ship.
                                if(!checkCustomData(enmship)){
                                    if(distancesq==0){
                                        entity1 = enmship;
                                        distancesq=Misc.getDistanceSq(enmship.getLocation(),entity.getLocation());
                                    }
                                    float dis=Misc.getDistanceSq(enmship.getLocation(),entity.getLocation());
                                    if(dis<distancesq){
                                        distancesq =dis;
                                        entity1 = enmship;
                                    }
                                }
                            }

                        } while (shipIterator.hasNext());
                    }
                }
            }
            else {
                //找舰船
                Iterator<Object> shipIterator = Global.getCombatEngine().getShipGrid().getCheckIterator(entity.getLocation(),checkwidth,checkgeight);
                // Mirror of the missile-first search with the grids swapped; every call in this
                // class passes true, so none reaches this branch.
                if(shipIterator.hasNext()){
                    do {
                        ShipAPI enmship = (ShipAPI) shipIterator.next();
                        //没有过自定义标志
                        if(enmship.getOwner()==1-entity.getOwner()&&!enmship.isHulk()&&enmship.isAlive()) {
                            if(!checkCustomData(enmship)){
                                if(distancesq==0){
                                    entity1 = enmship;
                                    distancesq=Misc.getDistanceSq(enmship.getLocation(),entity.getLocation());
                                }
                                float dis=Misc.getDistanceSq(enmship.getLocation(),entity.getLocation());
                                if(dis<distancesq){
                                    distancesq =dis;
                                    entity1 = enmship;
                                }
                            }
                        }

                    } while (shipIterator.hasNext());
                }
                //没有就找导弹
                if(entity1 == null){
                    Iterator<Object> missileIterator = Global.getCombatEngine().getMissileGrid().getCheckIterator(entity.getLocation(),checkwidth,checkgeight);
                    if(missileIterator.hasNext()){
                        do {
                            MissileAPI newmissile = (MissileAPI) missileIterator.next();
                            //可能有蛇皮的导弹卡在里面如果不检查活的虽然几乎是特例，但是还是检查下
                            //没有过自定义标志
                            if(newmissile.getOwner()==1-entity.getOwner()&&!newmissile.isFizzling()&&!newmissile.isExpired()) {
                                if(!checkCustomData(newmissile)){
                                    if(distancesq==0){
                                        entity1 = newmissile;
                                        distancesq=Misc.getDistanceSq(newmissile.getLocation(),entity.getLocation());
                                    }
                                    float dis=Misc.getDistanceSq(newmissile.getLocation(),entity.getLocation());
                                    if(dis<distancesq){
                                        distancesq =dis;
                                        entity1 = newmissile;
                                    }
                                }
                            }

                        } while (missileIterator.hasNext());
                    }
                }
            }
            //找过，并且没有被跟踪则如实返回 (只有敌方导弹才有指定标记之说了
            if(entity1 instanceof MissileAPI){
                //登记aimingid
                entity1.setCustomData(aimingid,true);
            }
            // The returned missile is already tagged, so a call claims it for this spec.
            return entity1;
        }
        //是否存在有aimingid 的tag，不然就认为是未被登记
        private boolean checkCustomData (CombatEntityAPI entity){
            boolean b =false;
            // Only a Boolean value counts; a missing key or a value of another type reads as
            // untagged.
            Object o = entity.getCustomData().get(aimingid);
            if(o instanceof Boolean){
                b = (boolean)entity.getCustomData().get(aimingid);
            }
            return b;
        }

        private void refitTurnAcceleration(){
            ShipAPI ship = proj.getSource();
            MutableShipStatsAPI stat = ship.getMutableStats();
            // The turn cap is 360 run through the source ship's missile turn acceleration bonus,
            // and the search range becomes 1500 times one plus the flat missile guidance modifier,
            // e.g. a flat mod of 0.5 gives 2250.
            roratemax =stat.getMissileTurnAccelerationBonus().computeEffective(baseroratemax);
            //索敌范围按导弹制导的固定加成缩放
            targetfindrange = basetargetfindrange*(1f+stat.getMissileGuidance().getFlatMod());
        }
    }

    /**
     * Rendering plugin for one star chain: it advances each star, draws lines and stars, launches
     * the follow-up projectile from the chain's end, and expires once every star has been removed.
     */
    public static class Mimikko_starlink_render_spwenproj extends BaseCombatLayeredRenderingPlugin {
        WeaponAPI weapon;
        /**
         * Spec id of the follow-up projectile, which differs from the firing weapon's own id.
         */
        String weaponid ="mimikko_kasutariri_largecanon2";
        /**
         * Set by advance when the list becomes empty; the engine reads it through isExpired.
         */
        public boolean should_expired=false;
        public SpriteAPI star = Global.getSettings().getSprite("fx","starline_star");
        public SpriteAPI line = Global.getSettings().getSprite("fx","starline_line");
        /**
         * Assigned by reference, so stars removed in advance leave the list passed in by onFire.
         */
        List<Mimikko_tools.starlinkEntity> entities =new ArrayList<>();

        public Mimikko_starlink_render_spwenproj(List<Mimikko_tools.starlinkEntity> entities,WeaponAPI weapon){
            this.weapon = weapon;
            this.entities = entities;
            //层级设定在战舰之上
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        /**
         * advance checks this first, so stars freeze while the game is paused or no combat engine
         * exists.
         */
        public boolean shouldPause(){
            CombatEngineAPI engine = Global.getCombatEngine();
            if(engine==null)return  true;
            if(engine.isPaused())return true;
            return false;
        }

        @Override
        public float getRenderRadius() {
            // An unbounded radius keeps the chain drawn wherever it sits relative to the view.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_expired;
        }

        @Override
        public void advance(float amount) {
            if(shouldPause())return;
            //每次遍历实例，没有可以遍历了直接关闭
            if(entities.isEmpty()){
                should_expired = true;
                return;
            }
            //复制一份，遍历时可以从原列表删除
            List<starlinkEntity> snapshot = new ArrayList<>(entities);
            // The end-star test reads the live list rather than the copy, so it always checks
            // whichever star is last at that moment; removing stars mid-loop is only allowed
            // because the loop walks the copy.
            for (starlinkEntity entity : snapshot) {
                //终点直接补一炮
                if(entity ==entities.get(entities.size()-1)){
                    // haveexplosion makes the end star fire once, even though this check runs on
                    // every frame while its stage is 1.
                    if(entity.stage==1f){
                        //终点只炸一次
                        if(!entity.haveexplosion){
                            entity.haveexplosion =true;
                            //先补充个分形波
                            RippleDistortion Rip = new RippleDistortion();
                            Rip.setLocation(entity.location);
                            // Ripple of size 20, intensity 150 and 0.2 s life, flipped, passed to
                            // the distortion shader as a visual burst at the end star.
                            Rip.setIntensity(150f);
                            Rip.setLifetime(0.2f);
                            Rip.setFrameRate(300f);
                            Rip.setCurrentFrame(0f);
                            Rip.setSize(20f);
                            Rip.fadeInSize(0.05f);
                            Rip.fadeOutIntensity(0.25f);
                            Rip.flip(true);
                            DistortionShader.addDistortion(Rip);

                            // The shot is credited to the weapon and its ship, spawned at the end
                            // star, pointed along the weapon's current aim, with a zero vector as
                            // the extra velocity argument.
                            DamagingProjectileAPI proj = (DamagingProjectileAPI) Global.getCombatEngine().spawnProjectile(weapon.getShip(),weapon,weaponid,entity.location,weapon.getCurrAngle(),new Vector2f());
                            //把追踪插件放入
                            Mimikko_aimingplugin  plugin = new Mimikko_aimingplugin(proj);
                            Global.getCombatEngine().addPlugin(plugin);
                        }
                    }
                }
                if(entity.stage==3f){
                    // A stage-3 star leaves the list but still gets this frame's advance call,
                    // since the loop goes on with the copied entry.
                    entities.remove(entity);
                }
                entity.advance(amount);
            }
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            //先绘制线
            for (int i = 0; i < entities.size(); i++) {
                starlinkEntity entity1 = entities.get(i);
                // Lines join each star to the next, so n stars give n-1 lines; each line takes its
                // colour and alpha from its starting star.
                if(i+1<=entities.size()-1){
                    starlinkEntity entity2 = entities.get(i+1);
                    //颜色
                    Color color1 = entity1.color;
                    //透明
                    float alpha = entity1.alpha;
                    //出发点
                    Vector2f form = entity1.location;
                    //目的点
                    Vector2f to = entity2.location;
                    //起始角
                    float angle = Misc.getAngleInDegrees(form,to);
                    //距离
                    float range = Misc.getDistance(form,to);
                    //纹理按每128为一段沿x方向平铺
                    float segment = ((int)range/128f);
                    // The texture coordinate along the line grows with its length in units of 128,
                    // so longer lines cover more of the texture instead of stretching one copy.
                    float mod = range%128f;
                    float texcoord = mod/128f;
                    //确定末端
                    float uvpoint = segment+texcoord;
                    //粗细，两端分别取各自的
                    float sizemultfrom = entity1.linesizemult;
                    // Half-widths are 2*linesizemult at each end, so the quad tapers from one
                    // star's width to the next; multipliers 0.6 and 1.1 give widths of 2.4 and 4.4
                    // units.
                    float sizemultto = entity2.linesizemult;
                    //定位与起始点的中间
                    Vector2f renderlocation = new Vector2f(form.x+range/2,form.y);
                    // Placing a point range/2 along +x from form and rotating it about form by
                    // angle gives the segment's midpoint, around which the quad is drawn.
                    VectorUtils.rotateAroundPivot(renderlocation,form,angle);

                    glEnable(GL_TEXTURE_2D);
                    line.bindTexture();
                    glEnable(GL_BLEND);
                    // Additive blending: colour is added to what lies beneath, scaled by alpha.
                    glBlendFunc(GL_SRC_ALPHA,GL_ONE);
                    glPushMatrix();
                    // alpha passes through an unsigned byte, so entity alpha is read on a 0 to 255
                    // scale, not 0 to 1.
                    glColor4ub((byte) color1.getRed(),(byte) color1.getGreen(),(byte) color1.getBlue(),(byte) ((int) alpha));
                    glTranslatef(renderlocation.x,renderlocation.y,0f);
                    // After translating to the midpoint and rotating by the line angle, x from
                    // -range/2 to range/2 runs along the segment.
                    glRotatef(angle,0,0,1);
                    glBegin(GL_QUADS);
                    //左上
                    glTexCoord2f(0,0);
                    glVertex3f(-range/2,-2*sizemultfrom,0);
                    //右上
                    glTexCoord2f(uvpoint,0);
                    glVertex3f(range/2,-2*sizemultto,0);
                    //右下
                    glTexCoord2f(uvpoint,1);
                    glVertex3f(range/2,2*sizemultto,0);
                    //左下
                    glTexCoord2f(0,1);
                    glVertex3f(-range/2,2*sizemultfrom,0);
                    //离开来
                    glEnd();
                    // Each line pushes and pops its own matrix, so transforms do not build up from
                    // one line to the next.
                    glPopMatrix();

                }
            }
            //后绘制点，盖在线上面
            for (starlinkEntity entity1 : entities) {
                //坐标
                Vector2f lcoation = entity1.location;
                //颜色
                Color color = entity1.color;
                //透明
                float alpha = entity1.alpha;
                //朝向，只是需要翻滚起来，不需要什么其他
                float facing = entity1.facing;
                //大小倍率
                float sizemult = entity1.sizemult;


                //注意重定义texture2d
                glEnable(GL_TEXTURE_2D);
                // Stars are drawn after all lines so they cover the line ends; each is a square of
                // 32*sizemult units centred on its location and rotated by its facing, e.g.
                // sizemult 1.2 gives a 38.4-unit square.
                star.bindTexture();
                //开启混合
                glEnable(GL_BLEND);
                //加色混合
                glBlendFunc(GL_SRC_ALPHA,GL_ONE);
                //定住出发点
                glPushMatrix();
                //颜色赋予，这里设定颜色和alpha
                glColor4ub((byte) color.getRed(),(byte) color.getGreen(),(byte) color.getBlue(),(byte) ((int) alpha));
                //渲染位置
                glTranslatef(lcoation.x,lcoation.y,0f);
                //绕z轴旋转到朝向
                glRotatef(facing,0,0,1);
                //方块，顺时针
                glBegin(GL_QUADS);
                //左上
                glTexCoord2f(0,0);
                glVertex3f(-16*sizemult,-16*sizemult,0);
                //右上
                glTexCoord2f(1,0);
                glVertex3f(16*sizemult,-16*sizemult,0);
                //右下
                glTexCoord2f(1,1);
                glVertex3f(16*sizemult,16*sizemult,0);
                //左下
                glTexCoord2f(0,1);
                glVertex3f(-16*sizemult,16*sizemult,0);
                //离开来
                glEnd();
                glPopMatrix();

            }
        }
    }
}
