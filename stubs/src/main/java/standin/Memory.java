// Stand-in engine (the host game): a memory of keys and values, as the host keeps for the sector, people and entities.
package standin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import java.util.HashMap;
import java.util.Map;

public class Memory implements MemoryAPI {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key) { return values.get(key); }
    public void set(String key, Object value) { values.put(key, value); }
    /** Kept for good: the stand-in's memory does not expire. */
    public void set(String key, Object value, float expireDays) { values.put(key, value); }
    public CampaignFleetAPI getFleet(String key) { return (CampaignFleetAPI) values.get(key); }
    public java.util.Collection<String> getKeys() { return values.keySet(); }
    public String getString(String key) { Object v = values.get(key); return v == null ? null : v.toString(); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void unset(String key) { values.remove(key); }
    public void clear() { values.clear(); }
}
