/*
 * Resets one of a fixed set of named officers through a console command. Any officer in the player
 * fleet with the given person id is removed, and every interaction script carrying that id is told
 * to finish. If the id matches a known case, a fresh level-1 officer with that case's settings is
 * built and added back, and a new interaction script is registered for it. Arguments are the id
 * plus an optional number in either order. Unknown ids still trigger the removal but create
 * nothing.
 */
package data.scripts.rulecmd.console;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin;

import org.lazywizard.console.BaseCommand;
import org.lazywizard.console.CommandUtils;
import org.lazywizard.console.Console;

public class mmresetperson implements BaseCommand {
    @Override
    public CommandResult runCommand(String args, CommandContext context) {

        // Only campaign use is allowed; on the title screen or in combat it stops with
        // WRONG_CONTEXT.
        if (!context.isInCampaign()) {
            Console.showMessage("错误：此命令仅能在 生涯 期间使用。");
            return CommandResult.WRONG_CONTEXT;
        }
        // An empty argument string is rejected before any splitting.
        if (args.isEmpty()) return CommandResult.BAD_SYNTAX;

        // Tokens are split on single spaces, so a double space between words yields an empty token
        // and makes the count three.
        String[] tmp = args.split(" ");
        // A lone id gets a default number: "Mimikko_zero" re-enters as "Mimikko_zero 1", which
        // splits into two tokens, so this recursion happens at most once.
        if (tmp.length == 1) {
            return runCommand(args+" 1", context);
        }

        // Anything other than exactly two tokens, such as "a b c", is a syntax error.
        if (tmp.length != 2) {
            return CommandResult.BAD_SYNTAX;
        }

        // When the second token is numeric, the first one is kept as the id. If both tokens are
        // numeric this branch wins, so the first token is used as the id. For "3 Mimikko_zero" the
        // first token is the numeric one, so the next branch runs. When neither token is numeric,
        // the command fails.
        if (CommandUtils.isInteger(tmp[1])) {
            Integer.parseInt(tmp[1]);
        } else if (CommandUtils.isInteger(tmp[0])) {
            // If the first argument is a number, the id is the second one
            Integer.parseInt(tmp[0]);
            tmp[0] = tmp[1];
        } else {
            return CommandResult.BAD_SYNTAX;
        }
        // From here on only this id decides what happens; it is compared with exact string
        // equality.
        String id = tmp[0];

        // Every officer whose person id equals the target is handled, so duplicates with the same
        // id are all removed.
        for (OfficerDataAPI officer : Global.getSector().getPlayerFleet().getFleetData().getOfficersCopy()) {
            if (officer.getPerson().getId().contentEquals(id)) {
                // The old person loses the shared id before removal, so it no longer carries the
                // id that the newly built officer will take.
                officer.getPerson().setId("shouldremove");
                Global.getSector().getPlayerFleet().getFleetData().removeOfficer(officer.getPerson());
                // All sector scripts are scanned, and each interaction plugin whose id field
                // matches is only marked done here, not removed from the sector.
                for (EveryFrameScript script : Global.getSector().getScripts()) {
                    if (script instanceof Mimikko_interactionplugin) {
                        Mimikko_interactionplugin script1 = (Mimikko_interactionplugin) script;
                        if (script1.id.contentEquals(id)) {
                            script1.setShould_done();
                        }
                    }
                }
            }
        }

            // Each case below rebuilds one officer. The common steps are a new person with a first
            // name, a blank-space last name, a personality, the fixed id, level 1, a portrait and
            // an officer skill-pick count in memory. Ids not listed fall through with no default,
            // so only the removal above takes effect.
            switch (id) {
                case "Mimikko_kasutaria":
                    // Steady, with 4 skill picks per level and no level-cap modifiers; the officer
                    // is added to the fleet only after its script is registered.
                    PersonAPI person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("卡斯塔莉娅");
                    person.getName().setLast(" ");
                    person.setPersonality("steady");

                    person.setId("Mimikko_kasutaria");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_kasutaria.png");
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4.0f);
                    MutableCharacterStatsAPI stats = person.getStats();

                    // The same plugin object is both a per-frame sector script and an intel entry;
                    // the cast requires the plugin to implement IntelInfoPlugin.
                    EveryFrameScript script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);

                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    break;
                // Built like the previous case, differing only in name and portrait.
                case "Mimikko_kasutariri":
                    person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("卡斯塔莉莉");
                    person.getName().setLast(" ");
                    person.setPersonality("steady");

                    person.setId("Mimikko_kasutariri");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_kasutariri.png");
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4.0f);
                    stats = person.getStats();

                    script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);


                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    break;
                // Steady, with 2 skill picks per level and the officer max-level modifier lowered
                // by 3 under the id as its source key. The officer joins the fleet before these
                // memory and stat changes are made on the same person object.
                case "Mimikko_momona":
                    PersonAPI momona = Global.getFactory().createPerson();
                    momona.setGender(FullName.Gender.MALE);
                    momona.getName().setFirst("梦梦奈");
                    momona.getName().setLast(" ");
                    momona.setPersonality("steady");

                    momona.setId("Mimikko_momona");
                    momona.setPortraitSprite("graphics/icon/characters/Mimikko_momona.png");
                    momona.getStats().setLevel(1);
                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(momona);
                    momona.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2.0f);
                    stats = momona.getStats();
                    // The source key is the officer's own id, so each officer's cap change is
                    // tracked under a separate key.
                    stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -3f);

                    script = new Mimikko_interactionplugin(momona);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);

                break;
                // Same settings as the previous case, with its own name and portrait: steady, 2
                // picks, max level lowered by 3.
                case "Mimikko_kurumi":
                    person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("胡桃");
                    person.getName().setLast(" ");
                    person.setPersonality("steady");

                    person.setId("Mimikko_kurumi");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_kurumi.png");
                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2.0f);
                    stats = person.getStats();
                    stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -3f);

                    script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
                    break;
                // Cautious, and the player faction learns this officer's hull mod. It sets
                // $autoPointsValue to 10, 2 picks per level, max level lowered by 4 and max elite
                // skills raised by 10.
                case "Mimikko_zero":
                    person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("零");
                    person.getName().setLast(" ");
                    person.setPersonality("cautious");

                    person.setId("Mimikko_zero");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_zero.png");
                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_zero");
                    person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2.0f);
                    stats = person.getStats();
                    stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
                    stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10f);

                    script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
                    break;
                // Same shape as the previous case, but steady, with its own hull mod, name and
                // portrait.
                case "Mimikko_ariana":
                    person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("爱莉安娜");
                    person.getName().setLast(" ");
                    person.setPersonality("steady");

                    person.setId("Mimikko_ariana");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_ariana.png");
                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_ariana");
                    person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2.0f);
                    stats = person.getStats();
                    stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
                    stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10f);

                    script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
                    break;
                // Cautious, with 6 skill picks per level, max level lowered by only 1 and max
                // elite skills lowered by 2. The officer is added last, after its script and
                // intel.
                case "Mimikko_nonona":
                    person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("诺诺纳");
                    person.getName().setLast(" ");
                    person.setPersonality("cautious");

                    person.setId("Mimikko_nonona");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_nonona.png");
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 6.0f);
                    stats = person.getStats();
                    stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -1f);
                    stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, -2f);

                    script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    break;
                // Reckless, with a single skill pick per level and max level lowered by 4. Elite
                // skills are left unchanged and no hull mod is learned.
                case "Mimikko_yurika":
                    person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("优莉卡");
                    person.getName().setLast(" ");
                    person.setPersonality("reckless");

                    person.setId("Mimikko_yurika");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_yurika.png");
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 1.0f);
                    stats = person.getStats();
                    stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);

                    script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    break;
                // Follows the hull-mod pattern (auto points 10, 2 picks, max level −4, elite +10)
                // with an aggressive personality and its own hull mod.
                case "Mimikko_miruko":
                    person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("米露可");
                    person.getName().setLast(" ");
                    person.setPersonality("aggressive");

                    person.setId("Mimikko_miruko");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_miruko");
                    person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2.0f);
                    stats = person.getStats();
                    stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
                    stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10f);

                    script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
                    break;
                // Same hull-mod pattern again, with a steady personality and its own hull mod.
                case "Mimikko_miruku":
                    person = Global.getFactory().createPerson();
                    person.setGender(FullName.Gender.MALE);
                    person.getName().setFirst("米璐库");
                    person.getName().setLast(" ");
                    person.setPersonality("steady");

                    person.setId("Mimikko_miruku");
                    person.getStats().setLevel(1);
                    person.setPortraitSprite("graphics/icon/characters/Mimikko_miruku.png");
                    Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
                    Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_miruku");
                    person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
                    person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2.0f);
                    stats = person.getStats();
                    stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
                    stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10f);

                    script = new Mimikko_interactionplugin(person);
                    Global.getSector().addScript(script);
                    Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
                    break;
            }



        // The message and SUCCESS are returned even when no officer matched and no case applied.
        Console.showMessage("重设"+id);
        return CommandResult.SUCCESS;
    }
}
