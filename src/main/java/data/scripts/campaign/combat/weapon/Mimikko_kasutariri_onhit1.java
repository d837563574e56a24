/*
 * On a hit, plays a fading two-sprite flash at the hit point and converts nearby pending shots
 * into aimed follow-ups. onHit registers the renderer, then scans every projectile in the engine:
 * each carrying one of two shot spec ids within 2000 units of the target is removed and replaced
 * at its position by a matching projectile facing the target, with a small explosion. The renderer
 * expires after one second while its two sprites fade at different rates.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutariri_onhit1 implements OnHitEffectPlugin {
    /**
     * Shared by every explosion call as the velocity, so writing to it would change the velocity
     * of later explosions.
     */
    public static final Vector2f ZERO = new Vector2f();
    public static final Color EFFECT_COLOR = new Color(216, 135, 248);
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {

        Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_kasutariri_onhit_rander(point));

        for (DamagingProjectileAPI proj : engine.getProjectiles()){
            // Projectiles without a spec id are skipped so the equals calls below cannot throw.
            if (proj.getProjectileSpecId() == null) continue;
            if (proj.getProjectileSpecId().equals("mimikko_kasutaria_weapon_shot")){
                Vector2f x1 = new Vector2f();
                x1 = Vector2f.sub(proj.getLocation() ,target.getLocation() , x1);
                // Distance is measured to the target's centre rather than the hit point, and a
                // shot exactly 2000 away still counts.
                float distance = (float) Math.sqrt(x1.lengthSquared());
                if (distance <= 2000f){
                    Vector2f vFrom = proj.getLocation();
                    Vector2f vTo = target.getLocation();

                    float to =  VectorUtils.getAngle(vFrom , vTo);
                    engine.spawnExplosion(vFrom , ZERO , EFFECT_COLOR , 20f, 1f);
                    // The replacement keeps the old shot's source and position and faces the
                    // target; the old shot is then removed so only the new one stays. The two spec
                    // ids differ, so each projectile is converted at most once per hit.
                    engine.spawnProjectile(proj.getSource() , null , "mimikko_kasutaria_weapon_3" , vFrom , to , null);
                    engine.removeEntity(proj);
                }
            }

            // Same conversion as above, but shot_2 projectiles become weapon_4.
            if (proj.getProjectileSpecId().equals("mimikko_kasutaria_weapon_shot_2")){
                Vector2f x1 = new Vector2f();
                x1 = Vector2f.sub(proj.getLocation() ,target.getLocation() , x1);
                float distance = (float) Math.sqrt(x1.lengthSquared());
                if (distance <= 2000f){
                    Vector2f vFrom = proj.getLocation();
                    Vector2f vTo = target.getLocation();
                    float to =  VectorUtils.getAngle(vFrom , vTo);
                    engine.spawnExplosion(vFrom , ZERO , EFFECT_COLOR , 20f, 1f);
                    engine.spawnProjectile(proj.getSource() , null , "mimikko_kasutaria_weapon_4" , vFrom , to , null);
                    engine.removeEntity(proj);
                }
            }
        }

    }




    public static class Mimikko_kasutariri_onhit_rander extends BaseCombatLayeredRenderingPlugin {

        public Vector2f hit_point;

        /**
         * The plugin flags itself expired on the first advance after a full second has
         * accumulated.
         */
        public IntervalUtil interv = new IntervalUtil(1f,1f);

        public SpriteAPI mimikko_kasutaria_onhit_1 = Global.getSettings().getSprite("fx","kasutaria_onhit_1");
        public SpriteAPI mimikko_kasutaria_onhit_2 = Global.getSettings().getSprite("fx","kasutaria_onhit_2");

        public Color color_1 = new Color(166,255,247,255);
        public float rotate_1 = 0f;
        /**
         * Fade values are percentages of the sprite colour's alpha, starting at 100.
         */
        public float fademult_1 = 100f;
        public Color color_2 = new Color(186,248,240,255);
        public float fademult_2 = 100f;
        public boolean should_down = false;


        public Mimikko_kasutariri_onhit_rander(Vector2f hit_point){
            this.hit_point = hit_point;
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        @Override
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_down;
        }

        @Override
        public void advance(float amount) {

            interv.advance(amount);

            if (interv.intervalElapsed()) should_down =true;

            // Sprite 1 fades at 100 per second and is near 0 at expiry, while sprite 2 fades at 50
            // per second and is still near 50 when removed. After 0.5 s, sprite 1's alpha is 255 ×
            // 50/100 = 127.
            fademult_1 -= 100f * amount;
            fademult_2 -= 50f * amount;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {

            // The first sprite is a 300-unit square centred on the hit point and turned by
            // rotate_1.
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_kasutaria_onhit_1.bindTexture();
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) ((int) (color_1.getAlpha() * fademult_1/100f)));
            GL11.glTranslatef(hit_point.x, hit_point.y, 0f);
            GL11.glRotatef(rotate_1, 0f, 0f, 1f);
            // Blending is enabled without setting a blend function here, so whichever function is
            // current in GL applies.
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0.0F, 0.0F);
            GL11.glVertex2f(-150f, -150f);
            GL11.glTexCoord2f(1.0F, 0.0F);
            GL11.glVertex2f(150f, -150f);
            GL11.glTexCoord2f(1.0F, 1.0F);
            GL11.glVertex2f(150f, 150f);
            GL11.glTexCoord2f(0.0F, 1.0F);
            GL11.glVertex2f(-150f, 150f);
            GL11.glEnd();

            GL11.glPopMatrix();


            // The second sprite is an unrotated 80-unit square at the same point, drawn over the
            // first.
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_kasutaria_onhit_2.bindTexture();
            GL11.glColor4ub((byte) color_2.getRed(), (byte) color_2.getGreen(), (byte) color_2.getBlue(), (byte) ((int) (color_2.getAlpha()* fademult_2/100f)));
            GL11.glTranslatef(hit_point.x, hit_point.y, 0f);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0.0F, 0.0F);
            GL11.glVertex2f(-40f, -40f);
            GL11.glTexCoord2f(1.0F, 0.0F);
            GL11.glVertex2f(40f, -40f);
            GL11.glTexCoord2f(1.0F, 1.0F);
            GL11.glVertex2f(40f, 40f);
            GL11.glTexCoord2f(0.0F, 1.0F);
            GL11.glVertex2f(-40f, 40f);
            GL11.glEnd();

            GL11.glPopMatrix();

        }
    }
}
