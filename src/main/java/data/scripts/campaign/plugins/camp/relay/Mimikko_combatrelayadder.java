/*
 * Attaches combat listeners to player-side ships whose captain's relation to the player is below
 * 1, and raises that relation by 0.01 times the "mimikkoInteractionScriptmult" setting once a goal
 * is met. addCommenRelayAdder attaches a shared timer listener, and addCommenRelayAdderadvance
 * picks a goal listener by captain id. Several goal listeners attach tracker DamageListeners to
 * enemy ships (owner 1). A tracker reports back by fetching the first goal listener of its
 * recorded source ship and calling notifyup or notifykill, or by adding to its damage field. A
 * goal listener reads the relation once, on its first call, to scale its threshold; when the
 * threshold is met it sets the relation, posts a message through addMessage and detaches itself.
 */
package data.scripts.campaign.plugins.camp.relay;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.mimikkoModPlugin;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Holds only static entry points, listener classes and message helpers; no instance state is
 * shared between listeners except through the fields that trackers write on the goal listener they
 * look up.
 */
public class Mimikko_combatrelayadder {

	/**
	 * Attaches the timer listener only to a player-owned (owner 0) ship that is not a module,
	 * fighter or drone, has a captain whose relation is still below 1, and is not in a campaign
	 * simulation.
	 */
	public static void addCommenRelayAdder(ShipAPI ship){
		if (Global.getCombatEngine() == null) return;
		// A non-null parent station marks a module of a larger ship; modules are left out here and
		// are checked again inside the listeners.
		if (ship.getParentStation()!=null) return;
		if (ship.getOwner() != 0) return;
		if (ship.getCaptain() == null) return;
		if (ship.isFighter() || ship.isDrone()) return;
		PersonAPI p = ship.getCaptain();
		// A relation of 1 or more means there is nothing left to raise, so no listener is added.
		if (p.getRelToPlayer().getRel() >= 1) return;
		if (Global.getCombatEngine()!=null&&Global.getCombatEngine().isInCampaignSim())return;

		// The class check keeps repeated calls from stacking timers on the same ship, which would
		// grant the gain more than once.
		if (!ship.hasListenerOfClass(Mimikko_conmenrelayadder_listener.class)) ship.addListener(new Mimikko_conmenrelayadder_listener(ship));
		
	}
	/**
	 * Uses the same guards as addCommenRelayAdder, then attaches at most one goal listener, chosen
	 * by captain id. Ids without a case get none, and hasListenerOfClass keeps repeated calls from
	 * adding a second listener of the same class.
	 */
	public static void addCommenRelayAdderadvance(ShipAPI ship)
	{
		
		if (Global.getCombatEngine() == null) return;
		if (ship.getOwner() != 0) return;
		if (ship.getParentStation()!=null) return;
		if (ship.getCaptain() == null) return;
		if (ship.isFighter() || ship.isDrone()) return;
		PersonAPI p = ship.getCaptain();
		if (p.getRelToPlayer().getRel() >= 1) return;
		if (Global.getCombatEngine().isInCampaignSim())return;
		switch (p.getId()){
			case "Mimikko_momona":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_momona.class)) ship.addListener(new Mimikko_advance_listener_momona(ship));
				break;
			case "Mimikko_kurumi":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_kurumi.class)) ship.addListener(new Mimikko_advance_listener_kurumi(ship));
				break;
			case "Mimikko_zero":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_zero.class)) ship.addListener(new Mimikko_advance_listener_zero(ship));
				break;
			case "Mimikko_ariana":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_ariana.class)) ship.addListener(new Mimikko_advance_listener_ariana(ship));
				break;
			case "Mimikko_miruko":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_miruko.class)) ship.addListener(new Mimikko_advance_listener_miruko(ship));
				break;
			case "Mimikko_yurika":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_yurika.class)) ship.addListener(new Mimikko_advance_listener_yurika(ship));
				break;
			case "Mimikko_kasutaria":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_kasutaria.class)) ship.addListener(new Mimikko_advance_listener_kasutaria(ship));
				break;
			case "Mimikko_kasutariri":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_kasutariri.class)) ship.addListener(new Mimikko_advance_listener_kasutariri(ship));
				break;
			case "Mimikko_cri":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_cri.class)) ship.addListener(new Mimikko_advance_listener_cri(ship));
				break;
			case "Mimikko_kiyo":
				if (!ship.hasListenerOfClass(Mimikko_advance_listener_kiyo.class)) ship.addListener(new Mimikko_advance_listener_kiyo(ship));
				break;
			default:break;
		}
	}
	/**
	 * Grants one relation step after a span of unpaused combat time and then detaches. On the
	 * first call the span becomes 60 + 360 × relation seconds; for a relation of 0.5 that is 240,
	 * and a "Mimikko_momona" captain halves it to 120.
	 */
	public static class Mimikko_conmenrelayadder_listener implements AdvanceableListener{
		
		private ShipAPI ship;
		PersonAPI p ;
		boolean init=false;
		float time = 0f;
		/**
		 * This 360 is only a starting value and is always replaced on the first unpaused call,
		 * before time is compared against it.
		 */
		float time_interv = 360;
		/**
		 * Read once per listener when it is built; each grant adds 0.01 × mult, so a mult of 2
		 * gives 0.02 per grant.
		 */
		float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		public Mimikko_conmenrelayadder_listener(ShipAPI ship)
		{
			this.ship=ship;
		}
		@Override
		public void advance(float amount) {
			// Returning while paused keeps paused time out of the count and delays the first-call
			// setup until combat runs.
			if (Global.getCombatEngine().isPaused()) return;
			// The relation is read once, so a change made elsewhere during the battle does not
			// move this timer's interval.
			if (!init){
				init=true;
			if (ship.getParentStation()!=null){
				ship.removeListenerOfClass(this.getClass());
				return;
			}
				p = ship.getCaptain();
				float relay =p.getRelToPlayer().getRel();
				// Captains not in this id list who already have a relation of 0.4 or more lose the
				// timer. Listed captains keep it at any relation.
				if (!p.getId().contentEquals("Mimikko_momona") 
				&&!p.getId().contentEquals("Mimikko_kurumi")
				&&!p.getId().contentEquals("Mimikko_ariana") 
				&&!p.getId().contentEquals("Mimikko_yurika")
				&&!p.getId().contentEquals("Mimikko_miruku")
				&&!p.getId().contentEquals("Mimikko_kasutaria")
				&&!p.getId().contentEquals("Mimikko_kasutariri")
				&&!p.getId().contentEquals("Mimikko_cri")
				&&!p.getId().contentEquals("Mimikko_kiyo")
				&&relay>=0.4f)
				{
					ship.removeListenerOfClass(this.getClass());
				}
				// A higher relation gives a longer wait: a relation of 0 waits 60 seconds, and a
				// relation of 0.9 waits 384.
				time_interv = 60 + 360*relay;
				if (p.getId().contentEquals("Mimikko_momona")) time_interv *= 0.5f;
			}
			time+= amount;
			if (time>=time_interv){
				// The new value is p's relation plus the step, written to the ship's current
				// captain; after that the listener removes itself, so each timer grants once.
				ship.getCaptain().getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				addMessage(ship);
				ship.removeListenerOfClass(this.getClass());
			}
		}
	}
	/**
	 * Goal listener that sums hull damage the ship deals to enemy ships, measured in fractions of
	 * each target's maximum hull points. It grants once the sum reaches 0.5 + 2 × relation; for a
	 * relation of 0.25 that is 1.0, the same as one whole target's hull.
	 */
	public static class Mimikko_advance_listener_momona implements AdvanceableListener,DamageDealtModifier
	 {
		 private ShipAPI ship;
		 boolean init=false;
		 /**
		  * The relation captured on the first advance; it fixes the threshold for the rest of the
		  * battle.
		  */
		 float relay=0f;
		 /**
		  * Written by Mimikko_advance_listener_momona_enm, one hull fraction per hit, and read by
		  * advance.
		  */
		 float damage=0f;
		 PersonAPI p = null;
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		 
		 public Mimikko_advance_listener_momona(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			 if (Global.getCombatEngine() == null) return;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			 
			 if(p == null) return;
			 // On the first call a module detaches at once. Any other ship records its relation
			 // and is not checked for being a module again.
			 if(!init){
			if (ship.getParentStation()!=null){
					ship.removeListenerOfClass(this.getClass());
					return;
			}
				relay = p.getRelToPlayer().getRel();
				init =true;
			 }
			 if (damage>=0.5 + relay*2){
				 p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				 addMessage(ship);
				 ship.removeListenerOfClass(this.getClass());
			 }
		 }

		 /**
		  * The returned null leaves the damage unchanged. The method is used only to put a tracker
		  * on each enemy ship that this ship hits.
		  */
		 @Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target,
				DamageAPI damage, Vector2f point, boolean shieldHit) {
			if (!(target instanceof ShipAPI)) return null;
			 ShipAPI enm = (ShipAPI) target;
			 if (enm.getOwner()!=1) return null;
			 // Targets for which mimikkoModPlugin.mmHullsizeLarger(ship, enm) returns true get no
			 // tracker, so damage to them never counts.
			 if (mimikkoModPlugin.mmHullsizeLarger(ship, enm)) return null;
			 // The ship is passed first because the tracker's constructor takes the source ship
			 // before the target.
			 if (!enm.hasListenerOfClass(Mimikko_advance_listener_momona_enm.class)) enm.addListener(new Mimikko_advance_listener_momona_enm(ship,enm));
			return null;
		 }
	}

	 /**
	  * Tracker on an enemy ship. It turns each hull hit from the recorded source ship into a hull
	  * fraction and adds it to that ship's momona listener.
	  */
	 public static class Mimikko_advance_listener_momona_enm implements DamageListener
	 {
		 private ShipAPI ship;
		 private ShipAPI sourseship;
		 
		 public Mimikko_advance_listener_momona_enm(ShipAPI sourseship ,ShipAPI ship)
		 {
			this.sourseship=sourseship;
			this.ship=ship;
		 }

		 @Override
		 public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result)
		 {
			if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			// A target below 2% hull no longer counts. For example, a target with 1000 maximum
			// hull points and 15 left is at 0.015, so the hit is skipped.
			if (ship.getHitpoints()/ship.getMaxHitpoints()<0.02f) return;
			if (!(source instanceof ShipAPI)) return;
			ShipAPI s1 = (ShipAPI) source;
			// Hits from any ship other than the one that attached this tracker are ignored, so
			// several momona ships each get their own tracker.
			if (!s1.equals(sourseship)) return;
			// If the source's goal listener has already detached, the list is empty and nothing is
			// added, but the tracker stays on the target.
			List<Mimikko_advance_listener_momona> listeners = sourseship.getListeners(Mimikko_advance_listener_momona.class);
			if (listeners.isEmpty()) return;
			Mimikko_advance_listener_momona listener = listeners.get(0);
			// For example, 300 hull damage on a 2000-hull target adds 0.15.
			listener.damage += result.getDamageToHull()/ship.getMaxHitpoints();
		 }
	 }

	 /**
	  * Goal listener that counts distinct enemy ships destroyed by energy damage from this ship's
	  * weapons. It grants once the count reaches Math.round(1 + 4 × relation): a relation of 0.3
	  * needs 2 kills (2.2 rounds to 2) and 0.4 needs 3 (2.6 rounds to 3).
	  */
	 public static class Mimikko_advance_listener_kurumi implements AdvanceableListener,DamageDealtModifier
	 {	
		 private ShipAPI ship;
		 PersonAPI p = null;
		 boolean init=false;
		 float relay=0f;
		 /**
		  * Despite the name, this is a kill count, raised only by notifyup.
		  */
		 float damage=0f;
		 /**
		  * Fleet member ids already credited, so the same target cannot count twice.
		  */
		 List<String> l1 = new ArrayList<String>();
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		
		 public Mimikko_advance_listener_kurumi(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			 if (Global.getCombatEngine() == null) return;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());

			 if(!init){
			if (ship.getParentStation()!=null){
					ship.removeListenerOfClass(this.getClass());
					return;
			}
				relay = p.getRelToPlayer().getRel();
				init =true;
			 }

			 // Math.round returns an integer, so the float count is compared against a whole
			 // number of kills.
			 if (damage>=Math.round(1 + relay*4)){
				 p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				 addMessage(ship);
				 ship.removeListenerOfClass(this.getClass());
			 }
		 }
		 @Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target,
				DamageAPI damage, Vector2f point, boolean shieldHit) {
			if (!(target instanceof ShipAPI)) return null;
			// Only damage carried by a projectile or a beam with a known weapon attaches a
			// tracker; other sources of damage are skipped.
			WeaponAPI wea = null;
			if (param instanceof DamagingProjectileAPI) wea = ((DamagingProjectileAPI)param).getWeapon();
			if (param instanceof BeamAPI) wea = ((BeamAPI)param).getWeapon();
			if (wea == null) return null;
			 ShipAPI enm = (ShipAPI) target;
			 // Dead targets and hulks get no new tracker, so a wreck cannot be credited after its
			 // first tracker has detached.
			 if (!enm.isAlive()||enm.isHulk()) return null;
			 if (enm.getOwner()!=1) return null;
			 if (!enm.hasListenerOfClass(Mimikko_advance_listener_kurumi_enm.class)) enm.addListener(new Mimikko_advance_listener_kurumi_enm(ship,enm));
			return null;
		 }
		 /**
		  * Adds 1 only for an id not yet in l1, so repeated reports for the same target are
		  * ignored.
		  */
		 public void notifyup(String memberid){
			if (! l1.contains(memberid)){
				l1.add(memberid);
				damage += 1f;
			}
		}
	}
	 /**
	  * Tracker on an enemy ship that credits a kill to the source ship's kurumi listener once the
	  * target is dead.
	  */
	 public static class Mimikko_advance_listener_kurumi_enm implements DamageListener
	 {
		 private ShipAPI ship;
		 private ShipAPI sourseship;
		 private ShipAPI damageship;
		 String memberid = "";
		 
		 public Mimikko_advance_listener_kurumi_enm(ShipAPI sourseship ,ShipAPI ship)
		 {
			this.sourseship=sourseship;
			this.ship=ship;
			// The fleet member id is taken when the tracker is built and serves as the key for
			// deduplication in notifyup.
			memberid = ship.getFleetMemberId();
			
		 }

		 @Override
		 public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
			// Only energy damage reaches the kill check, so non-energy hits on the dead target
			// neither credit a kill nor remove the tracker.
			if (!result.getType().equals(DamageType.ENERGY)) return;
			if (!(source instanceof ShipAPI)) return;
			damageship = (ShipAPI) source;

			// Nothing happens while the target is alive. The first qualifying report after it dies
			// decides the credit.
			if (!ship.isAlive()){
				if(sourseship != null && damageship == sourseship ){
					List<Mimikko_advance_listener_kurumi> listeners = sourseship.getListeners(Mimikko_advance_listener_kurumi.class);
					if (listeners.isEmpty()) return;
					Mimikko_advance_listener_kurumi listener = listeners.get(0);
					listener.notifyup(memberid);
				}
				// Removal happens after that first report on the dead target, whichever ship made
				// it, so only that report can give credit. The early return on an empty list skips
				// the removal.
				ship.removeListenerOfClass(this.getClass());

			}
		 }
	 }

	 /**
	  * Goal listener for a carrier. Once per second it tags every fighter in its launch bays'
	  * wings with a tracker-spawning listener. It grants once its wings destroy Math.round(1 + 4 ×
	  * relation) distinct enemy ships.
	  */
	 public static class Mimikko_advance_listener_zero implements AdvanceableListener
	 {
		 private ShipAPI ship;
		 PersonAPI p = null;
		 boolean init=false;
		 float relay=0f;
		 float damage=0f;
		 List<String> l1 = new ArrayList<String>();
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		 float time = 0f;
		/**
		 * Seconds between fighter scans. Fighters launched between scans are covered on the next
		 * one.
		 */
		float time_intetv = 1f;
		
		 public Mimikko_advance_listener_zero(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			if (Global.getCombatEngine() == null) return;
			if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());

			// The scan runs before the first-call module check, so a module can still tag fighters
			// on the same call in which it detaches.
			time += amount;
			if (time >= time_intetv){
				time = 0f;
				// getLaunchBaysCopy is called again for the loop; a ship with no bays skips the
				// scan.
				if (ship.getLaunchBaysCopy().size() > 0){
					for (FighterLaunchBayAPI bay : ship.getLaunchBaysCopy()){
						if (bay.getWing() != null && bay.getWing().getWingMembers().size() >0){
							for(ShipAPI fighter : bay.getWing().getWingMembers()){
								if (!fighter.hasListenerOfClass(Mimikko_advance_listener_zero_fighter.class)) {
									fighter.addListener(new Mimikko_advance_listener_zero_fighter(ship));
									// This custom-data key is what
									// Mimikko_advance_listener_zero_enm checks to decide whether a
									// fighter's kill counts.
									fighter.setCustomData("Mimikko_combatrelay_advance_listener_zero", true);
								}
							}
						}
					}
				}
			}

			if(!init){
				if (ship.getParentStation()!=null){
						ship.removeListenerOfClass(this.getClass());
						return;
				}
					relay = p.getRelToPlayer().getRel();
					init =true;
			 	}
			// For a relation of 0.5 the threshold is Math.round(3.0) = 3 distinct kills.
			if (damage>=Math.round(1 + relay*4)){
				p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				addMessage(ship);
				ship.removeListenerOfClass(this.getClass());
			}
		 }
		 
		 public void notifyup(String s){
			if (! l1.contains(s)){
				l1.add(s);
				damage += 1f;
			}
		}
	 }

	 /**
	  * Listener placed on a tagged fighter. It holds the carrier so that the trackers it creates
	  * report to that carrier.
	  */
	 public static class Mimikko_advance_listener_zero_fighter implements DamageDealtModifier{
		 private ShipAPI sourseship ;
		 public Mimikko_advance_listener_zero_fighter (ShipAPI ship){
			this.sourseship = ship;
		}
		 public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit)
		 {
			if (!(target instanceof ShipAPI)) return null;
			 	ShipAPI enm = (ShipAPI) target;
				if (enm.isFighter()) return null;
				if (enm.isHulk()) return null;
				if (enm.getOwner()!=1) return null;
				// Only the first tagged fighter to hit a given enemy ship attaches its tracker, so
				// that carrier is the one credited for the kill.
				if (!enm.hasListenerOfClass(Mimikko_advance_listener_zero_enm.class)) enm.addListener(new Mimikko_advance_listener_zero_enm(sourseship,enm));
			return null;
		 }
	}

	 /**
	  * Tracker on an enemy ship that credits a kill when a tagged fighter damages the target after
	  * it has died.
	  */
	 public static class Mimikko_advance_listener_zero_enm implements DamageListener
	 {
		 private ShipAPI ship;
		 private ShipAPI sourseship;
		 private ShipAPI damageship;
		 String memberid = "";
		 
		 public Mimikko_advance_listener_zero_enm(ShipAPI sourseship ,ShipAPI ship)
		 {
			this.sourseship=sourseship;
			this.ship=ship;
			memberid = ship.getFleetMemberId();
			
		 }
		 @Override
		 public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result)
		 {
			 if (!(source instanceof ShipAPI)) return;
			 damageship = (ShipAPI) source;
			 // Only fighters count. Reports from non-fighter ships return before the alive check
			 // and never remove the tracker.
			 if (!(damageship.isFighter())) return;


			if (!ship.isAlive()){
				// Any fighter carrying the tag qualifies, and the credit goes to the carrier
				// recorded in this tracker.
				if(sourseship != null && damageship.getCustomData().get("Mimikko_combatrelay_advance_listener_zero") !=null ){
					List<Mimikko_advance_listener_zero> listeners = sourseship.getListeners(Mimikko_advance_listener_zero.class);
					if (listeners.isEmpty()) return;
					Mimikko_advance_listener_zero listener = listeners.get(0);
					listener.notifyup(memberid);
				}
				// The tracker is removed after the first fighter report on the dead target. The
				// early return on an empty list skips the removal.
				ship.removeListenerOfClass(this.getClass());
			}
		 }
	 }

	 /**
	  * Goal listener that counts distinct enemy fighters this ship damages. It grants at
	  * Math.round(10 + 40 × relation); for a relation of 0.2 that is 18 fighters.
	  */
	 public static class Mimikko_advance_listener_ariana implements AdvanceableListener,DamageDealtModifier
	 {
		 private ShipAPI ship;
		 PersonAPI p = null;
		 boolean init=false;
		 float relay=0f;
		 float damage=0f;
		 /**
		  * A running counter that gives each new fighter tracker its own float tag. Whole numbers
		  * stay exact in a float far beyond any realistic fighter count.
		  */
		 float enmsign = 0f;
		 List<Float> l1 = new ArrayList<Float>();
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		
		 public Mimikko_advance_listener_ariana(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			 if (Global.getCombatEngine() == null) return;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			 if(!init){
			if (ship.getParentStation()!=null){
					ship.removeListenerOfClass(this.getClass());
					return;
			}
				relay = p.getRelToPlayer().getRel();
				init =true;
		 	}
			 // Unlike kurumi, this counts fighters hit rather than fighters destroyed, because
			 // ariana_enm reports on every hit.
			 if (damage>=Math.round(10 + relay*40)){
				p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				addMessage(ship);
				ship.removeListenerOfClass(this.getClass());
			}
		 }
		 @Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			if (!(target instanceof ShipAPI)) return null;
			 ShipAPI enm = (ShipAPI) target;
			 if (!(enm.isFighter())) return null;
			 if (enm.isHulk()) return null;

			 if (enm.getOwner()!=1) return null;
			 // The tag advances only when a new tracker is attached, so each fighter keeps the tag
			 // it got on its first hit.
			 if (!enm.hasListenerOfClass(Mimikko_advance_listener_ariana_enm.class)) {
				enm.addListener(new Mimikko_advance_listener_ariana_enm(ship,enm,enmsign));
				enmsign += 1f;
			 }
			return null;
		 }
		 /**
		  * Tags are boxed as Float values, and contains compares them by value, so repeated hits
		  * on one fighter add only once.
		  */
		 public void notifyup(float enmsign){
			if (! l1.contains(enmsign)){
				l1.add(enmsign);
				damage += 1f;
			}
		}
	}

	 /**
	  * Tracker on an enemy fighter. Every damage report from the source ship calls notifyup with
	  * this fighter's tag.
	  */
	 public static class Mimikko_advance_listener_ariana_enm implements DamageListener
	 {
		 private ShipAPI ship;
		 private ShipAPI sourseship;
		 private ShipAPI damageship;
		 float enmsign;
		
		 public Mimikko_advance_listener_ariana_enm(ShipAPI sourseship ,ShipAPI ship ,float enmsign)
		 {
			this.sourseship=sourseship;
			this.ship=ship;
			this.enmsign = enmsign;
			
		 }

		 @Override
		 public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result)
		 {
			// Removal on death does not end this call, so the report that carries the killing blow
			// can still be credited.
			if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			if (!(source instanceof ShipAPI)) return;
			damageship = (ShipAPI) source;
			if(sourseship == null) return;
			if (! (damageship == sourseship )) return;

			List<Mimikko_advance_listener_ariana> listeners = sourseship.getListeners(Mimikko_advance_listener_ariana.class);
			if (listeners.isEmpty()) return;
			Mimikko_advance_listener_ariana listener = listeners.get(0);
			// The first report from the source ship adds 1; later ones hit the duplicate check in
			// notifyup.
			listener.notifyup(enmsign);
		 }
	 }

	 /**
	  * Goal listener, with no per-frame hook, that counts non-missile projectile hits on enemy
	  * fighters at least 1500 units from this ship. Its setup and grant check run inside
	  * modifyDamageDealt, so the reward appears only when the ship deals damage.
	  */
	 public static class Mimikko_advance_listener_miruko implements DamageDealtModifier
	 {
		 private ShipAPI ship;
		 PersonAPI p = null;
		boolean init=false;
		float relay=0f;
		float count=0f;
		float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		
		 public Mimikko_advance_listener_miruko(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 /**
		  * Returns null in every case, so damage is never changed.
		  */
		 @Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage , Vector2f point, boolean shieldHit) {
			 if (Global.getCombatEngine() == null) return null;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			 // Setup runs on the first damage event instead of the first frame, so the relation is
			 // read at the first hit.
			 if(!init){
			if (ship.getParentStation()!=null){
					ship.removeListenerOfClass(this.getClass());
					return null;
				}
					relay = p.getRelToPlayer().getRel();
					init =true;
			 	}
			 if (!(target instanceof ShipAPI)) return null;
			 ShipAPI enm = (ShipAPI) target;
			 if(!enm.isFighter()) return null;
			 if (enm.getOwner()!=1) return null;
			 // MissileAPI is a subtype of DamagingProjectileAPI in this API, so missiles must be
			 // excluded before the projectile branch.
			 if (param instanceof BeamAPI) return null;
			 if (param instanceof MissileAPI) return null;
			 if (param instanceof DamagingProjectileAPI){
				 // Squared distance avoids a square root; 1500 squared is 2,250,000.
				 float distance = Misc.getDistanceSq(enm.getLocation(),ship.getLocation());
				 if (distance >= 1500*1500) count +=1f;
			 }
			 // For a relation of 0.4 the threshold is Math.round(150.0) = 150 long-range hits. The
			 // check runs on every damage event, including ones that did not add to the count.
			 if (count>=Math.round(50 + relay*250)){
				p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				addMessage(ship);
				ship.removeListenerOfClass(this.getClass());
			}
			return null;
		 }
	}

	 /**
	  * Goal listener that adds up captain levels of distinct enemy ships this ship destroys. It
	  * grants at Math.round(5 + 25 × relation); for a relation of 0.2 that is 10, for example two
	  * kills of level-5 captains.
	  */
	 public static class Mimikko_advance_listener_yurika implements AdvanceableListener,DamageDealtModifier
	 {
		 private ShipAPI ship;
		 PersonAPI p = null;
		 boolean init=false;
		 float relay=0f;
		 float count=0f;
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		 List<String> l1 = new ArrayList<String>();
		
		 public Mimikko_advance_listener_yurika(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			 if (Global.getCombatEngine() == null) return;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			 if(!init){
			if (ship.getParentStation()!=null){
					ship.removeListenerOfClass(this.getClass());
					return;
			}
				relay = p.getRelToPlayer().getRel();
				init =true;
		 	}
		 	// count grows by the level of each kill, not by 1, so killing high-level captains
		 	// reaches the threshold sooner.
		 	if (count >= Math.round(5 + relay*25)){
				p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				addMessage(ship);
				ship.removeListenerOfClass(this.getClass());
		 	}
		 }
		 @Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			 if (!(target instanceof ShipAPI)) return null;
			 ShipAPI enm =(ShipAPI) target;
			 if (enm.isFighter()) return null;
			 if (enm.isHulk()) return null;
			 if (enm.getOwner()!=1) return null;
			 // Fighters and hulks get no tracker, so only live enemy ships with a hull can add to
			 // the count.
			 if (!enm.hasListenerOfClass(Mimikko_advance_listener_yurika_enm.class)) {
				enm.addListener(new Mimikko_advance_listener_yurika_enm(ship,enm));
			}
			return null;
	 	}
		 /**
		  * The level is added only the first time an id is seen, so repeated reports on the same
		  * wreck add nothing.
		  */
		 public void notifyup (String memberid , float level){
			 if (! l1.contains(memberid)){
				 l1.add(memberid);
				 count += level;
			 }
		}
	}

	 /**
	  * Tracker on an enemy ship that reports the target's id and captain level to the source
	  * ship's yurika listener once the target is dead.
	  */
	 public static class Mimikko_advance_listener_yurika_enm implements DamageListener
	 {
		 private ShipAPI ship;
		 private ShipAPI sourseship;
		 private ShipAPI damageship;
		 String memberid = "";
		 float level = 1f;
		 
		 public Mimikko_advance_listener_yurika_enm(ShipAPI sourseship ,ShipAPI ship)
		 {
			this.sourseship=sourseship;
			this.ship=ship;
			memberid = ship.getFleetMemberId();
			// A ship with no captain, or a captain of level 0, counts as level 1, so every kill
			// adds at least 1.
			if (ship.getCaptain()==null) level = 0;
			else level = ship.getCaptain().getStats().getLevel();
			if (level == 0) level  = 1;
			
		 }

		 @Override
		 public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result)
		 {
			if (!(source instanceof ShipAPI)) return;
			damageship = (ShipAPI) source;
			// Reports that arrive while the target is alive change nothing.
			if (ship.isAlive())	return;
			// When credit is given the tracker stays attached; later hits from sourseship on the
			// wreck are ignored by the id check in notifyup. The tracker only removes itself when another ship
			// damages the dead target.
			if (sourseship != null && damageship == sourseship){
				List<Mimikko_advance_listener_yurika> listeners = sourseship.getListeners(Mimikko_advance_listener_yurika.class);
				if (listeners.isEmpty())return;
				Mimikko_advance_listener_yurika listener = listeners.get(0);
				listener.notifyup(memberid,level);
				return;
			}
			ship.removeListenerOfClass(this.getClass());
		 }
	 }

	 /**
	  * Goal listener that counts hull hits, not shield hits, by the
	  * "mimikko_kasitariri_weapon_shot" projectile on live enemy ships that are not fighters. It
	  * grants at 10 + 40 × relation, with no rounding; for a relation of 0.25 that is 20 hits.
	  */
	 public static class Mimikko_advance_listener_kasutariri implements AdvanceableListener,DamageDealtModifier
	 {
		 private ShipAPI ship;
		 PersonAPI p = null;
		 boolean init=false;
		 float relay=0f;
		 float count=0f;
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		 
		 public Mimikko_advance_listener_kasutariri(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			 if (Global.getCombatEngine() == null) return;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			 if(!init){
			if (ship.getParentStation()!=null){
					ship.removeListenerOfClass(this.getClass());
					return;
			}
				relay = p.getRelToPlayer().getRel();
				init =true;
		 	}
		 	// The threshold is not rounded, so a fractional value such as 10.4 needs 11 hits.
		 	if (count >= 10 + relay*40){
				 p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				 addMessage(ship);
				 ship.removeListenerOfClass(this.getClass());
		 	}
		 }
		 @Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			 if (!(target instanceof ShipAPI)) return null;
			 // Beams and other non-projectile damage are excluded before the spec id is read.
			 if (!(param instanceof DamagingProjectileAPI)) return null;
			 DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
			if (proj.getProjectileSpecId() == null) return null;
			 if (!proj.getProjectileSpecId().contentEquals("mimikko_kasitariri_weapon_shot")) return null;
			 ShipAPI enm =(ShipAPI) target;
			 if (enm.isFighter()) return null;
			 if (enm.isHulk()) return null;
			 if (enm.getOwner()!=1) return null;
			 // A hit with shieldHit set is skipped, so only hits that reach armor or hull add to
			 // the count.
			 if (!shieldHit) count += 1f;
			return null;
	 	}
	}

	 /**
	  * Goal listener that counts hits from four projectile spec ids on enemy ships that are not
	  * fighters, shields included. It grants at 100 + 200 × relation; a relation of 0.5 needs 200
	  * hits.
	  */
	 public static class Mimikko_advance_listener_kasutaria implements AdvanceableListener,DamageDealtModifier
	 {
		 private ShipAPI ship;
		 PersonAPI p = null;
		 boolean init=false;
		 float relay=0f;
		 float count=0f;
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		 
		 public Mimikko_advance_listener_kasutaria(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			 if (Global.getCombatEngine() == null) return;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			 if(!init){
			if (ship.getParentStation()!=null){
					ship.removeListenerOfClass(this.getClass());
					return;
			}
				relay = p.getRelToPlayer().getRel();
				init =true;
		 	}
		 	// The comparison is against an unrounded float, the same as kasutariri's.
		 	if (count >= 100 + relay*200){
				 p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				 addMessage(ship);
				 ship.removeListenerOfClass(this.getClass());
		 	}
		 }
		 @Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			 if (!(target instanceof ShipAPI)) return null;
			 if (!(param instanceof DamagingProjectileAPI)) return null;
			 DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
			if (proj.getProjectileSpecId() == null) return null;
			 // The spec id must match one of the four listed ids exactly, or the hit is ignored.
			 if (!(proj.getProjectileSpecId().contentEquals("mimikko_kasutaria_weapon_shot")
			 || proj.getProjectileSpecId().contentEquals("mimikko_kasutaria_weapon_shot_2")
			 ||proj.getProjectileSpecId().contentEquals("mimikko_kasutaria_weapon_3_proj")
			 ||proj.getProjectileSpecId().contentEquals("mimikko_kasutaria_weapon_4_proj")))return null;
			 ShipAPI enm =(ShipAPI) target;
			 if (enm.isFighter()) return null;
			 if (enm.getOwner()!=1) return null;
			 
			 // There is no hulk check here, so hits on a target that has become a hulk still count
			 // when its owner is still 1.
			 count += 1f;
			return null;
	 	}
	}

	 /**
	  * Goal listener that accumulates time the ship spends phased. It grants at 100 + 200 ×
	  * relation seconds; a relation of 0.5 needs 200 seconds.
	  */
	 public static class Mimikko_advance_listener_cri implements AdvanceableListener
	 {
		 private ShipAPI ship;
		 PersonAPI p = null;
		 boolean init=false;
		 float relay=0f;
		 float time=0f;
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		
		 public Mimikko_advance_listener_cri(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			 if (Global.getCombatEngine() == null) return;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			 if(!init){
			if (ship.getParentStation()!=null){
					ship.removeListenerOfClass(this.getClass());
					return;
			}
				relay = p.getRelToPlayer().getRel();
				init =true;
		 	}
			 // Only frames in which isPhased is true add their frame time; time outside phase is
			 // not counted.
			 if (ship.isPhased()) time += amount;
			 // The count carries over between phase periods, so several short phases add up to the
			 // total.
			 if (time >= 100+relay*200){
				 p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				 addMessage(ship);
				 ship.removeListenerOfClass(this.getClass());
			 }
		 }
	}

	 /**
	  * Goal listener that counts distinct enemy ships destroyed while this ship is the one the
	  * player is piloting. It grants at Math.round(1 + 4 × relation).
	  */
	 public static class Mimikko_advance_listener_kiyo implements AdvanceableListener,DamageDealtModifier
	 {
		 private ShipAPI ship;
		 PersonAPI p = null;
		 boolean init=false;
		 float relay=0f;
		 float count=0f;
		 float mult = (float) Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		 List<String> l1 = new ArrayList<String>();
		 
		 public Mimikko_advance_listener_kiyo(ShipAPI ship)
		 {
			this.ship=ship;
			p =ship.getCaptain();
		 }

		 @Override
		 public void advance(float amount)
		 {
			 if (Global.getCombatEngine() == null) return;
			 if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			 if(!init){
				if (ship.getParentStation()!=null){
 					ship.removeListenerOfClass(this.getClass());
 					return;
				}
					relay = p.getRelToPlayer().getRel();
					init =true;
		 	}
		 	// Counts distinct kills by fleet member id. Repeat damage events from this ship on a
		 	// dead tracked target are ignored.
		 	if (count >= Math.round(1 + relay*4)){
				 p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + 0.01f*mult);
				 addMessage(ship,p);
				 ship.removeListenerOfClass(this.getClass());
		 	}
		 }
		 @Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			 // Trackers are attached only while this ship is the engine's player ship, so kills of
			 // targets first hit while another ship was piloted are not credited to it.
			 if (ship != Global.getCombatEngine().getPlayerShip()) return null;
			 if (target instanceof ShipAPI){
				 ShipAPI enm = (ShipAPI) target;
				 if (enm.isFighter()) return null;
				 if (enm.isHulk()) return null;
				 if (enm.getOwner()!=1) return null;
				 
				 if (!enm.hasListenerOfClass(Mimikko_advance_listener_kiyo_enm.class)) enm.addListener(new Mimikko_advance_listener_kiyo_enm(ship,enm));
				 return null;
			 }
			return null;
	 	}
		 /**
		  * Deduplication is done by the caller, kiyo_enm, which checks and fills l1 before calling
		  * here.
		  */
		 public void notifykill (){
			count += 1;
		}
	}

	 /**
	  * Tracker on an enemy ship that credits the source ship's kiyo listener once, keyed by fleet
	  * member id, after the target is dead.
	  */
	 public static class Mimikko_advance_listener_kiyo_enm implements DamageListener
	 {	
		 private ShipAPI ship;
		 private ShipAPI sourseship;
		 private ShipAPI damageship;
		 String memberid = "";
		 float level = 1f;
		 
		 public Mimikko_advance_listener_kiyo_enm(ShipAPI sourseship ,ShipAPI ship)
		 {
			this.sourseship=sourseship;
			this.ship=ship;
			memberid = ship.getFleetMemberId();
			if (ship.getCaptain()==null) level = 0;
			else level = ship.getCaptain().getStats().getLevel();
			if (level == 0) level  = 1;

		 }
		 @Override
		 public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result)
		 {
			if(!(source instanceof ShipAPI)) return;
			damageship = (ShipAPI) source;
			if (ship.isAlive()) return;
			// Reports from the source ship leave the tracker in place; a report from any other
			// ship on the dead target removes it.
			if (sourseship!=null&&damageship==sourseship){
				List<Mimikko_advance_listener_kiyo> listeners = sourseship.getListeners(Mimikko_advance_listener_kiyo.class);
				if (listeners.isEmpty()) return;
				Mimikko_advance_listener_kiyo listener = listeners.get(0);
				// A repeat report from the source ship finds the id already in l1, so the kill
				// counts once.
				if (! listener.l1.contains(memberid)){
					listener.l1.add(memberid);
					listener.notifykill();
				}
				return;
			}
			// Reached only when the target is dead and the report came from a ship other than the
			// recorded source.
			ship.removeListenerOfClass(this.getClass());
		 }
	 }

	 /**
	  * Posts the ship's captain name and a random line in that captain's colour to the combat
	  * message log.
	  */
	 public static void addMessage(ShipAPI ship){
		String name = ship.getCaptain().getNameString();
		String message =getRandomText(ship.getCaptain().getId());
		Color textColor =getColorWithPerson(ship.getCaptain().getId());
		// The line and colour are worked out before this check, so a missing combat UI only skips
		// the display.
		if (Global.getCombatEngine().getCombatUI()==null) return;
		// The array puts the name and the line in the captain's colour and the ": " separator in
		// the default text colour, with the ship given as the first element.
		Global.getCombatEngine().getCombatUI().addMessage(
								1,
								new Object[]{ship,
										     textColor ,
											   name, 
											   Misc.getTextColor(),
											   ": ",
											   textColor,
											   message,
											  }
							  );                    
	 }
	 /**
	  * Same as the one-argument version but takes the person explicitly, so the name and line come
	  * from that person rather than from ship.getCaptain().
	  */
	 public static void addMessage(ShipAPI ship ,PersonAPI person){
		String name = person.getNameString();
		String message =getRandomText(person.getId());
		Color textColor =getColorWithPerson(person.getId());
		if (Global.getCombatEngine().getCombatUI()==null) return;
		Global.getCombatEngine().getCombatUI().addMessage(
								1,
								new Object[]{ship,
										     textColor ,
											   name, 
											   Misc.getTextColor(),
											   ": ",
											   textColor,
											   message,
											  }
							  );                    
	 }


	/**
	 * Maps a captain id to a message colour. Several ids share one Mimikko_color constant, and any
	 * unlisted id gets white.
	 */
	public static Color getColorWithPerson(String s){
		// White is kept for ids the switch does not match.
		Color c = new Color (255,255,255);
		switch (s){
			case "Mimikko_momona":
				c = Mimikko_color.MIMIKKO_MOMONA;
				break;
			case "Mimikko_nemuri":
				c =	Mimikko_color.MIMIKKO_MOMONA;
				break;
			case "Mimikko_kurumi":
				c = Mimikko_color.MIMIKKO_KURUMI;
				break;
			case "Mimikko_zero":
				c = Mimikko_color.MIMIKKO_ZERO;
				break;
			case "Mimikko_ariana":
				c = Mimikko_color.MIMIKKO_ZERO;
				break;
			case "Mimikko_nonona":
				c = Mimikko_color.MIMIKKO_NONONA;
				break;
			case "Mimikko_yurika":
				c = Mimikko_color.MIMIKKO_YURIKA;
				break;
			case "Mimikko_miruko":
				c = Mimikko_color.MIMIKKO_KASUTARIRI;
				break;
			case "Mimikko_miruku":
				c = Misc.getHighlightColor();
				break;
			case "Mimikko_kasutariri":
				c = Mimikko_color.MIMIKKO_KASUTARIRI;
				break;
			case "Mimikko_kasutaria":
				c = Mimikko_color.MIMIKKO_NONONA;
				break;
			case "Mimikko_cri":
				c = Mimikko_color.MIMIKKO_CRI;
				break;
			case "Mimikko_kiyo":
				c = Mimikko_color.MIMIKKO_KIYO;
				break;
			default:break;
		}
		return c ;
	}

	/**
	 * Builds a picker from the lines listed for the id, each with weight 1, so all lines for that
	 * id are equally likely.
	 */
	private static String  getRandomText(String s){
		String s1 = "";
		// An id with no case leaves the picker empty.
		WeightedRandomPicker<String> picker = new WeightedRandomPicker();
		switch(s){
			case "Mimikko_momona":
				picker.add("阁下阁下！你看！", 1f);
				picker.add("哇！", 1f);
				picker.add("不准靠近阁下！", 1f);
				picker.add("阁下！可以摸摸梦梦奈的头吗！", 1f);
				picker.add("阁下！再多陪梦梦奈玩一会吧！", 1f);
				picker.add("阁下!欸嘿嘿~", 1f);
				break;
			case "Mimikko_nemuri":
				picker.add("有需要帮忙的请好好呼叫奈姆利。", 1f);
				picker.add("阁下还是，摸摸咩咩吧。", 1f);
				picker.add("阁下有什么需要奈姆利做的吗？没有吗？", 1f);
				picker.add("发生什么了，阁下？", 1f);
				picker.add("站久了……腿有点酸……", 1f);
				picker.add("诶？", 1f);
				break;
			case "Mimikko_kurumi":
				picker.add("跨过这道墙壁，如果能一起的话，就好了呢", 1f);
				picker.add("阁下~继续作战也没问题哦！", 1f);
				picker.add("阁下~阁下~", 1f);
				picker.add("阁下！让胡桃再给你变个魔术也行哦！", 1f);
				break;
			case "Mimikko_zero":
				picker.add("阁下，会喜欢零吗？", 1f);
				picker.add("零，会很乖。所以，不要离开。", 1f);
				picker.add("您喜欢着零吗？是……是这样的吧。", 1f);
				picker.add("阁下去哪里，零也想跟着去。", 1f);
				break;
			case "Mimikko_ariana":
				picker.add("请不要对这个区域进行非必要触碰。", 1f);
				picker.add("薄荷，武器库展开。", 1f);
				picker.add("简洁交谈，就好。", 1f);
				picker.add("薄荷，你还习惯这里吗？", 1f);
				break;
			case "Mimikko_nonona":
				picker.add("先让诺诺纳集中一下注意力！", 1f);
				picker.add("阁下有什么事情需要诺诺纳来帮忙吗？", 1f);
				picker.add("阁下等一下想要做什么呢？", 1f);
				picker.add("试验继续！", 1f);
				break;
			case "Mimikko_yurika":
				picker.add("难道说……我太过强盛的魔力扭曲了战局吗？！", 1f);
				picker.add("这是在，挑战魔王大人的权威吗？", 1f);
				picker.add("经验值提升！哈哈哈！", 1f);
				picker.add("黑暗的仆从，现身吧，……后面内容是什么来着？", 1f);
				break;
			case "Mimikko_miruko":
				picker.add("非常感谢这位老铁送上的礼物！耶嘿！", 1f);
				picker.add("让你见识一下超级大主播的超级技术！", 1f);
				picker.add("金牌驾驶员米露可正在将她的敌人打的体无完肤！", 1f);
				picker.add("呼！下次能做的更完美！", 1f);
				break;
			case "Mimikko_miruku":
				picker.add("完美的合作阁下！", 1f);
				picker.add("如果阁下的礼仪能像战斗这么完美就好了...", 1f);
				picker.add("这位客人，除了被打请问还有什么需要吗？", 1f);
				picker.add("完美助手米璐库竭诚为您服务！阁下！", 1f);
				break;
			case "Mimikko_kasutariri":
				picker.add("作为助手，我还有许许多多的不足之处，感谢阁下的谅解和鼓励，我会尽快成长起来的。", 1f);
				picker.add("非常感谢阁下的关心...不过这一切都是我应该做的...阁下无需这样夸奖我...", 1f);
				picker.add("人和人之间思维模式是完全不同的，希望在之后的日子里，我能了解到阁下的更多想法。", 1f);
				picker.add("天堂审判！", 1f);
				break;
			case "Mimikko_kasutaria":
				picker.add("你们...也想要\"奖励\"吗？",1f);
				picker.add("看来你们也是变态呢...不过还是阁下比较温柔",1f);
				picker.add("阁下...想要奖励吗？", 1f);
				picker.add("哦~原来是这样。",1f);
				break;
			case "Mimikko_cri":
				picker.add("很好，很不错！",1f);
				picker.add("我还可以继续，阁下。",1f);
				picker.add("很美妙的旋律。",1f);
				picker.add("旅者可没这么容易被抓住哦！",1f);
				break;
			case "Mimikko_kiyo":
				picker.add("笑容……？像这样吗……？笑容……", 1f);
				picker.add("阁下要再摸一摸我的头吗？没错……这，这个对我来说……就是最棒的礼物了……", 1f);
				picker.add("这个时候，我，我应该做些什么才好……？呜……感，感觉自己脑袋要冒烟了……", 1f);
				picker.add("不管阁下去什么地方，我都想在阁下的身边一直守护着阁下……", 1f);
				break;
			default:break;
		}
	// Exactly one line is drawn per call; calls are independent, so the same line can come up
	// twice in a row.
	s1 = (String) picker.pick();
	// A null pick, as with an id that has no lines, becomes the text "ERROR" instead of a null
	// message.
	if (s1==null) s1 = "ERROR";
	return s1;
	}

}
