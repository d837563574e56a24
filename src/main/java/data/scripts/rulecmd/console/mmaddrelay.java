/*
 * Console command that raises the player relation of one person, or of every Mimikko_ officer in
 * the player fleet, by a whole number divided by 100. The arguments are an id and an integer in
 * either order, and a lone id reruns the command with an amount of 1. A named id is looked up
 * first as a person and then as an administrator through Mimikko_tools.
 */
package data.scripts.rulecmd.console;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import data.scripts.Mimikko_tools;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.CommandUtils;
import org.lazywizard.console.Console;

public class mmaddrelay implements BaseCommand {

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
            // Appending " 1" turns a lone id into the two-token form, so "all" alone adds 0.01 to
            // each matching officer.
            return runCommand(args + " 1", context);
        } else if (tmp.length != 2) {
            return CommandResult.BAD_SYNTAX;
        }

        // The second token wins when both tokens are integers: "3 5" gives amount 5 and id "3".
        // "25 all" reaches the else-if, which moves "all" into tmp[0] and gives amount 25.
        if (CommandUtils.isInteger(tmp[1])) {
            amount = Integer.parseInt(tmp[1]);
        } else if (CommandUtils.isInteger(tmp[0])) {
            amount = Integer.parseInt(tmp[0]);
            tmp[0] = tmp[1];
        } else {
            return CommandResult.BAD_SYNTAX;
        }

        String id = tmp[0];
        PersonAPI p;
        if (id.contentEquals("all")) {
            // Only officers whose person id contains "Mimikko_" are changed, and a message is
            // shown for each one. With no such officer the command still returns SUCCESS.
            for (OfficerDataAPI officer : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy()) {
                if (officer.getPerson().getId().contains("Mimikko_")) {
                    // Each point is one hundredth of relation, so amount 25 adds 0.25 to the
                    // current value.
                    officer.getPerson().getRelToPlayer().setRel(officer.getPerson().getRelToPlayer().getRel() + amount * 0.01f);
                    Console.showMessage("Added " + CommandUtils.format(amount) + " of relay for'" + id);
                }
            }


            return CommandResult.SUCCESS;
        }

        p = Mimikko_tools.getPersonWithID(id, Global.getSector());
        if (p == null) {
            p = Mimikko_tools.getAdmWithID(id, Global.getSector());
        }
        // An id that matches neither lookup returns WRONG_CONTEXT and changes nothing.
        if (p == null) {
            return CommandResult.WRONG_CONTEXT;
        }
            p.getRelToPlayer().setRel(p.getRelToPlayer().getRel() + amount * 0.01f);
            Console.showMessage("Added " + CommandUtils.format(amount) + " of relay for'" + id);

        return CommandResult.SUCCESS;
    }
}
