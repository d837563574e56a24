/*
 * Defines a two-level officer skill for the piloted ship. Level1 adds a flat 8 to the ship's
 * "electronic_warfare_flat" dynamic mod. Level2 reshapes the shield and attaches
 * Mimikko_miruku_4_skill4_1. That listener forces an omni shield each frame. Once per second it
 * sums "electronic_warfare_flat" over every deployed member of the ship's side into effectmult,
 * which sets a flat soft-flux conversion bonus. Each qualifying hard-flux shield hit then spawns a
 * one-shot Mimikko_miruku_4_skill4_2 that removes up to effectmult hard flux, plus a
 * Mimikko_miruku_4_skill1_2_render plugin that draws a brief fading mark at the hit spot.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_miruku_4
{
    /**
     * Both levels read this id through getSkillLevel to decide the tooltip flag.
     */
    public static final String SKILL_ID = "Mimikko_miruku_4";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level)
        {
            // The listener in Level2 reads this value back with computeEffective(0), so a ship
            // whose only modifier here is this one contributes 8 to its side's total.
            stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id, 8f);
        }

        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id)
        {
            // Removing by the same id drops only this skill's contribution and leaves other
            // sources on the mod in place.
            stats.getDynamic().getMod("electronic_warfare_flat").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id){
        }

        @Override
        public String getEffectDescription(float level) {
            return "+}5%}战备值(CR)上限";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Level1 always passes false as the last argument, while Level2 derives it from the
            // skill level.
            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku", 4, false), false);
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
        /**组A**/
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level)
        {
            stats.getShieldTurnRateMult().modifyMult(id, 100f);//盾转瞬间
            stats.getShieldUnfoldRateMult().modifyMult(id, 100f);//盾展开瞬间
            // The cut is half of the hull spec's base arc, not of the current stat, so a
            // 360-degree spec gets a flat -180.
            stats.getShieldArcBonus().modifyFlat(id, - stats.getVariant().getHullSpec().getShieldSpec().getArc() * 0.5f);
            //减半举盾角度
            stats.getDynamic().getMod("shield_pierced_mult").modifyMult(id, 0f);//护盾不会被穿透
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            stats.getShieldTurnRateMult().unmodify(id);
            stats.getShieldUnfoldRateMult().unmodify(id);
            stats.getShieldArcBonus().unmodify(id);
            stats.getDynamic().getMod("shield_pierced_mult").unmodify(id);
        }

        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps repeated application from attaching a second listener to the
            // same ship.
            if (!ship.hasListenerOfClass(Mimikko_miruku_4_skill4_1.class)) {
                ship.addListener(new Mimikko_miruku_4_skill4_1(ship));
            }
        }

        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id){
            // Removes the listener by class, matching how it was added.
            ship.removeListenerOfClass(Mimikko_miruku_4_skill4_1.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // The flag is true while the officer's level in SKILL_ID is below 2.
            Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("miruku", 4, true), stats.getSkillLevel(SKILL_ID) < 2);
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

    //组A 1
    public static class Mimikko_miruku_4_skill4_1 implements AdvanceableListener,DamageTakenModifier
    {
        /**
         * Modifier id on the shield soft-flux conversion; because each refresh reuses it, a new
         * value replaces the old one instead of stacking.
         */
        String id = "mimikko_miruku_4_skill4_1";
        protected ShipAPI ship;
        float time = 0f;
        float time_interv = 1f;//n秒刷新一次护盾转软
        float time2 = 0f;
        float time_interv2 = 0.5f;//0.5秒进入CD
        boolean cooldown = true;
        /**
         * Holds the last summed electronic-warfare value. It stays 0 until the first refresh one
         * second after the listener starts, so hits in that first second create
         * Mimikko_miruku_4_skill4_2 with effect 0.
         */
        float effectmult = 0f;//提供的护盾转软率
        public Mimikko_miruku_4_skill4_1(ShipAPI ship)
        {
            this.ship = ship;
        }

        public void advance(float amount)
        {
            // Without a combat engine there is no fleet manager to read, so nothing runs.
            if(Global.getCombatEngine() == null) return;
            if(!ship.isAlive()) return;

            //秒切全向护盾
            if(ship.getShield() != null) ship.getShield().setType(ShieldAPI.ShieldType.OMNI);

            //CD动作
            time += amount;
            time2 += amount;
            if(time2 > this.time_interv2) cooldown = true;
            // The refresh happens at most once per time_interv. time is reset to 0, not reduced by
            // the interval, so any overshoot is dropped: 1.02 s restarts the count at 0.
            if(time >= this.time_interv)
            {
                time = 0f;
                float effect = 0f;
                // The sum covers every deployed member of the side the ship started on, including
                // this ship. Two deployed ships that carry only Level1's +8 give effect 16.
                for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getDeployedCopy())
                {
                    effect+=member.getStats().getDynamic().getMod("electronic_warfare_flat").computeEffective(0);
                }
                effectmult = effect;
                // Negative totals are clamped to 0 so neither the conversion bonus nor the later
                // hard-flux cut goes negative.
                if(effectmult <= 0f) effectmult = 0f;
                // Each point counts as 1%, so a total of 16 becomes +0.16 soft-flux conversion.
                ship.getMutableStats().getShieldSoftFluxConversion().modifyFlat(id, effectmult * 0.01f);//提供的护盾转软率
            }
        }

        /**
         * Only shield hits are watched. The hit is never altered: damage is left untouched and
         * null is always returned.
         */
        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if(shieldHit)
            {
                // Beam hits are skipped unless they force hard flux.
                if ((param instanceof BeamAPI) && !damage.isForceHardFlux()) return null;
                // Soft-flux damage is skipped too, so only hits that would deal hard flux go on.
                if(!damage.isSoftFlux())
                {
                    // Every qualifying hit adds its own one-shot listener, carrying effectmult as
                    // it stands at this moment.
                    ship.addListener(new Mimikko_miruku_4_skill4_2(ship,effectmult));//触发被动A2
                    //渲染部分
                    Vector2f v1 = new Vector2f();
                    // v1 is the hit point relative to the ship center.
                    Vector2f.sub(point, ship.getLocation(), v1);
                    // This is the angle from v1 to the origin, pointing from the hit back toward
                    // the ship center. A hit 100 units straight right gives v1 (100, 0) and facing
                    // 180.
                    float facing = Misc.getAngleInDegrees(v1, new Vector2f());
                    // The same offset goes into its own vector for the plugin. The plugin adds it
                    // to the ship's current location each frame, so the mark moves with the ship.
                    Vector2f render_point = new Vector2f();
                    Vector2f.sub(point, ship.getLocation(), render_point);
                    Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_miruku_4_skill1_2_render(ship,facing,render_point));
                    //渲染部分
                    cooldown = false;//X秒进入CD
                }
            }
            return null;
        }
    }

    //组A 2
    public static class Mimikko_miruku_4_skill4_2 implements DamageListener
    {
        String id = "mimikko_miruku_4_skill4_2";
        private ShipAPI ship;
        private float effect;
        public Mimikko_miruku_4_skill4_2(ShipAPI ship, float effect)
        {
            this.ship = ship;
            this.effect = effect;
        }

        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result)
        {
            // Only the shield part of the reported damage counts toward the cut.
            float damage = result.getDamageToShields();
            float damageshoulddecrease = this.effect;
            // The cut is capped at this report's shield damage. With effect 16, a report of 10
            // shield damage removes 10 and a report of 40 removes 16.
            if(damageshoulddecrease > damage) damageshoulddecrease = damage;
            FluxTrackerAPI tracker = ship.getFluxTracker();
            float hardflux = tracker.getHardFlux();
            // Hard flux drops by the capped amount but never below 0. For example, 5 hard flux
            // against a cap of 10 becomes 0.
            if(hardflux > damageshoulddecrease) tracker.setHardFlux(tracker.getHardFlux() - damageshoulddecrease);//降低硬幅
            else tracker.setHardFlux(0);
            // The listener removes itself after its first report, so each one acts once. A report
            // with no shield damage still uses it up with a cut of 0.
            ship.removeListenerOfClass(this.getClass());
        }
    }

    //组A 1 视觉渲染部分
    public static class Mimikko_miruku_4_skill1_2_render extends BaseCombatLayeredRenderingPlugin
    {
        private final ShipAPI ship;
        public Vector2f shiplocation = new Vector2f();
        /**
         * isExpired returns this flag, and advance sets it once alphamult_1 reaches 0.
         */
        public boolean should_exexpired = false;
        /**
         * Switches advance from fade-in to fade-out.
         */
        public boolean begin_exexpired = false;
        public float facing = 0f;
        /**
         * These are alpha percents of color_1 for the center quad, the inner ring and the outer
         * ring. Each starts at 2 and peaks at 80, which gives an alpha byte of 255*80/100 = 204.
         */
        public float alphamult_1 = 2f;
        public float alphamult_2 = 2f;
        public float alphamult_3 = 2f;
        public Vector2f render_point = new Vector2f();
        public Color color_1 = new Color(245, 237, 65, 255);
        public SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_miruko_partical1");
        public SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_miruko_partical2");
        private CombatEngineAPI engine = null;
        public Mimikko_miruku_4_skill1_2_render(ShipAPI ship, float facing, Vector2f render_point)
        {
            this.ship = ship;
            this.facing = facing;
            this.render_point = render_point;
            // Draws on the layer above ships.
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        @Override
        public boolean shouldPause() {
            // engine stays null until the first advance assigns it, so the plugin counts as paused
            // until then. It also pauses while combat is paused or the ship is out of play.
            if (engine == null) return true;
            if (engine.isPaused()) return true;
            if (!engine.isEntityInPlay(ship)) return true;
            return false;
        }

        @Override
        public float getRenderRadius()
        {
            // The maximum radius keeps the engine from culling the effect by distance to the view.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_exexpired;
        }

        @Override
        public void advance(float amount)
        {
            // The engine is fetched each frame before shouldPause reads it.
            engine = Global.getCombatEngine();
            if (shouldPause()) return;

            if(!begin_exexpired)
            {
                // Fade-in adds 300 percent points per second, one layer at a time. A value below
                // 78 grows; anything at or above 78 snaps to exactly 80. At 60 fps each step adds
                // 5, so the value runs 2, 7, ..., 77, 82 and then becomes 80 on the next frame.
                if(alphamult_1 <78) alphamult_1 += 300f * amount;
                else alphamult_1 = 80;

                // A layer starts only when the one before it is exactly 80, which the snap
                // guarantees.
                if(alphamult_1 == 80)
                {
                    if(alphamult_2 <78) alphamult_2 += 300f * amount;
                    else alphamult_2 = 80;
                }

                if(alphamult_2 == 80)
                {
                    if(alphamult_3 < 78) alphamult_3 += 300f * amount;
                    else alphamult_3 = 80;
                }
            }

            // All three layers at 80 start the fade-out. The check sits after the fade-in block,
            // so it can switch on the same frame the last layer arrives.
            if(alphamult_3 == 80) begin_exexpired = true;

            if(begin_exexpired)
            {
                // Fade-out lowers all three together at 100 per second. Since all start at 80 they
                // stay equal, and once alphamult_1 is 3 or less all are zeroed. From 80 this takes
                // about 0.77 s.
                if(alphamult_1 > 3f)
                {
                    alphamult_1 -= 100f * amount;
                    alphamult_2 -= 100f * amount;
                    alphamult_3 -= 100f * amount;
                }
                else
                {
                    alphamult_1 = 0f;
                    alphamult_2 = 0f;
                    alphamult_3 = 0f;
                }
            }

            // Reaching zero marks the plugin expired.
            if(alphamult_1 == 0f) should_exexpired = true;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport)
        {
            // Nothing is drawn while the ship is dead, but advance keeps the timers running.
            if(!ship.isAlive()) return;
            shiplocation = ship.getLocation();
            // The draw center is the ship's current location plus the stored hit offset.
            Vector2f rendercenter = new Vector2f(shiplocation.x + render_point.x, shiplocation.y + render_point.y);
            // These scale the 64-unit half-size: r1 gives a 12.8-unit center quad and r2 gives
            // 38.4-unit diamonds.
            float r1 = 0.1f;
            float r2 = 0.3f;
            float r3 = 1f;

            //开始渲染 中心圆特效
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite1.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glPushMatrix();
            // The alpha byte is 255 * alphamult / 100. Values above 127 wrap negative when cast to
            // byte, but glColor4ub reads the byte as unsigned, so 204 stays 204.
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(),
                    (byte) (int)(color_1.getAlpha() * alphamult_1/100f));
            // The quad is moved to the hit spot, spun by facing about z, then tilted -70 degrees
            // about y. Seen flat, the tilt shrinks its local x extent to cos 70, about 0.34.
            GL11.glTranslatef(rendercenter.x, rendercenter.y, 0.0f);
            GL11.glRotatef(facing, 0.0f, 0.0f, 1.0f);
            GL11.glRotatef(-70, 0.0f, 1.0f, 0.0f);
            // Strip vertices run bottom-left, bottom-right, top-left, top-right. Swapping the last
            // two would twist the strip into a bow-tie.
            GL11.glBegin(GL11.GL_QUAD_STRIP);
            {
                GL11.glTexCoord2f(0f, 0f);
                GL11.glVertex2f(-64f*r1, -64f*r1);
                GL11.glTexCoord2f(1f, 0f);
                GL11.glVertex2f(64f*r1, -64f*r1);
                GL11.glTexCoord2f(0f, 1f);
                GL11.glVertex2f(-64f*r1, 64f*r1);
                GL11.glTexCoord2f(1f, 1f);
                GL11.glVertex2f(64f*r1, 64f*r1);
            }
            GL11.glEnd();
            // Popping the matrix makes the next quad start from the untransformed state.
            GL11.glPopMatrix();
            //结束渲染 中心圆特效

            for (int i =0 ;i<4;i++)
            {
                //开始渲染 4个菱形特效
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                sprite2.bindTexture();
                GL11.glEnable(GL11.GL_BLEND);
                // Additive blending (source alpha, one) makes the diamonds brighten whatever lies
                // under them.
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
                // This ring places four diamonds at radius 5 at 30, 120, 210 and 300 degrees. The
                // offsets are not rotated by facing, so they stay fixed to the world axes.
                Vector2f v2 = new Vector2f(5f,0f);
                VectorUtils.rotateAroundPivot(v2,new Vector2f(), 30f + i * 90,v2);
                GL11.glPushMatrix();
                GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(),
                        (byte) (int)(color_1.getAlpha() * alphamult_2/100f));
                GL11.glTranslatef(rendercenter.x + v2.x, rendercenter.y + v2.y, 0.0f);
                GL11.glRotatef(facing, 0.0f, 0.0f, 1.0f);
                GL11.glRotatef(-70, 0.0f, 1.0f, 0.0f);
                GL11.glBegin(GL11.GL_QUAD_STRIP);
                {
                    GL11.glTexCoord2f(0f, 0f);
                    GL11.glVertex2f(-64f*r2, -64f*r2);
                    GL11.glTexCoord2f(1f, 0f);
                    GL11.glVertex2f(64f*r2, -64f*r2);
                    GL11.glTexCoord2f(0f, 1f);
                    GL11.glVertex2f(-64f*r2, 64f*r2);
                    GL11.glTexCoord2f(1f, 1f);
                    GL11.glVertex2f(64f*r2, 64f*r2);
                }
                GL11.glEnd();
                GL11.glPopMatrix();
                //结束渲染 4个菱形特效
            }

            for (int i =0 ;i<4;i++)
            {
                //开始渲染 4个菱形特效
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                sprite2.bindTexture();
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
                Vector2f v2 = new Vector2f(15f,0f);
                // This ring places four diamonds at radius 15 at 10, 170, -170 and -10 degrees,
                // forming two pairs on either side of the center along the world x axis.
                switch (i)
                {
                    case 0 ->VectorUtils.rotateAroundPivot(v2,new Vector2f(),10f,v2);
                    case 1 ->VectorUtils.rotateAroundPivot(v2,new Vector2f(), 170f,v2);
                    case 2 ->VectorUtils.rotateAroundPivot(v2,new Vector2f(), -170f,v2);
                    case 3 ->VectorUtils.rotateAroundPivot(v2,new Vector2f(), -10f,v2);
                }
                GL11.glPushMatrix();
                // The outer ring uses alphamult_3, so it is the last to appear during fade-in.
                GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(),
                        (byte) (int)(color_1.getAlpha() * alphamult_3/100f));
                GL11.glTranslatef(rendercenter.x + v2.x, rendercenter.y + v2.y, 0.0f);
                GL11.glRotatef(facing, 0.0f, 0.0f, 1.0f);
                GL11.glRotatef(-70, 0.0f, 1.0f, 0.0f);
                GL11.glBegin(GL11.GL_QUAD_STRIP);
                {
                    GL11.glTexCoord2f(0f, 0f);
                    GL11.glVertex2f(-64f*r2, -64f*r2);
                    GL11.glTexCoord2f(1f, 0f);
                    GL11.glVertex2f(64f*r2, -64f*r2);
                    GL11.glTexCoord2f(0f, 1f);
                    GL11.glVertex2f(-64f*r2, 64f*r2);
                    GL11.glTexCoord2f(1f, 1f);
                    GL11.glVertex2f(64f*r2, 64f*r2);
                }
                GL11.glEnd();
                GL11.glPopMatrix();
                //结束渲染 4个菱形特效
            }
        }
    }
}
