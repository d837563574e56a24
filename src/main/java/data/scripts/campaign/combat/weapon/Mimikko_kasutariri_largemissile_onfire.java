/*
 * Attaches a growing chain of star sprites to a fired projectile. onFire registers two render
 * plugins on the same projectile, and each grows its own chain. While the projectile flies without
 * having dealt damage, each plugin adds a star near the projectile every 1 to 1.5 seconds, puffs
 * nebula smoke around it and holds the firing weapon's cooldown at full. When a star's alpha
 * reaches exactly 1, a ripple plays there and a new projectile of a fixed weapon id is spawned
 * with an aiming plugin. render draws tapered, tiled lines between consecutive stars and then the
 * stars, and the plugin expires once its star list is empty.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools.starlinkEntity;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutariri_largemissile_onfire implements OnFireEffectPlugin, OnHitEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {

        // Both plugins track the same projectile but keep separate star lists and random timers,
        // so the projectile carries two independent chains.
        Mimikko_starlink_render_spwenproj2 plugin = new Mimikko_starlink_render_spwenproj2(projectile);
        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
        plugin = new Mimikko_starlink_render_spwenproj2(projectile);
        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
    }

    public static class Mimikko_starlink_render_spwenproj2 extends BaseCombatLayeredRenderingPlugin {
        public DamagingProjectileAPI proj;
        public WeaponAPI wea;
        String weaponid = "mimikko_kasutariri_largemissile2";
        public boolean should_expired = false;
        public SpriteAPI star = Global.getSettings().getSprite("fx", "starline_star");
        public SpriteAPI line = Global.getSettings().getSprite("fx", "starline_line");
        /**
         * Stars in spawn order; render joins each star to the next one in this list, so the order
         * decides which lines are drawn.
         */
        List<starlinkEntity> l1 = new ArrayList<>();


        /**
         * Seeding one star keeps the first advance call from finding the list empty and expiring
         * at once. If the projectile has no weapon, wea stays null and advance expires the plugin
         * on its first unpaused frame.
         */
        public Mimikko_starlink_render_spwenproj2(DamagingProjectileAPI proj) {
            this.proj = proj;
            if (proj.getWeapon() != null) {
                this.wea = proj.getWeapon();
            }
            starlinkEntity entity = createNewStarlinkEntity();
            l1.add(entity);

            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        /**
         * A missing combat engine counts as paused, so advance does nothing then.
         */
        public boolean shouldPause() {

            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine == null) return true;
            if (engine.isPaused()) {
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
            return should_expired;
        }

        float nebtime = 0f;
        float nebtime_interv = 0.1f;

        @Override
        public void advance(float amount) {
            if (this.shouldPause()) return;

            // An empty list only flags expiry; the rest of this frame still runs.
            if (l1.size() == 0) should_expired = true;
            if (this.wea == null) {
                this.should_expired = true;
                return;
            }

            // Resetting the remaining cooldown to the full cooldown every frame keeps the weapon
            // from firing again for as long as this plugin lives.
            this.wea.setRemainingCooldownTo(this.wea.getCooldown());

            nebtime += amount;

            if (nebtime >= nebtime_interv) {
                nebtime = 0f;
                float dur = 2f;
                float ran = (float) Math.random();

                // Every 0.1 s a 2-second nebula puff appears within 200 units of the projectile,
                // sized 100 to 200 by the random roll.
                Global.getCombatEngine().addNebulaSmoothParticle(Misc.getPointWithinRadius(this.proj.getLocation(), 200f)
                        , Misc.ZERO, (100f + (100f * ran)), 0.9f, (dur / 5f), (0f), dur, Mimikko_color.MIMIKKO_KASUTARIRI, false);

            }

            // Iterating a copy lets stage-3 stars be removed from l1 inside the loop without a
            // ConcurrentModificationException; a removed star still gets this frame's advance.
            List<starlinkEntity> l2 = new ArrayList<>(l1);
            for (starlinkEntity entity : l2) {

                // This is an exact float comparison, so a projectile is spawned on every frame
                // where the star's alpha is exactly 1.
                if (entity.alpha == 1f)  {
                    entity.haveexplosion = true;
                    spawnExtraproj(entity.location);
                }
                if (entity.stage == 3f) l1.remove(entity);
                entity.advance(amount);
            }
            //如果弹丸没有命中目标，并且弹丸还没有失效，才能施放连线
            if (!this.proj.didDamage() && !this.proj.isFading() && this.proj != null && !this.proj.isExpired()) {
                this.advanceSpawnproj(amount);
                return;
            }

        }

        /**
         * time_interv is re-rolled after each spawn to a value in [1, 1.5) seconds; a roll of 0.4
         * gives 1.2 s.
         */
        float time = 0f;
        float time_interv = 1f;

        public void advanceSpawnproj(float amount) {
            time += amount;
            if (time >= time_interv) {
                time = 0f;
                time_interv = 1f + ((float) Math.random() * 0.5f);

                starlinkEntity entity = createNewStarlinkEntity();
                l1.add(entity);
            }
        }

        private starlinkEntity createNewStarlinkEntity() {
            float range = 200f;
            // The location is copied into a new vector so the in-place add below does not move the
            // projectile itself.
            Vector2f l = new Vector2f(this.proj.getLocation().x, this.proj.getLocation().y);
            Vector2f vel = this.proj.getVelocity();
            // The star is centred on the projectile's position shifted by its velocity vector,
            // ahead of it along its path, then scattered within 200 units.
            Vector2f.add(l, vel, l);
            starlinkEntity entity = new starlinkEntity(Misc.getPointWithinRadius(l, range));
            // One random roll sizes both parts: the star multiplier lands in [1, 2) and the line
            // multiplier in [1, 1.5).
            float ran2 = (float) Math.random();
            entity.setColor(Mimikko_color.MIMIKKO_KASUTARIRI)
                    .setRotate(30f)
                    .setVel(Misc.getPointAtRadius(new Vector2f(), 5f))
                    .setSizemultchange(-0.1f)
                    .setFadein_interv(0.2f)
                    .setTime_interv(3f)
                    .setFadeout_interv(0.2f)
                    .setSizemult(1f + ran2)
                    .setLinesizemult(1f + ran2 / 2f);
            return entity;
        }

        public void spawnExtraproj(Vector2f location) {

            RippleDistortion Rip = new RippleDistortion();
            Rip.setLocation(location);
            Rip.setIntensity(150f);
            Rip.setLifetime(0.2f);
            Rip.setFrameRate(300f);
            Rip.setCurrentFrame(0);
            Rip.setSize(20f);
            Rip.fadeInSize(0.05f);
            Rip.fadeOutIntensity(0.25f);
            Rip.flip(true);
            DistortionShader.addDistortion(Rip);

            // The new projectile takes the parent's source, weapon and facing with zero velocity;
            // the cast assumes the spawned entity is a DamagingProjectileAPI, and the aiming
            // plugin from Mimikko_kasutariri_largecanon is then registered for it.
            DamagingProjectileAPI newproj = (DamagingProjectileAPI) Global.getCombatEngine().spawnProjectile(this.proj.getSource(), this.wea, weaponid, location, this.proj.getFacing(), new Vector2f());
            Mimikko_kasutariri_largecanon.Mimikko_aimingplugin plugin = new Mimikko_kasutariri_largecanon.Mimikko_aimingplugin(newproj);
            Global.getCombatEngine().addPlugin(plugin);

        }


        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {

            // Lines come first: star i is joined to star i+1, so n stars give n-1 lines.
            for (int i = 0; i < l1.size(); i++) {
                starlinkEntity entity1 = l1.get(i);
                if (i + 1 <= l1.size() - 1) {
                    starlinkEntity entity2 = l1.get(i + 1);
                    Color color1 = entity1.color;
                    float alpha = entity1.alpha;
                    Vector2f form = entity1.location;
                    Vector2f to = entity2.location;
                    float angle = Misc.getAngleInDegrees(form, to);
                    float range = Misc.getDistance(form, to);

                    //贴图按每128px一段平铺
                    float segment = (int) range / 128f;
                    float mod = range % 128f;
                    float texcoord = mod / 128f;

                    float uvpoint = segment + texcoord;

                    float sizemultfrom = entity1.linesizemult;
                    float sizemultto = entity2.linesizemult;

                    // Shifting half a length along +x and rotating about form by the line angle
                    // lands on the midpoint between the two stars, where the quad is centred.
                    Vector2f renderlocation = new Vector2f(form.x + (range / 2f), form.y);
                    VectorUtils.rotateAroundPivot(renderlocation, form, angle);
                    //将这个矩形渲染为材质
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    line.bindTexture();
                    GL11.glEnable(GL11.GL_BLEND);
                    // Additive blending makes overlapping lines and stars brighten instead of
                    // covering each other.
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
                    GL11.glPushMatrix();
                    // Colour and alpha come from the starting star only; alpha is truncated to int
                    // and sent as an unsigned byte.
                    GL11.glColor4ub((byte) color1.getRed(), (byte) color1.getGreen()
                            , (byte) color1.getBlue(), (byte) ((int) alpha));

                    GL11.glTranslatef(renderlocation.x, renderlocation.y, 0f);
                    GL11.glRotatef(angle, 0f, 0f, 1f);

                    GL11.glBegin(GL11.GL_QUADS);
                    //矩形以中心为原点的四个顶点坐标（ x， y）
                    GL11.glTexCoord2f(0f, 0f);
                    // Each end's half-height is 2 times that star's line multiplier, so the line
                    // tapers from one star's width to the next.
                    GL11.glVertex3f(-range / 2f, -2f * sizemultfrom, 0f);
                    GL11.glTexCoord2f(uvpoint, 0f);
                    GL11.glVertex3f(range / 2f, -2f * sizemultto, 0f);
                    GL11.glTexCoord2f(uvpoint, 1f);
                    GL11.glVertex3f(range / 2f, 2f * sizemultto, 0f);
                    GL11.glTexCoord2f(0f, 1f);
                    GL11.glVertex3f(-range / 2f, 2f * sizemultfrom, 0f);

                    GL11.glEnd();

                    GL11.glPopMatrix();

                }
            }

            for (starlinkEntity entity1 : l1) {

                Vector2f lcoation = entity1.location;

                Color color = entity1.color;
                float alpha = entity1.alpha;
                float facing = entity1.facing;

                float sizemult = entity1.sizemult;

                GL11.glEnable(GL11.GL_TEXTURE_2D);
                star.bindTexture();
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

                GL11.glPushMatrix();
                GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(), (byte) ((int) alpha));

                GL11.glTranslatef(lcoation.x, lcoation.y, 0f);
                GL11.glRotatef(facing, 0f, 0f, 1f);


                GL11.glBegin(GL11.GL_QUADS);
                //矩形以中心为原点的四个顶点坐标（ x， y）
                GL11.glTexCoord2f(0f, 0f);
                // Each star is a 32-unit square scaled by sizemult and turned by its facing;
                // sizemult 1.5 gives a 48-unit square.
                GL11.glVertex3f(-16f * sizemult, -16f * sizemult, 0f);
                GL11.glTexCoord2f(1f, 0f);
                GL11.glVertex3f(16f * sizemult, -16f * sizemult, 0f);
                GL11.glTexCoord2f(1f, 1f);
                GL11.glVertex3f(16f * sizemult, 16f * sizemult, 0f);
                GL11.glTexCoord2f(0f, 1f);
                GL11.glVertex3f(-16f * sizemult, 16f * sizemult, 0f);
                GL11.glEnd();

                GL11.glPopMatrix();
            }

        }
    }


    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
    }

}
