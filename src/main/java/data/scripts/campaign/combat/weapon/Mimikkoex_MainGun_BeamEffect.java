/*
 * Spawns random arcs and explosions at the end of a beam that has a damage target. It also gives
 * each ship it hits a damage listener that halves shield damage and doubles other damage from
 * beams of the mimikkoex_mqh_main weapon.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;

import java.awt.Color;

import org.boxutil.util.TrigUtil;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikkoex_MainGun_BeamEffect implements BeamEffectPlugin {
	private static final Color _PARTICLE = new Color(255, 90, 150, 220);
	private static final String _TAKEN_ID = Mimikkoex_MainGun_BeamEffect.class.getSimpleName();

	@Override
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		if(beam != null && beam.getDamageTarget() != null) {
			// The chance per frame scales with frame time, about 12 effects per second; at 1/60 s
			// the chance is 0.2.
			if(Math.random() <= 12f * amount) {
				// A random direction over a full turn, at a distance of 64 to 128 from the beam's
				// end.
				float angle = (float)Math.random() * 6.2831855f,
					cos = (float)Math.cos(angle),
					sin = TrigUtil.sinFormCosRadiansF(cos, angle),
					length = MathUtils.getRandomNumberInRange(64f, 128f);
				Vector2f point = new Vector2f(cos * length, sin * length);
				Vector2f.add(beam.getTo(), point, point);
				engine.spawnEmpArcVisual(beam.getTo(), null, point, null, beam.getWidth() * 0.25f, beam.getCoreColor(), Color.WHITE);
				engine.spawnExplosion(point, new Vector2f(), beam.getCoreColor(), beam.getWidth() * 3f, 2.5f);
			}
			// The class check keeps each ship to one listener, however many frames or beams hit
			// it.
			if(beam.getDamageTarget() instanceof ShipAPI && !((ShipAPI)beam.getDamageTarget()).hasListenerOfClass(Mimikkoex_MainGun_BeamEffect.TakenModifier.class))
				((ShipAPI)beam.getDamageTarget()).addListener(new Mimikkoex_MainGun_BeamEffect.TakenModifier());
		}
	}

	public static final class TakenModifier implements DamageTakenModifier {
		@Override
		public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			// The listener stays on the ship and tests the weapon id, so it applies to any beam
			// from that weapon, not only the one that attached it.
			if(param instanceof BeamAPI && ((BeamAPI)param).getWeapon() != null && ((BeamAPI)param).getWeapon().getSpec().getWeaponId().contentEquals("mimikkoex_mqh_main")) {
				damage.getModifier().modifyMult(Mimikkoex_MainGun_BeamEffect._TAKEN_ID, shieldHit ? 0.5f : 2f);
				return Mimikkoex_MainGun_BeamEffect._TAKEN_ID;
			} else return null;
		}
	}
}
