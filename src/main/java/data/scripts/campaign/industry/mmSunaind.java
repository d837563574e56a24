/*
 * Runs a colony industry that can be built and kept working only under the admin whose id is
 * "Mimikko_suna". It supplies food, demands crew and the raw goods that match the planet's
 * resource conditions, forces a waystation, and multiplies combat fleet size and incoming
 * immigration weight by zero. After construction ends, advance() reuses the inherited
 * build/upgrade fields as a research timer of FINISH days, fed by PRODUCTIVE_PROGRESS, for as long
 * as any condition in conditionlist is present. Each time the timer completes,
 * finishBuildingOrUpgrading() draws a notebook special item weighted by those conditions, puts it
 * into storage and posts a message. The flags finishbuilding and PRODUCTIVE_KEY decide whether
 * each overridden hook behaves as construction or as research, so advance() sets them before it
 * calls the base advance.
 */
package data.scripts.campaign.industry;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Conditions;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.impl.campaign.ids.Submarkets;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.intel.MessageIntel;
import com.fs.starfarer.api.impl.campaign.population.PopulationComposition;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.Pair;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

//殖民星球的研究产业
public class mmSunaind extends BaseIndustry implements MarketImmigrationModifier {
	/**
	 * getUpkeepPenalty multiplies a deficit's unit count by this, so a shortfall of 3 units gives
	 * a penalty of 0.3.
	 */
	public static float UPKEEP_MULT_PER_DEFICIT = 0.1f;
	public static float ALPHA_CORE_ACCESSIBILITY = 0.2f;
    //每次研究需要的时间 天
	private float FINISH =  30 * 24f;
	//研究速度倍率
	private float PRODUCTIVE_SPEED = 1f;
    //进度计算
	private float PRODUCTIVE_PROGRESS = 0f;
	//研究状态
	private boolean PRODUCTIVE_KEY = false;
	//研究到的物品
	private String ITEM_NAME = "";

	public boolean isAvailableToBuild() {
		// Compares the current admin's id in full, so building becomes impossible as soon as a
		// different admin takes over.
		return market.getAdmin().getId().contentEquals("Mimikko_suna");
	}


	@Override
	public String getUnavailableReason() {
		if (!market.getAdmin().getId().contentEquals("Mimikko_suna")) return "只能由 苏纳 主持建造";
		// An empty reason is returned when the admin matches, since nothing blocks construction
		// then.
		return "";
	}


	public boolean showWhenUnavailable() {
		// The industry is listed in the build menu, even when it cannot be built, only if the
		// helper finds a person with this id in the sector.
		PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_suna", Global.getSector());
		if (p == null) return false;

		return true;
	}


	@Override
	public boolean isFunctional() {
		if (isDisrupted()) return false;

		// Losing the required admin switches off every effect, because apply() unapplies whenever
		// this method returns false.
		if (!market.getAdmin().getId().contentEquals("Mimikko_suna")) return false;
		// The research timer sets the inherited building flag, so isUpgrading() reporting true
		// during research keeps the industry functional while the timer runs.
		return !isBuilding() || isUpgrading();
	}

    //状态判断
	private boolean isProducing() {
		if (!isFunctional()) return false;
		// Production here requires both a functional industry and the habitable condition.
		if(market.hasCondition(Conditions.HABITABLE)) return true;
		return false;
	}

	@Override
	public void apply() {
		super.apply(true);
		
		String desc = getNameForModifier();

			// Food supply equals market size, so a size-4 colony supplies 4 food, and crew demand
			// is a flat 2.
			supply(Commodities.FOOD, market.getSize());
			demand(Commodities.CREW, 2);
			// Each resource family on the planet (rare ore, ore, farmland, organics, volatiles)
			// demands 2 units of its commodity; farmland therefore adds a food demand on top of
			// the food this industry supplies.
			for(MarketConditionAPI con : market.getConditions()){
				if( con.getId().contentEquals("rare_ore_ultrarich")
					|| con.getId().contentEquals("rare_ore_rich")
					|| con.getId().contentEquals("rare_ore_abundant")
					|| con.getId().contentEquals("rare_ore_moderate")
					|| con.getId().contentEquals("rare_ore_sparse")
				)demand(Commodities.RARE_ORE, 2);

				if( con.getId().contentEquals("ore_ultrarich")
					|| con.getId().contentEquals("ore_rich")
					|| con.getId().contentEquals("ore_abundant")
					|| con.getId().contentEquals("ore_moderate")
					|| con.getId().contentEquals("ore_sparse")
				)demand(Commodities.ORE, 2);

				if(con.getId().contentEquals("farmland_bountiful")
				|| con.getId().contentEquals("farmland_rich")
				|| con.getId().contentEquals("farmland_adequate")
				|| con.getId().contentEquals("farmland_poor")
				)demand(Commodities.FOOD, 2);

				if(con.getId().contentEquals("organics_plentiful")
				|| con.getId().contentEquals("organics_abundant")
				|| con.getId().contentEquals("organics_common")
				|| con.getId().contentEquals("organics_trace")
				)demand(Commodities.ORGANICS, 2);

				if(con.getId().contentEquals("volatiles_plentiful")
				|| con.getId().contentEquals("volatiles_abundant")
				|| con.getId().contentEquals("volatiles_diffuse")
				|| con.getId().contentEquals("volatiles_trace")
				)demand(Commodities.VOLATILES, 2);
			}

		// Supply and demand are set up first and then cleared when not functional, so a
		// non-working industry ends up with no supply and none of the market effects below.
		if (!isFunctional()) {
			supply.clear();
			unapply();
		} else {
			market.setHasWaystation(true);
			// A multiplier of 0 removes the market's combat fleet size contribution for as long as
			// the industry is applied.
			market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT).modifyMult(getModId(0), 0f, desc);
		}
	}
	
	public void modifyIncoming(MarketAPI market, PopulationComposition incoming) {
		// Multiplying the incoming weight by 0 cancels any immigration the market would draw.
		incoming.getWeight().modifyMult(getModId(0), 0f);
	}
	
	@Override
	public void unapply() {
		super.unapply();

		// Undoes both market effects from apply(), using the same mod id as the fleet-size
		// multiplier so that exactly that entry is removed.
		market.setHasWaystation(false);

		market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT).unmodify(getModId(0));
		// The immigration modifier added in apply() is removed here.
		market.removeTransientImmigrationModifier(this);
	}

	// 建设进度
	@Override
	public String getBuildOrUpgradeProgressText() {
		if(!finishbuilding)
		{
			super.getBuildOrUpgradeProgressText();
		}
		// During research the text shows progress against FINISH: 360 of 720 days displays as 50%.
		if (PRODUCTIVE_KEY) {
			return "当前进度: " + (int)((PRODUCTIVE_PROGRESS / FINISH) * 100f) + "%";
		} else return super.getBuildOrUpgradeProgressText();
	}

	@Override
	public float getBuildOrUpgradeProgress() {
		if(!finishbuilding)
		{
			super.getBuildOrUpgradeProgress();
		}
		// During research buildTime is FINISH and buildProgress mirrors PRODUCTIVE_PROGRESS, so
		// this fraction, capped at 1, becomes the research bar.
		return Math.min(1, (this.buildProgress) / buildTime);
	}

	@Override
	public boolean isUpgrading() {
		// Reporting an upgrade while research is active is what lets isFunctional() stay true
		// during the timer.
		if (PRODUCTIVE_KEY)
		{
			return true;
		}
		super.isUpgrading();
		return false;
	}

	/**
	 * Set once the first construction has ended, and never cleared in this class; it routes the
	 * build hooks to research behaviour from then on.
	 */
	boolean finishbuilding = false;

	@Override
	public void advance(float amount) {

		// Construction counts as finished on the first tick that buildProgress is at or below zero
		// while the industry is functional.
		if(!finishbuilding && buildProgress <=0 && isFunctional())
		{
			finishbuilding = true;
		}
		if (finishbuilding && isFunctional()) {
			boolean key = false;
			for(MarketConditionAPI con : market.getConditions()){
				// Research is active if at least one market condition appears in conditionlist; a
				// planet with none of them produces nothing.
				if (conditionlist.contains(con.getId())) {
					key = true;
				}
			}
			PRODUCTIVE_KEY = key;
		} else PRODUCTIVE_KEY = false;

		if (!isFunctional()) {
			PRODUCTIVE_KEY = false;
		}

		if (PRODUCTIVE_KEY) {
			// The timer is started only when not already building, so progress is not reset on
			// every tick.
			if (!building) startUpgrading();

			float effectmult = 1f; //研究速度系数
			float effectflat = 0f; //研究加速系数
			//AI核心对研究速度的影响
			if(aiCoreId != null) {
				// AI core multipliers: alpha ×2, beta ×1.5, gamma ×1.2; without a core the factor
				// stays 1.
				if (aiCoreId.contentEquals(Commodities.ALPHA_CORE)) effectmult *= 2f;
				if (aiCoreId.contentEquals(Commodities.BETA_CORE)) effectmult *= 1.5f;
				if (aiCoreId.contentEquals(Commodities.GAMMA_CORE)) effectmult *= 1.2f;
			}
			//星球对研究速度的影响
			int size = (int) market.getSize();
            //星球规模越大研究越慢，6级及以上无法研究
			if(size >= 6) effectmult *= 0f;
			// Size 6 or more stops research entirely, and sizes below 3 match no branch and keep a
			// factor of 1.
			if(size == 5) effectmult *= 0.3f;
			if(size == 4) effectmult *= 0.5f;
			if(size == 3) effectmult *= 1f;
            //人物关系对研究速度的影响
			PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_suna", Global.getSector());
			if (p != null) {
				// The relation to the player ranges from -1 to 1, giving a factor between 0.5 and
				// 1.5; a relation of 0.4 gives 1.2.
				effectmult *= 1 + 0.5f * p.getRelToPlayer().getRel();
			}

			//增产效果
			for(MarketConditionAPI con : market.getConditions()){
				// Ore and rare ore are checked as separate conditions, so a planet with both gains
				// 0.5 for each.
				if( con.getId().contentEquals("rare_ore_ultrarich")
				|| con.getId().contentEquals("ore_ultrarich")
				|| con.getId().contentEquals("rare_ore_rich")
				|| con.getId().contentEquals("ore_rich")
				|| con.getId().contentEquals("rare_ore_abundant")
				|| con.getId().contentEquals("ore_abundant")
				|| con.getId().contentEquals("rare_ore_moderate")
				|| con.getId().contentEquals("ore_moderate")
				|| con.getId().contentEquals("rare_ore_sparse")
				|| con.getId().contentEquals("ore_sparse")
				) effectflat += 0.5f;

				if(con.getId().contentEquals("farmland_bountiful")
				|| con.getId().contentEquals("farmland_rich")
				|| con.getId().contentEquals("farmland_adequate")
				|| con.getId().contentEquals("farmland_poor")
				) effectflat += 0.5f;

				if(con.getId().contentEquals("organics_plentiful")
				|| con.getId().contentEquals("organics_abundant")
				|| con.getId().contentEquals("organics_common")
				|| con.getId().contentEquals("organics_trace")
				) effectflat += 0.5f;

				if(con.getId().contentEquals("volatiles_plentiful")
				|| con.getId().contentEquals("volatiles_abundant")
				|| con.getId().contentEquals("volatiles_diffuse")
				|| con.getId().contentEquals("volatiles_trace")
				) effectflat += 0.5f;
			}

			// Converting the frame time to days keeps the rate at "progress days per game day",
			// whatever the time speed.
			float days = Global.getSector().getClock().convertToDays(amount);

			// Example: alpha core, size 4, relation 0.4 and two resource conditions give
			// effectflat 1.0 and effectmult 2 × 0.5 × 1.2 = 1.2, so progress grows 2.4 per day and
			// 720 days of work take 300 days.
			PRODUCTIVE_PROGRESS += (1 + effectflat) * days * effectmult;

			// Stored only for the tooltip, which shows the last computed rate, 2.40 in the example
			// above.
			PRODUCTIVE_SPEED = (1 + effectflat) * effectmult;

			// Copying into buildProgress makes the inherited build fields, which are compared
			// against buildTime, follow research progress.
			buildProgress = PRODUCTIVE_PROGRESS;
		}

		super.advance(amount);
	}

	public void startUpgrading() {
		building = true;
		buildProgress = 0f;
		// The upgrade id is this industry's own id, so the "upgrade" returns the same industry
		// instead of changing its type.
		upgradeId = getId();
		// buildProgress is zeroed here, but PRODUCTIVE_PROGRESS is not, so a timer that restarts
		// continues from the research already done.
		buildTime = FINISH;
	}

	@Override
	public void finishBuildingOrUpgrading() {
		// Until first construction is flagged as done, completion is handled entirely by the base
		// class.
		if(!finishbuilding)
		{
			super.finishBuildingOrUpgrading();
			return;
		}

		// Clearing building lets the next advance() start a new research cycle; buildTime 1 keeps
		// the progress fraction bounded until then.
		if (PRODUCTIVE_KEY) {
			building = false;
			buildProgress = 0f;
			buildTime = 1f;
			// This call also resets PRODUCTIVE_PROGRESS, and it sets ITEM_NAME before the message
			// below reads it.
			addRamdomProductionBaseonCondition(market);
			sendBuildOrUpgradeMessage();
		} else super.finishBuildingOrUpgrading();
	}

	protected void sendBuildOrUpgradeMessage() {
		// Messages are posted only for player-owned markets.
		if (market.isPlayerOwned()) {

			MessageIntel intel;
			intel = new MessageIntel(getCurrentName() + " at " + market.getName(),
					Misc.getBasePlayerColor());

			// The construction message uses the faction crest; the research message names the
			// granted item and uses the admin's portrait when that person exists.
			if(!finishbuilding)
			{
				intel.addLine("    - 完成建设");
				intel.setIcon(Global.getSector().getPlayerFaction().getCrest());
			}else{
				intel.addLine("    - 完成研究");
				intel.addLine("    - " + ITEM_NAME + " 添加至库存");
			PersonAPI p = Mimikko_tools.getAdmWithID("Mimikko_suna", Global.getSector());
			if (p != null) {
				intel.setIcon(p.getPortraitSprite());
			} else {
				intel.setIcon(Global.getSector().getPlayerFaction().getCrest());
				}
			}
			intel.setSound(BaseIntelPlugin.getSoundStandardUpdate());
			Global.getSector().getCampaignUI().addMessage(intel, CommMessageAPI.MessageClickAction.COLONY_INFO, market);
		}
	}
	public boolean canImprove() {
		return false;
	}
	@Override
	public boolean canBeDisrupted() {
		// Returning false keeps disruptions away from this industry, though isFunctional() still
		// checks isDisrupted().
		return false;
	}

    //研究条件组
	public ArrayList<String> conditionlist = new ArrayList<>(Arrays.asList(
		"inimical_biosphere", 
			"farmland_bountiful", "farmland_rich", "farmland_adequate", "farmland_poor", 
			"organics_plentiful", "organics_abundant", "organics_common", "organics_trace",
			"volatiles_plentiful", "volatiles_abundant", "volatiles_diffuse", "volatiles_trace", 
			"rare_ore_ultrarich","ore_ultrarich",
			"rare_ore_rich","ore_rich",
			"rare_ore_abundant","ore_abundant",
			"rare_ore_moderate","ore_moderate",
			"rare_ore_sparse","ore_sparse"));

	private void addRamdomProductionBaseonCondition(MarketAPI targetMarket) {
		// Research progress restarts from zero for the next cycle.
		PRODUCTIVE_PROGRESS = 0f;

		WeightedRandomPicker<String> picker = new WeightedRandomPicker<String>();
		//星球原始条件确认
		for(MarketConditionAPI con : targetMarket.getConditions()){

			// Leaner deposits weigh more: farmland_poor adds 4 and ore_sparse adds 5, so on a
			// planet with only those two the ore notebook comes up with chance 5/9; ore and rare
			// ore each add their own "ore" entry.
			switch(con.getId()){
				case "inimical_biosphere":
					picker.add("biosphere", 2f);
					break;
				case "farmland_bountiful":
					picker.add("framland", 1f);
					break;
				case "farmland_rich":
					picker.add("framland", 2f);
					break;
				case "farmland_adequate":
					picker.add("framland", 3f);
					break;
				case "farmland_poor":
					picker.add("framland", 4f);
					break;
				case "organics_plentiful":
					picker.add("organics", 1f);
					break;
				case "organics_abundant":
					picker.add("organics", 2f);
					break;
				case "organics_common":
					picker.add("organics", 3f);
					break;
				case "organics_trace":
					picker.add("organics", 4f);
					break;
				case "volatiles_plentiful":
					picker.add("volatiles", 1f);
					break;
				case "volatiles_abundant":
					picker.add("volatiles", 2f);
					break;
				case "volatiles_diffuse":
					picker.add("volatiles", 3f);
					break;
				case "volatiles_trace":
					picker.add("volatiles", 4f);
					break;
				case "rare_ore_ultrarich":
				case "ore_ultrarich":	
					picker.add("ore", 1f);
					break;
				case "rare_ore_rich":
				case "ore_rich":		
					picker.add("ore", 2f);
					break;
				case "rare_ore_abundant":
				case "ore_abundant":	
					picker.add("ore", 3f);
					break;
				case "rare_ore_moderate":
				case "ore_moderate":
					picker.add("ore", 4f);
					break;
				case "rare_ore_sparse":
				case "ore_sparse":
					picker.add("ore", 5f);
					break;
			}
		}
		// 生成物品
		String itemId = null;
		// Every id in conditionlist has a case above, so whenever research ran the picker holds at
		// least one entry.
		String pick = picker.pick();
		switch(pick){
			case "biosphere":
				itemId = "mm_suna_notebook_bio";
				break;
			case "framland":
				itemId = "mm_suna_notebook_frm";
				break;
			case "organics":		
				itemId = "mm_suna_notebook_org";
				break;
			case "volatiles":
				itemId = "mm_suna_notebook_vol";
				break;
			case "ore":
				itemId = "mm_suna_notebook_ore";
				break;
		}

		if (itemId != null) {
			// Grants one unit of the item to the market's storage submarket, and its display name
			// is kept for the completion message.
			market.getSubmarket(Submarkets.SUBMARKET_STORAGE).getCargo().addSpecial(new SpecialItemData(itemId, null), 1f);
			ITEM_NAME = Global.getSettings().getSpecialItemSpec(itemId).getName();
		}
		
	}

	protected float getUpkeepPenalty(Pair<String, Integer> deficit) {
		float loss = deficit.two * UPKEEP_MULT_PER_DEFICIT;
		// Negative deficits are clamped so the penalty never lowers upkeep.
		if (loss < 0) loss = 0;
		
		return loss;
	}
	
	
	protected boolean hasPostDemandSection(boolean hasDemand, Industry.IndustryTooltipMode mode) {
		// The effects section is shown in every non-normal tooltip mode, and in normal mode only
		// while the industry works.
		return mode != IndustryTooltipMode.NORMAL || isFunctional();
	}
	
	protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, IndustryTooltipMode mode) {
		if (mode != IndustryTooltipMode.NORMAL || isFunctional()) {
			float opad = 10f;
			
			float pad = 3f;

			tooltip.addSectionHeading("负面影响", Alignment.MID, pad);

			tooltip.addPara("}%s}殖民地}%s}。", 
					pad, Misc.getNegativeHighlightColor(), new String[] {"清空", "人口发展速度"});

			tooltip.addPara("}%s}殖民地}%s}。", 
					pad, Misc.getNegativeHighlightColor(), new String[] {"清空", "舰队规模"});	

			tooltip.addSectionHeading("正面影响", Alignment.MID, pad);

			tooltip.addPara("殖民地永远视为}%s}", 
					0f, Misc.getHighlightColor(), "有空间站");
			
			tooltip.addPara("随着时间推移，根据殖民地特性随机产出}%s}", 
					pad, Misc.getHighlightColor(), "独特制品");


			LabelAPI lab = tooltip.addPara("}%s}", 
					pad, Misc.getGrayColor(), "研究速度与殖民地规模负相关,与苏纳的好感度和殖民地资源复杂程度呈正相关");
			lab.italicize();

			// Shows the rate from the last research tick with two decimals; it keeps its last
			// value when research stops.
			String formatted = String.format("%.2f", PRODUCTIVE_SPEED);
			lab = tooltip.addPara("}%s}", 
					pad, Misc.getGrayColor(), "当前研究速度倍率:" + formatted);
			lab.italicize();
		}
	}
	
	@Override
	protected void applyAlphaCoreModifiers() {
	}

	@Override
	protected void applyNoAICoreModifiers() {
	}

	@Override
	protected void applyAICoreToIncomeAndUpkeep() {
		// With no core or a gamma core, the upkeep modifier is removed, so gamma changes research
		// speed but not upkeep.
		if (aiCoreId == null || Commodities.GAMMA_CORE.equals(aiCoreId)) {
			getUpkeep().unmodifyMult("ind_core");
			return;
		}
		
		float mult = UPKEEP_MULT;
		String name = "AI Core assigned";
		if (aiCoreId.equals(Commodities.ALPHA_CORE)) {
			name = "Alpha Core assigned";
			// Alpha doubles upkeep, which matches the "+100%" in its tooltip; beta scales upkeep
			// to 0.75.
			mult = 2f;
		} else if (aiCoreId.equals(Commodities.BETA_CORE)) {
			name = "Beta Core assigned";
			mult = 0.75f;
		} else if (aiCoreId.equals(Commodities.GAMMA_CORE)) {
			name = "Gamma Core assigned";
		}
		getUpkeep().modifyMult("ind_core", mult, name);
	}	
	
	
	@Override
	protected void applyAlphaCoreSupplyAndDemandModifiers() {
	}
	
	@Override
	protected void applyBetaCoreSupplyAndDemandModifiers() {
	}

	@Override
	protected void applyGammaCoreSupplyAndDemandModifiers() {
	}

	@Override
	protected void addAlphaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
		float opad = 10f;
		Color highlight = Misc.getHighlightColor();
		
		String pre = "Alpha级AI核心已安装. ";
		if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST
				|| mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
			pre = "Alpha级AI核心. ";
		}
		float accessibility = ALPHA_CORE_ACCESSIBILITY;
		
		String str1 = "维护费用}%s}.";
		String str2 = "研究速度}%s}.";
		
		if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
			CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
			TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
			// Both values read "+100%": the first, for upkeep, is coloured as negative and the
			// second, for research speed, matches the alpha ×2 factor.
			LabelAPI lab = text.addPara(pre + str1 + str2,
					0f, highlight, 
					"+100%",
					"+100%"
			);
			lab.setHighlight("+100%", "+100%");
			lab.setHighlightColors(Misc.getNegativeHighlightColor(), highlight);
			
			tooltip.addImageWithText(opad);
			return;
		}
		
		LabelAPI lab = tooltip.addPara(pre + str1 + str2,
				0f, highlight, 
				"+100%",
				"+100%"
		);
		lab.setHighlight("+100%", "+100%");
		lab.setHighlightColors(Misc.getNegativeHighlightColor(), highlight);
	}
	
	@Override
	protected void addBetaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
		float opad = 10f;
		Color highlight = Misc.getHighlightColor();
		
		String pre = "Beta级AI核心已安装. ";
		String str1 = "维护费用减少}%s}.";
		String str2 = "需求减少}%s}单位.";
		
		if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST
				|| mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
			pre = "Beta级AI核心. ";
		}
		
		if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP
				|| mode == AICoreDescriptionMode.MANAGE_CORE_TOOLTIP) {
			CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
			TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
			// The upkeep and demand figures come from the inherited UPKEEP_MULT and
			// DEMAND_REDUCTION values, so a 0.75 multiplier would read as 25%.
			text.addPara(pre + str1 + str2,
					opad, highlight, 
					(int)((1f - UPKEEP_MULT) * 100f) + "%",
					DEMAND_REDUCTION + ""
			);
			tooltip.addImageWithText(opad);
			return;
		}
		
		tooltip.addPara(pre + str1 + str2,
				opad, highlight, 
				(int)((1f - UPKEEP_MULT) * 100f) + "%",
				DEMAND_REDUCTION + ""
		);
	}

	@Override
	protected void addGammaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
		float opad = 10f;
		Color highlight = Misc.getHighlightColor();
		
		String pre = "Gamma级AI核心已安装. ";
		String str2 = "需求减少}%s}单位.";
		
		if (mode == AICoreDescriptionMode.MANAGE_CORE_DIALOG_LIST
				|| mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP) {
			pre = "Gamma级AI核心. ";
		}
		
		if (mode == AICoreDescriptionMode.INDUSTRY_TOOLTIP
				|| mode == AICoreDescriptionMode.MANAGE_CORE_TOOLTIP) {
			CommoditySpecAPI coreSpec = Global.getSettings().getCommoditySpec(aiCoreId);
			TooltipMakerAPI text = tooltip.beginImageWithText(coreSpec.getIconName(), 48);
			// The gamma text shows only a demand reduction from the inherited DEMAND_REDUCTION
			// value, with the core icon in the industry and core-management tooltips.
			text.addPara(pre + str2,
						  opad, Misc.getHighlightColor(), DEMAND_REDUCTION + ""
			);
			tooltip.addImageWithText(opad);
			return;
		}
		
		tooltip.addPara(pre + str2,
						  opad, Misc.getHighlightColor(), DEMAND_REDUCTION + ""
		);
	}
	
}
