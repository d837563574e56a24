/*
 * Turns a ship's cargo and fuel capacity into missile strength and adds an explosion to missile
 * hits. Level1 reads the hull's base cargo and fuel, converts them together with any other
 * modifiers into missile ammo and missile damage percentages, then zeroes cargo and fuel under
 * SKILL_ID. Level2 attaches one DamageDealtModifier listener per ship after creation. On each
 * missile hit that listener spawns a fragmentation explosion at the hit point and adds a rendering
 * plugin that draws a rotating, fading glow there until its alpha reaches zero.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_nonona_2 {

    /**
     * Key for the cargo and fuel zeroing, separate from the per-call id used for the missile
     * bonuses. Mimikko_nonona_4 holds the same string, so both classes write the same cargo and
     * fuel modifier entries.
     */
    public static final String SKILL_ID="Mimikko_nonona_2";


	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {




		@Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		    // Without a variant there is no hull spec to read, so nothing is applied.
		    if(stats.getVariant()==null)return;
		    // 载货量转为导弹备弹，载油量转为导弹伤害，随后清空载货量和载油量
		    ShipVariantAPI v=stats.getVariant();
		    float c=v.getHullSpec().getCargo();
		    float f=v.getHullSpec().getFuel();
		    stats.getCargoMod().unmodify(SKILL_ID);
		    stats.getFuelMod().unmodify(SKILL_ID);
		    // computeEffective gives the capacity after every other modifier, and the base is
		    // added once more. Example: base cargo 100 with no other modifiers gives ammo 200 and
		    // +20 percent missile ammo, and base fuel 50 gives damage 100 and +5 percent missile
		    // damage, or +2.5 percent on a civilian ship.
		    float ammo=stats.getCargoMod().computeEffective(c)+c;
		    float damage=stats.getFuelMod().computeEffective(f)+f;
		    if(isCivilian(stats)){
		        damage*=0.5f;
		    }
		    stats.getMissileAmmoBonus().modifyPercent(id,ammo*0.1f);
		    stats.getMissileWeaponDamageMult().modifyPercent(id,damage*0.05f);
		    // The zero multipliers are keyed by SKILL_ID rather than id, so their unapply must use
		    // SKILL_ID. They are applied after the reads above so this skill's own zeroing is not
		    // counted. On a later reapply the earlier zeroing is removed before the reads, so
		    // the computed values stay the same as on the first apply.
		    stats.getCargoMod().modifyMult(SKILL_ID, 0f);
		    stats.getFuelMod().modifyMult(SKILL_ID, 0f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {


		    // Clears both key sets: the missile bonuses under the call's id and the zeroing under
		    // SKILL_ID, which restores cargo and fuel.
		    stats.getMissileAmmoBonus().unmodify(id);
		    stats.getMissileWeaponDamageMult().unmodify(id);
		    stats.getCargoMod().unmodify(SKILL_ID);
		    stats.getFuelMod().unmodify(SKILL_ID);
        }

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}


	    public String getEffectDescription(float level) {
	        return "";
	    }
	    @Override
	    public void createCustomDescription(MutableCharacterStatsAPI stats,
	        SkillSpecAPI skill, TooltipMakerAPI info, float width) {

	        init(stats, skill);
			Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("nonona",2,false),false);


	     }
	    public String getEffectPerLevelDescription() {
	        return null;
	    }
	    public LevelBasedEffect.ScopeDescription getScopeDescription() {
	        return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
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
			// The class check keeps one listener per ship even if this runs again or
			// Mimikko_nonona_4's Level2 has already attached the same class.
			if (!ship.hasListenerOfClass(mimikko_nonona_2_skill2_listener.class))
				ship.addListener(new mimikko_nonona_2_skill2_listener(ship));
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// Removes by class, so it also removes a listener that Mimikko_nonona_4's Level2
			// attached.
			ship.removeListenerOfClass(mimikko_nonona_2_skill2_listener.class);
		}


	    public String getEffectDescription(float level) {
	        return "";
	    }
	    @Override
	    public void createCustomDescription(MutableCharacterStatsAPI stats,
	        SkillSpecAPI skill, TooltipMakerAPI info, float width) {

	        init(stats, skill);
			// The literal equals SKILL_ID, and the last argument is true while the character's
			// level in it is below 2.
			Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",2,true),stats.getSkillLevel("Mimikko_nonona_2")<2);


	     }
	    public String getEffectPerLevelDescription() {
	        return null;
	    }
	    public LevelBasedEffect.ScopeDescription getScopeDescription() {
	        return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
	    }
}

	/**
	 * Holds the ship only to credit it as the source of the spawned explosions.
	 */
	public static class mimikko_nonona_2_skill2_listener implements DamageDealtModifier {
    	protected ShipAPI ship;
    	public mimikko_nonona_2_skill2_listener(ShipAPI ship) {
    		this.ship=ship;
    	}
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
                boolean shieldHit) {
            // Only missile hits trigger the effect. The hit's own damage is left unchanged, and
            // null is returned because nothing was modified.
            if (param instanceof MissileAPI) {
                final MissileAPI m = (MissileAPI) param;
    			Color c1=((MissileAPI)m).getSpec().getExplosionColor();
    			// The missile spec's explosion radius sizes both the explosion and the glow, while
    			// the explosion's damage comes from the damage this hit deals.
    			float sizemult=((MissileAPI)m).getSpec().getExplosionRadius();
    	        Global.getCombatEngine().spawnDamagingExplosion(createExplosionSpec(c1,damage.getDamage(),sizemult),ship,point);
    	        CombatLayeredRenderingPlugin plugin=new Mimikko_nonona_2_skill2_listener_render(point,sizemult);
    	    	Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
            }
            return null;
        }

        /**
         * Builds a half-damage fragmentation blast whose PROJECTILE_NO_FF collision class keeps it
         * off friendly ships. Example: a 300-damage hit from a missile with explosion radius 100
         * gives 150 damage at the center falling to 50, a radius of 80 and a core radius of 50,
         * lasting 0.5 seconds.
         */
        private DamagingExplosionSpec createExplosionSpec(Color c1,float soursedamage,float size) {
            float damage = soursedamage/2f;
            DamagingExplosionSpec spec = new DamagingExplosionSpec(0.5f, size*0.8f, size*0.5f,
                    damage, damage/3f, CollisionClass.PROJECTILE_NO_FF, CollisionClass.PROJECTILE_NO_FF, 3f, 3f, 0.3f, 100,
                    new Color(255, 255, 255, 255), c1);
            spec.setDamageType(DamageType.FRAGMENTATION);
            spec.setUseDetailedExplosion(true);
            spec.setSoundSetId("explosion_guardian");
            return spec;
        }
        /**
         * One glow per missile hit. The engine drops it once isExpired returns true.
         */
        public static class Mimikko_nonona_2_skill2_listener_render extends BaseCombatLayeredRenderingPlugin{
        	String id="Mimikko_nonona_2_skill2_listener_render";
        	private CombatEngineAPI engine = null;
        	float time= 0;
        	Color color_1=new Color(255,255,255);
        	Vector2f renderlocation=new Vector2f();
        	float size=1f;
        	/**
        	 * Set in advance one call after alphamult reaches 0, and reported by isExpired.
        	 */
        	boolean should_exexpired=false;
        	float rotate=0f;
        	/**
        	 * Opacity in percent, from 0 to 100, which scales color_1's alpha in render.
        	 */
        	float alphamult=1f;
        	public SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "paragon_nonona_weapon_hit_glow_1");
        	public Mimikko_nonona_2_skill2_listener_render(Vector2f renderlocation,float size) {
        		super();
        		layer=CombatEngineLayers.ABOVE_PARTICLES;
        		this.renderlocation=renderlocation;
        		this.size=size;
        	}
            @Override
            public boolean shouldPause() {
                // engine is only assigned in advance, so until the first advance the plugin counts
                // as paused.
                if (engine == null) return true;
                if (engine.isPaused()) {
                    return true;
                }
                return false;
            }
            @Override
			public float getRenderRadius() {
                // An unbounded radius keeps the glow from being culled wherever it sits relative
                // to the view.
                return Float.MAX_VALUE;
			}
            @Override
			public boolean isExpired() {
            	return should_exexpired;
			}

			@Override
			public void advance(float amount) {
            	engine= Global.getCombatEngine();
                if(shouldPause())return;

            	time+=amount;
            	// Spins at 60 degrees per second of unpaused time.
            	rotate+=amount*60;
            	// 前0.1秒淡入，之后淡出，透明度归零后结束
            	if(alphamult==0) {
            		should_exexpired=true;
            		return;
            	}
            	// Fades in at 500 per second for the first 0.1 seconds, so at steady frame rates
            	// alpha peaks near 50 (500 × 0.1). It then drops by 30 per second and snaps to 0
            	// below 3. Example: from 50 it takes about 1.6 seconds to reach 0, and the next
            	// call sets should_exexpired.
            	if(time<0.1f) {
            		if(alphamult<=97f)alphamult+=500*amount;
            		else alphamult=100f;
            	}
            	if(time>=0.1f) {
            		if(alphamult>=3f)alphamult-=30*amount;
            		else alphamult=0f;
            	}
			}
    		@Override
			public void render(CombatEngineLayers layer, ViewportAPI viewport)
    		{	float r=size*1.5f;
	        	GL11.glEnable(GL11.GL_TEXTURE_2D);
	        	sprite1.bindTexture();
	        	GL11.glEnable(GL11.GL_BLEND);
	        	GL11.glPushMatrix();
	        	// The alpha byte is the color's 255 scaled by alphamult percent, so an alphamult
	        	// of 50 gives 127.
	        	GL11.glColor4ub((byte)color_1.getRed(), (byte)color_1.getGreen(), (byte)color_1.getBlue(), (byte)((int)(color_1.getAlpha()*alphamult/100f)));
	        	GL11.glTranslatef(renderlocation.x, renderlocation.y, 0);
	        	GL11.glRotatef(rotate, 0, 0, 1);
	        	// The four vertices drawn as a quad strip form one square of side r centered on
	        	// the hit point, textured with the full sprite. Example: an explosion radius of
	        	// 100 gives r = 150 and corners at ±75.
	        	GL11.glBegin(GL11.GL_QUAD_STRIP);{
            	GL11.glTexCoord2f(0, 0);
            	GL11.glVertex3f(-0.5f*r, -0.5f*r, 0);
            	GL11.glTexCoord2f(1, 0);
            	GL11.glVertex3f(0.5f*r, -0.5f*r, 0);
            	GL11.glTexCoord2f(0, 1);
            	GL11.glVertex3f(-0.5f*r, 0.5f*r, 0);
            	GL11.glTexCoord2f(1, 1);
            	GL11.glVertex3f(0.5f*r, 0.5f*r, 0);
	        	}GL11.glEnd();
	        	// Popping the matrix keeps this translation and rotation out of later drawing.
	        	GL11.glPopMatrix();
    		}

        }
    }
}
