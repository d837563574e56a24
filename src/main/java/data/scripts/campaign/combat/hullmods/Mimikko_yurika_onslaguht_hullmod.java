/*
 * Gives ships that carry this hull mod a close-range damage shield and system-activation visuals
 * in combat. advanceInCombat attaches two things to each live ship, once each. The first is a
 * Mimikko_onslaught_closeshield_plugin, which is both a damage listener and a layered renderer.
 * The second is a Mimikko_yurika_onslaught_system_render_1. The shield plugin cycles through
 * cooldown, ready and hit states; while ready or hit, it heals back part of each hull hit and
 * applies a 0.5 damage multiplier. It also records hit points, which its render pass writes to a
 * shader storage buffer so a glow is drawn over the ship sprite. Heavy projectile hits spawn a
 * short Mimikko_yurika_onslaught_hitted_render_1 glow, and the system renderer adds speed and
 * recolors engines while the ship system is active.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.Mimikko_string;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.boxutil.util.ShaderUtil;
import org.dark.shaders.distortion.WaveDistortion;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL43;
import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector4f;

/**
 * One close-shield plugin and one system glow are kept per ship, so every live ship that runs this
 * hull mod gets both.
 */
public class Mimikko_yurika_onslaguht_hullmod extends BaseHullMod {
    
    /**
     * Runs every combat frame for each ship with this hull mod and lazily attaches the per-ship
     * plugins. Nothing is attached outside combat, where the combat engine is null.
     */
    @Override
    public void  advanceInCombat(ShipAPI ship,float amount){
        if(Global.getCombatEngine()==null){
            return;
        }
        // Dead ships get nothing new, so a ship whose shield plugin expired on death is not given
        // a fresh one.
        if(ship.isAlive()){
            // The listener class check keeps one shield plugin per ship across frames.
            if(!ship.hasListenerOfClass(Mimikko_onslaught_closeshield_plugin.class)){
                CombatLayeredRenderingPlugin plugin = new Mimikko_onslaught_closeshield_plugin(ship);
                ship.addListener(plugin);
                // The same object is registered twice: addListener makes its modifyDamageTaken run
                // on hits, and the layered rendering registration makes the engine call its
                // advance and render.
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
            }
            // This key is stored per ship. Once this ship has registered the system render, it
            // skips it on later frames.
            if(ship.getCustomData().containsKey("mimikko_yurika_onslaught_plugin")){
                return;
            }
            Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_yurika_onslaught_system_render_1(ship));
            ship.setCustomData("mimikko_yurika_onslaught_plugin", true);
        }
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    }

    /**
     * Returning false hides the standard description, so only the text built in
     * addPostDescriptionSection is shown.
     */
    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // The description text is looked up by this class's simple name with index 1, so renaming
        // the class changes which text is found.
        Mimikko_string.addTooltipsByBuilder2(tooltip,Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(),1),false);
    }
    
    /**
     * Damage listener that turns heavy hull hits into a growing mobility bonus and spawns an
     * impact glow for each one. The bonus is held in EFFECT_MULT, which is per instance and is
     * never reduced in the shown code.
     */
    public class Mimikko_yurika_onslaught_hittedlistener implements DamageTakenModifier {
        private ShipAPI ship;
        /**
         * Accumulated bonus: +5 for each qualifying hit. It is used as a flat top-speed bonus, and
         * it is doubled as a percent bonus to acceleration, deceleration and turning.
         */
        public float EFFECT_MULT = 0f;
        
        public Mimikko_yurika_onslaught_hittedlistener(ShipAPI ship) {
            this.ship = ship;
        }
        
        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only projectile hits count; null sources and other types such as beams return before
            // any stat is touched.
            if(param==null){
                return null;
            }
            if(!(param instanceof DamagingProjectileAPI)){
                return null;
            }
            // heavy hull hits stack up a mobility bonus and spawn a hit glow
            if(!shieldHit && damage.getDamage()>=1500f){
                // Worked example: three hull hits of 1500 or more make EFFECT_MULT 15, which gives
                // +15 top speed and +30% acceleration, deceleration, turn acceleration and turn
                // rate.
                EFFECT_MULT += 5f;
                // Adding 180 to the projectile's travel direction points the glow back toward
                // where the shot came from.
                float facing = ((DamagingProjectileAPI)param).getFacing()+180f;
                Vector2f render_point = new Vector2f();
                // The glow stores the impact as an offset from the ship's center, so it follows
                // the ship as it moves.
                Vector2f.sub(point,ship.getLocation(),render_point);
                Mimikko_yurika_onslaught_hitted_render_1 render = new Mimikko_yurika_onslaught_hitted_render_1(ship,facing,render_point);
                Global.getCombatEngine().addLayeredRenderingPlugin(render);
            }
            // The stats are reapplied on every projectile hit, including light ones, under fixed
            // modifier ids. Each call replaces the earlier value with the current EFFECT_MULT
            // instead of stacking.
            ship.getMutableStats().getMaxSpeed().modifyFlat("Mimikko_yurika_onslaught_hitted_speed", EFFECT_MULT);
            ship.getMutableStats().getAcceleration().modifyPercent("Mimikko_yurika_onslaught_hitted_acc", 2f*EFFECT_MULT);
            ship.getMutableStats().getDeceleration().modifyPercent("Mimikko_yurika_onslaught_hitted_acc", 2f*EFFECT_MULT);
            ship.getMutableStats().getTurnAcceleration().modifyPercent("Mimikko_yurika_onslaught_hitted_turnacc", 2f*EFFECT_MULT);
            ship.getMutableStats().getMaxTurnRate().modifyPercent("Mimikko_yurika_onslaught_hitted_turnacc", 2f*EFFECT_MULT);
            return null;
        }
    }
    
/**
 * Short-lived additive glow drawn at one impact point on a ship. It expires after four seconds or
 * when the ship dies.
 */
public static class Mimikko_yurika_onslaught_hitted_render_1 extends BaseCombatLayeredRenderingPlugin{
        private final ShipAPI ship;
        public Vector2f shiplocation = new Vector2f();
        /**
         * A 4 to 4 second interval gives a fixed lifetime; advance sets the expiry flag the first
         * time it elapses.
         */
        public IntervalUtil interv = new IntervalUtil(4, 4);
        
        public boolean should_exexpired = false;
        public float facing=0f;
        
        public float hit_glow_1_rotate = 0f;
        /**
         * Percent alpha scale. advance lowers it by 25 per second, so it reaches 0 at the same
         * four seconds at which the interval ends the plugin.
         */
        public float alphamult_1 = 100f;
        public Vector2f render_point = new Vector2f();
        
        public Color color_1 =new Color(255,255,255,255);
        public SpriteAPI mimikko_onslaught_hit_glow_1 = Global.getSettings().getSprite("fx", "onslaught_yurika_hitted_glow_1");
        public SpriteAPI mimikko_onslaught_hit_glow_2 = Global.getSettings().getSprite("fx", "onslaught_yurika_hitted_glow_2");
        private CombatEngineAPI engine = null;
        
        public Mimikko_yurika_onslaught_hitted_render_1(ShipAPI ship,float facing,Vector2f render_point) {
            this.ship = ship;
            this.facing = facing;
            // This is an offset from the ship's location, not a world position. render adds the
            // current ship location to it each frame.
            this.render_point = render_point;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        @Override
        public boolean shouldPause() {
            // engine is null until the first advance call assigns it, so the plugin counts as
            // paused before that.
            if (engine == null) {
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            if(!engine.isEntityInPlay(ship)){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius() {
            // A maximum render radius keeps the engine from culling the glow by distance to the
            // view.
            return Float.MAX_VALUE;
        }  
        @Override
        public boolean isExpired() {
            return should_exexpired;
        }
        @Override
        public void advance(float amount) {
            // The lifetime interval advances before the pause check, so frames where the ship is
            // out of play still count toward the four seconds.
            this.interv.advance(amount);
            engine = Global.getCombatEngine();
            if (shouldPause()) {
                return;
            }
            if(this.interv.intervalElapsed()){
                this.should_exexpired=true;
            }
            // Expiry on death is only flagged here; render also skips drawing on its own for a
            // dead ship.
            if(!this.ship.isAlive()){
                this.should_exexpired=true;
            }
            
            // Spins the glow by 10 degrees per second of frame time; the angle grows without
            // wrapping.
            hit_glow_1_rotate = setspainangle(amount,10f,hit_glow_1_rotate);
            
            // Worked example: after 2 seconds, alphamult_1 is 100 - 25*2 = 50, which halves the
            // drawn alpha.
            this.alphamult_1 = this.alphamult_1 -25f*amount;
            
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            
            // Drawing stops as soon as the ship is dead, even before the expiry flag has been
            // processed.
            if (!ship.isAlive()) return;
            shiplocation = ship.getLocation();
            //glow1
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_hit_glow_1.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            // SRC_ALPHA with ONE gives additive blending, so the glow only brightens what lies
            // under it.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            // Alpha is the color's 255 scaled by alphamult_1 percent; at 50 it is 127.
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_1 / 100));
            // The quad sits at the current ship location plus the stored hit offset.
            GL11.glTranslatef(shiplocation.x + render_point.x, shiplocation.y + render_point.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            // Tilting 70 degrees about the y axis gives the flat sprite a perspective look before
            // the spin is applied.
            GL11.glRotatef(-70f,0,1,0);
            // The spin is applied after the tilt, so the glow turns within its own tilted plane.
            GL11.glRotatef(hit_glow_1_rotate, 0, 0, 1);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            // The first glow is a square 204.8 units on a side (128 * 0.8 each way), at depth -10.
            GL11.glVertex3f(-128f*0.8f,-128f*0.8f,-10f);//第一个点
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex3f(128f*0.8f,-128f*0.8f,-10f);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex3f(128f*0.8f,128f*0.8f,-10f);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex3f(-128f*0.8f,128f*0.8f,-10f);
            GL11.glEnd();
            GL11.glPopMatrix();
            
            //glow2
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            // The second glow is drawn the same way, but smaller and deeper, and it spins the
            // other way.
            mimikko_onslaught_hit_glow_2.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_1 / 100));
            GL11.glTranslatef(shiplocation.x + render_point.x, shiplocation.y + render_point.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            GL11.glRotatef(-70f,0,1,0);
            // The negated angle counter-rotates this layer against the first one.
            GL11.glRotatef(-hit_glow_1_rotate, 0, 0, 1);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            // The second glow is 153.6 units square (128 * 0.6) at depth -30, inside the first
            // one.
            GL11.glVertex3f(-128f*0.6f,-128f*0.6f,-30f);//第一个点
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex3f(128f*0.6f,-128f*0.6f,-30f);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex3f(128f*0.6f,128f*0.6f,-30f);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex3f(-128f*0.6f,128f*0.6f,-30f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
        
    }
    
    
    
    
    /**
     * Per-ship close shield. As a damage listener it reacts to hull hits and records their
     * positions. As a layered renderer it runs the cooldown, ready and hit state machine in
     * advance. In render it binds a shared shader program that paints the shield texture over the
     * ship sprite's shape, adds hit glows from a shader storage buffer and adds a periodic scan
     * ring.
     */
    public static class Mimikko_onslaught_closeshield_plugin extends BaseCombatLayeredRenderingPlugin implements DamageTakenModifier {
        
        public ShipAPI ship;
        public CombatEngineAPI engine;
        public boolean shuold_expired = false;
        
        /**
         * Only sent to the shader as MM_scale; the fragment shader declares that uniform but does
         * not read it.
         */
        Vector2f scale = new Vector2f();
        Color color = new Color(255,115,0);
        /**
         * Half the sprite's width and height; render uses these as the quad's half extents.
         */
        Vector2f size = new Vector2f();
        
        /**
         * Glow radius factor in texture-coordinate units. The shader multiplies it by each point's
         * power, so a point of power 2 glows out to 0.4.
         */
        float maxrange = 0.2f;
        float innerrange = 0f;
        /**
         * Lifetime in seconds given to each new hit point. The shader fades a point's glow as its
         * remaining time falls toward 0, divided by this same value.
         */
        float time_interv = 2f;
        /**
         * Base alpha factor for the shield texture. The next field is the most alpha a hit point
         * adds at its center when new.
         */
        float commonmaxalphamult = 0.6f;
        float hittedmaxalphamult = 0.7f;
        
        /**
         * Offset from the sprite's center point to the middle of its image. It is used to line the
         * quad and the hit positions up with the drawn sprite.
         */
        Vector2f spriteoffset= new Vector2f();
        
        //shader
        int programID;            //shader id
        int MM_texture1_location; //sprite loca
        /**
         * Texture id of the shield pattern, sampled on texture unit 0 as MM_texture1.
         */
        int sprite_textrue = Global.getSettings().getSprite("fx", "onslaught_yurika_shieldtextrue").getTextureId(); //shader image id
        int MM_textureship_location;
        int MM_texturecolor_location;
        int MM_scale_location;
        int sprite_ship;
        int MM_commonalpha_location;
        int MM_commonmaxalphamult_location;
        int MM_hittedmaxalphamult_location;
        int MM_change_level_location;
        int MM_shipcenter_location;
        
        /**
         * Sprite size divided by the texture-coordinate span, that is, world units per
         * texture-coordinate unit. It converts world offsets into the quad's texture coordinates.
         */
        float actwidth;
        float actheight;
        /**
         * Position of the ship's center in the quad's texture-coordinate space; the scan ring is
         * centered on it.
         */
        Vector2f shipceneter;
       
        
        int MM_maxrange_location;
        int MM_innerrange_location;
        int MM_points_maxtime_location;
        int MM_points_count_location;
        
        int MM_scaneffectbool_location;
        int MM_scaneffectahphamult_location;
        int MM_scaneffectmaxrange_location;
        int MM_scaneffectminrange_location;
        
        int MM_textureoffset1_location;
        int MM_textureoffset2_location;
        
        /**
         * Scan ring settings: the peak alpha added and the ring's half-width. The half-width is
         * multiplied by the texture height before it is sent.
         */
        float scaneffectahphamult = 0.5f;
        float scaneffectmaxrange = 0.1f;
        float scaneffectminrange = 0f;
        
        /**
         * v4list holds points already in the buffer, as x and y offsets, remaining time and power.
         * v4list2 queues hits recorded by modifyDamageTaken since the last render.
         */
        List<Vector4f> v4list = new ArrayList<>();
        List<Vector4f> v4list2 = new ArrayList<>();
        
        public Mimikko_onslaught_closeshield_plugin(ShipAPI ship) {
            // The program is built once and its id is kept in the static Mimikko_color field, so
            // every later plugin reuses it; 0 means it has not been built yet.
            if (Mimikko_color.MIMIKKO_SHADER_CLOSESHIELD_ID == 0) {
                // Create shader
                final int[] i = new int[]{
                                GL20.GL_VERTEX_SHADER,
                                GL20.GL_FRAGMENT_SHADER
                };
                // Vertex stage: passes texture coordinate 0 through. Fragment stage: masks the
                // shield texture by the ship texture's alpha and blends its color 70% toward
                // MM_texturecolor. It raises contrast by 1.3 around 0.5 and scales alpha by
                // MM_commonalpha. It then adds, for each 4-float point in the SSBO, a smoothstep
                // glow within MM_maxrange * power that fades with time left. Finally it adds a
                // ring at distance MM_scaneffectbool * 0.5 from MM_shipcenter.
                final String[] s = new String[]{
                                // VERTEX SHADER
                                "#version 110\n" +
                                                "\n" +
                                                "varying vec2 MM_fargUV;\n" +
                                                "void main() {\n" +
                                                "    gl_Position = ftransform();\n" +
                                                "    MM_fargUV = gl_MultiTexCoord0.xy;\n" +
                                                "}\n",

                                // FRAGMENT SHADER
                                "#version 430 core\n" +
                                                "\n" +
                                                "uniform sampler2D MM_texture1;\n" +
                                                "uniform sampler2D MM_textureship;\n" +
                                                "uniform vec4 MM_texturecolor;\n" +
                                                "uniform vec2 MM_scale;\n" +
                                                "uniform vec2 MM_shipcenter;\n" +
                                                "\n" +
                                                "uniform float MM_commonalpha;\n" +
                                                "uniform float MM_commonmaxalphamult;\n" +
                                                "uniform float MM_hittedmaxalphamult;\n" +
                                                "\n" +
                                                "uniform float MM_change_level;\n" +
                                                "\n" +
                                                "uniform float MM_maxrange;\n" +
                                                "uniform float MM_innerrange;\n" +
                                                "\n" +
                                                "uniform float MM_points_maxtime;\n" +
                                                "\n" +
                                                "uniform float MM_scaneffectbool;\n" +
                                                "uniform float MM_scaneffectahphamult;\n" +
                                                "uniform float MM_scaneffectmaxrange;\n" +
                                                "uniform float MM_scaneffectminrange;\n" +
                                                "\n" +
                                                "uniform float MM_textureoffset1;\n" +
                                                "uniform float MM_textureoffset2;\n" +
                                                "\n" +
                                                "in vec2 MM_fargUV;\n" +
                                                "out vec4 FragColor;\n" +
                                                "\n" +
                                                "layout(std430, binding = 1) buffer SSBO_data {float floatList[];};\n" +
                                                "uniform float MM_points_count;\n" +
                                                "void main() {\n" +
                                                "    vec2 scaledTexCoord = MM_fargUV / 2 + vec2(MM_textureoffset1,MM_textureoffset2);//* MM_scale * 2.0+ MM_textureoffset\n" +
                                                "    vec4 v1 = texture(MM_texture1, scaledTexCoord);\n" +
                                                "    vec4 v2 = texture(MM_textureship, MM_fargUV);\n" +
                                                "    vec4 result = vec4(v1.xyx, v1.w * v2.w);\n" +
                                                "    result.w = result.w * MM_commonalpha;\n" +
                                                "    if(result.w != 0.0) {\n" +
                                                "        result = mix(vec4(result.xyz, result.w), vec4(MM_texturecolor.xyz, result.w), 0.7);\n" +
                                                "        result.w = result.w * MM_commonmaxalphamult;\n" +
                                                "        result.xyz = vec3((result.xyz - 0.5) * 1.3 + 0.5);\n" +
                                                "        result.w = result.w * MM_commonalpha;\n" +
                                                "        if(MM_commonalpha > 0.0){\n" +
                                                "\n" +
                                                "            if(MM_points_count > 0.0) {\n" +
                                                "                for(int i = 0; i < MM_points_count; i+=4) {\n" +
                                                "                    vec2 point = vec2(floatList[i],floatList[i + 1]);\n" +
                                                "                    float time = floatList[i + 2];\n" +
                                                "                    float power = floatList[i + 3];\n" +
                                                "\n" +
                                                "                    float dis = distance(MM_fargUV,point);\n" +
                                                "                    //float dis = abs(length(MM_fargUV-point) - ((MM_points_maxtime - time) / MM_points_maxtime));\n" +
                                                "                    if(dis < MM_maxrange * power){\n" +
                                                "                        float alpha = smoothstep(MM_innerrange, MM_maxrange * power, dis);\n" +
                                                "                        //if(result.w > MM_commonmaxalphamult * 0.35){\n" +
                                                "                            result.w = result.w  + (MM_hittedmaxalphamult * (1.0 - alpha) * (time / MM_points_maxtime));\n" +
                                                "                       //}\n" +
                                                "                    }\n" +
                                                "                }\n" +
                                                "            }\n" +
                                                "\n" +
                                                "            if(MM_scaneffectbool > 0.0 && MM_scaneffectbool < 1.0 + MM_scaneffectmaxrange){\n" +
                                                "                float dis = abs(length(MM_fargUV - MM_shipcenter) - MM_scaneffectbool * 0.5);\n" +
                                                "                if(dis < MM_scaneffectmaxrange){\n" +
                                                "                    float alpha = smoothstep(MM_scaneffectminrange, MM_scaneffectmaxrange, dis);\n" +
                                                "                    //if(result.w > MM_commonmaxalphamult * 0.35) {\n" +
                                                "                        result.w = result.w + (MM_scaneffectahphamult * (1.0 - alpha));\n" +
                                                "                    //}\n" +
                                                "                }\n" +
                                                "            }\n" +
                                                "            result.w = result.w * MM_commonalpha;\n" +
                                                "        }\n" +
                                                "    }\n" +
                                                "    FragColor = result;\n" +
                                                "};"
                };
                // The first argument names the program; i pairs each source string with its shader
                // stage.
                Mimikko_color.MIMIKKO_SHADER_CLOSESHIELD_ID = ShaderUtil.createShaderProgram("MM_closeshield", i, s);
            }
            programID = Mimikko_color.MIMIKKO_SHADER_CLOSESHIELD_ID;
           
            
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_PARTICLES;
            // The engine is captured once here; advance and shouldPause use this field rather than
            // fetching it again.
            engine = Global.getCombatEngine();
            //uniform值的缓存
            
            MM_texture1_location = GL20.glGetUniformLocation(programID, "MM_texture1");
            // Uniform locations are looked up once per instance and cached, so render can set
            // values without a name lookup each frame.
            MM_textureship_location = GL20.glGetUniformLocation(programID, "MM_textureship");
            MM_texturecolor_location = GL20.glGetUniformLocation(programID, "MM_texturecolor");
            MM_scale_location = GL20.glGetUniformLocation(programID, "MM_scale");
            MM_shipcenter_location = GL20.glGetUniformLocation(programID, "MM_shipcenter");
            
            MM_commonalpha_location = GL20.glGetUniformLocation(programID, "MM_commonalpha");
            MM_commonmaxalphamult_location = GL20.glGetUniformLocation(programID, "MM_commonmaxalphamult");
            MM_hittedmaxalphamult_location = GL20.glGetUniformLocation(programID, "MM_hittedmaxalphamult");
            MM_change_level_location = GL20.glGetUniformLocation(programID, "MM_change_level");
            
            MM_maxrange_location = GL20.glGetUniformLocation(programID, "MM_maxrange");
            MM_innerrange_location = GL20.glGetUniformLocation(programID, "MM_innerrange");
            MM_points_maxtime_location = GL20.glGetUniformLocation(programID, "MM_points_maxtime");
            MM_points_count_location = GL20.glGetUniformLocation(programID, "MM_points_count");
            
            MM_scaneffectbool_location = GL20.glGetUniformLocation(programID, "MM_scaneffectbool");
            MM_scaneffectahphamult_location = GL20.glGetUniformLocation(programID, "MM_scaneffectahphamult");
            MM_scaneffectmaxrange_location = GL20.glGetUniformLocation(programID, "MM_scaneffectmaxrange");
            MM_scaneffectminrange_location =  GL20.glGetUniformLocation(programID, "MM_scaneffectminrange");
            
            MM_textureoffset1_location = GL20.glGetUniformLocation(programID, "MM_textureoffset1");
            MM_textureoffset2_location = GL20.glGetUniformLocation(programID, "MM_textureoffset2");
            
            int i = 0;
            do {
                i++;
            }while((2^i) < ship.getSpriteAPI().getWidth());
            scale.x = (2^i)/64f;
            
            i = 0;
            do {
                i++;
            }while((2^i) < ship.getSpriteAPI().getHeight());
            scale.y = (2^i)/64f;
            
            // Half extents are used because render draws the quad from -size to +size around the
            // translated origin.
            size = new Vector2f(ship.getSpriteAPI().getWidth() * 0.5f, ship.getSpriteAPI().getHeight() * 0.5f);
            Vector2f shiplocation = new Vector2f(ship.getSpriteAPI().getCenterX(), ship.getSpriteAPI().getCenterY());//纹理中心位置
            
            // spriteoffset = half size minus center point. For a 200-wide sprite centered at x =
            // 90 it is +10.
            Vector2f.sub(size,shiplocation,spriteoffset);
            
            // The ship's own texture, sampled on unit 1 as MM_textureship; its alpha confines the
            // shield to the hull's shape.
            sprite_ship = ship.getSpriteAPI().getTextureId();
            // Worked example: a sprite 200 units wide whose texture-coordinate span is 0.78 gives
            // about 256.4 units per texture unit.
            actwidth = ship.getSpriteAPI().getWidth()/ship.getSpriteAPI().getTextureWidth();
            actheight = ship.getSpriteAPI().getHeight()/ship.getSpriteAPI().getTextureHeight();
            
            // Half the texture span, less the sprite offset converted to texture units, gives the
            // ship's center point in the quad's texture coordinates.
            shipceneter = new Vector2f(ship.getSpriteAPI().getTextureWidth()/2 - spriteoffset.x/actwidth, ship.getSpriteAPI().getTextureHeight()/2 - spriteoffset.y/actheight);
        }

        @Override
        public boolean shouldPause() {
            // engine is set in the constructor, so this check only fails if that lookup returned
            // null.
            if (engine == null) {
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            if(!engine.isEntityInPlay(ship)){
                return true;
            }
            return false;
        }
        @Override
        public float getRenderRadius() {
            // Fixed culling radius of 10000 around the plugin.
            return 10000;
        }  
        @Override
        public boolean isExpired() {
            return shuold_expired;
        }
        
        /**
         * State machine flags. shield_key false means cooldown. shield_key true with hitted_key
         * false means ready, and both true means hit. Both start false, so a new shield begins in
         * cooldown.
         */
        boolean shield_key = false;
        boolean hitted_key = false;
        
        /**
         * Time spent in the hit state. It is reset when the state ends, but only change_level
         * decides when that happens.
         */
        float shield_time = 0f;
        float shield_time_interv = 2f;
        
        /**
         * Cooldown timer; after 10 seconds of cooldown the shield becomes ready.
         */
        float shield_cdtime = 0f;
        float shield_cdtime_intetv = 10f;
        
        /**
         * Applies only to hull hits while the shield is ready or hit. It heals part of the damage,
         * applies a 0.5 multiplier, moves the state to hit and queues the impact for the shader.
         * Big projectile hits also spawn an impact glow. It always returns null.
         */
        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            
            
            // Hits on the ship's regular shield are left alone.
            if(shieldHit){
                return null;
            }
            
            // During cooldown, hull hits pass through unchanged and leave no glow point.
            if(isCooldown()){
                return null;
            }
            
            if(param instanceof BeamAPI){
                // Worked example: a 2000 projectile hit adds 1000 hitpoints, and a 2000 beam tick
                // adds 100. Either way the result is capped at max hitpoints.
                ship.setHitpoints(Math.min(ship.getMaxHitpoints(),ship.getHitpoints()+damage.getDamage() * 0.05f));
            }else{
                ship.setHitpoints(Math.min(ship.getMaxHitpoints(),ship.getHitpoints()+damage.getDamage() * 0.5f));
            }

            // The multiplier is registered under a fixed id on this damage instance, so repeated
            // calls set it rather than stack it.
            damage.getModifier().modifyMult("Mimikko_onslaught_closeshield", 0.5f);
            
            // Only the first hit after ready changes state; later hits during the hit window keep
            // the window running and do not restart it.
            if(!this.isHitted()){
                this.setHitted();
            }
            
            // Glow power is base damage over 100; beams are cut a further tenfold.
            float hitpower = damage.getBaseDamage()/100;
            if(param instanceof BeamAPI){
                hitpower = hitpower/10;
            }
            // Power above 1 is compressed toward 2. For base damage 300 the over part is 2, so
            // power becomes 1 + (1 - 1/3), about 1.67.
            if(hitpower > 1f){
                float overpower = hitpower-1f;
                hitpower = 1f+(1f-(1/(1f+overpower)));
            }
            //point
            Vector2f hitpoint = new Vector2f();
            // The point is stored as a world-space offset from the ship center; render rotates it
            // into the sprite's frame later.
            Vector2f.sub(point,ship.getLocation(),hitpoint);
            // Queued hits wait in v4list2 until the next render merges them.
            v4list2.add(new Vector4f(hitpoint.x,hitpoint.y, time_interv, hitpower));
            
            
            // Only hits of 1000 or more damage can spawn an impact glow, and only projectiles.
            if(damage.getDamage()>=1000f){
                
                // These returns come after the heal and the point recording, so beams and other
                // sources still get those effects.
                if(param==null){
                    return null;
                }
                if(!(param instanceof DamagingProjectileAPI)){
                    return null;
                }
                float facing = ((DamagingProjectileAPI)param).getFacing()+180f;
                // render
                Vector2f render_point = new Vector2f();
                Vector2f.sub(point,ship.getLocation(),render_point);
                Mimikko_yurika_onslaught_hitted_render_1 render = new Mimikko_yurika_onslaught_hitted_render_1(ship,facing,render_point);
                Global.getCombatEngine().addLayeredRenderingPlugin(render);
            }
            
            return null;
        }
        
        /**
         * The three state checks depend only on the two flags; hitted_key is ignored while
         * shield_key is false.
         */
        private boolean isReady(){
            return (shield_key && !hitted_key);
        }
        private void setReady(){
            shield_key = true;
            hitted_key = false;
        }
        private boolean isHitted(){
            return (shield_key && hitted_key);
        }
        private void setHitted(){
            hitted_key = true;
        }
        private boolean isCooldown(){
            return !shield_key;
        }
        private void setCoolingDown(){
            shield_key = false;
        }
        /**
         * alpha is the shield's overall visibility from 0 to 1 and is sent as MM_commonalpha.
         * change_level times the hit window. soundkey remembers whether the on sound has played.
         */
        float common_maxalpha = 0.5f;
        float alpha = 0f;
        float change_level = 0f;
        boolean soundkey = false;
        /**
         * Steps the shield state machine once per advance. In ready and hit it fades in and
         * cancels the mobility bonus. In hit it runs a 2 second window, then drops to cooldown. In
         * cooldown it fades out, grants the bonus and counts to 10 seconds before going back to
         * ready.
         */
        private void advanceCommon(float amount){
                
                // alpha rises 1 per second, so the shield is fully visible about one second after
                // becoming ready.
                if(isReady()||isHitted()){
                    if(alpha < 1f){
                        alpha += amount;
                    }else{
                        alpha = 1f;
                        // The on sound plays once, when alpha first reaches 1; cooldown resets the
                        // flag and plays the off sound.
                        if(!soundkey){
                            soundkey = true;
                            Global.getSoundPlayer().playSound("system_damper", 1f, 1f, ship.getLocation(), new Vector2f());
                        }
                    }
                    // Jitter and the gray tint are keyed to this plugin and are reapplied every
                    // frame of the state.
                    ship.setJitterUnder(this, color, 0.3f, 10, 3f, 4f);
                    ship.fadeToColor(this, new Color(134,134,134,255), 0.1f, 0.1f, alpha * 0.5f);
                    // Zero-percent modifiers under the same id replace the cooldown bonuses, which
                    // removes them while the shield is up.
                    ship.getMutableStats().getMaxSpeed().modifyPercent("Mimikko_onslaught_closeshield",0f);
                    ship.getMutableStats().getAcceleration().modifyPercent("Mimikko_onslaught_closeshield",0f);
                    ship.getMutableStats().getDeceleration().modifyPercent("Mimikko_onslaught_closeshield",0f);
                    ship.getMutableStats().getTurnAcceleration().modifyPercent("Mimikko_onslaught_closeshield",0f);
                    ship.getMutableStats().getMaxTurnRate().modifyPercent("Mimikko_onslaught_closeshield",0f);
                }
                // The hit window ends when change_level reaches 1, which takes shield_time_interv
                // (2) seconds of frame time from 0.
                if(isHitted()){
                    if(shield_time < shield_time_interv){
                        shield_time += amount;
                    }
                    if(change_level < 1f){
                        change_level += amount/shield_time_interv;
                    }else{
                        shield_time = 0;
                        change_level = 1f;
                        // After the hit window the shield goes to cooldown, so a first hit gives
                        // about 2 seconds of protection and then 10 seconds without.
                        setCoolingDown();
                    }
                    
                    
                }
                // Cooldown is checked after the hit block, so a switch to cooldown in this frame
                // already fades and grants the bonus in the same call.
                if(isCooldown()){
                    if(alpha > 0f){
                        // alpha falls 1 per second down to 0, taking about one second from full.
                        alpha -= amount*1f;
                    }else{
                        alpha = 0f;
                    }
                    // change_level drops 1 per second and stops once it reaches 0 or below, so it
                    // may stop slightly below 0.
                    if(change_level > 0f){
                        change_level -= amount;
                    }
                    // soundkey is only set once alpha reaches 1, so the off sound plays only if
                    // the on sound did.
                    if(soundkey){
                        soundkey = false;
                        Global.getSoundPlayer().playSound("system_damper_off", 1f, 1f, ship.getLocation(), new Vector2f());
                    }
                    ship.fadeToColor(this, new Color(134,134,134,255), 0.1f, 0.1f, alpha * 0.5f);
                    // Cooldown bonuses: +10% top speed and +50% acceleration, deceleration, turn
                    // acceleration and turn rate.
                    ship.getMutableStats().getMaxSpeed().modifyPercent("Mimikko_onslaught_closeshield",10);
                    ship.getMutableStats().getAcceleration().modifyPercent("Mimikko_onslaught_closeshield",50f);
                    ship.getMutableStats().getDeceleration().modifyPercent("Mimikko_onslaught_closeshield",50f);
                    ship.getMutableStats().getTurnAcceleration().modifyPercent("Mimikko_onslaught_closeshield",50f);
                    ship.getMutableStats().getMaxTurnRate().modifyPercent("Mimikko_onslaught_closeshield",50f);
                    
                    // Worked example: at 60 frames per second the shield becomes ready again after
                    // about 600 cooldown frames.
                    shield_cdtime += amount;
                    if(shield_cdtime > shield_cdtime_intetv){
                        shield_cdtime = 0f;
                        setReady();
                    }
                }
        }
        
        /**
         * Paused frames freeze the state machine and timers. Render still draws with the last
         * values.
         */
        @Override
        public void advance(float amount) {
            if(engine == null || engine.isPaused()){
                return;
            }
            // When the ship dies, becomes a hulk or leaves play, the plugin expires and detaches
            // itself as a listener, so no further damage is changed.
            if(ship.isHulk() || !ship.isAlive() || !engine.isEntityInPlay(ship)){
                shuold_expired = true;
                ship.removeListenerOfClass(this.getClass());
            }
            
            // The state step still runs in the frame that flags expiry.
            advanceCommon(amount);
        }
        
        /**
         * scantime counts toward the next sweep, scan is the sweep's progress sent to the shader,
         * and scankey marks a sweep in progress.
         */
        float scantime = 0f;
        float scantime_interv = 5f;
        float scan = 0f;
        boolean scankey = false;
        /**
         * Called from render after glUseProgram, so the uniforms it sets go to the shield program.
         * It reads frame time itself because render has no amount.
         */
        private void advanceScan(){
            
            if(!shouldPause()){
                // Frame time comes from the engine; it is used only when shouldPause is false.
                float amount = Global.getCombatEngine().getElapsedInLastFrame();
                if(isReady()){
                    // While ready, an overload resets and holds the scan until the overload ends.
                    if(ship.getFluxTracker().isOverloaded()){
                        scantime = 0;
                        scan = 0f;
                        scankey = false;
                        return;
                    }

                    // Worked example: a sweep starts after 5 seconds in the ready state.
                    if(!scankey){
                        scantime += amount;
                    }

                    if(scantime > scantime_interv){
                        scantime = 0f;
                        scankey = true;
                    }

                    if(scankey){
                        // scan grows 0.3 per second. The shader draws a ring at radius scan * 0.5
                        // in texture units around the ship center.
                        scan += amount*0.3f;
                    }

                    // With scaneffectmaxrange 0.1 the sweep ends at scan 1.05, about 3.5 seconds
                    // after it starts.
                    if(scan >= 1 + scaneffectmaxrange/2f){
                        scankey = false;
                        scan = 0f;
                    }
                    
                }else{
                    // Leaving ready mid-sweep cancels it, so it starts from zero next time.
                    scantime = 0;
                    scan = 0f;
                    scankey = false;
                }
            }
                    

                    // These uniforms are set even on paused frames, so the ring stays where it
                    // was.
                    GL20.glUniform1f(MM_scaneffectbool_location,scan);
                    GL20.glUniform1f(MM_scaneffectahphamult_location, scaneffectahphamult);
                    // The ring width is scaled by the texture-coordinate height, so it is given in
                    // the same units as the quad's texture coordinates.
                    GL20.glUniform1f(MM_scaneffectmaxrange_location,  scaneffectmaxrange*ship.getSpriteAPI().getTextureHeight());
                    GL20.glUniform1f(MM_scaneffectminrange_location, scaneffectminrange*ship.getSpriteAPI().getTextureHeight());
        }
        
        /**
         * The offset cycle has four phases of 30 seconds each; the next two fields are the shift
         * along x and y, each between 0 and 1.
         */
        float textureoffset_amount_interv = 30f;
        float textureoffset_amount = 0f;
        float textureoffset_x = 0f;
        float textureoffset_y = 0f;
        
        /**
         * Drifts the shield pattern in a square loop: x rises, then y rises, then x falls, then y
         * falls, over 120 seconds, then repeats. Like advanceScan, it must run while the program
         * is bound.
         */
        private void advanceTextureoffset(float amount){

            if(!shouldPause()){
                textureoffset_amount +=amount;
                // Each branch covers one 30 second phase. The clamp branches pin a value once it
                // passes its end, before the phase finishes.
                if(textureoffset_amount < textureoffset_amount_interv
                && textureoffset_amount >= 0f){
                    if(textureoffset_x < 1){
                        textureoffset_x += amount/textureoffset_amount_interv;
                    }else{
                        textureoffset_x = 1;
                    }
                }
                if(textureoffset_amount < textureoffset_amount_interv*2
                && textureoffset_amount >= textureoffset_amount_interv*1){
                    if(textureoffset_y < 1){
                        textureoffset_y += amount/textureoffset_amount_interv;
                    }else{
                        textureoffset_y = 1;
                    }
                }
                if(textureoffset_amount < textureoffset_amount_interv*3
                && textureoffset_amount >= textureoffset_amount_interv*2){
                    if(textureoffset_x > 0){
                        textureoffset_x += -amount/textureoffset_amount_interv;
                    }else{
                        textureoffset_x = 0;
                    }
                }
                if(textureoffset_amount < textureoffset_amount_interv*4
                && textureoffset_amount >= textureoffset_amount_interv*3){
                    if(textureoffset_y > 0){
                        textureoffset_y += -amount/textureoffset_amount_interv;
                    }else{
                        textureoffset_y = 0f;
                    }
                }
                // Resetting at 120 seconds restarts the loop from the first phase.
                if(textureoffset_amount >= textureoffset_amount_interv*4){
                    textureoffset_amount = 0f;
                }
            }



            Global.getLogger(this.getClass()).info("offset:"+textureoffset_x+","+textureoffset_y);
            // The offsets are halved and scaled to texture-coordinate units. The shader adds them
            // to half the coordinate, which keeps the shield texture sampling shifted within a
            // window.
            GL20.glUniform1f(MM_textureoffset1_location, textureoffset_x/2f * ship.getSpriteAPI().getTextureWidth());
            GL20.glUniform1f(MM_textureoffset2_location, textureoffset_y/2f * ship.getSpriteAPI().getTextureHeight());
        
        }
        
        /**
         * Handle of the shader storage buffer for hit points; 0 means it has not been made yet.
         */
        int ssbo = 0;
        
        /**
         * Binds the shield program and its two textures, sets the uniforms and runs the scan and
         * offset steps. It ages the hit points and uploads them to the SSBO, then draws one quad
         * over the ship sprite and unbinds the program. The quad's texture coordinates drive the
         * sampling and the hit lookup in the shader.
         */
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            // A 0 program id means the shader could not be created, so nothing is drawn.
            if (programID == 0||ship==null) {
                return;
            }
            Vector2f location = ship.getLocation();
            // The quad is rotated by facing minus 90; hit offsets are later rotated by the
            // opposite angle so they land in the quad's frame.
            float facing = ship.getFacing() - 90;
            
            // The program must be bound first, because glUniform calls act on the bound program.
            GL20.glUseProgram(programID);
            //使用shader
            GL20.glUniform1i(MM_texture1_location, 0);
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, sprite_textrue);
            
            GL20.glUniform1i(MM_textureship_location, 1);
            GL13.glActiveTexture(GL13.GL_TEXTURE1);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, sprite_ship);
            
            GL20.glUniform2f(MM_scale_location, scale.x, scale.y);
            //uniform填充值
            GL20.glUniform4f(MM_texturecolor_location, color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f,color.getAlpha() / 255f);
            // The shader multiplies result alpha by MM_commonalpha, so at 0 the shield is fully
            // transparent.
            GL20.glUniform1f(MM_commonalpha_location, alpha);
            GL20.glUniform2f(MM_shipcenter_location,shipceneter.x,shipceneter.y);
            
            GL20.glUniform1f(MM_commonmaxalphamult_location, commonmaxalphamult);
            GL20.glUniform1f(MM_hittedmaxalphamult_location, hittedmaxalphamult);
            GL20.glUniform1f(MM_change_level_location, change_level);
            
            GL20.glUniform1f(MM_maxrange_location, maxrange);
            GL20.glUniform1f(MM_innerrange_location,innerrange);
            GL20.glUniform1f(MM_points_maxtime_location, time_interv);
            
            //方法
            advanceScan();
            advanceTextureoffset(Global.getCombatEngine().getElapsedInLastFrame());
            
            
            // Collects the points that survive this frame, in the same order they are written to
            // the buffer.
            List<Vector4f> v4list3 = new ArrayList<>();
            
            FloatBuffer buffer;
            // On the first frame the SSBO is created with room for 64 points (256 floats), filled
            // with 1s, and given a count of 0. Later frames overwrite its start with
            // glBufferSubData, or reallocate it with glBufferData when more than 64 points are
            // written. Hits queued before that first frame are merged on the next one.
            if(ssbo == 0){
                buffer = BufferUtils.createFloatBuffer(1 * 64 * 4);
                for (int i = 0; i < 64*4; i++) {
                    buffer.put(1);
                }
                GL20.glUniform1f(MM_points_count_location, 0f);  
            }else{
                // Sized for every stored point; dropped ones leave unused room at the end, which
                // flip removes.
                buffer = BufferUtils.createFloatBuffer(v4list.size() * 4);
                for(Vector4f v : v4list){
                    // A point is dropped when it has less time left than this frame's elapsed
                    // time.
                    if(v.z>Global.getCombatEngine().getElapsedInLastFrame()){
                        float time = v.z;
                        // While paused, points keep their time, so hit glows stop fading.
                        if(!shouldPause()){
                           time = v.z-Global.getCombatEngine().getElapsedInLastFrame();
                        }
                       
                        v4list3.add(new Vector4f(v.x,v.y,time,v.w));
                        
                        Vector2f rl = new Vector2f(v.x,v.y);
                        // Rotating by 90 minus facing turns the world offset into the sprite's
                        // frame, as the inverse of the quad's rotation.
                        VectorUtils.rotateAroundPivot(rl,new Vector2f(), 90f - ship.getFacing(),rl);
                            float f1 = ship.getSpriteAPI().getTextureWidth()/2 ;
                            float f2 = ship.getSpriteAPI().getTextureHeight()/2 ;

                            // Worked example: with a texture span of 1, no sprite offset and 256
                            // units per texture unit, a hit 64 units right of center lands at f1 =
                            // 0.5 + 0.25 = 0.75.
                            f1 = f1 - spriteoffset.x/actwidth + rl.x/actwidth;
                            f2 = f2 - spriteoffset.y/actheight + rl.y/actheight;

                            Global.getLogger(this.getClass()).info("f1f2:"+f1+","+f2);
                            
                            buffer.put(f1);
                            buffer.put(f2);
                            buffer.put(time);
                            buffer.put(v.w);
                    }
                }
                
                // The list is rebuilt as survivors first, then the newly queued hits; the new hits
                // are written on the next frame.
                v4list.clear();
                // The count is taken before the new hits are appended, so it matches exactly the
                // points written this frame.
                int buffersize = v4list3.size();
                v4list3.addAll(v4list2);
                v4list.addAll(v4list3);
                v4list2.clear();
                
                // The count is sent in floats (4 per point), which is the shader loop's bound in
                // steps of 4.
                GL20.glUniform1f(MM_points_count_location, buffersize*4f);  
            } 
            // flip makes the written floats the buffer's remaining range for the upload.
            buffer.flip();
            if(ssbo == 0)
            {
                // On the first frame the storage is allocated with the 256 placeholder floats.
                ssbo = GL15.glGenBuffers();
                GL15.glBindBuffer(GL43.GL_SHADER_STORAGE_BUFFER, ssbo);
                GL15.glBufferData(GL43.GL_SHADER_STORAGE_BUFFER, buffer, GL15.GL_DYNAMIC_COPY);
                GL15.glBindBuffer(GL43.GL_SHADER_STORAGE_BUFFER, ssbo);
                // Binding point 1 matches binding = 1 in the shader's SSBO_data block.
                GL30.glBindBufferBase(GL43.GL_SHADER_STORAGE_BUFFER, 1, ssbo);
            }
            else
            {
                GL15.glBindBuffer(GL43.GL_SHADER_STORAGE_BUFFER, ssbo);
                // Growing past the initial 256 floats needs a new allocation; smaller uploads
                // overwrite the start in place.
                if(buffer.remaining() > 64*4){
                    GL15.glBufferData(GL43.GL_SHADER_STORAGE_BUFFER, buffer, GL15.GL_DYNAMIC_COPY);
                }else{
                    GL15.glBufferSubData(GL43.GL_SHADER_STORAGE_BUFFER, 0,  buffer);
                }
            }
            
            //绘制
            GL11.glPushMatrix();
            // The ship location, then facing, then the sprite offset, place the quad where the
            // sprite is drawn.
            GL11.glTranslatef(location.x, location.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            GL11.glTranslatef(spriteoffset.x, spriteoffset.y, 0);
            GL11.glEnable(GL11.GL_BLEND);
            // The blend uses the source alpha against one minus the constant blend color's alpha.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
            
            GL11.glBegin(GL11.GL_QUADS);
            // Texture coordinates run from 0 to the sprite's texture-coordinate span, not 0 to 1.
            // Hit points and the ship center are converted into this same range.
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex2f(-size.x, -size.y);
            GL11.glTexCoord2f(ship.getSpriteAPI().getTextureWidth(), 0);
            GL11.glVertex2f(size.x, -size.y);
            GL11.glTexCoord2f(ship.getSpriteAPI().getTextureWidth(), ship.getSpriteAPI().getTextureHeight());
            GL11.glVertex2f(size.x, size.y);
            GL11.glTexCoord2f(0, ship.getSpriteAPI().getTextureHeight());
            GL11.glVertex2f(-size.x, size.y);
            GL11.glEnd();
            
            GL11.glPopMatrix();
            
            //停止使用shader
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
            // Unit 1 is unbound first, then unit 0 is made active and unbound, so unit 0 is left
            // active for later drawing.
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

            // Unbinding the program returns later rendering to the fixed pipeline.
            GL20.glUseProgram(0);
        }
    
    }
    
    /**
     * System-activation effects for one ship. While the ship system is active it doubles top
     * speed, recolors engines, makes weapons glow and fades in four spinning glow layers. When the
     * system is off, these effects ease back.
     */
    public static class Mimikko_yurika_onslaught_system_render_1 extends BaseCombatLayeredRenderingPlugin {
        /**
         * Modifier id for the speed bonus, so it can be removed by id when the system stops.
         */
        String id = "Mimikko_yurika_onslaught_system_render";
        private final ShipAPI ship;
        public Vector2f shiplocation = new Vector2f();
        private CombatEngineAPI engine = null;
        public boolean should_exexpired = false;
        public float rotate_1 = 0f;
        public float alphamult_1 = 0f;
        public float facing=0f;
        
        public Color color_1 =new Color(255,255,255,255);
        public Color color_2 = new Color(252,87,87,255);
        public Color color_3 =new Color(215,3,109,255);
        public Color color_4 = new Color(196,190,255,255);
        
        /**
         * Two working colors that advance moves one step for each matching engine on each frame;
         * they keep their values between activations.
         */
        public Color color_engine1 = new Color(234,30,30,255);
        public Color color_engine2 = new Color(234,30,30,255);
        
        public SpriteAPI mimikko_onslaught_system_glow_1 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_1");
        public SpriteAPI mimikko_onslaught_system_glow_2 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_2");
        public SpriteAPI mimikko_onslaught_system_glow_3 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_3");
        public SpriteAPI mimikko_onslaught_system_glow_4 = Global.getSettings().getSprite("fx", "onslaught_yurika_system_glow_4");
        public boolean VOICE_KEY = false;
        
        private WaveDistortion wave = null;
        
        public Mimikko_yurika_onslaught_system_render_1(ShipAPI ship) {
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        @Override
        public boolean shouldPause() {
            if (engine == null) {
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            if(!engine.isEntityInPlay(ship)){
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
        /**
         * Applies the speed, engine and weapon effects and the glow fade for the current system
         * state, then advances the glow spin.
         */
        @Override
        public void advance(float amount) {
            // The engine is fetched each frame before shouldPause, because that check needs it.
            engine = Global.getCombatEngine();
            if (shouldPause()) {
                return;
            }
            if(!this.ship.isAlive()){
                this.should_exexpired=true;
            }
            // While active, the speed bonus and the colors are reapplied every frame.
            if(ship.getSystem().isActive()){
                // +100% top speed.
                ship.getMutableStats().getMaxSpeed().modifyPercent(id, 100f);
                
                int i = 0;
                // Engines are counted from 1 in the order the controller returns them; the counts
                // pick which color each one gets.
                for(ShipEngineControllerAPI.ShipEngineAPI engin : ship.getEngineController().getShipEngines()){
                    i=i+1;
                    // Engines 2, 3, 5 and 6 take the first color; every other engine takes the
                    // second.
                    if(i == 6 || i == 5 || i == 3||i == 2){
                        engin.getEngineSlot().setColor(color_engine1);
                        
                        //color
                        int g = color_engine1.getGreen();
                        int b = color_engine1.getBlue();
                        
                        // Green climbs by 1 for each matching engine per frame up to 123, and blue
                        // climbs up to 255. With four matching engines, green goes from 30 to 123
                        // in about 24 frames.
                        if(g >= 122){
                            g = 123;
                        }else{
                            g=g+1;
                        }
                        
                        if(b >= 253){
                            b = 255;
                        }else{
                            b=b+1;
                        }
                        
                        // Red is fixed at 235 here, which differs from the starting 234.
                        color_engine1 = new Color(235,g,b);
                    }else{
                        engin.getEngineSlot().setColor(color_engine2);
                        
                        //color
                        int r = color_engine2.getAlpha();
                        // Alpha of the second color falls by 1 for each other engine per frame
                        // down to 0, fading those engines out.
                        if(r <= 2){
                            r = 0;
                        }else{
                            r=r-1;
                        }
                        
                        color_engine2 = new Color(234,30,30,r);
                    }
                }
                
                // Weapon glow at 0.2 strength in red for ballistic, energy and missile weapons,
                // set each active frame.
                ship.setWeaponGlow(0.2f, new Color(234,30,30,255), EnumSet.of(
                        WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponType.ENERGY,
                        WeaponAPI.WeaponType.MISSILE
                ));
                
                // The glow alpha rises 50 per second, reaching full in about 2 seconds.
                if(alphamult_1 >= 99f){
                    alphamult_1 = 100f;
                }else{
                    alphamult_1 += 50f*amount;
                }
            }else{
                // Removing the modifier by id cancels the speed bonus as soon as the system stops.
                ship.getMutableStats().getMaxSpeed().unmodify(id);
                // Out of the active state, the glow alpha falls 100 per second, so it is gone in
                // about 1 second.
                if(alphamult_1 <= 1){
                    alphamult_1 = 0f;
                }else{
                    alphamult_1 -= 100f*amount;
                }
                
                int i = 0;
                for(ShipEngineControllerAPI.ShipEngineAPI engin : ship.getEngineController().getShipEngines()){
                    i=i+1;
                    // Once inactive, only engines 5 and 6 keep the first color, which eases back
                    // to (235, 30, 30). Engines 2 and 3 switch to the second color.
                    if(i == 6||i==5){
                        engin.getEngineSlot().setColor(color_engine1);
                        
                        
                        //color
                        int g = color_engine1.getGreen();
                        int b = color_engine1.getBlue();
                        
                        // Green and blue drop by 1 for each engine call until they reach 30.
                        if(g <= 31){
                            g = 30;
                        }else{
                            g=g-1;
                        }
                        
                        if(b <= 31){
                            b = 30;
                        }else{
                            b = b-1;
                        }
                        
                        color_engine1 = new Color(235,g,b);
                    }else{
                        engin.getEngineSlot().setColor(color_engine2);
                        
                        
                        //color
                        int r = color_engine2.getAlpha();
                        // The second color's alpha climbs back to 255, so the other engines fade
                        // back in.
                        if(r >= 253){
                            r = 255;
                        }else{
                            r=r+1;
                        }
                        
                        color_engine2 = new Color(234,30,30,r);
                    }
                }
            }
            // The spin runs at 10 degrees per second in both states.
            rotate_1 = setspainangle(amount,10f,rotate_1);
        }
        /**
         * Draws four additive 600-unit glow quads centered on the ship. Each is tilted 80 degrees
         * and set at a depth based on the collision radius. The alpha of every layer scales with
         * alphamult_1, so all of them vanish at 0.
         */
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            
            if (!ship.isAlive()) return;
            shiplocation = ship.getLocation();
            // Facing is read each frame, so the glows turn with the ship.
            facing = ship.getFacing();
            
            //glow1
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_1.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            // Alpha is each color's alpha times alphamult_1 percent; at 50 it is 127.
            GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_1 / 100));
            //size & rotate
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            // The 80 degree tilt about y lays each quad nearly edge-on, before the spin.
            GL11.glRotatef(-80f,0,1,0);
            GL11.glRotatef(rotate_1, 0, 0, 1);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            // The depth is the collision radius minus 60 for this layer; the other layers use
            // minus 120 and minus 100.
            GL11.glVertex3f(-300f,-300f,ship.getCollisionRadius()-60f);//第一个点
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex3f(300f,-300f,ship.getCollisionRadius()-60f);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex3f(300f,300f,ship.getCollisionRadius()-60f);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex3f(-300f,300f,ship.getCollisionRadius()-60f);
            GL11.glEnd();
            GL11.glPopMatrix();
            
            //glow2
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_2.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            // The second layer spins the same way as the first but sits deeper, at radius minus
            // 120.
            GL11.glColor4ub((byte) color_2.getRed(), (byte) color_2.getGreen(), (byte) color_2.getBlue(), (byte) (color_2.getAlpha() * alphamult_1 / 100));
            //size & rotate
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            GL11.glRotatef(-80f,0,1,0);
            GL11.glRotatef(rotate_1, 0, 0, 1);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex3f(-300f,-300f,ship.getCollisionRadius()-120f);//第一个点
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex3f(300f,-300f,ship.getCollisionRadius()-120f);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex3f(300f,300f,ship.getCollisionRadius()-120f);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex3f(-300f,300f,ship.getCollisionRadius()-120f);
            GL11.glEnd();
            GL11.glPopMatrix();
            
            
            //glow3
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_3.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_3.getRed(), (byte) color_3.getGreen(), (byte) color_3.getBlue(), (byte) (color_3.getAlpha() * alphamult_1/ 100));
            //size & rotate
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            GL11.glRotatef(-80f,0,1,0);
            // Layers 3 and 4 spin opposite to layers 1 and 2.
            GL11.glRotatef(-rotate_1, 0, 0, 1);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex3f(-300f,-300f,ship.getCollisionRadius()-100f);//第一个点
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex3f(300f,-300f,ship.getCollisionRadius()-100f);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex3f(300f,300f,ship.getCollisionRadius()-100f);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex3f(-300f,300f,ship.getCollisionRadius()-100f);
            GL11.glEnd();
            GL11.glPopMatrix();
            
            //glow4
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_onslaught_system_glow_4.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glColor4ub((byte) color_4.getRed(), (byte) color_4.getGreen(), (byte) color_4.getBlue(), (byte) (color_4.getAlpha() * alphamult_1/ 100));
            //size & rotate
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            GL11.glRotatef(-80f,0,1,0);
            GL11.glRotatef(-rotate_1, 0, 0, 1);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 0);
            // Layers 3 and 4 share the same depth, radius minus 100, and differ only in texture
            // and color.
            GL11.glVertex3f(-300f,-300f,ship.getCollisionRadius()-100f);//第一个点
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex3f(300f,-300f,ship.getCollisionRadius()-100f);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex3f(300f,300f,ship.getCollisionRadius()-100f);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex3f(-300f,300f,ship.getCollisionRadius()-100f);
            GL11.glEnd();
            GL11.glPopMatrix();
            
            
        }
        
    }
    
     //共通方法
    public static float setspainangle(float amount,float speed,float angal){
        // Adds amount times speed degrees to the angle. It never wraps: at speed 10 the angle
        // gains 10 per second for as long as it runs.
        angal = angal+amount*speed ;
        
        return angal;
    }
    
    /**
     * Triangle wave from 0 to 0.5 with a period of 100. x = 0 gives 0.5, x = 50 gives 0 and x = 75
     * gives 0.25.
     */
    public static float new_func1(float x){
        // For negative x, Java's % keeps the sign. So x = -25 gives |-25 - 50| / 100 = 0.75,
        // outside the 0 to 0.5 range of positive inputs.
        float y = Math.abs(((x)%100f)-50f)/100f;
        return y;
    }
    
    /**
     * Uses x.x as a phase and writes a flashing percent into x.y: base plus range times the
     * triangle wave. It then advances the phase by fadespeed. The same vector is changed and
     * returned.
     */
    public static Vector2f setflash(float fadebase,float faderange,float fadespeed,Vector2f x){
        float fademult = new_func1(x.getX());
        x.setY(fadebase+faderange*fademult);
        // Values above 99 snap to 100 and values below 1 snap to 0. With base 50 and range 100, a
        // phase of 25 gives 75, and a phase of 0 gives exactly 100.
        if(x.y > 99f){
            x.setY(100f);
        }
        if(x.y < 1f){
            x.setY(0f);
        }
        // The phase is stepped after y is computed, so each call uses the phase from the call
        // before it.
        x.setX(x.x+fadespeed);
        return x;
    }
   
}
