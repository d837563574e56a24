/*
 * Mod entry point. At application load it extends special-item parameters with matching industry
 * ids and starts the shader and utility libraries. On each game load it registers the item effect
 * classes, adds an industry option when SIOP is enabled, and runs first-time sector generation
 * along with its scripts and campaign plugin. A second generation stage runs after the new-game
 * time pass. Flags stored in the save's persistent data keep each generation stage to one run per
 * save. It also gives four fighter-bay hulls their own AI and offers a static comparison of hull
 * sizes.
 */
package data.scripts;

import SIOP.IndustryOptionsUtils;
import SIOP.SingleOptionAction;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.ItemEffectsRepo;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.loading.IndustrySpecAPI;

import data.scripts.campaign.combat.AI.Mimikko_zero_fighterbayAI;
import data.scripts.campaign.industry.mmMellystarring;
import data.scripts.campaign.items.Mimikko_rury_specialitem;
import data.scripts.campaign.items.Mimikko_suna_notebook_bio;
import data.scripts.campaign.items.Mimikko_suna_notebook_frm;
import data.scripts.campaign.items.Mimikko_suna_notebook_ore;
import data.scripts.campaign.items.Mimikko_suna_notebook_org;
import data.scripts.campaign.items.Mimikko_suna_notebook_vol;

import org.boxutil.BoxUtilModPlugin;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;

@SuppressWarnings("deprecation")
public class mimikkoModPlugin extends BaseModPlugin {
		
	public static final String MOD_ID = "mimikko";
	/**
	 * Persistent-data keys that mark a save as already generated: the first for onGameLoad, the
	 * second for onNewGameAfterTimePass.
	 */
	public static final String CLASS_MARK = "mimikkoModPlugin";
	public static final String CLASS_MARK_aftersystemcreate = "mimikkoModPlugin2";
	
	/**
	 * This is false only while onNewGame is running onGameLoad, which skips the BarEventManager
	 * call in that case.
	 */
	boolean afterNewGameLoad = true;
	public static boolean NEX() {
		return Global.getSettings().getModManager().isModEnabled("nexerelin");
	}
	
	// Appends the id of every industry carrying a tag that contains the given text to the item's params
	private void addSpecialitemRefit(String itemid, String tag) {
		// Matching is by substring, so any tag containing the text counts, and an industry with
		// two matching tags is appended twice. For example, params "a" plus one industry X tagged
		// "mining" becomes "a, X".
		String specialitem_refit=Global.getSettings().getSpecialItemSpec(itemid).getParams();

        for (IndustrySpecAPI ind : Global.getSettings().getAllIndustrySpecs()) {
        	for(String s : ind.getTags()) {
        		if(s.contains(tag)) specialitem_refit+=(", "+ind.getId());
        	}
        }
        
        Global.getSettings().getSpecialItemSpec(itemid).setParams(specialitem_refit);
	}
	
	@Override
	public void onApplicationLoad() {
		ShaderLib.init();
		if (ShaderLib.areShadersAllowed() && ShaderLib.areBuffersAllowed()) {
		}
		// Calls for the same item build on each other. The purification call appends to the result
		// of the aquaculture call.
		addSpecialitemRefit("mm_rury_specialitem","aquaculture");
		addSpecialitemRefit("mm_rury_specialitem","purification");
		addSpecialitemRefit("mm_suna_notebook_ore","mining");
		addSpecialitemRefit("mm_suna_notebook_vol","mining");
		addSpecialitemRefit("mm_suna_notebook_org","mining");
		addSpecialitemRefit("mm_suna_notebook_frm","farming");
		addSpecialitemRefit("mm_suna_notebook_bio","population");
		if (Global.getSettings().getModManager().isModEnabled("shaderLib")) {
            ShaderLib.init();
            TextureData.readTextureDataCSV("data/config/modFiles/texture_data.csv");
        }
        BoxUtilModPlugin.initPre();
	}

	@Override
	public void beforeGameSave() {
		
	}

	@Override
	public void onNewGame() {
		// onGameLoad runs here with the flag cleared and is then restored, so the new-game path
		// skips the bar event manager step.
		afterNewGameLoad = false;
		onGameLoad(true);
		afterNewGameLoad = true;
	}
	
	@Override
	public void onGameLoad(boolean newGame) {
		// put replaces by id, so registering on every load does not pile up entries. The effects
		// are present in every loaded save.
		ItemEffectsRepo.ITEM_EFFECTS.put("mm_rury_specialitem", new Mimikko_rury_specialitem("mm_rury_specialitem"));
		ItemEffectsRepo.ITEM_EFFECTS.put("mm_suna_notebook_ore", new Mimikko_suna_notebook_ore("mm_suna_notebook_ore"));
		ItemEffectsRepo.ITEM_EFFECTS.put("mm_suna_notebook_vol", new Mimikko_suna_notebook_vol("mm_suna_notebook_vol"));
		ItemEffectsRepo.ITEM_EFFECTS.put("mm_suna_notebook_org", new Mimikko_suna_notebook_org("mm_suna_notebook_org"));
		ItemEffectsRepo.ITEM_EFFECTS.put("mm_suna_notebook_frm", new Mimikko_suna_notebook_frm("mm_suna_notebook_frm"));
		ItemEffectsRepo.ITEM_EFFECTS.put("mm_suna_notebook_bio", new Mimikko_suna_notebook_bio("mm_suna_notebook_bio"));
		

		if(Global.getSettings().getModManager().isModEnabled("SIOP")) {
			SingleOptionAction[] siop = new SingleOptionAction[]{
				new mmMellystarring()
		    };
		    IndustryOptionsUtils.addIndustryOption(false,true,false, siop);
		    
		}
    	// One-time sector generation, marked in the save's persistent data
    	boolean classLoad = false;
    	if (Global.getSector().getPersistentData().containsKey(CLASS_MARK)) {
    		classLoad = (boolean) Global.getSector().getPersistentData().get(CLASS_MARK);
    	}
    	// The flag is written before generation runs. The scripts and the campaign plugin are
    	// added only in this first-time branch.
    	if (!classLoad) {
			Global.getSector().getPersistentData().put(CLASS_MARK, true);
	    	if (NEX()) {
	        	new mimikko_normalnenerate().generate(Global.getSector());
	    	} else {
	    		new mimikko_normalnenerate().generate(Global.getSector());
	    	}
	    	Global.getSector().addScript(new data.scripts.campaign.plugins.camp.relay.Mimikko_dailyevolve());
			Global.getSector().addScript(new data.scripts.campaign.plugins.camp.Mimikko_aiofficerplugin());
			Global.getSector().registerPlugin(new data.scripts.campaign.plugins.camp.Mimikko_aicorecampaingpluginImpl());
	    }
        onDevModeF8Reload();
		
		if (afterNewGameLoad) {
			BarEventManager.getInstance();
		}
	}
	
	@Override
	public void onNewGameAfterProcGen() {
	}
	
	@Override
	public void onDevModeF8Reload() {
	}
	
	@Override
	public void onNewGameAfterTimePass() {
    	boolean classLoad2 = false;
    	// The same one-time guard as in onGameLoad, under its own key, so the second stage runs
    	// independently of the first.
    	if (Global.getSector().getPersistentData().containsKey(CLASS_MARK_aftersystemcreate)) {
    		classLoad2 = (boolean) Global.getSector().getPersistentData().get(CLASS_MARK_aftersystemcreate);
    	}
    	if (!classLoad2) {
    		Global.getSector().getPersistentData().put(CLASS_MARK_aftersystemcreate, true);
    		if (NEX()) {
            	new mimikko_normalnenerate().generate2(Global.getSector());
        	} else {
        		new mimikko_normalnenerate().generate2(Global.getSector());
        	}
    	}
	}
	@Override
	    public PluginPick<ShipAIPlugin> pickShipAI(FleetMemberAPI member, ShipAPI ship) {
		  // Matches on the base hull id, so any variant of these four hulls gets the fighter-bay
		  // AI at the highest priority. Every other hull falls through to the default choice.
		  if(ship.getHullSpec().getBaseHullId().equals("mimikko_zeroship_fighterbay_left1")||ship.getHullSpec().getBaseHullId().equals("mimikko_zeroship_fighterbay_left2")||ship.getHullSpec().getBaseHullId().equals("mimikko_zeroship_fighterbay_right1")||ship.getHullSpec().getBaseHullId().equals("mimikko_zeroship_fighterbay_right2"))  return new PluginPick<ShipAIPlugin>(new Mimikko_zero_fighterbayAI(ship), CampaignPlugin.PickPriority.HIGHEST);
		  return super.pickShipAI(member, ship);
    }
	/**
	 * True only if both entities are live ships and c1 has a strictly higher size rank, from
	 * FIGHTER 0 to CAPITAL_SHIP 4. For example, cruiser against frigate is 3 > 1, which gives
	 * true. Equal sizes give false. A size not listed keeps rank 0.
	 */
	public static boolean mmHullsizeLarger(CombatEntityAPI c1, CombatEntityAPI c2) {
		if(!(c1 instanceof ShipAPI)) return false;
		if(!(c2 instanceof ShipAPI)) return false;
		float f1=0;
		float f2=0;
		ShipAPI s1 = (ShipAPI) c1;
		ShipAPI s2 = (ShipAPI) c2;
		if(!s1.isAlive()||!s2.isAlive())return false;
		switch (s1.getHullSize()) {
			case FIGHTER:
				f1=0;
			break;
			case FRIGATE:
				f1=1;
			break;
			case DESTROYER:
				f1=2;
			break;
			case CRUISER:
				f1=3;
			break;
			case CAPITAL_SHIP:
				f1=4;
			break;
		}
		switch (s2.getHullSize()) {
			case FIGHTER:
				f2=0;
			break;
			case FRIGATE:
				f2=1;
			break;
			case DESTROYER:
				f2=2;
			break;
			case CRUISER:
				f2=3;
			break;
			case CAPITAL_SHIP:
				f2=4;
			break;
		}
     return f1>f2;
	}
}
