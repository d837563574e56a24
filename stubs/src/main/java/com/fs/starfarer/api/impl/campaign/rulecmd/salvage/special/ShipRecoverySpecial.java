// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special;

import com.fs.starfarer.api.combat.ShipVariantAPI;
import java.util.ArrayList;
import java.util.List;

public class ShipRecoverySpecial {
    public enum ShipCondition { PRISTINE, GOOD, AVERAGE, BATTERED, WRECKED }

    /** A ship that may be recovered: its variant, condition and name. */
    public static class PerShipData implements Cloneable {
        public String variantId;
        public ShipVariantAPI variant;
        public ShipCondition condition;
        public String shipName;
        public float sModProb;

        public PerShipData(String variantId, ShipCondition condition, float sModProb) {
            this.variantId = variantId;
            this.condition = condition;
            this.sModProb = sModProb;
        }
        public PerShipData clone() {
            try {
                return (PerShipData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The special of a salvage entity: its ships, and how the dialog treats them. */
    public static class ShipRecoverySpecialData {
        public final String desc;
        public final List<PerShipData> ships = new ArrayList<>();
        public boolean notNowOptionExits, noDescriptionText, storyPointRecovery;

        public ShipRecoverySpecialData(String desc) { this.desc = desc; }
        public void addShip(PerShipData ship) { ships.add(ship); }
    }
}
