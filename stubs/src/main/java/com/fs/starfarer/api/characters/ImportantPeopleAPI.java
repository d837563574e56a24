// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

public interface ImportantPeopleAPI {
    interface PersonLocationAPI {
        void setMarket(MarketAPI market);
        MarketAPI getMarket();
    }
    interface PersonDataAPI {
        PersonAPI getPerson();
        PersonLocationAPI getLocation();
    }

    void addPerson(PersonAPI person);
    void removePerson(PersonAPI person);
    PersonAPI getPerson(String id);
    void checkOutPerson(PersonAPI person, String reason);
    PersonDataAPI getData(PersonAPI person);
}
