/*
 * Ties fleet bonuses and trade rewards to one officer, looked up by ID, and to how much that
 * officer likes the player. The instance is a frame script and also a market and economy listener.
 * About once per second, advance reloads the officer and caches the relationship and fleet member.
 * It then applies burn and salvage bonuses, a sustained-burn acceleration bonus and a go-dark
 * corona immunity, and runs the trade payout. Market transactions add base values into buy and
 * sell totals and set havetrade; countExAndRelay turns them into XP, credits, relationship,
 * faction relation and a message. Opening a market may raise its faction's relation and halve its
 * tariff, and closing it reverts both; at month end a skilled officer's ship may receive a hull
 * mod.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PlayerMarketTransaction;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.listeners.ColonyInteractionListener;
import com.fs.starfarer.api.campaign.listeners.EconomyTickListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.MutableFleetStatsAPI;
import com.fs.starfarer.api.impl.campaign.ids.Submarkets;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_string.mmTextBuilder2;
import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Because one object gets frame ticks, market open, close and transaction reports, and economy
 * ticks, the trade totals gathered in market callbacks can be used by advance.
 */
public class Mimikko_nemuri_tradelistener implements EveryFrameScript, ColonyInteractionListener, EconomyTickListener {
    /**
     * Every stat change made here uses this key as its source, so unmodify(id) removes exactly
     * what this class added.
     */
    String id = "Mimikko_nemuri_tradelistener";
    PersonAPI person;

    /**
     * advance replaces this person by an ID lookup each interval, so the argument only matters
     * until the first interval passes.
     */
    public Mimikko_nemuri_tradelistener(PersonAPI person) {
        this.person = person;

    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        // Time builds up even while paused; countExAndRelay checks isPaused itself, so the trade
        // timer does not move during a pause.
        return true;
    }


    /**
     * Seconds since the last refresh; refreshes happen when this passes time_interv (1 second).
     */
    float time = 0;
    float time_interv = 1;

    float personlevel = 0;

    @Override
    public void advance(float amount) {//刷新函数，检测指挥官技能
        time += amount;
        if (time > time_interv) {
            // Reset to 0 rather than reduced by the interval, so the leftover part of the frame is
            // dropped.
            time = 0;
            person = Mimikko_tools.getPersonWithID("Mimikko_nemuri", Global.getSector());
            if (person != null) {
                personlevel = person.getStats().getLevel();//取人等级
                personrelay = person.getRelToPlayer().getRel();
                // Null when the officer captains no ship in the player fleet;
                // reportPlayerOpenedMarket then skips the market bonuses.
                member = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(person);
                // Relationship thresholds: above 0.19 gives burn and salvage bonuses, and above
                // 0.59 adds the sustained-burn acceleration.
                if (personrelay > 0.19f) {
                    applyBurnAndSalvageStar();
                }
                if (personrelay > 0.59f) {
                    applyFleetEffect(Global.getSector().getPlayerFleet(), "burn");//执行驱动加成
                }
                if (person.getStats().getSkillLevel("Mimikko_nemuri_4") >= 1f) {
                    applyFleetEffect(Global.getSector().getPlayerFleet(), "godark");//执行伪装加成
                }
                // Passes the 1-second interval as elapsed time, so the 10-second trade window ends
                // on the 11th refresh after a trade; 0.79 is the relationship needed for the
                // credit reward.
                countExAndRelay(time_interv,0.79f);//计算经验和关系

            }

        }
    }

    /**
     * True while the corona multiplier is applied, so the message and stat change happen once per
     * go-dark activation, not every second.
     */
    boolean GO_DARK_key = false;
    float GO_DARK_use = 0;

    /**
     * Type names one ability; any other string falls through the switch and does nothing.
     */
    private void applyFleetEffect(CampaignFleetAPI fleet, String type) {//施加舰队的能力效果
        switch (type) {
            case "burn":
                if (fleet.hasAbility("sustained_burn")) {
                    if (fleet.getAbility("sustained_burn").isActive()) {//效果来源于锁定增益
                        // Re-applying under the same id each second keeps one +100% entry instead
                        // of stacking.
                        fleet.getStats().getAccelerationMult().modifyPercent(id, 100f);//加到舰队机动性上，加速度提升100%，速度不变
                    } else {
                        fleet.getStats().getAccelerationMult().unmodify(id);//关闭后撤销加成
                    }
                }
                break;
            case "godark":
                if (fleet.hasAbility("go_dark")) {
                    if (fleet.getAbility("go_dark").isActive()) {
                        if (GO_DARK_key == false) {
                            GO_DARK_key = true;
                            (Global.getSector()).getCampaignUI().addMessage("启用" + Global.getSettings().getAbilitySpec("go_dark").getName() + ",正在免疫地形伤害", Misc.getHighlightColor());
                            for (FleetMemberAPI mem : fleet.getFleetData().getMembersListCopy()) {
                                // Multiplying corona_resistance by 0 for each member in the fleet
                                // when go-dark starts gives the terrain immunity shown in the
                                // message.
                                mem.getStats().getDynamic().getStat("corona_resistance").modifyMult(id, 0);
                            }
                        }
                    } else {
                        if (GO_DARK_key) {
                            GO_DARK_key = false;
                            GO_DARK_use = 0;
                            for (FleetMemberAPI mem : fleet.getFleetData().getMembersListCopy()) {
                                // Removes the multiplier from the members in the fleet when
                                // go-dark ends.
                                mem.getStats().getDynamic().getStat("corona_resistance").unmodify(id);
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Upper bounds: salvage bonus in percent, and total burn points shared across ships.
     */
    float MAXSALVAGE_STAT = 50;
    float MAXBURN_STAT = 10;


    /**
     * Splits both caps by the fuel-to-cargo mix; with cargo 300 and fuel 100, sum is 400, burnstat
     * is (int)(0.25*10) = 2, and salvagestat is 0.75*50 = 37.5, applied as a flat 0.375.
     */
    private void applyBurnAndSalvageStar() {//施加航行加成和打捞加成
        float cargo = Global.getSector().getPlayerFleet().getCargo().getMaxCapacity();//货仓
        float feul = Global.getSector().getPlayerFleet().getCargo().getMaxFuel();//燃料
        float sum = cargo + feul;//总和
        int burnstat = (int) ((feul / sum) * MAXBURN_STAT);//航行永久加成
        float salvagestat = (cargo / sum) * MAXSALVAGE_STAT;//打捞永久加成

        MutableFleetStatsAPI fleetstat = Global.getSector().getPlayerFleet().getStats();
        // modifyFlat under the same id replaces last second's value, so the bonus follows capacity
        // changes.
        fleetstat.getDynamic().getStat("salvage_value_bonus_fleet").modifyFlat(id, salvagestat * 0.01f, "无言的回报");//施加打捞加成

        for (FleetMemberAPI m : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()) {//取舰队成员
            if (m.canBeDeployedForCombat() && !m.isFighterWing()) {
                // Clears last second's burn points before handing them out again; otherwise the +1
                // steps below would build up every refresh.
                m.getStats().getMaxBurnLevel().unmodify(id);//非战机重置机动等级
            }
        }

        List<FleetMemberAPI> l1 = new ArrayList<FleetMemberAPI>(Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy());
        // An empty fleet still keeps the salvage bonus set above.
        if (l1.isEmpty()) return;

        // Ascending order, so index 0 is the ship with the lowest current max burn.
        l1.sort((s1, s2) -> Float.compare(s1.getStats().getMaxBurnLevel().getModifiedValue(), s2.getStats().getMaxBurnLevel().getModifiedValue()));//按照航行能力做排序
        int curburnstat = 0;
        // The body runs before the test, so at least one point is given even when burnstat is 0.
        do {
            FleetMemberAPI m = l1.get(0);//取引用
            if (m.getStats().getMaxBurnLevel().getFlatStatMod(id) != null) {//对空能力增加航行加成
                // Adds 1 to the bonus this ship already got earlier in this pass.
                m.getStats().getMaxBurnLevel().modifyFlat(id, m.getStats().getMaxBurnLevel().getFlatStatMod(id).value + 1);//整个永久加成最多加到10
            } else {
                m.getStats().getMaxBurnLevel().modifyFlat(id, 1);
            }
            curburnstat++;
            // Re-sorting after each point sends the next one to whichever ship is now slowest;
            // with burns 7, 8, 9 and burnstat 2, ship A goes 7 to 8, stays first after the stable
            // sort because it ties B, and goes to 9.
            l1.sort((s1, s2) -> Float.compare(s1.getStats().getMaxBurnLevel().getModifiedValue(), s2.getStats().getMaxBurnLevel().getModifiedValue()));//按照航行能力做排序

        } while (curburnstat < burnstat);

    }


    /**
     * Relationship cached at the last refresh; it is not updated when countRelay writes a new
     * value.
     */
    float personrelay = 0;
    FleetMemberAPI member = null;
    /**
     * Trade timer, advanced only while havetrade is set, with a 10-second window.
     */
    float time2 = 0;
    float time_interv2 = 10;

    /**
     * Totals at base value for the current window; reset after each payout.
     */
    float tradecount = 0;
    float buycount = 0;
    float sellcount = 0;

    /**
     * Faction of the last market traded at after the window's totals passed 400000.
     */
    FactionAPI tradefaction;


    private void countExAndRelay(float amount,float relay) {
        // The window only starts counting once a transaction sets havetrade.
        if (!havetrade) return;
        if (Global.getSector().isPaused()) return;
        time2 += amount;
        if (time2 > time_interv2) {
            // Cleared before the payout, so trades made after this start a new window.
            havetrade = false;
            time2 = 0;
            tradecount = buycount + sellcount;
            if (tradecount == 0) return;
            // Example: 50000 traded gives 5000 XP.
            float expshouldadd = tradecount * 0.1f;//交易额的10%为经验收益
            // countRelay also writes the officer's new relationship; the credit rate below still
            // uses the cached personrelay.
            float relayshouldadd = countRelay();
            float crediteshouldadd = 0;
            if(personrelay>relay) {//卖出总额的0.01f+personrelay*100*0.001f作为收益
                // Example: relationship 0.8 gives a rate of 0.01 + 0.08 = 0.09, so 20000 sold pays
                // 1800 credits.
                crediteshouldadd = sellcount * (0.01f + personrelay * 100 * 0.001f);
            }
            person.getStats().addXP((long) expshouldadd, null, false, false, false);//加经验
            Global.getSector().getPlayerFleet().getCargo().getCredits().add((float) crediteshouldadd);//加钱

            if (tradecount > 400000) {
                // Raises the player's relation with tradefaction by 0.01 after a large window.
                float re = (Global.getSector().getFaction(tradefaction.getId())).getRelToPlayer().getRel();
                (Global.getSector().getFaction(tradefaction.getId())).getRelToPlayer().setRel(re + 0.01f);//与最高交易额派系关系

            }
            if (expshouldadd > 0) {
                String s0 = "奈姆利的清单";

                // Each message line comes from addMasageDesc with a line index; its highlight is
                // the rounded value it reports.
                mmTextBuilder2 builder1 = (mmTextBuilder2) Mimikko_string.addMasageDesc("nemurimasage", 1).get(0);
                builder1.getHights().add(String.valueOf(Math.round(expshouldadd)));

                boolean haveline2 = false;
                mmTextBuilder2 builder2 = null;
                if (crediteshouldadd > 0) {
                    haveline2 = true;
                    builder2 = (mmTextBuilder2) Mimikko_string.addMasageDesc("nemurimasage", 2).get(0);
                    builder2.getHights().add(String.valueOf(Math.round(crediteshouldadd)));

                }
                boolean haveline3 = false;
                mmTextBuilder2 builder3 = null;
                // Relationship gain shown in percent points, so 0.03 becomes 3.
                if (relayshouldadd * 100 > 0) {
                    haveline3 = true;
                    builder3 = (mmTextBuilder2) Mimikko_string.addMasageDesc("nemurimasage", 3).get(0);
                    builder3.getHights().add(String.valueOf(Math.round(relayshouldadd * 100)));
                }

                boolean haveline4 = false;
                mmTextBuilder2 builder4 = null;

                if (tradecount > 400000) {
                    haveline4 = true;
                    builder4 = (mmTextBuilder2) Mimikko_string.addMasageDesc("nemurimasage", 4).get(0);
                    builder4.getHights().add(tradefaction.getDisplayName());
                    builder4.getColors().add(tradefaction.getBaseUIColor());
                }
                // The flags run in step with the builder array; a null builder is always paired
                // with false.
                boolean[] b = new boolean[4];
                b[0] = true;
                b[1] = haveline2;
                b[2] = haveline3;
                b[3] = haveline4;
                mmTextBuilder2[] builders = new mmTextBuilder2[4];
                builders[0] = builder1;
                builders[1] = builder2;
                builders[2] = builder3;
                builders[3] = builder4;

                Mimikko_tools.sendFastmessageintelBymmTextBuilder(CommMessageAPI.MessageClickAction.NOTHING, true, person.getPortraitSprite(), s0, b, builders);
            }

            // Clears the totals so the next window starts from zero.
            tradecount = 0;
            buycount = 0;
            sellcount = 0;

        }

    }

    /**
     * Each step of tradecount beyond 100000 + personrelay*500000 adds 0.01, up to 0.05; at
     * relationship 0.5 the step is 350000, so 800000 traded gives 0.02. A maxed relationship of 1
     * adds nothing, and the result is written back capped at 1.
     */
    private float countRelay() {//由总交易额增加关系度
        float relayshouldadd = 0;
        if (personrelay == 1) {
            return relayshouldadd;
        }
        float f1 = tradecount;
        float countshoulddec = 100000 + personrelay * 100 * 5000;//1关系相当于10w交易币数
        if (f1 - countshoulddec > 0) {
            do {
                relayshouldadd += 0.01f;//每1关系0.01
                if (relayshouldadd > 0.05) {
                    relayshouldadd = 0.05f;
                    break;
                }
                f1 -= countshoulddec;
            } while (f1 - countshoulddec > 0);

        }
        if (personrelay + relayshouldadd >= 1) {
            person.getRelToPlayer().setRel(1);
        } else {
            person.getRelToPlayer().setRel(personrelay + relayshouldadd);
        }

        return relayshouldadd;
    }

    /**
     * Records whether the open market's faction relation was raised, and by how much, so closing
     * can subtract it.
     */
    boolean ralaychange=false;
    float marketrelayshoulddec = 0;

    /**
     * When opening, acts only if the relation is above -0.5 and below 0.25 and the market has an
     * open, black or generic military submarket. It then sets the relation to 0.25 and remembers
     * the difference. Example: -0.2 is raised to 0.25 and 0.45 is stored, and closing takes it
     * back to -0.2 if nothing else changed it.
     */
    private void applyTradeRelay(MarketAPI market,boolean relaykey) {//影响与当前市场联系紧密的势力关系
        if (market.getFaction() == null) return;
        if (relaykey) {
            marketrelayshoulddec = market.getFaction().getRelToPlayer().getRel();
            if (marketrelayshoulddec <= -0.5f || marketrelayshoulddec>=0.25f) return;
            if(ralaychange== false) {
                for (SubmarketAPI sub : market.getSubmarketsCopy()) {//判断是否有特定市场，仅此时才增加
                    if (sub.getSpecId().equals(Submarkets.SUBMARKET_OPEN) || sub.getSpecId().equals(Submarkets.SUBMARKET_BLACK) || sub.getSpecId().equals(Submarkets.GENERIC_MILITARY)) {
                        ralaychange = true;
                        break;
                    }
                }
            }

            if(ralaychange==false) {
                return;
            }else{
                marketrelayshoulddec = 0.25f - marketrelayshoulddec;
                (market.getFaction()).getRelToPlayer().setRel(0.25f);
            }
        } else {
            // Only reverts when a raise was recorded, so closing a market that got no raise leaves
            // relations alone.
            if(ralaychange) {
                ralaychange = false;
                (market.getFaction()).getRelToPlayer().setRel((market.getFaction()).getRelToPlayer().getRel() - marketrelayshoulddec);
            }
        }

    }

    private void applyTradeTariff(MarketAPI market,boolean tariffkey) {//关联设施关税降低
        if (tariffkey) {
            // Multiplier 0.5 halves the tariff, for example 30% to 15%, until the market closes.
            market.getTariff().modifyMult(id, 0.5f);
        } else {
            market.getTariff().unmodify(id);
        }

    }

    /**
     * tradekey blocks repeat opening reports until the market is closed; havetrade marks a window
     * with trades in it.
     */
    boolean tradekey = false;
    boolean havetrade = false;

    @Override
    public void reportPlayerOpenedMarket(MarketAPI market) {//开启市场
        if (market.getFaction() == null) return;
        if (tradekey) return;
        if (market.getFaction().isPlayerFaction()) return;
        // Set before the member check, so a market opened without the officer aboard still stays
        // locked until it closes.
        tradekey = true;
        if (member == null) return;
        if (personrelay > 0.39) {
            applyTradeRelay(market,true);
        }
        // The relation raise sets exactly 0.25, which is not above 0.25, so that raise alone never
        // unlocks the tariff cut.
        if (personrelay > 0.09 && market.getFaction().getRelToPlayer().getRel() > 0.25) {
            applyTradeTariff(market,true);
        }


    }

    @Override
    public void reportPlayerClosedMarket(MarketAPI market) {//关闭市场
        // Reverts both on every close; applyTradeRelay changes nothing unless a raise was
        // recorded.
        tradekey = false;
        applyTradeRelay(market,false);
        applyTradeTariff(market,false);

    }

    @Override
    public void reportPlayerOpenedMarketAndCargoUpdated(MarketAPI market) {
        return;

    }

    @Override
    public void reportPlayerMarketTransaction(PlayerMarketTransaction transaction) {

        // Free-transfer submarkets such as storage are not counted as trade.
        boolean storage = transaction.getSubmarket().getPlugin().isFreeTransfer();

        if (!storage) {
            for (CargoStackAPI stack : transaction.getSold().getStacksCopy()) {//取卖仓库
                float qty = stack.getSize();
                // Uses base value rather than the price paid, so totals ignore tariffs and local
                // prices; 100 units at base 20 add 2000.
                float val = stack.getBaseValuePerUnit();
                sellcount += (qty * val);//累计
            }

            for (PlayerMarketTransaction.ShipSaleInfo sale : transaction.getShipsSold()) {//取卖舰船
                // Ships count at their hull's base value.
                float val = sale.getMember().getHullSpec().getBaseValue();
                sellcount += val;//累计
            }

            for (CargoStackAPI stack : transaction.getBought().getStacksCopy()) {//取买仓库
                float qty = stack.getSize();
                float val = stack.getBaseValuePerUnit();
                buycount += (qty * val);//累计
            }

            for (PlayerMarketTransaction.ShipSaleInfo bought : transaction.getShipsBought()) {//取买舰船
                float val = bought.getMember().getHullSpec().getBaseValue();
                buycount += val;//累计
            }
            if (sellcount + buycount > 400000) {
                tradefaction = transaction.getMarket().getFaction();
            }
            // Starts the 10-second payout window in countExAndRelay.
            if (sellcount>0||buycount>0) {
                havetrade = true;
            }
        }

    }

    @Override
    public void reportEconomyTick(int iterIndex) {

    }


    @Override
    public void reportEconomyMonthEnd() {
        if (person == null) return;
        // Needs level 2 or more in this skill and the officer captaining a ship; the roll above
        // 0.8 gives a 20% chance each month.
        if (person.getStats().getSkillLevel("Mimikko_nemuri_3") < 2) return;
        FleetMemberAPI mem = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(person);
        if (mem != null) {
            float r = (float) Math.random();
            if (r > 0.8f) {
                if (mem.getVariant() == null) return;
                // The copy gets REFIT source and a new unique variant id before it is set on the
                // member, so the hull mod is added to this ship's own variant.
                ShipVariantAPI v = mem.getVariant().clone();
                v.setSource(VariantSource.REFIT);
                v.setHullVariantId(Misc.genUID());
                mem.setVariant(v, false, false);
                String hullmodid = "mimikko_nemuri_hullmod";
                // When the mod is already present the copy is still installed, but no message is
                // sent.
                if (!v.getHullMods().contains(hullmodid)) {
                    v.addMod(hullmodid);
                    mmTextBuilder2 builder = (mmTextBuilder2) Mimikko_string.addMasageDesc("nemurimasage", 5).get(0);
                    builder.getHights().clear();
                    builder.getHights().add(mem.getHullSpec().getHullNameWithDashClass());

                    builder.getColors().clear();
                    Color c = Misc.getHighlightColor();
                    // Uses the hull design type's color when settings define one, otherwise the
                    // highlight color.
                    if (Global.getSettings().getDesignTypeColor(mem.getHullSpec().getDesignation()) != null) {
                        c = Global.getSettings().getDesignTypeColor(mem.getHullSpec().getDesignation());
                    }
                    builder.getColors().add(c);
                    String s1 = "Tip:";
                    Mimikko_tools.sendFastmessageintelBymmTextBuilder(CommMessageAPI.MessageClickAction.NOTHING, true, person.getPortraitSprite(), s1, true, builder);
                }
            }
        }

    }


}
