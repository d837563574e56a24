// Stand-in for Console Commands (a real replacement): commands run through data/console/commands.csv.
package org.lazywizard.console;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import standin.ModLoader;

/**
 * Runs a typed line: its first word is looked up in the command column of the mod's
 * data/console/commands.csv, the class of that row is created and run with the rest of the line.
 * Messages are kept (and printed) so a player or a test can read them.
 */
public class Console {
    private static final List<String> messages = new ArrayList<>();

    public static void showMessage(String message) {
        messages.add(message);
        System.out.println(message);
    }
    public static List<String> getMessages() { return messages; }

    /** Runs the line in the context; an unknown command is an error. */
    public static BaseCommand.CommandResult parseInput(String line, BaseCommand.CommandContext context) {
        String trimmed = line.trim();
        int space = trimmed.indexOf(' ');
        String word = space < 0 ? trimmed : trimmed.substring(0, space);
        String args = space < 0 ? "" : trimmed.substring(space + 1).trim();
        for (Map<String, String> row : new ModLoader(Path.of("")).readCSV("data/console/commands.csv")) {
            if (row.get("command").equalsIgnoreCase(word)) {
                BaseCommand command = ModLoader.create(row.get("class"));
                BaseCommand.CommandResult result = command.runCommand(args, context);
                if (result == BaseCommand.CommandResult.BAD_SYNTAX) showMessage("Syntax: " + row.get("syntax"));
                return result;
            }
        }
        showMessage("No such command \"" + word + "\" registered!");
        return BaseCommand.CommandResult.ERROR;
    }
}
