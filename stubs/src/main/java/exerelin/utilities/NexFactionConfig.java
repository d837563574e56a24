// Stand-in for a host mod (Nexerelin): what the mod's code calls, doing the least.
package exerelin.utilities;

/** Nexerelin's per-faction settings; the mod only passes it on. */
public class NexFactionConfig {
}
