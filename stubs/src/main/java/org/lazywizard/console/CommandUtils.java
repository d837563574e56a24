// Stand-in for Console Commands (a real replacement): commands run through data/console/commands.csv.
package org.lazywizard.console;

/** The helpers commands use to read their arguments and format numbers. */
public class CommandUtils {
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /** The number with thousands separators. */
    public static String format(int number) { return String.format("%,d", number); }
    public static String format(float number) { return String.format("%,.2f", number); }
}
