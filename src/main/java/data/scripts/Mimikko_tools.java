/*
 * Collects combat visual effects, target searches, campaign memory storage and officer tooltip
 * builders into one static toolbox. Several nested classes are layered rendering plugins that the
 * combat engine drives by calling advance and then render each frame. These plugins grow a size,
 * hold, then fade an alpha until they flag themselves expired. Two of the plugins compile a GLSL
 * program once and share its id through static fields on Mimikko_color. Trail and star-link
 * entities keep per-point state that their owning plugin steps through stages 0 to 3. The campaign
 * helpers share one HashMap kept in sector memory under "$mimikko_datamap", which is created on
 * first access.
 */
package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.characters.AdminData;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.intel.MessageIntel;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.api.loading.WeaponGroupSpec;
import com.fs.starfarer.api.loading.WeaponGroupType;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.boxutil.base.SimpleParticleControlData;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.units.standard.entity.SpriteEntity;
import org.boxutil.util.ShaderUtil;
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

public class Mimikko_tools {
    /**
     * Maps the alias "gra" to the id "shaderLib" before asking the mod manager; any other id is
     * passed through unchanged.
     */
    public static boolean isModEnable(String id){
        switch (id){
            case "gra":
                id = "shaderLib";
                break;
        }
        return Global.getSettings().getModManager().isModEnabled(id);
    }
    /**
     * Returns angal advanced by amount * speed. The assignment only changes the parameter copy, so
     * callers must use the return value. Example: angal 10, amount 0.5, speed 20 gives 20.
     */
    public static float setspainangle(float amount,float speed,float angal){
        return angal += amount * speed;
    }
    /**
     * Triangle wave with period 100. For non-negative x, x % 100 is a phase from 0 to 100, and
     * |phase - 50| / 100 falls from 0.5 at phase 0 to 0 at 50 and rises back to 0.5. Example: x =
     * 25 gives |25 - 50| / 100 = 0.25. Java's % keeps the sign, so x = -25 gives |-25 - 50| / 100
     * = 0.75.
     */
    public static float new_func1(float x) {
        float y =  Math.abs ( x % 100 - 50 ) / 100 ;
        return  y;
    }
    /**
     * Eases value toward limit. With sum true it rises by a step proportional to the remaining
     * gap. With sum false it falls; for a limit under 1 the step is proportional to value itself,
     * otherwise to the gap. Within the 99% or 101% band it snaps to limit exactly.
     */
    public static float advanceFloat(float value,float limit,float speed,float amount,boolean sum){
        if(sum){
            // The snap is needed because a gap-proportional step only approaches limit and would
            // never reach it. Example: value 0, limit 100, speed 2, amount 0.1 gives 0 + 0.1 * 100
            // / 2 = 5.
            if(value <= limit * 0.99f){
                value += amount * (limit - value) / speed;
            }
            else{
                value = limit;
            }
        }
        else{
            if(value >= limit * 1.01f){
                if(limit < 1f){
                    // Example with limit below 1: value 0.8, limit 0.5, speed 1, amount 0.1 gives
                    // 0.8 - 0.1 * 0.5 / 1 * 0.8 = 0.76.
                    value -= amount * (1.0f - limit) / speed * value;
                }
                else{
                    value -= amount * (value - limit) / speed;
                }
            }
            else{
                value = limit;
            }
        }
        return value;
    }
    /**
     * Uses point.x as a phase counter and point.y as a brightness percentage from 0 to 100. It
     * sets y to fadebase + faderange * new_func1(x), clamps y, then advances x by fadespeed. The
     * vector is changed in place and also returned. Example: base 50, range 40 and x 0 give mult
     * 0.5, so y = 70. trailEntity and starlinkEntity read y divided by 100.
     */
    public static Vector2f setflash(float fadebase , float faderange, float fadespeed, Vector2f point ){
        float fademult = new_func1(point.getX());
        point.setY(fadebase + faderange * fademult);
        // Values above 99 are pushed to 100, and values below 1 are pushed to 0, so the result
        // stays in 0..100.
        if(point.y > 99){
            point.setY(100);
        }
        if(point.y < 1){
            point.setY(0);
        }
        point.setX(point.x + fadespeed);
        return point;
    }
    /**
     * Lowers the percentage in y by fadespeed per call. Once y is under 3 it sets y to 0 instead
     * of going negative. It also resets the x phase to 0, so a later setflash restarts its wave
     * from the beginning.
     */
    public static Vector2f setdaker(float fadespeed,Vector2f point ){
        if(point.y >= 3f){
            point.setY(point.y - fadespeed);
        }
        else {
            point.setY(0);
        }
        point.setX(0f);
        return point;
    }
    /**
     * Returns a uniform value in [-f2, f1 - f2). Example: f1 180 and f2 90 give [-90, 90).
     */
    public static float getrandom(float f1,float f2){
        float result = 0;
        result = (float) (Math.random() * f1) - f2;
        return result;
    }

    /**
     * Shared key strings; no code in this class reads them.
     */
    public static final String MIMIKKO_PRIORITY_DEPLOYMENT_ENM = "priority_deployment_enm";
    public static final String MIMIKKO_PRIORITY_DEPLOYMENT_PLAYER = "priority_deployment_player";
    public static final String MIMIKKO_PRIORITY_DEPLOYMENT_ALLY = "priority_deployment_ally";
    public static final String MIMIKKO_PRIORITY_DEPLOYMENT_STATION = "priority_deployment_station";

/**
 * A spinning textured particle drawn twice: at full size in color_1 and at half size in color_2.
 * Its radius r grows from 0 to render_r over roughly fadein seconds. It then drifts by vel while a
 * hold timer counts to fadedur. Finally its alpha decays from 255, and the plugin expires at 0.
 */
public static class ee_addRandomtriangle extends BaseCombatLayeredRenderingPlugin {
    public ShipAPI ship;
    /**
     * Refreshed at the top of every advance. It is null before the first advance, so shouldPause
     * reports true until then.
     */
    private CombatEngineAPI engine = null;
    private float render_r = 256f;
    private float r = 0f;
    private Vector2f render_location = new Vector2f();
    private float fadein = 1f;
    private float fadedur = 1f;
    private float fadeout = 1f;
    /**
     * Set once alpha reaches exactly 0; isExpired returns it so the engine can drop the plugin.
     */
    public boolean should_exexpired = false;
    public Color color_1 = new Color(0,13,84,255);
    public Color color_2 = new Color(54,63,199,255);
    public Vector2f vel;
    public float color_r;
    public float color_g;
    public float color_b;
    public float color_a = 255;
    /**
     * random1 is the current rotation in degrees, started in [-90, 90). random2 is the per-frame
     * spin step, chosen in [-5, 5) by the constructor.
     */
    public float random1 = 0f;
    public float random2 = 0f;
    private float fadekey_time = 0f;
    private boolean fadekey = false;



    /**
     * Loaded from the "fx" settings category when the object is constructed.
     */
    public final SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_triangle_partical16");
    public ee_addRandomtriangle( float renderr, Vector2f location,float fadein,float fadeout,float fadedur, Color color, Color color2, Vector2f vel){
        this.render_r = renderr;
        // location is copied, so the drift applied in advance does not move the caller's vector.
        // vel is kept as passed.
        this.render_location = new Vector2f(location.x,location.y);
        this.fadein = fadein;
        this.fadedur = fadedur;
        this.fadeout = fadeout;
        this.color_1 = color;
        this.color_2 = color2;
        this.vel = vel;
        this.random1 = (float) (Math.random() * 180f) - 90f;
        this.random2 = (float) (Math.random() * 10f) - 5f;
        // layer is the base-class field the engine reads; this effect draws above ships.
        layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
    }
    @Override
    public boolean shouldPause() {
        if (engine == null) return true;
        if (engine.isPaused()) return true;
        return false;
    }
    @Override
    public float getRenderRadius() {
        // A maximum render radius keeps the effect from being culled by its distance to the view.
        return Float.MAX_VALUE;
    }

    @Override
    public boolean isExpired() {
        return should_exexpired;
    }
    @Override
    public void advance(float amount) {
        // Reads the engine before the pause test, because shouldPause depends on this field.
        engine = Global.getCombatEngine();
        if(shouldPause()){
            return;
        }
        if(!fadekey){
            // Growth is linear at render_r / fadein per second. Example: render_r 256 and fadein
            // 0.5 give 512 per second, so r reaches the 99% mark in about 0.5 s and then snaps to
            // render_r.
            if (r <= render_r * 0.99f){
                r += amount * (render_r / fadein);
            }
            else {
                r = render_r;
            }
            color_r = color_1.getRed();
            color_g = color_1.getGreen();
            color_b = color_1.getBlue();
        }
        else {
            // Alpha loses color_a / fadeout per second, which makes the decay exponential: fadeout
            // acts as a time constant, not a total duration. Example: alpha 255, fadeout 1 and
            // amount 0.1 give 255 - 25.5 = 229.5. Below 1 it snaps to 0 so the expiry test can
            // match.
            if (color_a > 1f){
                color_a -= amount * (color_a / fadeout);
            }
            else {
                color_a = 0f;
            }
        }

        // The exact equality holds because the growth branch assigns render_r directly. Movement,
        // spin and the hold timer therefore start only after growth ends.
        if (r == render_r){
            fadekey_time += amount;
            // The spin step is added once per advanced frame and is not scaled by amount.
            random1 += random2;
            Vector2f v1 = new Vector2f(vel.x * amount,vel.y * amount);
            // Vector2f.add writes into render_location in place, using vel scaled to this frame.
            render_location = Vector2f.add(render_location,v1,render_location);
        }

        // After fadedur seconds at full size, fadekey switches advance from growing to fading.
        if(fadekey_time >= fadedur){
            fadekey = true;
        }
        if(color_a == 0){
            should_exexpired = true;
        }
    }
    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {

        // Both passes share the same translate and rotate setup. The middle rotation about the y
        // axis narrows the quad by cos(random1), so the shape seems to flip as well as turn.
        // glColor4ub receives the 0..255 values cast to byte; GL reads the bytes as unsigned, so
        // 229 still means 229.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        sprite2.bindTexture();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glPushMatrix();
        GL11.glColor4ub((byte)color_1.getRed(),(byte)color_1.getGreen(),(byte)color_1.getBlue(),(byte) color_a);
        GL11.glTranslatef(render_location.x, render_location.y, 0f);
        GL11.glRotatef(random1, 0f, 0f, 1f);
        GL11.glRotatef(random1, 0f, 1f, 0f);
        GL11.glRotatef(random1, 0f, 0f, 1f);

        GL11.glBegin(GL11.GL_QUADS);
        {
            GL11.glTexCoord2f(0, 0);

            // The outer quad spans 2r on each side and is centred on the particle position.
            GL11.glVertex3f(-r, -r, 0f);

            GL11.glTexCoord2f(1, 0);

            GL11.glVertex3f(r, -r, 0f);

            GL11.glTexCoord2f(1, 1);

            GL11.glVertex3f(r, r, 0f);

            GL11.glTexCoord2f(0, 1);

            GL11.glVertex3f(-r, r, 0f);
        }
        GL11.glEnd();
        GL11.glPopMatrix();

        // The second pass repeats the state setup so it draws with color_2 at the same position
        // and rotation.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        sprite2.bindTexture();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glPushMatrix();
        GL11.glColor4ub((byte)color_2.getRed(),(byte)color_2.getGreen(),(byte)color_2.getBlue(),(byte) color_a);
        GL11.glTranslatef(render_location.x, render_location.y, 0f);
        GL11.glRotatef(random1, 0f, 0f, 1f);
        GL11.glRotatef(random1, 0f, 1f, 0f);
        GL11.glRotatef(random1, 0f, 0f, 1f);

        GL11.glBegin(GL11.GL_QUADS);
        {
            GL11.glTexCoord2f(0, 0);

            // The inner quad uses r / 2, so it is half the outer size and follows the same growth
            // and fade.
            GL11.glVertex3f(-r / 2  , -r / 2 , 0f);

            GL11.glTexCoord2f(1, 0);

            GL11.glVertex3f(r / 2 , -r / 2 , 0f);

            GL11.glTexCoord2f(1, 1);

            GL11.glVertex3f(r / 2 , r / 2 , 0f);

            GL11.glTexCoord2f(0, 1);

            GL11.glVertex3f(-r / 2 , r / 2, 0f);
        }
        GL11.glEnd();
        GL11.glPopMatrix();
    }
}

/**
 * A slash effect made of three textured strips rotated to angle. Each strip is 8r long and r tall,
 * drawn at scales 1, 0.5 and 0.3 with figcolor, midcolor and corecolor. r grows as in
 * ee_addRandomtriangle, then a hold of fadedur seconds follows. After that, alpha decays
 * exponentially from its start value of 155.
 */
public static class addCuteffect extends BaseCombatLayeredRenderingPlugin {
    public ShipAPI ship;
    private CombatEngineAPI engine = null;
    private float render_r = 256f;
    private float r = 0f;
    private float angle = 0f;
    private Vector2f render_location = new Vector2f();
    private float fadein = 1f;
    private float fadedur = 1f;
    private float fadeout = 1f;
    public boolean should_exexpired = false;
    public Color corecolor;
    public Color midcolor;
    public Color figcolor;
    public Vector2f vel;
    /**
     * Starts at 155 rather than 255, so the strips are drawn partly transparent from the first
     * frame.
     */
    public float color_a = 155;



    private float fadekey_time = 0f;
    private boolean fadekey = false;



    public final SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_cuteffect256");
    public final SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_cuteffect256_2");
    public addCuteffect( float renderr,float angle, Vector2f location, float fadein, float fadeout, float fadedur, Color corecolor, Color midcolor, Color figcolor, Vector2f vel){
        this.render_r = renderr;
        this.angle = angle;

        this.render_location = new Vector2f(location.x,location.y);
        this.fadein = fadein;
        this.fadedur = fadedur;
        this.fadeout = fadeout;
        this.corecolor = corecolor;
        this.midcolor = midcolor;
        this.figcolor = figcolor;
        this.vel = vel;
        layer = CombatEngineLayers.ABOVE_PARTICLES;
    }
    @Override
    public boolean shouldPause() {
        if (engine == null) return true;
        if (engine.isPaused()) return true;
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
        if(!fadekey){
            if (r <= render_r * 0.99f){
                // Example from addKilitachiCutEffect: render_r 30 and fadein 0.1 give 300 per
                // second, so the strip reaches its full length of 240 in about 0.1 s.
                r += amount * (render_r / fadein);
            }
            else {
                r = render_r;
            }

        }
        else {
            if (color_a > 1f){
                color_a -= amount * (color_a / fadeout);
            }
            else {
                color_a = 0f;
            }
        }

        // The hold timer only runs once r has snapped to render_r exactly.
        if (r == render_r){
            fadekey_time += amount;
        }

        if(fadekey_time >= fadedur){
            fadekey = true;
        }
        if(color_a == 0){
            should_exexpired = true;
        }
    }
    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        sprite1.bindTexture();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glPushMatrix();
        GL11.glColor4ub((byte)figcolor.getRed(),(byte)figcolor.getGreen(),(byte)figcolor.getBlue(),(byte) color_a);
        GL11.glTranslatef(render_location.x, render_location.y, 0f);
        // The strip's long axis is turned to angle in degrees about the screen normal.
        GL11.glRotatef(angle,0f,0f,1f);

        GL11.glBegin(GL11.GL_QUADS);
        {
            GL11.glTexCoord2f(0, 0);

            // The strip spans -4r to 4r along x, while the u coordinate runs from 0 to r /
            // render_r. Texels per unit of length stay at 1 / (8 * render_r) during growth, so the
            // texture is revealed from its left edge at its final scale instead of being
            // stretched.
            GL11.glVertex3f(-r * 4f, -r * 0.5f, 0f);

            GL11.glTexCoord2f(r / render_r , 0);

            GL11.glVertex3f(r * 4f, -r * 0.5f, 0f);

            GL11.glTexCoord2f(r / render_r, 1);

            GL11.glVertex3f(r * 4f, r * 0.5f, 0f);

            GL11.glTexCoord2f(0, 1);

            GL11.glVertex3f(-r *  4f, r * 0.5f, 0f);
        }
        GL11.glEnd();
        GL11.glPopMatrix();

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        sprite2.bindTexture();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glPushMatrix();
        GL11.glColor4ub((byte)midcolor.getRed(),(byte)midcolor.getGreen(),(byte)midcolor.getBlue(),(byte) color_a);
        GL11.glTranslatef(render_location.x, render_location.y, 0f);
        GL11.glRotatef(angle,0f,0f,1f);
        // The middle strip is half the size of the outer one and uses the second texture.
        float effect2mult = 0.5f;

        GL11.glBegin(GL11.GL_QUADS);
        {
            GL11.glTexCoord2f(0, 0);

            GL11.glVertex3f( -r * 4f * effect2mult, -r *  0.5f*effect2mult, 0f);

            GL11.glTexCoord2f(r / render_r, 0);

            GL11.glVertex3f(r * 4f*effect2mult, -r * 0.5f*effect2mult, 0f);

            GL11.glTexCoord2f(r / render_r, 1);

            GL11.glVertex3f(r * 4f*effect2mult, r * 0.5f*effect2mult, 0f);

            GL11.glTexCoord2f(0, 1);

            GL11.glVertex3f(-r * 4f*effect2mult, r * 0.5f*effect2mult, 0f);
        }
        GL11.glEnd();
        GL11.glPopMatrix();

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        sprite2.bindTexture();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glPushMatrix();
        GL11.glColor4ub((byte)corecolor.getRed(),(byte)corecolor.getGreen(),(byte)corecolor.getBlue(),(byte) color_a);
        GL11.glTranslatef(render_location.x, render_location.y, 0f);
        GL11.glRotatef(angle,0f,0f,1f);
        // The core strip is 0.3 of full size and reuses the second texture with corecolor.
        float effect2mult1 = 0.3f;

        GL11.glBegin(GL11.GL_QUADS);
        {
            GL11.glTexCoord2f(0, 0);

            GL11.glVertex3f( -r * 4f * effect2mult1, -r *  0.5f * effect2mult1, 0f);

            GL11.glTexCoord2f(r / render_r, 0);

            GL11.glVertex3f(r * 4f * effect2mult1, -r * 0.5f * effect2mult1, 0f);

            GL11.glTexCoord2f(r / render_r, 1);

            GL11.glVertex3f(r * 4f * effect2mult1, r * 0.5f * effect2mult1, 0f);

            GL11.glTexCoord2f(0, 1);

            GL11.glVertex3f(-r * 4f * effect2mult1, r * 0.5f * effect2mult1, 0f);
        }
        GL11.glEnd();
        GL11.glPopMatrix();

    }
}
/**
 * One point of a trail, stepped by its owner through stage 0 (fade in), 1 (hold), 2 (fade out) and
 * 3 (done). Its location is an offset from ancher when one is set, otherwise a world position.
 */
public static class trailEntity{
        public trailEntity(Vector2f location){
            this.location = new Vector2f(location.x,location.y);
        }
    public Vector2f location;
    /**
     * When non-null, advance treats location as an offset from this entity's current location.
     */
    public CombatEntityAPI ancher = null;
    public Vector2f renderlocation;
    public Color color = new Color(255,255,255);
    public float time = 0f;
    /**
     * Fade progress from 0 to 1, driven by the stage logic in advance.
     */
    float renderprogress = 0f;
    public float fadein_interv = 1f;
    public float time_interv = 1f;
    public float fadeout_interv = 1f;
    public float stage = 0f;
    /**
     * Holds the last frame time given to advance.
     */
    public float amount = 0.0016f;
    public float facing = 0f;
    public Vector2f vel = new Vector2f();
    public float sizemult = 1f;
    public float rendersizemult = 1f;
    public float alpha = 1f;
    public boolean flash = false;
    boolean shouldexpire = false;
    public boolean haveexplosion = false;
    /**
     * Phase and percentage pair for setflash. It is built from alpha's initial value when the
     * object is created, so y starts at 1.
     */
    public Vector2f alpha_v = new Vector2f(0,alpha);
    /**
     * Base, range and speed passed to setflash while flash is on.
     */
    public float[] _flash = new float[3];

    public void advance(float amount){
        // Expiry is flagged on the advance call after stage 3 is reached, and that call returns
        // without moving the point.
        if (stage == 3f){
            shouldexpire = true;
            return;
        }
        this.amount = amount;
        // Moves location in place by vel times the frame time.
        location = Vector2f.add(location,new Vector2f(vel.x * amount, vel.y * amount),location);
        if(ancher != null){
            // With a null renderlocation, LWJGL's Vector2f.add creates a new vector; later frames
            // reuse and overwrite it.
            renderlocation = Vector2f.add(ancher.getLocation(),location,renderlocation);
        }
        else {
            // Without an anchor, renderlocation is the same object as location, so a write to one
            // shows in the other.
            renderlocation = location;
        }


        /**
         * fadein
         */
        if (stage == 0f ){
            // Example: fadein_interv 0.5 and amount 0.1 add 0.2 per frame, so fade-in takes five
            // frames. The stage checks are separate ifs, not else-ifs, so entering stage 1 also
            // runs the hold code in the same call.
            float change = amount / fadein_interv;
            if (renderprogress + change < 1.0f){
                renderprogress += change;
            }
            else {
                renderprogress = 1.0f;
                stage = 1f;
            }
        }
        /***
         * run
         */
        if (stage == 1f){
            time += amount;
            if(flash){
                setflash(_flash[0],_flash[1],_flash[2],alpha_v);
                // The setflash percentage is turned into an alpha from 0 to 1.
                alpha = alpha_v.y / 100;
            }
            // After time_interv seconds of hold, the point moves on to fade-out in the same call.
            if (time >= time_interv){
                stage = 2f;
            }
        }
        /**
         * fadeout
         */
        if (stage == 2){
            float change = 255f * amount / fadeout_interv;
            if (renderprogress - change > 0f){
                renderprogress -= change;
            }
            else {
                // Fade-out ends by clamping progress to 0 and entering stage 3; the next advance
                // flags expiry.
                renderprogress = 0f;
                stage = 3f;
            }
        }
    }
    /**
     * Each setter stores its argument as given and returns this so calls can chain. setLocation
     * replaces the constructor's copy with the caller's vector, so later advances move that vector
     * in place.
     */
    public trailEntity setAncher(CombatEntityAPI ancher ){
            this.ancher = ancher;
            return this;
    }
    public trailEntity setFacing(float facing){
            this.facing = facing;
            return this;
    }
    public trailEntity setLocation(Vector2f location){
            this.location = location;
            return this;
    }
    public trailEntity setRenderlocation(Vector2f renderlocation){
            this.renderlocation = renderlocation;
            return this;
    }
    public trailEntity setVel(Vector2f vel){
            this.vel = vel;
            return this;
    }
    public trailEntity setSizemult(float sizemult){
            this.sizemult = sizemult;
            return this;
    }
    public trailEntity setAlpha(float alpha){
            this.alpha = alpha;
            return this;
    }
    public trailEntity setColor(Color color){
            this.color = color;
            return this;
    }
    public trailEntity setFadein_interv(float fadein_interv){
            this.fadein_interv = fadein_interv;
            return this;
    }
    public trailEntity setTime_interv(float time_interv){
            this.time_interv = time_interv;
            return this;
    }
    public trailEntity setFadeout_interv(float fadeout_interv){
            this.fadeout_interv = fadeout_interv;
            return this;
    }

}

/**
 * Owns a list of trailEntity objects and advances them each frame. Entities that flag expiry are
 * removed from the list. The plugin expires once the list is empty.
 */
public static class addCuteffect2 extends BaseCombatLayeredRenderingPlugin {
    public ShipAPI ship;
    private Vector2f from = new Vector2f();
    private Vector2f to = new Vector2f();
    public boolean should_expired = false;
    /**
     * The constructor stores the caller's list itself, so entities the caller adds later are
     * advanced too.
     */
    List<trailEntity> trailEntities = new ArrayList<>();
    public final SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_cuteffect256");
    public final SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_cuteffect256_2");
    public addCuteffect2(List<trailEntity> l1){
        this.trailEntities = l1;
        this.from = new Vector2f(from.x,from.y);
        this.to = new Vector2f(to.x,to.y);
        layer = CombatEngineLayers.ABOVE_PARTICLES;
    }
    @Override
    public boolean shouldPause() {
        // Looks up the engine on each call instead of caching it.
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine == null) return true;
        if (engine.isPaused()) return true;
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
    float time = 0f;
    float renderprogress = 0f;
    @Override
    public void advance(float amount) {
        if (shouldPause()) return;
        time += amount;
        // The empty check runs before the loop, so the plugin expires on the frame after the last
        // entity is removed.
        if(trailEntities.size() == 0){
            should_expired = true;
        }
        // Iterates over a copy so that removing from trailEntities inside the loop does not throw
        // ConcurrentModificationException.
        List<trailEntity> l2 = new ArrayList<>(trailEntities);
        for (trailEntity e : l2){
            e.advance(amount);
            if (e.shouldexpire){
                trailEntities.remove(e);
            }
        }
    }
    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        if (trailEntities.size() > 0) {
            float size = trailEntities.size();
            for (int i = 0; i <= size-1; i++){
                trailEntity t1 = trailEntities.get(i);
                if(i + 1 < trailEntities.size() && trailEntities.get(i+1) != null){
                   trailEntity entity = trailEntities.get(i+1);
                }
            }
            for (trailEntity entity : trailEntities){
            }
        }

        float range = Misc.getDistance(from,to);
        float angle = Misc.getAngleInDegrees(from,to);
        float progress = renderprogress * renderprogress;
        float fadeinrange = 0.3f;

    }
}

    /**
     * Plays a cut effect on a projectile and destroys it. A cut plugin is placed at the projectile
     * (radius 30, fadein 0.1, fadeout 0.2, hold 1) and a sound is played. Missiles explode and are
     * removed. Other projectiles get an extra visual chosen by spawn type and are then removed.
     */
    public static void addKilitachiCutEffect(ShipAPI sourse, DamagingProjectileAPI p, float facing, Color corecolor,Color midcolor,Color figcolor){
        addCuteffect plugin = new addCuteffect(30f,facing,p.getLocation(),0.1f,0.2f,1f,corecolor,midcolor,figcolor,new Vector2f());
        Global.getSoundPlayer().playSound("mm_mayacut_1", 1f, 0.3f, p.getLocation(), new Vector2f());
        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
        // The early return keeps a missile from reaching the second removeEntity below.
        if (p instanceof MissileAPI){
            MissileAPI missile = (MissileAPI) p;
            missile.explode();
            Global.getCombatEngine().removeEntity(p);
            return;
        }
        if (p.getProjectileSpec() != null && p.getProjectileSpec().getSpawnType() != null){
            // PLASMA and BALLISTIC_AS_BEAM projectiles get arcs in their own core and fringe
            // colors. BALLISTIC gets an explosion sized by its hit glow radius. Any other spawn
            // type, or a missing spec, gets no extra visual.
            if(ProjectileSpawnType.PLASMA.equals(p.getProjectileSpec().getSpawnType()) ||ProjectileSpawnType.BALLISTIC_AS_BEAM.equals(p.getProjectileSpec().getSpawnType())){
                // The bounds 0 to 5 inclusive produce six arc visuals, each reaching a point 20
                // units from the projectile.
                for (int i= 0;i<=5;i++){
                    Global.getCombatEngine().spawnEmpArcVisual(p.getLocation(),null,Misc.getPointAtRadius(p.getLocation(),20f),null,5f,p.getProjectileSpec().getCoreColor(),p.getProjectileSpec().getFringeColor());
                }
            }
            else if (ProjectileSpawnType.BALLISTIC.equals(p.getProjectileSpec().getSpawnType())){
                Global.getCombatEngine().spawnExplosion(p.getLocation(),new Vector2f(),p.getProjectileSpec().getFringeColor(),p.getProjectileSpec().getHitGlowRadius(),0.5f);
            }
        }
        Global.getCombatEngine().removeEntity(p);
    }
    /**
     * Builds an FX drone from the "dem_drone" hull with weaponid in slot "WS 000", inside a linked
     * weapon group, and adds it to combat. It is owned by sourse's original owner and takes no
     * hull damage. It is flagged with sourse as its mothership and collides as a fighter. It is
     * parked at (20000, 20000), so callers must move it where they need it.
     */
    public static ShipAPI addDroneattack(CombatEngineAPI engine,ShipAPI sourse, String weaponid){
        ShipHullSpecAPI spec = Global.getSettings().getHullSpec("dem_drone");
        ShipVariantAPI v = Global.getSettings().createEmptyVariant("dem_drone",spec);
        v.addWeapon("WS 000",weaponid);
        WeaponGroupSpec g = new WeaponGroupSpec(WeaponGroupType.LINKED);
        g.addSlot("WS 000");
        v.addWeaponGroup(g);
        ShipAPI Drone = engine.createFXDrone(v);
        Drone.setLayer(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER);
        Drone.setOwner(sourse.getOriginalOwner());
        // A multiplier of 0 under the key "dem" cancels all hull damage taken.
        Drone.getMutableStats().getHullDamageTakenMult().modifyMult("dem",0);
        // A flag duration of 100000 seconds keeps the mothership link for the whole battle.
        Drone.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DRONE_MOTHERSHIP,100000f,sourse);
        Drone.setCollisionClass(CollisionClass.FIGHTER);
        // Selecting group 0 makes the single linked group the active one.
        Drone.giveCommand(ShipCommand.SELECT_GROUP, null, 0);
        Vector2f location = new Vector2f(20000f,20000f);
        Drone.getLocation().set(location);
        Global.getCombatEngine().addEntity(Drone);
        return Drone;
    }
    /**
     * Hull-hit glow overlay drawn in the shape of the ship sprite. modifyDamageTaken queues
     * non-shield hits in v4list2. Each render ages the hits in v4list, converts them to texture
     * coordinates and uploads them to shader storage binding 1. The shader then brightens pixels
     * near each hit and adds a periodic scan ring. Hits arrive only when the object is registered
     * as a damage listener; advance removes that listener when the ship dies.
     */
    public static class Mimikko_closeshield_plugin extends BaseCombatLayeredRenderingPlugin implements DamageTakenModifier {

        public Mimikko_closeshield_plugin(ShipAPI ship,float innerrange,float maxrange,float commenmaxalphamult,float hittedmaxalphamult,float time,Color color,float scaneffectahphamult,float scaneffectmaxrange,float scaneffectminrange){

            // A program id of 0 means the shader has not been compiled yet. The id is cached in a
            // static field, so later instances reuse one program.
            if(Mimikko_color.MIMIKKO_SHADER_CLOSESHIELD_ID == 0){
                // The two type codes pair in order with the two sources: the first source writes
                // gl_Position and the second writes FragColor.
                int[] shaderType = new int[]{35633, 35632};
                // The fragment stage samples the shield texture at half the UV plus an offset and
                // masks it with the ship texture's alpha. It tints the result 70% toward
                // MM_texturecolor and raises contrast by 1.3 around 0.5. It then adds glow for
                // each 4-float record (x, y, time, power) within MM_maxrange * power of the
                // fragment, weighted by time / MM_points_maxtime. MM_points_count counts floats,
                // which is why the loop steps by 4.
                String[] shaderString = new String[]{"#version 110\n\nvarying vec2 MM_fargUV;\nvoid main() {\n    gl_Position = ftransform();\n    MM_fargUV = gl_MultiTexCoord0.xy;\n}\n",
                        "#version 430 core\n\nuniform sampler2D MM_texture1;\nuniform sampler2D MM_textureship;\nuniform vec4 MM_texturecolor;\nuniform vec2 MM_scale;\nuniform vec2 MM_shipcenter;\n\nuniform float MM_commonalpha;\nuniform float MM_commonmaxalphamult;\nuniform float MM_hittedmaxalphamult;\n\nuniform float MM_change_level;\n\nuniform float MM_maxrange;\nuniform float MM_innerrange;\n\nuniform float MM_points_maxtime;\n\nuniform float MM_scaneffectbool;\nuniform float MM_scaneffectahphamult;\nuniform float MM_scaneffectmaxrange;\nuniform float MM_scaneffectminrange;\n\nuniform float MM_textureoffset1;\nuniform float MM_textureoffset2;\n\nin vec2 MM_fargUV;\nout vec4 FragColor;\n\nlayout(std430, binding = 1) buffer SSBO_data {float floatList[];};\nuniform float MM_points_count;\nvoid main() {\n    vec2 scaledTexCoord = MM_fargUV / 2 + vec2(MM_textureoffset1,MM_textureoffset2);//* MM_scale * 2.0+ MM_textureoffset\n    vec4 v1 = texture(MM_texture1, scaledTexCoord);\n    vec4 v2 = texture(MM_textureship, MM_fargUV);\n    vec4 result = vec4(v1.xyx, v1.w * v2.w);\n    result.w = result.w * MM_commonalpha;\n    if(result.w != 0.0) {\n        result = mix(vec4(result.xyz, result.w), vec4(MM_texturecolor.xyz, result.w), 0.7);\n        result.w = result.w * MM_commonmaxalphamult;\n        result.xyz = vec3((result.xyz - 0.5) * 1.3 + 0.5);\n        result.w = result.w * MM_commonalpha;\n        if(MM_commonalpha > 0.0){\n\n            if(MM_points_count > 0.0) {\n                for(int i = 0; i < MM_points_count; i+=4) {\n                    vec2 point = vec2(floatList[i],floatList[i + 1]);\n                    float time = floatList[i + 2];\n                    float power = floatList[i + 3];\n\n                    float dis = distance(MM_fargUV,point);\n                    //float dis = abs(length(MM_fargUV-point) - ((MM_points_maxtime - time) / MM_points_maxtime));\n                    if(dis < MM_maxrange * power){\n                        float alpha = smoothstep(MM_innerrange, MM_maxrange * power, dis);\n                        //if(result.w > MM_commonmaxalphamult * 0.35){\n                            result.w = result.w  + (MM_hittedmaxalphamult * (1.0 - alpha) * (time / MM_points_maxtime));\n                       //}\n                    }\n                }\n            }\n\n            if(MM_scaneffectbool > 0.0 && MM_scaneffectbool < 1.0 + MM_scaneffectmaxrange){\n                float dis = abs(length(MM_fargUV - MM_shipcenter) - MM_scaneffectbool * 0.5);\n                if(dis < MM_scaneffectmaxrange){\n                    float alpha = smoothstep(MM_scaneffectminrange, MM_scaneffectmaxrange, dis);\n                    //if(result.w > MM_commonmaxalphamult * 0.35) {\n                        result.w = result.w + (MM_scaneffectahphamult * (1.0 - alpha));\n                    //}\n                }\n            }\n            result.w = result.w * MM_commonalpha;\n        }\n    }\n    FragColor = result;\n};"};

                Mimikko_color.MIMIKKO_SHADER_CLOSESHIELD_ID = ShaderUtil.createShaderProgram("MM_closeshield",shaderType,shaderString);

            }

            // If compilation returned 0, render returns at its first check and nothing is drawn.
            this.programID = Mimikko_color.MIMIKKO_SHADER_CLOSESHIELD_ID;
            this.ship = ship;
            layer = CombatEngineLayers.ABOVE_PARTICLES;
            this.engine = Global.getCombatEngine();
            this.maxrange = maxrange;
            this.innerrange = innerrange;
            this.commenmaxalphamult = commenmaxalphamult;
            this.hittedmaxalphamult = hittedmaxalphamult;
            this.color = color;
            this.time_interv = time;
            this.scaneffectahphamult = scaneffectahphamult;
            this.scaneffectmaxrange = scaneffectmaxrange;
            this.scaneffectminrange = scaneffectminrange;

            // Uniform locations are looked up once, here, and reused by render and advanceScan.
            MM_texture1_location = GL20.glGetUniformLocation(programID,"MM_texture1");
            MM_textureship_location = GL20.glGetUniformLocation(programID,"MM_textureship");
            MM_texturecolor_location = GL20.glGetUniformLocation(programID,"MM_texturecolor");
            MM_scale_location = GL20.glGetUniformLocation(programID,"MM_scale");

            MM_commenmaxalphamult_location = GL20.glGetUniformLocation(programID,"MM_commonmaxalphamult");
            MM_commonalpha_location = GL20.glGetUniformLocation(programID,"MM_commonalpha");
            MM_hittedmaxalphamult_location = GL20.glGetUniformLocation(programID,"MM_hittedmaxalphamult");

            MM_maxrange_location = GL20.glGetUniformLocation(programID,"MM_maxrange");
            MM_innerrange_location = GL20.glGetUniformLocation(programID,"MM_innerrange");
            MM_points_maxtime_location = GL20.glGetUniformLocation(programID,"MM_points_maxtime");
            MM_points_count_location = GL20.glGetUniformLocation(programID,"MM_points_count");

            MM_scaneffectbool_location = GL20.glGetUniformLocation(programID,"MM_scaneffectbool");
            MM_scaneffectahphamult_location = GL20.glGetUniformLocation(programID,"MM_scaneffectahphamult");
            MM_scaneffectmaxrange_location = GL20.glGetUniformLocation(programID,"MM_scaneffectmaxrange");
            MM_scaneffectminrange_location = GL20.glGetUniformLocation(programID,"MM_scaneffectminrange");


            // Finds the smallest power of two, 2 or more, that is at least the sprite width.
            // Example: width 150 stops at i = 8, so scale.x = 256 / 64 = 4. The do-while starts i
            // at 1, so widths of 2 or less give 2 / 64.
            int i = 0;
            do {
                ++i;
            } while ((1 << i) < ship.getSpriteAPI().getWidth());
            scale.x = (1 << i) / 64f;
            i = 0;
            do {
                ++i;
            } while ((1 << i) < ship.getSpriteAPI().getHeight());
            scale.y = (1 << i) / 64f;

            // Half extents of the sprite; the overlay quad spans -size to +size.
            size = new Vector2f(ship.getSpriteAPI().getWidth() * 0.5f,ship.getSpriteAPI().getHeight() * 0.5f);

            Vector2f shiplocation = new Vector2f(ship.getSpriteAPI().getCenterX(),ship.getSpriteAPI().getCenterY());
            // spriteoffset is half the size minus the sprite's center point. It is the shift from
            // the rotation center to the geometric middle of the sprite, applied in render after
            // rotating. Example: width 100 and centerX 40 give an x offset of 10.
            Vector2f.sub(size,shiplocation,spriteoffset);
            // The ship's own texture id is bound on unit 1 so the shader can mask the glow to the
            // hull's shape.
            sprite_ship = ship.getSpriteAPI().getTextureId();
        }

        public ShipAPI ship;
        public CombatEngineAPI engine;
        public boolean shuold_expired = false;
        Vector2f scale = new Vector2f();
        /**
         * Used both for the jitter colour and for the shader tint.
         */
        Color color = new Color(255,29,29);
        Vector2f size = new Vector2f();

        float maxrange;
        float innerrange;
        float time_interv;
        float commenmaxalphamult;
        float hittedmaxalphamult;
        Vector2f spriteoffset = new Vector2f();

        int programID;

        int MM_texture1_location;
        /**
         * Field initializers run before the constructor body, so this texture id is ready when
         * uniforms are first set.
         */
        int sprite_textrue = Global.getSettings().getSprite("fx","MM_shieldTexture").getTextureId();
        int MM_textureship_location;
        int MM_texturecolor_location;
        int MM_scale_location;
        int sprite_ship;

        int MM_commenmaxalphamult_location;
        int MM_commonalpha_location;
        int MM_hittedmaxalphamult_location;
        int MM_maxrange_location;
        int MM_innerrange_location;

        int MM_points_maxtime_location;
        int MM_points_count_location;

        int MM_scaneffectbool_location;
        int MM_scaneffectahphamult_location;
        int MM_scaneffectmaxrange_location;
        int MM_scaneffectminrange_location;
        float scaneffectahphamult;
        float scaneffectmaxrange;
        float scaneffectminrange;

        /**
         * v4list holds hits already uploaded, with z as the seconds remaining. v4list2 holds hits
         * queued since the last render. Both store offsets from the ship location in world axes,
         * with power in w.
         */
        List<Vector4f> v4list = new ArrayList<>();
        List<Vector4f> v4list2 = new ArrayList<>();
        public boolean shouldPause() {
            if (engine == null) return true;
            if (engine.isPaused()) return true;
            // Unlike the pause test in advance, this one also pauses when the ship is out of play.
            if(!engine.isEntityInPlay(ship)) return true;
            return false;
        }
        public float getRenderRadius() {
            return 10000f;
        }
        public boolean isExpired() {
            return shuold_expired;
        }
        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Shield hits are ignored, so only hull and armor hits glow.
            if(shieldHit){
                return null;
            }
            // Power is base damage / 250, divided by 10 more for beams. Above 1 the excess is
            // compressed as 1 + (1 - 1 / (1 + excess)), which stays below 2. Example: 750 damage
            // gives 3, an excess of 2, so 1 + (1 - 1/3) ≈ 1.667. Returning null leaves the damage
            // unchanged.
            float hitpower = damage.getBaseDamage() / 250f;
            if (param instanceof BeamAPI){
                hitpower = hitpower/10f;
            }
            if (hitpower > 1.0f){
                float overpower = hitpower - 1.0f;
                hitpower = 1.0f + (1f - (1f/(1f + overpower)));
            }
            Vector2f hitpoint = new Vector2f();
            // The hit is stored relative to the ship centre; render rotates it into sprite space
            // using the facing at that time.
            Vector2f.sub(point,ship.getLocation(),hitpoint);
            // The hit's remaining time starts at time_interv, which is also what the shader
            // divides by.
            v4list2.add(new Vector4f(hitpoint.x,hitpoint.y,time_interv,hitpower));
            return null;
        }
        public void advance(float amount) {
            if(engine == null || engine.isPaused()) return;

            // Applies jitter on every unpaused frame, with this plugin as its source.
            ship.setJitterUnder(this,color,0.2f,10,4f,5f);


            // On death or removal from play, the plugin expires and removes every listener of this
            // class from the ship, so no further hits are queued.
            if(ship.isHulk() || !ship.isAlive() || !engine.isEntityInPlay(ship)){
                shuold_expired = true;
                ship.removeListenerOfClass(getClass());
            }
        }
        /**
         * A buffer name of 0 means the storage buffer has not been created yet; ssbo_capacity is
         * its size in floats.
         */
        int ssbo = 0;
        int ssbo_capacity = 0;
        /**
         * scantime counts toward scantime_interv while idle. scan is the sweep progress. scankey
         * is true while a sweep is running.
         */
        float scantime = 0f;
        float scantime_interv = 5f;
        float scan = 0.0f;
        boolean scankey = false;
        /**
         * Called from render while the program is in use, so the uniform calls below target this
         * shader. During overload the sweep is reset and no uniforms are set for that frame.
         * Otherwise, after 5 s idle, scan grows by 0.3 per second until it reaches 1 +
         * scaneffectmaxrange / 2, then resets. Example: maxrange 0.2 ends at 1.1, after about 3.7
         * s. Uniforms are still set while paused, so a frozen frame keeps the current ring.
         */
        private void advanceScan(){
            if(!shouldPause()) {
                if (ship.getFluxTracker().isOverloaded()) {
                    scantime = 0f;
                    scan = 0f;
                    scankey = false;
                    return;
                }
                if (!scankey) {
                    // Uses the engine's last frame time, because render receives no frame time.
                    scantime += Global.getCombatEngine().getElapsedInLastFrame();
                }
                if (scantime > scantime_interv) {
                    scantime = 0f;
                    scankey = true;
                }
                if (scankey) {
                    scan += Global.getCombatEngine().getElapsedInLastFrame() * 0.3f;

                }
                if (scan >= 1.0 + (scaneffectmaxrange / 2f)) {
                    scankey = false;
                    scan = 0f;
                }
            }
            // Scan position and ranges are scaled by the ship texture height to match the texture
            // coordinates the quad uses.
            GL20.glUniform1f(MM_scaneffectbool_location, scan * ship.getSpriteAPI().getTextureHeight());
            GL20.glUniform1f(MM_scaneffectahphamult_location,scaneffectahphamult);
            GL20.glUniform1f(MM_scaneffectmaxrange_location,scaneffectmaxrange * ship.getSpriteAPI().getTextureHeight());
            GL20.glUniform1f(MM_scaneffectminrange_location,scaneffectminrange * ship.getSpriteAPI().getTextureHeight());
        }
        /**
         * Draw order: bind the program, put the shield texture on unit 0 and the ship texture on
         * unit 1, and set uniforms. Then run the scan update, build and upload the hit buffer,
         * draw one quad in ship space, and unbind.
         */
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
           if(programID == 0 || ship == null){
               return;
           }


            Vector2f location = ship.getLocation();
            // The sprite points up at rotation 0, while ship facing 0 points along +x, hence the
            // 90-degree shift.
            float facing = ship.getFacing() - 90;

            GL20.glUseProgram(programID);
            GL20.glUniform1i(MM_texture1_location, 0);
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, sprite_textrue);
            GL20.glUniform1i(MM_textureship_location, 1);
            GL13.glActiveTexture(GL13.GL_TEXTURE1);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, sprite_ship);

            GL20.glUniform2f(MM_scale_location, scale.x, scale.y);
            GL20.glUniform4f(MM_texturecolor_location, color.getRed()/255f,color.getGreen()/255f,color.getBlue()/255f,color.getAlpha()/255f);

            GL20.glUniform1f(MM_commenmaxalphamult_location, commenmaxalphamult);
            GL20.glUniform1f(MM_commonalpha_location, 1f);
            GL20.glUniform1f(MM_hittedmaxalphamult_location, hittedmaxalphamult);
            GL20.glUniform1f(MM_maxrange_location, maxrange);
            GL20.glUniform1f(MM_innerrange_location, innerrange);

            GL20.glUniform1f(MM_points_maxtime_location,time_interv);

            advanceScan();

            List<Vector4f> v4list3 = new ArrayList<>();
            FloatBuffer buffer;
            // On the first frame a 256-float buffer of ones is built only to size the storage
            // buffer. The count uniform is 0, so the shader reads none of it, and hits queued in
            // v4list2 stay queued.
            if(ssbo == 0){
                buffer = BufferUtils.createFloatBuffer(256);
                for (int i = 0; i < 256;i++){
                    buffer.put(1f);
                }

                GL20.glUniform1f(MM_points_count_location,0);
            }
            else {
                // The buffer is sized for every stored hit; expired ones are skipped, and flip
                // later trims it to what was written.
                buffer = BufferUtils.createFloatBuffer(v4list.size() * 4);
                for (Vector4f v : v4list){
                   // Only hits with more than one frame left survive, and each loses this frame's
                   // time. The glow weight time / time_interv therefore fades linearly to 0.
                   // Example: time_interv 1 and 0.016 s frames last about 62 frames.
                   if (v.z > Global.getCombatEngine().getElapsedInLastFrame()){
                      float time = v.z - Global.getCombatEngine().getElapsedInLastFrame();

                      v4list3.add(new Vector4f(v.x,v.y,time,v.w));

                      Vector2f rl = new Vector2f(v.x,v.y);

                      // Rotating by 90 - facing turns the world-axis offset into the sprite's own
                      // axes.
                      VectorUtils.rotateAroundPivot( rl,new Vector2f(),90-ship.getFacing(),rl);

                       // Converts the offset into the texture coordinates the quad uses. It starts
                       // at the middle of the used texture area, removes the sprite offset and
                       // adds the hit offset, dividing by world units per texture unit. Example:
                       // width 100 with texture width 0.78 gives about 128.2 units per texture
                       // unit, so a hit 32 units right with no offset lands at 0.39 + 32 / 128.2 ≈
                       // 0.64.
                       float f1 = ship.getSpriteAPI().getTextureWidth()/ 2f;

                       float f2 = ship.getSpriteAPI().getTextureHeight()/ 2f;

                        float actwidth = ship.getSpriteAPI().getWidth() / ship.getSpriteAPI().getTextureWidth();
                        float actheight = ship.getSpriteAPI().getHeight() / ship.getSpriteAPI().getTextureHeight();



                        f1 = f1 - spriteoffset.x / actwidth + rl.x / actwidth;
                        f2 = f2 - spriteoffset.y / actheight + rl.y / actheight;

                       Global.getLogger(getClass()).info("f1f2:"+f1+","+f2);

                       buffer.put(f1);
                       buffer.put(f2);
                       buffer.put(time);
                       buffer.put(v.w);
                   }
                }
                // Rebuilds v4list with the survivors just uploaded first, followed by the newly
                // queued hits; the new hits reach the shader next frame.
                v4list.clear();
                int buffersize = v4list3.size();
                v4list3.addAll(v4list2);
                v4list.addAll(v4list3);
                v4list2.clear();

                // The count is sent in floats, four per hit, to match the shader's loop step of 4.
                GL20.glUniform1f(MM_points_count_location,buffersize * 4);
            }
            // flip sets the limit to the written length, so the uploads below send only filled
            // data.
            buffer.flip();
            // The buffer is created on the first frame and attached at index 1, matching the
            // fragment shader's layout(std430, binding = 1). Its storage starts at 256 floats
            // (64 hits). Later frames overwrite it from offset 0, growing it when more is needed.
            if(ssbo == 0){
                // Created on the first frame and attached at index 1, matching the shader's
                // binding = 1.
                ssbo = GL15.glGenBuffers();
                GL15.glBindBuffer(GL43.GL_SHADER_STORAGE_BUFFER,ssbo);
                GL15.glBufferData(GL43.GL_SHADER_STORAGE_BUFFER,buffer,GL15.GL_DYNAMIC_COPY);
                ssbo_capacity = buffer.remaining();
                GL15.glBindBuffer(GL43.GL_SHADER_STORAGE_BUFFER,ssbo);
                GL30.glBindBufferBase(GL43.GL_SHADER_STORAGE_BUFFER,1,ssbo);
            }
            else {
                GL15.glBindBuffer(GL43.GL_SHADER_STORAGE_BUFFER,ssbo);
                // The storage is reallocated only when the data outgrows it. Otherwise the front
                // is overwritten, and the count uniform keeps the shader off the stale tail.
                if(buffer.remaining() > ssbo_capacity){
                    GL15.glBufferData(GL43.GL_SHADER_STORAGE_BUFFER,buffer,GL15.GL_DYNAMIC_COPY);
                    ssbo_capacity = buffer.remaining();
                }
                else {
                    GL15.glBufferSubData(GL43.GL_SHADER_STORAGE_BUFFER,0,buffer);
                }
            }

            GL11.glPushMatrix();

            GL11.glTranslatef(location.x, location.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            // Applied after the rotation, so the shift follows the ship's turn and lines the quad
            // up with the drawn sprite.
            GL11.glTranslatef(spriteoffset.x,spriteoffset.y,0);
            GL11.glEnable(GL11.GL_BLEND);
            // The destination factor is 1 minus the current GL blend constant's alpha.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);


            GL11.glBegin(GL11.GL_QUADS);{


                GL11.glTexCoord2f(0f, 0f);
                GL11.glVertex2f(-size.x,-size.y);

                // Texture coordinates span 0 to the sprite's texture width and height, so only the
                // used part of the ship texture is sampled. The hit points above are in the same
                // units.
                GL11.glTexCoord2f(ship.getSpriteAPI().getTextureWidth(), 0f);
                GL11.glVertex2f(size.x,-size.y);

                GL11.glTexCoord2f(ship.getSpriteAPI().getTextureWidth(), ship.getSpriteAPI().getTextureHeight());
                GL11.glVertex2f(size.x, size.y);

                GL11.glTexCoord2f(0f, ship.getSpriteAPI().getTextureHeight());
                GL11.glVertex2f(-size.x, size.y);
            }
            GL11.glEnd();

            GL11.glPopMatrix();


            // Unbinds the ship texture on unit 1, returns to unit 0, unbinds there and releases
            // the program, leaving later fixed-function drawing on unit 0.
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
            GL20.glUseProgram(0);
        }
    }

    /**
     * Emits flame particles through the engine's smooth particles. The loop runs ceil((sizemult /
     * 2) * viewMult) times, and each pass adds four particles with spread radii 3, 5, 10, 10 and
     * durations 0.2, 0.6, 1, 1.5. Example: sizemult 4 at view multiplier 1 gives 2 passes, 8
     * particles, each 10 in size.
     */
    public static void addflameeffect(Vector2f location,float sizemult , float rangemult,Color corecolor, Color color, Vector2f vel){
        if (Global.getCombatEngine() == null){
            return;
        }
        CombatEngineAPI engine = Global.getCombatEngine();
        float timemult =  engine.getTimeMult().getModifiedValue();
        float sceenmult = engine.getViewport().getViewMult();
        float newsizemult = (sizemult / 2f) * sceenmult;
        float radiusmult = newsizemult;
        float newrangemult = rangemult * newsizemult;
        // Horizontal velocity is vel.x negated, while the vertical velocity keeps vel.y and adds a
        // random rise.
        Vector2f newvel = new Vector2f(-vel.x,-vel.y);
        // The float bound means a fractional count rounds up: 2.3 runs three passes.
        for (int i = 0; i < newsizemult; i++) {
            engine.addSmoothParticle(
                    /* location */ Misc.getPointWithinRadius(location,3f * radiusmult),
                    /* velocity */ new Vector2f(0f + newvel.x,vel.y + (10f + (float) Math.random() * 10f) * newrangemult / timemult),
                    /* size */ 5f * newsizemult,
                    /* brightness */1f,
                    /* duration */0.2f,
                    /* color */corecolor
            );
            engine.addSmoothParticle(
                    /* location */ Misc.getPointWithinRadius(location,5f * radiusmult),
                    /* velocity */ new Vector2f(0f + newvel.x,vel.y + (10f + (float) Math.random() * 20f) * newrangemult / timemult),
                    /* size */ 5f * newsizemult,
                    /* brightness */1f,
                    /* duration */0.6f,
                    /* color */corecolor.darker()
            );
            engine.addSmoothParticle(
                    /* location */ Misc.getPointWithinRadius(location,10f * radiusmult),
                    /* velocity */ new Vector2f(0f + newvel.x,vel.y + (20f + (float) Math.random() * 20f) * newrangemult / timemult),
                    /* size */ 5f * newsizemult,
                    /* brightness */1f,
                    /* duration */1f,
                    /* color */color
            );
            engine.addSmoothParticle(
                    /* location */ Misc.getPointWithinRadius(location,10f * radiusmult),
                    /* velocity */ new Vector2f(0f + newvel.x,vel.y + (20f + (float) Math.random() * 20f) * newrangemult / timemult),
                    /* size */ 5f * newsizemult,
                    /* brightness */0.8f,
                    /* duration */1.5f,
                    /* color */color.darker()
            );
        }
    }


    /**
     * Same flame layers as addflameeffect, but drawn by the boxutil particle system. The first
     * call in a combat creates one shared SpriteEntity and controller and stores both in the
     * engine's custom data. Later calls fetch that controller, so a new combat engine gets a fresh
     * pair.
     */
    public static void addflameeffect_box(Vector2f location,float sizemult , float rangemult,Color corecolor, Color color, Vector2f vel){
        if (Global.getCombatEngine() == null){
            return;
        }

        SimpleParticleControlData controller;
        if(Global.getCombatEngine().getCustomData().get("Mimikko_flameeffect_entity") == null){
            int maxParticles = 8192;
            float maxDur = 2f;
            float dataDur = -5120f;
            boolean ignorePaused = false;
            boolean use3D = false;
            controller = new SimpleParticleControlData(maxParticles, maxDur, dataDur, ignorePaused, use3D);
            SpriteEntity particleEntity = new SpriteEntity();
            particleEntity.setEmissiveSprite(Global.getSettings().getSprite("graphics/fx/particlealpha32sq.png"));
            particleEntity.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
            particleEntity.setBaseSizePerTiles(5f,5f);
            particleEntity.setAdditiveBlend();
            particleEntity.getMaterialData().setColor(new Color(255,255,255,0));
            particleEntity.getMaterialData().setEmissiveColor(new Color(0,0,0,255));
            particleEntity.getMaterialData().setAlphaToEmissive(0f);
            particleEntity.setControlData(controller);
            // Registers the entity with the combat rendering manager so the controller's particles
            // are drawn.
            CombatRenderingManager.addEntity((byte) 1, particleEntity);
            Global.getCombatEngine().getCustomData().put("Mimikko_flameeffect_entity",particleEntity);
            Global.getCombatEngine().getCustomData().put("Mimikko_flameeffect_controller",controller);

        }
        else {
            controller = (SimpleParticleControlData) Global.getCombatEngine().getCustomData().get("Mimikko_flameeffect_controller");
        }

        CombatEngineAPI engine = Global.getCombatEngine();
        float timemult =  engine.getTimeMult().getModifiedValue();
        float sceenmult = engine.getViewport().getViewMult();
        // Size, spread and speed scale with the view multiplier. Example: viewMult 1 gives a pass
        // count of 0.56, so the loop runs once; viewMult 2 gives 1.11, so it runs twice.
        float particalsize = (sizemult) * sceenmult / 2f;
        float particalcount = sceenmult / 1.8f;
        float velmult = rangemult * sceenmult / 1.5f;
        float radiusmult = sizemult * sceenmult / 3f;
        Vector2f newvel = new Vector2f(-vel.x,-vel.y);
        for (int i = 0; i < particalcount; i++) {
            controller.addParticle(
                    Misc.getPointWithinRadius(location,3f * radiusmult), 0, 0,
                    new Vector2f(0f + newvel.x, vel.y + (10f + (float) Math.random() * 10f) * velmult / timemult),
                    new Vector2f(particalsize, particalsize), new Vector2f(0f, 0f),
                    corecolor, corecolor, 0.05f, 0.15f, 0.01f);
            controller.addParticle(
                    Misc.getPointWithinRadius(location,5f * radiusmult), 0, 0,
                    new Vector2f(0f + newvel.x, vel.y + (10f + (float) Math.random() * 20f) * velmult / timemult),
                    new Vector2f(particalsize, particalsize), new Vector2f(0f, 0f),
                    corecolor.darker(), corecolor.darker(), 0.05f, 0.55f, 0.01f);
            controller.addParticle(
                    Misc.getPointWithinRadius(location,10f * radiusmult),0, 0,
                    new Vector2f(0f + newvel.x, vel.y + (20f + (float) Math.random() * 20f) * velmult / timemult),
                    new Vector2f(particalsize, particalsize), new Vector2f(0f, 0f),
                    color, color, 0.05f, 0.95f, 0.01f);
            controller.addParticle(
                    Misc.getPointWithinRadius(location,10f * radiusmult), 0, 0,
                    new Vector2f(0f + newvel.x, vel.y + (20f + (float) Math.random() * 20f) * velmult / timemult),
                    new Vector2f(particalsize, particalsize), new Vector2f(0f, 0f),
                    color.darker(), color.darker(), 0.05f, 0.75f, 0.01f);
        }

    }
    /**
     * Draws a given texture stretched over the ship's sprite area with a shared GLSL program. The
     * program tints the texture 60% toward basecolor and cubes its alpha. Periodically it sweeps a
     * band along the texture's v axis from scan_start toward scan_end, mixing in mixcolor1 and,
     * nearer the band centre, mixcolor2, and raising alpha by highlightalphamult. The program is
     * compiled once and cached in Mimikko_color.MIMIKKO_SHADER_FLOATLIGHT_ID.
     */
    public static class addFloatLight extends BaseCombatLayeredRenderingPlugin {

        public addFloatLight(ShipAPI ship,float maxrange,float innerrange, float highlightalphamult, float commonalphamult, SpriteAPI texture,float scantime_cooldown,float scan_start,float scan_end,float scan_speed, Color basecolor, Color mixcolor1, Color mixcolor2){
            if(Mimikko_color.MIMIKKO_SHADER_FLOATLIGHT_ID == 0){
                int[] shaderType = new int[]{35633, 35632};
                // The fragment stage compares the band position directly with fargUV.y, while the
                // range uniforms are scaled by the ship texture height in advanceScan.
                String[] shaderString = new String[]{"#version 110\n\nvarying vec2 fargUV;\nvoid main() {\n    gl_Position = ftransform();\n    fargUV = gl_MultiTexCoord0.xy;\n}",
                        "#version 430 core\n\nuniform sampler2D texture1;\nuniform vec4 basecolor;\n\nuniform vec3 mixcolor1;\nuniform vec3 mixcolor2;\n\nuniform float commonalphamult;\n\nuniform float maxrange;\nuniform float innerrange;\n\nuniform float scaneffectbool;\nuniform float scaneffectahphamult;\nuniform float scaneffectmaxrange;\nuniform float scaneffectminrange;\n\nin vec2 fargUV;\nout vec4 FragColor;\n\nvoid main() {\n    //vec2 scaledTexCoord = MM_fargUV / 2 + vec2(MM_textureoffset1,MM_textureoffset2);//* MM_scale * 2.0+ MM_textureoffset\n    vec4 v1 = texture(texture1,fargUV);\n    vec4 result = v1;\n    result = mix(vec4(result.xyz, result.w), vec4(basecolor.xyz, result.w), 0.6);\n    if(result.w > 0.0){\n        result.w = result.w * result.w * result.w;\n        if(scaneffectbool > 0.0 - scaneffectmaxrange && scaneffectbool < 1.0 + scaneffectmaxrange){\n            float dis = abs(fargUV.y - scaneffectbool);\n            if(dis < scaneffectmaxrange){\n                float mix1 = smoothstep(scaneffectminrange, scaneffectmaxrange, dis);\n                result.xyz = mix(vec3(result.xyz), mixcolor1 ,1.0 - mix1);\n\n                float av = (scaneffectminrange + scaneffectmaxrange) / 3.0;\n                if(dis < av){\n                    float mix2 = smoothstep(0.0, av , dis);\n                    result.xyz = mix(vec3(result.xyz), mixcolor2 ,1.0 - mix2);\n                }\n\n                float alpha = smoothstep(scaneffectminrange, scaneffectmaxrange, dis);\n                result.w = result.w + result.w  *  (scaneffectahphamult * (1.0 - alpha));\n            }\n        }\n    }\n    //result.w = result.w * commonalpha;\n    FragColor = result;\n};"};

                int i = ShaderUtil.createShaderProgram(this.getClass().getSimpleName(),shaderType,shaderString);
                this.programID = i;
                Mimikko_color.MIMIKKO_SHADER_FLOATLIGHT_ID = i;

            }
            else {
                this.programID = Mimikko_color.MIMIKKO_SHADER_FLOATLIGHT_ID;
            }


            this.ship = ship;
            // Drawn on the phased-ships layer.
            layer = CombatEngineLayers.PHASED_SHIPS_LAYER;
            this.engine = Global.getCombatEngine();
            shiptexture = ship.getSpriteAPI().getTextureId();
            this.maxrange = maxrange;
            this.innerrange = innerrange;
            this.commonalphamult = commonalphamult;
            this.highlightalphamult = highlightalphamult;
            this.sprite = texture;
            this.spritetextrue = texture.getTextureId();
            this.basecolor = basecolor;
            this.mixcolor1 = mixcolor1;
            this.mixcolor2 = mixcolor2;
            this.scan_end = scan_end;
            this.scantime_cooldown = scantime_cooldown;
            this.scan_start = scan_start;
            this.scan_speed = scan_speed;


            texture_location = GL20.glGetUniformLocation(programID,"texture1");
            basecolor_location = GL20.glGetUniformLocation(programID,"basecolor");
            mixcolor1_location = GL20.glGetUniformLocation(programID,"mixcolor1");
            mixcolor2_location = GL20.glGetUniformLocation(programID,"mixcolor2");
            commonalphamult_location = GL20.glGetUniformLocation(programID,"commonalphamult");
            maxrange_location = GL20.glGetUniformLocation(programID,"maxrange");
            innerrange_location = GL20.glGetUniformLocation(programID,"innerrange");
            scaneffectbool_location = GL20.glGetUniformLocation(programID,"scaneffectbool");
            scaneffectahphamult_location = GL20.glGetUniformLocation(programID,"scaneffectahphamult");
            scaneffectmaxrange_location = GL20.glGetUniformLocation(programID,"scaneffectmaxrange");
            scaneffectminrange_location = GL20.glGetUniformLocation(programID,"scaneffectminrange");


            // Same smallest-power-of-two search as in Mimikko_closeshield_plugin: width 150 gives
            // 256 / 64 = 4.
            int i = 0;
            do {
                ++i;
            } while ((1 << i) < ship.getSpriteAPI().getWidth());
            scale.x = (1 << i) / 64f;
            i = 0;
            do {
                ++i;
            } while ((1 << i) < ship.getSpriteAPI().getHeight());
            scale.y = (1 << i) / 64f;

            shiptexture_center = new Vector2f(ship.getSpriteAPI().getWidth() * 0.5f,ship.getSpriteAPI().getHeight() * 0.5f);

            Vector2f shiplocation = new Vector2f(ship.getSpriteAPI().getCenterX(),ship.getSpriteAPI().getCenterY());
            // Offset from the sprite's rotation centre to its middle, applied after rotation in
            // render.
            Vector2f.sub(shiptexture_center,shiplocation,spriteoffset);

            float actwidth = ship.getSpriteAPI().getWidth() / ship.getSpriteAPI().getTextureWidth();
            float actheight = ship.getSpriteAPI().getHeight() / ship.getSpriteAPI().getTextureHeight();


            shipceneter = new Vector2f(ship.getSpriteAPI().getTextureWidth()/ 2f - spriteoffset.x / actwidth, ship.getSpriteAPI().getTextureHeight() / 2f - spriteoffset.y / actheight);
        }

        public ShipAPI ship;
        public CombatEngineAPI engine;
        public boolean shuold_expired = false;
        Vector2f scale = new Vector2f();
        Color basecolor = new Color(255,0,0);
        Color mixcolor1 = new Color(255,77,0);
        Color mixcolor2 = new Color(255,153,0);

        int shiptexture;
        Vector2f shiptexture_center = new Vector2f();

        float maxrange = 0.2f;
        float innerrange = 0.0f;
        float commonalphamult = 0.0f;
        float highlightalphamult = 0.0f;


        Vector2f shipceneter = new Vector2f();
        Vector2f spriteoffset = new Vector2f();

        int programID;

        int spritetextrue;

        SpriteAPI sprite;

        int texture_location;
        int basecolor_location;
        int mixcolor1_location;
        int mixcolor2_location;
        int commonalphamult_location;

        int maxrange_location;
        int innerrange_location;
        int scaneffectbool_location;
        int scaneffectahphamult_location;
        int scaneffectmaxrange_location;
        int scaneffectminrange_location;

        public boolean shouldPause() {
            if (engine == null) return true;
            if (engine.isPaused()) return true;
            if(!engine.isEntityInPlay(ship)) return true;
            return false;
        }
        public float getRenderRadius() {
            return 10000f;
        }
        public boolean isExpired() {
            return shuold_expired;
        }

        public void advance(float amount) {
            // Paused frames return before the expiry test, so a ship that is out of play is not
            // expired from here.
            if(shouldPause()) return;

            // Expires when the ship is a hulk, is no longer alive or has left play, and removes
            // listeners of this class from it.
            if(ship.isHulk() || !ship.isAlive() || Global.getCombatEngine() == null || !Global.getCombatEngine().isEntityInPlay(ship) || ship == null){
                shuold_expired = true;
                ship.removeListenerOfClass(getClass());
            }
        }
        /**
         * With the defaults, the band rests at v = 1 for 3 s, then moves down at 0.33 per second
         * toward 0.
         */
        float scantime = 0f;
        float scantime_cooldown = 3f;
        float scan = 1.0f;
        float scan_start = 1.0f;
        float scan_end = 0.0f;
        float scan_speed = -0.33f;
        boolean scankey = false;
        /**
         * Unlike the shield version, the cooldown check runs before the overload reset, and
         * overload returns the band to scan_start. A downward sweep ends once scan passes scan_end
         * by maxrange / 1.5; an upward one ends after scan_end + maxrange. Example with the
         * defaults: it stops below 0 - 0.2 / 1.5 ≈ -0.133, after about 3.4 s, then restarts from
         * 1.
         */
        private void advanceScan(){
            if(!shouldPause()) {
                float amount=Global.getCombatEngine().getElapsedInLastFrame();
                if (!scankey) {
                    scantime += amount;
                }
                if (scantime > scantime_cooldown) {
                    scantime = 0f;
                    scankey = true;
                }
                if (ship.getFluxTracker().isOverloaded()) {
                    scantime = 0f;
                    scan = scan_start;
                    scankey = false;
                    return;
                }
                if (scankey) {
                    scan += amount * scan_speed;

                }
                if(scan_speed < 0.0f){
                    if (scan <= scan_end - maxrange / 1.5f) {
                        scankey = false;
                        scan = scan_start;
                    }
                }
                else {
                    if (scan >= scan_end + maxrange) {
                        scankey = false;
                        scan = scan_start;
                    }
                }
            }
            GL20.glUniform1f(scaneffectbool_location, scan );
            GL20.glUniform1f(scaneffectahphamult_location,highlightalphamult);
            GL20.glUniform1f(scaneffectmaxrange_location,maxrange * ship.getSpriteAPI().getTextureHeight());
            GL20.glUniform1f(scaneffectminrange_location,innerrange * ship.getSpriteAPI().getTextureHeight());
        }
        /**
         * Binds the overlay texture on unit 0, sets colour uniforms, updates the scan, then draws
         * one quad in ship space.
         */
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            if(programID == 0 || ship == null){
                return;
            }


            Vector2f location = ship.getLocation();
            float facing = ship.getFacing() - 90;


            GL20.glUseProgram(programID);
            GL20.glUniform1i(texture_location, 0);
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, spritetextrue);
            GL20.glUniform4f(basecolor_location, basecolor.getRed()/255f,basecolor.getGreen()/255f,basecolor.getBlue()/255f,basecolor.getAlpha()/255f);
            GL20.glUniform3f(mixcolor1_location, mixcolor1.getRed()/255f,mixcolor1.getGreen()/255f,mixcolor1.getBlue()/255f);
            GL20.glUniform3f(mixcolor2_location, mixcolor2.getRed()/255f,mixcolor2.getGreen()/255f,mixcolor2.getBlue()/255f);
            GL20.glUniform1f(commonalphamult_location, commonalphamult);

            advanceScan();


            GL11.glPushMatrix();

            GL11.glTranslatef(location.x, location.y, 0);
            GL11.glRotatef(facing, 0, 0, 1);
            GL11.glTranslatef(spriteoffset.x,spriteoffset.y,0);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);


            GL11.glBegin(GL11.GL_QUADS);{



                // Texture coordinates come from the overlay sprite, while the quad's extents come
                // from the ship sprite, so the overlay is stretched over the ship's footprint.
                float texturewidthmult = sprite.getTextureWidth();
                float textureheightmult = sprite.getTextureHeight();

                GL11.glTexCoord2f(0f, 0f);
                GL11.glVertex2f(-shiptexture_center.x,-shiptexture_center.y);

                GL11.glTexCoord2f(texturewidthmult, 0f);
                GL11.glVertex2f(shiptexture_center.x,-shiptexture_center.y);

                GL11.glTexCoord2f(texturewidthmult, textureheightmult);
                GL11.glVertex2f(shiptexture_center.x, shiptexture_center.y);

                GL11.glTexCoord2f(0f, textureheightmult);
                GL11.glVertex2f(-shiptexture_center.x, shiptexture_center.y);
            }
            GL11.glEnd();

            GL11.glPopMatrix();


            // Only unit 0 was used, so unbinding there and releasing the program restores the
            // state.
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
            GL20.glUseProgram(0);
        }
    }

    /**
     * One star in a star-link chain. Unlike trailEntity, its alpha runs on a 0..255 scale. Each
     * advance turns facing by rotate degrees per second, changes sizemult by sizemultchange per
     * second and steps the fade stages 0 to 3.
     */
    public static class starlinkEntity{
        public starlinkEntity(Vector2f location){
            this.location = new Vector2f(location.x,location.y);
            // renderlocation is the caller's vector, not the copy, until the first advance
            // replaces or aliases it.
            this.renderlocation = location;
        }
        public starlinkEntity(Vector2f location,CombatEntityAPI ancher){
            this.ancher = ancher;
            this.location = new Vector2f(location.x,location.y);
            // renderlocation is null here, so Vector2f.add returns a new vector holding anchor
            // plus offset.
            this.renderlocation = Vector2f.add(ancher.getLocation(),location,renderlocation);
        }
        public Vector2f location;
        public CombatEntityAPI ancher = null;
        public Vector2f renderlocation;
        public Color color = new Color(255,255,255);
        public float fadeinlevel = 0f;
        public float fadein_interv = 1f;
        public float time = 0f;
        public float time_interv = 1f;
        public float fadeoutlevel = 0f;
        public float fadeout_interv = 1f;
        public float stage = 0f;
        public float amount = 0.0016f;
        public float facing = 0f;
        public float rotate = 1f;
        public Vector2f vel = new Vector2f();
        public float sizemult = 1f;
        public float linesizemult = 1f;
        public float sizemultchange = 0f;
        public float alpha = 1f;
        public boolean flash = false;
        public boolean haveexplosion = false;
        public Vector2f alpha_v = new Vector2f(0,alpha);
        public float[] _flash = new float[3];

        public void advance(float amount){
            this.amount = amount;
            this.facing += this.rotate * amount;
            location = Vector2f.add(location,new Vector2f(vel.x * amount, vel.y * amount),location);
            if(ancher != null){
                renderlocation = Vector2f.add(ancher.getLocation(),location,renderlocation);
            }
            else {
                renderlocation = location;
            }
            sizemult += sizemultchange * amount;


            /**
             * fadein
             */
            if (stage == 0f ){
                // Alpha starts from its current value, 1 by default, and rises at 255 /
                // fadein_interv per second. Example: fadein_interv 0.5 and amount 0.1 add 51 per
                // frame. Reaching 255 moves to stage 1, and the hold code also runs in the same
                // call.
                float change = 255f * amount / fadein_interv;
                if(alpha + change <= 255f){
                    alpha += change;
                }
                else {
                    alpha = 255;
                    stage = 1f;
                }
                fadeinlevel = alpha / 255f;
            }
            /***
             * run
             */
            if (stage == 1f){
                time += amount;
                if(flash){
                    setflash(_flash[0],_flash[1],_flash[2],alpha_v);
                    // The setflash percentage is rescaled to 0..255, overriding the alpha reached
                    // by the fade-in.
                    alpha = alpha_v.y / 100 * 255f;
                }
                if (time >= time_interv){
                    stage = 2f;
                }
            }
            /**
             * fadeout
             */
            if (stage == 2){
                // Fade-out removes 255 / fadeout_interv per second; when the next step would go
                // below 0 it clamps to 0 and enters stage 3.
                float change = 255f * amount / fadeout_interv;
                if (alpha - change >= 0f){
                    alpha -= change;
                }
                else {
                    alpha = 0f;
                    stage = 3f;
                }
                fadeoutlevel = alpha / 255f;
            }
        }
        public starlinkEntity setAncher(CombatEntityAPI ancher ){
            this.ancher = ancher;
            return this;
        }
        public starlinkEntity setFacing(float facing){
            this.facing = facing;
            return this;
        }
        public starlinkEntity setRotate(float rotate){
            this.rotate = rotate;
            return this;
        }
        public starlinkEntity setLocation(Vector2f location){
            this.location = location;
            return this;
        }
        public starlinkEntity setRenderlocation(Vector2f renderlocation){
            this.renderlocation = renderlocation;
            return this;
        }
        public starlinkEntity setVel(Vector2f vel){
            this.vel = vel;
            return this;
        }
        public starlinkEntity setSizemult(float sizemult){
            this.sizemult = sizemult;
            return this;
        }
        public starlinkEntity setSizemultchange(float sizemultchange){
            this.sizemultchange = sizemultchange;
            return this;
        }
        public starlinkEntity setAlpha(float alpha){
            this.alpha = alpha;
            return this;
        }
        public starlinkEntity setColor(Color color){
            this.color = color;
            return this;
        }
        public starlinkEntity setFadein_interv(float fadein_interv){
            this.fadein_interv = fadein_interv;
            return this;
        }
        public starlinkEntity setTime_interv(float time_interv){
            this.time_interv = time_interv;
            return this;
        }
        public starlinkEntity setFadeout_interv(float fadeout_interv){
            this.fadeout_interv = fadeout_interv;
            return this;
        }
        public starlinkEntity setLinesizemult(float linesizemult){
            this.linesizemult = linesizemult;
            return this;
        }

    }
    /**
     * Draws a chain of starlinkEntity: a line quad from each star to the next, then every star on
     * top of the lines. The list is the caller's own, so appended stars join the chain. advance
     * removes stage-3 stars but still advances them that frame through the copy.
     */
    public static class starlink_render extends BaseCombatLayeredRenderingPlugin {
        public starlink_render(List<starlinkEntity> l1){
            this.l1 = l1;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }
        public boolean should_expired = false;
        public SpriteAPI star = Global.getSettings().getSprite("fx", "starline_star");
        public SpriteAPI line = Global.getSettings().getSprite("fx", "starline_line");
        public List<starlinkEntity> l1 = new ArrayList<>();
        @Override
        public boolean shouldPause() {
            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine == null) return true;
            if (engine.isPaused()) return true;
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

        public void advance(float amount){
            if(shouldPause()){
                return;
            }
            // Iterates a copy so that removals from l1 inside the loop are allowed.
            List<starlinkEntity> l2 = new ArrayList<>(l1);
            for (starlinkEntity entity :l2){
                if (entity.stage == 3f){
                    l1.remove(entity);
                }
                entity.advance(amount);
            }
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            for (int i = 0; i < l1.size(); i++){
                /**
                 * basic render
                 */
                starlinkEntity entity1 = l1.get(i);
                //render line
                if(i+1 <= l1.size() -1) {
                    starlinkEntity entity2 = l1.get(i + 1);
                    Color color1 = entity1.color;
                    float alpha = entity1.alpha;
                    Vector2f form = entity1.renderlocation;
                    Vector2f to = entity2.renderlocation;
                    float angle = Misc.getAngleInDegrees(form, to);
                    float range = Misc.getDistance(form, to);
                    // u at the far end is floor(range) / 128 plus (range % 128) / 128. Example:
                    // range 300 gives 2.34375 + 0.34375 = 2.6875.
                    float segment = ((int) range) / 128f;
                    float mod = range % 128f;
                    float texcoord = mod / 128f;
                    float uvpoint = segment + texcoord;

                    float sizemultfrom = entity1.linesizemult;
                    float sizemultto = entity2.linesizemult;


                    // The quad centre starts range / 2 along +x from form and is rotated about
                    // form by angle, which places it at the midpoint between the two stars.
                    Vector2f renderlocation = new Vector2f(form.x + range / 2f, form.y);
                    VectorUtils.rotateAroundPivot(renderlocation, form, angle);

                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    line.bindTexture();
                    GL11.glEnable(GL11.GL_BLEND);
                    // GL_ONE as the destination factor makes the lines additive.
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
                    GL11.glPushMatrix();
                    GL11.glColor4ub((byte) color1.getRed(), (byte) color1.getGreen(), (byte) color1.getBlue(), (byte) alpha);
                    GL11.glTranslatef(renderlocation.x, renderlocation.y, 0f);
                    GL11.glRotatef(angle, 0f, 0f, 1f);
                    GL11.glBegin(GL11.GL_QUADS);
                    {
                        GL11.glTexCoord2f(0, 0);

                        // Half-widths are 2 * linesizemult at each end, so the line tapers between
                        // stars. Example: linesizemult 1 and 3 give a width of 4 at the start and
                        // 12 at the end.
                        GL11.glVertex3f(-range / 2f, -2f * sizemultfrom, 0f);

                        GL11.glTexCoord2f(uvpoint, 0);

                        GL11.glVertex3f(range / 2f, -2f * sizemultto, 0f);

                        GL11.glTexCoord2f(uvpoint, 1);

                        GL11.glVertex3f(range / 2f, 2f * sizemultto, 0f);

                        GL11.glTexCoord2f(0, 1);

                        GL11.glVertex3f(-range / 2f, 2f * sizemultfrom, 0f);
                    }
                    GL11.glEnd();
                    GL11.glPopMatrix();
                }

            }
            // Stars are drawn in a second loop so they sit on top of every line.
            for (starlinkEntity entity1 : l1){
                Vector2f lcoation = entity1.renderlocation;
                Color color = entity1.color;
                float alpha = entity1.alpha;
                float facing = entity1.facing;
                float sizemult = entity1.sizemult;
                //render star
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                star.bindTexture();
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

                GL11.glPushMatrix();
                GL11.glColor4ub((byte)color.getRed(),(byte)color.getGreen(),(byte)color.getBlue(),(byte) alpha);
                GL11.glTranslatef(lcoation.x, lcoation.y, 0f);
                GL11.glRotatef(facing, 0f, 0f, 1f);
                GL11.glBegin(GL11.GL_QUADS);
                {
                    GL11.glTexCoord2f(0, 0);

                    // The star quad is 32 * sizemult on a side, centred and turned to facing.
                    GL11.glVertex3f(-16f * sizemult, -16f * sizemult, 0f);

                    GL11.glTexCoord2f(1, 0);

                    GL11.glVertex3f(16f * sizemult, -16f * sizemult, 0f);

                    GL11.glTexCoord2f(1, 1);

                    GL11.glVertex3f(16f * sizemult, 16f * sizemult, 0f);

                    GL11.glTexCoord2f(0, 1);

                    GL11.glVertex3f(-16f * sizemult, 16f * sizemult, 0f);
                }
                GL11.glEnd();
                GL11.glPopMatrix();

                //render star light
                float coresize = 0.80f;
                Color color2 = Misc.interpolateColor(color,Color.white,0.8f);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                star.bindTexture();
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

                GL11.glPushMatrix();
                GL11.glColor4ub((byte)color2.getRed(),(byte)color2.getGreen(),(byte)color2.getBlue(),(byte) alpha);
                GL11.glTranslatef(lcoation.x, lcoation.y, 0f);
                GL11.glRotatef(facing, 0f, 0f, 1f);
                GL11.glBegin(GL11.GL_QUADS);
                {
                    GL11.glTexCoord2f(0, 0);

                    GL11.glVertex3f(-16f * sizemult * coresize, -16f * sizemult * coresize, 0f);

                    GL11.glTexCoord2f(1, 0);

                    GL11.glVertex3f(16f * sizemult * coresize, -16f * sizemult * coresize, 0f);

                    GL11.glTexCoord2f(1, 1);

                    GL11.glVertex3f(16f * sizemult * coresize, 16f * sizemult * coresize, 0f);

                    GL11.glTexCoord2f(0, 1);

                    GL11.glVertex3f(-16f * sizemult * coresize, 16f * sizemult * coresize, 0f);
                }
                GL11.glEnd();
                GL11.glPopMatrix();
            }
        }
    }
    /**
     * Data holder for a sprite that some other code draws; it holds position, rotation, colour and
     * an optional timed fade. The second constructor enables fading and keeps copies of the fade
     * times for ratios.
     */
    public static class renderEntity{
        public renderEntity(SpriteAPI sprite){
            this.s = sprite;
        }
        public renderEntity(SpriteAPI sprite,float fadeintime,float duringtime,float fadeouttime,float maxalpha){
            isfadingentity =true;
            this.s = sprite;
            this.fadeintime = fadeintime;
            this.fadeintime2 = fadeintime;
            this.duringtime = duringtime;
            this.fadeouttime = fadeouttime;
            this.fadeouttime2 = fadeouttime;
            this.maxalpha = maxalpha;
        }
        public void advance(float amount){
            // vel is added once per call and is not scaled by amount, so it is a per-frame step.
            Vector2f.add(location,vel,location);
            if (ancher != null){
                // With an anchor, location is an offset in the anchor's frame. It is added to the
                // anchor position and rotated about it by facing - 90, so +y points along the
                // anchor's facing.
                Vector2f.add(ancher.getLocation(),location,renderlocation);
                VectorUtils.rotateAroundPivot(renderlocation,ancher.getLocation(),ancher.getFacing()-90,renderlocation);
            }
            else {
                // Without an anchor, renderlocation becomes the same object as location.
                renderlocation = location;
            }


            facing += rotatespeed * amount;
            // Phases run one at a time: fade in, hold, fade out, then alpha 0 with shouldrender
            // false. Example: fadein 0.5 and maxalpha 200 after 0.25 s give 200 * (1 - 0.25 / 0.5)
            // = 100. A non-fading entity keeps whatever alpha was set.
            if(isfadingentity){
                if(fadeintime > 0){
                    fadeintime = Math.max(fadeintime -amount,0);
                    alpha = maxalpha * (1 - fadeintime / fadeintime2);
                }
                else if(duringtime > 0){
                    duringtime = Math.max(duringtime -amount,0);
                }
                else if(fadeouttime > 0){
                    fadeouttime = Math.max(fadeouttime -amount,0);
                    alpha = maxalpha * (fadeouttime / fadeouttime2);
                }
                else {
                    alpha = 0f;
                    shouldrender = false;
                }
            }

            if(alpha < 0){
                alpha = 0;
            }
        }
        public void setAncher(CombatEntityAPI ancher){
            this.ancher = ancher;
        }
        public String id = "";
        public  SpriteAPI s;
        public boolean shouldrender = true;
        public CombatEntityAPI ancher;
        public Vector2f location  = new Vector2f(0,0);
        public Vector2f vel  = new Vector2f(0,0);
        private Vector2f renderlocation = new Vector2f(0,0);
        public float z = 0;
        public float facing = 0;
        public float rotatespeed = 0;
        public float size = 256;
        public float rendersize = 1;
        public Color color = new Color(255,255,255);
        public float alpha = 0;

        boolean isfadingentity = false;
        public float maxalpha = 0 ;
        public float fadeintime = 0;
        public float fadeintime2 = 0;
        public float duringtime = 1;
        public float fadeouttime = 0;
        public float fadeouttime2 = 0;

        public Vector2f getRenderlocation(){
            return this.renderlocation;
        }
    }


    /**
     * Linear scan of every projectile, including the inclusive range edge, of any owner. Squared
     * distances are compared to avoid a square root.
     */
    public static List<DamagingProjectileAPI> getNearbyProj(CombatEntityAPI entity, float range){
        List<DamagingProjectileAPI> l1 = new ArrayList<>();
        for (DamagingProjectileAPI proj : Global.getCombatEngine().getProjectiles()){
            if(Misc.getDistanceSq(proj.getLocation(),entity.getLocation()) <= range * range){
                l1.add(proj);
            }
        }
        return l1;
    }
    /**
     * Same inclusive squared-distance test over ships, keeping only drones and fighters of any
     * owner.
     */
    public static List<ShipAPI> getNearbyWings(CombatEntityAPI entity, float range){
        List<ShipAPI> l1 = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()){
            if(Misc.getDistanceSq(ship.getLocation(),entity.getLocation()) <= range * range &&(ship.isDrone() || ship.isFighter())){
                l1.add(ship);
            }
        }
        return l1;
    }
    /**
     * Ships of any owner and size whose centres lie within range of point.
     */
    public static List<ShipAPI> getNearbyshipwithpoint(Vector2f point, float range){
        List<ShipAPI> l1 = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()){
            if(Misc.getDistanceSq(ship.getLocation(),point) <= range * range){
                l1.add(ship);
            }
        }
        return l1;
    }
    /**
     * Missiles of any owner within range of point, with no fizzling or expiry filter.
     */
    public static List<MissileAPI> getNearbymissilewithpoint(Vector2f point, float range){
        List<MissileAPI> l1 = new ArrayList<>();
        for (MissileAPI missile : Global.getCombatEngine().getMissiles()){
            if(Misc.getDistanceSq(missile.getLocation(),point) <= range * range){
                l1.add(missile);
            }
        }
        return l1;
    }
    /**
     * Checks only candidates from the ship grid's box around entity, and only those on the side
     * opposite entity's. distancesq 0 marks that nothing has been picked yet. Returns
     * null when no candidate qualifies.
     */
    public static ShipAPI getNearestEnmship(CombatEntityAPI entity, float checkwidth, float checkheight){
        ShipAPI ship = null;
        float distancesq = 0f;
        Iterator<Object> i = Global.getCombatEngine().getShipGrid().getCheckIterator(entity.getLocation(),checkwidth,checkheight);
        if (i.hasNext()){
            do {
                ShipAPI newship = (ShipAPI) i.next();
                // Owner 0 looks for owner 1, and owner 1 for owner 0.
                if (newship.getOwner() == 1 - entity.getOwner()){
                    if(distancesq == 0f){
                        ship = newship;
                        distancesq = Misc.getDistanceSq(newship.getLocation(),entity.getLocation());
                    }
                    float dis = Misc.getDistanceSq(newship.getLocation(),entity.getLocation());
                    // The strict comparison keeps the earlier candidate when two are at equal
                    // distance.
                    if (dis < distancesq){
                        distancesq = dis;
                        ship = newship;
                    }

                }
            }while (i.hasNext());
        }
        return ship ;
    }
    /**
     * The grid box is twice checkwidth by checkheight. Hulks of any owner are kept if their
     * squared distance is at most checkwidth * checkheight, which for equal sides is a circle of
     * radius checkwidth. Example: 500 by 500 searches a 1000 by 1000 box and keeps hulks within
     * 500.
     */
    public static List<ShipAPI> getNearbyHulk(CombatEntityAPI entity, float checkwidth, float checkheight){
        ShipAPI ship = null;
        List<ShipAPI> ships = new ArrayList<>();
        Iterator<Object> i = Global.getCombatEngine().getShipGrid().getCheckIterator(entity.getLocation(),checkwidth*2f,checkheight*2f);
        if (i.hasNext()){
            do {
                ShipAPI hulk = (ShipAPI) i.next();
                if (hulk.isHulk()) {
                    float distance = Misc.getDistanceSq(entity.getLocation(),hulk.getLocation());
                    if (distance <= checkwidth * checkheight){
                        ships.add(hulk);
                    }
                }

            }while (i.hasNext());
        }
        return ships ;
    }
    /**
     * Returns the closest fighter owned by side 1, whatever entity's own side is. distancesq 0
     * means nothing has been picked yet, and null is returned when no candidate qualifies.
     */
    public static ShipAPI getNearestEnmfighter(CombatEntityAPI entity, float checkwidth, float checkgeight){
        ShipAPI ship = null;
        float distancesq = 0f;
        Iterator<Object> i = Global.getCombatEngine().getShipGrid().getCheckIterator(entity.getLocation(),checkwidth,checkgeight);
        if (i.hasNext()){
            do {
                ShipAPI newship = (ShipAPI) i.next();
                if (newship.getHullSize() == ShipAPI.HullSize.FIGHTER && newship.getOwner() == 1){
                    if(distancesq == 0f){
                        ship = newship;
                        distancesq = Misc.getDistanceSq(newship.getLocation(),entity.getLocation());
                    }
                    float dis = Misc.getDistanceSq(newship.getLocation(),entity.getLocation());
                    if (dis < distancesq){
                        distancesq = dis;
                        ship = newship;
                    }
                }
            }while (i.hasNext());
        }
        return ship ;
    }
    /**
     * Scans every projectile rather than a grid and keeps side-1 projectiles strictly inside
     * range. The 0 sentinel marks that none has been picked yet. Returns null when none qualify.
     */
    public static DamagingProjectileAPI getNearestEnmProj(CombatEntityAPI entity, float range){
        DamagingProjectileAPI proj = null;
        float distancesq = 0f;
        List<DamagingProjectileAPI> l1 = Global.getCombatEngine().getProjectiles();
        for (DamagingProjectileAPI d:l1) {
            if (d.getOwner() != 1){
                continue;
            }
            float distance = Misc.getDistanceSq(d.getLocation(),entity.getLocation());
            if(distance >= range*range){
                continue;
            }
            if(distancesq == 0){
                proj = d;
                distancesq = distance;
            }
            else if (distance < distancesq){
                distancesq = distance;
                proj = d;
            }
        }
        return proj ;
    }
    /**
     * Uses the missile grid's box and skips side-1 missiles that are fizzling or expired. The 0
     * sentinel and null result work as in the other nearest searches.
     */
    public static MissileAPI getNearestEnmMissileGrid(CombatEntityAPI entity,float checkwidth,float checkgeight){
        MissileAPI missile = null;
        float distancesq = 0f;
        Iterator<Object> i = Global.getCombatEngine().getMissileGrid().getCheckIterator(entity.getLocation(),checkwidth,checkgeight);
        if (i.hasNext()){
            do {
                MissileAPI newmissile = (MissileAPI) i.next();
                if (newmissile.getOwner() == 1 && !newmissile.isFizzling() && !newmissile.isExpired()){
                    if(distancesq == 0f){
                        missile = newmissile;
                        distancesq = Misc.getDistanceSq(newmissile.getLocation(),entity.getLocation());
                    }
                    float dis = Misc.getDistanceSq(newmissile.getLocation(),entity.getLocation());
                    if (dis < distancesq){
                        distancesq = dis;
                        missile = newmissile;
                    }
                }
            }while (i.hasNext());
        }
        return missile;
    }
    /**
     * Searches only the player fleet's officers by exact id. Returns null when there is no player
     * fleet or no officer matches.
     */
    public static PersonAPI getPersonWithID(String id, SectorAPI secter){
        PersonAPI person = null;
        if(secter.getPlayerFleet() == null){return null;}
        for (OfficerDataAPI officer : secter.getPlayerFleet().getFleetData().getOfficersCopy()){
            if (officer.getPerson().getId().contentEquals(id)){
                person = officer.getPerson();
                break;
            }
        }
        return person;
    }
    /**
     * Returns the map shared by the helpers below. It is created and stored in sector memory on
     * first use, so later calls see the same instance.
     */
    public static HashMap getmmMemoryMap() {
        HashMap m = new HashMap();
        if (Global.getSector().getMemory().get("$mimikko_datamap") == null){
            Global.getSector().getMemory().set("$mimikko_datamap",m);
        }
        else {
            m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
        }
        return m;
    }
    /**
     * Returns null when id is absent; as a side effect it creates the shared map if needed.
     */
    public static Object getmmMemoryMap(String id) {
        HashMap m = new HashMap();
        if (Global.getSector().getMemory().get("$mimikko_datamap") == null){
            Global.getSector().getMemory().set("$mimikko_datamap",m);
        }
        else {
            m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
        }
        return m.get(id);
    }
    public static void putmmMemoryMap(String id,Object o) {
        HashMap m = new HashMap();
        if (Global.getSector().getMemory().get("$mimikko_datamap") == null){
            Global.getSector().getMemory().set("$mimikko_datamap",m);
        }
        else {
            m =(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
        }
        m.put(id,o);
    }
    public static void removemmMemoryMap(String id) {
        HashMap m = new HashMap();
        if (Global.getSector().getMemory().get("$mimikko_datamap") == null){
            Global.getSector().getMemory().set("$mimikko_datamap",m);
        }
        else {
            m =(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
        }
        m.remove(id);
    }
    /**
     * True only when the stored value is a Boolean holding true; a missing value or any other type
     * reads as false.
     */
    public static boolean ismmMemoryMapTrue(String id) {
        HashMap m = new HashMap();
        if (Global.getSector().getMemory().get("$mimikko_datamap") == null){
            Global.getSector().getMemory().set("$mimikko_datamap",m);
        }
        else {
            m =(HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
        }
        boolean b =  false;
        if (m.get(id) != null){
            if(m.get(id) instanceof Boolean){
                boolean flag = (boolean) m.get(id);
                if(flag){
                    b = true;
                }
            }
        }
        return b;
    }
    /**
     * Searches the character data's admins by exact id. It also returns null when there is no
     * player fleet, even though it does not use the fleet.
     */
    public static PersonAPI getAdmWithID(String id, SectorAPI secter){
        PersonAPI person = null;
        if(secter.getPlayerFleet() == null){return null;}
        for (AdminData admin : secter.getCharacterData().getAdmins()){
            if (admin.getPerson().getId().contentEquals(id)){
                person = admin.getPerson();
                break;
            }
        }
        return person;
    }

    /**
     * Adds the effective flat value of "officer_max_level_mod" from both the fleet commander's
     * stats and the person's own stats to the "officerMaxLevel" setting. computeEffective(0)
     * applies the mods to a base of 0. Example: setting 5, commander +1 and person +2 give 8. A
     * null person gives the setting alone.
     */
    public static int getMaxLevel(PersonAPI person){
        int bonus = 0;
        if(person != null) {
            MutableCharacterStatsAPI stats = person.getFleetCommanderStats();
            MutableCharacterStatsAPI stats1 = person.getStats();
            if (stats != null) {
                bonus = (int) stats.getDynamic().getMod("officer_max_level_mod").computeEffective(0);
            }
            if (stats1 != null) {
                 bonus += (int) stats1.getDynamic().getMod("officer_max_level_mod").computeEffective(0);
            }
        }
        return (int) Global.getSettings().getFloat("officerMaxLevel")+ bonus;
    }
    /**
     * Same sum as getMaxLevel, using the elite-skill mod id and the "officerMaxEliteSkills"
     * setting.
     */
    public static int getMaxEliteSkills(PersonAPI person){
        int bonus = 0;
        if(person != null) {
            MutableCharacterStatsAPI stats = person.getFleetCommanderStats();
            MutableCharacterStatsAPI stats1 = person.getStats();
            if (stats != null) {
                bonus = (int) stats.getDynamic().getMod("officer_max_elite_skills_mod").computeEffective(0);
            }
            if (stats1 != null) {
                bonus += (int) stats1.getDynamic().getMod("officer_max_elite_skills_mod").computeEffective(0);
            }
        }
        return (int) Global.getSettings().getFloat("officerMaxEliteSkills")+ bonus;
    }
    /**
     * Mimikko_statTypes selects a change in Mimikko_levelup_statmod; Mimikko_statdesTypes selects
     * a tooltip block. INIT matches no case in either switch.
     */
    public enum Mimikko_statTypes{INIT,LEVEL_2,LEVEL_1,LEARN_2,LEARN_1,ELITE_2,ELITE_1}
    public enum Mimikko_statdesTypes{INIT,LEVEL_2_LEARN_2,LEVEL_2_LEARN_1,LEVEL_1_LEARN_1,LEVEL_1_ELITE_1,LEARN_1,LEVEL_2,LEVEL_1,ELITE_2,ELITE_1}
    public static void Mimikko_levelup_statmod(PersonAPI person,Mimikko_statTypes type){
        // The random suffix makes each call a separate modifier, so repeated level-ups stack
        // instead of replacing each other.
        String id = "Mimikko_statmod" + person.getId() + "_" +Math.random();
        switch(type){
            case LEVEL_2:{
                person.getStats().getDynamic().getMod("officer_max_level_mod").modifyFlat(id, 2);
                break;
            }
            case LEVEL_1:{
                person.getStats().getDynamic().getMod("officer_max_level_mod").modifyFlat(id, 1);
                break;
            }
            case LEARN_2:{
                // Requires "$officerSkillPicksPerLevel" to hold a number; a missing value fails
                // when unboxed to float.
                float f2 = (float) person.getMemoryWithoutUpdate().get("$officerSkillPicksPerLevel");
                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel",f2 + 2f);
                break;
            }
            case LEARN_1:{
                float f2 = (float) person.getMemoryWithoutUpdate().get("$officerSkillPicksPerLevel");
                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel",f2 + 1f);
                break;
            }
            case ELITE_2:{
                person.getStats().getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 2);
                break;
            }
            case ELITE_1:{
                person.getStats().getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 1);
                break;
            }
        }
    }
    /**
     * Adds one 48-pixel icon with one or two "+N" lines taken from the tips strings. A zero-height
     * spacer shifts the layout right by width / 8 before the block, and the closing spacer shifts
     * it back; the two must stay paired. INIT still adds both spacers but no block.
     */
    public static void createSmallDesImagewithText(TooltipMakerAPI info, Mimikko_statdesTypes skilldestype, float width, float height){
        float imageheight_small = 64;
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;
        info.addSpacer(0f).getPosition().setXAlignOffset(width/8);
        switch (skilldestype){
            case LEVEL_2_LEARN_2:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type2_level2.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information3") + "+2", mpad);
                img.addPara("    "+mmGetTipTxt("mminteractionplugin_information4")+"+2", mpad);
                info.addImageWithText(opad);
                break;
            }
            case LEVEL_2_LEARN_1:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type2_level2.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information3") + "+2", mpad);
                img.addPara("    "+mmGetTipTxt("mminteractionplugin_information4")+"+1", mpad);
                info.addImageWithText(opad);
                break;
            }
            case LEVEL_1_LEARN_1:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type2_level1.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information3") + "+1", mpad);
                img.addPara("    "+mmGetTipTxt("mminteractionplugin_information4")+"+1", mpad);
                info.addImageWithText(opad);
                break;
            }
            case LEVEL_1_ELITE_1:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type3_level2.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information3") + "+1", mpad);
                img.addPara("    "+mmGetTipTxt("mminteractionplugin_information5")+"+1", mpad);
                info.addImageWithText(opad);
                break;
            }
            case LEVEL_1:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type2_level1.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information3") + "+1", mpad);
                info.addImageWithText(opad);
                break;
            }
            case LEVEL_2:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type2_level1.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information3") + "+2", mpad);
                info.addImageWithText(opad);
                break;
            }
            case LEARN_1:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type2_level1.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information4") + "+1", mpad);
                info.addImageWithText(opad);
                break;
            }
            case ELITE_2:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type3_level2.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information5") + "+2", mpad);
                info.addImageWithText(opad);
                break;
            }
            case ELITE_1:{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/intel/Mimikko_interaction_type3_level1.png", 48);
                img.addPara("    " +mmGetTipTxt("mminteractionplugin_information5") + "+1", mpad);
                info.addImageWithText(opad);
                break;
            }
        }
        info.addSpacer(0f).getPosition().setXAlignOffset(-(width/8));
    }

    /**
     * Builds the growth tooltip for an officer from the relationship value. The tiers start at
     * 0.09 and step by 0.1, and each reached tier adds one block. The "Applied grow" heading is
     * added at the first tier, or with a prompt when below it. Example: kurumi at 0.35 shows the
     * heading, one LEVEL_2_LEARN_1 block and two LEVEL_1_LEARN_1 blocks.
     */
    public static void createSmallDesImagewithTextByOfficer(TooltipMakerAPI info, PersonAPI p,float width, float height){
        String officerID = p.getId();
        float relay = p.getRelToPlayer().getRel();
        if(relay < 0.09f){
            info.addSectionHeading("Applied grow", Alignment.MID, 3);
            info.addPara(mmGetTipTxt("mminteractionplugin_information2_2"),0f, Misc.getTextColor(),Misc.getHighlightColor(),mmGetTipTxt("mminteractionplugin_information2_2_h"));
        }
        switch (officerID){
            // The empty block falls through, so momona gets the same tiers as kurumi.
            case "Mimikko_momona":{}
            case "Mimikko_kurumi":{
                if(relay >= 0.09f){
                    info.addSectionHeading("Applied grow", Alignment.MID, 3);
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_2_LEARN_1,width,height);
                }
                if(relay >= 0.19f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1_LEARN_1,width,height);
                }
                if(relay >= 0.29f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1_LEARN_1,width,height);
                }
                if(relay >= 0.39f){
                    createSmallDesskillwithText(info,p,width,height);
                }
                if(relay >= 0.49f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.ELITE_1,width,height);
                }
                if(relay >= 0.59f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.ELITE_1,width,height);
                }
                break;
            }
            // nemuri uses strict comparisons and fixed text lines with skill icons instead of the
            // shared stat blocks, and manages its own indent spacers.
            case "Mimikko_nemuri":{
                if(relay > 0.09){
                    info.addSectionHeading("Applied grow", Alignment.MID, 3);
                    info.addSpacer(0f).getPosition().setXAlignOffset(width/8);
                    TooltipMakerAPI img = info.beginImageWithText("graphics/icon/characters/skills/Mimikko_nemuri_1.png", 48);
                    img.addPara("    技能"+Global.getSettings().getSkillSpec("Mimikko_nemuri_1").getName()+"获得增强",1f);
                    img.addPara("    减少了关系为 良好 以上市场的关税",1f);
                    info.addImageWithText(10f);
                }
                if(relay > 0.19){
                    TooltipMakerAPI img = info.beginImageWithText("graphics/icon/characters/skills/Mimikko_nemuri_2.png", 48);
                    img.addPara("    技能"+Global.getSettings().getSkillSpec("Mimikko_nemuri_2").getName()+"获得增强",1f);
                    img.addPara("    增加了物资打捞量和共享驱动力场",1f);
                    info.addImageWithText(10f);
                }
                if(relay > 0.39){
                    TooltipMakerAPI img = info.beginImageWithText("graphics/icon/characters/skills/Mimikko_nemuri_1.png", 48);
                    img.addPara("    技能"+Global.getSettings().getSkillSpec("Mimikko_nemuri_1").getName()+"获得增强",1f);
                    img.addPara("    总是能以 良好 的关系进入非敌对市场",1f);
                    info.addImageWithText(10f);
                }
                if(relay > 0.59){
                    TooltipMakerAPI img = info.beginImageWithText("graphics/icon/characters/skills/Mimikko_nemuri_2.png", 48);
                    img.addPara("    技能"+Global.getSettings().getSkillSpec("Mimikko_nemuri_2").getName()+"获得增强",1f);
                    img.addPara("    提升进行持续加速时的机动性",1f);
                    info.addImageWithText(10f);
                }
                if(relay > 0.79){
                    TooltipMakerAPI img = info.beginImageWithText("graphics/icon/characters/skills/Mimikko_nemuri_1.png", 48);
                    img.addPara("    技能"+Global.getSettings().getSkillSpec("Mimikko_nemuri_1").getName()+"获得增强",1f);
                    img.addPara("    交易时将获得额外星币",1f);
                    info.addImageWithText(10f);
                }

                info.addSpacer(0f).getPosition().setXAlignOffset(-(width/8));
                break;
            }
            case "Mimikko_kiyo":
            case "Mimikko_cri":{
                if(relay >= 0.09f){
                    info.addSectionHeading("Applied grow", Alignment.MID, 3);
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.19f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.29f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.39f){
                    createSmallDesskillwithText(info,p,width,height);
                }
                if(relay >= 0.49f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1_ELITE_1,width,height);
                }
                if(relay >= 0.59f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1_ELITE_1,width,height);
                }
                break;
            }
            case "Mimikko_miruko":
            case "Mimikko_miruku":
            case "Mimikko_ariana":
            case "Mimikko_zero":{
                if(relay >= 0.09f){
                    info.addSectionHeading("Applied grow", Alignment.MID, 3);
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1_LEARN_1,width,height);
                }
                if(relay >= 0.19f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1_LEARN_1,width,height);
                }
                if(relay >= 0.29f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1_LEARN_1,width,height);
                }
                if(relay >= 0.39f){
                    createSmallDesskillwithText(info,p,width,height);
                }
                if(relay >= 0.49f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEARN_1,width,height);
                }
                if(relay >= 0.59f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                break;
            }
            case "Mimikko_kasutariri":
            case "Mimikko_kasutaria":{
                if(relay >= 0.09f){
                    info.addSectionHeading("Applied grow", Alignment.MID, 3);
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.19f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.29f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.39f){
                    createSmallDesskillwithText(info,p,width,height);
                }
                if(relay >= 0.49f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.ELITE_1,width,height);
                }
                if(relay >= 0.59f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.ELITE_1,width,height);
                }
                break;
            }
            case "Mimikko_nonona":{
                if(relay >= 0.09f){
                    info.addSectionHeading("Applied grow", Alignment.MID, 3);
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_2,width,height);
                }
                if(relay >= 0.19f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.29f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.39f){
                    createSmallDesskillwithText(info,p,width,height);
                }
                if(relay >= 0.49f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                if(relay >= 0.59f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1,width,height);
                }
                break;
            }
            case "Mimikko_yurika":{
                if(relay >= 0.09f){
                    info.addSectionHeading("Applied grow", Alignment.MID, 3);
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_2_LEARN_2,width,height);
                }
                if(relay >= 0.19f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_2_LEARN_2,width,height);
                }
                if(relay >= 0.29f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.LEVEL_1_LEARN_1,width,height);
                }
                if(relay >= 0.39f){
                    createSmallDesskillwithText(info,p,width,height);
                }
                if(relay >= 0.49f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.ELITE_2,width,height);
                }
                if(relay >= 0.59f){
                    createSmallDesImagewithText(info,Mimikko_statdesTypes.ELITE_2,width,height);
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Adds the extra-skill block for the 0.39 tier. For the first group the icon comes from the
     * skill spec whose id is the person id plus "_2"; the second group uses a fixed icon; nemuri
     * adds nothing between the paired indent spacers.
     */
    private static void createSmallDesskillwithText(TooltipMakerAPI info, PersonAPI p, float width, float height) {
        float imageheight_small = 64;
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;
        info.addSpacer(0f).getPosition().setXAlignOffset(width/8);
        switch (p.getId()){
            // The empty blocks fall through to the shared ariana case.
            case "Mimikko_momona":{}
            case "Mimikko_kurumi":{}
            case "Mimikko_miruko":{}
            case "Mimikko_miruku":{}
            case "Mimikko_nonona":{}
            case "Mimikko_yurika":{}
            case "Mimikko_zero":{}
            case "Mimikko_ariana":{
                TooltipMakerAPI img = info.beginImageWithText(Global.getSettings().getSkillSpec(p.getId()+"_2").getSpriteName(), 48);
                img.addPara("    Extra skill gaining",mpad);
                info.addImageWithText(opad);
                break;
            }
            case "Mimikko_kiyo":
            case "Mimikko_cri":
            case "Mimikko_kasutariri":
            case "Mimikko_kasutaria":{
                TooltipMakerAPI img = info.beginImageWithText("graphics/icon/characters/skills/Mimikko_momonalove.png",48);
                img.addPara("    Extra skill gaining",mpad);
                info.addImageWithText(opad);
                break;
            }
            case "Mimikko_nemuri":{
                break;
            }
        }
        info.addSpacer(0f).getPosition().setXAlignOffset(-(width/8));
    }

    /**
     * Shows the portrait and relationship bar of the officer "Mimikko_momona" from the player
     * fleet; that officer must be in the fleet, as the lookup otherwise returns null.
     */
    public static void createSimpleTextTooltip(TooltipMakerAPI info,float hight){
        TooltipMakerAPI text = info.beginImageWithText(Mimikko_tools.getPersonWithID("Mimikko_momona", Global.getSector()).getPortraitSprite(), hight);
        text.setBulletedListMode("--");
        text.addRelationshipBar(Mimikko_tools.getPersonWithID("Mimikko_momona",Global.getSector()),5);
        text.setBulletedListMode(null);
        info.addImageWithText(5);
    }
    public static void addPartmodskilldes(TooltipMakerAPI info){
        // Delegates to Mimikko_string with the key "partmod", level 1, non-elite.
        Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("partmod",1,false),false);
    }

    public static void addEliteskillpredesc(TooltipMakerAPI info,String skill,boolean isbefore){
        if (isbefore){
            info.addSectionHeading(mmGetTipTxt("mminteractionplugin_levelup3"), Alignment.MID,0);
        }
        else {
            info.addSectionHeading(mmGetTipTxt("mminteractionplugin_levelup4"), Alignment.MID,1);
        }
        // A throwaway person is given the skill at level 2 so the skill panel draws its elite
        // form.
        PersonAPI p1 = Global.getFactory().createPerson();
        p1.getStats().setSkillLevel(skill,2f);
        info.addSkillPanelOneColumn(p1,1f);
    }
    public static void addElitedesc(TooltipMakerAPI info){
        info.addPara("Elite",1f, Misc.getStoryOptionColor(), Misc.getTextColor());
    }
    /**
     * Routes an officer id, a level from 1 to 4 and the elite flag to
     * Mimikko_string.addOfficerSkillDesc under a short key. Some non-elite levels put the part-mod
     * description first, and which levels do so differs by officer: momona at 2 and 4, kiyo at
     * every level. Unknown ids or levels add nothing.
     */
    public static void addPersonSkilldescIntel(TooltipMakerAPI info,String id,int level,boolean iselete){
        Color color = Misc.getTextColor();
        Color color1 = Misc.getGrayColor();
        Color color2 = Misc.getHighlightColor();
        Color color3 = Misc.getDarkHighlightColor();
        Color color4 = getColorWithPerson(id);
        switch (id){
            case "Mimikko_momona":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("momona",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_kurumi":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kurumi",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kurumi",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kurumi",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kurumi",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kurumi",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kurumi",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kurumi",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kurumi",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            // nemuri shows only non-elite text at levels 1 and 2. Levels 3 and 4 reuse
            // descriptions 1 and 2, with elite variants.
            case "Mimikko_nemuri":{
                switch (level){
                    case 1:{

                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nemuri",1,false),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nemuri",2,false),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nemuri",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nemuri",1,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nemuri",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nemuri",2,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_kasutaria":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutaria",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_zero":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("zero",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("zero",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("zero",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("zero",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("zero",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("zero",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("zero",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("zero",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_ariana":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("ariana",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_nonona":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("nonona",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_yurika":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("yurika",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_miruko":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruko",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruko",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruko",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruko",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruko",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruko",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruko",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruko",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_miruku":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("miruku",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_kasutariri":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kasutariri",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_cri":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("cri",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
            case "Mimikko_kiyo":{
                switch (level){
                    case 1:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",1,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",1,true),false);
                        }
                        break;
                    }
                    case 2:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",2,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",2,true),false);
                        }
                        break;
                    }
                    case 3:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",3,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",3,true),false);
                        }
                        break;
                    }
                    case 4:{
                        if(!iselete){
                            addPartmodskilldes(info);
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",4,false),false);
                        }
                        else {
                            Mimikko_string.addTooltipsByBuilder2(info,Mimikko_string.addOfficerSkillDesc("kiyo",4,true),false);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
    /**
     * Each lookup below reads id from one string category in settings: skill, rules, name, tips,
     * items or hullmods.
     */
    public static String mmGetTxt(String id){
        return Global.getSettings().getString("skill",id);
    }
    public static String mmGetRuleTxt(String id){
        return Global.getSettings().getString("rules",id);
    }
    public static String mmGetNameTxt(String id){
        return Global.getSettings().getString("name",id);
    }
    public static String mmGetTipTxt(String id){
        return Global.getSettings().getString("tips",id);
    }
    public static String mmGetItemTxt(String id){
        return Global.getSettings().getString("items",id);
    }
    public static String mmGetHullmodTxt(String id){
        return Global.getSettings().getString("hullmods",id);
    }

    /**
     * Centres a 128-pixel portrait under a heading by shifting the layout by width / 2 - 64 and
     * then shifting it back by the same amount.
     */
    public static void addPersonIcon(TooltipMakerAPI tooltip, float width ,PersonAPI person){
        float pad = 3f;
        float iconheight = 128f;
        tooltip.addSectionHeading(mmGetHullmodTxt("Mimikko_iconheading"), Alignment.MID, pad);
        tooltip.addSpacer(0f).getPosition().setXAlignOffset(width/2 - iconheight/2);
        tooltip.addImage(person.getPortraitSprite(),iconheight,iconheight,pad);
        tooltip.addSpacer(0f).getPosition().setXAlignOffset(-(width/2 - iconheight/2));
    }
    public static Color getColorWithPerson(String id){
        // Unknown ids keep the bright player colour; several ids share a colour.
        Color c = Misc.getBrightPlayerColor();
        switch (id){
            case "Mimikko_momona":{
                c = Mimikko_color.MIMIKKO_MOMONA;
                break;
            }
            case "Mimikko_nemuri":{
                c = Mimikko_color.MIMIKKO_MOMONA;
                break;
            }
            case "Mimikko_kurumi":{
                c = Mimikko_color.MIMIKKO_KURUMI;
                break;
            }
            case "Mimikko_zero":{
                c = Mimikko_color.MIMIKKO_ZERO;
                break;
            }
            case "Mimikko_ariana":{
                c = Mimikko_color.MIMIKKO_ZERO;
                break;
            }
            case "Mimikko_nonona":{
                c = Mimikko_color.MIMIKKO_NONONA;
                break;
            }
            case "Mimikko_yurika":{
                c = Mimikko_color.MIMIKKO_YURIKA;
                break;
            }
            case "Mimikko_miruko":{
                c = Mimikko_color.MIMIKKO_KASUTARIRI;
                break;
            }
            case "Mimikko_miruku":{
                c = Misc.getHighlightColor();
                break;
            }
            case "Mimikko_kasutariri":{
                c = Mimikko_color.MIMIKKO_KASUTARIRI;
                break;
            }
            case "Mimikko_kasutaria":{
                c = Mimikko_color.MIMIKKO_NONONA;
                break;
            }
            case "Mimikko_kiyo":{}
            case "Mimikko_cri":{
                c = Mimikko_color.MIMIKKO_CRI;
                break;
            }
        }
        return c;
    }
    /**
     * Posts a campaign message with one indented line for each true entry in withline. line is
     * read at the same indexes, so it must be at least as long as withline.
     */
    public static void sendFastmessageintel(CommMessageAPI.MessageClickAction type, boolean withicon, String iconpath, String title, boolean[] withline, String[] line){

        MessageIntel intel = new MessageIntel(title, Misc.getBasePlayerColor());
        if (withicon){
            intel.setIcon(iconpath);
        }
        int size = withline.length;
        for (int i = 0; i < size; i++){
            if(withline[i]){
                intel.addLine( "    - " + line[i]);
            }
        }
        intel.setSound(BaseIntelPlugin.getSoundStandardUpdate());
        Global.getSector().getCampaignUI().addMessage(intel, type, null);
    }
    public static void sendFastmessageintelBymmTextBuilder(CommMessageAPI.MessageClickAction type, boolean withicon, String iconpath, String title, boolean[] withline, Mimikko_string.mmTextBuilder2[] Builder){
        MessageIntel intel = new MessageIntel(title, Misc.getBasePlayerColor());
        if (withicon){
            intel.setIcon(iconpath);
        }
        int size = withline.length;
        for (int i = 0; i < size; i++){
            if(withline[i]){
                // Copies the builder's highlight strings and colours into arrays for addLine's
                // highlight form, which pairs them by index.
                String[] s = new String[Builder[i].getHights().size()];
                for (int j = 0; j < Builder[i].getHights().size(); j++){
                    s[j] = Builder[i].getHights().get(j);
                }
                Color[] c = new Color[Builder[i].getColors().size()];
                for (int j = 0; j < Builder[i].getColors().size(); j++){
                    c[j] = Builder[i].getColors().get(j);
                }
                intel.addLine( "    - " + Builder[i].getText(),Misc.getTextColor(),s,c);
            }
        }
        intel.setSound(BaseIntelPlugin.getSoundStandardUpdate());
        Global.getSector().getCampaignUI().addMessage(intel, type, null);
    }
    public static void sendFastmessageintelBymmTextBuilder(CommMessageAPI.MessageClickAction type, boolean withicon, String iconpath, String title, boolean withline, Mimikko_string.mmTextBuilder2 Builder){
        MessageIntel intel = new MessageIntel(title, Misc.getBasePlayerColor());
        if (withicon){
            intel.setIcon(iconpath);
        }
        if(withline){
            // Single-line version: the line is added only when withline is true, while the title,
            // icon and sound are sent either way.
            intel.addLine( "    - " + Builder.getText(),Misc.getTextColor(), Builder.getHights().toArray(new String[Builder.getHights().size()]),Builder.getColors().toArray(new Color[0]));
        }
        intel.setSound(BaseIntelPlugin.getSoundStandardUpdate());
        Global.getSector().getCampaignUI().addMessage(intel, type, null);
    }
}
