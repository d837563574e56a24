// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.loading;

/** The texts of a thing's description. */
public class Description {
    public enum Type { WEAPON, SHIP }

    private final String text1;
    private final String text2;

    public Description(String text1, String text2) {
        this.text1 = text1;
        this.text2 = text2;
    }

    public String getText1() { return text1; }
    public String getText2() { return text2; }
}
