/*
 * Hands out mission rewards chosen by two integer parameters, a group and an index. Rewards go
 * into the cargo of a fleet stored under miruko_playerfleet_set in the sector-wide map
 * $mimikko_datamap. The same map records which group/index pairs have already paid out. The first
 * call for a pair gives a specific weapon plus two databank items, and later calls give one
 * databank item. Each reward line is printed to the dialog text panel with the item name
 * highlighted.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mimikko_miruko_mission_rulecmd extends BaseCommandPlugin {

    @Override
    public boolean execute (String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;

        // Both parameters are resolved through the rule memory map, so they may be literals or
        // memory references.
        int group = params.get(0).getInt(memoryMap);
        int index = params.get(1).getInt(memoryMap);
        // Key that marks this pair's first payout; for example, group 1 and index 2 give
        // miruko_mission_rulecmd_1_2.
        String id = "miruko_mission_rulecmd" + "_" + group + "_" + index;
        // Stays null when the data map or the stored fleet is missing. Item grants below are then
        // skipped, but the reward text is still printed.
        CargoAPI cargo = null;
        if (Global.getSector().getMemory().get("$mimikko_datamap" ) != null) {
            // The map is kept untyped in sector memory, so its entries are read and written as raw
            // objects.
            HashMap dataMap = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
            CampaignFleetAPI fleet = (CampaignFleetAPI) dataMap.get("miruko_playerfleet_set");
            if (fleet != null) cargo = fleet.getCargo();
        }
        switch (group) {
            case 1:
                switch (index) {
                    case 1:
                        // If the data map is absent, nothing is recorded, granted or printed for
                        // this index.
                        if (Global.getSector().getMemory().get("$mimikko_datamap" ) != null) {
                            HashMap dataMap = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            // A missing entry means this pair has never paid out. Storing true
                            // sends every later call for the pair to the else branch.
                            if (dataMap.get(id) == null) {
                                dataMap.put(id, true);

                                if (cargo != null) {
                                    // The first payout is one weapon and two databank items.
                                    cargo.addWeapons("mimikko_miruko_amblaster", 1);
                                    cargo.addSpecial(new SpecialItemData("mm_miruko_databank", null), 2);
                                }

                                // Display names come from the settings specs, so the dialog shows
                                // names rather than ids.
                                String name1 = Global.getSettings().getWeaponSpec("mimikko_miruko_amblaster").getWeaponName();
                                String name2 = Global.getSettings().getSpecialItemSpec("mm_miruko_databank").getName();

                                // The highlight is applied by matching the name string inside the
                                // paragraph, so the name must appear in the text exactly as
                                // fetched.
                                LabelAPI label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name1 + "}" + "1个");
                                label.setHighlight(new String[]{name1});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});

                                label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name2 + "}" + "2个");
                                label.setHighlight(new String[]{name2});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});


                            } else {
                                // A repeat payout gives a single databank item and no weapon.
                                if (cargo != null) cargo.addSpecial(new SpecialItemData("mm_miruko_databank", null), 1);

                                String name2 = Global.getSettings().getSpecialItemSpec("mm_miruko_databank").getName();

                                LabelAPI label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name2 + "}" + "1个");
                                label.setHighlight(new String[]{name2});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});
                            }
                        }
                        break;
                    // Same flow as index 1, with a different weapon id.
                    case 2:
                        if (Global.getSector().getMemory().get("$mimikko_datamap" ) != null) {
                            HashMap dataMap = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            if (dataMap.get(id) == null) {
                                dataMap.put(id, true);

                                if (cargo != null) {
                                    cargo.addWeapons("mimikko_miruko_arbalest", 1);
                                    cargo.addSpecial(new SpecialItemData("mm_miruko_databank", null), 2);
                                }

                                String name1 = Global.getSettings().getWeaponSpec("mimikko_miruko_arbalest").getWeaponName();
                                String name2 = Global.getSettings().getSpecialItemSpec("mm_miruko_databank").getName();

                                LabelAPI label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name1 + "}" + "1个");
                                label.setHighlight(new String[]{name1});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});

                                label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name2 + "}" + "2个");
                                label.setHighlight(new String[]{name2});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});


                            } else {
                                if (cargo != null) cargo.addSpecial(new SpecialItemData("mm_miruko_databank", null), 1);

                                String name2 = Global.getSettings().getSpecialItemSpec("mm_miruko_databank").getName();

                                LabelAPI label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name2 + "}" + "1个");
                                label.setHighlight(new String[]{name2});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});
                            }
                        }
                        break;
                    // Same flow again, with a third weapon id.
                    case 3:
                        if (Global.getSector().getMemory().get("$mimikko_datamap" ) != null) {
                            HashMap dataMap = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
                            if (dataMap.get(id) == null) {
                                dataMap.put(id, true);

                                if (cargo != null) {
                                    cargo.addWeapons("mimikko_miruko_gauss", 1);
                                    cargo.addSpecial(new SpecialItemData("mm_miruko_databank", null), 2);
                                }

                                String name1 = Global.getSettings().getWeaponSpec("mimikko_miruko_gauss").getWeaponName();
                                String name2 = Global.getSettings().getSpecialItemSpec("mm_miruko_databank").getName();

                                LabelAPI label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name1 + "}" + "1个");
                                label.setHighlight(new String[]{name1});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});

                                label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name2 + "}" + "2个");
                                label.setHighlight(new String[]{name2});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});


                            } else {
                                if (cargo != null) cargo.addSpecial(new SpecialItemData("mm_miruko_databank", null), 1);

                                String name2 = Global.getSettings().getSpecialItemSpec("mm_miruko_databank").getName();

                                LabelAPI label = dialog.getTextPanel().addParagraph("- 获得了" + "}" + name2 + "}" + "1个");
                                label.setHighlight(new String[]{name2});
                                label.setHighlightColors(new Color[]{Misc.getHighlightColor()});
                            }
                        }
                        break;
                    // Unknown indexes, like unknown groups, grant nothing, and the command still
                    // returns true.
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return true;
    }
}
