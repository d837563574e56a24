/*
 * A hull mod that gives a ship a pulsing visual effect. After the ship is built it attaches one
 * listener, which counts unpaused combat time. Every 0.5 to 1 second, if the ship is within 1000
 * units of the viewport, the listener spawns a rendering plugin at the ship's current position.
 * Each plugin is pinned to the position copied when it spawned. It rotates, grows and fades in
 * through state IN, then fades out through OUT, and finally reports itself expired so the engine
 * removes it. The listener and the plugins share nothing except that copied location.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_zero_beacon_hullmod extends BaseHullMod {
    public static final String id = "Mimikko_zero_beacon_hullmod";
    public void advanceInCombat(ShipAPI ship, float amount) {
    }
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // This check stops a second listener being attached, and with it a second stream of
        // pulses, if this method runs again for the same ship.
        if (!ship.hasListenerOfClass(Mimikko_zeroship_engineeffect_listener_1.class)) {
            ship.addListener(new Mimikko_zeroship_engineeffect_listener_1(ship));
        }
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
    public static class Mimikko_zeroship_engineeffect_listener_1 implements AdvanceableListener  {
        private ShipAPI ship;
        /**
         * time2 counts seconds since the last pulse, and time_intetv2 is the current wait,
         * re-rolled after each pulse.
         */
        private float time2 = 0;
        private float time_intetv2 = 0.5f;
        public Mimikko_zeroship_engineeffect_listener_1(ShipAPI ship) {
            this.ship = ship;
        }
        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine().isPaused()) {
                return;
            }
            time2 += amount;
            // The timer resets, and the next wait is drawn from 0.5 up to (but not including) 1.0
            // seconds. For example, a roll of 0.4 gives a 0.7 s gap.
            if (time2 >= time_intetv2) {
                time2 = 0f;
                time_intetv2 = 0.5f + (float) Math.random()*0.5f;
                // only spawn the pulse effect when the ship is close to the screen
                if (Global.getCombatEngine().getViewport().isNearViewport(ship.getLocation(),1000)) {
                    // The location is copied so the pulse stays where the ship was and does not
                    // follow it.
                    Vector2f shiplocation = new Vector2f(ship.getLocation().x, ship.getLocation().y);
                    BaseCombatLayeredRenderingPlugin render = new Mimikko_zeroship_engineeffect_render_2(shiplocation);
                    Global.getCombatEngine().addLayeredRenderingPlugin(render);
                }
            }
        }
    }
    public static class Mimikko_zeroship_engineeffect_render_2 extends BaseCombatLayeredRenderingPlugin {
        private final Vector2f shiplocation;
        private CombatEngineAPI engine = null;
        /**
         * This flag is set once the alpha reaches exactly 0. isExpired returns it so the engine
         * drops the plugin.
         */
        public boolean should_exexpired = false;
        public SpriteAPI sprite = Global.getSettings().getSprite("fx", "mimikko_zeroship_effect");
        public float rotate_1 = 0;
        public Color color_3 = new Color(92, 231, 255, 255);
        public float alphamult_1 = 0;
        public float sizemult_1 = 0;
        public float locationmult_1 = 0;
        public enum State {
            IN,
            ON,
            OUT
        }
        public State state = State.IN;
        public Mimikko_zeroship_engineeffect_render_2(Vector2f shiplocation) {
            this.shiplocation = shiplocation;
            this.layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        @Override
        public boolean shouldPause() {
            // engine stays null until the first advance call, so before that the plugin counts as
            // paused.
            if (engine == null) {
                return true;
            }
            if (engine.isPaused()) {
                return true;
            }
            return false;
        }

        @Override
        public float getRenderRadius() {
            // An unlimited render radius means the engine never culls the pulse by distance.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {
            return should_exexpired;
        }

        @Override
        public void advance(float amount) {
            engine = Global.getCombatEngine();
            if (shouldPause()) {
                return;
            }
            // The sprite turns at 60 degrees per second for its whole life.
            rotate_1 += amount * 60f;
            // In IN, alpha and size each rise by 200 per second and are snapped to 100 near the
            // top. Position rises by 20 per second, so OUT starts after about 0.5 s. By then alpha
            // and size have reached 100 (200 × 0.5).
            if (state.equals(State.IN)) {
                if (alphamult_1 >= 98f) {
                    alphamult_1 = 100f;
                } else {
                    alphamult_1 += 200f * amount;
                }
                if (sizemult_1 >= 99f) {
                    sizemult_1 = 100f;
                } else {
                    sizemult_1 += 200f * amount;
                }
                locationmult_1 += 20f * amount;
                if (locationmult_1 >= 10) {
                    state = State.OUT;
                }
            } else if (state.equals(State.OUT)) {
                // In OUT, alpha falls by 25 per second, so a full fade from 100 takes about 4 s.
                // Once it drops to 1 or below it is snapped to exactly 0.
                if (alphamult_1 <= 1f) {
                    alphamult_1 = 0f;
                } else {
                    alphamult_1 -= 25f * amount;
                }
                locationmult_1 += 40f * amount;
            }
            // The OUT branch snaps alpha to exactly 0, which is what makes this equality test
            // succeed and end the plugin.
            if (alphamult_1 == 0f) {
                should_exexpired = true;
            }
        }
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite.bindTexture();
            GL11.glEnable(GL11.GL_BLEND);
            // Additive blending brightens whatever is drawn beneath the pulse instead of covering
            // it.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            // Push and pop keep the translation and rotation local to this sprite.
            GL11.glPushMatrix();
            // The base alpha of 255 is scaled by alphamult_1 / 100. At 100 the result is 255; at
            // 50 it is 127.5, which the byte cast truncates to 127.
            GL11.glColor4ub((byte) color_3.getRed(), (byte) color_3.getGreen(), (byte) color_3.getBlue(),
                    (byte) (color_3.getAlpha() * alphamult_1 / 100f));
            GL11.glTranslatef(shiplocation.x, shiplocation.y, 0);
            GL11.glRotatef(rotate_1, 0, 0, 1);
            // textured square drawn as a quad strip around the stored location
            GL11.glBegin(GL11.GL_QUAD_STRIP);
            // At a full size of 100 the factor is 0.5, so the half-extent is 16 and the square is
            // 32 units wide.
            float sizemulteffect = sizemult_1 / 200f;
            // The vertex order (bottom-left, bottom-right, top-left, top-right) makes the strip
            // one quad, with texture corners matched to each vertex.
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex3f((float) -32 * sizemulteffect, (float) -32 * sizemulteffect, 0);
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex3f((float) +32 * sizemulteffect, (float) -32 * sizemulteffect, 0);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex3f((float) -32 * sizemulteffect, (float) +32 * sizemulteffect, 0);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex3f((float) +32 * sizemulteffect, (float) +32 * sizemulteffect, 0);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    };
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
    }
}
