package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseAssignmentAI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import org.lwjgl.util.vector.Vector2f;

/**
 * Assignment AI for Rury's mission fleets: keeps her built-in hullmod on every member and gives
 * off glowing motes. Gives no assignments of its own; the callers add their own orbit.
 */
public class Mimikko_ruryfleet_script extends BaseAssignmentAI {

	/**
	 * Days between motes, drawn anew between 0.01 and 0.1 each time. It is advanced by campaign
	 * days, not by raw seconds.
	 */
	protected IntervalUtil moteSpawn = new IntervalUtil(0.01f, 0.1f);

	public Mimikko_ruryfleet_script(CampaignFleetAPI fleet) {
		this.fleet = fleet;
	}

	/**
	 * Empty, so this AI never queues assignments of its own, and the fleet does only what its
	 * callers add.
	 */
	@Override
	protected void pickNext() {
	}

	@Override
	protected void giveInitialAssignments() {
	}

	@Override
	public void advance(float amount) {
		super.advance(amount);

		// Checked every frame so members added later (rury3's boss) also get the permanent hullmod.
		for (FleetMemberAPI member : this.fleet.getFleetData().getMembersListCopy()) {
			if (!member.getVariant().hasHullMod("mimikko_rury_buildinhullmod")) {
				member.getVariant().addPermaMod("mimikko_rury_buildinhullmod");
			}
		}

		this.moteSpawn.advance(Misc.getDays(amount));
		// Motes are made only while the fleet is in the player's current location.
		if (this.moteSpawn.intervalElapsed() && this.fleet.isInCurrentLocation()) {
			// Life runs from 2 to 6 and size from 9 to 24. At a mid roll of 0.5, size is 3 × (3 +
			// 2.5) = 16.5.
			float dur = 2f * (1f + 2f * (float) Math.random());
			float size = 3f * (3f + 5f * (float) Math.random());
			Vector2f loc = Misc.getPointWithinRadius(this.fleet.getLocation(), this.fleet.getRadius());
			Vector2f vel = Misc.getUnitVectorAtDegreeAngle((float) Math.random() * 360f);
			vel.scale(5f + (float) Math.random() * 10f);
			// Adding the fleet's velocity makes the motes move along with a fleet in motion.
			Vector2f.add(vel, this.fleet.getVelocity(), vel);
			Misc.addGlowyParticle(this.fleet.getContainingLocation(), loc, vel, size, 0.5f, dur, Mimikko_color.MIMIKKO_ZERO);
		}
	}
}
