/*
 * Gives the player fleet a stack of one weapon, named by id and count in the rule's two
 * parameters, and prints the game's standard weapon-gain line. Two specific weapon ids also grant
 * blueprint special items and add extra highlighted lines to the dialog. The command returns true
 * whenever the dialog is present.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.AddRemoveCommodity;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class mmAddWeapon extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleID, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {

        if (dialog == null)
            return false;

        String weapon =params.get(0).getString(memoryMap);
        // The count comes in as a string and goes through Integer.parseInt, so a non-numeric
        // parameter throws NumberFormatException.
        int count = Integer.parseInt(params.get(1).getString(memoryMap));


        Global.getSector().getPlayerFleet().getCargo().addWeapons(weapon, count );
        // The engine's own gain text is printed with the same id and count that were added.
        AddRemoveCommodity.addWeaponGainText(weapon,count, dialog.getTextPanel());

        if (weapon.contentEquals("mimikko_kurumi_autopulse")){
            // Exactly one blueprint is added, whatever the count; the special item id is
            // "mm_weapon_bp", and the weapon id is its data.
            Global.getSector().getPlayerFleet().getCargo().addSpecial(new SpecialItemData("mm_weapon_bp", "mimikko_kurumi_autopulse"),1);
            String text1 = "获得了：魔术脉冲 - 蓝图";
            dialog.getTextPanel().addParagraph(text1, new Color(114, 114, 114, 255));
        }
        if (weapon.contentEquals("mimikko_miruku_pointer")){
            Global.getSector().getPlayerFleet().getCargo().addSpecial(new SpecialItemData("mm_weapon_bp", "mimikko_miruku_pointer"),1);
            // This weapon's reward also includes a second blueprint, for a different weapon id.
            Global.getSector().getPlayerFleet().getCargo().addSpecial(new SpecialItemData("mm_weapon_bp", "mimikko_miruku_pdlaser"),1);

            String text1 = "获得了 恪守放射极 -}蓝图";
            LabelAPI label = dialog.getTextPanel().addParagraph(text1, Misc.getTextColor());
            // setHighlight colors only the given substring inside the paragraph, using the
            // highlight color set on the next line.
            label.setHighlight("恪守放射极");
            label.setHighlightColors(Misc.getHighlightColor());

            text1 = "获得了 信步折波器}-}蓝图";
            label = dialog.getTextPanel().addParagraph(text1, Misc.getTextColor());
            label.setHighlight("信步折波器");
            label.setHighlightColors(Misc.getHighlightColor());

        }

        return true;
    }
}
