// Stand-in engine (the host game): a relationship value from -1 to 1.
package standin;

import com.fs.starfarer.api.campaign.RelationshipAPI;

public class Relationship implements RelationshipAPI {
    private float rel;

    public float getRel() { return rel; }
    public void setRel(float rel) { this.rel = Math.max(-1f, Math.min(1f, rel)); }
}
