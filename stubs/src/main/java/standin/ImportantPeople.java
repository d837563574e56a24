// Stand-in engine (the host game): the sector's important people, each with the market they are at.
package standin;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImportantPeople implements ImportantPeopleAPI {
    /** A person's entry: where they are, and why they are checked out. */
    public static class Data implements PersonDataAPI, PersonLocationAPI {
        private final PersonAPI person;
        private MarketAPI market;
        public String checkedOutFor;

        Data(PersonAPI person) { this.person = person; }
        public PersonAPI getPerson() { return person; }
        public PersonLocationAPI getLocation() { return this; }
        public void setMarket(MarketAPI market) { this.market = market; }
        public MarketAPI getMarket() { return market; }
    }

    private final Map<String, Data> people = new LinkedHashMap<>();

    public void addPerson(PersonAPI person) { people.putIfAbsent(person.getId(), new Data(person)); }
    public void removePerson(PersonAPI person) { people.remove(person.getId()); }
    public PersonAPI getPerson(String id) { return people.containsKey(id) ? people.get(id).getPerson() : null; }
    /**
     * Only the latest reason is kept here, whereas the game keeps each checkout reason until the
     * person is returned for it.
     */
    public void checkOutPerson(PersonAPI person, String reason) { if (people.containsKey(person.getId())) people.get(person.getId()).checkedOutFor = reason; }
    public Data getData(PersonAPI person) { return people.get(person.getId()); }
}
