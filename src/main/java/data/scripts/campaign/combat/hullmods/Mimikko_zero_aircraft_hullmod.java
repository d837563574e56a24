/*
 * Adds a cyan, rotating glow to a ship that carries this hullmod. After the ship is created, the
 * hullmod attaches one Mimikko_zeroship_engineeffect_listener_1. Its advance runs two independent
 * random timers. Each time a timer fires while the ship is near the viewport, it registers a new
 * short-lived rendering plugin with the combat engine. Mimikko_zeroship_engineeffect_render_2
 * draws a small sprite on the ship's centre above ships, and
 * Mimikko_zeroship_engineeffect_render_1 draws a large and a small sprite at the first engine
 * under ships. Each plugin grows and fades in, then fades out, and marks itself expired so the
 * engine drops it.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zero_aircraft_hullmod extends BaseHullMod {

	public static final String id = "Mimikko_zero_aircraft_hullmod";
	
	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
		
	}
	
	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		
	}
	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The check keeps one listener per ship even if this method runs more than once for the
        // same ship; a second listener would double the spawn rate of both effects.
        if (!ship.hasListenerOfClass(Mimikko_zeroship_engineeffect_listener_1.class)) 
        {
            ship.addListener(new Mimikko_zeroship_engineeffect_listener_1(ship));
        }
	}

	@Override
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		return null;
	}
	
	/**
	 * Returning false hides the standard description, so the tooltip shows only the text added in
	 * addPostDescriptionSection.
	 */
	@Override
	public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
		return false;
	}
    
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship,float width, boolean isForModSpec) {
		// The text is looked up by this class's simple name, so renaming the class changes which
		// entries Mimikko_string returns.
		java.util.List<Mimikko_string.mmTextBuilder2> descriptions = Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1);
		Mimikko_string.addTooltipsByBuilder2(tooltip,descriptions, false);	
	}
	
    /**
     * Spawns the effect plugins on timers and keeps no reference to them; each plugin ends its own
     * life through isExpired.
     */
    public static class Mimikko_zeroship_engineeffect_listener_1 implements AdvanceableListener {
		
		private ShipAPI ship;
		
		/**
		 * time and time2 accumulate elapsed seconds, while time_intetv and time_intetv2 hold the
		 * current wait before the next spawn and are rerolled after each spawn.
		 */
		private float time = 0;
		private float time_intetv = 0.5f;	
		private float time2 = 0;
		private float time_intetv2 = 0.5f;
		
		public Mimikko_zeroship_engineeffect_listener_1(ShipAPI ship) {
			this.ship = ship;
		}

		@Override
		public void advance(float amount) {
            // Returning while paused stops both timers, so no spawns are due the moment the game
            // resumes.
            if (Global.getCombatEngine().isPaused()) 
            {
                return;
            }
            //船体位置特效
            {
                time2 += amount;
                if (time2 >= time_intetv2) 
                {
                    // Resetting to zero drops any overshoot past the interval; the next interval
                    // is then drawn from 0.5 up to 1.0 seconds.
                    time2 = 0;
                    //随机间隔
                    time_intetv2 = 0.5f + ((float) Math.random() * 0.5f);
                    //在视图内
                    if ( Global.getCombatEngine().getViewport().isNearViewport(ship.getLocation(), 1000f))
                    {
            		    // Spawned only when the ship is within 1000 units of the viewport, so
            		    // ships far off screen add no plugins.
            		    BaseCombatLayeredRenderingPlugin render =  new Mimikko_zeroship_engineeffect_render_2(ship);
            		    Global.getCombatEngine().addLayeredRenderingPlugin(render);                    	
                    }
                	
                }	
            }	
            //引擎残影
            {
                // The ship-body effect above has already been handled this frame, so these early
                // returns stop only the engine effect; render_1 draws at engine index 0, which is
                // why an empty engine list or a disabled first engine skips it.
                if (ship.getEngineController().getShipEngines().size() == 0) {
                    return;
                }
                if (ship.getEngineController().getShipEngines().get(0).isDisabled()) {
                    return;
                }
                // This timer does not advance while the first engine is disabled, so it resumes
                // from its stored value once the engine works again.
                time += amount;
                if (time >= time_intetv) 
                {
                    time = 0;
                    //随机间隔
                    time_intetv = 0.5f + ((float) Math.random() * 0.5f);
                    //在视图内
                    if ( Global.getCombatEngine().getViewport().isNearViewport(ship.getLocation(), 1000f))
                    {
            		    BaseCombatLayeredRenderingPlugin render =  new Mimikko_zeroship_engineeffect_render_1(ship);
            		    Global.getCombatEngine().addLayeredRenderingPlugin(render);                    	
                    }
                	
                }
            }

		}
	}

	/**
	 * Draws two additive copies of the sprite, one full size and one half size, centred on the
	 * first engine and spinning together. advance drives the lifetime: about 0.5 s of growth in
	 * state IN, then about 4 s of fading in state OUT before expiry.
	 */
	public static class Mimikko_zeroship_engineeffect_render_1 extends BaseCombatLayeredRenderingPlugin {
		
		private final ShipAPI ship;
		private CombatEngineAPI engine = null;
		/**
		 * Returned by isExpired; once it is true the engine may discard the plugin.
		 */
		public boolean should_exexpired = false;
	    public SpriteAPI sprite = Global.getSettings().getSprite("fx","mimikko_zeroship_effect");
	    public float rotate_1 = 0;
	    public Color color_3 = new Color(92,231,255,255);
	    /**
	     * alphamult_1 and sizemult_1 are percentages from 0 to 100 that scale the colour's alpha
	     * and the quad size, and locationmult_1 is the phase clock that ends state IN when it
	     * reaches 10.
	     */
	    public float alphamult_1 = 0;
	    public float sizemult_1 = 0;
	    public float locationmult_1 = 0;
        public enum State {
            IN,
            ON,
            OUT
        }	
        public State state = State.IN;
        
		public Mimikko_zeroship_engineeffect_render_1(ShipAPI ship) {
			this.ship = ship;
			// UNDER_SHIPS_LAYER puts this engine glow beneath hulls; render_2 uses the layer above
			// ships.
			layer =  CombatEngineLayers.UNDER_SHIPS_LAYER;
		}
		
		/**
		 * engine stays null until the first advance assigns it, so nothing animates before then; a
		 * ship that leaves play freezes the effect instead of expiring it, because advance returns
		 * before the isAlive check.
		 */
		public boolean shouldPause() {
			
			if(engine == null)
			{
				return true;
			}
			if(engine.isPaused())
			{
				return true;
			}
			if(!engine.isEntityInPlay(ship))
			{
				return true;
			}
			return false;
		}

		@Override
		public float getRenderRadius() {
			// An unbounded radius keeps the engine from culling this plugin by distance; the
			// spawn-time viewport check is the only distance limit.
			return Float.MAX_VALUE;
		}

		@Override
		public boolean isExpired() {
			return should_exexpired;
		}

		@Override
		public void advance(float amount) {
			
			// Fetched on every call so shouldPause tests the current combat engine.
			engine = Global.getCombatEngine();
			
			if(shouldPause()){
				return;
			}
			// Expiry is flagged, but the rest of this call still updates the animation.
			if(!ship.isAlive())
			{
				should_exexpired = true;
			}
			//旋转
			rotate_1 += amount * 60f;
			//状态变换
			if(state.equals(State.IN))
            {
                //显示速度
                if(alphamult_1 >= 98f)
                {
                    // Snaps to 100 once within 2 of it. At 200 per second, alpha passes 98 after
                    // about 0.49 s.
                    alphamult_1 = 100f;
                }
                else
                {
                   alphamult_1 += 200f * amount; 
                }
                if(sizemult_1 >= 99f)
                {
                    sizemult_1 = 100f;
                }
                else
                {
                   sizemult_1 += 200f * amount; 
                }
                //坐标更改
                locationmult_1 += 20f * amount;
                // Rising 20 per second, locationmult_1 reaches 10 after 0.5 s, when fade-in and
                // growth are about complete. The effect then switches to OUT, and sizemult_1 keeps
                // its last value from then on.
                if(locationmult_1 >= 10f)
                {
                    state = State.OUT;
                }  
            }
			else if(state.equals(State.OUT))
            {
                // Falling 25 per second from 100, alpha reaches 1 after about 3.96 s and is then
                // forced to exactly 0. The equality test below relies on that exact 0.
                if(alphamult_1 <= 1f)
                {
                    alphamult_1 = 0f;
                }
                else
                {
                   alphamult_1 -= 25f * amount; 
                }
                locationmult_1 += 40f * amount;
            }

            // An exact 0 comes only from the clamp in state OUT, since state IN only adds to
            // alpha.
            if(alphamult_1 == 0f)
            {
               should_exexpired = true; 
            }

		}	

        
		@Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        	
        	// The engine position is read on every frame, so the glow follows the engine as the
        	// ship moves and turns.
        	Vector2f renderlocatioon = ship.getEngineController().getShipEngines().get(0).getLocation();
        	
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            // GL_SRC_ALPHA with GL_ONE is additive blending, so the sprite brightens what lies
            // under it and its alpha acts as intensity.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

            GL11.glPushMatrix();
            
            {
                // Alpha is the colour's 255 scaled by the percentage; for example, 50 gives 127.5,
                // which the cast truncates to 127.
                GL11.glColor4ub(
                        (byte) (color_3.getRed()),
                        (byte) (color_3.getGreen()),
                        (byte) (color_3.getBlue()),
                        (byte) (color_3.getAlpha() * alphamult_1 / 100f)
                );
                float leftpos1 = renderlocatioon.x;
                float bottompos1 = renderlocatioon.y;

                // Translating before rotating spins the quad about its own centre at the engine
                // point, and rotate_1 grows 60 degrees per second.
                GL11.glTranslatef(leftpos1, bottompos1, 0);
                GL11.glRotatef(rotate_1, 0, 0, 1);

                GL11.glBegin(GL11.GL_QUAD_STRIP);
                {
                    // At sizemult_1 = 100 the quad spans -32 to 32, a 64-unit square. The vertex
                    // order suits GL_QUAD_STRIP, where the pairs (0,1) and (2,3) form one quad.
                    float sizemulteffect = sizemult_1 / 100f;
                    GL11.glTexCoord2f(0, 0);
                    GL11.glVertex3f(-32 * sizemulteffect, -32 * sizemulteffect, 0); //左上

                    GL11.glTexCoord2f(1, 0);
                    GL11.glVertex3f(32 * sizemulteffect, -32 * sizemulteffect, 0); //右上

                    GL11.glTexCoord2f(0, 1);
                    GL11.glVertex3f(-32 * sizemulteffect, 32 * sizemulteffect, 0); //左下

                    GL11.glTexCoord2f(1, 1);
                    GL11.glVertex3f(32 * sizemulteffect, 32 * sizemulteffect, 0); //右下
                }
                GL11.glEnd();

                
            }

            // Push and pop keep this translation and rotation from leaking into the second draw or
            // into other renderers.
            GL11.glPopMatrix();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

            GL11.glPushMatrix();
            
            {
                GL11.glColor4ub(
                        (byte) (color_3.getRed()),
                        (byte) (color_3.getGreen()),
                        (byte) (color_3.getBlue()),
                        (byte) (color_3.getAlpha() * alphamult_1 / 100f)
                );
                float leftpos1 = renderlocatioon.x;
                float bottompos1 = renderlocatioon.y;

                GL11.glTranslatef(leftpos1, bottompos1, 0);
                GL11.glRotatef(rotate_1, 0, 0, 1);

                GL11.glBegin(GL11.GL_QUAD_STRIP);
                {
                    // Dividing by 200 draws the second copy at half size, a 32-unit square at full
                    // growth, laid over the first for a brighter core.
                    float sizemulteffect = sizemult_1 / 200f;
                    GL11.glTexCoord2f(0, 0);
                    GL11.glVertex3f(-32 * sizemulteffect, -32 * sizemulteffect, 0); //左上

                    GL11.glTexCoord2f(1, 0);
                    GL11.glVertex3f(32 * sizemulteffect, -32 * sizemulteffect, 0); //右上

                    GL11.glTexCoord2f(0, 1);
                    GL11.glVertex3f(-32 * sizemulteffect, 32 * sizemulteffect, 0); //左下

                    GL11.glTexCoord2f(1, 1);
                    GL11.glVertex3f(32 * sizemulteffect, 32 * sizemulteffect, 0); //右下
                }
                GL11.glEnd();

                
            }

            GL11.glPopMatrix();

        }

    }
	
	/**
	 * Follows the same fade-in and fade-out timeline as render_1, but draws a single half-size
	 * copy above ships at the ship's centre.
	 */
	public static class Mimikko_zeroship_engineeffect_render_2 extends BaseCombatLayeredRenderingPlugin {
		
		private final ShipAPI ship;
		private CombatEngineAPI engine = null;
		public boolean should_exexpired = false;
	    public SpriteAPI sprite = Global.getSettings().getSprite("fx","mimikko_zeroship_effect");
	    public float rotate_1 = 0;
	    public Color color_3 = new Color(92,231,255,255);
	    public float alphamult_1 = 0;
	    public float sizemult_1 = 0;
	    public float locationmult_1 = 0;
        public enum State {
            IN,
            ON,
            OUT
        }	
        public State state = State.IN;
        
		public Mimikko_zeroship_engineeffect_render_2(ShipAPI ship) {
			this.ship = ship;
			// ABOVE_SHIPS_LAYER draws this glow over the hull.
			layer =  CombatEngineLayers.ABOVE_SHIPS_LAYER;
		}
		
		public boolean shouldPause() {
			
			if(engine == null)
			{
				return true;
			}
			if(engine.isPaused())
			{
				return true;
			}
			if(!engine.isEntityInPlay(ship))
			{
				return true;
			}
			return false;
		}

		@Override
		public float getRenderRadius() {
			return Float.MAX_VALUE;
		}

		@Override
		public boolean isExpired() {
			return should_exexpired;
		}

		@Override
		public void advance(float amount) {
			
			engine = Global.getCombatEngine();
			
			if(shouldPause()){
				return;
			}
			if(!ship.isAlive())
			{
				should_exexpired = true;
			}
			//旋转
			rotate_1 += amount * 60f;
			//状态变换
			if(state.equals(State.IN))
            {
                //显示速度
                if(alphamult_1 >= 98f)
                {
                    alphamult_1 = 100f;
                }
                else
                {
                   alphamult_1 += 200f * amount; 
                }
                if(sizemult_1 >= 99f)
                {
                    sizemult_1 = 100f;
                }
                else
                {
                   sizemult_1 += 200f * amount; 
                }
                //坐标更改
                locationmult_1 += 20f * amount;
                if(locationmult_1 >= 10f)
                {
                    state = State.OUT;
                }  
            }
			else if(state.equals(State.OUT))
            {
                if(alphamult_1 <= 1f)
                {
                    alphamult_1 = 0f;
                }
                else
                {
                   alphamult_1 -= 25f * amount; 
                }
                locationmult_1 += 40f * amount;
            }

            if(alphamult_1 == 0f)
            {
               should_exexpired = true; 
            }

		}	

        
		@Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        	
        	// Uses the ship's own location, so this plugin needs no engine and keeps drawing while
        	// engines are disabled.
        	Vector2f renderlocatioon = ship.getLocation();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

            GL11.glPushMatrix();
            
            {
                GL11.glColor4ub(
                        (byte) (color_3.getRed()),
                        (byte) (color_3.getGreen()),
                        (byte) (color_3.getBlue()),
                        (byte) (color_3.getAlpha() * alphamult_1 / 100f)
                );
                float leftpos1 = renderlocatioon.x;
                float bottompos1 = renderlocatioon.y;

                GL11.glTranslatef(leftpos1, bottompos1, 0);
                GL11.glRotatef(rotate_1, 0, 0, 1);

                GL11.glBegin(GL11.GL_QUAD_STRIP);
                {
                    // At sizemult_1 = 100 this quad spans -16 to 16.
                    float sizemulteffect = sizemult_1 / 200f;
                    GL11.glTexCoord2f(0, 0);
                    GL11.glVertex3f(-32 * sizemulteffect, -32 * sizemulteffect, 0); //左上

                    GL11.glTexCoord2f(1, 0);
                    GL11.glVertex3f(32 * sizemulteffect, -32 * sizemulteffect, 0); //右上

                    GL11.glTexCoord2f(0, 1);
                    GL11.glVertex3f(-32 * sizemulteffect, 32 * sizemulteffect, 0); //左下

                    GL11.glTexCoord2f(1, 1);
                    GL11.glVertex3f(32 * sizemulteffect, 32 * sizemulteffect, 0); //右下
                }
                GL11.glEnd();

                
            }

            GL11.glPopMatrix();

        }

    }

}
