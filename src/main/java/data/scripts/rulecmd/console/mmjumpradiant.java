/*
 * Console command that moves the player fleet at once into the star system stored in sector memory
 * under $mimikko_radiant_system. It targets the system's first planet, or its star when the system
 * has no planets. It moves the fleet onto that target, makes the system the current location and
 * gives the fleet a short go-to order. If no system is stored, it returns WRONG_CONTEXT and
 * nothing moves.
 */
package data.scripts.rulecmd.console;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.Console;

public class mmjumpradiant implements BaseCommand {

    @Override
    public CommandResult runCommand(String args, CommandContext context) {
        if (!context.isInCampaign()) {
            Console.showMessage("错误：此命令仅能在 生涯 期间使用。");
            return CommandResult.WRONG_CONTEXT;
        }
        CampaignFleetAPI player = Global.getSector().getPlayerFleet();

        SectorEntityToken destination = null;
        StarSystemAPI system = (StarSystemAPI) Global.getSector().getMemoryWithoutUpdate().get("$mimikko_radiant_system");
        if (system == null) {
            return CommandResult.WRONG_CONTEXT;
        }
        // When the planet list is empty or its first entry is null, the star becomes the target
        // instead.
        if (!system.getPlanets().isEmpty() && system.getPlanets().get(0) != null) {
            destination = system.getPlanets().get(0);
        } else {
            destination = system.getStar();
        }

        // Jump to selected system, not accounting for terrain
        player.getContainingLocation().removeEntity(player);
        // The fleet leaves its old location before it joins the new one, so only one location
        // holds it. setCurrentLocation then makes the sector show the destination.
        destination.getContainingLocation().addEntity(player);
        Global.getSector().setCurrentLocation(destination.getContainingLocation());
        // Copying the target's x and y places the fleet directly on the planet or star.
        player.setLocation(destination.getLocation().x, destination.getLocation().y);

        // Move directly to target system
        player.setNoEngaging(2f);
        // The fleet gets a no-engage window of 2, and its old orders are replaced by a single
        // GO_TO_LOCATION assignment toward the target with duration 1.
        player.clearAssignments();
        player.addAssignment(FleetAssignment.GO_TO_LOCATION, destination, 1f);

        Console.showMessage("Jumped to " + destination.getContainingLocation().getName() + ".");
        return CommandResult.SUCCESS;
    }
}
