/*
 * Hooks the on-hit event without acting on it: the method body is empty, so hits deal only the
 * projectile's normal damage.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_testonhit implements OnHitEffectPlugin {
	protected Color color1 = new Color(196, 0, 0, 255 );
	protected Color color2 = new Color(243, 191, 191, 255);

	/**
	 * Runs on every impact of a weapon using this plugin; any logic added here applies per hit.
	 */
	@Override
	public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
	}
}
