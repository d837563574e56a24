/*
 * Gives a ship a dash system. While the system charges in, it makes sure a boost listener is
 * attached to the ship. Near full effect, it throws the ship toward the mouse target at a fixed
 * speed. As it winds down, it hands the listener six more seconds of engine bonus, starts a radar
 * pulse and stops enemy missiles nearby from turning. The use_key flag carries a charge-in through
 * to its wind-down, so each activation grants the boost once. A per-ship renderer leaves
 * afterimages while the system is active, and the radar pulse's shader program is built once and
 * its id kept in Mimikko_color for later pulses.
 */
package data.scripts.campaign.combat.shipsystem;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemSpecAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.boxutil.util.ShaderUtil;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;
import org.lwjgl.util.vector.Vector2f;

public class Mimikkoex_scholar_system extends BaseShipSystemScript {
    public final String systemid = "mimikkoex_scholar_system";
    /**
     * Resolves to "Mimikkoex_scholar_system_effect". The listener uses it as the key for every
     * stat and missile modifier, so its unmodify calls undo exactly the bonuses it applied.
     */
    public final String id = this.getClass().getSimpleName() + "_effect";

    /**
     * Percent bonus: 50 makes acceleration and deceleration 1.5 times their value while the boost
     * lasts.
     */
    public static final float AC_BOUNES = 50F;
    /**
     * Flat bonus added to max speed; a ship with a top speed of 100 reaches 120 while boosted.
     */
    public static final float SPEED_BOUNES = 20F;
    public static final float RANGE = 1000f;

    /**
     * Set during IN and consumed during OUT. apply runs every frame of OUT, so without this flag
     * applyUse would fire on each of those frames.
     */
    boolean use_key = false;

    /**
     * Shared by the afterimages and passed as the radar pulse's base colour.
     */
    public static final Color color = new Color(0, 234, 255);

    /**
     * Lives on the ship for as long as the ship exists. apply adds at most one, and applyUse
     * stacks time onto it rather than creating new listeners.
     */
    public class Mimikkoex_scholar_system_listener implements AdvanceableListener {
        ShipAPI ship;
        float range;
        /**
         * Seconds of engine bonus left; zero or below means no bonus.
         */
        float ac_time = 0f;
        public Mimikkoex_scholar_system_listener(ShipAPI ship){
            this.ship = ship;
            range = 500;
            // computeEffective(0) applies the ship's system regen bonus to a base of 0, so with no
            // flat part it adds nothing and range stays 1000.
            float rangemodyfer = ship.getMutableStats().getSystemRegenBonus().computeEffective(0);
            range = RANGE + rangemodyfer;
        }

        @Override
        public void advance(float amount) {
            MutableShipStatsAPI stats = ship.getMutableStats();
            // The bonuses are still applied on the frame where ac_time crosses zero. For example,
            // 0.01 s left with a 0.016 s frame gives -0.006, and the stats are only unmodified on
            // the next frame.
            if(ac_time > 0) {
                ac_time -= amount;
                stats.getAcceleration().modifyPercent(id, AC_BOUNES);
                stats.getDeceleration().modifyPercent(id, AC_BOUNES);
                stats.getMaxSpeed().modifyFlat(id, SPEED_BOUNES);
            }else{
                // Clamps a negative remainder to zero so that the next applyUse adds a full six
                // seconds.
                ac_time = 0f;
                ship.setCustomData("$mimikko_scholar_system_key",false);
                stats.getAcceleration().unmodify(id);
                stats.getDeceleration().unmodify(id);
                stats.getMaxSpeed().unmodify(id);
            }
            // Checked again after the decrement, so the custom-data key stays true only while time
            // remains after this frame.
            if(ac_time > 0){
                ship.setCustomData("$mimikko_scholar_system_key",true);
                if(ship == Global.getCombatEngine().getPlayerShip()){
                    ShipSystemSpecAPI systemspec = Global.getSettings().getShipSystemSpec(systemid);
                    // Math.round turns 5.6 s remaining into "6s".
                    Global.getCombatEngine().maintainStatusForPlayerShip(this, systemspec.getIconSpriteName(), systemspec.getName(), "increased engine power :" + Math.round(ac_time) + 's',false);
                }
            }
        }
        public void applyUse(){
            // Adds to the time rather than replacing it: using the system again with 2 s left
            // gives 8 s.
            ac_time += 6f;
            setMissileDisable();
        }
        private void setMissileDisable(){
            // Pulse arguments in order: a 1024-unit quad, highlight boost 1, base alpha 0.2, a
            // scan running from 0 to 1 at 1 per second, then fading at 0.33 per second.
            addRadarEffect plugin = new addRadarEffect(ship, 1024, 0.1f, 0.05f, 1f, 0.2f, Global.getSettings().getSprite("fx","mimikko_scholar_system_glow"), 0f, 1f, 1f,color,0.33f);
            Global.getCombatEngine().addLayeredRenderingPlugin(plugin);

            // hostile missiles in range lose their ability to turn
            List<MissileAPI> nearbyMissiles = Mimikko_tools.getNearbymissilewithpoint(ship.getLocation(), range);
            // Missiles owned by the ship's own side are skipped, and every other missile in range
            // gets a turn rate multiplier of 0 under this script's id; nothing here ever removes
            // that modifier.
            for(MissileAPI m : nearbyMissiles){
                // Ownership is compared by side number, so allied missiles are exempt as well as
                // the ship's own.
                if(m.getOwner() == ship.getOwner()) continue;
                m.getEngineStats().getMaxTurnRate().modifyMult(id,0);
            }
        }
    }
    /**
     * Added once per ship by apply, and expires when the ship dies.
     */
    public static class Mimikkoex_scholar_system_renderplugin extends BaseCombatLayeredRenderingPlugin {
        private final ShipAPI ship;
        public boolean should_exexpired = false;
        public Color color_1 = new Color(255,255,255,255);
        private CombatEngineAPI engine = null;

        /**
         * Afterimages still fading; each frame the list is rebuilt without those whose
         * shouldrender has gone false.
         */
        List<Mimikko_tools.renderEntity> entities = new ArrayList<>();

        public Mimikkoex_scholar_system_renderplugin(ShipAPI ship){
            this.ship = ship;
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
            this.engine = Global.getCombatEngine();
        }
        /**
         * Also freezes afterimage aging while the game is paused or the ship has left play.
         */
        public boolean shouldPause(){
            if(engine == null) return true;
            if(engine.isPaused()) return true;
            if(!engine.isEntityInPlay(this.ship)) return true;
            return false;
        }
        /**
         * Effectively never culled, because afterimages can trail far from the ship.
         */
        public float getRenderRadius(){
            return Float.MAX_VALUE;
        }
        public boolean isExpired() {return should_exexpired;}
        private Mimikko_tools.renderEntity addAfterimage( ShipAPI ship){
            Mimikko_tools.renderEntity entity = new Mimikko_tools.renderEntity(Global.getSettings().getSprite(ship.getHullSpec().getSpriteName()),0.1F,1,0.5f,0.3f);
            entity.location = new Vector2f(ship.getLocation());
            // Converts the ship's facing into the sprite's rotation by taking away 90 degrees.
            entity.facing = ship.getFacing() - 90f;
            entity.color = color;
            entity.advance(0.0001f);
            return entity;
        }
        /**
         * Spawns one afterimage per 0.2 s of active system, so a 1 s activation leaves five.
         */
        IntervalUtil interv = new IntervalUtil(0.2f,0.2f);
        @Override
        public void advance(float amount) {
            if(shouldPause())return;
            if(!ship.isAlive()) should_exexpired = true;
            // Filtering into a new list avoids removing entries from the list while looping over
            // it.
            if(!entities.isEmpty()){
                List<Mimikko_tools.renderEntity> kept = new ArrayList<>();
                for(Mimikko_tools.renderEntity e : entities) {
                    if(!e.shouldrender) continue;
                    e.advance(amount);
                    kept.add(e);
                }
                entities = kept;
            }
            if (ship.getSystem().isActive()){
                interv.advance(amount);
                if (interv.intervalElapsed()){entities.add(addAfterimage(ship));}
            }
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // Stops drawing at once on death, although the plugin itself only expires in its next
            // advance.
            if(!ship.isAlive()) return;
            if(!entities.isEmpty()){
                for(Mimikko_tools.renderEntity e: entities){
                    SpriteAPI s = e.s;
                    s.setAdditiveBlend();
                    s.setAlphaMult(e.alpha);
                    s.setColor(e.color);
                    s.setAngle(e.facing);
                    s.renderAtCenter(e.getRenderlocation().x, e.getRenderlocation().y);
                }
            }
        }
    }
    private void updateVel(ShipAPI ship) {
    }

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        ShipAPI ship;
        if (stats.getEntity() instanceof ShipAPI) {
            ship = (ShipAPI) stats.getEntity();
        } else {
            return;
        }

        // The custom-data flag is never cleared, so each ship gets exactly one renderer however
        // many times the system fires.
        if (!ship.getCustomData().containsKey("Mimikkoex_scholar_system_renderplugin")) {
            ship.setCustomData("Mimikkoex_scholar_system_renderplugin", true);
            Mimikkoex_scholar_system_renderplugin plugin = new Mimikkoex_scholar_system_renderplugin(ship);
            Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
        }

        if (state == State.IN) {
            // The listener is created only once and then reused by every later activation.
            if (!ship.hasListenerOfClass(Mimikkoex_scholar_system_listener.class)){
                ship.addListener(new Mimikkoex_scholar_system_listener(ship));
            }
            if (!use_key) {
                use_key = true;
            }
        }

        if (state == State.ACTIVE) {
            // The dash only sets velocity near full effect level. With no mouse target the current
            // velocity direction is kept; a zero vector, whether the velocity is zero or the
            // target sits on the ship, cannot be normalised, so no dash velocity is set then.
            if (effectLevel >= 0.9f) {
                // dash toward the mouse target at a fixed speed
                Vector2f vel = new Vector2f(ship.getVelocity());
                if (ship.getMouseTarget() != null) {
                    vel = Vector2f.sub(ship.getMouseTarget(), ship.getLocation(), vel);
                }
                // Example: ship at (0,0) and target at (300,400) gives length 500, which
                // normalises to (0.6,0.8) and scales to a velocity of (720,960).
                if (vel.lengthSquared() > 0f) {
                    vel.normalise();
                    vel.scale(1200f);
                    ship.getVelocity().set(vel);
                }
            }
        }
        if (state == State.OUT) {
            if (use_key){
                use_key = false;
                // Only the first listener of this class gets the extra time.
                List<Mimikkoex_scholar_system_listener>  listeners = ship.getListeners(Mimikkoex_scholar_system_listener.class);
                if(!listeners.isEmpty()){
                    Mimikkoex_scholar_system_listener listener = listeners.get(0);
                    listener.applyUse();
                }
            }
        }
    }


    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
    }

    @Override
    public StatusData getStatusData(int index, State state, float effectLevel) {
        return null;
    }

    /**
     * Draws a textured square centred where the ship stood when it was made. A shader brightens a
     * disc whose radius grows with the scan value, then fades the whole square out.
     */
    public static class addRadarEffect extends BaseCombatLayeredRenderingPlugin {
        public ShipAPI ship;
        public Vector2f location = new Vector2f();
        public CombatEngineAPI engine;
        /**
         * Set when the ship dies or when the fade drops low enough. After that the engine can drop
         * the plugin.
         */
        public boolean shuold_expired = false;
        Color basecolor = new Color(255, 0, 0);
        float size;
        float maxrange = 0.2f;
        float innerrange = 0.0f;
        float commonalphamult = 0f;
        float highlightalphamult = 0f;
        int programID;
        int spritetextrue;
        SpriteAPI sprite;
        int texture_location;
        int basecolor_location;
        int commonalphamult_location;
        int scaneffectbool_location;
        int scaneffectahphamult_location;
        int scaneffectmaxrange_location;
        int scaneffectminrange_location;
        int expire_alpha_location;

        public addRadarEffect( final ShipAPI ship, float size, float maxrange, float innerrange, float highlightalphamult, float commonalphamult, SpriteAPI texture, float scan_start, float scan_end, float scan_speed, Color basecolor, float expiredspeed) {
            // An id of 0 means no program yet, so the shader is compiled by the first pulse and
            // shared by all later ones.
            if(Mimikko_color.MIMIKKO_SHADER_RADAREFFECT_ID == 0){
                int[] shaderTypes = new int[]{GL20.GL_VERTEX_SHADER, GL20.GL_FRAGMENT_SHADER};
                // The fragment shader blends near-white texels 60% toward basecolor and multiplies
                // alpha by commonalphamult. Texels closer to the centre than the scan value have
                // their alpha raised by highlightalphamult, and the result is then scaled by
                // expire_alpha.
                int id = ShaderUtil.createShaderProgram(getClass().getSimpleName(), shaderTypes, new String[]{"#version 110\n" +
                        "\n" +
                        "varying vec2 fargUV;\n" +
                        "void main() {\n" +
                        "    gl_Position = ftransform();\n" +
                        "    fargUV = gl_MultiTexCoord0.xy;\n" +
                        "}","" +
                        "#version 430 core\n" +
                        "\n" +
                        "uniform sampler2D texture1;\n" +
                        "uniform vec4 basecolor;\n" +
                        "\n" +
                        "uniform float commonalphamult;\n" +
                        "\n" +
                        "uniform float scaneffectbool;\n" +
                        "uniform float scaneffectahphamult;\n" +
                        "uniform float scaneffectmaxrange;\n" +
                        "uniform float scaneffectminrange;\n" +
                        "\n" +
                        "uniform float expire_alpha;\n" +
                        "\n" +
                        "in vec2 fargUV;\n" +
                        "out vec4 FragColor;\n" +
                        "\n" +
                        "void main() {\n" +
                        "\n" +
                        "    vec4 v1 = texture(texture1,fargUV);\n" +
                        "    vec4 result = v1;\n" +
                        "    if(result.x > 0.95 && result.y > 0.95 && result.z > 0.95){\n" +
                        "        result = mix(vec4(result.xyz, result.w), vec4(basecolor.xyz, result.w), 0.6);\n" +
                        "    }\n" +
                        "\n" +
                        "    if(result.w > 0.0){\n" +
                        "        result.w = result.w * commonalphamult;\n" +
                        "        float dis = distance(fargUV , vec2(0.5,0.5));\n" +
                        "\n" +
                        "        if(dis < scaneffectbool){\n" +
                        "            result.w = result.w + result.w * scaneffectahphamult;\n" +
                        "        }\n" +
                        "\n" +
                        "        //float abs1 = abs(dis - scaneffectbool);\n" +
                        "        //if(abs1 > scaneffectminrange && abs1 < scaneffectmaxrange ){\n" +
                        "        //    float alpha = smoothstep(scaneffectminrange, scaneffectmaxrange, abs1);\n" +
                        "        //    result.w = result.w + result.w  *  (scaneffectahphamult * alpha);\n" +
                        "        //\n" +
                        "    }\n" +
                        "    result.w = result.w * expire_alpha;\n" +
                        "    FragColor = result;\n" +
                        "};"});
                programID = id;
                Mimikko_color.MIMIKKO_SHADER_RADAREFFECT_ID = id;
            } else programID = Mimikko_color.MIMIKKO_SHADER_RADAREFFECT_ID;
            this.ship = ship;
            // Copied, so the pulse stays where the ship was instead of following it.
            this.location = new Vector2f(ship.getLocation().x, ship.getLocation().y);
            layer = CombatEngineLayers.ABOVE_PARTICLES;
            engine = Global.getCombatEngine();
            this.size = size;
            this.maxrange = maxrange;
            this.innerrange = innerrange;
            this.commonalphamult = commonalphamult;
            this.highlightalphamult = highlightalphamult;
            this.sprite = texture;
            this.spritetextrue = texture.getTextureId();
            this.basecolor = basecolor;
            this.scan_end = scan_end;
            this.scan_start = scan_start;
            this.scan_speed = scan_speed;
            this.expiredspeed = expiredspeed;
            scan = scan_start;

            // Uniform locations are looked up once here and reused on each render.
            texture_location = GL20.glGetUniformLocation(programID, "texture1");
            basecolor_location = GL20.glGetUniformLocation(programID, "basecolor");
            commonalphamult_location = GL20.glGetUniformLocation(programID, "commonalphamult");
            scaneffectbool_location = GL20.glGetUniformLocation(programID, "scaneffectbool");
            scaneffectahphamult_location = GL20.glGetUniformLocation(programID, "scaneffectahphamult");
            scaneffectmaxrange_location = GL20.glGetUniformLocation(programID, "scaneffectmaxrange");
            scaneffectminrange_location = GL20.glGetUniformLocation(programID, "scaneffectminrange");
            expire_alpha_location = GL20.glGetUniformLocation(programID, "expire_alpha");
        }

        public boolean shouldPause() {
            if (engine == null) {
                return true;
            } else if (engine.isPaused()) {
                return true;
            } else if (!engine.isEntityInPlay(this.ship)) {
                return true;
            } else {
                return false;
            }
        }

        public float getRenderRadius() {
            return 10000f;
        }

        public boolean isExpired() {
            return shuold_expired;
        }

        public void advance(float amount) {
            if (shouldPause()) return;
            if(ship.isHulk() || !ship.isAlive()){
                this.shuold_expired = true;
                this.ship.removeListenerOfClass(this.getClass());
            }
        }
        /**
         * Passed to the shader as the highlighted disc's radius in texture coordinates, where 0.5
         * reaches the square's edge.
         */
        float scan = 0f;//mix of shader
        float scan_start = 1f;
        float scan_end = 0;
        float scan_speed = -0.33f;
        /**
         * Once true, the scan stops moving and the fade begins.
         */
        boolean expired_kay = false;
        float expiredspeed = 1.0f;
        float expire_alpha = 1f;//mix of shader
        /**
         * Called from render, so the scan and fade only progress on frames that are drawn. With
         * the arguments used above, the scan reaches 1 after about 1 s, and alpha then falls from
         * 1 to 0.05 in about 2.9 s more.
         */
        private void advanceScan() {
            if(!shouldPause()) {
                float amount = Global.getCombatEngine().getElapsedInLastFrame();
                if(!expired_kay){
                    scan += amount * scan_speed;
                }
                // The sign of the speed decides the direction, so a scan can run upward or
                // downward toward scan_end.
                if(scan_speed < 0){
                    if(scan <= scan_end) expired_kay = true;
                } else {
                    if(scan >= scan_end) expired_kay = true;
                }
                if(expired_kay){
                    expire_alpha -= amount * expiredspeed;
                    // Expires a little above zero, so the pulse is never drawn at nearly invisible
                    // alpha.
                    if(expire_alpha <= 0.05) shuold_expired = true;
                }
            }

            // 设置一致变量
            GL20.glUniform1f(expire_alpha_location, expire_alpha);
            GL20.glUniform1f(scaneffectbool_location, scan);
            GL20.glUniform1f(scaneffectahphamult_location, highlightalphamult);
            GL20.glUniform1f(scaneffectmaxrange_location, maxrange * ship.getSpriteAPI().getTextureHeight());
            GL20.glUniform1f(scaneffectminrange_location, innerrange * ship.getSpriteAPI().getTextureHeight());
        }

        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // Skips drawing if no shader program id is set.
            if(programID != 0 && ship != null) {
                GL20.glUseProgram(programID);

                // 设置一致变量
                GL20.glUniform1i(texture_location, 0);
                // Texture unit 0 matches the value 0 just given to the texture1 sampler.
                GL13.glActiveTexture(GL13.GL_TEXTURE0);
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, spritetextrue);
                GL20.glUniform4f(basecolor_location, (float) basecolor.getRed() / 255f, (float) basecolor.getGreen() / 255f, (float) basecolor.getBlue() / 255f, (float) basecolor.getAlpha() / 255f);
                GL20.glUniform1f(commonalphamult_location, commonalphamult);

                // Runs after glUseProgram, because the glUniform calls inside it write to the
                // bound program.
                advanceScan();
                GL11.glPushMatrix();
                // Translates to the stored position, so the quad corners can be given relative to
                // the centre.
                GL11.glTranslatef(location.x, location.y, 0f);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);

                GL11.glBegin(GL11.GL_QUADS);

                float texturewidthmult = sprite.getTextureWidth();
                float textureheightmult = sprite.getTextureHeight();

                // Half the size: a size of 1024 gives corners at ±512 around the stored point.
                float r = size / 2;
                GL11.glTexCoord2f(0, 0);
                GL11.glVertex2f(-r, -r);
                GL11.glTexCoord2f(texturewidthmult, 0);
                GL11.glVertex2f(r, -r);
                GL11.glTexCoord2f(texturewidthmult, textureheightmult);
                GL11.glVertex2f(r, r);
                GL11.glTexCoord2f(0, textureheightmult);
                GL11.glVertex2f(-r, r);
                GL11.glEnd();

                // 重置OpenGL状态
                GL11.glPopMatrix();
                // Unbinds the texture and program so later engine rendering does not draw through
                // this shader.
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
                GL20.glUseProgram(0);
            }
        }
    }
}
