/*
 * Adds a hull mod whose ship earns a score from hull damage dealt to enemy ships and turns that
 * damage into temporary armor repair. On creation the ship gets a listener. When it damages an
 * owner-1 ship, that ship gets a second listener. The second listener reports each hull hit back
 * to the attacker's listener, which adds it to the score and spends it healing damaged armor
 * cells. Restored armor is taken back after ten seconds without dealing, taking or repairing
 * damage. Scores persist per fleet member in a shared map that the tooltip reads to show three
 * score thresholds.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.Pair;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_melly_hullmod1 extends BaseHullMod {
	private static final Color JITTER_COLOR = new Color(253, 231, 159);
	private static final Color JITTER_UNDER_COLOR = new Color(253, 231, 159, 155);
	/**
	 * Key under which the single shared render plugin is stored in the combat engine's custom
	 * data, so each ship with this mod reuses one plugin.
	 */
	private static final String pluginlocation = "Mimikko_melly_hullmod1_renderplugin";
	/**
	 * Key in the shared memory map for the score map, which goes from fleet member id to
	 * accumulated hull damage.
	 */
	private static final String dataid = "Mimikko_melly_hullmod1_scorce";

	@Override
	public Color getBorderColor() {
		return Mimikko_color.MIMIKKO_MELLY2;
	}

	public void advanceInCombat(ShipAPI ship, float amount) {
	}

	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// The class check keeps a second listener off the ship if the effects are applied again.
		if (!ship.hasListenerOfClass(Mimikko_melly_hullmod1_listener.class)) {
			ship.addListener(new Mimikko_melly_hullmod1_listener(ship));
		}
	}

	@Override
	public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
	}

	@Override
	public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
	}

	@Override
	public boolean shouldAddDescriptionToTooltip(HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
		return false;
	}

	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width,
			boolean isForModSpec) {
		Mimikko_string.addTooltipsByBuilder2(tooltip,
				Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 1), false);
		// With no ship, limit stays 0, so the percentage below is Math.round of NaN, which Java
		// turns into 0.
		float scorce = 0f;
		float limit = 0f;
		if (ship != null)
			limit = ship.getHullSpec().getHitpoints() / ship.getHullSpec().getRarity();
		if (Global.getSector() != null) {
			if (ship != null && ship.getFleetMemberId() != null) {
				scorce = getscorce(ship);
			}
		}
		List<Mimikko_string.mmTextBuilder2> bs = Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 2);
		// Section 2 highlights the stored score rounded to a whole number.
		bs.get(0).setHighlights(new ArrayList<String>(Arrays.asList("" + Math.round(scorce))));
		Mimikko_string.addTooltipsByBuilder2(tooltip, bs, false);
		bs = Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 3);
		// The first highlight is the score divided by hitpoints over rarity, rounded, with a
		// percent sign appended and not scaled by 100.
		bs.get(0).setHighlights(new ArrayList<String>(Arrays.asList(Math.round(scorce / limit) + "%", "100%")));
		Mimikko_string.addTooltipsByBuilder2(tooltip, bs, false);
		if (ship == null) return;
		boolean belowLimit = false;
		float rare = 1;
		// Tier limits are hitpoints times 10, 30 or 50, divided by rarity, doubled for rare_bp or
		// restricted hulls. For example, 1000 hitpoints, rarity 0.5 and a rare tag give 40000,
		// 120000 and 200000.
		if (ship.getHullSpec().getTags().contains("rare_bp") || ship.getHullSpec().getTags().contains("restricted")) rare *= 2f;
		limit = ship.getHullSpec().getHitpoints()*10 / ship.getHullSpec().getRarity() * rare;
		belowLimit = !(scorce >= limit);
		if (belowLimit) {
			bs = Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 7);
			bs.get(0).setHighlights(new ArrayList<String>(Arrays.asList("" + Math.round(limit))));
			Mimikko_string.addTooltipsByBuilder2(tooltip, bs, false);
		}
		// belowLimit is passed for each tier section, and section 7 shows the score still required
		// whenever a tier is not reached.
		Mimikko_string.addTooltipsByBuilder2(tooltip,
				Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 4), belowLimit);
		limit = ship.getHullSpec().getHitpoints()*30 / ship.getHullSpec().getRarity()* rare;
		belowLimit = !(scorce >= limit);
		if (belowLimit) {
			bs = Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 7);
			bs.get(0).setHighlights(new ArrayList<String>(Arrays.asList("" + Math.round(limit))));
			Mimikko_string.addTooltipsByBuilder2(tooltip, bs, false);
		}
		Mimikko_string.addTooltipsByBuilder2(tooltip,
				Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 5), belowLimit);
		limit = ship.getHullSpec().getHitpoints()*50 / ship.getHullSpec().getRarity()* rare;
		belowLimit = !(scorce >= limit);
		if (belowLimit) {
			bs = Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 7);
			bs.get(0).setHighlights(new ArrayList<String>(Arrays.asList("" + Math.round(limit))));
			Mimikko_string.addTooltipsByBuilder2(tooltip, bs, false);
		}
		Mimikko_string.addTooltipsByBuilder2(tooltip,
				Mimikko_string.addHullmodDesc(this.getClass().getSimpleName(), 6), belowLimit);
	}

	/**
	 * Draws afterimage sprites for every ship under one shared instance, dropping each entity once
	 * its shouldrender flag turns false.
	 */
	public static class Mimikko_melly_hullmod1_renderplugin extends BaseCombatLayeredRenderingPlugin {

		public boolean should_exexpired = false;
		public Color color_1 = new Color(255, 255, 255, 255);
		private CombatEngineAPI engine = null;
		/**
		 * The constructor registers itself in the engine's custom data, and the listener checks
		 * that key to avoid adding a second plugin.
		 */
		public Mimikko_melly_hullmod1_renderplugin() {
			this.layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
			engine = Global.getCombatEngine();
			if (engine != null) {
				engine.getCustomData().put(pluginlocation, this);
			}
		}

		List<Mimikko_tools.renderEntity> entities = new ArrayList<Mimikko_tools.renderEntity>();

		public void addRenderentity(Mimikko_tools.renderEntity newe) {
			entities.add(newe);
		}

		/**
		 * The engine is captured at construction, so a null engine marks the plugin expired rather
		 * than retrying.
		 */
		public boolean shouldPause() {
			if (engine == null) {
				this.should_exexpired = true;
				return true;
			}
			if (engine.isPaused()) return true;
			return false;
		}

		@Override
		public float getRenderRadius() {
			// An unbounded radius keeps the engine from culling the plugin, since its entities can
			// be anywhere on the map.
			return Float.MAX_VALUE;
		}

		@Override
		public boolean isExpired() {
			return this.should_exexpired;
		}

		@Override
		public void advance(float amount) {
			if (shouldPause()) return;
			// Entities that stopped rendering are left out of the rebuilt list, which is how they
			// are discarded.
			if (!entities.isEmpty()) {
				List<Mimikko_tools.renderEntity> temp = new ArrayList<Mimikko_tools.renderEntity>();
				for (Mimikko_tools.renderEntity entity : entities) {
					if (entity.shouldrender) {
						entity.advance(amount);
						temp.add(entity);
					}
				}
				entities = temp;
			}
		}

		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {
			if (!this.entities.isEmpty()) {
				for (Mimikko_tools.renderEntity entity : entities) {
					SpriteAPI s = entity.s;
					s.setAdditiveBlend();
					s.setAlphaMult(entity.alpha);
					s.setColor(entity.color);
					s.setAngle(entity.facing);
					s.renderAtCenter(entity.getRenderlocation().x, entity.getRenderlocation().y);
				}
			}
		}
	}

	/**
	 * Spawns one additive sprite copy of the hull at the ship's center, tinted with the jitter
	 * color.
	 */
	private static void addAfterimage(ShipAPI ship) {
		var entity = new Mimikko_tools.renderEntity(
				Global.getSettings().getSprite(ship.getHullSpec().getSpriteName()), 0.1f, 0f, 0.5f, 0.3f);
		entity.location = new Vector2f(ship.getShieldCenterEvenIfNoShield());
		// The 90-degree offset turns the ship's heading into the rotation used for its hull
		// sprite.
		entity.facing = ship.getFacing() - 90f;
		entity.color = JITTER_COLOR;
		entity.advance(0.0001f);
		// This relies on the listener constructor having already created and registered the plugin
		// under pluginlocation.
		var plugin = (Mimikko_melly_hullmod1_renderplugin) Global.getCombatEngine()
				.getCustomData().get(pluginlocation);
		plugin.addRenderentity(entity);
	}

	/**
	 * Reads the stored score for the ship's fleet member and returns 0 outside a campaign sector,
	 * without a fleet member id, or without an entry yet.
	 */
	private static float getscorce(ShipAPI ship) {
		float scorce = 0f;
		if (Global.getSector() == null) {
			return scorce;
		}
		if (ship.getFleetMemberId() != null) {
			var memory = Mimikko_tools.getmmMemoryMap();
			var scoreMap = new HashMap<String, Float>();
			// The score map is created on first access, so later reads and writes share one
			// instance.
			if (!memory.containsKey(dataid)) {
				memory.put(dataid, scoreMap);
			} else {
				scoreMap = (HashMap<String, Float>) memory.get(dataid);
			}

			if (scoreMap.get((ship.getFleetMemberId())) != null) {

				scorce = scoreMap.get(ship.getFleetMemberId());

			}
		}
		return scorce;
	}

	/**
	 * Tracks this ship's score and runs its combat effects each frame. It also restores armor from
	 * damage reported by enemy listeners and later takes that armor back.
	 */
	public static class Mimikko_melly_hullmod1_listener implements AdvanceableListener, DamageDealtModifier, DamageTakenModifier {
		protected ShipAPI ship;
		float scorce = 0f;
		/**
		 * The three level flags gate the effects in advance; they start true and nothing shown
		 * clears them.
		 */
		boolean level1 = true;
		Vector2f jitterlevel = new Vector2f(0, 0);
		boolean level2 = true;
		boolean level3 = true;

		/**
		 * Writes the in-memory score back to the shared map under the fleet member id, creating
		 * the map if needed.
		 */
		private void updatescorce() {
			if (Global.getSector() == null) {
				return;
			}
			if (ship.getFleetMemberId() != null) {
				var memory = Mimikko_tools.getmmMemoryMap();
				var scoreMap = new HashMap<String, Float>();
				if (!memory.containsKey(dataid)) {
					memory.put(dataid, scoreMap);
				} else {
					scoreMap = (HashMap<String, Float>) memory.get(dataid);
				}
				scoreMap.put(ship.getFleetMemberId(), scorce);

			}
		}

		private void notifydamage(float damage) {
			scorce += damage;
		}

		public Mimikko_melly_hullmod1_listener(ShipAPI ship) {
			this.ship = ship;
			// Starting from the stored value lets the score build up across battles.
			scorce = getscorce(ship);
			if (Global.getCombatEngine() != null && !Global.getCombatEngine().getCustomData().containsKey(pluginlocation)) {
				var plugin = new Mimikko_melly_hullmod1_renderplugin();
				Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
			}
		}

		/**
		 * The afterimage timer fires every 0.1 seconds; the enemy-count timer fires every second.
		 */
		IntervalUtil afterimageinter = new IntervalUtil(0.1f, 0.1f);
		IntervalUtil checkenm = new IntervalUtil(1f, 1f);
		float speedeffect = 0f;

		public void advance(float amount) {
			if (Global.getCombatEngine() == null) return;
			if (Global.getCombatEngine().isPaused()) return;
			// Removing the listener here does not stop the rest of this frame's code from running.
			if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());
			if (level1) {
				repairWeapons(ship);
				// jitterlevel is filled by Mimikko_tools.setflash, and its y component divided by
				// 8 sets the jitter intensity.
				Mimikko_tools.setflash(1, 2f, 0.5f, jitterlevel);
				ship.setJitter(this, JITTER_COLOR, jitterlevel.y / 8f, 4, 0F, 1f);
				ship.setJitterUnder(this, JITTER_UNDER_COLOR, jitterlevel.y / 8f, 4, 3, 5f);
			}
			if (level2) {
				checkenm.advance(amount);
				if (checkenm.intervalElapsed()) {
					speedeffect = checkEnmTarget(ship);
					// Using a fixed modifier id means each new flat bonus replaces the previous
					// one rather than stacking.
					ship.getMutableStats().getMaxSpeed().modifyFlat(this.getClass().getSimpleName(), speedeffect);
				}
			}
			if (level3) {

				this.afterimageinter.advance(amount);
				if (afterimageinter.intervalElapsed()) {
					addAfterimage(ship);
				}
				// Damaged armor cells are rescanned once per second, so a repair picks from the
				// latest scan.
				armrefit.advance(amount);
				if (armrefit.intervalElapsed()) {
					callRefitHittedArm();
				}
				// arminterv counts down from 10 and is reset by dealing, taking or repairing
				// damage. Once it reaches 0, the restored armor is removed.
				this.arminterv -= amount;
				if (arminterv <= 0) callArmLose();
			}
			// Once the battle has a winner, the score is saved on every following frame.
			if (Global.getCombatEngine().getWinningSideId() != -1) updatescorce();
		}

		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
				boolean shieldHit) {
			// Only non-fighter owner-1 ships get the enemy listener, so hits on other targets
			// never feed the score.
			if (target.getOwner() == 1) {
				if (target instanceof ShipAPI) {
					arminterv = 10f;
					var enmship = (ShipAPI) target;
					if (enmship.isFighter()) return null;

					if (!enmship.hasListenerOfClass(Mimikko_melly_hullmod1_listener_enm.class)) {
						enmship.addListener(new Mimikko_melly_hullmod1_listener_enm(enmship));
					}
				}
			}
			return null;
		}

		/**
		 * Taking damage also postpones the loss of repaired armor.
		 */
		public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
				boolean shieldHit) {
			this.arminterv = 10f;
			return null;
		}
		List<WeaponAPI> hardpoints = new ArrayList<WeaponAPI>();

		// Collects the hardpoint weapons once, then keeps them repaired every frame
		private void repairWeapons(ShipAPI ship) {
			// The first call only collects hardpoints, so repairs begin on the next frame. With no
			// hardpoints, collection reruns every frame.
			if (hardpoints.isEmpty()) {
				for (WeaponAPI w : ship.getAllWeapons()) {
					if (w.getSlot().isHardpoint()) {
						hardpoints.add(w);
					}
				}
			} else {
				for (WeaponAPI w : hardpoints) {
					w.setCurrHealth(100000f);
					w.repair();
				}
			}

		}

		/**
		 * Gives 5 speed for each non-fighter owner-1 ship targeting this ship, capped at 10 ships.
		 * For example, 3 ships give 15 and 12 ships give 50.
		 */
		private float checkEnmTarget(ShipAPI ship) {
			float effect = 0f;
			for (var enemy : Global.getCombatEngine().getShips()) {
				if (enemy.getOwner() != 1) continue;
				if (enemy.getHullSize().equals(ShipAPI.HullSize.FIGHTER)) continue;
				if (enemy.getShipTarget() == ship) effect += 1;
			}
			if (effect >= 10) effect = 10;
			return effect * 5f;
		}
		/**
		 * armmap records how much armor each cell has received since the last loss, so callArmLose
		 * can subtract exactly that amount.
		 */
		float arminterv = 10f;
		List<Pair<Integer, Integer>> hittedarm = new ArrayList<Pair<Integer, Integer>>();
		IntervalUtil armrefit = new IntervalUtil(1f, 1f);
		HashMap<Pair<Integer, Integer>, Float> armmap = new HashMap<Pair<Integer, Integer>, Float>();

		/**
		 * Rebuilds the list of armor cells below maximum, which callRepairArm draws from.
		 */
		private void callRefitHittedArm() {
			var grid = ship.getArmorGrid();
			int gridWidth = grid.getGrid().length;
			int gridHeight = grid.getGrid()[0].length;
			List<Pair<Integer, Integer>> hitList = new ArrayList<Pair<Integer, Integer>>();
			for (int i = 0; i < gridWidth; i++) {
				for (int j = 0; j < gridHeight; j++) {

					if (!(grid.getArmorValue(i, j) >= grid.getMaxArmorInCell())) {
						hitList.add(new Pair<Integer, Integer>(i, j));
					}
				}
			}
			hittedarm = hitList;
		}

		/**
		 * Heals the damaged cells recorded by the last scan. Each call picks a random cell, fills
		 * it by up to heal, and recurses with the remainder until heal runs out or no recorded
		 * cell remains.
		 */
		public void callRepairArm(float arm) {

			if (hittedarm.isEmpty()) {
				return;
			}
			this.arminterv = 10f;
			// Truncation to an int means 37.8 damage heals 37.
			float heal = (int) arm;
			if (Global.getSettings().isDevMode()) {
				Global.getLogger(this.getClass()).info("heal:" + heal);
			}
			WeightedRandomPicker<Pair<Integer, Integer>> hittedarmw = new WeightedRandomPicker<Pair<Integer, Integer>>();
			hittedarmw.addAll(hittedarm);
			if (Global.getSettings().isDevMode()) {
				Global.getLogger(this.getClass()).info("hitted:" + hittedarm.size());
			}
			var pos = hittedarmw.pick();
			var grid = ship.getArmorGrid();
			float armvalue = grid.getArmorValue(pos.one, pos.two);
			// A cell that filled since the scan is dropped from the list and the full amount is
			// retried on another cell.
			if (armvalue == grid.getMaxArmorInCell()) {
				hittedarm.remove(pos);
				callRepairArm(heal);
				return;
			}
			if (Global.getSettings().isDevMode()) {
				Global.getLogger(this.getClass()).info("armvalue:" + armvalue);
			}
			// For example, heal 50 on a cell at 80 of 100 restores 20 and recurses with 30.
			float repairto = Math.min(armvalue + heal, grid.getMaxArmorInCell());
			grid.setArmorValue(pos.one, pos.two, repairto);
			Global.getCombatEngine().addFloatingDamageText(grid.getLocation(pos.one, pos.two),
					repairto - armvalue, JITTER_COLOR, ship, ship);
			heal -= (repairto - armvalue);
			if (Global.getSettings().isDevMode()) {
				Global.getLogger(this.getClass()).info("afterheal:" + heal);
			}
			if (armmap.get(pos) != null) {
				float vel = armmap.get(pos);
				armmap.put(pos, vel + (repairto - armvalue));
			} else armmap.put(pos, repairto - armvalue);
			if (heal > 0) {
				callRepairArm(heal);
				return;
			}
			// Only the call that spends the last of the heal syncs the ship with its armor grid.
			ship.syncWithArmorGridState();
		}

		// Takes back the armor restored since the ship last dealt or took damage
		public void callArmLose() {
			// Each recorded cell loses its restored amount, clamped at 0, shown as gray floating
			// text, and then the record is cleared.
			if (armmap.isEmpty()) return;
			for (var pos : armmap.keySet()) {
				var val = armmap.get(pos);
				var grid = ship.getArmorGrid();
				float now = grid.getArmorValue(pos.one, pos.two);
				grid.setArmorValue(pos.one, pos.two, Math.max(now - val, 0));
				Global.getCombatEngine().addFloatingDamageText(grid.getLocation(pos.one, pos.two), val,
						Misc.getGrayColor(), ship, ship);
			}
			armmap.clear();
		}
	}

	/**
	 * Attached to enemy ships. It forwards hull damage dealt by any ship carrying the main
	 * listener back to that listener.
	 */
	public static class Mimikko_melly_hullmod1_listener_enm implements AdvanceableListener, DamageListener {
		protected ShipAPI ship;
		public final static String id = "Mimikko_melly_hullmod1_listener_enm";

		public Mimikko_melly_hullmod1_listener_enm(ShipAPI ship) {
			this.ship = ship;
		}

		public void advance(float amount) {
			if (Global.getCombatEngine() == null) return;

		}

		/**
		 * The first main listener on the attacking ship gets the damage both as score and as armor
		 * repair.
		 */
		public void notifyHitted(ShipAPI ship, float damage) {
			List<Mimikko_melly_hullmod1_listener> listeners = ship
					.getListeners(Mimikko_melly_hullmod1_listener.class);
			if (listeners.isEmpty()) return;
			var listener = listeners.get(0);
			listener.notifydamage(damage);
			listener.callRepairArm(damage);
		}

		public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
			// The listener removes itself once the enemy ship is dead or a hulk.
			if (!ship.isAlive() || ship.isHulk()) {
				ship.removeListenerOfClass(this.getClass());
				return;
			}

			// Damage that reaches only shields or armor is ignored, so only hull damage earns
			// score and repair.
			if (result.getDamageToHull() <= 0) return;
			if (source instanceof ShipAPI) {
				var sourceship = (ShipAPI) source;
				notifyHitted(sourceship, result.getDamageToHull());
			}

		}
	}
}
