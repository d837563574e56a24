// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api;

import com.fs.starfarer.api.characters.PersonAPI;

public interface FactoryAPI {
    PersonAPI createPerson();
}
