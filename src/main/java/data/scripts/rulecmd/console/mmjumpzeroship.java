/*
 * Moves the player fleet into the star system stored in sector memory under
 * "$mimikko_zeroship_system" and places it on that system's first planet, or on its star
 * otherwise. It returns WRONG_CONTEXT outside the campaign or when nothing is stored under that
 * key. Otherwise the fleet is taken out of its current location, added to the destination's
 * location, shown there, positioned, briefly shielded from engagement and given a single go-to
 * order.
 */
package data.scripts.rulecmd.console;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.Console;

public class mmjumpzeroship implements BaseCommand {

    @Override
    public CommandResult runCommand(String args, CommandContext context) {
        if (!context.isInCampaign()) {
            Console.showMessage("错误：此命令仅能在 生涯 期间使用。");
            return CommandResult.WRONG_CONTEXT;
        }
        CampaignFleetAPI player = Global.getSector().getPlayerFleet();
        {
            SectorEntityToken destination = null;
            // The stored value is cast straight to StarSystemAPI, so anything else kept under this
            // key throws ClassCastException here.
            StarSystemAPI system = (StarSystemAPI) Global.getSector().getMemoryWithoutUpdate().get("$mimikko_zeroship_system");
            if (system == null) {
                return CommandResult.WRONG_CONTEXT;
            }

            // Jump to the system's first planet, or to its star
            if (system.getPlanets().get(0) != null) {
                destination = system.getPlanets().get(0);
            } else {
                destination = system.getStar();
            }

            // Removal comes before the add so the fleet is never in two locations, and the sector
            // view is switched only after the fleet is present in the new one.
            player.getContainingLocation().removeEntity(player);
            destination.getContainingLocation().addEntity(player);
            Global.getSector().setCurrentLocation(destination.getContainingLocation());
            // The fleet takes the destination's exact coordinates, so it arrives sitting on the
            // planet or star.
            player.setLocation(destination.getLocation().x, destination.getLocation().y);
            player.setNoEngaging(2.0f);
            // Old orders are cleared first so the new go-to order is the only one the fleet
            // follows.
            player.clearAssignments();
            player.addAssignment(FleetAssignment.GO_TO_LOCATION, destination, 1f);
            Console.showMessage("Jumped to " + destination.getContainingLocation().getName() + ".");
            return CommandResult.SUCCESS;
        }
    }
}
