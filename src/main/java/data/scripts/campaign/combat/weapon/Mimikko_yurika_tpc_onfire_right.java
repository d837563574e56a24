/*
 * Drives a weapon effect in two parts: per-frame and on-fire hooks that spawn cyan-green arcs near
 * the weapon for four seconds after each shot, and one layered renderer per ship that builds a
 * glow from shots and grants a speed bonus. The renderer is created on the first frame with a live
 * ship and recorded under a custom-data key on the ship, which blocks duplicates. Shots reach it
 * through onFire. Ten counted shots with no gap of four seconds bring the glow up together with
 * the stat bonus. A four-second pause starts the fade, which returns the renderer to counting.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_yurika_tpc_onfire_right implements OnFireEffectPlugin, EveryFrameWeaponEffectPlugin
{
    /**
     * Arc fringe and core colors.
     */
    protected Color color1 = new Color(0, 224, 157, 131);
    protected Color color2 = new Color(124, 248, 215, 255);
    /**
     * Holds the renderer only for the instance that created it, so onFire from any other instance
     * has nothing to forward to.
     */
    public List<mimikko_yurika_onslaught_tpcleft_render> renders = new ArrayList();
    public IntervalUtil interv_EMP =  new IntervalUtil(0.2f, 0.3f);
    /**
     * Arcing window; expires after four seconds of advance with no onFire.
     */
    public IntervalUtil interv_TEST =  new IntervalUtil(4f, 4f);
    public Vector2f corelocation = new Vector2f();
    /**
     * Both timers tick only while this is true, so their progress pauses when no shots are being
     * fired.
     */
    public boolean EMP_KEY = false;
    
    @Override
    public void advance(float f, CombatEngineAPI cl, WeaponAPI wpn) 
    {
        if(Global.getCombatEngine() == null)
        {
            return;
        }
        // A dead ship gets no arcs and no renderer.
        if(!wpn.getShip().isAlive())
        {
            return;
        }
        //非开火后4s停止自电
        if(EMP_KEY)
        {
            interv_EMP.advance(f);
            interv_TEST.advance(f);
        }

        
        // The arc origin is 19 units below the weapon on the world y axis, whatever the ship's
        // facing. The endpoint is up to 40 units off on each axis; draws 0.5 and 1.0 give (+0,
        // +40).
        if(interv_EMP.intervalElapsed())
        {
            corelocation = new Vector2f(wpn.getLocation().x, wpn.getLocation().y - 19f);
            Vector2f newopint = new Vector2f(corelocation.x + (float)( Math.random() * 80f - 40f), corelocation.y + (float)( Math.random() * 80f - 40f));
            Global.getCombatEngine().spawnEmpArcVisual(corelocation, wpn.getShip(), newopint, wpn.getShip(), 1,
            color1, color2);
            interv_EMP.setInterval(0.2f, 0.3f);
        }
        // Ends arcing once four seconds of advance pass without a new shot.
        if(interv_TEST.intervalElapsed())
        {
            EMP_KEY = false;
        }
        // One renderer per ship: once the key is present, every later frame stops here.
        if(wpn.getShip().getCustomData().containsKey("mimikko_yurika_onslaught_tpcright_plugin"))
        {
            return;
        }
          
        mimikko_yurika_onslaught_tpcleft_render render = new mimikko_yurika_onslaught_tpcleft_render(wpn.getShip(), wpn);
        Global.getCombatEngine().addLayeredRenderingPlugin(render);
        renders.add(render);
        // Marked only after registration, so the check above skips creation from the next frame
        // on.
        wpn.getShip().setCustomData("mimikko_yurika_onslaught_tpcright_plugin", true);
    }

    @Override
    public void onFire(DamagingProjectileAPI dpapi, WeaponAPI wpn, CombatEngineAPI cl) 
    {
        // Counts the shot toward the glow and resets its fade timer.
        for(mimikko_yurika_onslaught_tpcleft_render render : renders)
        {
            if (render != null)
            {
                render.tpcFire();
            }
        }
        EMP_KEY = true;
        // Restarts the arc window so arcing lasts until four seconds after the most recent shot.
        interv_TEST.setInterval(4f, 4f);
    }
    
    /**
     * Per-ship glow with three states. IN turns shots into charge (alphamult_1), OUT drains the
     * charge and then raises the visible glow (alphamult_2) with a stat bonus, and FADEOUT drops
     * the bonus and dims until it can charge again.
     */
    public static class mimikko_yurika_onslaught_tpcleft_render extends BaseCombatLayeredRenderingPlugin
    {
        public enum State
        {
            IN,
            OUT,
            FADEOUT
        }
        
        private final ShipAPI ship;
        private final WeaponAPI weapon;
        public Vector2f shiplocation = new Vector2f();
        /**
         * Returned by isExpired, so a dead ship's renderer is removed by the engine.
         */
        public boolean should_exexpired = false;
        public float rotate = 0f;
        /**
         * Elapses four seconds after the last tpcFire and forces FADEOUT.
         */
        public IntervalUtil interv_fadeout =  new IntervalUtil(4f, 4f);
        /**
         * Both alphas range from 0 to 100; the size multipliers are the alphas over 100, refreshed
         * one frame behind.
         */
        public float alphamult_1 =  0f, sizemult_1 = 0f;
        public float alphamult_2 =  0f, sizemult_2 = 0f;
        public Color color_1 = new Color(255, 255, 255);
        public Vector2f renderlocation = new Vector2f();
        /**
         * Shot count while charging; ten are needed to light the glow.
         */
        public float PROJ_FIRE = 0f;
        public SpriteAPI mimikko_yurika_tpcfire_1 = Global.getSettings().getSprite("fx", "onslaught_yurika_fire_glow_2");
        private CombatEngineAPI engine = null;
        private State state = State.IN;
        
              
        public mimikko_yurika_onslaught_tpcleft_render(ShipAPI ship, WeaponAPI weapon)
        {
            this.ship = ship;
            this.weapon = weapon;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        /**
         * Each call keeps the glow alive by resetting the fade timer. Shots are counted only in
         * IN; in OUT or FADEOUT they do not change the state.
         */
        public void tpcFire()
        {
            interv_fadeout.setInterval(4f, 4f);

            if (state.equals(State.OUT))
            {
                return;
            }
            if(state.equals(State.IN))
            {
                PROJ_FIRE += 1f;
            }
        }
        
        /**
         * Pausing, a missing engine, or a ship out of play all skip the update.
         */
        public boolean shouldPause()
        {
            if (engine == null)
            {
                return true;
            } 
            else if (engine.isPaused())
            {
                return true;
            } 
            else if (!engine.isEntityInPlay(ship))
            {
                return true;
            } 
            return false;
        }

        @Override
        public float getRenderRadius()
        {
                // A maximum radius means the renderer is never culled for distance.
                return Float.MAX_VALUE;
        }

        public boolean isExpired() 
        {
            return should_exexpired;
        }

        @Override
        public void advance(float f)
        {
            engine = Global.getCombatEngine();
            if (shouldPause())
            {
                return;
            }
            // Only flags expiry; the rest of this frame's update still runs.
            if(!ship.isAlive())
            {
                should_exexpired = true;
            }
            interv_fadeout.advance(f);
            //size alpha
            sizemult_1 = (alphamult_1 / 100f);
            sizemult_2 = (alphamult_2 / 100f);
            // Rotation of 10 degrees per second, scaled by frame time.
            rotate += 10f * f;
            //淡出计时
            if(interv_fadeout.intervalElapsed())
            {
                state = State.FADEOUT;
                PROJ_FIRE = 0f;
            }
            if(state.equals(State.IN))
            {
                // The cap is 10 charge per counted shot, reached at 50 per second and snapped once
                // within 1%. With 5 shots the snap point is 49.5 and the value becomes 50.
                if(alphamult_1 >= (99f * (PROJ_FIRE / 10f)))
                {
                    //最大发射数限制 1 -> 10
                    alphamult_1 = 100f * (PROJ_FIRE / 10f);
                }
                else
                {
                    alphamult_1 += 50f * f;
                }
                // Moving to OUT needs at least ten shots, since nine cap the charge at 90.
                if(alphamult_1 >= 99f)
                {
                    state = State.OUT;
                }
            }
            else if(state.equals(State.OUT))
            {
                //main out
                if(alphamult_1 <= 1f)
                {
                    alphamult_1 = 0f;
                }
                else
                {
                    alphamult_1 -= 200f * f;
                }
                // Exact zero is reachable because the drain snaps values at or below 1 to 0. Only
                // then does the glow rise and the bonus apply.
                if(alphamult_1 == 0f)
                {
                    //表面循环 -> 再输出
                    if(alphamult_2 >= 99f)
                    {
                        // The glow rises 200 per second, about half a second from 0, and snaps to
                        // 100 once within 1.
                        alphamult_2 = 100f;
                    }
                    else
                    {
                        alphamult_2 += 200f * f;
                    }
                    //turn on
                    ship.getMutableStats().getMaxSpeed().modifyFlat("Mimikko_yurika_tpc_turnon_2", 20f);
                    // Reapplied each frame under one id, so the value is replaced rather than
                    // stacked. A different id would stack alongside it, giving +20 flat max speed
                    // and +20% acceleration per id.
                    ship.getMutableStats().getAcceleration().modifyPercent("Mimikko_yurika_tpc_turnon_2", 20f);
                }
            }
            else if(state.equals(State.FADEOUT))
            {
                // Removes only the modifiers under this renderer's own id.
                ship.getMutableStats().getMaxSpeed().unmodify("Mimikko_yurika_tpc_turnon_2");
                ship.getMutableStats().getAcceleration().unmodify("Mimikko_yurika_tpc_turnon_2");
                //main out
                if(alphamult_1 <= 1f)
                {
                    alphamult_1 = 0f;
                }
                else
                {
                    alphamult_1 -= 200f * f;
                }
                
                //表面循环 -> 再输出
                if(alphamult_2 <= 1f)
                {
                    alphamult_2 = 0f;
                    // Return to charging after the glow is fully out, with the shot count already
                    // at zero.
                    state = State.IN;
                }
                else
                {
                    alphamult_2 -= 200f * f;
                }
            }
        }

        @Override
        public void render(CombatEngineLayers cl, ViewportAPI viewport) 
        {
            // Skip drawing for a dead ship.
            if (!ship.isAlive())
            {
                return;
            }
            shiplocation = ship.getLocation();
            // The offset (71, 181) is in ship space with +y toward the nose; after rotating by
            // facing - 90, at facing 0 it becomes (181, -71), which is 181 ahead and 71 to the
            // right.
            renderlocation = Vector2f.add(ship.getLocation(), new Vector2f(71f, 181f), renderlocation);
            float facing = ship.getFacing() - 90f;
            renderlocation = VectorUtils.rotateAroundPivot(renderlocation, shiplocation, facing, renderlocation);
            //表面循环 -> 输出
            mimikko_yurika_tpcfire_1.setSize(96f * sizemult_2, 96f * sizemult_2);
            // Scale and alpha share alphamult_2, so at 25 the sprite is 24 by 24 at quarter alpha.
            mimikko_yurika_tpcfire_1.setAlphaMult(alphamult_2 / 100f);
            mimikko_yurika_tpcfire_1.setAngle(rotate);
            mimikko_yurika_tpcfire_1.renderAtCenter(renderlocation.x, renderlocation.y);
        }
    }
}
