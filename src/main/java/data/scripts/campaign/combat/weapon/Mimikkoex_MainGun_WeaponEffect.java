/*
 * Draws a fan of six sight lines and random EMP arcs around a weapon while it charges. advance
 * watches the charge level each frame. On the first rising frame it builds the six SegmentEntity
 * lines and hands them to CombatRenderingManager with this object as their controller.
 * controlAdvance then re-aims them every frame from the facing matrix, alpha and level that
 * advance last stored. The toggle flag is set when the lines are created and cleared when charging
 * completes or stalls, and a cleared toggle makes controlIsDone true.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.boxutil.base.BaseControlData;
import org.boxutil.base.api.RenderDataAPI;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.units.standard.attribute.NodeData;
import org.boxutil.units.standard.entity.SegmentEntity;
import org.boxutil.util.CalculateUtil;
import org.boxutil.util.TransformUtil;
import org.boxutil.util.TrigUtil;
import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Matrix2f;
import org.lwjgl.util.vector.Vector2f;

public class Mimikkoex_MainGun_WeaponEffect extends BaseControlData implements EveryFrameWeaponEffectPlugin {
    private static final float _FAN = (float) Math.toRadians(25f);
    private static final float _FAN_P = _FAN / 2f;
    private static final byte _TARGETING_COUNT = 3;
    private static final Color _COLOR = new Color(255, 0, 80, 255);
    private final Matrix2f facing = new Matrix2f();
    private WeaponAPI wep = null;
    private float level = 0f;
    private float alpha = 0f;
    private boolean toggle = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        // Taken when the lines are live and the charge has either completed or did not rise since
        // last frame. Returning here skips the level update at the end, and the cleared toggle
        // makes controlIsDone true for every line.
        if ((weapon.getChargeLevel() >= 1f || (weapon.getChargeLevel() <= this.level)) && this.toggle) {
            this.toggle = false;
            return;
        }
        if (weapon.isFiring() && (weapon.getChargeLevel() > this.level) && (weapon.getChargeLevel() < 1f)) {
            TransformUtil.createSimpleRotateMatrix(weapon.getCurrAngle(), this.facing);
            // Uses the previous frame's level, so opacity grows quickly early: level 0.125 gives
            // alpha 0.5.
            this.alpha = (float) Math.cbrt(this.level);
            this.wep = weapon;
            if (!this.toggle) {
                this.toggle = true;
                final List<NodeData> line = new ArrayList<>(2);
                NodeData from = new NodeData(0f, 0f, -1f, 0f, 1f, 0f);
                from.setWidth(24f);
                NodeData to = new NodeData(weapon.getRange(), 0f, -1f, 0f, 1f, 0f);
                to.setWidth(24f);
                line.add(from);
                line.add(to);
                // Indices -3..3 without 0 give six lines, three per side. The index is kept as
                // custom data so controlAdvance can recompute the same angle.
                for (byte i = -_TARGETING_COUNT; i <= _TARGETING_COUNT; ++i) {
                    if (i == 0) {
                        continue;
                    }
                    SegmentEntity targeting = new SegmentEntity();
                    targeting.setCustomData(i);
                    targeting.setNodes(line);
                    targeting.setNodeRefreshAllFromCurrentIndex();
                    targeting.submitNodes();
                    targeting.getMaterialData().setDiffuse(Global.getSettings().getSprite("graphics/fx/beamcore.png"));
                    targeting.getMaterialData().setColor(_COLOR);
                    targeting.getMaterialData().setColorAlpha(this.alpha);
                    targeting.getMaterialData().setEmissiveColorAlpha(0f);
                    Matrix2f beamMat = getTargetingLine(this.level, i);
                    Matrix2f.mul(beamMat, this.facing, beamMat);
                    targeting.setLocation(this.wep.getLocation());
                    // Only the 2x2 rotation part is copied, and both diagonal entries take m00
                    // because a pure rotation has equal cosines there.
                    targeting.getModelMatrix().m00 = targeting.getModelMatrix().m11 = beamMat.m00;
                    targeting.getModelMatrix().m01 = beamMat.m01;
                    targeting.getModelMatrix().m10 = beamMat.m10;
                    targeting.setTexturePixels(256f);
                    targeting.setTextureSpeed(512f);
                    targeting.setControlData(this);
                    targeting.setAdditiveBlend();
                    targeting.setLayer(CombatEngineLayers.ABOVE_SHIPS_LAYER);
                    CombatRenderingManager.addEntity((byte) 3, targeting);
                }
                Global.getSoundPlayer().playSound("MEXT_MainGun_rise", 1f, 1f, weapon.getLocation(), weapon.getShip().getVelocity());
            }
            // The chance per frame is 20 times the frame time, about twenty arcs per second at
            // normal frame rates. With a frame longer than 0.05 s it is always true.
            if (Math.random() <= 20f * amount) {
                final float a = (float) Math.random() * 6.2831855f;
                final float c = (float) Math.cos(a), s = TrigUtil.sinFormCosRadiansF(c, a);
                final float length = MathUtils.getRandomNumberInRange(64f, 128f);
                Vector2f point = new Vector2f(c * length, s * length);
                Vector2f.add(weapon.getLocation(), point, point);
                engine.spawnEmpArcVisual(weapon.getLocation(), weapon.getShip(), point, weapon.getShip(), 12f, _COLOR, Color.WHITE);
            }
        }
        // Stored on every frame the early return is not taken, including idle ones, so the next
        // charge compares against the real level.
        this.level = weapon.getChargeLevel();
    }

    @Override
    public void controlAdvance(@NotNull final RenderDataAPI renderEntity, final float amount) {
        if (!(renderEntity instanceof final SegmentEntity targeting)) {
            return;
        }
        // Recomputes the creation-time matrix with the latest level and facing, so the fan spread
        // follows the charge and the weapon's turning.
        Matrix2f beamMat = getTargetingLine(this.level, (byte) targeting.getCustomData());
        Matrix2f.mul(beamMat, this.facing, beamMat);
        targeting.getMaterialData().setColorAlpha(this.alpha);
        targeting.setLocation(this.wep.getLocation());
        targeting.getModelMatrix().m00 = targeting.getModelMatrix().m11 = beamMat.m00;
        targeting.getModelMatrix().m01 = beamMat.m01;
        targeting.getModelMatrix().m10 = beamMat.m10;
    }

    @Override
    public boolean controlAlphaBasedTimer(@NotNull final RenderDataAPI renderEntity) {return false;}

    @Override
    public boolean controlRemoveBasedTimer(@NotNull final RenderDataAPI renderEntity) {return false;}

    @Override
    public boolean controlIsDone(@NotNull final RenderDataAPI renderEntity) {return !this.toggle || this.wep == null;}

    /**
     * The angle is factor*_FAN*(|index| - 0.5), where factor is the smoothstep of level. With
     * factor 1 the lines sit at 12.5, 37.5 and 62.5 degrees; at factor 0 all six fall onto the
     * barrel axis. Negative indices flip the off-diagonal signs, which mirrors the rotation to the
     * other side.
     */
    private static Matrix2f getTargetingLine(final float level, final byte index) {
        float rad = CalculateUtil.smoothstep(1f, 0f, level);
        rad = Math.abs(index) * rad * _FAN - rad * _FAN_P;
        Matrix2f result = TransformUtil.createSimpleRadiansRotateMatrix(rad, new Matrix2f());
        if (index < 0) {
            result.m10 = -result.m10;
            result.m01 = -result.m01;
        }
        return result;
    }
}
