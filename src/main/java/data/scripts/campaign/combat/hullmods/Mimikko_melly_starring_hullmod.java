/*
 * Pins ships carrying this hullmod in a circular orbit around a station during combat, and strips
 * two targeting hullmods from their variants before creation. After ship creation, each ship gets
 * one listener that sets its position and facing every unpaused frame, so ships other than the
 * player's are made fighter-collision drones with zero max speed and move only through that
 * listener. Ships with the listed hull id are gathered into one list kept in the engine's custom
 * data, and each ship's index in it spaces the orbit angles evenly. With no station on the field,
 * a non-player ship is moved far off and ordered to retreat.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatAssignmentType;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatTaskManagerAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_melly_starring_hullmod extends BaseHullMod {
	public static final String id = "mimikko_melly_starring_hullmod";
	public static final String HULLID = "mimikko_melly_station";
	public static final String LISTID = "mimikko_melly_starring_hullmod_list";
	
	
	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
		
	}
	
	/**
	 * Runs on each application; a null variant is skipped, otherwise both hullmod ids are removed
	 * whether or not they are installed.
	 */
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id){
		if(stats.getVariant()!=null){
			ShipVariantAPI v=stats.getVariant();
			v.removeMod("dedicated_targeting_core");
			v.removeMod("targetingunit");
		}
	}
	
	public static class Mimikko_mellystarring_resetlocation_listener implements AdvanceableListener {
		ShipAPI ship;
		ShipAPI station;
		float rotate=0;
		float rorateoffset=0;
		float radius=0;
		/**
		 * Counts seconds only while no station is found; once it reaches 1 the retreat check
		 * repeats every frame.
		 */
		float time=0;
		
		public Mimikko_mellystarring_resetlocation_listener(ShipAPI ship) {
			this.ship = ship;
			if(Global.getCombatEngine()!=null){
				if(ship!=Global.getCombatEngine().getPlayerShip()){
					ship.setCollisionClass(CollisionClass.FIGHTER);
					ship.setDrone(true);
					ship.getMutableStats().getMaxSpeed().modifyMult(id, 0);
				}
			}
		}
	
		public void advance(float amount) {
			if(Global.getCombatEngine()==null) return;
			if(Global.getCombatEngine().isPaused()) return;
			if(!Global.getCombatEngine().isInEngine(ship)) return;
			// The listener is removed, but the rest of this frame's update still runs.
			if (ship.isHulk()||!ship.isAlive()) {ship.removeListenerOfClass(this.getClass());}
			// Lookup repeats each frame until a station is found. When the shared list does not
			// exist yet, refitOffset only builds it, so this ship keeps offset 0.
			if(station==null) {station=findStation();refitOffset();}
			if(station==null) {
				// no station to orbit: move the ship off the field and order it to retreat
				if(ship!=Global.getCombatEngine().getPlayerShip()){
					time+=amount;
					if(time>=1){
						CombatFleetManagerAPI fleetManager=Global.getCombatEngine().getFleetManager(FleetSide.ENEMY);
						CombatTaskManagerAPI taskManager=fleetManager.getTaskManager(false);
						CombatFleetManagerAPI.AssignmentInfo assignment=taskManager.getAssignmentFor(ship);
						// The ship is relocated and ordered to retreat only if it holds no retreat
						// assignment yet, so the order is not re-issued each frame.
						if(assignment==null||assignment.getType()!=CombatAssignmentType.RETREAT){
							ship.getLocation().set(0, -100000);
							DeployedFleetMemberAPI member=fleetManager.getDeployedFleetMember(ship);
							taskManager.orderRetreat(member, false, false);
							ship.setRetreating(false, true);
						}
					}
				}
				return;
			}
			// orbit the station, facing outward
			rotate+=amount*2;
			// A unit vector is rotated by the total angle, scaled to the radius and added to the
			// station centre. For example, radius 300 at angle 90 puts the ship 300 units from the
			// centre along (0, 1).
			Vector2f location=new Vector2f(1,0);
			Vector2f stationlocation=new Vector2f(station.getLocation().x,station.getLocation().y);
			VectorUtils.rotateAroundPivot(location, Misc.ZERO, rotate+rorateoffset);
			location.scale(radius);
			Vector2f.add(stationlocation, location, location);
			ship.getLocation().set(location);
			// Facing is the angle from the station centre to the new position, so the ship points
			// away from the station.
			ship.setFacing(Misc.getAngleInDegrees(station.getLocation(), location));
		}
		
		private ShipAPI findStation(){
			ShipAPI station=null;
			for(ShipAPI s:Global.getCombatEngine().getShips()){
				if(s.isStation()){
					station=s;
					// The first station in the engine's ship list is used. Its collision radius of
					// 200 gives an orbit radius of 300.
					radius=station.getCollisionRadius()*1.5f;
					break;
				}
			}
			return station;
		}
		
		private void refitOffset(){
			if(Global.getCombatEngine().getCustomData().get(LISTID)==null){
				List<ShipAPI> l1=new ArrayList<>();
				for(ShipAPI s:Global.getCombatEngine().getShips()){
					if(s.getVariant().getHullSpec().getHullId().contentEquals(HULLID)){
						l1.add(s);
					}
				}
				if(l1.isEmpty()) return;
				Global.getCombatEngine().getCustomData().put(LISTID, l1);
			} else{
				List<ShipAPI> sl=(List<ShipAPI>)Global.getCombatEngine().getCustomData().get(LISTID);
				int i=sl.indexOf(ship);
				// With 3 listed ships, index 2 gives 360 / 3 × 2 = 240. A ship missing from the
				// list gets index -1, which gives -120.
				rorateoffset=360f/sl.size()*i;
			}
		}
	}
	
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// This check keeps reapplication from stacking a second listener on the same ship.
		if(!ship.hasListenerOfClass(Mimikko_mellystarring_resetlocation_listener.class)){
			ship.addListener(new Mimikko_melly_starring_hullmod.Mimikko_mellystarring_resetlocation_listener(ship));
		}
	}

	public boolean isApplicableToShip(ShipAPI ship) {
		return true;
	}

	public String getUnapplicableReason(ShipAPI ship) {
		return null;
	}

	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		return null;
	}
	
	public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
		return false;
	}
	
	/**
	 * Adds no tooltip content; the two padding values are not used.
	 */
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		float pads = 10f;
		float pad = 3f;
		return;
	}
	
	@Override
	public Color getBorderColor() {
		// The border and the name both use the same colour constant.
		return Mimikko_color.MIMIKKO_MELLY2;
	}

	@Override
	public Color getNameColor() {
		return Mimikko_color.MIMIKKO_MELLY2;
	}
}
