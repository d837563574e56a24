/*
 * Gives a ship an armor-and-hull shield driven by flux. Each frame the listener refunds part of
 * the armor and hitpoints lost since the previous frame and charges that amount as hard flux,
 * while per-type damage multipliers scale with the same share. The share falls linearly from 90%
 * at zero flux to nothing at 90% flux, where the shield drops for a reboot delay; overload,
 * venting or phase-cloak chargeup also force it off. Hull hits are recorded into a small ring of
 * points that is uploaded to a GPU texture buffer. A layered rendering plugin draws each online
 * ship's hex mask, the hit splats, a composed overlay and an SDF outline, using shader programs
 * and per-texture SDFs held in static holders shared by all ships.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.boxutil.BoxUtilModPlugin;
import org.boxutil.base.BaseShaderData;
import org.boxutil.base.api.InstanceDataAPI;
import org.boxutil.base.api.SimpleVAOAPI;
import org.boxutil.config.BoxConfigs;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.manager.ShaderCore;
import org.boxutil.units.builtin.shader.BUtil_ShaderProgram;
import org.boxutil.units.standard.attribute.Instance2Data;
import org.boxutil.units.standard.entity.DistortionEntity;
import org.boxutil.units.standard.entity.SpriteEntity;
import org.boxutil.util.CalculateUtil;
import org.boxutil.util.CommonUtil;
import org.boxutil.util.ShaderUtil;
import org.boxutil.util.TransformUtil;
import org.boxutil.util.TrigUtil;
import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL31;
import org.lwjgl.util.vector.Matrix3f;
import org.lwjgl.util.vector.Vector2f;

public class Mimikkoex_mqh_shield extends BaseHullMod {
    /**
     * Simple class name, used as the hull mod id for spec lookups, the built-in mod check, stat
     * modifier keys and the player status key, so it must match the hull mod's id in data.
     */
    public static final String ID = Mimikkoex_mqh_shield.class.getSimpleName();

    /**
     * Zeroes the dynamic stat keyed corona_resistance through a multiplier of 0, before the ship
     * exists.
     */
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getDynamic().getStat("corona_resistance").modifyMult(id, 0.0F);
        
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship , String id) {
        // Listeners are only attached when a combat engine exists. The class check stops a second
        // listener from being added if this runs again for the same ship.
        if(Global.getCombatEngine() == null) 
            return;
        if(ship == null)
            return; 
        if (ship.hasListenerOfClass(Mimikkoex_ShieldData.class)) {
            return;
        }
        ship.addListener(new Mimikkoex_ShieldData(ship));
    }

    /**
     * Tooltip parameters are literal strings, not read from the listener's constants, so changing
     * a threshold there needs a matching edit here.
     */
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "90%";
        if (index == 1) return "90%";
        if (index == 2) return "30%";
        if (index == 3) return "10%";
        return "null";
    }
    /**
     * The default description is suppressed and the text comes from Mimikko_string in the section
     * added below.
     */
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addHullmodDesc(getClass().getSimpleName() ,1), false);
    }
    /**
     * Per-ship state attached as a listener. modifyDamageTaken records hull hit points for
     * rendering, advance runs the shield logic each frame, and the renderer reads the getters and
     * GL handles. Instances sort by hull size through compareTo.
     */
    public static class Mimikkoex_ShieldData implements DamageTakenModifier, AdvanceableListener, Comparable<Mimikkoex_ShieldData> {
        /**
         * Separate modifier key, so the fixed beam and energy reduction survives
         * clearTakenModifier, which only removes ID-keyed modifiers.
         */
        private static final String _FIXED_ID = ID + "_Fixed";
        /**
         * Tile size in sprite pixels, shared by SDF generation and the hex pattern in the mask
         * shader, where it is injected as TILE_SIZE.
         */
        private static final byte _SHIELD_STROKE_WIDTH = 32;
        private static final float _SHIELD_STROKE_WIDTH_DIV = 1.0f / _SHIELD_STROKE_WIDTH;
        //伤害阈值，只有达到10点的伤害会被渲染
        private static final float _DAMAGE_THRESHOLD_THAT_RENDERS = 10;
        //超过90%flux
        private static final float _SHIELD_TOGGLE_THRESHOLD = 0.90F;
        //护盾吸收百分比
        private static final float _SHIELD_MAX_TAKEN = 0.90F;
        //超过x%flux开始警告
        private static final float _SHIELD_WARN_THRESHOLD = 0.60F;
        //能量与光束伤害的固定倍率
        private static final float _ENERGY_OR_BEAM_TAKEN = 0.90F;
        //护盾关闭时的粒子颜色
        private static final Color _SHIELD_OFFLINE_PARTICLE_COLOR = new Color(100, 255, 255, 255);
        //命中点记录上限
        private static final byte HIT_TOTAL = 126;
        //最大记录32个光束武器的命中点
        private static final byte HIT_BEAM = 31;
        /**
         * Reciprocals of each damage type's armor and hull factors, so that the per-type
         * multiplier can divide out the type's normal factor and apply the ship's shield
         * multiplier for that type instead. The fragmentation armor-side value uses its shield
         * multiplier.
         */
        private static final float _HE_DIV = 1.0f / DamageType.HIGH_EXPLOSIVE.getArmorMult();
        private static final float _HE_HULL_DIV = 1.0f / DamageType.HIGH_EXPLOSIVE.getHullMult();
        private static final float _KI_DIV = 1.0f / DamageType.KINETIC.getArmorMult();
        private static final float _KI_HULL_DIV = 1.0f / DamageType.KINETIC.getHullMult();
        private static final float _EN_DIV = 1.0f / DamageType.ENERGY.getArmorMult();
        private static final float _EN_HULL_DIV = 1.0f / DamageType.ENERGY.getHullMult();
        private static final float _FRAG_DIV = 1.0f / DamageType.FRAGMENTATION.getShieldMult();
        private static final float _FRAG_HULL_DIV = 1.0f / DamageType.FRAGMENTATION.getHullMult();
        /**
         * SDF outline texture handle followed by its width and height, copied from the shared
         * SDF_MAP entry. All three stay zero when shaders are disabled.
         */
        private final int[] _strokeTex = new int[3];
        // 0 vbo 1 tbo
        private final int[] _tbo = new int[]{0, 0};
        /**
         * Ring of hit records, each {local x, local y, size, remaining life}. It has 127 rows
         * indexed by _pointsCount, and each row is uploaded as one RGBA16F texel.
         */
        private final float[][] _hullTakenPoints = new float[HIT_TOTAL + 1][4];
        /**
         * Beam weapons seen so far and, in the parallel byte array, the hit row each one keeps
         * reusing, so a continuous beam updates one splat instead of filling the ring.
         */
        private final List<WeaponAPI> _beamKey = new ArrayList<>(HIT_BEAM + 1);
        private final byte[] _beamValue = new byte[HIT_BEAM + 1];
        /**
         * Armor and hitpoints snapshot from the previous online frame; each frame's loss is
         * measured against it.
         */
        private float[][] lastArmorGrid;
        private float lastHP = 0f;
        /**
         * False until a snapshot has been taken after the shield came online, so the refund never
         * compares against values from before the shield went down.
         */
        private boolean checkFirstFrame = false;
        /**
         * Raised whenever the shield is forced down by overload, venting or chargeup. On the first
         * frame without chargeup it is cleared and the 0.5 s reboot delay starts.
         */
        private boolean burstFlag = false;
        /**
         * Next hit row to write. It wraps from 127 back to 0, which keeps it inside a byte.
         */
        private byte _pointsCount = 0;
        private byte _beamPointsCount = 0;
        /**
         * Seconds until recorded hits are discarded. Each recorded hull hit resets it to 3, and
         * -1024 marks a list that is already cleared.
         */
        private float _hitRefreshTimer = 0.0F;
        /**
         * Number of rows uploaded and drawn as instances, capped at HIT_TOTAL.
         */
        private byte _renderingCount = 0;
        private final ShipAPI _ship;
        /**
         * Sprite-center offset in the ship's local frame. Index 0 lies along the sprite height and
         * index 1 along the negated width, matching the shaders, which span the quad by (height,
         * width).
         */
        private final float[] _renderingOffset = new float[2];
        /**
         * Stroke alpha factor. It is 1.4 right after a hull hit or a reboot and decays back to 1
         * at one unit per second.
         */
        private float strokeHitFlash = 1.0F;
        /**
         * Countdown from 1 that drives getColorAlt's blinking while flux is high.
         */
        private float flickSwitch = 0.0F;
        /**
         * Fraction of armor and hull loss refunded this frame, equal to shieldLevel * 0.9.
         */
        private float taken = 0.0f;
        private float shieldRebootCD = 0.0f;
        /**
         * True while the shield is down. The renderer skips offline ships and modifyDamageTaken
         * ignores their hits.
         */
        private boolean _offline = false;
        /**
         * Set once after GL cleanup; the body of advance is skipped from then on.
         */
        private boolean expired = false;
        public Mimikkoex_ShieldData(ShipAPI ship) {
            _ship = ship;
            // Each offset is how far the sprite's center point sits from the sprite's middle, plus
            // the render offset. For example, a 100 wide sprite centered at x 40 with no render
            // offset gives 10, stored negated as -10.
            _renderingOffset[1] = (_ship.getSpriteAPI().getWidth() * 0.5F - _ship.getSpriteAPI().getCenterX()) + _ship.getRenderOffset().x;
            _renderingOffset[1] = -_renderingOffset[1];
            _renderingOffset[0] = (_ship.getSpriteAPI().getHeight() * 0.5F - _ship.getSpriteAPI().getCenterY()) + _ship.getRenderOffset().y;
            // Sized from the armor grid. Its contents stay zero until updateLastHull replaces the
            // whole array.
            lastArmorGrid = new float[_ship.getArmorGrid().getGrid().length][_ship.getArmorGrid().getGrid()[0].length];
            // Without shaders nothing is allocated or registered with the renderer, and _tbo[0]
            // stays 0, so no hits are recorded.
            if (BoxConfigs.isShaderEnable()) {
                _tbo[0] = GL15.glGenBuffers();
                _tbo[1] = GL11.glGenTextures();
                GL15.glBindBuffer(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, _tbo[0]);
                // Reserves 127 rows × 4 half floats × 2 bytes = 1016 bytes, matching the RGBA16F
                // format bound below.
                GL15.glBufferData(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, (HIT_TOTAL + 1) << 3, GL15.GL_STREAM_DRAW);
                GL11.glBindTexture(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, _tbo[1]);
                org.lwjgl.opengl.GL31.glTexBuffer(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, org.lwjgl.opengl.GL30.GL_RGBA16F, _tbo[0]);
                GL15.glBindBuffer(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, 0);
                GL11.glBindTexture(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, 0);
                // Registers with the static renderer list, which keeps entries sorted and drops
                // them after expiry.
                Mimikkoex_ShieldCombatRendering.putShieldFieldData(this);
                final int[] sdf;
                // SDFs are generated once per sprite texture and shared by every ship using that
                // texture. sdf holds the texture handle followed by the two dimensions read by the
                // stroke pass.
                if (!Mimikkoex_GLResources.SDF_MAP.containsKey(_ship.getSpriteAPI().getTextureId())) {
                    sdf = ShaderUtil.genSDF(_ship.getSpriteAPI().getTextureId(),
                            org.lwjgl.opengl.GL11.GL_ALPHA,
                            (int) _ship.getSpriteAPI().getWidth(), (int) _ship.getSpriteAPI().getHeight(),
                            _SHIELD_STROKE_WIDTH,
                            _SHIELD_STROKE_WIDTH, 0.5f, (byte) 9,
                            _SHIELD_STROKE_WIDTH_DIV, _SHIELD_STROKE_WIDTH_DIV);
                    Mimikkoex_GLResources.SDF_MAP.put(_ship.getSpriteAPI().getTextureId(), sdf);
                } else {
                    sdf = Mimikkoex_GLResources.SDF_MAP.get(_ship.getSpriteAPI().getTextureId());
                }
                _strokeTex[0] = sdf[0];
                _strokeTex[1] = sdf[1];
                _strokeTex[2] = sdf[2];
            }
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only hull or armor hits while the shield is online are tracked. The return value is
            // null on every path, so the damage itself is never changed here.
            if (!_offline && !shieldHit) {
                if (_tbo[0] > 0 && point != null) {
                    float size = damage.getDamage();
                    byte currentIndex = _pointsCount;
                    // Visual size compresses damage: 100 damage gives 100^0.75 × 0.8 ≈ 25.3, and
                    // about 29 damage is the least that reaches the threshold of 10.
                    size = (float) Math.pow(size, 0.75) * 0.8f;

                    if (param instanceof BeamAPI) {
                        // Beams raise the size again: the 25.3 above becomes about 48.3.
                        size = (float) Math.pow(size, 1.2000000476837158);
                        if (size >= _DAMAGE_THRESHOLD_THAT_RENDERS) {
                            final WeaponAPI source = ((BeamAPI) param).getWeapon();
                            // The index fits a byte because the list never holds more than 32
                            // weapons; -1 means a beam not seen before.
                            byte beamCurrent = (byte) _beamKey.indexOf(source);
                            if (beamCurrent < 0) {
                                // Once 32 beams are known, the slot at _beamPointsCount is
                                // overwritten in ring order, and the new beam takes the current
                                // hit row.
                                if (_beamKey.size() > HIT_BEAM) {
                                    _beamKey.set(_beamPointsCount, source);
                                } else {
                                    _beamKey.add(source);
                                }
                                _beamValue[_beamPointsCount] = _pointsCount;
                                _beamPointsCount++;
                                if (_beamPointsCount > HIT_BEAM) {
                                    _beamPointsCount = 0;
                                }
                                _pointsCount++;
                                if (_renderingCount < HIT_TOTAL) {
                                    _renderingCount++;
                                }
                            } else {
                                // A known beam rewrites its own row and keeps the larger of the
                                // stored and new sizes, so its splat does not shrink while it
                                // keeps hitting.
                                currentIndex = _beamValue[beamCurrent];
                                size = Math.max(size, _hullTakenPoints[currentIndex][2]);
                            }
                        }
                    } else if (size >= _DAMAGE_THRESHOLD_THAT_RENDERS) {
                        _pointsCount += 1;
                        if (_renderingCount < HIT_TOTAL) {
                            _renderingCount++;
                        }
                        if (BoxConfigs.isShaderEnable()) {
                            // Distortion ripple scaled from the splat size. For example, size 40
                            // gives 6 for the full size and 15 for the outer size.
                            float distortionSize = size * 0.15F;
                            DistortionEntity distortion = new DistortionEntity();
                            distortion.setLocation(point.x, point.y);
                            distortion.setSizeFull(distortionSize, distortionSize);
                            distortionSize *= 2.5F;
                            distortion.setSizeOut(distortionSize, distortionSize);
                            distortion.setInnerOut(0.8F, 0.8F);
                            distortion.setPowerFull(0.8F);
                            distortion.setPowerOut(0.0F);
                            distortion.setGlobalTimer(0.0F, 0.0F, 0.75F);
                            CombatRenderingManager.addEntity((byte) 0, distortion);
                        }
                    }

                    // Converts the world hit point into the ship's frame using the negated
                    // location and the negated facing. The renderer rebuilds the model matrix from
                    // location and facing every frame, so splats stay attached to the moving ship.
                    Vector2f fixLoc = new Vector2f(_ship.getLocation());
                    fixLoc.x = -fixLoc.x;
                    fixLoc.y = -fixLoc.y;
                    TransformUtil.pointTranslateRotate(point, MathUtils.clampAngle(-_ship.getFacing()), fixLoc, fixLoc);
                    _hullTakenPoints[currentIndex][0] = fixLoc.x;
                    _hullTakenPoints[currentIndex][1] = fixLoc.y;
                    _hullTakenPoints[currentIndex][2] = size;
                    // Life of 2.5 seconds. The hit shader uses min(life / 2, 1), so a splat stays
                    // full for 0.5 s and then fades; with 1.0 left it draws at half strength.
                    _hullTakenPoints[currentIndex][3] = 2.5F;
                    _hitRefreshTimer = 3.0F;
                    // The wrap comes after the write: the row just used may be 126, the last valid
                    // row, and the next write starts again at 0.
                    if (_pointsCount > HIT_TOTAL) {
                        _pointsCount = 0;
                    }
                }
                // Any online hull hit flashes the outline, even when no point is recorded.
                strokeHitFlash = 1.4F;
                return null;
            } else {
                return null;
            }
        }

        /**
         * Runs every frame in this order: expiry cleanup, hit upload, flux-based dissipation,
         * fixed beam and energy reduction, burst handling and shield state, armor and hull refund,
         * per-type multipliers, then timers and passive flux.
         */
        public void advance(float amount) {
            
            if (!expired && _ship != null) {
                // When the ship leaves play or dies, the GL objects are freed once and the handles
                // set to -1. The entry is marked expired so the renderer removes it on its next
                // pass.
                if ((Global.getCombatEngine() == null || !Global.getCombatEngine().isEntityInPlay(_ship) || !_ship.isAlive()) && !expired) {
                    if (_tbo[0] > 0) {
                        GL15.glBindBuffer(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, 0);
                        GL11.glBindTexture(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, 0);
                        GL11.glDeleteTextures(_tbo[1]);
                        GL15.glDeleteBuffers(_tbo[0]);
                        _tbo[0] = -1;
                        _tbo[1] = -1;
                    }
                    _hitRefreshTimer = -1024.0F;
                    _beamKey.clear();
                    _pointsCount = 0;
                    _beamPointsCount = 0;
                    _renderingCount = 0;
                    expired = true;
                }
                // While hits are fresh, each frame repacks all live rows as half floats and
                // uploads them again, aging each row's life after it is packed. When the timer
                // runs out, the hit list is cleared.
                if (_tbo[0] > 0 && _renderingCount > 0) {
                    if (_hitRefreshTimer > 0.0F) {
                        _hitRefreshTimer -= amount;
                        // Four shorts per row: 10 rows need 40 shorts, or 80 bytes, well within
                        // the 1016 bytes reserved.
                        final ShortBuffer buffer = BufferUtils.createShortBuffer(_renderingCount << 2);
                        for (byte i = 0; i < _renderingCount; i++) {
                            CommonUtil.putFloat16(buffer, _hullTakenPoints[i]);
                            _hullTakenPoints[i][3] -= amount;
                        }
                        buffer.position(0);
                        buffer.limit(buffer.capacity());
                        GL15.glBindBuffer(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, _tbo[0]);
                        GL15.glBufferSubData(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, 0L, buffer);
                        GL11.glBindTexture(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, _tbo[1]);
                        org.lwjgl.opengl.GL31.glTexBuffer(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, org.lwjgl.opengl.GL30.GL_RGBA16F, _tbo[0]);
                        GL15.glBindBuffer(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, 0);
                        GL11.glBindTexture(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, 0);
                    } else {
                        clearShieldHit();
                    }
                }
                FluxTrackerAPI flux = _ship.getFluxTracker();
                float fluxLevel = flux.getFluxLevel();

                if (Global.getCurrentState() == GameState.COMBAT) {
                        // Dissipation drops to 30% while all current flux is hard flux and the
                        // shield is online; otherwise the modifier is removed. This check only
                        // runs in the combat game state.
                        if (flux.getCurrFlux() - flux.getHardFlux() <= 0 && !_offline) {
                            _ship.getMutableStats().getFluxDissipation().modifyMult(ID, 0.30F);
                        } else {
                            _ship.getMutableStats().getFluxDissipation().unmodifyMult(ID);
                        }
                    } 

                // Flat 10% beam and energy reduction under _FIXED_ID, applied again every frame
                // whatever the shield state. It stacks with the ID-keyed energy multiplier below.
                _ship.getMutableStats().getBeamDamageTakenMult().modifyMult(_FIXED_ID, _ENERGY_OR_BEAM_TAKEN);
                _ship.getMutableStats().getEnergyDamageTakenMult().modifyMult(_FIXED_ID, _ENERGY_OR_BEAM_TAKEN);
                // Phase-cloak chargeup counts as a burst that forces the shield off.
                boolean burstTurnOn = _ship.getPhaseCloak() != null && _ship.getPhaseCloak().isChargeup();

                // Consumes the burst flag: the shield is set offline, the blink is reset and a 0.5
                // s reboot delay starts.
                if (burstFlag && !burstTurnOn) {
                    burstFlag = false;
                    _offline = true;
                    flickSwitch = 0.0F;
                    shieldRebootCD = 0.5f;
                }
                if (!flux.isOverloadedOrVenting() && !burstTurnOn) {
                    // Online branch, entered below 90% flux once the reboot delay has elapsed.
                    if (fluxLevel < _SHIELD_TOGGLE_THRESHOLD && shieldRebootCD <= 0) {
                        if (_offline) {
                            strokeHitFlash = 1.4F;
                            _offline = false;
                        }

                        // shieldLevel falls linearly with flux: 45% flux gives 1 - 0.5 = 0.5, so
                        // taken is 0.45 and 45% of each frame's armor and hull loss is refunded.
                        float shieldLevel = 1.0F - MathUtils.clamp(fluxLevel / _SHIELD_TOGGLE_THRESHOLD, 0.0F, 1.0F);
                        taken = shieldLevel * _SHIELD_MAX_TAKEN;

                        // Status lines for the player ship only. The reduction is keyed by ID, and
                        // the integrity warning, keyed by this listener, appears from 60% flux.
                        if (Global.getCombatEngine().getPlayerShip() == _ship) {
                            Global.getCombatEngine().maintainStatusForPlayerShip(ID, "graphics/icons/hullsys/phase_cloak.png", ShieldName, ShieldResistance + String.format("%.1f", taken * 100.0F) + "%", false);
                            if (fluxLevel >= _SHIELD_WARN_THRESHOLD) {
                                Global.getCombatEngine().maintainStatusForPlayerShip(this, "graphics/icons/hullsys/phase_cloak.png", ShieldName, ShieldLevel + String.format("%.1f", shieldLevel * 100.0F) + "%", true);
                            }
                        }

                        // From 60% flux, flickSwitch counts down from 1 to 0 and then restarts, so
                        // getColorAlt shows the alternate color for the first half of each second.
                        if (fluxLevel >= _SHIELD_WARN_THRESHOLD) {
                            if (flickSwitch > 0) {
                                flickSwitch -= amount;
                            } else {
                                flickSwitch = 1f;
                            }
                        }

                        ArmorGridAPI grid = this._ship.getArmorGrid();
                        float shouldTakenFlux = 0.0F;
                        float armorFraction = 0.0F;
                        int fractionCount = 0;
                        // Refund pass: each armor cell that lost value since the snapshot gets
                        // back taken × loss, and hitpoints are treated the same way. For example,
                        // a cell dropping 40 with taken at 0.45 regains 18. The pass is skipped on
                        // the first online frame, when no snapshot exists.
                        if (checkFirstFrame) {
                            for (int i = 0; i < lastArmorGrid.length; i++) {
                                for (int j = 0; j < lastArmorGrid[i].length; j++) {
                                    float currArmor = grid.getArmorValue(i, j);
                                    float diff = Math.max(lastArmorGrid[i][j] - currArmor, 0) * taken;
                                    if (diff > 0f) {
                                        grid.setArmorValue(i, j, currArmor + diff);
                                        shouldTakenFlux += diff;
                                    }
                                    // Sums each cell's armor fraction so the mean can blend
                                    // between the hull and armor sides of the per-type
                                    // multipliers.
                                    armorFraction += _ship.getArmorGrid().getArmorFraction(i, j);
                                    fractionCount++;
                                }
                            }
                            armorFraction /= fractionCount;
                            float diff = Math.max(lastHP - _ship.getHitpoints(), 0) * taken;
                            if (diff > 0f) {
                                _ship.setHitpoints(_ship.getHitpoints() + diff);
                                shouldTakenFlux += diff;
                            }
                        }

                        // The refunded total, scaled by the shield damage-taken and absorption
                        // multipliers, becomes hard flux and a floating shield-damage number. For
                        // example, 18 refunded with both multipliers at 1 adds 18 hard flux.
                        if (shouldTakenFlux > 0f) {
                            float shieldStatsStrength = _ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue() * _ship.getMutableStats().getShieldAbsorptionMult().getModifiedValue();
                            shouldTakenFlux *= shieldStatsStrength;
                            flux.increaseFlux(shouldTakenFlux, true);
                            Global.getCombatEngine().addFloatingDamageText(_ship.getLocation(), shouldTakenFlux, Misc.FLOATY_SHIELD_DAMAGE_COLOR, _ship, _ship);
                        }

                        // The snapshot is retaken after the refund, so the restored values become
                        // the baseline for the next frame.
                        this.updateLastHull();
                        // Per-type multiplier: the reciprocal of the type's hull or armor factor,
                        // combined by armorFraction, times the ship's shield multiplier for that
                        // type. That result is then combined with 1 by shieldLevel through
                        // CalculateUtil.mix.
                        float multiFactor = CalculateUtil.mix(_HE_HULL_DIV, _HE_DIV, armorFraction) * _ship.getMutableStats().getHighExplosiveShieldDamageTakenMult().getModifiedValue();
                        _ship.getMutableStats().getHighExplosiveDamageTakenMult().modifyMult(ID, CalculateUtil.mix(1F, multiFactor, shieldLevel));
                        multiFactor = CalculateUtil.mix(_KI_HULL_DIV, _KI_DIV, armorFraction) * _ship.getMutableStats().getKineticShieldDamageTakenMult().getModifiedValue();
                        _ship.getMutableStats().getKineticDamageTakenMult().modifyMult(ID, CalculateUtil.mix(1F, multiFactor, shieldLevel));
                        multiFactor = CalculateUtil.mix(_EN_HULL_DIV, _EN_DIV, armorFraction) * _ship.getMutableStats().getEnergyShieldDamageTakenMult().getModifiedValue();
                        _ship.getMutableStats().getEnergyDamageTakenMult().modifyMult(ID, CalculateUtil.mix(1F, multiFactor, shieldLevel));
                        multiFactor = CalculateUtil.mix(_FRAG_HULL_DIV, _FRAG_DIV, armorFraction) * _ship.getMutableStats().getFragmentationShieldDamageTakenMult().getModifiedValue();
                        _ship.getMutableStats().getFragmentationDamageTakenMult().modifyMult(ID, CalculateUtil.mix(1F, multiFactor, shieldLevel));
                    } else if (!_offline) {
                        _offline = true;
                        shieldRebootCD = 3f;
                        // Resetting the snapshot flag stops the refund from comparing against
                        // armor values saved before the shield went down.
                        checkFirstFrame = false;
                        flickSwitch = 0f;
                        this.clearShieldHit();
                        this.clearTakenModifier();

                        if (BoxConfigs.isShaderEnable()) {
                            // Particle count and spawn ring come from the collision radius. For
                            // example, radius 100 gives 100 particles spawned 20 to 75 units out,
                            // each with an outward speed of 64 to 128.
                            float[] range = new float[]{_ship.getCollisionRadius(), 0.0F};
                            int particleCount = (int) Math.ceil(range[0]);
                            range[1] = range[0] * 0.75F;
                            range[0] *= 0.2F;
                            // Particles are placed relative to the entity location set below,
                            // which is the ship's location at the moment of collapse.
                            SpriteEntity particleEntity = new SpriteEntity("graphics/fx/particlealpha32sq.png");
                            List<InstanceDataAPI> particleList = new ArrayList<>(particleCount);
                            for (int i = 0; i < particleCount; i++) {
                                Instance2Data instance = new Instance2Data();
                                // Random angle over a full turn. The sine is derived from the
                                // cosine and the angle, so location and velocity share one
                                // direction.
                                float angle = (float) Math.random() * 6.2831855F;
                                float cosValue = (float) Math.cos((double) angle);
                                float sinValue = TrigUtil.sinFormCosRadiansF(cosValue, angle);
                                float length = MathUtils.getRandomNumberInRange(range[0], range[1]);
                                instance.setLocation(cosValue * length, sinValue * length);
                                length = MathUtils.getRandomNumberInRange(64.0F, 128.0F);
                                instance.setVelocity(cosValue * length, sinValue * length);
                                length = MathUtils.getRandomNumberInRange(2.0F, 4.0F);
                                instance.setScale(length, length);
                                instance.setTimer(0.0F, 1.0F, 1.0F);
                                particleList.add(instance);
                            }

                            particleEntity.getMaterialData().setColor(Mimikkoex_ShieldData._SHIELD_OFFLINE_PARTICLE_COLOR);
                            particleEntity.setAdditiveBlend();
                            particleEntity.setLocation(_ship.getLocation());
                            particleEntity.setInstanceData(particleList, 0.0F, 1.0F, 1.0F);
                            particleEntity.setInstanceDataRefreshAllFromCurrentIndex();
                            particleEntity.submitInstanceData();
                            particleEntity.setRenderingCount(particleCount);
                            particleEntity.setAlwaysRefreshInstanceData(true);
                            particleEntity.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
                            CombatRenderingManager.addEntity((byte) 1, particleEntity);
                        }
                    }
                } else if (!_offline) {
                    _offline = true;
                    flickSwitch = 0F;
                    checkFirstFrame = false;
                    if (!burstFlag) {
                        burstFlag = true;
                    }
                    this.clearShieldHit();
                    this.clearTakenModifier();
                }
                // The flash decays toward 1 and is clamped so it never falls below it.
                if (strokeHitFlash > 1f) {
                    strokeHitFlash = Math.max(strokeHitFlash - amount, 1f);
                }
                if (shieldRebootCD > 0) {
                    shieldRebootCD -= amount;
                }
                if (_offline) {
                    if (Global.getCombatEngine().getPlayerShip() == _ship) {
                        Global.getCombatEngine().maintainStatusForPlayerShip(ID, "graphics/icons/hullsys/phase_cloak.png", ShieldName, "护盾离线", true);
                    }
                } else {
                    // An online shield costs one soft flux per second of frame time.
                    flux.increaseFlux(amount, false);
                }
            }
        }

        /**
         * Deep-copies each armor row so that later grid changes do not alter the snapshot, then
         * stores the hitpoints and marks the snapshot as present.
         */
        private void updateLastHull() {
            lastArmorGrid = new float[_ship.getArmorGrid().getGrid().length][];
            for (int i = 0; i < lastArmorGrid.length; i++) {
                lastArmorGrid[i] = _ship.getArmorGrid().getGrid()[i].clone();
            }
            lastHP = _ship.getHitpoints();
            if (!checkFirstFrame) {
                checkFirstFrame = true;
            }
        }

        /**
         * Removes only the ID-keyed per-type multipliers; the _FIXED_ID beam and energy reduction
         * remains.
         */
        public void clearTakenModifier() {
            this._ship.getMutableStats().getHighExplosiveDamageTakenMult().unmodifyMult(ID);
            this._ship.getMutableStats().getKineticDamageTakenMult().unmodifyMult(ID);
            this._ship.getMutableStats().getEnergyDamageTakenMult().unmodifyMult(ID);
            this._ship.getMutableStats().getFragmentationDamageTakenMult().unmodifyMult(ID);
        }

        /**
         * The -1024 sentinel makes repeated calls do nothing. _beamValue is left as it is, because
         * emptying _beamKey already drops every beam mapping.
         */
        public void clearShieldHit() {
            if (_hitRefreshTimer > -1000.0F) {
                _hitRefreshTimer = -1024.0F;
                _beamKey.clear();
                _pointsCount = 0;
                _beamPointsCount = 0;
                _renderingCount = 0;
            }
        }

        public ShipAPI getShip() {
            return _ship;
        }

        public boolean isOffline() {
            return _offline;
        }

        public byte getRenderingCount() {
            return _renderingCount;
        }

        public boolean notRenderHit() {
            return _renderingCount <= 0;
        }

        public float getRenderingOffsetX() {
            return _renderingOffset[0];
        }

        public float getRenderingOffsetY() {
            return _renderingOffset[1];
        }

        /**
         * A result of 1 selects the alternate tint in the mask, compose and stroke shaders.
         */
        public byte getColorAlt() {
            return flickSwitch >= 0.5F ? (byte) 1 : (byte) 0;
        }

        public boolean isExpired() {
            return expired;
        }

        /**
         * Binds the hit texture buffer to unit 10, the binding that VERT_HIT declares for
         * dataPackage.
         */
        public void putShaderInstanceData() {
            GL13.glActiveTexture(GL13.GL_TEXTURE10);
            GL11.glBindTexture(org.lwjgl.opengl.GL31.GL_TEXTURE_BUFFER, _tbo[1]);
        }

        /**
         * Eight floats fill the mask shader's vec4 statePackage[2]: texture size, sprite size,
         * then offset, alpha and alt flag.
         */
        public FloatBuffer pickDataPackage_vec4() {
            return CommonUtil.createFloatBuffer(new float[]{_ship.getSpriteAPI().getTextureWidth(),
                    _ship.getSpriteAPI().getTextureHeight(),
                    _ship.getSpriteAPI().getWidth(),
                    _ship.getSpriteAPI().getHeight(), this.getRenderingOffsetX(), this.getRenderingOffsetY(), this.getShipAlpha(), this.getColorAlt()});
        }

        /**
         * Six floats fill the stroke shader's vec3 statePackage[2]: SDF size, offset, flashed
         * alpha and alt flag.
         */
        public FloatBuffer pickDataPackageStroke_vec3() {
            return CommonUtil.createFloatBuffer(new float[]{(float) _strokeTex[1], (float) _strokeTex[2],
                    this.getRenderingOffsetX(), this.getRenderingOffsetY(), this.getShipAlpha() * strokeHitFlash, this.getColorAlt()});
        }

        /**
         * Product of the ship's three alpha multipliers, so the overlay fades with the ship.
         */
        private float getShipAlpha() {
            return _ship.getAlphaMult() * _ship.getExtraAlphaMult() * _ship.getSpriteAPI().getAlphaMult();
        }

        public int getStrokeTexture() {
            return _strokeTex[0];
        }

        public int getStrokeTextureWidth() {
            return _strokeTex[1];
        }

        public int getStrokeTextureHeight() {
            return _strokeTex[2];
        }

        @Override
        public int compareTo(@NotNull Mimikkoex_ShieldData o) {
            // Same sign as comparing this hull size with the other's, so the list sorts smaller
            // hull sizes first.
            return -o._ship.getHullSize().compareTo(_ship.getHullSize());
        }
        /**
         * Read from the hull mod spec when the class initializes, so settings must already be
         * loaded by then.
         */
        public static final String ShieldName = Global.getSettings().getHullModSpec(ID).getDisplayName();
        public static final String ShieldResistance = "船体减伤: ";
        public static final String ShieldLevel = "护盾完整度: ";
        public static final String ShieldOffline = "护盾离线";
    }

    /**
     * Draws the shield overlay for every registered ship on a single layer, using static shared
     * state.
     */
    public static class Mimikkoex_ShieldCombatRendering extends BaseCombatLayeredRenderingPlugin {
        /**
         * Registered listeners, cleared on init and cleanup and pruned of expired entries while
         * rendering.
         */
        private static final List<Mimikkoex_ShieldData> _SHIELD_DATA = new ArrayList<>(1);
        /**
         * Texture parameters are set once per game run, not once per battle.
         */
        private static boolean _shipTexInit = false;

        private CombatEngineAPI engine;

        public Mimikkoex_ShieldCombatRendering(CombatEngineAPI engine)
        {
            this.engine = engine;
        }

        @Override
        public void init(CombatEntityAPI entity) {
            super.init(entity);
            _SHIELD_DATA.clear();
            Mimikkoex_GLResources.init();

            // For every hull that has this mod built in, sets the sprite texture's wrap mode on
            // both axes and an all-zero border color. The buffer position and limit are reset
            // before each use so it is always read from the start.
            if (!_shipTexInit) {
                _shipTexInit = true;
                final FloatBuffer emptyColor = CommonUtil.createFloatBuffer(new float[]{0.0F, 0.0F, 0.0F, 0.0F});
                for (ShipHullSpecAPI hullSpec : Global.getSettings().getAllShipHullSpecs()) {
                    if (hullSpec != null && hullSpec.getBuiltInMods().contains(ID)) {
                        emptyColor.position(0);
                        emptyColor.limit(emptyColor.capacity());
                        final SpriteAPI sprite = Global.getSettings().getSprite(hullSpec.getSpriteName());
                        sprite.bindTexture();
                        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, 33069);
                        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, 33069);
                        GL11.glTexParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_BORDER_COLOR, emptyColor);
                    }
                }
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
            }
        }

        @Override
        public void cleanup() {
            _SHIELD_DATA.clear();
        }

        /**
         * Four steps per frame: masks into the shared framebuffer, additive hit splats on top, a
         * full-screen compose back to the screen, then per-ship outlines.
         */
        public void render(final CombatEngineLayers layer, final ViewportAPI viewport) {
            if (engine == null) {
                return;
            }
            if (!Mimikkoex_GLResources.isResourcesValid()) {
                return;
            }
            if (_SHIELD_DATA.isEmpty()) {
                return;
            }


            if(layer == CombatEngineLayers.STATION_WEAPONS_LAYER) {
                final SimpleVAOAPI quad = ShaderCore.getDefaultQuadObject();
                BaseShaderData program = Mimikkoex_GLResources.getShieldMask();
                final List<Mimikkoex_ShieldData> todoShip = new ArrayList<>(_SHIELD_DATA.size());
                final List<FloatBuffer> todoBuffer = new ArrayList<>(_SHIELD_DATA.size());
                ShaderCore.glBeginDraw();
                // The shared framebuffer is cleared to transparent. The mask and hit passes write
                // into it, and the compose pass reads from it.
                GL30.glBindFramebuffer(org.lwjgl.opengl.GL30.GL_FRAMEBUFFER, ShaderCore.getPublicFBO().getFBO());
                GL11.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                program.active();
                GL30.glBindVertexArray(quad.getVAO());
                GL13.glActiveTexture(GL13.GL_TEXTURE0);
                Iterator<Mimikkoex_ShieldData> iterator = _SHIELD_DATA.iterator();

                while (iterator.hasNext()) {
                    final Mimikkoex_ShieldData data = iterator.next();
                    // Expired or null entries are removed here, the only place the list shrinks
                    // during combat.
                    if (data == null || data.isExpired() || data.getShip() == null) {
                        iterator.remove();
                    } else {
                        // Offline ships get no mask, hits or outline.
                        if (data.isOffline()) {
                            continue;
                        }
                        final FloatBuffer buffer = CommonUtil.createFloatBuffer(
                                TransformUtil.createModelMatrixVanilla3f(data.getShip().getLocation(),
                                MathUtils.clampAngle(data.getShip().getFacing()), new Matrix3f()));
                        todoShip.add(data);
                        todoBuffer.add(buffer);
                        program.bindTexture2D(0, data.getShip().getSpriteAPI().getTextureId());
                        GL20.glUniform4(program.location[0], data.pickDataPackage_vec4());
                        GL20.glUniformMatrix3(program.location[1], false, buffer);
                        GL11.glDrawArrays(org.lwjgl.opengl.GL11.GL_TRIANGLE_STRIP, 0, 4);
                    }
                }
                if (!todoShip.isEmpty()) {
                    program = Mimikkoex_GLResources.getShieldHit();
                    // Additive blending sums overlapping splats into the red channel. The alpha
                    // written by the mask pass is kept because the hit shader outputs zero alpha.
                    GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);
                    program.active();
                    for (int i = 0; i < todoShip.size(); i++) {
                        final Mimikkoex_ShieldData data = todoShip.get(i);
                        if (!data.notRenderHit()) {
                            final FloatBuffer buffer = todoBuffer.get(i);
                            data.putShaderInstanceData();
                            GL20.glUniformMatrix3(program.location[0], false, buffer);
                            // One instance per live hit row; gl_InstanceID picks the matching
                            // texel in the buffer bound to unit 10.
                            GL31.glDrawArraysInstanced(org.lwjgl.opengl.GL11.GL_TRIANGLE_STRIP, 0, 4, data.getRenderingCount());
                        }
                    }

                    // Compose reads the framebuffer into the default target. The tint appears only
                    // where hit intensity in red and the hex pattern in green are both nonzero.
                    GL30.glBindFramebuffer(org.lwjgl.opengl.GL30.GL_FRAMEBUFFER, 0);
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                    program = Mimikkoex_GLResources.getShieldCompose();
                    program.active();
                    program.bindTexture2D(0, ShaderCore.getPublicFBO().getResultTex()[0]);
                    GL11.glDrawArrays(org.lwjgl.opengl.GL11.GL_TRIANGLE_STRIP, 0, 4);
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                    program = Mimikkoex_GLResources.getShieldStroke();
                    program.active();

                    for (int i = 0; i < todoShip.size(); i++) {
                        final Mimikkoex_ShieldData data = todoShip.get(i);
                        // A texture handle of zero means no SDF was generated for this ship.
                        if (data.getStrokeTexture() != 0) {
                            final FloatBuffer buffer = todoBuffer.get(i);
                            program.bindTexture2D(0, data.getStrokeTexture());
                            GL20.glUniform3(program.location[0], data.pickDataPackageStroke_vec3());
                            GL20.glUniformMatrix3(program.location[1], false, buffer);
                            GL11.glDrawArrays(org.lwjgl.opengl.GL11.GL_TRIANGLE_STRIP, 0, 4);
                        }
                    }
                } else {
                    GL30.glBindFramebuffer(org.lwjgl.opengl.GL30.GL_FRAMEBUFFER, 0);
                }

                program.close();
                quad.glReleaseBind();
                ShaderCore.glEndDraw();
            }
        }

        /**
         * Adds the entry and sorts again by hull size, so draw order in each pass follows
         * compareTo.
         */
        public static void putShieldFieldData(Mimikkoex_ShieldData data) {
            _SHIELD_DATA.add(data);
            Collections.sort(_SHIELD_DATA);


        }

        /**
         * Unbounded radius so the plugin is never skipped by view distance.
         */
        public float getRenderRadius() {
            return Float.MAX_VALUE;
        }

        public EnumSet<CombatEngineLayers> getActiveLayers() {
            return EnumSet.of(CombatEngineLayers.STATION_WEAPONS_LAYER);
        }
    }

    /**
     * Static GL state shared by all ships: compiled shader programs, their uniform locations, and
     * SDF textures keyed by sprite texture id.
     */
    public static final class Mimikkoex_GLResources {
        public static final HashMap<Integer, int[]> SDF_MAP = new HashMap<>();
        private static boolean hasInit = false;
        private static boolean valid = false;

        /**
         * Runs once per game run. Without shaders, valid stays false and the renderer draws
         * nothing. The UBO placeholder in the vertex shaders is replaced with binding 0 before
         * they are compiled.
         */
        public static void init() {
            if (hasInit) {
                return;
            }
            BoxUtilModPlugin.initLater();
            hasInit = true;
            if (!BoxConfigs.isShaderEnable()) {
                return;
            }
            String uboIndex = String.valueOf(0);
            Shield.hit = new BUtil_ShaderProgram(ShaderUtil.createShaderVF("MEXT_Shield_Hit", Shield.VERT_HIT.replace("OVERWRITE_MATRIX_UBO", uboIndex), Shield.FRAG_HIT));
            Shield.mask = new BUtil_ShaderProgram(ShaderUtil.createShaderVF("MEXT_Shield_Mask", Shield.VERT_MASK.replace("OVERWRITE_MATRIX_UBO", uboIndex), Shield.FRAG_MASK));
            Shield.compose = new BUtil_ShaderProgram(ShaderUtil.createShaderVF("MEXT_Shield_Compose", Shield.VERT_COMPOSE, Shield.FRAG_COMPOSE));
            Shield.stroke = new BUtil_ShaderProgram(ShaderUtil.createShaderVF("MEXT_Shield_Stroke", Shield.VERT_STROKE.replace("OVERWRITE_MATRIX_UBO", uboIndex), Shield.FRAG_STROKE));
            if (ShaderCore.getPublicFBO() == null) {
                ShaderCore.refreshPublicFBO();
            }
            // All four programs and the shared framebuffer must be valid. Uniform locations are
            // only looked up in that case, and their index order matches how render uses
            // program.location.
            valid = Shield.hit.isValid() && Shield.mask.isValid() && Shield.compose.isValid() && Shield.stroke.isValid() && ShaderCore.isPublicFBOValid();
            if (valid) {
                int[] hitU = new int[]{Shield.hit.getUniformIndex("modelMatrix")};
                Shield.hit.location = hitU;
                int[] maskU = new int[]{Shield.mask.getUniformIndex("statePackage"),
                        Shield.mask.getUniformIndex("modelMatrix")};
                Shield.mask.location = maskU;
                int[] strokeU = new int[]{Shield.stroke.getUniformIndex("statePackage"),
                        Shield.stroke.getUniformIndex("modelMatrix")};
                Shield.stroke.location = strokeU;
            }
        }

        public static BaseShaderData getShieldHit() {
            return Shield.hit;
        }

        public static BaseShaderData getShieldMask() {
            return Shield.mask;
        }

        public static BaseShaderData getShieldCompose() {
            return Shield.compose;
        }

        public static BaseShaderData getShieldStroke() {
            return Shield.stroke;
        }


        public static boolean isResourcesValid() {
            return valid;
        }

        private Mimikkoex_GLResources() {
        }

        /**
         * Shader sources and compiled programs. The vertex shaders take the viewport matrix from a
         * uniform block bound at index 0.
         */
        public static final class Shield {
            private static BaseShaderData hit = null;
            private static BaseShaderData mask = null;
            private static BaseShaderData compose = null;
            private static BaseShaderData stroke = null;
            private static final String GLSL_UBO_BINDING_TITLE = "OVERWRITE_MATRIX_UBO";
            /**
             * Instanced splat: each texel holds {x, y, size, life} in ship space, and a quad
             * scaled by size is placed at the hit and then transformed by the model matrix.
             */
            public static final String VERT_HIT = ""
                    + "#version 420\n\n"
                    + "precision highp float;\n\n"
                    + "layout (location = 0) in vec2 vertex;\n\n"
                    + "layout (std140, binding = " + GLSL_UBO_BINDING_TITLE + ") uniform BUtilGlobalData\n"
                    + "{\n"
                    + "    mat4 gameViewport;\n"
                    + "    vec4 gameScreenBorder; // vec4(screenLB, screenSize)\n"
                    + "};\n\n"
                    + "layout (binding = 10) uniform samplerBuffer dataPackage;\n\n"
                    + "uniform mat3 modelMatrix;\n\n"
                    + "out VERTEX_BLOCK {\n"
                    + "    vec2 fragUV;\n"
                    + "    flat float fragStrength;\n"
                    + "} vb_data;\n\n"
                    + "void main()\n"
                    + "{\n"
                    + "    vec4 data = texelFetch(dataPackage, gl_InstanceID);\n\n"
                    + "    vb_data.fragUV = vertex;\n"
                    + "    vb_data.fragStrength = min(data.w / 2.0, 1.0);\n"
                    + "    gl_Position = gameViewport * vec4((modelMatrix * vec3(vertex * data.z + data.xy, 1.0)).xy, 0.0, 1.0);\n"
                    + "}\n";
            /**
             * Soft disc that is full inside half the radius and zero at the edge, written to red
             * and scaled by remaining life.
             */
            public static final String FRAG_HIT = ""
                    + "#version 420\n\n"
                    + "precision mediump float;\n\n"
                    + "in VERTEX_BLOCK {\n"
                    + "    vec2 fragUV;\n"
                    + "    flat float fragStrength;\n"
                    + "} vb_data;\n\n"
                    + "layout (location = 0) out vec4 fragColor;\n\n"
                    + "void main()\n"
                    + "{\n"
                    + "    float result = smoothstep(1.0, 0.5, length(vb_data.fragUV)) * vb_data.fragStrength;\n"
                    + "    fragColor = vec4(result, 0.0, 0.0, 0.0);\n"
                    + "}\n";
            /**
             * Sprite quad spanning (height, width) around the render offset. fragUV carries
             * texture coordinates plus hex-grid coordinates in units of TILE_SIZE pixels, so a 256
             * pixel tall sprite spans 8 hex units along its length.
             */
            public static final String VERT_MASK = ""
                    + "#version 420\n\n"
                    + "precision highp float;\n\n"
                    + "#define TILE_SIZE " + Mimikkoex_ShieldData._SHIELD_STROKE_WIDTH + ".0\n\n"
                    + "layout (location = 0) in vec2 vertex;\n\n"
                    + "layout (std140, binding = " + GLSL_UBO_BINDING_TITLE + ") uniform BUtilGlobalData\n"
                    + "{\n"
                    + "    mat4 gameViewport;\n"
                    + "    vec4 gameScreenBorder; // vec4(screenLB, screenSize)\n"
                    + "};\n\n"
                    + "uniform vec4 statePackage[2]; // vec4(rawUV, size), vec4(renderOffset, alpha, altColor)\n"
                    + "uniform mat3 modelMatrix;\n\n"
                    + "out vec4 fragUV;\n\n"
                    + "void main()\n"
                    + "{\n"
                    + "    vec2 uv[] = vec2[](vec2(statePackage[0].x, 0.0), statePackage[0].xy, vec2(0.0), vec2(0.0, statePackage[0].y));\n"
                    + "    vec2 currUV = uv[gl_VertexID];\n"
                    + "    vec2 shieldUV = max(vertex, vec2(0.0));\n"
                    + "    shieldUV.y *= statePackage[0].z / statePackage[0].w;\n"
                    + "    shieldUV *= statePackage[0].w / TILE_SIZE;\n"
                    + "    fragUV = vec4(currUV, shieldUV);\n"
                    + "    gl_Position = gameViewport * vec4((modelMatrix * vec3(vertex * statePackage[0].wz * 0.5 + statePackage[1].xy, 1.0)).xy, 0.0, 1.0);\n"
                    + "}\n";
            /**
             * getHex measures distance from the nearest hexagonal cell center, and the smoothstep
             * keeps a thin band near the cell edges, masked by sprite alpha. Blue carries the alt
             * flag.
             */
            public static final String FRAG_MASK = ""
                    + "#version 420\n\n"
                    + "precision highp float;\n\n"
                    + "#define HEX vec2(1.7320508, 1)\n"
                    + "#define HEX_HF HEX * 0.5\n\n"
                    + "layout (binding = 0) uniform sampler2D tex;\n\n"
                    + "uniform vec4 statePackage[2]; // vec4(rawUV, size), vec4(renderOffset, alpha, altColor)\n\n"
                    + "in vec4 fragUV;\n\n"
                    + "layout (location = 0) out vec4 fragColor;\n\n"
                    + "float getHex(vec2 p) {\n"
                    + "    vec4 hC = floor(vec4(p, p - vec2(1, 0.5)) / HEX.xyxy) + 0.5;\n"
                    + "    hC.zw += 0.5;\n"
                    + "    vec4 h = vec4(p.xyxy - hC * HEX.xyxy);\n"
                    + "    p = abs(dot(h.xy, h.xy) < dot(h.zw, h.zw) ? h.xy : h.zw);\n"
                    + "    return max(dot(p, HEX_HF), p.y);\n"
                    + "}\n\n"
                    + "void main()\n"
                    + "{\n"
                    + "    float alpha = texture(tex, fragUV.xy).w * statePackage[1].z;\n"
                    + "    fragColor = vec4(0.0, smoothstep(0.5, 0.42, getHex(fragUV.zw)) * alpha, statePackage[1].w, alpha);\n"
                    + "}\n";
            /**
             * Full-screen quad placed directly in clip space.
             */
            public static final String VERT_COMPOSE = ""
                    + "#version 420\n\n"
                    + "precision highp float;\n\n"
                    + "layout (location = 0) in vec2 vertex;\n\n"
                    + "out vec2 fragUV;\n\n"
                    + "void main()\n"
                    + "{\n"
                    + "    fragUV = max(vertex, vec2(0.0));\n"
                    + "    gl_Position = vec4(vertex, 0.0, 1.0);\n"
                    + "}\n";
            /**
             * Tints between two fixed colors by the alt flag, weighted by hit intensity and hex
             * pattern.
             */
            public static final String FRAG_COMPOSE = ""
                    + "#version 420\n\n"
                    + "precision mediump float;\n\n"
                    + "layout (binding = 0) uniform sampler2D maskTex;\n\n"
                    + "in vec2 fragUV;\n\n"
                    + "layout (location = 0) out vec4 fragColor;\n\n"
                    + "void main()\n"
                    + "{\n"
                    + "    vec4 maskData = texture(maskTex, fragUV);\n"
                    + "    fragColor = mix(vec4(0.19607843, 1.0, 1.0, 0.8), vec4(1.0, 0.39215687, 0.39215687, 0.8), maskData.z) * maskData.x * maskData.y;\n"
                    + "}\n";
            /**
             * Quad sized from the SDF texture and offset the same way as the mask quad.
             */
            public static final String VERT_STROKE = ""
                    + "#version 420\n\n"
                    + "precision highp float;\n\n"
                    + "#define TILE_SIZE " + Mimikkoex_ShieldData._SHIELD_STROKE_WIDTH + ".0\n\n"
                    + "layout (location = 0) in vec2 vertex;\n\n"
                    + "layout (std140, binding = " + GLSL_UBO_BINDING_TITLE + ") uniform BUtilGlobalData\n"
                    + "{\n"
                    + "    mat4 gameViewport;\n"
                    + "    vec4 gameScreenBorder; // vec4(screenLB, screenSize)\n"
                    + "};\n\n"
                    + "uniform vec3 statePackage[2]; // vec3(size, renderOffset.x), vec3(renderOffset.y, alpha, altColor)\n"
                    + "uniform mat3 modelMatrix;\n\n"
                    + "out vec2 fragUV;\n\n"
                    + "void main()\n"
                    + "{\n"
                    + "    vec2 uv[] = vec2[](vec2(1.0, 0.0), vec2(1.0), vec2(0.0), vec2(0.0, 1.0));\n"
                    + "    fragUV = uv[gl_VertexID];\n"
                    + "    gl_Position = gameViewport * vec4((modelMatrix * vec3(vertex * statePackage[0].yx * 0.5 + vec2(statePackage[0].z, statePackage[1].x), 1.0)).xy, 0.0, 1.0);\n"
                    + "}\n";
            /**
             * Outline drawn where the SDF value is near 0.55: a sharp band weighted 0.3 plus a
             * soft halo weighted 0.35, scaled by alpha and tinted by the alt flag.
             */
            public static final String FRAG_STROKE = ""
                    + "#version 420\n\n"
                    + "precision mediump float;\n\n"
                    + "layout (binding = 0) uniform sampler2D tex;\n\n"
                    + "uniform vec3 statePackage[2]; // vec3(size, renderOffset.x), vec3(renderOffset.y, alpha, altColor)\n\n"
                    + "in vec2 fragUV;\n\n"
                    + "layout (location = 0) out vec4 fragColor;\n\n"
                    + "void main()\n"
                    + "{\n"
                    + "    float sdf = abs(texture(tex, fragUV).x - 0.55);\n"
                    + "    sdf = smoothstep(0.05, 0.0, sdf) * 0.3 + smoothstep(0.3, 0.0, sdf) * 0.35;\n"
                    + "    sdf *= statePackage[1].y;\n"
                    + "    fragColor = mix(vec4(0.19607843, 1.0, 1.0, 1.0), vec4(1.0, 0.39215687, 0.39215687, 1.0), statePackage[1].z) * sdf;\n"
                    + "}\n";

            private Shield() {
            }
        }
    }
}
