/*
 * Drives the mod's colony buildings, special items, Melly's submarket and the monthly relation
 * drift on markets built by market(). Most tests put an admin in place with admin(), because
 * several buildings change or refuse depending on who runs the colony. They then add the industry
 * and read supply and demand through quantity() and the market's stat mods. The sector clock is
 * advanced in days so that timed effects can run. The star-ring tests share ringMarket(), which
 * ties a planet and a station entity to a player-owned market before the ring goes in.
 */
package data.scripts;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.impl.campaign.econ.ResourceDepositsCondition;
import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import org.junit.jupiter.api.Test;
import com.fs.starfarer.api.impl.campaign.intel.MessageIntel;
import standin.Cargo;
import standin.Market;
import standin.Planet;
import standin.Person;
import standin.Spec;

/** Rury's palace and item, the test mine. */
class IndustryTest extends ModHost {

    /**
     * Some tests call this twice; each call registers the same specs again and adds a fresh market
     * of the given size with the listed conditions.
     */
    private Market market(int size, String... conditions) {
        settings.addSpec("industry", new Spec("mining", "Mining", null)).tag("mining");
        settings.addSpec("industry", new Spec("aquaculture", "Aquaculture", null)).tag("aquaculture");
        settings.addSpec("condition", new Spec("water_surface", "水面", null));
        Market market = new Market("m", "Test", size);
        sector.addMarket(market);
        for (String c : conditions) market.addCondition(c);
        return market;
    }

    /**
     * The person is also added to the sector's admins, and stall() later looks Melly up there with
     * Mimikko_tools.getAdmWithID.
     */
    private Person admin(Market market, String id) {
        Person p = new Person();
        p.setId(id);
        market.setAdmin(p);
        sector.addAdmin(p);
        return p;
    }

    /**
     * BaseIndustry supplies getSupply and getDemand; the value returned is the modified quantity.
     */
    private float quantity(Industry ind, String commodity, boolean supply) {
        BaseIndustry b = (BaseIndustry) ind;
        return (supply ? b.getSupply(commodity) : b.getDemand(commodity)).getQuantity().getModifiedValue();
    }

    @Test
    void ruryPalaceAndHerScale() {
        plugin().onNewGame();
        Market market = market(4, "water_surface");
        // Rury runs the colony with her Mimikko_rury_2 skill at level 1, and the market has a
        // water surface; ruryPalaceMistakes shows the palace refused without the water surface.
        admin(market, "Mimikko_rury").getStats().setSkillLevel("Mimikko_rury_2", 1);
        market.addIndustry("mining");
        Industry palace = market.addIndustry("mmRuryPalace");
        assertTrue(((BaseIndustry) palace).isAvailableToBuild());
        // The palace lowers hazard by 0.25 under the source id ind_mmRuryPalace_0, which the
        // admin-change check below looks for.
        assertEquals(-0.25f, market.getHazard().getFlatStatMod("ind_mmRuryPalace_0").value);
        // Starting from a base of 0, the ground-defense mod evaluates to 200, which the test
        // writes as 100 times 2.
        assertEquals(100f * 2f, market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).computeEffective(0f));
        // On a size-4 market the palace demands 4 marines.
        assertEquals(4f, quantity(palace, "marines", false));

        palace.setSpecialItem(new SpecialItemData("mm_rury_specialitem", null));
        palace.apply();
        // Rury's item on the palace adds 0.10 flat accessibility.
        assertEquals(0.10f, market.getAccessibilityMod().getFlatBonus(), 1e-5);
        Industry farm = market.addIndustry("aquaculture");
        ((BaseIndustry) farm).supply("food", 5);
        farm.setSpecialItem(new SpecialItemData("mm_rury_specialitem", null));
        farm.apply();
        // The farm's base food supply of 5 becomes 9 with the item, a gain of 4.
        assertEquals(9f, quantity(farm, "food", true));

        admin(market, "someone");
        palace.apply();
        assertNull(market.getHazard().getFlatStatMod("ind_mmRuryPalace_0"));
        // Once another admin takes over and the palace re-applies, its hazard and ground-defense
        // mods are gone.
        assertEquals(0f, market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).computeEffective(0f));
    }

    @Test
    void ruryPalaceMistakes() {
        plugin().onNewGame();
        Market market = market(4);
        admin(market, "Mimikko_rury").getStats().setSkillLevel("Mimikko_rury_2", 1);
        BaseIndustry palace = (BaseIndustry) market.addIndustry("mmRuryPalace");
        assertFalse(palace.isAvailableToBuild());
        // Without a water surface the palace is not buildable, and its reason starts with the
        // fixed prefix exactly as written, brace included.
        assertTrue(palace.getUnavailableReason().startsWith("殖民地不具备}"));
        market.addCondition("water_surface");
        market.addCondition("pollution");
        Industry farm = market.addIndustry("aquaculture");
        // With water but also pollution, the item lists the lack of pollution as its only unmet
        // requirement on the farm.
        assertEquals(java.util.List.of("没有 污染"), com.fs.starfarer.api.impl.campaign.econ.impl.ItemEffectsRepo.ITEM_EFFECTS.get("mm_rury_specialitem").getUnmetRequirements(farm));
    }

    @Test
    void testMineDigsAndShakes() {
        // Giving ore_moderate a modifier of 0 keeps the deposit from adding to output, so the 9
        // ore asserted below comes from the mine itself on a size-5 market.
        ResourceDepositsCondition.MODIFIER.put("ore_moderate", 0);
        settings.addSpec("industry", new Spec("station", "Station", null)).tag("station");
        settings.addSpec("condition", new Spec("tectonic_activity", "地质活动", null));
        settings.addSpec("condition", new Spec("extreme_tectonic_activity", "极端地质活动", null));
        Market market = market(5, "ore_moderate");
        market.setAvailable("heavy_machinery", 3);
        BaseIndustry mine = (BaseIndustry) market.addIndustry("testmining");
        assertTrue(mine.isAvailableToBuild());
        assertEquals(9f, quantity(mine, "ore", true));
        // The mine demands 3 heavy machinery, the same amount made available.
        assertEquals(3f, quantity(mine, "heavy_machinery", false));
        market.addIndustry("station");
        mine.startBuilding(1f);
        // With a station present, construction started with 1 day to go finishes within 1.5 days.
        // The market then gains tectonic activity and a water surface, and the mine is no longer
        // buildable.
        sector.advanceDays(1.5f);
        assertTrue(market.hasCondition("tectonic_activity"));
        assertTrue(market.hasCondition("water_surface"));
        assertFalse(mine.isAvailableToBuild());
        assertTrue(mine.getUnavailableReason().startsWith("需要行星不具备}"));

        Market other = market(5, "ore_moderate");
        other.addIndustry("mining");
        // A market that already has ordinary mining refuses the test mine with this exact reason.
        assertEquals("需要殖民地未建设其他采矿设施", ((BaseIndustry) other.addIndustry("testmining")).getUnavailableReason());
    }

    @Test
    void sunaNotebooks() {
        plugin().onNewGame();
        settings.addSpec("industry", new Spec("population", "Population", null)).tag("population");
        Market market = market(5, "ore_sparse");
        Industry mine = market.addIndustry("mining");
        ((BaseIndustry) mine).supply("ore", 5);
        // The ore notebook is applied twice. Each time it is consumed, leaving no special item,
        // and ore stays at 6 (5 plus 1), so a second use adds nothing more.
        for (int i = 0; i < 2; i++) {
            mine.setSpecialItem(new SpecialItemData("mm_suna_notebook_ore", null));
            mine.apply();
            assertNull(mine.getSpecialItem());
            assertEquals(6f, quantity(mine, "ore", true));
        }
        // The notebook's lasting effect is kept as a market condition.
        assertTrue(market.hasCondition("mm_suna_notebook_ore_condition"));
        Industry pop = market.addIndustry("population");
        var effects = com.fs.starfarer.api.impl.campaign.econ.impl.ItemEffectsRepo.ITEM_EFFECTS;
        // The bio notebook lists an inimical biosphere as unmet until that condition is added.
        assertEquals(java.util.List.of("有}敌意生物圈}"), effects.get("mm_suna_notebook_bio").getUnmetRequirements(pop));
        market.addCondition("inimical_biosphere");
        pop.setSpecialItem(new SpecialItemData("mm_suna_notebook_bio", null));
        pop.apply();
        assertTrue(market.hasCondition("mm_suna_notebook_bio_condition"));
        // A fresh market with no ore conditions lists two unmet requirements, ore and rare ore.
        assertEquals(java.util.List.of("有}矿石}", "有}稀有矿石}"), effects.get("mm_suna_notebook_ore").getUnmetRequirements(market(5).addIndustry("mining")));
    }

    /**
     * Suna's markets are player-owned with storage, because finished notebooks are delivered to
     * storage.
     */
    private Market sunaMarket(int size) {
        Market market = market(size, "ore_sparse");
        market.setPlayerOwned(true);
        market.addSubmarket("storage");
        admin(market, "Mimikko_suna");
        return market;
    }

    @Test
    void sunaResearchesANotebook() {
        Market market = sunaMarket(3);
        Industry lab = market.addIndustry("mmSunaind");
        // The size-3 lab supplies 3 food and demands 2 crew and 2 ore.
        assertEquals(3f, quantity(lab, "food", true));
        assertEquals(2f, quantity(lab, "crew", false));
        assertEquals(2f, quantity(lab, "ore", false));
        assertTrue(market.hasWaystation());
        // The lab sets the combat fleet size multiplier to 0.
        assertEquals(0f, market.getStats().getDynamic().getMod(Stats.COMBAT_FLEET_SIZE_MULT).getMult());
        market.economyTick();
        market.getIncoming().getWeight().modifyFlat("base", 10f);
        // After an economy tick, a base incoming weight of 10 is cancelled down to 0.
        assertEquals(0f, market.getIncoming().getWeight().getModifiedValue());
        sector.advanceDays(485f);
        Cargo storage = (Cargo) market.getSubmarket("storage").getCargo();
        // 485 days of research on the size-3 market yield one ore notebook in storage and a
        // completion line in the sector messages.
        assertEquals(1f, storage.count("special", new SpecialItemData("mm_suna_notebook_ore", null)));
        assertTrue(sector.getMessages().stream().anyMatch(m -> ((MessageIntel) m).getLines().contains("    - 完成研究")));

        Market big = sunaMarket(6);
        big.addIndustry("mmSunaind");
        sector.advanceDays(500f);
        // On a size-6 market, 500 days yield nothing in storage.
        assertEquals(0, big.getSubmarket("storage").getCargo().getStacksCopy().size());
        admin(big, "someone");
        // Once someone else is admin, the lab's unavailable reason names Suna as the only builder.
        assertEquals("只能由 苏纳 主持建造", ((BaseIndustry) big.getIndustry("mmSunaind")).getUnavailableReason());
    }

    /**
     * The mimikko_interactionintel setting decides whether drift cards are posted. The method
     * returns how many such intel items exist after 31 days.
     */
    private long evolve(boolean intel) {
        settings.set("mimikko_interactionintel", intel);
        plugin().onNewGame();
        Market market = market(4, "water_surface");
        Person rury = admin(market, "Mimikko_rury");
        rury.getRelToPlayer().setRel(0.2f);
        market.addIndustry("mmRuryPalace");
        Person zero = new Person();
        zero.setId("Mimikko_zero");
        ((standin.FleetData) playerFleet.getFleetData()).addOfficer(zero);
        sector.advanceDays(31f);
        // Rury starts at 0.2 and must be within 0.006 of 0.215 after 31 days. Zero, an officer in
        // the player fleet, goes from 0 to 0.01.
        assertTrue(Math.abs(rury.getRelToPlayer().getRel() - 0.215f) < 0.006f);
        assertEquals(0.01f, zero.getRelToPlayer().getRel(), 1e-5);
        return sector.getIntel().stream().filter(i -> i instanceof data.scripts.campaign.plugins.camp.relay.Mimikko_interationintel).count();
    }

    @Test
    void relationsDriftMonthly() {
        assertEquals(1, evolve(true));
        var card = sector.getIntel().stream().filter(i -> i instanceof data.scripts.campaign.plugins.camp.relay.Mimikko_interationintel).findFirst().get();
        standin.Tooltip info = new standin.Tooltip();
        ((com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin) card).createIntelInfo(info, com.fs.starfarer.api.campaign.comm.IntelInfoPlugin.ListInfoMode.INTEL);
        // The card's list text reports the rise in favour.
        assertTrue(info.getText().contains("好感度增加1"));
    }

    @Test
    void noDriftCardWhenIntelIsOff() {
        // With the setting off, the same drift runs but no card is posted.
        assertEquals(0, evolve(false));
    }

    @Test
    void mayaShrine() {
        settings.addSpec("industry", new Spec("population", "Population", null)).tag("population");
        Market market = market(6);
        // Maya runs the colony with a relation of 0.5 to the player.
        admin(market, "Mimikko_maya").getRelToPlayer().setRel(0.5f);
        Industry pop = market.addIndustry("population");
        ((BaseIndustry) pop).demand("drugs", 3);
        for (String c : new String[]{"crew", "food", "ore", "rare_ore"}) market.setAvailable(c, 8);
        Industry shrine = market.addIndustry("mmMayaShrine");
        // The shrine cancels the population's demand for 3 drugs.
        assertEquals(0f, quantity(pop, "drugs", false));
        assertEquals(1f, market.getStability().getModifiedValue());
        assertEquals(2f, market.getStats().getDynamic().getMod(Stats.GROUND_DEFENSES_MOD).getMult());
        assertEquals(0.1f, market.getAccessibilityMod().getFlatBonus(), 1e-5);
        assertEquals(8f, quantity(shrine, "crew", false));
        // The shrine demands 8 crew, matching the 8 available, and supplies 4 of each of six
        // commodities.
        for (String c : new String[]{"marines", "organics", "metals", "rare_metals", "volatiles", "luxury_goods"}) assertEquals(4f, quantity(shrine, c, true));

        Market friend = market(5);
        friend.setFactionId("hegemony");
        sector.getFaction("hegemony").getRelToPlayer().setRel(0.5f);
        Industry friendPop = friend.addIndustry("population");
        ((BaseIndustry) shrine).setAICoreId("alpha_core");
        shrine.apply();
        // With an alpha core in the shrine, a friendly hegemony market's population demands 1 fox
        // udon.
        assertEquals(1f, quantity(friendPop, "mimikko_foxudon", false));

        admin(market, "someone");
        shrine.apply();
        assertEquals(0f, market.getStability().getModifiedValue());
        // After another admin takes over and the shrine re-applies, stability falls to 0 and the
        // reason names Maya as the only builder.
        assertEquals("只能由}摩耶}负责建造", ((BaseIndustry) shrine).getUnavailableReason());
    }

    /**
     * A second call finds Melly again through getAdmWithID instead of making a new admin. It then
     * sets her relation to rel, adds her submarket and stocks it once.
     */
    private com.fs.starfarer.api.campaign.SubmarketPlugin stall(float rel) {
        for (String h : new String[]{"fr1", "fr2", "dd", "ca"}) settings.addHull("mimikko_melly_" + h);
        Market market = market(5);
        var melly = Mimikko_tools.getAdmWithID("Mimikko_melly", sector);
        (melly == null ? admin(market, "Mimikko_melly") : melly).getRelToPlayer().setRel(rel);
        market.addSubmarket("Mimikko_melly_submarketplugin");
        var plugin = market.getSubmarket("Mimikko_melly_submarketplugin").getPlugin();
        plugin.updateCargoPrePlayerInteraction();
        return plugin;
    }

    @Test
    void mellyStall() {
        Cargo cargo = (Cargo) stall(0.7f).getCargo();
        int ships = cargo.getMothballedShips().getMembersListCopy().size();
        // At relation 0.7 the stall holds 2 or 3 mothballed Melly hulls and one fighter wing per
        // ship.
        assertTrue(ships == 2 || ships == 3);
        assertEquals(ships, cargo.count("fighter", "mimikko_melly_fi1_wing"));
        assertTrue(cargo.getMothballedShips().getMembersListCopy().stream().allMatch(m -> m.getHullId().startsWith("mimikko_melly_")));

        var restocked = stall(0.7f);
        restocked.getCargo().addCommodity("crew", 10f);
        ((com.fs.starfarer.api.impl.campaign.submarkets.BaseSubmarketPlugin) restocked).advance(sector.getClock().convertToSeconds(30f));
        restocked.updateCargoPrePlayerInteraction();
        // After 30 days pass and the stall restocks, the 10 crew added by hand are still there,
        // and ships and wings still match one to one.
        assertEquals(10f, restocked.getCargo().getCommodityQuantity("crew"));
        Cargo again = (Cargo) restocked.getCargo();
        assertEquals(again.getMothballedShips().getMembersListCopy().size(), again.count("fighter", "mimikko_melly_fi1_wing"));

        var poor = stall(0.2f);
        // At relation 0.2 no ships are stocked.
        assertTrue(poor.getCargo().getMothballedShips().getMembersListCopy().isEmpty());
        com.fs.starfarer.api.campaign.CoreUIAPI ui = () -> com.fs.starfarer.api.campaign.CampaignUIAPI.CoreUITradeMode.OPEN;
        assertFalse(poor.isEnabled(ui));
        // In open trade mode the stall is disabled, and its tooltip names the neutral to favorable
        // range.
        assertEquals("Requires: neutral - favorable", poor.getTooltipAppendix(ui));
    }

    private Market ringMarket() {
        settings.addSpec("industry", new Spec("station", "Orbital Station", null)).tag("station");
        settings.addHull("mimikko_melly_station");
        Market market = market(5);
        market.setPlayerOwned(true);
        admin(market, "Mimikko_melly");
        var system = sector.getStarSystem("Corvus");
        Planet planet = (Planet) system.addPlanet("pl", null, "Melly's world", "terran", 0f, 100f, 0f, 0f);
        planet.setMarket(market);
        // The station entity becomes connected entity 1, which the ring tests read back by that
        // index.
        market.getConnectedEntities().add(system.addCustomEntity("st", "Station", "station", null));
        for (String c : new String[]{"crew", "supplies", "luxury_goods", "marines"}) market.setAvailable(c, 10);
        market.addIndustry("station");
        market.addIndustry("mmMellystarring");
        return market;
    }

    @Test
    void mellyStarRing() {
        Market market = ringMarket();
        var system = sector.getStarSystem("Corvus");
        var station = market.getConnectedEntities().get(1);
        Industry ring = market.getIndustry("mmMellystarring");
        assertEquals(3f, market.getStability().getModifiedValue());
        assertEquals(1f, market.getStats().getDynamic().getMod(Stats.PATROL_NUM_LIGHT_MOD).getFlatBonus());
        assertEquals(7f, quantity(ring, "crew", false));
        // The ring gives stability 3, one extra light patrol and a demand for 7 crew, and it opens
        // Melly's submarket on the market.
        assertNotNull(market.getSubmarket("Mimikko_melly_submarketplugin"));
        sector.advanceDays(61f);
        var fleet = (standin.Fleet) system.getFleets().stream().filter(f -> f.getName().equals("TestSupport Platform")).findFirst().get();
        assertSame(station, fleet.getOrbitFocus());
        var member = fleet.getFleetData().getMembersListCopy().get(0);
        assertEquals("Mimikko_mmmellystarring_fleetmember1", member.getId());
        assertTrue(member.getVariant().hasTag("priority_deployment_player") && member.getVariant().hasTag("unboardable"));
        // After 61 days a platform fleet orbits the station. Its first member has a fixed id and
        // deployment and unboardable tags, and the market remembers the fleet.
        assertSame(fleet, market.getMemoryWithoutUpdate().get("$mimikko_stationchangemode_fleet"));
        sector.advanceDays(125f);
        // 125 more days grow the fleet to 3 members.
        assertEquals(3, fleet.getFleetData().getMembersListCopy().size());
        // The ring registers one system-defense route under this source.
        assertEquals(1, com.fs.starfarer.api.impl.campaign.fleets.RouteManager.getInstance().getRoutesForSource("Test}System Defense Guard").size());
    }

    @Test
    void mellyStarRingShortfallsAndAlphaCore() {
        Market market = ringMarket();
        var tags = market.getConnectedEntities().get(1).getTags();
        tags.remove("station");
        sector.advanceDays(61f);
        // Without the station tag on the entity, 61 days pass without any platform fleet being
        // made.
        assertNull(market.getMemoryWithoutUpdate().get("$mimikko_stationchangemode_fleet"));
        tags.add("station");
        sector.advanceDays(60f);
        var fleet = market.getMemoryWithoutUpdate().getFleet("$mimikko_stationchangemode_fleet");
        var first = fleet.getFleetData().getMembersListCopy().get(0);
        market.setAvailable("crew", 0);
        float cr = first.getRepairTracker().getCR();
        sector.advanceDays(1f);
        // A single day with no crew available costs each platform 0.1 CR.
        assertEquals(cr - 0.1f, first.getRepairTracker().getCR(), 1e-5);
        market.setAvailable("crew", 10);
        Industry ring = market.getIndustry("mmMellystarring");
        ((BaseIndustry) ring).setAICoreId("alpha_core");
        ring.apply();
        sector.advanceDays(241f);
        assertEquals(4, fleet.getFleetData().getMembersListCopy().size());
        // With an alpha core, 241 days bring the fleet to 4 members, and each captain belongs to
        // the remnant faction.
        assertTrue(fleet.getFleetData().getMembersListCopy().stream().allMatch(m -> "remnant".equals(((standin.Person) m.getCaptain()).getFactionId())));
    }

    @Test
    @SuppressWarnings("unchecked")
    void refittingThePlatforms() {
        // The platform refit option is reached through the industry-options mod, enabled here.
        settings.getModManager().setModEnabled("SIOP", true);
        plugin().onNewGame();
        Market market = ringMarket();
        sector.advanceDays(61f);
        var platforms = market.getMemoryWithoutUpdate().getFleet("$mimikko_stationchangemode_fleet");
        var home = playerFleet;
        Cargo cargo = (Cargo) home.getCargo();
        cargo.addCommodity("supplies", 10f);
        cargo.getCredits().set(1000f);
        // Clicking the ring swaps control to the platform fleet. The 10 supplies move with the
        // player, and the refit tab opens.
        assertTrue(SIOP.IndustryOptionsUtils.click(market.getIndustry("mmMellystarring")));
        sector.advance(0.1f);
        assertSame(platforms, sector.getPlayerFleet());
        assertEquals(10f, platforms.getCargo().getCommodityQuantity("supplies"));
        assertEquals(com.fs.starfarer.api.campaign.CoreUITabId.REFIT, sector.getCurrentCoreTab());
        sector.showCoreUITab(com.fs.starfarer.api.campaign.CoreUITabId.MAP);
        sector.advance(0.1f);
        // Leaving the refit tab hands control back to the home fleet with its supplies and 1000
        // credits unchanged.
        assertSame(home, sector.getPlayerFleet());
        assertEquals(10f, cargo.getCommodityQuantity("supplies"));
        assertEquals(1000f, cargo.getCredits().get());
        var variant = ((java.util.Map<String, com.fs.starfarer.api.combat.ShipVariantAPI>) market.getMemoryWithoutUpdate().get("$mimikko_stationchangemode_variant")).get("Mimikko_mmmellystarring_fleetmember1");
        assertEquals(com.fs.starfarer.api.loading.VariantSource.REFIT, variant.getSource());
        // The refitted variant is saved in market memory under the member id, with source REFIT
        // and the no_autofit tag.
        assertTrue(variant.hasTag("no_autofit"));
        sector.setCurrentLocation(sector.createStarSystem("Elsewhere"));
        // From another location the click is refused.
        assertFalse(SIOP.IndustryOptionsUtils.click(market.getIndustry("mmMellystarring")));
    }

    @Test
    void platformsJoinTheStationBattle() {
        Market market = ringMarket();
        sector.advanceDays(61f);
        var platforms = market.getMemoryWithoutUpdate().getFleet("$mimikko_stationchangemode_fleet");
        var stationEntity = market.getConnectedEntities().get(1);
        standin.Fleet station = new standin.Fleet("player", "Station");
        new standin.Battle(new java.util.ArrayList<>(java.util.List.of(station)), new java.util.ArrayList<>(java.util.List.of(new standin.Fleet("pirates", "Raiders"))));
        sector.advance(0.11f);
        // A battle the station fleet is in does not pull the platforms in while the station entity
        // has no $stationFleet set.
        assertFalse(station.getBattle().getSideFor(station).contains(platforms));
        stationEntity.getMemoryWithoutUpdate().set("$stationFleet", station);
        sector.advance(0.11f);
        // Once $stationFleet points at that fleet, the next frame puts the platforms on the
        // station's side.
        assertTrue(station.getBattle().getSideFor(station).contains(platforms));
    }
    @Test
    void priorityDeploymentAtBattleStart() {
        var hull = settings.addHull("h");
        standin.FleetMember platform = new standin.FleetMember(new standin.Variant("p", hull)), idle = new standin.FleetMember(new standin.Variant("i", hull)), enemy = new standin.FleetMember(new standin.Variant("e", hull));
        platform.getVariant().addTag("priority_deployment_player");
        platform.getVariant().addTag("priority_deployment_ally");
        enemy.getVariant().addTag("priority_deployment_enm");
        // A map of 8000 by 8000 with the player's tagged platform and an idle member on side 0,
        // and an enemy on side 1.
        var engine = new standin.CombatEngine(8000f, 8000f, java.util.List.of(platform, idle), java.util.List.of(enemy));
        var fm = engine.getFleetManager(0);
        var ship = (standin.Ship) fm.getShipFor(platform);
        assertEquals(-4100f, ship.getLocation().y);
        assertTrue(ship.getLocation().x >= -2000f && ship.getLocation().x <= 0f);
        // The tagged platform deploys at y -4100, with x between -2000 and 0, facing 90 degrees,
        // and counts as an ally.
        assertEquals(90f, ship.getFacing());
        assertTrue(ship.ally);
        var foe = engine.getFleetManager(1).getShipFor(enemy);
        assertEquals(4100f, foe.getLocation().y);
        // The enemy's tagged ship mirrors this at y 4100, facing 270 degrees.
        assertEquals(270f, foe.getFacing());
        // The untagged member stays in reserve.
        assertEquals(java.util.List.of(idle), fm.getReservesCopy());
    }
}
