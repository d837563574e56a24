// Stand-in engine (the host game): the example, which plays the host's part on a new game.
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.SpecialItemSpecAPI;
import java.nio.file.Path;

public class RunMod {
    public static void main(String[] args) throws Exception {
        ModLoader loader = new ModLoader(Path.of(""));
        Settings settings = loader.load();
        System.out.println("Loaded mod " + loader.getModInfo().getString("name"));

        // The host's own content that the mod looks for.
        settings.addSpec("industry", new Spec("aquaculture", "Aquaculture", null)).tag("aquaculture");
        settings.addSpec("industry", new Spec("purifier", "Purification Center", null)).tag("purification");
        settings.addSpec("industry", new Spec("mining", "Mining", null)).tag("mining");
        settings.addSpec("industry", new Spec("farming", "Farming", null)).tag("farming");
        settings.addSpec("industry", new Spec("population", "Population & Infrastructure", null)).tag("population");
        Sector sector = Sector.get();
        for (String faction : new String[]{"player", "neutral", "remnant", "tritachyon", "omega", "pirates"}) sector.getFaction(faction);
        StarSystemAPI home = sector.createStarSystem("Corvus");
        Fleet player = new Fleet("player", "Your fleet");
        home.addEntity(player);
        sector.setPlayerFleet(player);

        BaseModPlugin plugin = loader.createModPlugin();
        ModLoader.startNewGame(plugin, 10f);
        sector.advanceDays(5f);

        for (String item : new String[]{"mm_rury_specialitem", "mm_suna_notebook_ore", "mm_suna_notebook_vol",
                "mm_suna_notebook_org", "mm_suna_notebook_frm", "mm_suna_notebook_bio"}) {
            SpecialItemSpecAPI spec = settings.getSpecialItemSpec(item);
            System.out.println("Item " + item + " fits: " + spec.getParams());
        }
        for (StarSystemAPI system : sector.getStarSystems()) {
            StringBuilder sb = new StringBuilder("System " + system.getName() + ":");
            for (SectorEntityToken e : ((StarSystem) system).getEntities()) sb.append(' ').append(e.getId());
            System.out.println(sb);
        }
        for (EveryFrameScript script : sector.getScripts()) System.out.println("Script " + script.getClass().getName());
        for (CampaignPlugin p : sector.getPlugins()) System.out.println("Campaign plugin " + p.getClass().getName());
        System.out.println("Days passed: " + sector.getClock().getElapsedDays());

        // Lines typed after that go to the console, as a player types them into the in-game console.
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, java.nio.charset.StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) System.out.println("> " + line + ": " + org.lazywizard.console.Console.parseInput(line, org.lazywizard.console.BaseCommand.CommandContext.CAMPAIGN_MAP));
        }
    }
}
