/*
 * Charges a ship system and then releases a radial burst whose strength follows the ship's flux.
 * apply attaches one Mimikkoex_ShieldBurstData listener per ship and calls its activate. activate
 * samples flux into a power level, plays the intro sound and, when shaders are enabled, queues
 * charge-up visuals, including a turret-slot flare driven by FlareController. The listener's
 * advance then counts charge time while the ship jitters, is drawn at half alpha and has no
 * collision. When the phase cloak's charge-up duration is reached, advance hits everything in
 * range, spawns the burst visuals and restores collision after a short delay. burstProcess,
 * burstToggle and afterBurst are the shared state that keeps these phases in order.
 */
package data.scripts.campaign.combat.shipsystem;

import com.fs.starfarer.api.Global;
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
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.scripts.campaign.combat.plugins.Mimikkoex_CombatEveryFrame;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.boxutil.base.BaseControlData;
import org.boxutil.base.api.InstanceDataAPI;
import org.boxutil.base.api.RenderDataAPI;
import org.boxutil.config.BoxConfigs;
import org.boxutil.manager.CombatRenderingManager;
import org.boxutil.units.standard.attribute.Instance2Data;
import org.boxutil.units.standard.entity.DistortionEntity;
import org.boxutil.units.standard.entity.FlareEntity;
import org.boxutil.units.standard.entity.SpriteEntity;
import org.boxutil.util.CalculateUtil;
import org.boxutil.util.TransformUtil;
import org.boxutil.util.TrigUtil;
import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Matrix2f;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicRender;

/**
 * Entry point of the system: both hooks make sure the ship carries a shield burst listener, and
 * only apply starts a charge.
 */
public class Mimikkoex_ShieldBurstStats extends BaseShipSystemScript {

    /**
     * apply can run many times during one activation, but activate ignores calls while a charge is
     * already running, so only the first call starts a burst.
     */
    public void apply(MutableShipStatsAPI stats, String id, ShipSystemStatsScript.State state, float effectLevel) {
        if(stats == null || !(stats.getEntity() instanceof ShipAPI)) return;
        final ShipAPI ship = (ShipAPI) stats.getEntity();
        if(!ship.hasListenerOfClass(Mimikkoex_ShieldBurstData.class)) ship.addListener(new Mimikkoex_ShieldBurstData(ship));
        // get(0) is safe here because the line above guarantees at least one listener of this
        // class is attached.
        ship.getListeners(Mimikkoex_ShieldBurstData.class).get(0).activate();
    }

    public void unapply(MutableShipStatsAPI stats, String id) {
        if(stats == null || !(stats.getEntity() instanceof ShipAPI)) return;
        final ShipAPI ship = (ShipAPI) stats.getEntity();
        // Nothing is reset here; the listener stays attached, so its advance can still end the
        // post-burst delay and restore alpha and collision after the system stops.
        if(!ship.hasListenerOfClass(Mimikkoex_ShieldBurstData.class)) ship.addListener(new Mimikkoex_ShieldBurstData(ship));
    }

    /**
     * Per-ship state machine for one charge-and-burst cycle, also serving as render control data;
     * advance drives the timing, activate starts a cycle, and the getters expose its state.
     */
    public static class Mimikkoex_ShieldBurstData extends BaseControlData implements AdvanceableListener {
        private static final float _RAD45 = (float) Math.toRadians(45);
        private static final Color _CORE = new Color(200, 255, 255, 220);
        private static final Color _FRINGE = new Color(80, 200, 255, 220);
        private static final Color _BURST = new Color(100, 255, 255, 220);
        private final ShipAPI _ship;
        private final float[] _renderingOffset = new float[2];
        private final List<Vector2f> flareSlots = new ArrayList<>();
        private final SpriteAPI _burstSprite;
        private final float radiusSQRT;
        /**
         * burstProcess is -256 while idle and counts seconds from 0 while charging; afterBurst is
         * -5120 while idle and positive while the post-burst delay runs, and any value from just
         * above -5000 up to 0 means the delay has just ended.
         */
        private float currPower = 0.0F, burstProcess = -256F, afterBurst = -5120F;
        private boolean burstToggle = false, expired = false;

        public Mimikkoex_ShieldBurstData(ShipAPI ship) {
            this._ship = ship;
            // The width-based term goes into the second slot negated and the height-based term
            // into the first, matching the slot-location frame that FlareController rotates by
            // facing before drawing the burst sprite.
            this._renderingOffset[1] = this._ship.getSpriteAPI().getWidth() * 0.5f - this._ship.getSpriteAPI().getCenterX() + this._ship.getRenderOffset().x;
            this._renderingOffset[1] = -this._renderingOffset[1];
            this._renderingOffset[0] = this._ship.getSpriteAPI().getHeight() * 0.5f - this._ship.getSpriteAPI().getCenterY() + this._ship.getRenderOffset().y;
            this._burstSprite = Global.getSettings().getSprite("fx", "MEXT_mqh_blast");
            // Burst range and several effect sizes grow with the square root of collision radius;
            // for example, radius 100 gives 10.
            this.radiusSQRT = (float) Math.sqrt(this._ship.getCollisionRadius());
            // Only large turret slots receive a flare; the stored locations are relative to the
            // ship and are rotated by facing each time they are used.
            for(WeaponSlotAPI slot: ship.getHullSpec().getAllWeaponSlotsCopy()) {
                if(slot == null || slot.getSlotSize() != WeaponAPI.WeaponSize.LARGE || !slot.isTurret()) continue;
                this.flareSlots.add(slot.getLocation());
            }
            // The listener registers itself with the every-frame combat plugin as soon as it is
            // built.
            Mimikkoex_CombatEveryFrame.putShieldFieldData(this);
        }

        @Override
        public void advance(float amount) {
            if(this.expired) return;
            // Once expired, the listener stays inert for good; a dead ship or a missing phase
            // cloak ends it, since every later step reads the cloak.
            if(this._ship == null || (!this._ship.isAlive() && !this.expired) || this._ship.getPhaseCloak() == null) {
                this.expired = true;
                return;
            }
            // This runs on the first frame after the 0.1 second post-burst countdown drops to zero
            // or below; it then resets to the idle sentinel so the restore happens only once.
            if(this.afterBurst<=0 && this.afterBurst>-5000) {
                this.afterBurst = -5120F;
                this._ship.setExtraAlphaMult(1f);
                this._ship.setCollisionClass(CollisionClass.SHIP);
            }
            else if(this.afterBurst>0) {
                this._ship.setExtraAlphaMult(0.5f);
                this.afterBurst-=amount;
            }
            // Without an active charge, nothing below runs.
            if(!this.burstToggle) return;
            //Status.
            this.burstProcess+=amount;
            // A charge lasts as long as the phase cloak's charge-up duration; until then the code
            // falls through to the jitter at the end of this method.
            if(this.burstProcess>=this._ship.getPhaseCloak().getChargeUpDur()) {
                this.burstToggle = false;
                this.burstProcess = -256F;
                // Setting burstProcess back to -256 lets activate accept the next charge, and
                // afterBurst 0.1 keeps collision off for roughly another tenth of a second.
                this.afterBurst = 0.1F;
                // A power of 0.6 or more selects the louder shot sound and, further down, the
                // radial EMP arc visuals and the distortion ring.
                boolean highPower = this.currPower>=0.6F;
                if(highPower) Global.getSoundPlayer().playSound("MEXT_shield_above60_shot", 1f, 1f, this._ship.getLocation(), this._ship.getVelocity());
                else Global.getSoundPlayer().playSound("MEXT_shield_under60_shot", 1f, 1f, this._ship.getLocation(), this._ship.getVelocity());
                //Burst.
                CombatEngineAPI engine = Global.getCombatEngine();
                // Base damage comes from CalculateUtil.mix between 1000 and 5000 using the power
                // level; EMP is a quarter of it and push force half of it.
                float damage = CalculateUtil.mix(1000F, 5000F, this.currPower),
                    empDamage = damage*0.25F,
                    forceDamage = damage*0.5F;
                Vector2f tmpLoc = new Vector2f();
                // For example, radius 100 and power 0.5 give 10 * 110 * sqrt(1.0) = 1100 units of
                // range; the grid query below covers the square of side 2200 around the ship, and
                // the squared-distance test then trims it to a circle.
                float maxRange = this.radiusSQRT*110F*(float) Math.sqrt(this.currPower+0.5F), maxRangeSQ = maxRange*maxRange;
                Iterator<Object> iterator = engine.getAllObjectGrid().getCheckIterator(this._ship.getLocation(), maxRange*2F, maxRange*2F);
                while(iterator.hasNext()) {
                    Object target = iterator.next();
                    if(!(target instanceof CombatEntityAPI)) continue;
                    CombatEntityAPI targetEntity = (CombatEntityAPI) target;
                    // Objectives, EMP arcs, entities with no collision and the ship itself are
                    // skipped; isNotMissileProjectile marks plain bullets, which get no arcs and
                    // are converted rather than pushed.
                    if(targetEntity instanceof BattleObjectiveAPI || targetEntity instanceof EmpArcEntityAPI) continue;
                    boolean isNotMissileProjectile = targetEntity instanceof DamagingProjectileAPI && !(targetEntity instanceof MissileAPI);
                    if(targetEntity.getCollisionClass() == CollisionClass.NONE || targetEntity == this._ship) continue;
                    Vector2f.sub(targetEntity.getLocation(), this._ship.getLocation(), tmpLoc);
                    // Falloff is sqrt(1 - d²/range²). With range 1100, a target at 550 gives 1 -
                    // 0.25 = 0.75, so about 0.866; at or beyond the range edge it is skipped.
                    float lengthSQ = tmpLoc.lengthSquared(), rangeMulti = lengthSQ/maxRangeSQ;
                    if(rangeMulti>=1) continue;
                    rangeMulti = 1F-rangeMulti;
                    rangeMulti = (float) Math.sqrt(rangeMulti);
                    //Damage & Apply.
                    if(targetEntity.getOwner() == this._ship.getOwner()) rangeMulti*=0.5F;
                    if(targetEntity instanceof ShipAPI) {
                        ShipAPI targetShip = (ShipAPI) targetEntity;
                        // Flux counts as hard only when the target's shield is up and the
                        // collision point on the line from this ship to the target's center lies
                        // inside the shield arc; otherwise it is added as soft flux.
                        boolean hitShield = targetShip.getShield() != null && targetShip.getShield().isOn() && targetShip.getShield().getArc()>0;
                        if(hitShield) {
                            Vector2f shieldPoint = CollisionUtils.getCollisionPoint(this._ship.getLocation(), targetEntity.getLocation(), targetEntity);
                            hitShield = shieldPoint!=null && targetShip.getShield().isWithinArc(shieldPoint);
                        }
                        // Ships take the full scaled damage as flux in addition to any arcs below.
                        targetShip.getFluxTracker().increaseFlux(damage*rangeMulti, hitShield);
                    }
                    // Arcs need a falloff above 0.3; for the 1100 range example, that means
                    // distance below about 1100 * sqrt(0.91), roughly 1049. Asteroids and plain
                    // projectiles never get arcs.
                    if(!(targetEntity instanceof CombatAsteroidAPI) && rangeMulti>0.3F && !isNotMissileProjectile) {
                        float rangeMultiSQRT = (float) Math.sqrt(rangeMulti);
                        //Emp Arcs.
                        for(byte i=0;i<3;i++) {
                            // Three arcs each carry one third of the scaled damage and EMP, and
                            // their thickness is 64 times the square root of the falloff.
                            engine.spawnEmpArc(this._ship, this._ship.getLocation(), targetEntity, targetEntity, DamageType.KINETIC, damage*0.33333F*rangeMulti, empDamage*0.33333F*rangeMulti, 10000F, null, rangeMultiSQRT*64F, _FRINGE, _CORE);
                        }
                    }
                    // tmpLoc becomes the unit direction from the ship to the target, used as the
                    // push direction below.
                    tmpLoc.scale(1F/(float) Math.sqrt(lengthSQ));
                    if(targetEntity instanceof DamagingProjectileAPI) {
                        //Projectile.
                        Matrix2f.transform(TransformUtil.createSimpleRadiansRotateMatrix(rangeMulti*(float)Math.PI, new Matrix2f()), targetEntity.getVelocity(), targetEntity.getVelocity());
                        targetEntity.setFacing(VectorUtils.getFacing(targetEntity.getVelocity()));
                        // Plain projectiles switch to the ship's side; missiles keep their owner,
                        // and neither is pushed.
                        if(isNotMissileProjectile) targetEntity.setOwner(this._ship.getOwner());
                        continue;
                    }
                    // Everything else that is not a projectile is pushed away from the ship with
                    // half of the base damage, scaled by falloff.
                    CombatUtils.applyForce(targetEntity, tmpLoc, forceDamage*rangeMulti);
                }
                //Vfx.
                engine.spawnExplosion(this._ship.getLocation(), this._ship.getVelocity(), _FRINGE, this._ship.getCollisionRadius()*(this.currPower*1.5F+2F), 0.5F);
                float flareScale = CalculateUtil.mix(1.2F, 3.5F, this.currPower);
                FlareEntity flare = new FlareEntity();
                flare.isSmoothDisc();
                flare.setNoisePower(0.5F);
                // The flare is a wide, thin streak: its height is 3.5 percent of its width, and
                // both scale with power.
                flare.setSize(this._ship.getCollisionRadius()* flareScale, this._ship.getCollisionRadius()*0.035F*flareScale);
                flare.autoAspect();
                flare.setCoreColor(_CORE);
                flare.setFringeColor(_FRINGE);
                flare.setCoreAlpha(0.9F);
                flare.setFringeAlpha(0.9F);
                flare.setLocation(this._ship.getLocation());
                flare.setGlowPower(0.60F);
                flare.setAdditiveBlend();
                flare.setGlobalTimer(0F, 0.1F, 0.2F);
                flare.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
                CombatRenderingManager.addEntity((byte) 4, flare);
                // The remaining visuals need shaders and a power of at least 0.15. The range array
                // holds spawn distance bounds, speed bounds and the maximum particle scale; for
                // radius 100 and power 0.5 it becomes {20, 75, 125, 375, 3}.
                if(BoxConfigs.isShaderEnable() && this.currPower>=0.15F) {
                    float[] range = {this._ship.getCollisionRadius(), 0, this.radiusSQRT*20F*(0.25F+this.currPower*0.75F), 0, this.currPower*2F+2F};
                    range[1] = range[0]*0.75F;
                    range[0]*=0.2F;
                    range[3] = range[2]*3.0F;
                    Vector2f[] arcLoc = {new Vector2f(), new Vector2f()};
                    if(highPower) {
                        // Decorative arcs start outside 1.25 radii and reach at most 80 percent of
                        // damage range. Their count is radiusSQRT * (20p + 4); for example, radius
                        // 100 and power 0.6 give 160 arcs.
                        float[] arcRange = {this._ship.getCollisionRadius()*1.25F, maxRange*0.8F};
                        for(int i=0;i<(int)(this.radiusSQRT*(20F*this.currPower+4F));i++) {
                            float length = MathUtils.getRandomNumberInRange(arcRange[0], arcRange[1]);
                            // Thickness falls linearly with distance, from about 74 near the ship
                            // to 2 at the outer limit.
                            float thicknessMulti = 1F-length/arcRange[1];
                            float angle = (float) (Math.random()*Math.PI*2), cos = (float) Math.cos(angle), sin = TrigUtil.sinFormCosRadiansF(cos, angle);
                            arcLoc[0].set(cos*length, sin*length);
                            // Both ends of an arc sit at the same distance, up to 45 degrees
                            // apart, so each arc is a chord on a circle; the angle is wrapped back
                            // into 0 to 2 pi.
                            angle+=(float) Math.random()*_RAD45;
                            if(angle>=Math.PI*2) angle-=Math.PI*2;
                            cos = (float) Math.cos(angle);
                            sin = TrigUtil.sinFormCosRadiansF(cos, angle);
                            arcLoc[1].set(cos*length, sin*length);
                            Vector2f.add(this._ship.getLocation(), arcLoc[0], arcLoc[0]);
                            Vector2f.add(this._ship.getLocation(), arcLoc[1], arcLoc[1]);
                            engine.spawnEmpArcVisual(arcLoc[0], null, arcLoc[1], null, 72F*thicknessMulti+2F, _FRINGE, _CORE);
                        }
                        //distortion.
                        float distortionSize = this._ship.getCollisionRadius()*3F*(this.currPower+1F);
                        DistortionEntity distortion = new DistortionEntity();
                        distortion.setLocation(this._ship.getLocation());
                        distortion.setInnerIn(0.0F, 0.0F);
                        distortion.setInnerFull(0.0F, 0.0F);
                        distortion.setInnerOut(0.8F, 0.8F);
                        distortion.setSizeIn(0.0F, 0.0F);
                        distortion.setSizeFull(0.0F, 0.0F);
                        distortion.setSizeOut(distortionSize, distortionSize);
                        distortion.setPowerIn(0.0F);
                        distortion.setPowerFull(0.8F);
                        distortion.setPowerOut(0.0F);
                        distortion.setGlobalTimer(0.0F, 0.0F, 0.7F);
                        CombatRenderingManager.addEntity((byte) 0, distortion);
                    }
                    //Fringe Particles.
                    int particleCount = (int) Math.ceil(range[0]*(1.2F*this.currPower+0.5F));
                    SpriteEntity particleEntity = new SpriteEntity();
                    List<InstanceDataAPI> particleList = new ArrayList<>(particleCount);
                    for(int i=0;i<particleCount;i++) {
                        Instance2Data instance = new Instance2Data();
                        float angle = (float)(Math.random()*Math.PI*2), cos = (float) Math.cos(angle), sin = TrigUtil.sinFormCosRadiansF(cos, angle),
                            length = MathUtils.getRandomNumberInRange(range[0], range[1]);
                        instance.setLocation(cos*length, sin*length);
                        length = MathUtils.getRandomNumberInRange(range[2], range[3]);
                        instance.setVelocity(cos*length, sin*length);
                        // Each particle moves outward along its spawn angle at a speed drawn from
                        // range[2] to range[3], with a scale from 1.5 to range[4].
                        length = MathUtils.getRandomNumberInRange(1.5F, range[4]);
                        instance.setScale(length, length);
                        instance.setTimer(0.0F, 1.0F, 1.0F);
                        particleList.add(instance);
                    }
                    particleEntity.getMaterialData().setEmissive(Global.getSettings().getSprite("graphics/fx/particlealpha32sq.png"));
                    particleEntity.getMaterialData().setColor(new Color(0, 0, 0 ,0));
                    particleEntity.getMaterialData().setEmissiveColor(_FRINGE);
                    particleEntity.getMaterialData().setAlphaToEmissive(0.0F);
                    particleEntity.setBaseSizePerTiles(8F, 8F);
                    particleEntity.setAdditiveBlend();
                    particleEntity.setLocation(this._ship.getLocation());
                    particleEntity.setInstanceData(particleList, 0F, 1F, 1F);
                    particleEntity.setInstanceDataRefreshAllFromCurrentIndex();
                    particleEntity.submitInstanceData();
                    particleEntity.setRenderingCount(particleCount);
                    particleEntity.setAlwaysRefreshInstanceData(true);
                    particleEntity.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
                    CombatRenderingManager.addEntity((byte) 1, particleEntity);
                }
                // Returning here skips the jitter and the collision change below, so collision
                // stays NONE until the post-burst countdown restores it.
                this._ship.setExtraAlphaMult(0.5f);
                return;
            }
            // While charging, jitter intensity and spread grow with power, and the ship cannot be
            // hit because its collision class is NONE.
            this._ship.setJitter(this, _BURST, this.currPower*0.5F+0.1F, 5, this._ship.getCollisionRadius()*this.currPower*0.5F);
            this._ship.setExtraAlphaMult(0.5f);
            this._ship.setCollisionClass(CollisionClass.NONE);
        }

        /**
         * Starts a charge unless one is already running. The power level is fixed here and used
         * for every later step of this cycle.
         */
        public void activate() {
            if(this.burstProcess>=0 || this.burstToggle) return;
            this.burstToggle = true;
            this.burstProcess = 0;
            // Power is flux above the per-use cost, divided by 90 percent of max flux. For
            // example, with max 10000, current 7000 and per-use 1000, power is 6000 / 9000 ≈
            // 0.667. At full flux with zero per-use cost it reaches about 1.11.
            this.currPower = Math.max(this._ship.getFluxTracker().getCurrFlux()-this._ship.getPhaseCloak().getFluxPerUse(), 0)/(this._ship.getFluxTracker().getMaxFlux()*0.90F);
            if(this.currPower>=0.60F) Global.getSoundPlayer().playSound("MEXT_shield_above60_intro", 1.0F, 1.0F, this._ship.getLocation(), this._ship.getVelocity());
            // With shaders disabled, the charge and burst still run in advance, but no charge-up
            // visuals or slot flares are created.
            if(!BoxConfigs.isShaderEnable()) return;

            // At 0.85 power or more, a distortion field of three radii is held for the whole
            // charge-up duration.
            if(this.currPower>=0.85F) {
                //distortion.
                float distortionSize = this._ship.getCollisionRadius()*3F;
                float distortionTime = this._ship.getPhaseCloak().getChargeUpDur();
                DistortionEntity distortion = new DistortionEntity();
                distortion.setLocation(this._ship.getLocation());
                distortion.setInnerIn(0F, 0F);
                distortion.setInnerFull(0.0F, 0.0F);
                distortion.setInnerOut(0.0F, 0.0F);
                distortion.setSizeIn(distortionSize, distortionSize);
                distortion.setSizeFull(distortionSize, distortionSize);
                distortion.setSizeOut(distortionSize, distortionSize);
                distortion.setPowerIn(0.0F);
                distortion.setFadeInFactor(0.5F);
                distortion.setPowerFull(-0.5F);
                distortion.setPowerOut(-0.5F);
                distortion.setGlobalTimer(distortionTime, 0.0F, 0.0F);
                CombatRenderingManager.addEntity((byte) 0, distortion);
            }
            if(this.currPower>=0.15F) {
                //Emp Particles.
                int particleCount = (int) Math.ceil(this._ship.getCollisionRadius()*(0.60F*this.currPower+0.25F));
                SpriteEntity particleEntity = new SpriteEntity();
                List<InstanceDataAPI> particleList = new ArrayList<>(particleCount);
                for(int i=0;i<particleCount;i++) {
                    Instance2Data instance = new Instance2Data();
                    float angle = (float)(Math.random()*Math.PI*2), cos = (float) Math.cos(angle), sin = TrigUtil.sinFormCosRadiansF(cos, angle),
                        length = MathUtils.getRandomNumberInRange(this._ship.getCollisionRadius()*1.5F, particleCount);
                    instance.setLocation(cos*length, sin*length);
                    float vLength = MathUtils.getRandomNumberInRange(this._ship.getCollisionRadius()*1.5F, this._ship.getCollisionRadius()*4F);
                    // Velocity points back toward the ship with a size equal to the spawn
                    // distance, and the fade-out time is the spawn distance divided by a random
                    // 1.5 to 4 radii.
                    instance.setTimer(0.0F, 0.0F, length/vLength);
                    instance.setVelocity(-cos*length, -sin*length);
                    length = MathUtils.getRandomNumberInRange(1.5F, 3F);
                    instance.setScale(length, length);
                    particleList.add(instance);
                }
                particleEntity.getMaterialData().setEmissive(Global.getSettings().getSprite("graphics/fx/particlealpha32sq.png"));
                particleEntity.getMaterialData().setColor(new Color(0, 0, 0 ,0));
                particleEntity.getMaterialData().setEmissiveColor(_FRINGE);
                particleEntity.getMaterialData().setAlphaToEmissive(0.0F);
                particleEntity.setBaseSizePerTiles(8F, 8F);
                particleEntity.setAdditiveBlend();
                particleEntity.setLocation(this._ship.getLocation());
                particleEntity.setInstanceData(particleList, 0F, 3F, 0F);
                particleEntity.setInstanceDataRefreshAllFromCurrentIndex();
                particleEntity.submitInstanceData();
                particleEntity.setRenderingCount(particleCount);
                particleEntity.setAlwaysRefreshInstanceData(true);
                particleEntity.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
                CombatRenderingManager.addEntity((byte) 1, particleEntity);
            }
            //Flare.
            SpriteEntity flare = new SpriteEntity();
            // One instance is made per stored large turret slot, and each slot location is rotated
            // by the current facing in degrees.
            List<InstanceDataAPI> flareList = new ArrayList<>(this.flareSlots.size());
            Vector2f curr = new Vector2f();
            Matrix2f rotate = TransformUtil.createSimpleRotateMatrix(MathUtils.clampAngle(this._ship.getFacing()), new Matrix2f());
            float flareScale = CalculateUtil.mix(2.2F, 3.5F, this.currPower);
            for(Vector2f flareSlot: this.flareSlots) {
                Instance2Data instance = new Instance2Data();
                curr.set(flareSlot);
                Matrix2f.transform(rotate, curr, curr);
                instance.setLocation(curr);
                // Instance scales are randomized here and again every frame in FlareController,
                // which makes the flares flicker.
                instance.setScale(MathUtils.getRandomNumberInRange(0.8F, 1.1F), MathUtils.getRandomNumberInRange(0.8F, 1.0F));
                instance.setTimer(0.0F, 1.0F, 0.8F);
                flareList.add(instance);
            }
            flare.getMaterialData().setEmissive(Global.getSettings().getSprite("graphics/fx/particlealpha64linear.png"));
            flare.getMaterialData().setColor(new Color(0, 0, 0 ,0));
            flare.getMaterialData().setEmissiveColor(_BURST);
            // 0.6 is the full emissive alpha; FlareController multiplies it by its level each
            // frame.
            flare.getMaterialData().setEmissiveColorAlpha(0.60F);
            flare.getMaterialData().setAlphaToEmissive(0.0F);
            flare.getMaterialData().setGlowPower(1F/3F);
            flare.setBaseSizePerTiles(this._ship.getCollisionRadius()*flareScale, this._ship.getCollisionRadius()*0.02F*flareScale);
            flare.setLocation(this._ship.getLocation());
            // FlareController keeps these flares on the turret slots as the ship turns and fades
            // them over the cooldown.
            flare.setControlData(new FlareController(this._ship, this.flareSlots, this._burstSprite, this._renderingOffset[0], this._renderingOffset[1]));
            flare.setAdditiveBlend();
            flare.setInstanceData(flareList, 0F, 1F, 0F);
            flare.setInstanceDataRefreshAllFromCurrentIndex();
            flare.submitInstanceData();
            flare.callRefreshInstanceData(true);
            flare.setRenderingCount(this.flareSlots.size());
            flare.setLayer(CombatEngineLayers.ABOVE_PARTICLES_LOWER);
            CombatRenderingManager.addEntity((byte) 1, flare);
        }

        public ShipAPI getShip() { return this._ship; }

        public boolean isExpired() { return this.expired; }

        public boolean isBursting() { return this.burstToggle; }

        /**
         * Ready only when a phase cloak exists, reports it can activate and is not cooling down.
         */
        public boolean canBeActivated() { return this._ship.getPhaseCloak()!=null && this._ship.getPhaseCloak().canBeActivated() && !this._ship.getPhaseCloak().isCoolingDown(); }

        /**
         * Returns 0 with no phase cloak. Otherwise 1 minus remaining cooldown over total cooldown;
         * for example, 4 of 10 seconds remaining gives 0.6, and it reaches 1 when cooldown ends.
         */
        public float getCooldownLevel() {
            if(this._ship.getPhaseCloak()==null) return 0F;
            return 1F-this._ship.getPhaseCloak().getCooldownRemaining()/this._ship.getPhaseCloak().getSpecAPI().getCooldown(this._ship.getMutableStats());
        }

        @Override
        public boolean controlCanRenderNow(@NotNull RenderDataAPI renderEntity) {
            // Renders while charging (burstProcess above 0) or while the cloak cools down; the
            // idle value -256 fails the first test.
            return this.burstProcess>0 || this._ship.getPhaseCloak().isCoolingDown();
        }

        @Override
        public boolean controlIsDone(@NotNull RenderDataAPI renderEntity) {
            // Finished once the ship is gone or expired, or once the listener is idle and the
            // cooldown has ended.
            return this._ship == null || this.isExpired() || (this.burstProcess<0 && !this._ship.getPhaseCloak().isCoolingDown());
        }

        @Override
        public boolean controlAlphaBasedTimer(@NotNull RenderDataAPI renderEntity) {
            return false;
        }

        @Override
        public boolean controlRemoveBasedTimer(@NotNull RenderDataAPI renderEntity) {
            return false;
        }

        /**
         * Per-frame driver for the slot flare entity: it keeps the flare instances on the rotating
         * turret slots and draws the burst sprite once per frame, fading both as cooldown runs
         * out.
         */
        private static final class FlareController extends BaseControlData {
            public final ShipAPI ship;
            public final SpriteAPI burstSprite;
            public final Vector2f[] flareSlots;
            public final Vector2f renderingOffset = new Vector2f();
            /**
             * level is 1 during charge-up and then follows the remaining cooldown fraction; at 0
             * or below, controlIsDone ends the flare.
             */
            public float level = 0F;
            public Matrix2f facingRotate = new Matrix2f();

            public FlareController(ShipAPI ship, List<Vector2f> flareSlots, SpriteAPI burstSprite, float offsetX, float offsetY) {
                this.ship = ship;
                // The slot list is copied into an array, so later changes to the list are not seen
                // here.
                this.flareSlots = flareSlots.toArray(new Vector2f[0]);
                this.burstSprite = burstSprite;
                this.renderingOffset.set(offsetX, offsetY);
            }

            @Override
            public void controlAdvance(@NotNull RenderDataAPI renderEntity, float amount) {
                if(this.ship.getPhaseCloak() == null) return;
                // The facing rotation matrix is rebuilt every frame and reused for both the slot
                // flares and the sprite offset.
                TransformUtil.createSimpleRotateMatrix(MathUtils.clampAngle(this.ship.getFacing()), this.facingRotate);
                this.level = 1F;
                // Outside charge-up, level is remaining over total cooldown; for example, 3 of 12
                // seconds left gives 0.25.
                if(!this.ship.getPhaseCloak().isChargeup()) this.level = this.ship.getPhaseCloak().getCooldownRemaining()/this.ship.getPhaseCloak().getSpecAPI().getCooldown(ship.getMutableStats());
                SpriteEntity flare = (SpriteEntity) renderEntity;
                Vector2f currP = new Vector2f();
                for(byte i=0;i<(byte)this.flareSlots.length;i++) {
                    Instance2Data curr = (Instance2Data) flare.getInstanceData().get(i);
                    currP.set(this.flareSlots[i]);
                    Matrix2f.transform(this.facingRotate, currP, currP);
                    curr.setLocation(currP);
                    // Both instance location and scale are rewritten and resubmitted each frame,
                    // so the flares follow the ship and keep flickering.
                    curr.setScale(MathUtils.getRandomNumberInRange(0.8F, 1.1F), MathUtils.getRandomNumberInRange(0.8F, 1.0F));
                }
                flare.getMaterialData().setEmissiveColorAlpha(this.level*0.60F);
                flare.submitInstanceData();
                flare.callRefreshInstanceData(true);
                flare.setLocation(this.ship.getLocation());
                // The burst sprite sits at the ship's location plus the stored offset rotated by
                // facing, with up to 2.5 units of random shake on each axis.
                Vector2f offset = Matrix2f.transform(this.facingRotate, this.renderingOffset, new Vector2f()),
                    size = new Vector2f(this.burstSprite.getWidth(), this.burstSprite.getHeight());
                Vector2f.add(this.ship.getLocation(), offset, offset);
                offset.x+=MathUtils.getRandomNumberInRange(-2.5f, 2.5f);
                offset.y+=MathUtils.getRandomNumberInRange(-2.5f, 2.5f);
                // Sprite alpha is the base alpha of 220 scaled by level and clamped to the range 0
                // to 255.
                Color currColor = new Color(_BURST.getRed(), _BURST.getGreen(), _BURST.getBlue(), Math.min(Math.max((int) (_BURST.getAlpha() * this.level), 0), 0xFF));
                // The facing minus 90 degrees aligns the sprite's up direction with the ship's
                // heading; singleframe means it has to be drawn again every frame.
                MagicRender.singleframe(this.burstSprite, offset, size, MathUtils.clampAngle(this.ship.getFacing()-90F), currColor, false, CombatEngineLayers.ABOVE_SHIPS_LAYER);
            }

            @Override
            public boolean controlAlphaBasedTimer(@NotNull RenderDataAPI renderEntity) {
                return false;
            }

            @Override
            public boolean controlRemoveBasedTimer(@NotNull RenderDataAPI renderEntity) {
                return false;
            }

            @Override
            public boolean controlIsDone(@NotNull RenderDataAPI renderEntity) {
                // The flare ends when the ship is gone or dead, its cloak is missing, or the
                // cooldown fade has reached zero.
                return ship == null ||  !ship.isAlive() || ship.getPhaseCloak() == null || this.level<=0F;
            }
        }
    }
}
