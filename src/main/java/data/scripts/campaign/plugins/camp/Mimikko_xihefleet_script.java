package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseAssignmentAI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.util.MagicCampaign;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

/**
 * Assignment AI for a fleet that never issues assignments, since pickNext and
 * giveInitialAssignments are empty. Each advance makes sure every member carries a permanent
 * hullmod. On the first advance it adds one of six variants as flagship, with a generated captain.
 * It also spawns red glowing particles around the fleet at short random intervals measured in
 * campaign days.
 */
public class Mimikko_xihefleet_script extends BaseAssignmentAI{

	/**
	 * Between 0.01 and 0.1 campaign days elapse between motes.
	 */
	protected IntervalUtil moteSpawn = new IntervalUtil(0.01f, 0.1f);
	private boolean init = false;
	public Mimikko_xihefleet_script(CampaignFleetAPI fleet) {
		this.fleet = fleet;
		
	}

	@Override
	protected void pickNext() {
	}

	@Override
	protected void giveInitialAssignments() {
	}

	@Override
	public void advance(float amount) {
		super.advance(amount);
		
		// Checked on every frame, so members added later, including the flagship below, also
		// receive the hullmod.
		for(FleetMemberAPI member : this.fleet.getFleetData().getMembersListCopy()) {
			if(!member.getVariant().hasHullMod("mimikko_xihe_buildinhullmod"))
			{
				member.getVariant().addPermaMod("mimikko_xihe_buildinhullmod");
			}
		}
		
		if(!this.init)
		{
			this.init = true;
			// Each variant is added with no explicit weight, so all six are equally likely.
			WeightedRandomPicker<String> w = new WeightedRandomPicker<String>();
			w.add("mimikko_xihe_hammer_override");
			w.add("mimikko_xihe_hammer_stand");
			w.add("mimikko_xihe_hammer_stand2");
			w.add("mimikko_xihe_sunder_stand");
			w.add("mimikko_xihe_sunder_stand2");
			w.add("mimikko_xihe_sunder_stand3");
			float r = (float) Math.random();
			if(r >= 0.00f)
			{
				
				FleetMemberAPI mem = this.fleet.getFleetData().addFleetMember(w.pick());
				// Level 7 steady captain with 5 elite skills, preferring energy, ballistic and
				// missile skills over defense.
				PersonAPI p = MagicCampaign.createCaptainBuilder("player")
						.setPersonality("steady")
						.setLevel(7)
						.setSkillPreference(OfficerManagerEvent.SkillPickPreference.YES_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE)
						.setEliteSkillsOverride(5).create();
				mem.setCaptain(p);
				mem.setFlagship(true);
				// Sorting after the flagship is set reorders the fleet data with the new member in
				// place.
				this.fleet.getFleetData().sort();
			}
		}
        // The frame time is converted to campaign days, because the interval is measured in days.
        float days = Misc.getDays(amount);
        this.moteSpawn.advance(days);
        if(this.moteSpawn.intervalElapsed())
        {
        	spawnMote(this.fleet);
        }
	}
	
	
	public static void spawnMote(SectorEntityToken from) {
		// Skipped when the fleet is not in the player's current location.
		if(!from.isInCurrentLocation()) return;
		
		// Duration is (1 to 3) times 2, giving 2 to 6.
		float dur = 1f + 2f * (float) Math.random();
		dur *= 2f;
		
		// Size is (3 to 8) times 3, giving 9 to 24.
		float size = 3f + 5f * (float) Math.random();
		size *= 3f;
		Color color = new Color(248, 60, 60, 223);
		
		Vector2f loc = Misc.getPointWithinRadius(from.getLocation(), from.getRadius());
		Vector2f vel = Misc.getUnitVectorAtDegreeAngle((float) Math.random() * 360f);
		// A random direction at speed 5 to 15, plus the fleet's own velocity, so motes drift along
		// with the moving fleet.
		vel.scale(5f + (float) Math.random() * 10f);
		Vector2f.add(vel, from.getVelocity(), vel);
				
		Misc.addGlowyParticle(from.getContainingLocation(), loc, vel, size, 0.5f, dur, color);
	}
}
