/*
 * Previews a weapon and its crafting price inside an interaction dialog. execute reads two
 * parameters and picks a weapon id and a fixed two-resource cost from them. It then calls
 * createWeaponDes to add the weapon's sprite and description text. After that, showCost adds a
 * cost panel that compares each required amount with what the player fleet's cargo holds. Both
 * helpers only append to the dialog's text panel, so the order of the calls decides the order of
 * the display.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.ResourceCostPanelAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class mmShowrequest extends BaseCommandPlugin {
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        // The first parameter selects a character and the second, "1" to "3", selects one of that
        // character's weapons; any other combination adds nothing yet still returns true.
        String type =  params.get(0).getString(memoryMap);
        String type2 =  params.get(1).getString(memoryMap);

        switch (type){
            case  "nonona":
                switch (type2){
                    case "1":
                        String id1 = "mimikko_nonona_lightneedler";
                        createWeaponDes(id1, dialog);
                        // The cost panel takes a third of the text width, and neither entry is
                        // marked as consumed. Magic cells and rare metals grow with the option:
                        // 1/50, 2/100 and 3/200.
                        showCost(dialog.getTextPanel(), "Resources: required (available)",
                                true, dialog.getTextWidth()/3f, null, null,
                                new String[] {"mm_nonona_magiccell", "rare_metals"}, new int[] {1, 50},
                                new boolean[] {false, false});
                        break;
                    case "2":
                        String id2 = "mimikko_nonona_atomizer";
                        createWeaponDes(id2, dialog);
                        showCost(dialog.getTextPanel(), "Resources: required (available)",
                                true, dialog.getTextWidth()/3f, null, null,
                                new String[] {"mm_nonona_magiccell", "rare_metals"}, new int[] {2, 100},
                                new boolean[] {false, false});
                        break;
                    case "3":
                        String id3 = "mimikko_nonona_lance";
                        createWeaponDes(id3, dialog);
                        showCost(dialog.getTextPanel(), "Resources: required (available)",
                                true, dialog.getTextWidth()/3f, null, null,
                                new String[] {"mm_nonona_magiccell", "rare_metals"}, new int[] {3, 200},
                                new boolean[] {false, false});
                        break;
                }
                break;
            case "miruko":
                switch (type2){
                    case "1":
                        String id1 = "mimikko_miruko_amblaster";
                        createWeaponDes(id1, dialog);
                        // For this character the databank requirement stays at 1 while the metals
                        // rise with the option: 100, 300 and 500.
                        showCost(dialog.getTextPanel(), "Resources: required (available)",
                                true, dialog.getTextWidth()/3f, null, null,
                                new String[] {"mm_miruko_databank", "metals"}, new int[] {1, 100},
                                new boolean[] {false, false});
                        break;
                    case "2":
                        String id2 = "mimikko_miruko_arbalest";
                        createWeaponDes(id2, dialog);
                        showCost(dialog.getTextPanel(), "Resources: required (available)",
                                true, dialog.getTextWidth()/3f, null, null,
                                new String[] {"mm_miruko_databank", "metals"}, new int[] {1, 300},
                                new boolean[] {false, false});
                        break;
                    case "3":
                        String id3 = "mimikko_miruko_gauss";
                        createWeaponDes(id3, dialog);
                        showCost(dialog.getTextPanel(), "Resources: required (available)",
                                true, dialog.getTextWidth()/3f, null, null,
                                new String[] {"mm_miruko_databank", "metals"}, new int[] {1, 500},
                                new boolean[] {false, false});
                        break;
                }
                break;
        }

        return true;
    }

    /**
     * Adds the weapon's turret sprite and then its primary description text. When the secondary
     * text is non-empty, the primary paragraph is italicized and the secondary text follows in
     * gray, aligned top-right.
     */
    public static void createWeaponDes(String weaponid, InteractionDialogAPI dialog){
        dialog.getTextPanel().addImage(Global.getSettings().getWeaponSpec(weaponid).getTurretSpriteName());
        LabelAPI lab = dialog.getTextPanel().addParagraph(Global.getSettings().getDescription(weaponid, Description.Type.WEAPON).getText1());
        if(!Global.getSettings().getDescription(weaponid, Description.Type.WEAPON).getText2().equals("")) {
            lab.italicize();
            lab = dialog.getTextPanel().addParagraph(Global.getSettings().getDescription(weaponid, Description.Type.WEAPON).getText2(),
                    Misc.getGrayColor());
            lab.setAlignment(Alignment.TR);
        }
    }

    /**
     * Appends a cost panel with one entry per id in res, reading quantities[i] and, when consumed
     * is non-null, consumed[i] at the same index, so both arrays must be at least as long as res.
     * With withAvailable set, each entry reads "required (available)" and turns the negative
     * highlight color when the cargo falls short.
     */
    public static void showCost(TextPanelAPI text, String title, boolean withAvailable,
                          float widthOverride, Color color, Color dark, String[] res, int[] quantities,
                          boolean[] consumed) {
        // Null colors fall back to the player's base color and gray.
        if (color == null) color = Misc.getBasePlayerColor();
        if (dark == null) dark = Misc.getGrayColor();

        Set<String> unmet = new HashSet<String>();
        Set<String> all = new LinkedHashSet<String>();

        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();

        for (int i = 0; i < res.length; i++) {
            String commodityId = res[i];
            int quantity = quantities[i];
            int quantityhave = 0;
            if(null !=Global.getSettings().getCommoditySpec(commodityId)){
                quantityhave = (int) cargo.getQuantity(CargoAPI.CargoItemType.RESOURCES,commodityId);
            }
            if(null !=Global.getSettings().getSpecialItemSpec(commodityId)){
                quantityhave = (int) cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL,new SpecialItemData(commodityId, null));
            }
            if(null !=Global.getSettings().getFighterWingSpec(commodityId)){
                quantityhave = (int) cargo.getQuantity(CargoAPI.CargoItemType.FIGHTER_CHIP,commodityId);
            }

            if (quantity > quantityhave) {
                unmet.add(commodityId);
            }
            all.add(commodityId);
        }

        // The panel is added to the text panel at this point, below whatever was appended before
        // it.
        float costHeight = 67f;
        ResourceCostPanelAPI cost = text.addCostPanel(title, costHeight, color, dark);
        cost.setNumberOnlyMode(true);
        cost.setWithBorder(false);
        cost.setAlignment(Alignment.LMID);
        // A width of 0 or less keeps the panel's default width.
        if (widthOverride > 0) {
            cost.setComWidthOverride(widthOverride);
        }

        boolean dgs = true;
        for (int i = 0; i < res.length; i++) {
            String commodityId = res[i];
            int required = quantities[i];
            int available = 0;
            // An id is looked up as a commodity, then a special item, then a fighter wing, and a
            // later matching spec overwrites an earlier count. An id that matches none counts as
            // 0, and the float cargo amount is truncated to an int.
            if(null !=Global.getSettings().getCommoditySpec(commodityId)){
                available = (int) cargo.getQuantity(CargoAPI.CargoItemType.RESOURCES,commodityId);
            }
            if(null !=Global.getSettings().getSpecialItemSpec(commodityId)){
                available = (int) cargo.getQuantity(CargoAPI.CargoItemType.SPECIAL,new SpecialItemData(commodityId, null));
            }
            if(null !=Global.getSettings().getFighterWingSpec(commodityId)){
                available = (int) cargo.getQuantity(CargoAPI.CargoItemType.FIGHTER_CHIP,commodityId);
            }
            Color curr = color;
            // Example: 50 rare metals required with 30 in cargo gives 50 > 30, so the entry is
            // drawn in the negative highlight color; without withAvailable the color never
            // changes.
            if (withAvailable && required > available) {
                curr = Misc.getNegativeHighlightColor();
            }

            if (dgs) {
                if (withAvailable) {
                    // getWithDGS inserts digit group separators, so 1500 required with 300 held
                    // reads like "1,500 (300)".
                    cost.addCost(commodityId,
                            Misc.getWithDGS(required) + " (" + Misc.getWithDGS(available) + ")", curr);
                } else {
                    cost.addCost(commodityId, Misc.getWithDGS(required), curr);
                }
                // setLastCostConsumed acts on the entry just added, so it has to follow that
                // entry's addCost.
                if (consumed != null && consumed[i]) {
                    cost.setLastCostConsumed(true);
                }
            } else {
                if (withAvailable) {
                    cost.addCost(commodityId, required + " (" + available + ")", curr);
                } else {
                    cost.addCost(commodityId, "" + required, curr);
                }
                if (consumed != null && consumed[i]) {
                    cost.setLastCostConsumed(true);
                }
            }
        }


        // update runs once, after every entry has been added, so the panel lays itself out with
        // the full list.
        cost.update();
    }
}
