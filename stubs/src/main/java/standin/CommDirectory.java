// Stand-in engine (the host game): a market's comm directory: the people one can call.
package standin;

import com.fs.starfarer.api.campaign.CommDirectoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.ArrayList;
import java.util.List;

public class CommDirectory implements CommDirectoryAPI {
    private final List<PersonAPI> people = new ArrayList<>();

    public void addPerson(PersonAPI person) { if (!people.contains(person)) people.add(person); }
    public void removePerson(PersonAPI person) { people.remove(person); }
    public List<PersonAPI> getPeople() { return people; }
}
