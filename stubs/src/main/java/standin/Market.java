// Stand-in engine (the host game): a market: its conditions, industries, submarkets, admin and stats.
package standin;

import com.fs.starfarer.api.impl.campaign.population.PopulationComposition;
import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.MutableMarketStatsAPI;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Market implements MarketAPI, MutableMarketStatsAPI {
    private final String id;
    private final String name;
    private int size;
    private String factionId = "neutral";
    private boolean playerOwned;
    private PersonAPI admin = new Person();
    private final Memory memory = new Memory();
    private SectorEntityToken primaryEntity;
    private final List<SectorEntityToken> connectedEntities = new ArrayList<>();
    private final List<MarketConditionAPI> conditions = new ArrayList<>();
    private final List<Industry> industries = new ArrayList<>();
    private final List<SubmarketAPI> submarkets = new ArrayList<>();
    private final Map<String, Integer> available = new HashMap<>();
    private final MutableStat stability = new MutableStat(0f);
    private final StatBonus accessibility = new StatBonus();
    private final DynamicStats dynamic = new DynamicStats();

    public Market(String id, String name, int size) {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public String getFactionId() { return factionId; }
    public void setFactionId(String factionId) { this.factionId = factionId; }
    public boolean isPlayerOwned() { return playerOwned; }
    public void setPlayerOwned(boolean playerOwned) { this.playerOwned = playerOwned; }
    public PersonAPI getAdmin() { return admin; }
    public void setAdmin(PersonAPI admin) { setAdminWithSkills(admin); }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public SectorEntityToken getPrimaryEntity() { return primaryEntity; }
    public void setPrimaryEntity(SectorEntityToken entity) {
        primaryEntity = entity;
        connectedEntities.remove(entity);
        connectedEntities.add(0, entity);
    }
    public List<SectorEntityToken> getConnectedEntities() { return connectedEntities; }
    public LocationAPI getContainingLocation() { return primaryEntity == null ? null : primaryEntity.getContainingLocation(); }
    public StarSystemAPI getStarSystem() { return primaryEntity == null ? null : primaryEntity.getStarSystem(); }

    public List<MarketConditionAPI> getConditions() { return conditions; }
    public boolean hasCondition(String cid) {
        for (MarketConditionAPI c : conditions) if (c.getId().equals(cid)) return true;
        return false;
    }
    public String addCondition(String cid) {
        Condition condition = new Condition(cid, this);
        conditions.add(condition);
        condition.apply();
        return cid;
    }

    public List<Industry> getIndustries() { return industries; }
    public Industry getIndustry(String iid) {
        for (Industry i : industries) if (i.getId().equals(iid)) return i;
        return null;
    }
    public boolean hasIndustry(String iid) { return getIndustry(iid) != null; }

    /** Adds the industry that the spec of that id names (a plain host industry if it names none), and applies it. */
    public Industry addIndustry(String iid) {
        BaseIndustry industry = ((Settings) Global.getSettings()).createIndustry(iid);
        industry.init(iid, this);
        industries.add(industry);
        industry.apply();
        return industry;
    }

    /** What is on hand of a commodity: what a test set, else what the market's industries supply. */
    public CommodityOnMarketAPI getCommodityData(String commodityId) {
        // A fresh commodity is built on each call. Its amount on hand is the value given to
        // setAvailable, or else the rounded sum of this market's own industries' supply. The
        // game's availability also counts trade from other markets.
        return new Commodity(commodityId, () -> {
            if (available.containsKey(commodityId)) return available.get(commodityId);
            int total = 0;
            for (Industry i : industries) {
                if (i instanceof BaseIndustry b) {
                    MutableCommodityQuantity q = b.getSupply(commodityId);
                    total += Math.round(q.getQuantity().getModifiedValue());
                }
            }
            return total;
        });
    }
    public void setAvailable(String commodityId, int quantity) { available.put(commodityId, quantity); }

    public MutableStat getStability() { return stability; }
    public StatBonus getAccessibilityMod() { return accessibility; }
    public MutableMarketStatsAPI getStats() { return this; }
    public DynamicStatsAPI getDynamic() { return dynamic; }

    public SubmarketAPI getSubmarket(String sid) {
        for (SubmarketAPI s : submarkets) if (s.getSpecId().equals(sid)) return s;
        return null;
    }
    public void addSubmarket(String sid) { addSubmarket(new Submarket(sid, this)); }
    public void addSubmarket(SubmarketAPI submarket) { if (getSubmarket(submarket.getSpecId()) == null) submarkets.add(submarket); }
    public void removeSubmarket(String sid) { submarkets.removeIf(s -> s.getSpecId().equals(sid)); }
    private final MutableStat hazard = new MutableStat(0f);
    private final List<com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier> immigrationModifiers = new ArrayList<>();
    private boolean waystation;
    public com.fs.starfarer.api.campaign.FactionAPI getFaction() { return Global.getSector().getFaction(factionId); }
    public MutableStat getHazard() { return hazard; }
    public void removeCondition(String cid) {
        for (MarketConditionAPI c : new ArrayList<>(conditions)) {
            if (c.getId().equals(cid)) {
                conditions.remove(c);
                ((Condition) c).unapply();
            }
        }
    }
    public void addTransientImmigrationModifier(com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier mod) { if (!immigrationModifiers.contains(mod)) immigrationModifiers.add(mod); }
    public void removeTransientImmigrationModifier(com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier mod) { immigrationModifiers.remove(mod); }
    public List<com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier> getImmigrationModifiers() { return immigrationModifiers; }
    public void setHasWaystation(boolean waystation) { this.waystation = waystation; }
    public boolean hasWaystation() { return waystation; }
    private final StatBonus tariff = new StatBonus();
    public List<SubmarketAPI> getSubmarketsCopy() { return new ArrayList<>(submarkets); }
    public StatBonus getTariff() { return tariff; }
    private SurveyLevel surveyLevel = SurveyLevel.NONE;
    private final List<PersonAPI> people = new ArrayList<>();
    private final CommDirectory commDirectory = new CommDirectory();
    public SurveyLevel getSurveyLevel() { return surveyLevel; }
    public void setSurveyLevel(SurveyLevel level) { surveyLevel = level; }
    public com.fs.starfarer.api.campaign.PlanetAPI getPlanetEntity() { return primaryEntity instanceof com.fs.starfarer.api.campaign.PlanetAPI p ? p : null; }
    public PersonAPI addPerson(PersonAPI person) { if (!people.contains(person)) people.add(person); return person; }
    public void removePerson(PersonAPI person) { people.remove(person); }
    public List<PersonAPI> getPeopleCopy() { return new ArrayList<>(people); }
    public CommDirectory getCommDirectory() { return commDirectory; }
    private PopulationComposition incoming = new PopulationComposition();
    private boolean freePort;
    public void setFreePort(boolean freePort) { this.freePort = freePort; }
    public boolean isFreePort() { return freePort; }
    public PopulationComposition getIncoming() { return incoming; }
    /** The old admin's market skill effects are unapplied, the new one's applied. */
    private void setAdminWithSkills(PersonAPI admin) {
        SkillSpec.applyToMarket(this, this.admin, false);
        this.admin = admin;
        SkillSpec.applyToMarket(this, admin, true);
    }
    /**
     * An economy tick: the admin's skills and the industries reapplied, then the incoming population made anew
     * through the transient immigration modifiers.
     */
    public void economyTick() {
        immigrationModifiers.clear();
        SkillSpec.applyToMarket(this, admin, false);
        SkillSpec.applyToMarket(this, admin, true);
        for (Industry industry : new ArrayList<>(industries)) {
            industry.unapply();
            industry.apply();
        }
        incoming = new PopulationComposition();
        for (MarketImmigrationModifier m : new ArrayList<>(immigrationModifiers)) m.modifyIncoming(this, incoming);
    }
}
