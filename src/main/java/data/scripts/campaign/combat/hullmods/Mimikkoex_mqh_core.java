/*
 * Gives a ship flat stat bonuses, slow hull regeneration while badly damaged, and a delayed core
 * explosion once it dies. advanceInCombat checks the ship every frame. The first time it finds the
 * dead hulk still in play, it tags the hulk with EXPLOSION_FLAG and registers a
 * Mimikkoex_CoreExplosionActuator with the combat engine. The actuator runs five seconds of arc
 * and particle build-up. Then, in a single frame, it damages, pushes or deflects nearby entities,
 * spawns the blast visuals, splits the hulk and removes itself. When shaders are enabled it feeds
 * particles to a Mimikkoex_ParticleEmitterController, which batches instance-data uploads for the
 * sprite entity it drives.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatAsteroidAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.boxutil.base.BaseControlData;
import org.boxutil.base.api.InstanceDataAPI;
import org.boxutil.base.api.InstanceRenderAPI;
import org.boxutil.base.api.RenderDataAPI;
import org.boxutil.config.BoxConfigs;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.units.standard.attribute.Instance2Data;
import org.boxutil.units.standard.entity.DistortionEntity;
import org.boxutil.units.standard.entity.FlareEntity;
import org.boxutil.units.standard.entity.SpriteEntity;
import org.boxutil.util.TransformUtil;
import org.boxutil.util.TrigUtil;
import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Matrix2f;
import org.lwjgl.util.vector.Vector2f;

public class Mimikkoex_mqh_core extends BaseHullMod {
    public static final String ID = Mimikkoex_mqh_core.class.getSimpleName();
    /**
     * Custom-data key set on the ship when the actuator is created, so each ship's death registers
     * at most one actuator.
     */
    public static final String EXPLOSION_FLAG = ID + "_ExplosionFlag";
    /**
     * Custom-data key that, when present on the ship, makes advanceInCombat skip both regeneration
     * and the explosion.
     */
    public static final String FINALITY_EXPLODED = ID + "_FinalityExploded";

    /**
     * Per-ship combat plugin with phases keyed on timer. A positive timer is the build-up
     * countdown, zero or below fires the blast once, and below -2000 marks the plugin spent, so
     * any later advance call returns at once.
     */
    public static class Mimikkoex_CoreExplosionActuator extends BaseEveryFrameCombatPlugin {
        private final static float _RAD45 = (float) Math.toRadians(45.0);
        /**
         * Core and fringe colours are shared by every arc, explosion, particle and flare this
         * plugin spawns.
         */
        private final static Color _CORE = new Color(200, 255, 255, 220);
        private final static Color _FRINGE = new Color(80, 200, 255, 220);
        private final ShipAPI ship;
        /**
         * Original owner captured at construction; entities with this owner receive half the blast
         * falloff.
         */
        private final int owner;
        private final float radius;
        /**
         * Square root of the collision radius; blast reach and effect counts grow with it rather
         * than with radius. For example, radius 100 gives 10, a reach of 1280, 20 explosions and
         * 160 ring arcs.
         */
        private final float radiusSQRT;
        /**
         * Base arc damage is three times the square root of max flux; EMP and flux damage are 15
         * times it and force is 3.5 times it. For example, 10000 max flux gives 300, 4500, 4500
         * and 1050.
         */
        private final float damage;
        private final float empDamage;
        private final float fluxDamage;
        private final float forceDamage;
        /**
         * Min/max pairs set in the constructor: row 0 is particle spawn distance, row 1 particle
         * speed, row 2 build-up arc endpoint distance, row 3 final ring arc distance.
         */
        private final float[][] vRange = new float[4][2];
        /**
         * Stays null when shaders are disabled, and then only the engine-spawned effects appear.
         */
        private Mimikkoex_ParticleEmitterController controller = null;
        private float timer;
        /**
         * Time gathered toward the next 0.025-second build-up burst.
         */
        private float spawnDelay = 0.0F;


        /**
         * Does nothing without a combat engine. During the countdown it emits bursts; on the frame
         * the timer reaches zero it resolves the whole blast and deregisters itself.
         */
        public void advance(float amount, List<InputEventAPI> events) {
            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine != null) if (timer < -2000.0F) return;
            else if (timer <= 0.0F) {
                Vector2f tmpLoc = new Vector2f();
                // Blast reach is 128 times the root radius. The grid query uses a square twice
                // that wide, and the squared-distance test below trims it to a circle.
                float maxRange = radiusSQRT * 128.0F;
                float maxRangeSQ = maxRange * maxRange;
                for (Iterator<Object> iterator = engine.getAllObjectGrid().getCheckIterator(ship.getLocation(), maxRange * 2.0F, maxRange * 2.0F); iterator.hasNext(); ) {
                    Object targetICheck = iterator.next();
                    if (targetICheck instanceof CombatEntityAPI) {
                        CombatEntityAPI targetI = (CombatEntityAPI) targetICheck;
                        // Objectives, EMP arcs, collisionless entities and the dying ship itself
                        // are never affected.
                        if (!(targetI instanceof BattleObjectiveAPI) && !(targetI instanceof EmpArcEntityAPI)) {
                            // True for damaging projectiles other than missiles; these are
                            // deflected and captured but never targeted by arcs.
                            boolean isNotMissileProjectile = targetI instanceof DamagingProjectileAPI && !(targetI instanceof MissileAPI);
                            if (targetI.getCollisionClass() != CollisionClass.NONE && targetI != ship) {
                                Vector2f.sub(targetI.getLocation(), ship.getLocation(), tmpLoc);
                                float lengthSQ = tmpLoc.lengthSquared();
                                float rangeMulti = lengthSQ / maxRangeSQ;
                                if (rangeMulti >= 1.0F) continue;
                                // Falloff is quadratic in distance: 1 at the centre and 0 at the
                                // edge, so a target at half reach gets 1 - 0.25 = 0.75.
                                rangeMulti = 1.0F - rangeMulti;
                                // Entities sharing the ship's original owner get half, so an
                                // allied target at half reach gets 0.375.
                                if (targetI.getOwner() == owner) rangeMulti *= 0.5F;
                                if (targetI instanceof ShipAPI)
                                    ((ShipAPI) targetI).getFluxTracker().increaseFlux(fluxDamage * rangeMulti, true);
                                // Arcs need falloff above 0.3, so an enemy must be within about
                                // 84% of reach and an ally within about 63%. At falloff 0.75 with
                                // base damage 300, each of the three arcs deals about 75 and is
                                // about 55 wide.
                                if (!(targetI instanceof CombatAsteroidAPI) && rangeMulti > 0.3F && !isNotMissileProjectile) {
                                    float rangeMultiSQRT = (float) Math.sqrt(rangeMulti);
                                    for (byte i = 0; i < 3; ++i)
                                        engine.spawnEmpArc(ship, ship.getLocation(), targetI, targetI, DamageType.KINETIC
                                                , damage * 0.33333F * rangeMulti, empDamage * 0.33333F * rangeMulti, 10000.0F, null
                                                , 64.0F * rangeMultiSQRT, _FRINGE, _CORE);
                                }
                                // Turns the offset into a unit direction pointing away from the
                                // ship; this is the push direction.
                                tmpLoc.scale(1.0F / (float) Math.sqrt(lengthSQ));
                                // Projectiles, missiles included, have their velocity rotated by
                                // falloff times pi radians. One at the centre is turned fully
                                // around, one near the edge barely bends, and its facing is then
                                // matched to the new heading. Everything that is not a projectile
                                // is pushed outward with force scaled by falloff.
                                if (targetI instanceof DamagingProjectileAPI) {
                                    Matrix2f.transform(TransformUtil
                                            .createSimpleRadiansRotateMatrix(rangeMulti * (float) Math.PI, new Matrix2f())
                                            , targetI.getVelocity(), targetI.getVelocity());
                                    targetI.setFacing(VectorUtils.getFacing(targetI.getVelocity()));
                                    // Non-missile projectiles also switch to the ship's current
                                    // owner.
                                    if (isNotMissileProjectile) targetI.setOwner(ship.getOwner());
                                } else CombatUtils.applyForce(targetI, tmpLoc, forceDamage * rangeMulti);
                            }
                        }
                    }
                }
                Vector2f[] arcLoc = new Vector2f[]{new Vector2f(), new Vector2f()};
                // Explosion count is twice the integer part of the root radius, since the cast
                // applies before the doubling. Each explosion starts 0.8 to 1.3 radii out with an
                // outward velocity of 0.2 to 0.5 radii.
                for (short i = 0; i < (short) ((int) radiusSQRT) * 2; ++i) {
                    float angle = (float) Math.random() * 6.2831855F;
                    float cosine = (float) Math.cos(angle);
                    // Sine is derived from the already computed cosine and the angle.
                    float sine = TrigUtil.sinFormCosRadiansF(cosine, angle);
                    float length = radius * ((float) Math.random() * 0.5F + 0.8F);
                    arcLoc[0].set(cosine * length, sine * length);
                    Vector2f.add(ship.getLocation(), arcLoc[0], arcLoc[0]);
                    length = radius * ((float) Math.random() * 0.3F + 0.2F);
                    arcLoc[1].set(cosine * length, sine * length);
                    engine.spawnExplosion(arcLoc[0], arcLoc[1], _FRINGE
                            , radiusSQRT * MathUtils.getRandomNumberInRange(12.0F, 16.0F), 3.5F);
                }
                engine.addHitParticle(ship.getLocation(), new Vector2f()
                        , radius * 7.0F, 5.0F, 5.0F, _FRINGE);
                // Ring of visual arcs, 16 per unit of root radius, each at a random distance in
                // vRange row 3 and spanning up to 45 degrees. Width falls linearly toward the
                // outer edge; with radius 100, an arc at 550 of 900 gets 72 * (1 - 0.611) + 2,
                // about 30.
                for (int i = 0; i < (int) (radiusSQRT * 16.0F); ++i) {
                    float length = MathUtils.getRandomNumberInRange(vRange[3][0], vRange[3][1]);
                    float thicknessMulti = length / vRange[3][1];
                    thicknessMulti = 1.0F - thicknessMulti;
                    float angle = (float) Math.random() * 6.2831855F;
                    float cosine = (float) Math.cos(angle);
                    float sine = TrigUtil.sinFormCosRadiansF(cosine, angle);
                    arcLoc[0].set(cosine * length, sine * length);
                    angle += (float) Math.random() * _RAD45;
                    // Keeps the angle within one full turn after the offset.
                    if (angle >= 6.2831855F) angle -= 6.2831855F;
                    cosine = (float) Math.cos(angle);
                    sine = TrigUtil.sinFormCosRadiansF(cosine, angle);
                    arcLoc[1].set(cosine * length, sine * length);
                    Vector2f.add(ship.getLocation(), arcLoc[0], arcLoc[0]);
                    Vector2f.add(ship.getLocation(), arcLoc[1], arcLoc[1]);
                    engine.spawnEmpArcVisual(arcLoc[0], null, arcLoc[1], null
                            , 72.0F * thicknessMulti + 2.0F, _FRINGE, _CORE);
                }
                // Distortion is sized 16 in its opening phases and 70 radii in its final phase,
                // peaking at power 0.8.
                float distortionSize = radius * 70.0F;
                DistortionEntity distortion = new DistortionEntity();
                distortion.setLocation(ship.getLocation());
                distortion.setInnerIn(0.0F, 0.0F);
                distortion.setInnerFull(0.0F, 0.0F);
                distortion.setInnerOut(0.2F, 0.2F);
                distortion.setSizeIn(16.0F, 16.0F);
                distortion.setSizeFull(16.0F, 16.0F);
                distortion.setSizeOut(distortionSize, distortionSize);
                distortion.setPowerIn(0.0F);
                distortion.setPowerFull(0.8F);
                distortion.setPowerOut(0.0F);
                distortion.setGlobalTimer(0.5F, 0.0F, 0.8F);
                CombatRenderingManager.addEntity((byte) 0, distortion);
                // Flare is 6 radii by 0.2 radii at the ship location, flickering and drawn above
                // ships.
                FlareEntity flare = new FlareEntity();
                flare.setSmooth();
                flare.setSize(radius * 6.0F, radius * 0.2F);
                flare.autoAspect();
                flare.setCoreColor(_CORE);
                flare.setFringeColor(_FRINGE);
                flare.setLocation(ship.getLocation());
                flare.setFlick(true);
                flare.setFlickMixValue(0.3F);
                flare.setGlowPower(1.0F);
                flare.setAdditiveBlend();
                flare.setGlobalTimer(0.0F, 2.0F, 3.0F);
                flare.setLayer(CombatEngineLayers.ABOVE_SHIPS_LAYER);
                CombatRenderingManager.addEntity((byte) 4, flare);
                // Splits the hulk only after every effect has been placed at its location.
                ship.splitShip();
                // Sentinel below -2000, so a call arriving after removal returns before touching
                // anything.
                timer = -2560.0F;
                engine.removePlugin(this);
            } else {
                // The accumulator drops one 0.025-second step per frame, so at most one burst
                // fires per frame and any excess carries into the next.
                timer -= amount;
                spawnDelay += amount;
                if (spawnDelay >= 0.025F) {
                    spawnDelay -= 0.025F;
                    if (controller != null) {
                        // Three particles per burst, spawned 0.8 to 2 radii out, moving outward at
                        // 2 to 4 radii, each 0.08 radii in scale; the emitter then moves to follow
                        // the ship.
                        for (byte i = 0; i < 3; ++i)
                            controller.add(MathUtils.getRandomNumberInRange(vRange[0][0], vRange[0][1])
                                    , MathUtils.getRandomNumberInRange(vRange[1][0], vRange[1][1]), radius * 0.08F);
                        controller.loc = ship.getLocation();
                    }
                    // One visual arc per burst, 24 to 48 wide, between two independent random
                    // points within 2.8 radii of the ship.
                    Vector2f[] arcLoc = new Vector2f[]{new Vector2f(), new Vector2f()};
                    float angle = (float) Math.random() * 6.2831855F;
                    float cosine = (float) Math.cos(angle);
                    float sine = TrigUtil.sinFormCosRadiansF(cosine, angle);
                    float length = MathUtils.getRandomNumberInRange(vRange[2][0], vRange[2][1]);
                    arcLoc[0].set(cosine * length, sine * length);
                    angle = (float) Math.random() * 6.2831855F;
                    cosine = (float) Math.cos(angle);
                    sine = TrigUtil.sinFormCosRadiansF(cosine, angle);
                    length = MathUtils.getRandomNumberInRange(vRange[2][0], vRange[2][1]);
                    arcLoc[1].set(cosine * length, sine * length);
                    Vector2f.add(ship.getLocation(), arcLoc[0], arcLoc[0]);
                    Vector2f.add(ship.getLocation(), arcLoc[1], arcLoc[1]);
                    engine.spawnEmpArcVisual(arcLoc[0], null, arcLoc[1], null
                            , MathUtils.getRandomNumberInRange(24.0F, 48.0F), _FRINGE, _CORE);
                }
            }
        }


        /**
         * Captures every size-derived value once, so later changes to the ship's radius or flux
         * capacity do not alter the blast. The countdown starts at 5 seconds; for radius 100, row
         * 3 spans 200 to 900.
         */
        public Mimikkoex_CoreExplosionActuator(ShipAPI ship) {
            this.ship = ship;
            owner = ship.getOriginalOwner();
            radius = ship.getCollisionRadius();
            radiusSQRT = (float) Math.sqrt(radius);
            damage = (float) Math.sqrt(ship.getFluxTracker().getMaxFlux()) * 3.0F;
            empDamage = damage * 15.0F;
            fluxDamage = damage * 15.0F;
            forceDamage = damage * 3.5F;
            timer = 5.0F;
            vRange[0] = new float[]{radius * 0.8F, radius * 2.0F};
            vRange[1] = new float[]{radius * 2.0F, radius * 4.0F};
            vRange[2] = new float[]{0.0F, radius * 2.8F};
            vRange[3] = new float[]{radius * 2.0F, radiusSQRT * 90.0F};
            // With shaders on, an emitter capped at 256 live particles and kept active 1.6 seconds
            // after its last add drives an additive sprite entity. The sprite's base colour is
            // fully transparent and its emissive tint is the fringe colour.
            if (BoxConfigs.isShaderEnable()) {
                controller = new Mimikkoex_ParticleEmitterController(256, 1.6F, 7.0F, false);
                SpriteEntity particleEntity = new SpriteEntity();
                particleEntity.setControlData(controller);
                particleEntity.getMaterialData().setEmissive(Global.getSettings().getSprite("graphics/fx/particlealpha32sq.png"));
                particleEntity.getMaterialData().setColor(new Color(0, 0, 0, 0));
                particleEntity.getMaterialData().setEmissiveColor(_FRINGE);
                particleEntity.getMaterialData().setAlphaToEmissive(0);
                particleEntity.setAdditiveBlend();
                particleEntity.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
                CombatRenderingManager.addEntity((byte) 1, particleEntity);
            }
        }
    }

    /**
     * Ring buffer of 2D particle instances for one instanced render entity, uploading only slots
     * written since the last upload. state holds [0] next write slot, [1] write slot at the last
     * upload, [2] live count capped at [3] capacity, and [4] start of the pending range. stateF
     * holds [0] active time left, [1] data lifetime left, [2] active duration. stateB holds [0]
     * wrapped since upload, [1] full reupload needed, [2] disabled, [3] run while paused.
     */
    public static class Mimikkoex_ParticleEmitterController extends BaseControlData {
        /**
         * Set by the actuator each burst and applied to the entity every advance, so particle
         * offsets are relative to the ship.
         */
        public Vector2f loc = new Vector2f();
        protected InstanceRenderAPI entity = null;
        protected final int[] state = new int[5];
        protected final float[] stateF = new float[3];
        protected final boolean[] stateB = new boolean[4];

        /**
         * Returns true to drop the add when the entity is unusable. Otherwise it restarts the
         * active timer, forces per-frame refresh, and wraps the write slot to 0 once it reaches
         * capacity.
         */
        protected boolean toAddBefore() {
            if (stateB[2]) return true;
            stateF[0] = stateF[2];
            entity.setAlwaysRefreshInstanceData(true);
            if (state[0] >= state[3]) state[0] = 0;
            return false;
        }

        @SuppressWarnings("unchecked")
        protected void toAddAfter(InstanceDataAPI instanceData) {
            if (entity.getInstanceData() != null && state[0] < entity.getInstanceData().size())
                entity.getInstanceData().set(state[0], instanceData);
            else entity.addInstanceData(instanceData);
            // Live count saturates at capacity; once full, new particles overwrite the oldest
            // slots.
            if (state[2] < state[3]) ++state[2];
            ++state[0];
            // A write that catches up with the last upload point after wrapping means the tail and
            // new ranges overlap, so the whole buffer is resent instead.
            if (stateB[0] && state[0] >= state[1]) stateB[1] = true;
            // A write index at or below the last upload point means the buffer wrapped, so the
            // pending range restarts at 0. For example, with capacity 256 and the last upload at
            // 250, slots 250 to 255 fill, the write slot wraps, and the next add leaves state[0]
            // at 1.
            if (state[0] <= state[1]) {
                state[4] = 0;
                stateB[0] = true;
            }
        }

        /**
         * Places one particle at a random angle on a circle of the given radius around loc, moving
         * outward along that angle at vRadius, with timer values 0, 0.1 and 1.5.
         */
        public void add(float radius, float vRadius, float size) {
            if (toAddBefore()) return;
            float angle = (float) Math.random() * 6.2831855F;
            float cosine = (float) Math.cos(angle);
            float sine = TrigUtil.sinFormCosRadiansF(cosine, angle);
            Instance2Data data = new Instance2Data();
            data.setLocation(cosine * radius, sine * radius);
            data.setVelocity(cosine * vRadius, sine * vRadius);
            data.setScale(size, size);
            data.setTimer(0.0F, 0.1F, 1.5F);
            toAddAfter(data);
        }

        /**
         * maxDur sets how long the emitter stays active after its last add; dataDur sets the
         * lifetime after which controlIsDone reports done.
         */
        public Mimikkoex_ParticleEmitterController(int maxParticles, float maxDur, float dataDur, boolean ignorePaused) {
            state[3] = maxParticles;
            stateF[1] = dataDur;
            stateF[2] = maxDur;
            stateB[3] = ignorePaused;
        }

        /**
         * Disables the controller if the entity does not support instancing. Otherwise it fills
         * capacity with blank instances and uploads them all once, so later partial uploads can
         * index any slot.
         */
        @SuppressWarnings("unchecked")
        public void controlInit(@NotNull RenderDataAPI renderEntity) {
            stateB[2] = !(renderEntity instanceof InstanceRenderAPI);
            if (stateB[2]) return;
            entity = (InstanceRenderAPI) renderEntity;
            List<InstanceDataAPI> instanceDataList = new ArrayList<>(state[3]);
            for (int i = 0; i < state[3]; ++i) instanceDataList.add(new Instance2Data());
            entity.setInstanceData(instanceDataList, 0, stateF[2], 0);
            entity.setUseInstanceData2D();
            entity.setInstanceDataRefreshIndex(0);
            entity.setInstanceDataRefreshAllFromCurrentIndex();
            entity.submitInstanceData();
        }

        /**
         * Skips entirely while disabled or with no live particles, so neither countdown runs then.
         */
        public void controlAdvance(@NotNull RenderDataAPI renderEntity, float amount) {
            if (stateB[2] || !controlCanRenderNow(renderEntity)) return;
            // Uploads only on new writes or a pending full refresh. A full refresh resends from
            // slot 0; a wrap first resends the tail from the last upload point, then the range
            // from state[4] up to state[0].
            if (state[0] != state[4] || stateB[1]) {
                if (stateB[1]) {
                    entity.setInstanceDataRefreshIndex(0);
                    entity.setInstanceDataRefreshAllFromCurrentIndex();
                    entity.submitInstanceData();
                } else {
                    if (stateB[0]) {
                        entity.setInstanceDataRefreshIndex(state[1]);
                        entity.setInstanceDataRefreshAllFromCurrentIndex();
                        entity.submitInstanceData();
                    }
                    entity.setInstanceDataRefreshIndex(state[4]);
                    entity.setInstanceDataRefreshSize(state[0] - state[4]);
                    entity.submitInstanceData();
                }
                // After an upload both marks move to the current write slot and the drawn count
                // becomes the live count.
                if (state[0] >= state[3]) state[0] = 0;
                stateB[1] = false;
                stateB[0] = false;
                state[1] = state[0];
                state[4] = state[1];
                entity.setRenderingCount(state[2]);
            }
            // When active time runs out with particles still live, the emitter stops refreshing,
            // draws nothing and resets its indices, so the next add starts at slot 0.
            if (stateF[0] > 0) stateF[0] -= amount;
            else if (state[2] > 0) {
                entity.setAlwaysRefreshInstanceData(false);
                entity.setRenderingCount(0);
                state[0] = 0;
                state[1] = 0;
                state[2] = 0;
            }
            // Lifetime counts down only while particles are live and stops at the first
            // non-positive value.
            if (stateF[1] > 0) stateF[1] -= amount;
            renderEntity.setLocation(loc);
        }

        public boolean controlAlphaBasedTimer(@NotNull RenderDataAPI renderEntity) {
            return false;
        }

        public boolean controlRemoveBasedTimer(@NotNull RenderDataAPI renderEntity) {
            return false;
        }

        public boolean controlRunWhilePaused(@NotNull RenderDataAPI renderEntity) {
            return stateB[3];
        }

        public boolean controlIsOnceRender(@NotNull RenderDataAPI renderEntity) {
            return stateF[1] > -3000.0F && stateF[1] < -1000.0F;
        }

        /**
         * Done when disabled, or once the lifetime countdown has dropped below zero; with dataDur
         * 7, that is after 7 seconds of live particles.
         */
        public boolean controlIsDone(@NotNull RenderDataAPI renderEntity) {
            return stateB[2] || stateF[1] > -1000.0F && stateF[1] < 0.0F;
        }

        public boolean controlCanRenderNow(@NotNull RenderDataAPI renderEntity) {
            return state[2] > 0;
        }
    }

    /**
     * EMP damage taken is cut to 15%, vent rate rises 30%, engine health 50% and weapon health
     * 10%. Ballistic, energy and missile weapon flux costs drop to 75%.
     */
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getEmpDamageTakenMult().modifyMult(id, 0.15F);
        stats.getVentRateMult().modifyPercent(id, 30.0F);
        stats.getEngineHealthBonus().modifyPercent(id, 50.0F);
        stats.getWeaponHealthBonus().modifyPercent(id, 10.0F);
        stats.getBallisticWeaponFluxCostMod().modifyMult(id, 0.75F);
        stats.getEnergyWeaponFluxCostMod().modifyMult(id, 0.75F);
        stats.getMissileWeaponFluxCostMod().modifyMult(id, 0.75F);
    }

    public void advanceInCombat(ShipAPI ship, float amount) {
        if (ship == null) return;
        if (ship.isPiece() || ship.getCustomData().containsKey(FINALITY_EXPLODED)) return;
        // While alive below 40% hull, regenerates 1% of max hull per second, scaled by frame time.
        // For example, 10000 max hull regains 100 per second until reaching 4000.
        if (ship.isAlive() && ship.getHitpoints() / ship.getMaxHitpoints() < 0.4F)
            ship.setHitpoints(ship.getHitpoints() + (ship.getMaxHitpoints() * 0.01F) * amount);
        // The explosion is considered only for a dead, whole hulk still in play, so pieces from
        // the final split never start another.
        if (!Global.getCombatEngine().isInPlay(ship) || ship.isAlive() || ship.isPiece()) return;
        // The flag makes registration happen once per ship, even though this runs every frame
        // while the hulk stays in play.
        if (ship.getCustomData() == null || !ship.getCustomData().containsKey(EXPLOSION_FLAG)) {
            ship.setCustomData(EXPLOSION_FLAG, true);
            Global.getCombatEngine().addPlugin(new Mimikkoex_CoreExplosionActuator(ship));
        }
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return "null";
    }

    /**
     * The standard description is suppressed; all tooltip text comes from the post-description
     * section, built from this class's simple name and index 1 through the project's string
     * helper.
     */
    @Override
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        Mimikko_string.addTooltipsByBuilder2(tooltip
                , Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);

    }
}
