/*
 * Console command that builds one named Mimikko officer from a fixed list and adds it to the
 * player fleet. Each case creates a person with the factory and gives it a name, personality,
 * fixed id, level 1 and portrait. It then sets officer memory values and stat modifiers, registers
 * a Mimikko_interactionplugin as both a sector script and an intel item, and adds the person as a
 * fleet officer. The cases differ in skill picks per level, in their max-level and elite-skill
 * modifiers, and in whether a hull mod becomes known to the player faction. After the switch, a
 * message naming the id is shown and SUCCESS is returned.
 */
package data.scripts.rulecmd.console;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.CommandUtils;
import org.lazywizard.console.Console;

public class mmcaddperson implements BaseCommand {

    @Override
    public CommandResult runCommand(String args, CommandContext context) {
        if (!context.isInCampaign()) {
            Console.showMessage("错误：此命令仅能在 生涯 期间使用。");
            return CommandResult.WRONG_CONTEXT;
        }

        if (args.isEmpty()) {
            return CommandResult.BAD_SYNTAX;
        }

        // The arguments are split on single spaces, and a lone id is sent again with " 1" so that
        // it reaches the two-token path.
        String[] tmp = args.split(" ");

        if (tmp.length == 1) {
            return runCommand(args + " 1", context);
        } else if (tmp.length != 2) {
            return CommandResult.BAD_SYNTAX;
        }

        // Either token may be the integer. When only the first one is, the id is moved into
        // tmp[0], so "1 Mimikko_zero" and "Mimikko_zero 1" select the same case.
        if (CommandUtils.isInteger(tmp[1])) {
            Integer.parseInt(tmp[1]);
        } else if (CommandUtils.isInteger(tmp[0])) {
            Integer.parseInt(tmp[0]);
            tmp[0] = tmp[1];
        } else {
            return CommandResult.BAD_SYNTAX;
        }

        String id = tmp[0];

        // Ids must match exactly, including case. Any other id builds nobody but still reaches the
        // message and SUCCESS below.
        switch (id) {
            case "Mimikko_kasutaria":{
                // A new person is created on every run, and no existing officer is looked up.
                // Running the command twice for the same id therefore adds a second officer with
                // that id and a second plugin.
                PersonAPI person = Global.getFactory().createPerson();

                //性别
                person.setGender(FullName.Gender.MALE);
                //名字
                person.getName().setFirst("卡斯塔莉娅");
                person.getName().setLast(" ");

                //性格
                person.setPersonality("steady");

                // mmaddrelay's "all" option matches on this fixed id, because it changes officers
                // whose id contains "Mimikko_".
                person.setId("Mimikko_kasutaria");

                // Every case starts its officer at level 1, and the memory values and modifiers
                // then shape how it grows.
                person.getStats().setLevel(1);

                person.setPortraitSprite("graphics/icon/characters/Mimikko_kasutaria.png");

                // This sets four picks per level, stored as a float in the person's memory; the
                // other cases use 1, 2 or 6.
                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4f);

                MutableCharacterStatsAPI stats = person.getStats();

                // One plugin object is built around this person and used twice: as an
                // EveryFrameScript added to the sector, and through the cast below as an intel
                // item.
                EveryFrameScript script =new Mimikko_interactionplugin(person);

                Global.getSector().addScript(script);
                // The cast needs Mimikko_interactionplugin to implement IntelInfoPlugin; otherwise
                // it throws ClassCastException before the officer is added.
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);

                Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
            }
            break;

            // This case is set up like Mimikko_kasutaria apart from its name, id and portrait,
            // with four picks per level and no stat modifiers.
            case "Mimikko_kasutariri":{
                PersonAPI person = Global.getFactory().createPerson();

                //性别
                person.setGender(FullName.Gender.MALE);
                //名字
                person.getName().setFirst("卡斯塔莉莉");
                person.getName().setLast(" ");

                //性格
                person.setPersonality("steady");

                person.setId("Mimikko_kasutariri");

                person.getStats().setLevel(1);

                person.setPortraitSprite("graphics/icon/characters/Mimikko_kasutariri.png");

                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4f);


                MutableCharacterStatsAPI stats = person.getStats();

                EveryFrameScript script =new Mimikko_interactionplugin(person);

                Global.getSector().addScript(script);
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);

                Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
            }
            break;


            // Unlike the first two cases, this one limits growth with two picks per level and a
            // flat -3 on the officer max-level modifier.
            case "Mimikko_momona":{
                PersonAPI momona = Global.getFactory().createPerson();

                //性别
                momona.setGender(FullName.Gender.MALE);
                //名字
                momona.getName().setFirst("梦梦奈");
                momona.getName().setLast(" ");

                //性格
                momona.setPersonality("steady");

                momona.setId("Mimikko_momona");

                momona.setPortraitSprite("graphics/icon/characters/Mimikko_momona.png");

                momona.getStats().setLevel(1);

                Global.getSector().getPlayerFleet().getFleetData().addOfficer(momona);


                momona.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
                MutableCharacterStatsAPI stats = momona.getStats();
                // The modifier's source key is the officer id, so this officer's adjustment is
                // held under its own name on that stat.
                stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -3);

                EveryFrameScript script =new Mimikko_interactionplugin(momona);

                Global.getSector().addScript(script);
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
            }
            break;

            // This case mirrors Mimikko_momona, with two picks per level and the max level lowered
            // by 3.
            case "Mimikko_kurumi":{
            PersonAPI person = Global.getFactory().createPerson();

            //性别
            person.setGender(FullName.Gender.MALE);
            //名字
            person.getName().setFirst("胡桃");
            person.getName().setLast(" ");

            //性格
            person.setPersonality("steady");

            person.setId("Mimikko_kurumi");

            person.getStats().setLevel(1);

            person.setPortraitSprite("graphics/icon/characters/Mimikko_kurumi.png");

            Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);

            person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
            MutableCharacterStatsAPI stats = person.getStats();
            stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -3);

            EveryFrameScript script =new Mimikko_interactionplugin(person);

            Global.getSector().addScript(script);
            Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
        }
        break;

            // The player faction learns this officer's hull mod, and the person gets
            // $autoPointsValue 10, two picks per level, -4 max level and +10 max elite skills.
            case "Mimikko_zero": {
                PersonAPI person = Global.getFactory().createPerson();

                //性别
                person.setGender(FullName.Gender.MALE);
                //名字
                person.getName().setFirst("零");
                person.getName().setLast(" ");

                //性格
                person.setPersonality("cautious");

                person.setId("Mimikko_zero");

                person.getStats().setLevel(1);

                person.setPortraitSprite("graphics/icon/characters/Mimikko_zero.png");

                Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);

                //舰载skill
                Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_zero");

                // $autoPointsValue is set only in the four cases that also make a hull mod known:
                // zero, ariana, miruko and miruku.
                person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);

                MutableCharacterStatsAPI stats = person.getStats();

                // Both modifiers are flat and keyed by the id, with -4 on the max-level stat and
                // +10 on the max-elite-skills stat.
                stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4);
                stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10);

                EveryFrameScript script =new Mimikko_interactionplugin(person);

                Global.getSector().addScript(script);
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
            }
            break;

            // This case uses the same values as Mimikko_zero except for a steady personality and
            // its own hull mod and portrait.
            case "Mimikko_ariana": {
                PersonAPI person = Global.getFactory().createPerson();

                //性别
                person.setGender(FullName.Gender.MALE);
                //名字
                person.getName().setFirst("爱莉安娜");
                person.getName().setLast(" ");

                //性格
                person.setPersonality("steady");

                person.setId("Mimikko_ariana");

                person.getStats().setLevel(1);

                person.setPortraitSprite("graphics/icon/characters/Mimikko_ariana.png");

                Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);

                //舰载skill
                Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_ariana");

                person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);

                MutableCharacterStatsAPI stats = person.getStats();

                stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4);
                stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10);

                EveryFrameScript script =new Mimikko_interactionplugin(person);

                Global.getSector().addScript(script);
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
            }
            break;

            // This case has the highest pick count in the list, 6 per level, offset by a flat -1
            // on max level.
            case "Mimikko_nonona": {
                PersonAPI person = Global.getFactory().createPerson();

                //性别
                person.setGender(FullName.Gender.MALE);
                //名字
                person.getName().setFirst("诺诺纳");
                person.getName().setLast(" ");

                //性格
                person.setPersonality("cautious");

                person.setId("Mimikko_nonona");

                person.getStats().setLevel(1);

                person.setPortraitSprite("graphics/icon/characters/Mimikko_nonona.png");

                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 6f);

                MutableCharacterStatsAPI stats = person.getStats();

                stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -1);
                // This is the only case that lowers the elite-skill modifier, here by 2.
                stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, -2);

                EveryFrameScript script =new Mimikko_interactionplugin(person);

                Global.getSector().addScript(script);
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);

                Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
            }
            break;

            // This case gives one pick per level and -4 max level, with no elite-skill change, no
            // hull mod and no $autoPointsValue.
            case "Mimikko_yurika": {
                PersonAPI person = Global.getFactory().createPerson();
                //性别
                person.setGender(FullName.Gender.MALE);
                //名字
                person.getName().setFirst("优莉卡");
                person.getName().setLast(" ");
                //性格
                person.setPersonality("reckless");
                person.setId("Mimikko_yurika");
                person.getStats().setLevel(1);
                person.setPortraitSprite("graphics/icon/characters/Mimikko_yurika.png");
                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 1f);
                MutableCharacterStatsAPI stats = person.getStats();
                stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4);
                EveryFrameScript script =new Mimikko_interactionplugin(person);
                Global.getSector().addScript(script);
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
                Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
            }
            break;

            // This case follows the Mimikko_zero pattern with an aggressive personality and the
            // miruko hull mod.
            case "Mimikko_miruko": {
                PersonAPI person = Global.getFactory().createPerson();
                //性别
                person.setGender(FullName.Gender.MALE);
                //名字
                person.getName().setFirst("米露可");
                person.getName().setLast(" ");
                //性格
                person.setPersonality("aggressive");
                person.setId("Mimikko_miruko");
                person.getStats().setLevel(1);
                person.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
                Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_miruko");
                person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
                MutableCharacterStatsAPI stats = person.getStats();
                stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4);
                stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10);
                EveryFrameScript script =new Mimikko_interactionplugin(person);
                Global.getSector().addScript(script);
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
            }
            break;

            // This case follows the Mimikko_miruko pattern but is steady and uses the miruku hull
            // mod.
            case "Mimikko_miruku": {
                PersonAPI person = Global.getFactory().createPerson();
                //性别
                person.setGender(FullName.Gender.MALE);
                //名字
                person.getName().setFirst("米琉库");
                person.getName().setLast(" ");
                //性格
                person.setPersonality("steady");
                person.setId("Mimikko_miruku");
                person.getStats().setLevel(1);
                person.setPortraitSprite("graphics/icon/characters/Mimikko_miruku.png");
                Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_miruku");
                person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
                person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
                MutableCharacterStatsAPI stats = person.getStats();
                stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4);
                stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10);
                EveryFrameScript script =new Mimikko_interactionplugin(person);
                Global.getSector().addScript(script);
                Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
            }
            break;
        }

        // This line is reached for every id, whether it matched a case or not, after that case has
        // run.
        Console.showMessage("重设" + id);

        return CommandResult.SUCCESS;
    }
}
