/*
 * Console command that puts blueprint special items into the player fleet's cargo. It reads a data
 * id and an integer count in either order, and a lone id means one item. It then adds that many
 * mm_zero_blueprintschip specials that carry the id as their data.
 */
package data.scripts.rulecmd.console;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SpecialItemData;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.CommandUtils;
import org.lazywizard.console.Console;

public class mmaddspecialbp implements BaseCommand {

    @Override
    public CommandResult runCommand(String args, CommandContext context) {
        if (!context.isInCampaign()) {
            Console.showMessage("错误：此命令仅能在 生涯 期间使用。");
            return CommandResult.WRONG_CONTEXT;
        }

        if (args.isEmpty()) {
            return CommandResult.BAD_SYNTAX;
        }

        int amount = 0;
        String[] tmp = args.split(" ");

        if (tmp.length == 1) {
            return runCommand(args + " 1", context);
        } else if (tmp.length != 2) {
            return CommandResult.BAD_SYNTAX;
        }

        // If both tokens parse as integers, the second one is the count and the first one is the
        // id.
        if (CommandUtils.isInteger(tmp[1])) {
            amount = Integer.parseInt(tmp[1]);
        } else if (CommandUtils.isInteger(tmp[0])) {
            amount = Integer.parseInt(tmp[0]);
            tmp[0] = tmp[1];
        } else {
            return CommandResult.BAD_SYNTAX;
        }

        String id = tmp[0];

            // The id is not checked here, and whatever string was given becomes the item's data:
            // "foo 3" adds three chips with data "foo".
            Global.getSector().getPlayerFleet().getCargo().addSpecial(new SpecialItemData("mm_zero_blueprintschip", id), amount);
            Console.showMessage("Added " + id);

        return CommandResult.SUCCESS;
    }
}
