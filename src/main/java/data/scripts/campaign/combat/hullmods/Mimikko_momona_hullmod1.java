/*
 * Gives a ship a time-warp defense in combat. A per-ship listener samples enemy projectiles inside
 * the ship's shield radius every 0.05 to 0.1 seconds and halves each one's speed once. It speeds
 * the ship's own clock by 10% per projectile, up to 20 projectiles, and for the player's ship
 * slows the battle clock by the inverse factor. While the effect is on, the ship's exact bounds
 * are swapped for a small 16-sided circle, and the saved outline is rebuilt when it ends. The
 * listener writes its state into two ship custom-data keys, which two layered rendering plugins
 * read to fade in a sprite overlay and a rotating textured ring.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_momona_hullmod1 extends BaseHullMod {
	/**
	 * Same string as the hull mod spec id looked up for the status label, and the prefix of every
	 * custom-data and modifier key used below.
	 */
	public static final String id = "mimikko_momona_hullmod";

	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		// Only when the "FantasyM" mod is enabled, and only if the variant lacks it,
		// "FantasyBasicMod" is added as a permanent mod.
		if(Mimikko_tools.isModEnable("FantasyM") && !stats.getVariant().hasHullMod("FantasyBasicMod")) {
			stats.getVariant().addPermaMod("FantasyBasicMod");
		}
	}
	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// The class check keeps repeated calls from stacking listeners or rendering plugins on the
		// same ship.
		if(!ship.hasListenerOfClass(Mimikko_momona_hullmod1listener.class)) {
			ship.addListener(new Mimikko_momona_hullmod1listener(ship));
			// This instance is registered only as a ship listener, where its DamageTakenModifier
			// side spawns hit particles; the drawing is done by the separate instances given to
			// the engine below.
			ship.addListener(new Mimikko_momona_hullmod1plugin(ship));
			// the render plugins belong to the battle engine only
			if(Global.getCombatEngine()!=null && Global.getCurrentState()==GameState.COMBAT) {
				Mimikko_momona_hullmod1plugin plugin = new Mimikko_momona_hullmod1plugin(ship);
				Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
				Mimikko_momona_hullmod2plugin plugin1 = new Mimikko_momona_hullmod2plugin(ship);
				Global.getCombatEngine().addLayeredRenderingPlugin(plugin1);
			}
		}
	}
	
	@Override
	public boolean isApplicableToShip(ShipAPI ship) {
		return true;
	}
	
	@Override
	public String getUnapplicableReason(ShipAPI ship) {
		return null;
	}
    
	@Override
	public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
	}
    
    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
    	// The stock description is suppressed because the section below supplies the text.
    	return false;
    }
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		// The description is built from this class's simple name, so renaming the class changes
		// which text is shown.
		Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);
	}
	
  	@Override
	public Color getBorderColor() {
		return Mimikko_color.MIMIKKO_MOMONA;
	}
	
  	@Override
	public Color getNameColor() {
		return Mimikko_color.MIMIKKO_MOMONA;
	}
	
	public static class Mimikko_momona_hullmod1listener implements AdvanceableListener {
		/**
		 * The ship whose bounds, time multiplier, jitter and custom data this listener drives.
		 */
		ShipAPI s;
		/**
		 * Whether the shrunken bounds are currently applied; refits happen only when this flips,
		 * not every frame.
		 */
		boolean effect = false;
		boolean init = false;
		float fade = 0f;
		/**
		 * Time gain per counted projectile; with the cap of 20 below, the largest ship multiplier
		 * is 1 + 20 * 0.1 = 3.
		 */
		public static float EFFECT_PER_PROJ = 0.1f;
		/**
		 * Temporal shell icon, reused as the status-line icon for the player.
		 */
		String sprite = Global.getSettings().getShipSystemSpec("temporalshell").getIconSpriteName();
		
		public Mimikko_momona_hullmod1listener(ShipAPI ship) {
			s = ship;
		}
	
		@Override
		public void advance(float amount) {
			// The original outline is captured on the first call, before any refit can replace it.
			if(!init) {
				init = true;
				initNewBounds();
			}
			if (Global.getCombatEngine().isPaused()) {
				return;
			}
			if (!Global.getCombatEngine().isEntityInPlay(s)) {
				return;
			}
			// Once the ship is a hulk or dead, the effect is turned off, the custom data that the
			// render plugins read is reset, the original hitbox is restored, the ship's and the
			// battle's time multipliers are cleared, and this listener removes itself, so this
			// branch runs at most once.
			if(!s.isHulk() && s.isAlive()){
				
			}else {
				{
					// Each of these steps undoes one thing the listener set up, so the ship leaves
					// the fight with its own outline and normal time.
					effect = false;
					s.setCustomData("mimikko_momona_hullmod", false);
					s.setCustomData("mimikko_momona_hullmod_effectlevel", 0f);
					refitOrigBounds();
					s.getMutableStats().getTimeMult().unmodify("mimikko_momona_hullmod");
					// The engine modifier is keyed by fleet member id, so each ship can clear only
					// its own entry.
					Global.getCombatEngine().getTimeMult().unmodify("mimikko_momona_hullmod_" + s.getFleetMemberId());
					s.removeListenerOfClass(this.getClass());
				}
				return;
			}
			
			// the player holds left shift to shrink the hitbox; AI ships keep it shrunk
			if(s == Global.getCombatEngine().getPlayerShip()) {
				if(Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
					if(!effect) {
						effect = true;
						refitNewBounds();
					}
				}else {
					if(effect) {
						effect = false;
						refitOrigBounds();
					}
				}
			}else {
				if(!effect) {
					effect = true;
					refitNewBounds();
				}
			}
			
			// Read every frame by the overlay plugin to decide whether its sprites fade in or out.
			s.setCustomData("mimikko_momona_hullmod", effect);
			
			updateTimemult(amount);
			
			if(s == Global.getCombatEngine().getPlayerShip()) {
				Global.getCombatEngine().maintainStatusForPlayerShip(this.getClass(), sprite, 
						Global.getSettings().getHullModSpec("mimikko_momona_hullmod").getDisplayName(), 
						"time flow altered +" + Math.round(effectcount * EFFECT_PER_PROJ * 100) + "%", false);
				
				if(effect){
					// Muffles game audio while the player holds the effect.
					Global.getSoundPlayer().applyLowPassFilter(0.75f, 0.5f);
				}
			}

		
			if(effect) {
				// Narrows the active shield arc to 3 degrees while the effect runs.
				if(s.getShield() != null) s.getShield().setActiveArc(3f);
				fade = Mimikko_tools.advanceFloat(fade, 0.8f, 0.3f, amount, true);
				
				s.setJitter(this.getClass(), 
						Mimikko_color.MIMIKKO_MOMONA, 
						0.1f + (effectcount/20f) * 0.9f, 
						1 + (int)(5f * effectcount/20f), 5f);
				
				s.setJitterUnder(this.getClass(), 
						Mimikko_color.MIMIKKO_MOMONA, 
						0.1f + (effectcount/20f) * 0.9f, 
						1 + (int)(5f * effectcount/20f), 10f);
			}else {
				fade = Mimikko_tools.advanceFloat(fade, 0f, 0.3f, amount, false);
			}
			// The fade value sets how far the ship is shifted toward transparent white.
			s.fadeToColor(this, new Color(255,255,255,0), 0.1f, 0.1f, fade);
		}
		
		/**
		 * l1 holds the circle outline and l2 the ship's outline, both as local points filled once
		 * by initNewBounds.
		 */
		List<Vector2f> l1 = new ArrayList<Vector2f>();
		List<Vector2f> l2 = new ArrayList<Vector2f>();
		private void initNewBounds() {
			// Sixteen points on a radius of 15 units, each turned by 360/16 = 22.5 degrees more
			// than the last, so point 4 sits at 90 degrees.
			int segment = 16;
			for(int i = 0; i < segment; i++) {
				Vector2f v = new Vector2f(0f, 15f);
				if(i == 0) {
					l1.add(v);
				}else {
					VectorUtils.rotateAroundPivot(v, Misc.ZERO, 360f/segment * i);
					l1.add(v);
				}
			}

			BoundsAPI b = s.getExactBounds();
			List<BoundsAPI.SegmentAPI> s1 = b.getOrigSegments();
			int i = 0;
			// The first segment adds its start and end points, and the unconditional add after it
			// appends its end point again; every later segment adds only its end point.
			for(BoundsAPI.SegmentAPI s : s1) {
				if(i == 0) {
					l2.add(s.getP1());
					l2.add(s.getP2());
					i++;
				}
				l2.add(s.getP2());
			}
		}
		
		private void refitNewBounds() {
			BoundsAPI b = s.getExactBounds();
			b.clear();
			// The first segment joins points 0 and 1, each later addSegment continues from the
			// previous end, and the closing segment back to point 0 is added on the last pass;
			// with 16 points this gives 16 segments.
			int size = l1.size()-1;
			b.addSegment(l1.get(0).x, l1.get(0).y, l1.get(1).x, l1.get(1).y);
			for(int i = 2; i <= size; i++) {
				Vector2f v = l1.get(i);
				b.addSegment(v.x, v.y);
				if(i == size) {
					b.addSegment(l1.get(0).x, l1.get(0).y);
				}
			}
			// Rebuilds the world-space segments from the new local points at the ship's current
			// position and facing, so collisions use them at once.
			b.update(s.getLocation(), s.getFacing());
		}
		
		private void refitOrigBounds() {
			BoundsAPI b = s.getExactBounds();
			b.clear();
			// Same chaining as refitNewBounds, over the saved outline; l2 needs at least two
			// points, which it has whenever the ship had one or more segments.
			int size = l2.size()-1;
			b.addSegment(l2.get(0).x, l2.get(0).y, l2.get(1).x, l2.get(1).y);
			for(int j = 2; j <= size; j++) {
				Vector2f v = l2.get(j);
				b.addSegment(v.x, v.y);
				if(j == size) {
					b.addSegment(l2.get(0).x, l2.get(0).y);
				}
			}
			b.update(s.getLocation(), s.getFacing());
		}
		
		/**
		 * Projectiles are counted on this randomized 0.05 to 0.1 second interval rather than every
		 * frame; effectcount keeps the last count in between.
		 */
		IntervalUtil countI = new IntervalUtil(0.05f, 0.1f);
		float effectcount = 0f;
		private void updateTimemult(float amount) {
			countI.advance(amount);
			if(countI.intervalElapsed()) {
				List<CombatEntityAPI> projs = getNearbyEnmProjList(s, s.getShieldRadiusEvenIfNoShield());
				slowDown(projs);
				effectcount = projs.size();
			}
			// The count is capped after it is stored, so 25 nearby projectiles still count as 20.
			if(effectcount >= 20) effectcount = 20;
			s.setCustomData("mimikko_momona_hullmod_effectlevel", effectcount);
			s.getMutableStats().getTimeMult().modifyMult("mimikko_momona_hullmod", 1f + effectcount * EFFECT_PER_PROJ);
			if(s == Global.getCombatEngine().getPlayerShip()) {
				// The battle clock gets the inverse of the ship's factor: 5 projectiles give the
				// ship 1.5 and the engine 1 / 1.5, about 0.67.
				Global.getCombatEngine().getTimeMult().modifyMult("mimikko_momona_hullmod_" + s.getFleetMemberId(), 1f /(1f + effectcount * EFFECT_PER_PROJ));
			}else {
				// AI ships clear their own engine-wide modifier every frame (it is keyed per ship),
				// so only the player ship's listener keeps the global time rate changed.
				Global.getCombatEngine().getTimeMult().
				unmodify("mimikko_momona_hullmod_" + s.getFleetMemberId());
			}
		}
		
		private List<CombatEntityAPI> getNearbyEnmProjList(CombatEntityAPI entity, float checkwidth){
			List<CombatEntityAPI> l1 = new ArrayList<CombatEntityAPI>();
			// The grid query covers a square whose side is twice the radius, centred on the
			// entity.
			Iterator<Object> i = Global.getCombatEngine().getAllObjectGrid().getCheckIterator(entity.getLocation(), checkwidth*2f, checkwidth*2f);
			if (i.hasNext()) {
				do {
					CombatEntityAPI enmentity = (CombatEntityAPI) i.next();
					// Only entities of the opposing owner are counted. The grid query returns a square area, so
					// the squared-distance check below trims it to a circle of the given radius.
					if (enmentity.getOwner() == 1 - entity.getOwner()) {
						if (!enmentity.isExpired()) {
							if(enmentity instanceof DamagingProjectileAPI){
								float distancesq = Misc.getDistanceSq(enmentity.getLocation(), entity.getLocation());
								if(distancesq <= checkwidth * checkwidth){
									l1.add(enmentity);
								}
							}
						}
					}
		        } while (i.hasNext());
			}
			return l1;
		}

		// halves each projectile's speed once, marking it so it is not slowed again
		private void slowDown(List<CombatEntityAPI> l1) {
			for(CombatEntityAPI entity : l1) {
				// The marker goes on the projectile, not the ship, so a projectile seen on later
				// intervals is counted again but slowed only once.
				if(!entity.getCustomData().containsKey("mimikko_momona_hullmod")) {
					entity.setCustomData("mimikko_momona_hullmod", true);
					entity.getVelocity().scale(0.5f);
				}
			}
		}
	}
	
	/**
	 * Draws a two-sprite overlay on the ship whose alpha follows the listener's active flag, and,
	 * as a damage modifier, adds particles where projectiles hit.
	 */
	public static class Mimikko_momona_hullmod1plugin extends BaseCombatLayeredRenderingPlugin implements DamageTakenModifier {
		public ShipAPI ship;
		public CombatEngineAPI engine;
		public boolean shuold_expired = false;
		boolean isactive = false;
		float effectlevel = 0f;
		Color color = Mimikko_color.MIMIKKO_MOMONA;
    	/**
    	 * The base sprite is drawn normally; the second is additive and tinted in the mod's
    	 * colour.
    	 */
    	SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_blackhole_1");
    	SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_blackhole_2");

		public Mimikko_momona_hullmod1plugin(ShipAPI ship) {
			this.ship = ship;
			this.layer = CombatEngineLayers.BELOW_PHASED_SHIPS_LAYER;
			this.engine = Global.getCombatEngine();
		}
		
		@Override
		public boolean shouldPause() {
			// Pausing while the ship is out of play also stops effectlevel from moving.
			if(engine == null) return true;
			if(engine.isPaused()) return true;
			if(!engine.isEntityInPlay(ship)) return true;
			return false;
		}
		
		@Override
		public float getRenderRadius() {
			// A large render radius keeps the engine from culling the overlay when the ship's
			// centre is off screen.
			return 10000f;
		}
		
		@Override
		public boolean isExpired() {
			return shuold_expired;
		}
		
		@Override
		public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			// Six particles, each drifting at speed 10 in a random direction for 2 seconds, mark
			// projectile hits on hull; shield hits and non-projectile damage get none.
			if(param instanceof DamagingProjectileAPI) {
				if(!shieldHit) {
					for(int i = 0; i < 6; i++){
						Global.getCombatEngine().addSmoothParticle(point, Misc.getPointAtRadius(Misc.ZERO, 10f), 10f, 1f, 2f, Mimikko_color.MIMIKKO_MOMONA);
					}
				}
			}
			// Returning null leaves the damage unchanged.
			return null;
		}
		
		@Override
		public void advance(float amount) {
			// A ship that has left play no longer runs its listener, so the battle's time rate
			// that its listener set is released here.
			if(engine != null && !engine.isEntityInPlay(ship)) engine.getTimeMult().unmodify("mimikko_momona_hullmod_" + ship.getFleetMemberId());
			if(shouldPause()) return;
			if(ship.isHulk() || !ship.isAlive()) {
				// Marks the plugin expired for the engine and also removes any listener of this
				// class from the ship.
				shuold_expired = true;
				ship.removeListenerOfClass(this.getClass());
			}
			
			isactive = false;
			// A missing key counts as inactive, which covers frames before the listener first
			// writes it.
			if(ship.getCustomData().get("mimikko_momona_hullmod") != null) {
				isactive = (Boolean)ship.getCustomData().get("mimikko_momona_hullmod");
			}
			
			if(isactive) {
				// effectlevel is moved toward 1 while active and toward 0 otherwise, at rate 1,
				// and is used directly as sprite alpha.
				effectlevel = Mimikko_tools.advanceFloat(effectlevel, 1f, 1f, amount, true);
			}else {
				effectlevel = Mimikko_tools.advanceFloat(effectlevel, 0f, 1f, amount, false);
			}
		}
		
		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {
			if (ship != null) {
				Vector2f location = ship.getLocation();
				sprite1.bindTexture();
				sprite1.setSize(75.7f, 75.7f);
				// Subtracting 90 degrees lines the sprite up with the ship's facing.
				sprite1.setAngle(ship.getFacing() - 90f);
				sprite1.setAlphaMult(effectlevel);
				sprite1.renderAtCenter(location.x, location.y);
				
				sprite2.bindTexture();
				sprite2.setSize(75.7f, 75.7f);
				sprite2.setAngle(ship.getFacing() - 90f);
				sprite2.setAdditiveBlend();
				sprite2.setColor(color);
				sprite2.setAlphaMult(effectlevel);
				sprite2.renderAtCenter(location.x, location.y);

			}
		}
	}
	
	/**
	 * Draws two textured rings around the shield centre that spin and scroll; they brighten only
	 * when more than five projectiles are counted.
	 */
	public static class Mimikko_momona_hullmod2plugin extends BaseCombatLayeredRenderingPlugin {
		public ShipAPI ship;
		public CombatEngineAPI engine;
		public boolean shuold_expired = false;
		boolean isactive = false;
		float effectlevel = 0f;
		Color color = new Color(255, 255, 255);
		SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_portal_texture1");
		SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_portal_texture2");

		public Mimikko_momona_hullmod2plugin(ShipAPI ship) {
			this.ship = ship;
			this.layer = CombatEngineLayers.BELOW_PHASED_SHIPS_LAYER;
			this.engine = Global.getCombatEngine();
		}
		
		@Override
		public boolean shouldPause() {
			if(engine == null) return true;
			if(engine.isPaused()) return true;
			if(!engine.isEntityInPlay(ship)) return true;
			return false;
        }
		
		@Override
		public float getRenderRadius() {
			return 10000f;
		}
		
		@Override
		public boolean isExpired() {
			return shuold_expired;
		}
		
		@Override
		public void advance(float amount) {
			if(shouldPause()) return;
			if(ship.isHulk() || !ship.isAlive()) {
				shuold_expired = true;
			}
			
			rotate1 += amount * 5f;
			rotate2 += amount * 10f;
			texturerun += amount * 0.1f;
			
			isactive = false;
			if(ship.getCustomData().get("mimikko_momona_hullmod_effectlevel") != null) {
				// Active once the stored count exceeds 5, that is, six or more projectiles.
				isactive = (Float)ship.getCustomData().get("mimikko_momona_hullmod_effectlevel") > 5f;
			}
			
			if(isactive) {
				effectlevel = Mimikko_tools.advanceFloat(effectlevel, 1f, 1f, amount, true);
			}else {
				// The inactive target is 0.1, so the rings stay faintly visible instead of
				// vanishing.
				effectlevel = Mimikko_tools.advanceFloat(effectlevel, 0.1f, 1f, amount, false);
			}
		}
		
		/**
		 * Ring spin in degrees, at 5 and 10 degrees per second, and the second ring's texture
		 * scroll at 0.1 per second.
		 */
		float rotate1 = 0f;
		float rotate2 = 0f;
		float texturerun = 0f;
		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {
			if (ship != null) {
				Vector2f location = ship.getShieldCenterEvenIfNoShield();
				float shieldradius = ship.getShieldRadiusEvenIfNoShield();
				// Each ring is drawn as 128 quads of 360 / 128 = 2.8125 degrees each.
				float totallong = 128f; 
                // The alpha byte is read by OpenGL as unsigned, so effectlevel 1 gives 255 and 0.5
                // gives 127.
                GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), 
                				(byte) color.getBlue(), (byte) (int)(effectlevel * 255));
                //line1
                Vector2f v1_1 = new Vector2f(shieldradius, 0);
                // The outer ring spans from the shield radius to 1.2 times it, so at radius 100 it
                // runs from 100 to 120.
                Vector2f v1_2 = new Vector2f(shieldradius * 1.2f, 0);
                Vector2f v2_1 = new Vector2f(v1_1);
                Vector2f v2_2 = new Vector2f(v1_2);
                // The second edge of the quad is the first edge turned by one step, so
                // neighbouring quads meet edge to edge.
                VectorUtils.rotateAroundPivot(v2_1, Misc.ZERO, 1f/totallong * 360f, v2_1);
                VectorUtils.rotateAroundPivot(v2_2, Misc.ZERO, 1f/totallong * 360f, v2_2);
                for(int i = 0; i < totallong; i++) {
                	GL11.glEnable(GL11.GL_TEXTURE_2D);
	                sprite1.bindTexture();
	                GL11.glEnable(GL11.GL_BLEND);
	                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	                GL11.glPushMatrix();
	                
	                // The texture's v coordinate runs i/128 to (i+1)/128, so the image wraps
	                // exactly once around the ring.
	                Vector2f u1_1 = new Vector2f(0, i/128f);
                    Vector2f u1_2 = new Vector2f(1, i/128f);
                    Vector2f u2_1 = new Vector2f(0, (i+1)/128f);
                    Vector2f u2_2 = new Vector2f(1, (i+1)/128f);
                    
                    GL11.glTranslatef(location.x, location.y, 0);
	                // Each quad is placed by turning the same template to its slot plus the
	                // current spin.
	                GL11.glRotatef(i/totallong * 360f + rotate1, 0f, 0f, 1f);
	                GL11.glBegin(GL11.GL_QUAD_STRIP);
	                GL11.glTexCoord2f(u1_1.x, u1_1.y);
	                GL11.glVertex3f(v1_1.x, v1_1.y, 0.0f);
	                GL11.glTexCoord2f(u1_2.x, u1_2.y);
	                GL11.glVertex3f(v1_2.x, v1_2.y, 0.0f);
	                GL11.glTexCoord2f(u2_1.x, u2_1.y);
	                GL11.glVertex3f(v2_1.x, v2_1.y, 0.0f);
	                GL11.glTexCoord2f(u2_2.x, u2_2.y);
	                GL11.glVertex3f(v2_2.x, v2_2.y, 0.0f);
	                GL11.glEnd();
	                GL11.glPopMatrix();
	                
                }
                //line2
                v1_1 = new Vector2f(shieldradius, 0);
                // The inner ring runs inward from the shield radius to 0.6 times it, so at radius
                // 100 it spans 60 to 100.
                v1_2 = new Vector2f(shieldradius * 0.6f, 0);
                v2_1 = new Vector2f(v1_1);
                v2_2 = new Vector2f(v1_2);
                VectorUtils.rotateAroundPivot(v2_1, Misc.ZERO, 1f/totallong * 360f, v2_1);
                VectorUtils.rotateAroundPivot(v2_2, Misc.ZERO, 1f/totallong * 360f, v2_2);
                for(int i = 0; i < totallong; i++) {
                	GL11.glEnable(GL11.GL_TEXTURE_2D);
	                sprite2.bindTexture();
	                GL11.glEnable(GL11.GL_BLEND);
	                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	                GL11.glPushMatrix();
	                
	                // Shifting the u coordinate by texturerun scrolls the texture across the
	                // band's width, from the shield radius toward the inner edge.
	                Vector2f u1_1 = new Vector2f(0 - texturerun, i/128f);
                    Vector2f u1_2 = new Vector2f(1 - texturerun, i/128f);
                    Vector2f u2_1 = new Vector2f(0 - texturerun, (i+1)/128f);
                    Vector2f u2_2 = new Vector2f(1 - texturerun, (i+1)/128f);
                    
                    GL11.glTranslatef(location.x, location.y, 0);
	                // This ring spins twice as fast as the outer one.
	                GL11.glRotatef(i/totallong * 360f + rotate2, 0f, 0f, 1f);
	                GL11.glBegin(GL11.GL_QUAD_STRIP);
	                GL11.glTexCoord2f(u1_1.x, u1_1.y);
	                GL11.glVertex3f(v1_1.x, v1_1.y, 0.0f);
	                GL11.glTexCoord2f(u1_2.x, u1_2.y);
	                GL11.glVertex3f(v1_2.x, v1_2.y, 0.0f);
	                GL11.glTexCoord2f(u2_1.x, u2_1.y);
	                GL11.glVertex3f(v2_1.x, v2_1.y, 0.0f);
	                GL11.glTexCoord2f(u2_2.x, u2_2.y);
	                GL11.glVertex3f(v2_2.x, v2_2.y, 0.0f);
	                GL11.glEnd();
	                GL11.glPopMatrix();
	                
                }
				
			}
		}
	}
}
