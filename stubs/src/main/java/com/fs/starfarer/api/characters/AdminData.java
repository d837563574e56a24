// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

/** An administrator in the player's roster. */
public class AdminData {
    private final PersonAPI person;

    public AdminData(PersonAPI person) { this.person = person; }

    public PersonAPI getPerson() { return person; }
}
