/*
 * Creates one of three fixed contacts, chosen by the rule's first parameter. The "tester" and
 * "momona" contacts are placed at the market of the entity being interacted with. The
 * administrator is placed at the market with id "chicomoztoc". Each contact starts as a random
 * person of some faction; then its id, post, rank, name and other fields are overwritten. The
 * person is registered with the sector's important-people list, its location is set to the market,
 * and it is added to both the market's comm directory and its people. The command returns true for
 * any key, including one it does not know, and false only for a null dialog.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class mmAddPerson extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleID, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {


        if (dialog == null)
            return false;

        // The first parameter picks the contact; several if blocks can be tested, but the keys are
        // distinct, so at most one block runs.
        String id = params.get(0).getString(memoryMap);

        if (id.contentEquals("tester")){
            ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
            // The interaction target must have a market, since it supplies both the contact's home
            // and the faction used to generate it.
            MarketAPI market_low =dialog.getInteractionTarget().getMarket();
            // The random person is only a base: id, name, gender, faction and portrait are all
            // replaced below.
            PersonAPI tester = market_low.getFaction().createRandomPerson();

            tester.setId("tester");
            tester.setPostId("tester");
            tester.setRankId(Ranks.UNKNOWN);


            tester.setGender(FullName.Gender.MALE);
            tester.getName().setFirst("Esther");
            tester.getName().setLast("Heath");

            tester.setFaction("independent");
            tester.setPortraitSprite("graphics/portraits/characters/bione_lata.png");

            // Importance is fixed at HIGH; the voice is drawn from the shared generator random, so
            // it can differ between runs.
            tester.setImportanceAndVoice(PersonImportance.HIGH, StarSystemGenerator.random);

            // The person is checked out as permanent staff before being added and located. The
            // important-people registry then holds the person and knows which market they live at.
            ip.checkOutPerson(tester, "permanent_staff");
            ip.addPerson(tester);
            ip.getData(tester).getLocation().setMarket(market_low);

            // Adding to the comm directory lists the contact in the market's comms; adding to the
            // market attaches the person to its people.
            market_low.getCommDirectory().addPerson(tester);
            market_low.addPerson(tester);

            String text = "去访问一下实验员吧";
            // The hint is shown in a fixed pink, RGB 229,118,246, rather than the normal text
            // color.
            dialog.getTextPanel().addParagraph(text, new Color(229,118,246));

        }


        if (id.contentEquals("momona")){
            ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
            MarketAPI market_low =dialog.getInteractionTarget().getMarket();
            PersonAPI momona = market_low.getFaction().createRandomPerson();

            momona.setId("momona");
            momona.setPostId("momona");
            momona.setRankId(Ranks.UNKNOWN);


            momona.setGender(FullName.Gender.MALE);
            momona.getName().setFirst("Momona");
            momona.getName().setLast("Mimikko");

            momona.setFaction("player");
            momona.setPortraitSprite("graphics/icon/characters/Mimikko_momona.png");

            momona.setImportanceAndVoice(PersonImportance.HIGH, StarSystemGenerator.random);

            ip.checkOutPerson(momona, "permanent_staff");
            ip.addPerson(momona);
            ip.getData(momona).getLocation().setMarket(market_low);

            market_low.getCommDirectory().addPerson(momona);
            market_low.addPerson(momona);

            // This contact's hint text is looked up by key through Mimikko_tools instead of being
            // written inline.
            String text = Mimikko_tools.mmGetTipTxt("mmCommPerson_momona");
            dialog.getTextPanel().addParagraph(text, new Color(229,118,246));

        }
        if (id.contentEquals("chicomoztoc_admin")){

            ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
            // The market is fetched by its economy id, not from the dialog, so this branch works
            // at any interaction target; it needs that market to exist.
            MarketAPI market = Global.getSector().getEconomy().getMarket("chicomoztoc");
            PersonAPI person = Global.getSector().getFaction(Factions.HEGEMONY).createRandomPerson();

            // The name and gender ANY are set in one step through a new FullName.
            person.setName(new FullName("Logan", "Park", FullName.Gender.ANY));


            person.setId("mimikko_chicomoztoc_admin");
            person.setRankId(Ranks.CITIZEN);
            // Gives the administrator post, with the citizen rank.
            person.setPostId(Ranks.POST_ADMINISTRATOR);

            person.setImportanceAndVoice(PersonImportance.HIGH, StarSystemGenerator.random);

            ip.checkOutPerson(person, "permanent_staff");
            ip.addPerson(person);
            ip.getData(person).getLocation().setMarket(market);

            market.getCommDirectory().addPerson(person);
            market.addPerson(person);
            // Marks the person as important under the reason "mimikko_mission" for 99999 days,
            // which keeps them flagged for the rest of almost any campaign.
            Misc.makeImportant(person, "mimikko_mission", 99999f);


        }

        return true;
    }


}
