/*
 * Console command that sets one of the player character's skills to a given level. It takes a
 * skill id and an integer in either order, and a lone id means level 1.
 */
package data.scripts.rulecmd.console;

import com.fs.starfarer.api.Global;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.CommandUtils;
import org.lazywizard.console.Console;

public class mmaddskill implements BaseCommand {

    @Override
    public CommandResult runCommand(String args, CommandContext context) {
        if (!context.isInCampaign()) {
            Console.showMessage("错误：此命令仅能在 生涯 期间使用。");
            return CommandResult.WRONG_CONTEXT;
        }

        if (args.isEmpty()) {
            return CommandResult.BAD_SYNTAX;
        }

        int amount;
        String[] tmp = args.split(" ");

        // More than two tokens are rejected, and this includes the empty tokens that a doubled
        // space produces, as in "id  2".
        if (tmp.length == 1) {
            return runCommand(args + " 1", context);
        } else if (tmp.length != 2) {
            return CommandResult.BAD_SYNTAX;
        }

        if (CommandUtils.isInteger(tmp[1])) {
            amount = Integer.parseInt(tmp[1]);
        } else if (CommandUtils.isInteger(tmp[0])) {
            amount = Integer.parseInt(tmp[0]);
            tmp[0] = tmp[1];
        } else {
            return CommandResult.BAD_SYNTAX;
        }

        String id = tmp[0];

        // setSkillLevel replaces the level rather than adding to it, so "skillid 2" leaves the
        // skill at 2 whatever its level was before.
        Global.getSector().getPlayerPerson().getStats().setSkillLevel(id,amount);
        Console.showMessage("Added " + id + CommandUtils.format(amount) + " level skill for you");

        return CommandResult.SUCCESS;
    }
}
