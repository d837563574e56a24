// Stand-in for Console Commands (a real replacement): commands run through data/console/commands.csv.
package org.lazywizard.console;

/** A console command: run with the text after its command word, in a context. */
public interface BaseCommand {
    enum CommandResult { SUCCESS, BAD_SYNTAX, WRONG_CONTEXT, ERROR }

    enum CommandContext {
        CAMPAIGN_MAP, CAMPAIGN_MARKET, COMBAT_CAMPAIGN, COMBAT_MISSION, COMBAT_SIMULATION, MAIN_MENU;

        public boolean isInCampaign() { return this == CAMPAIGN_MAP || this == CAMPAIGN_MARKET; }
        public boolean isInCombat() { return name().startsWith("COMBAT"); }
    }

    CommandResult runCommand(String args, CommandContext context);
}
