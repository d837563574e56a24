/*
 * Runs a station-linked building that only works when the market has an industry tagged "station"
 * and its admin has the id Mimikko_melly. While it works, it adds stability, patrol, fleet-size
 * and quality bonuses and opens a player submarket. On timers in advance() it also builds, grows,
 * repairs and crews a support fleet of station hulls that orbits the station. Through the
 * RouteManager it keeps one light patrol, whose ships spawnFleet builds. The support fleet and a
 * per-member variant map are shared with other scripts through market memory keys. The single
 * option action starts the Mimikko_stationchangemode script.
 */
package data.scripts.campaign.industry;

import SIOP.SingleOptionAction;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetInflater;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.listeners.DialogCreatorUI;
import com.fs.starfarer.api.campaign.listeners.FleetEventListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.econ.impl.MilitaryBase;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactory;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.fleets.PatrolAssignmentAIV4;
import com.fs.starfarer.api.impl.campaign.fleets.RouteManager;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.Mimikko_mellystarring_joinbattle_plugin;
import data.scripts.campaign.plugins.camp.Mimikko_stationchangemode;
import data.scripts.util.MagicCampaign;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

//
//空间站类建筑
//需要一个空间站插槽工业
//然后作为母工业独自带一个舰队
//此外也带一个节点选项
//
public class mmMellystarring extends BaseIndustry implements SingleOptionAction,
        RouteManager.RouteFleetSpawner, FleetEventListener {

    /**
     * Id that getIndustry uses to look this building up on its own market.
     */
    public static final String INDUSTRYID = "mmMellystarring";

    //基础变种
    public final static String BASEVARIANTID = "mimikko_melly_station_Hull";
    //可更换的变种
    public final static String variantid = "$mimikko_stationchangemode_variant";
    /**
     * Market memory key for the support fleet; createFleet and shouldHasOption use the same text
     * as a literal string.
     */
    public final static String fleetid = "$mimikko_stationchangemode_fleet";
    /**
     * Flat bonuses applied in apply(); HQ_SIZE is divided by 100 there, so 20 becomes a flat +0.2
     * on the combat fleet size multiplier.
     */
    public static float STABILITY_BOUNT = 3;
    public static float HQ_COUNT = 1;
    public static float HQ_SIZE = 20f;
    public static float LOCAL_QUALITY = 0.3f;

    /**
     * Returns the display name of the installed core's commodity, or an empty string when no spec
     * matches; used as the label on core modifiers.
     */
    private String getAicoreName() {
        String s="";
        if (Global.getSettings().getCommoditySpec(aiCoreId) != null) {
            s = Global.getSettings().getCommoditySpec(aiCoreId).getName();
        }

        return s;

    }


    /**
     * Buildable only when some industry tagged "station" exists on the market and the admin's id
     * matches exactly; market.getAdmin() is dereferenced without a null check.
     */
    public boolean isAvailableToBuild() {
        return (getStation() != null && market.getAdmin().getId().contentEquals("Mimikko_melly"));
    }

    /**
     * The admin check runs first, so when both conditions fail only the admin message is shown.
     */
    public String getUnavailableReason() {
        if (!market.getAdmin().getId().contentEquals("Mimikko_melly"))
            return Mimikko_string.getTipText("industry1") + Mimikko_string.getPersonName("melly") + Mimikko_string.getTipText("industry2");

        boolean cant = getStation() == null;
        if (cant) {
            String s = Mimikko_string.getTipText("industry4");
            boolean first = false;
            // Joins the names of every industry spec tagged both "station" and "parent_item", with
            // the "or" text placed between them; the first flag keeps a separator off the front,
            // so specs A and B give industry4 + A + or + B.
            for (IndustrySpecAPI spec : Global.getSettings().getAllIndustrySpecs()) {
                if (spec.hasTag("station") && spec.hasTag("parent_item")) {
                    if (!first)
                        first = true;
                    else
                        s += Mimikko_string.getTipText("or");
                    s += spec.getName();
                }
            }

            return s;
        } else
            return "";

    }

    /**
     * Shown in the build list only while an admin with this id exists somewhere in the sector.
     */
    public boolean showWhenUnavailable() {
        return Mimikko_tools.getAdmWithID("Mimikko_melly", Global.getSector()) != null;
    }

    /**
     * Every check must pass; the final line lets an upgrade in progress count as functional, while
     * a first construction does not.
     */
    @Override
    public boolean isFunctional() {
        if (isDisrupted())
            return false;
        if (!market.getAdmin().getId().contentEquals("Mimikko_melly"))
            return false;
        if (getStation() == null)
            return false;
        if (!getStation().isFunctional())
            return false;
        return !isBuilding() || isUpgrading();
    }

    /**
     * Compares each demanded commodity's modified demand, cut to int, with what the market has
     * available; the first shortfall ends the loop, so demand 5 against 4 available means deficit.
     * An empty demand map gives false. The result gates fleet growth and chooses repair or decay.
     */
    private boolean isDeficit() {
        boolean isdeficit = false;
        for (MutableCommodityQuantity m : this.demand.values()) {
            int demand = (int) getDemand(m.getCommodityId()).getQuantity().getModifiedValue();
            int supply = market.getCommodityData(m.getCommodityId()).getAvailable();
            if (demand > supply) {
                isdeficit = true;
                break;
            }
        }
        return isdeficit;
    }

    /**
     * When set, this submarket object is re-added instead of a fresh one being created; it is
     * transient, so it is not kept across saves.
     */
    protected transient SubmarketAPI saved = null;
    final static String marketid = "Mimikko_melly_submarketplugin";

    @Override
    public void apply() {
        super.apply(true);
        getNameForModifier();

        // The submarket is only managed on player-owned markets: a working building adds it once
        // if missing, and a non-working one removes it.
        if (isFunctional() && market.isPlayerOwned()) {
            SubmarketAPI open = market.getSubmarket(marketid);
            if (open==null) {
                if (saved != null) {
                    market.addSubmarket(saved);
                } else {
                    market.addSubmarket("Mimikko_melly_submarketplugin");
                    SubmarketAPI sub = market.getSubmarket("Mimikko_melly_submarketplugin");
                    // A newly created submarket is given the player faction, and the stockpile
                    // update refreshes its stock right away.
                    sub.setFaction(Global.getSector().getFaction("player"));
                    Global.getSector().getEconomy().forceStockpileUpdate(market);
                }
            }
        } else if (market.isPlayerOwned()) {
            market.removeSubmarket("Mimikko_melly_submarketplugin");
        }
        // Demand scales with market size; at size 5 crew, supplies and luxury goods each need 7
        // and marines need 6. isDeficit checks these amounts.
        int size = market.getSize();
        demand(Commodities.CREW, size + 2);
        demand(Commodities.SUPPLIES, size + 2);
        demand(Commodities.LUXURY_GOODS, size + 2);
        demand(Commodities.MARINES, size + 1);


        if (isFunctional()) {


            // All four modifiers share getModId(0), so repeated apply calls overwrite them rather
            // than stack.
            market.getStability().modifyFlat(getModId(0), STABILITY_BOUNT, getIndustry().getSpec().getName());
            market.getStats().getDynamic().getMod(Stats.PATROL_NUM_LIGHT_MOD).modifyFlat(getModId(0), HQ_COUNT,
                    getIndustry().getSpec().getName());
            market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT).modifyFlat(getModId(0),
                    HQ_SIZE / 100, getIndustry().getSpec().getName());
            market.getStats().getDynamic().getMod(Stats.PRODUCTION_QUALITY_MOD).modifyFlat(getModId(0),
                    LOCAL_QUALITY, getIndustry().getSpec().getName());
        } else {
            // When not functional, supply is cleared and unapply strips the bonuses, so they drop
            // as soon as the station or admin condition fails.
            this.supply.clear();
            unapply();
        }
    }


    /**
     * Returns the first industry tagged "station", or null when there is none; the availability
     * and functional checks rely on that null.
     */
    private Industry getStation() {
        Industry i = null;

        for (Industry ind : market.getIndustries()) {
            if (ind.getSpec().getTags().contains("station")) {
                i = ind;
                break;
            }
        }
        return i;
    }

    /**
     * Removes exactly the modifiers apply adds, under the same mod id.
     */
    @Override
    public void unapply() {
        super.unapply();
        market.getStability().unmodify(getModId(0));

        market.getStats().getDynamic().getMod(Stats.PATROL_NUM_LIGHT_MOD).unmodify(getModId(0));
        market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT).unmodify(getModId(0));
        market.getStats().getDynamic().getMod(Stats.PRODUCTION_QUALITY_MOD).unmodify(getModId(0));
    }

    /**
     * Timers are measured in days: the support fleet grows every 60 days and is repaired once a
     * day.
     */
    protected float rebuildtime = 0;
    protected float rebuildtime_interv = 60;
    protected float repairtime = 0;
    protected float repairtime_interv = 1;
    CampaignFleetAPI supportfleet;

    /**
     * Largest number of members the support fleet may hold; 3 by default, raised to 4 by an alpha
     * core.
     */
    float supportlimit = 3;

    /**
     * Master switch for patrol spawning, checked in advance().
     */
    private Boolean PATROL_KEY = true;

    @Override
    public void advance(float amount) {
        super.advance(amount);

        // Returns while paused, before any timer moves.
        if (Global.getSector().isPaused()) {
            return;
        }
        if (supportfleet != null) {

            // Because && binds tighter than ||, the last clause reads "a station exists and is not
            // functional". Nulling the reference makes the next rebuild call createFleet instead
            // of adding to the old fleet.
            if (!isFunctional() || supportfleet.isEmpty() || supportfleet.isExpired() || getStation() != null &&
                    !getStation().isFunctional()) {
                supportfleet.setExpired(true);
                supportfleet = null;
                Global.getLogger(this.getClass()).info("supportfleet expired");


            }
        }


        if (this.isFunctional()) {
            // The rebuild timer only counts up while nothing is short, so the first fleet appears
            // after 60 in-game days without a deficit. Each later interval adds one ship.
            if (!this.isDeficit()) {
                rebuildtime += Global.getSector().getClock().convertToDays(amount);
                if (rebuildtime >= rebuildtime_interv) {
                    rebuildtime = 0;
                    if (supportfleet != null)
                        addNewshipToFleet();
                    else {
                        createFleet();
                    }
                }
            }


            // Repair runs daily even during a deficit; the deficit flag turns the step into decay.
            repairtime += Global.getSector().getClock().convertToDays(amount);
            if (repairtime >= repairtime_interv) {
                repairtime = 0;
                if (supportfleet != null) {
                    repairFleet(isDeficit());
                    resetCommamder();
                }

            }
        }


        //巡逻队创建
        if (Global.getSector().getEconomy().isSimMode()) return;
        if (!this.isFunctional() ) return;
        if (!this.PATROL_KEY ) return;

        float days = Global.getSector().getClock().convertToDays(amount);

        // The tracker counts in days, with an interval between 0.7 and 1.3 times the
        // averagePatrolSpawnInterval setting.
        tracker.advance(days);

        if (tracker.intervalElapsed()) {
            int light = getCount(FleetFactory.PatrolType.FAST);
            int maxLight = getMaxPatrols(FleetFactory.PatrolType.FAST);

            WeightedRandomPicker<FleetFactory.PatrolType> picker = new WeightedRandomPicker<FleetFactory.PatrolType>();
            // getMaxPatrols returns 1, so the weight is 1 when no fast patrol route exists and 0
            // once one does.
            picker.add(FleetFactory.PatrolType.FAST, maxLight - light);

            if (picker.isEmpty()) return;

            String sid = getRouteSourceId();

            FleetFactory.PatrolType type = picker.pick();

            MilitaryBase.PatrolFleetData custom = new MilitaryBase.PatrolFleetData(type);
            RouteManager.OptionalFleetData extra = new RouteManager.OptionalFleetData(market);
            extra.fleetType = type.getFleetType();

            // The route is registered under getRouteSourceId with this object as spawner, so
            // RouteManager later calls spawnFleet. The PatrolFleetData it carries is what getCount
            // inspects.
            RouteManager.RouteData route = RouteManager.getInstance().addRoute(sid, market, Misc.genRandomSeed(), extra, this, custom);

            // A single segment at the primary entity lasts 25 to 35 days; shouldRepeat returns
            // false, so the route ends after it.
            float patrolDays = 25f + (float) Math.random() * 10f;
            route.addSegment(new RouteManager.RouteSegment(patrolDays, market.getPrimaryEntity()));
        }


    }


    /**
     * Reads the member-id to variant map stored in market memory; when the key is absent, an empty
     * new map is returned, so callers test isEmpty first.
     */
    private HashMap<String, ShipVariantAPI> getVariantMap() {
        HashMap<String, ShipVariantAPI> m = new HashMap<>();
        if (market.getMemoryWithoutUpdate().get(variantid) != null) {
            m = (HashMap<String, ShipVariantAPI>) market.getMemoryWithoutUpdate().get(variantid);
        }

        return m;
    }

    private void createFleet() {
        SectorEntityToken stationEntity = null;
        // Uses the first connected entity tagged "station" that lacks NO_ORBITAL_STATION. If none
        // is found, supportfleet stays null and the next rebuild, 60 days later, tries again.
        for (SectorEntityToken entity : market.getConnectedEntities()) {
            if (entity.hasTag("station") && !entity.hasTag("NO_ORBITAL_STATION")) {
                stationEntity = entity;
                break;
            }
        }
        if (stationEntity == null) {
            Global.getLogger(this.getClass()).info("station error");
            return;

        }
        CampaignFleetAPI f = FleetFactoryV3.createEmptyFleet(market.getFactionId(), "patrolSmall", market);

        String fleetName = market.getName() + "Support Platform";
        f.setName(fleetName);
        f.setNoFactionInName(true);


        // Leaves only an active transponder and adds 10000 to the detected range, so the platform
        // is easy to see.
        f.clearAbilities();
        f.addAbility("transponder");
        f.getAbility("transponder").activate();
        f.getDetectedRangeMod().modifyFlat("gen", 10000);


        // The first member always gets the id ending in 1. This id is both the key into the
        // variant map and the pattern addNewshipToFleet scans for.
        FleetMemberAPI mem = f.getFleetData().addFleetMember(BASEVARIANTID);
        mem.setId("Mimikko_mmmellystarring_fleetmember1");

        HashMap<String, ShipVariantAPI> m = getVariantMap();
        // Unlike addNewshipToFleet, the stored variant here is applied without cloning.
        if (!m.isEmpty() && m.containsKey(mem.getId())) {
            mem.setVariant(m.get(mem.getId()), false, false);
        }

        mem.getVariant().addTag("priority_deployment_player");
        mem.getVariant().addTag("priority_deployment_ally");
        mem.getVariant().addTag("unboardable");
        f.addScript(new Mimikko_mellystarring_joinbattle_plugin(f, market));

        // Spawned in the station's location at the player fleet's coordinates, then put straight
        // into a circular orbit around the station at angle 0, radius 100 and period 100.
        stationEntity.getContainingLocation().spawnFleet(Global.getSector().getPlayerFleet(), Global.getSector().getPlayerFleet().getLocation().getX(), Global.getSector().getPlayerFleet().getLocation().getY(), f);
        f.setCircularOrbitPointingDown(stationEntity, 0, 100, 100);


        // Stored both in the field and in market memory, so shouldHasOption and other scripts can
        // find the fleet.
        supportfleet = f;
        market.getMemoryWithoutUpdate().set("$mimikko_stationchangemode_fleet", supportfleet);
    }

    private void addNewshipToFleet() {
        if (supportfleet == null)
            return;
        // Stops at the limit; three members against a limit of 3 adds nothing.
        int shipsize = supportfleet.getFleetData().getMembersListCopy().size();
        if (shipsize >= supportlimit)
            return;

        // Finds the lowest unused index by rescanning after every hit: with members 1 and 3, index
        // 1 matches, so the scan moves to 2, finds no match and uses 2, filling the gap.
        int index = 1;
        boolean key = false;

        do {
            key = true;
            for (FleetMemberAPI member : supportfleet.getFleetData().getMembersListCopy()) {//检查是否存在
                if (member.getId().contentEquals("Mimikko_mmmellystarring_fleetmember" + index)) {
                    index++;
                    key = false;
                    break;
                }
            }
        } while (!key);



        FleetMemberAPI mem=supportfleet.getFleetData().addFleetMember(BASEVARIANTID);



        mem.setId("Mimikko_mmmellystarring_fleetmember"+ index);

        HashMap<String, ShipVariantAPI> m = getVariantMap();
        if (!m.isEmpty() && m.containsKey(mem.getId())) {
            // The stored variant is cloned before use and locked as a refit with no_autofit.
            ShipVariantAPI v=m.get(mem.getId()).clone();
            v.setSource(VariantSource.REFIT);
            v.addTag("no_autofit");
            mem.setVariant(v, false, false);
        }

        mem.getVariant().addTag("priority_deployment_player");
        mem.getVariant().addTag("priority_deployment_ally");
        mem.getVariant().addTag("unboardable");
        // Every new member is locked as a refit whether or not a stored variant was found.
        mem.getVariant().setSource(VariantSource.REFIT);
        mem.getVariant().addTag("no_autofit");

        // New ships start at 0.7 CR, and the daily repairFleet raises it from there.
        mem.getRepairTracker().setCR(0.7f);
    }

    /**
     * Daily repair step, set by the AI core modifier methods.
     */
    float repaireffect = 0.05f;

    /**
     * Without a deficit, CR rises by repaireffect up to max CR and hull rises up to 1. With a
     * deficit, both fall by 0.1 down to 0. For example, CR 0.7 with a gamma core reaches 0.8 the
     * next day; hull at 0.05 during a deficit drops to 0.
     */
    private void repairFleet(boolean deficit) {

        float f = repaireffect;
        if (deficit) {
            f = -0.1f;
            for (FleetMemberAPI mem : supportfleet.getFleetData().getMembersListCopy()) {
                mem.getRepairTracker().setCR(Math.max(mem.getRepairTracker().getCR() + f, 0));
                mem.getStatus().setHullFraction(Math.max(mem.getStatus().getHullFraction() + f, 0));
            }
        } else {
            for (FleetMemberAPI mem : supportfleet.getFleetData().getMembersListCopy()) {
                mem.getRepairTracker().setCR(Math.min(mem.getRepairTracker().getCR() + f, mem.getRepairTracker().getMaxCR()));
                mem.getStatus().setHullFraction(Math.min(mem.getStatus().getHullFraction() + f, 1));
            }
        }
    }


    /**
     * With a core installed, any captain that is default, the player, or not an AI core is
     * replaced by a new "remnant" officer of that core type. Without a core, default, player and
     * AI-core captains are replaced by a player-faction officer whose level equals the market
     * size. Captains that already fit are kept, so the daily call does not swap them again.
     */
    public void resetCommamder() {
        if (aiCoreId != null) {

            for (FleetMemberAPI mem : supportfleet.getFleetData().getMembersListCopy()) {
                if (mem.getCaptain().isDefault() || mem.getCaptain().isPlayer() || !mem.getCaptain().isAICore()) {
                    AICoreOfficerPlugin plugin = Misc.getAICoreOfficerPlugin(aiCoreId);
                    mem.setCaptain(plugin.createPerson(aiCoreId, "remnant", null));
                }
            }
        } else {
            for (FleetMemberAPI mem : supportfleet.getFleetData().getMembersListCopy()) {

                if (mem.getCaptain().isDefault() || mem.getCaptain().isPlayer() || mem.getCaptain().isAICore()) {
                    mem.setCaptain(
                            MagicCampaign.createCaptainBuilder("player")
                                    .setLevel(market.getSize())
                                    .setSkillPreference(OfficerManagerEvent.SkillPickPreference.YES_ENERGY_YES_BALLISTIC_YES_MISSILE_YES_DEFENSE).create());
                }
            }
        }

    }

    /**
     * Looks this building up on the market by its id; apply uses its spec name as the label for
     * its modifiers.
     */
    private Industry getIndustry() {
        return market.getIndustry(INDUSTRYID);
    }

    protected void addPostDescriptionSection(TooltipMakerAPI tooltip, Industry.IndustryTooltipMode mode) {
        if (!market.isPlayerOwned()) return;
        float opad = 10f;
    }

    /**
     * Uses the same condition as addPostDemandSection, so the section exists whenever that method
     * adds text.
     */
    protected boolean hasPostDemandSection(boolean hasDemand, Industry.IndustryTooltipMode mode) {
        return mode != Industry.IndustryTooltipMode.NORMAL || isFunctional();
    }

    private String getCommodityName(String id) {
        String s = "";
        s = Global.getSettings().getCommoditySpec(id).getName();
        return s;
    }

    protected void addPostDemandSection(TooltipMakerAPI tooltip, boolean hasDemand, Industry.IndustryTooltipMode mode) {


        if (mode != Industry.IndustryTooltipMode.NORMAL || isFunctional()) {
            Color highlight = Misc.getHighlightColor();

            float opad = 10f;
            float pad = 3f;


            // Adds description blocks 1 and 2 for this building.
            Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addIndustryDesc("mmMellystarring", 1), false);
            Mimikko_string.addTooltipsByBuilder2(tooltip, Mimikko_string.addIndustryDesc("mmMellystarring", 2), false);
        }

    }


    /**
     * With no core installed, the member limit returns to 3, repair to 0.05, and both supply and
     * demand modifiers are removed. An alpha core raises the limit to 4, and a gamma core doubles
     * the repair step to 0.1.
     */
    protected void applyNoAICoreModifiers() {
        supportlimit = 3;
        repaireffect = 0.05f;
        supplyBonus.unmodify(getModId(0));
        demandReduction.unmodify(getModId(0));
    }

    protected void applyAlphaCoreModifiers() {
        supportlimit = 4;
        repaireffect = 0.05f;
    }
    protected void applyBetaCoreModifiers() {
        repaireffect = 0.05f;
    }
    protected void applyGammaCoreModifiers() {
        repaireffect = 0.1f;
    }
    /**
     * Alpha gives a supply bonus plus a demand reduction, beta doubles the demand reduction with
     * no supply bonus, and gamma gives a single reduction.
     */
    protected void applyAlphaCoreSupplyAndDemandModifiers() {
        supplyBonus.modifyFlat(getModId(0), SUPPLY_BONUS, getAicoreName());
        demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, getAicoreName());
    }
    protected void applyBetaCoreSupplyAndDemandModifiers() {
        demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION*2, getAicoreName());
    }
    protected void applyGammaCoreSupplyAndDemandModifiers() {
        demandReduction.modifyFlat(getModId(0), DEMAND_REDUCTION, getAicoreName());
    }
    /**
     * With no core or a gamma core, the upkeep multiplier is removed. A beta core halves upkeep,
     * and any other core multiplies it by 0.75, so 100 upkeep becomes 50 or 75.
     */
    protected void applyAICoreToIncomeAndUpkeep() {
        if (aiCoreId == null || "gamma_core".equals(aiCoreId)) {
            getUpkeep().unmodifyMult("ind_core");
            return;
        }

        float mult = 0.75f;
        if ("beta_core".equals(aiCoreId)) {
            mult = 0.5f;
        }
        getUpkeep().modifyMult("ind_core", mult, getAicoreName());
    }
    /**
     * Uses text block 3; the first builder shows the installed core's icon, or drops its image
     * when no core is set. The beta and gamma versions below do the same with blocks 4 and 5.
     */
    protected void addAlphaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc("mmMellystarring", 3);
        Mimikko_string.mmTextBuilder2 builder=builders.get(0);
        if (aiCoreId != null) {
builder.setImagename(Global.getSettings().getCommoditySpec(aiCoreId).getIconName());
        } else {
            builder.setWithimage(false);
        }

        Mimikko_string.addTooltipsByBuilder2(tooltip, builders,false);
    }

    protected void addBetaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc("mmMellystarring", 4);
        Mimikko_string.mmTextBuilder2 builder=builders.get(0);
        if (aiCoreId != null) {
            builder.setImagename(Global.getSettings().getCommoditySpec(aiCoreId).getIconName());
        } else {
            builder.setWithimage(false);
        }

        Mimikko_string.addTooltipsByBuilder2(tooltip, builders,false);


    }
    protected void addGammaCoreDescription(TooltipMakerAPI tooltip, AICoreDescriptionMode mode) {
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc("mmMellystarring", 5);
        Mimikko_string.mmTextBuilder2 builder=builders.get(0);
        if (aiCoreId != null) {
            builder.setImagename(Global.getSettings().getCommoditySpec(aiCoreId).getIconName());
        } else {
            builder.setWithimage(false);
        }
        Mimikko_string.addTooltipsByBuilder2(tooltip, builders,false);


    }

    /**
     * True only for this building's own spec, and only when allowUnderConstruction is false.
     */
    public boolean isSuitable(Industry ind, boolean allowUnderConstruction) {
        if (ind.getSpec().equals(Global.getSettings().getIndustrySpec("mmMellystarring")) && !allowUnderConstruction)
            return true;
        return false;
    }

    /**
     * Interval timer for patrol spawning, set to 0.7 to 1.3 times the averagePatrolSpawnInterval
     * setting.
     */
    protected IntervalUtil tracker = new IntervalUtil
            (Global.getSettings().getFloat("averagePatrolSpawnInterval") * 0.7f,
                    Global.getSettings().getFloat("averagePatrolSpawnInterval") * 1.3f);

    /**
     * Counts this source's routes whose PatrolFleetData type matches any given type; the break
     * counts each route at most once.
     */
    public int getCount(FleetFactory.PatrolType... types) {
        int count = 0;
        for (RouteManager.RouteData routeData : RouteManager.getInstance().getRoutesForSource(getRouteSourceId())) {
            if (routeData.getCustom() instanceof MilitaryBase.PatrolFleetData) {
                MilitaryBase.PatrolFleetData custom = (MilitaryBase.PatrolFleetData) routeData.getCustom();
                for (FleetFactory.PatrolType type : types) {
                    if (type == (custom.type)) {
                        count++;
                        break;
                    }
                }

            }
        }
        return count;
    }

    @Override
    public void reportAboutToBeDespawnedByRouteManager(RouteManager.RouteData route) {

    }

    @Override
    public boolean shouldRepeat(RouteManager.RouteData route) {
        return false;
    }

    /**
     * At most one patrol is allowed for every type.
     */
    public int getMaxPatrols(FleetFactory.PatrolType type) {
        return 1;
    }

    @Override
    public boolean shouldCancelRouteAfterDelayCheck(RouteManager.RouteData route) {
        return false;
    }

    @Override
    public void reportBattleOccurred(CampaignFleetAPI fleet, CampaignFleetAPI primaryWinner, BattleAPI battle) {

    }

    /**
     * Running sum of the fraction of its fleet points each patrol brings home.
     */
    protected float returningPatrolValue = 0;

    @Override
    public void reportFleetDespawnedToListener(CampaignFleetAPI fleet, CampaignEventListener.FleetDespawnReason reason, Object param) {
        // Nothing is recorded while the building is not functional.
        if (!isFunctional()) return;

        // When a patrol reaches its destination, its current fleet points are divided by the
        // spawnFP saved in spawnFleet; a patrol spawned at 60 FP that returns with 45 adds 0.75.
        // The route found for the fleet is used without a null check.
        if (reason == CampaignEventListener.FleetDespawnReason.REACHED_DESTINATION) {
            RouteManager.RouteData route = RouteManager.getInstance().getRoute(getRouteSourceId(), fleet);
            if (route.getCustom() instanceof MilitaryBase.PatrolFleetData) {
                MilitaryBase.PatrolFleetData custom = (MilitaryBase.PatrolFleetData) route.getCustom();
                if (custom.spawnFP > 0) {
                    float fraction = fleet.getFleetPoints() / custom.spawnFP;
                    returningPatrolValue += fraction;
                }
            }

        }
    }


    /**
     * Builds inflater settings from the fleet params. Quality is quality plus qualityMod unless an
     * override is set, so 0.5 plus 0.4 gives 0.9. The seed comes from params.random, so the same
     * random stream gives the same refit. The ship pick mode comes from the market unless
     * overridden.
     */
    private void refitInflater(FleetParamsV3 params, CampaignFleetAPI fleet) {
        DefaultFleetInflaterParams p = new DefaultFleetInflaterParams();
        float quality = params.quality + params.qualityMod;
        if (params.qualityOverride != null) {
            quality = params.qualityOverride;
        }

        p.quality = quality;
        if (params.averageSMods != null) {
            p.averageSMods = params.averageSMods;
        }
        p.persistent = true;
        p.seed = params.random.nextLong();

        FactionAPI.ShipPickMode mode = Misc.getShipPickMode(market, params.factionId);
        if (params.modeOverride != null) {
            mode = params.modeOverride;
        }
        p.mode = mode;
        p.timestamp = params.timestamp;
        p.allWeapons = params.allWeapons;
        if (params.doctrineOverride != null) {
            p.rProb = params.doctrineOverride.getAutofitRandomizeProbability();
        }
        if (params.factionId != null) {
            p.factionId = params.factionId;
        }
        FleetInflater inflater = Misc.getInflater(fleet, p );


        fleet.setInflater(inflater);
    }

    /**
     * Hull pickers for the three relationship tiers, from widest to narrowest.
     */
    WeightedRandomPicker<String> hullsizes1 = new WeightedRandomPicker<>();
    WeightedRandomPicker<String> hullsizes2 = new WeightedRandomPicker<>();
    WeightedRandomPicker<String> hullsizes3 = new WeightedRandomPicker<>();
/**
 * Fills the pickers; only the first tier has the entry with weight 1 beside weights 10, 10 and 5.
 */
private void initPicker(){
        hullsizes1.add("mimikko_melly_fr1_strike", 10);
        hullsizes1.add("mimikko_melly_fr2_standard", 10);
        hullsizes1.add("mimikko_melly_dd_stanterd", 5);
        hullsizes1.add("mimikko_melly_ca_standerd", 1);

        hullsizes2.add("mimikko_melly_fr1_strike", 10);
        hullsizes2.add("mimikko_melly_fr2_standard", 10);
        hullsizes2.add("mimikko_melly_dd_stanterd", 5);

        hullsizes3.add("mimikko_melly_fr1_strike", 10);
        hullsizes3.add("mimikko_melly_fr2_standard", 10);
}
    private CampaignFleetAPI createPatrol(CampaignFleetAPI fleet, float size) {
        // Chooses the tier from the admin's relation to the player: 0.69 or more uses hullsizes1,
        // 0.29 or more uses hullsizes2, and anything lower, or a missing admin, keeps hullsizes3.
        WeightedRandomPicker<String> variants =hullsizes3;
        initPicker();
        PersonAPI p=Mimikko_tools.getAdmWithID("Mimikko_melly",Global.getSector());
        if(p!=null ){
            float relay=p.getRelToPlayer().getRel();
            if (relay>=0.69F){
                variants=hullsizes1;
            } else if(relay>=0.29F){
                variants=hullsizes2;
            }
        }

//船身随机
        float fp = 0f;

        // Adds hulls until their fleet points reach size; the do-while adds at least one ship even
        // when size is zero or negative, and the last hull may overshoot.
        do {
            String v = variants.pick();
            FleetMemberAPI m = fleet.getFleetData().addFleetMember(v);
            fp += m.getHullSpec().getFleetPoints();
        } while (fp < size);

        fleet.getFleetData().sort();
        return fleet;
    }

    /**
     * Builds the patrol for a route.
     */
    @Override
    public CampaignFleetAPI spawnFleet(RouteManager.RouteData route) {
        MilitaryBase.PatrolFleetData custom = (MilitaryBase.PatrolFleetData) route.getCustom();

        FleetFactory.PatrolType type = custom.type;

        float relay=0;
        PersonAPI p=Mimikko_tools.getAdmWithID("Mimikko_melly",Global.getSector());
        if(p!=null ){
            relay=p.getRelToPlayer().getRel();
        }

        // Combat points are 5 plus the relation times 100, or 55 when the admin is missing. A
        // relation of 0.5 gives 55, and -0.3 gives -25, after which createPatrol still adds one
        // ship. The quality mod is the relation times 2.
        float mod = 50;

        if (p != null) {
            mod = p.getRelToPlayer().getRel() * 100;
        }
        float combat = 5 + mod;
        Random random = route.getRandom();

        String fleetType = type.getFleetType();

        FleetParamsV3 params = new FleetParamsV3(
                market,
                null,
                "player",
                null,
                fleetType,
                combat, // combatPts
                0f, // freighterPts
                0f, // tankerPts
                0f, // transportPts
                0f, // linerPts
                0f, // utilityPts
                0f + relay*2// quality mod
        );
        // The params drive quality, officers and the inflater, while createPatrol picks the hulls
        // itself from combatPts.
        params.updateQualityAndProducerFromSourceMarket();
        params.timestamp = route.getTimestamp();
        params.random = random;
        params.officerNumberBonus=3;
        params.maxOfficersToAdd=3;
        params.officerLevelBonus=1;


        CampaignFleetAPI fleet = FleetFactoryV3.createEmptyFleet("player", "patrolLarge", null);

        createPatrol(fleet,params.combatPts);

        FleetFactoryV3.addCommanderAndOfficers(fleet, params, random);

        refitInflater(params, fleet);
        // CR is raised to max after the inflater is attached.
        for (FleetMemberAPI mem : fleet.getFleetData().getMembersListCopy()) {
            mem.getRepairTracker().setCR(mem.getRepairTracker().getMaxCR());
        }
        fleet.getFleetData().sort();

        if (fleet == null || fleet.isEmpty()) return null;

        // The fleet is built as "player" and then switched to the market's faction.
        fleet.setFaction(market.getFactionId(), true);
        fleet.setName(market.getName() + "}System Defense Guard");
        fleet.setNoFactionInName(true);
        // Registers this building so reportFleetDespawnedToListener runs when the patrol despawns.
        fleet.addEventListener(this);
        fleet.getMemoryWithoutUpdate().set("$isPatrol", true);
        fleet.getMemoryWithoutUpdate().set("$cfai_ignoreOtherFleets", true, 0.3f);
        // Patrols of FAST or COMBAT type get the customs inspector flag; advance() only creates
        // FAST patrols.
        if (type == FleetFactory.PatrolType.FAST || type == FleetFactory.PatrolType.COMBAT) {
            fleet.getMemoryWithoutUpdate().set("$isCustomsInspector", true);
        }

        String postId = Ranks.POST_PATROL_COMMANDER;
        String rankId = Ranks.SPACE_COMMANDER;

        fleet.getCommander().setPostId(postId);
        fleet.getCommander().setRankId(rankId);


        // Capital members get a cloned variant locked against autofit, with consistent weapon
        // drops.
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
            if (member.isCapital()) {
                member.setVariant(member.getVariant().clone(), false, false);
                member.getVariant().setSource(VariantSource.REFIT);
                member.getVariant().addTag("no_autofit");
                member.getVariant().addTag("consistent_weapon_drops");
            }
        }


        // Placed at the market's primary entity with a random facing; PatrolAssignmentAIV4 then
        // flies the route.
        market.getContainingLocation().addEntity(fleet);
        fleet.setFacing((float) Math.random() * 360f);
        fleet.setLocation(market.getPrimaryEntity().getLocation().x, market.getPrimaryEntity().getLocation().y);

        fleet.addScript(new PatrolAssignmentAIV4(fleet, route));

        // spawnFP is recorded only on the first spawn, so later spawns of the same route keep the
        // original baseline.
        if (custom.spawnFP <= 0) {
            custom.spawnFP = fleet.getFleetPoints();
        }

        return fleet;
    }

    /**
     * Built from the market name and matches the patrol fleet's name; getCount and
     * reportFleetDespawnedToListener look routes up by it.
     */
    public String getRouteSourceId() {
        return market.getName() + "}System Defense Guard";
    }

    public boolean withoutBasicIsSuitable() {
        return true;

    }


    /**
     * Offers the option only when the player fleet is in the market's star system and the support
     * fleet stored in market memory exists and is not empty.
     */
    public boolean shouldHasOption(Industry ind) {
        if (Global.getSector().getPlayerFleet() != null && Global.getSector().getPlayerFleet().getStarSystem() != null
                && Global.getSector().getPlayerFleet().getStarSystem() == ind.getMarket().getStarSystem()
                && ind.getMarket().getMemoryWithoutUpdate().getFleet("$mimikko_stationchangemode_fleet") != null
                && !ind.getMarket().getMemoryWithoutUpdate().getFleet("$mimikko_stationchangemode_fleet").isEmpty()) {
            return true;
        } else
            return false;

    }

    public String getOptionTitle(Industry ind) {
        return Mimikko_string.getTipText("mmMellystarring1");
    }

    public Color getOptionColor(Industry ind) {
        return Misc.getHighlightColor();
    }

    public void setTooltip(Industry ind, TooltipMakerAPI tooltip) {

        // Tooltip text comes from description block 6.
        List<Mimikko_string.mmTextBuilder2> builders = Mimikko_string.addIndustryDesc("mmMellystarring", 6);

        Mimikko_string.addTooltipsByBuilder2(tooltip, builders, false);
    }

    /**
     * Adds a sector-wide script for this market; the script object is created afresh each time the
     * option runs.
     */
    public void execute(Industry ind, DialogCreatorUI ui) {


        EveryFrameScript s = new Mimikko_stationchangemode(ind.getMarket());
        Global.getSector().addScript(s);
    }
}
