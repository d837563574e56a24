/*
 * Adds a named companion character to the player's side when a dialog rule fires, picked by the
 * first rule parameter. A fleet officer is built with a localized first name, a personality, a
 * fixed person id, a portrait and a starting level. It may also get extra skill picks per level, a
 * changed level or elite-skill cap, a known hull mod and a per-person interaction script that is
 * also listed as intel. A colony administrator is instead given a post, skills and a memory tier,
 * then added to the character data's admin list. Each branch ends by printing a colored notice
 * into the dialog's text panel.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.listeners.ColonyInteractionListener;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName.Gender;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.Mimikko_nemuri_tradelistener;
import data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin;
import data.scripts.campaign.plugins.officerplugin.Mimikkoex_interactionplugin_mqh;

import java.awt.Color;
import java.util.List;
import java.util.Map;

/**
 * Rule command that the dialog rules call by class name. Every branch is its own `if` on a
 * distinct literal, so at most one branch runs per call.
 */
public class mmAddOfficer extends BaseCommandPlugin {
	/**
	 * Source key for every flat stat change made below. All characters share it, so a flat change
	 * can be found or removed later by this one key.
	 */
	public final String id = "Mimikko_officeradder";

	/**
	 * Static entry for callers that hold a raw parameter string. It splits the string with
	 * `Misc.tokenize` and passes the tokens and memory map to the `execute` of a new
	 * `mmAddPerson`, returning its result.
	 */
	public static boolean run(final String ruleId, final InteractionDialogAPI dialog, final Map<String, MemoryAPI> memoryMap, final String params) {
		return new mmAddPerson().execute(ruleId, dialog, Misc.tokenize(params), memoryMap);

	}

	/**
	 * Returns false only when there is no dialog. Otherwise it returns true, even when the name
	 * matches no branch and nothing is added.
	 */
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params,
			Map<String, MemoryAPI> memoryMap) {

		// Every branch writes its notice to the dialog's text panel, so the method stops here
		// before building anyone.
		if (dialog == null)
			return false;

		// The first token is resolved against the memory map, so a rule may pass a memory variable
		// as well as a literal name. The list must hold at least one token, or `get(0)` throws.
		final String newOfficer = params.get(0).getString(memoryMap);
		if (newOfficer.contentEquals("momona")) {
			// Officer pattern: create the person, fill in name, personality, id, portrait and
			// level, then join the player fleet. The last name is always set to empty, so the
			// notice shows only the localized first name.
			PersonAPI momona = Global.getFactory().createPerson();
			momona.setGender(Gender.MALE);
			momona.getName().setFirst(Mimikko_string.getPersonName("momona"));
			momona.getName().setLast("");
			momona.setPersonality("steady");
			momona.setId("Mimikko_momona");
			momona.setPortraitSprite("graphics/icon/characters/Mimikko_momona.png");
			momona.getStats().setLevel(1);
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(momona);
			// Rule-memory value read elsewhere as the number of skill picks offered at each
			// level-up. Here it is 2.
			momona.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);//一次2技能点
			MutableCharacterStatsAPI stats = momona.getStats();
			// Flat modifier on the officer's maximum level, lowering the cap by 3.
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -3f);

			// One object serves as both an every-frame script and an intel entry. The cast fails
			// at runtime unless `Mimikko_interactionplugin` also implements `IntelInfoPlugin`.
			final EveryFrameScript s = new Mimikko_interactionplugin(momona);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);

			// The notice is the localized first name joined to the shared "addofficer" tip text.
			// It is colored with an RGB value picked per character.
			String tip = momona.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(229, 118, 246));
		}
		//zero
		if (newOfficer.contentEquals("zero")) {
			PersonAPI zero = Global.getFactory().createPerson();
			zero.setGender(Gender.MALE);
			zero.getName().setFirst(Mimikko_string.getPersonName("zero"));
			zero.getName().setLast("");
			zero.setPersonality("cautious");
			zero.setId("Mimikko_zero");
			zero.getStats().setLevel(1);
			zero.setPortraitSprite("graphics/icon/characters/Mimikko_zero.png");
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(zero);
			// Makes a hull mod known to the player faction alongside this officer. The same
			// pattern is repeated for ariana, miruko and miruku.
			Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_zero");

			// Memory value of 10 stored on the person. The same value is set for ariana, miruko
			// and miruku, which also get the hull mod.
			zero.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
			zero.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);//一次2技能点
			MutableCharacterStatsAPI stats = zero.getStats();
			// Lowers the level cap by 4 while raising the elite-skill cap by 10. Both modifiers
			// use the same source key.
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -4f);
			stats.getDynamic().getMod(Stats.OFFICER_MAX_ELITE_SKILLS_MOD).modifyFlat(id, 10f);

			final EveryFrameScript s = new Mimikko_interactionplugin(zero);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);

			String tip = zero.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(2, 225, 255));
		}
		//ariana
		if (newOfficer.contentEquals("ariana")) {
			PersonAPI ariana = Global.getFactory().createPerson();
			ariana.setGender(Gender.MALE);
			ariana.getName().setFirst(Mimikko_string.getPersonName("ariana"));
			ariana.getName().setLast("");
			ariana.setPersonality("steady");
			ariana.setId("Mimikko_ariana");
			ariana.getStats().setLevel(1);
			ariana.setPortraitSprite("graphics/icon/characters/Mimikko_ariana.png");
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(ariana);
			// Same setup as zero, apart from name, id, portrait, hull mod and personality.
			Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_ariana");

			ariana.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
			ariana.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);//一次2技能点
			MutableCharacterStatsAPI stats = ariana.getStats();
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -4f);
			stats.getDynamic().getMod(Stats.OFFICER_MAX_ELITE_SKILLS_MOD).modifyFlat(id, 10f);

			final EveryFrameScript s = new Mimikko_interactionplugin(ariana);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);

			String tip = ariana.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(2, 225, 255));
		}
		//kurumi
		if (newOfficer.contentEquals("kurumi")) {
			PersonAPI kurumi = Global.getFactory().createPerson();
			kurumi.setGender(Gender.MALE);
			kurumi.getName().setFirst(Mimikko_string.getPersonName("kurumi"));
			kurumi.getName().setLast("");
			kurumi.setPersonality("steady");
			kurumi.setId("Mimikko_kurumi");
			kurumi.getStats().setLevel(1);
			kurumi.setPortraitSprite("graphics/icon/characters/Mimikko_kurumi.png");
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(kurumi);

			kurumi.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);//一次2技能点
			MutableCharacterStatsAPI stats = kurumi.getStats();
			// Same level-cap drop of 3 as momona, with no hull mod and no elite change.
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -3f);

			final EveryFrameScript s = new Mimikko_interactionplugin(kurumi);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);

			String tip = kurumi.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(233, 215, 203, 255));
		}
		//simeng
		if (newOfficer.contentEquals("simeng")) {
			// Unlike the other officers, no interaction script or intel entry is registered for
			// this one. It starts at level 2 with three skills already set to level 1.
			PersonAPI simeng = Global.getFactory().createPerson();
			simeng.setGender(Gender.MALE);
			simeng.getName().setFirst(Mimikko_string.getPersonName("simeng"));
			simeng.getName().setLast("");
			simeng.setPersonality("reckless");
			simeng.setId("Mimikkoex_simeng");
			simeng.getStats().setLevel(2);
			// Two of the three skills are referenced by plain skill ids, and one by a "Mimikko_"
			// skill id.
			simeng.getStats().setSkillLevel("Mimikko_simeng", 1f);
			simeng.getStats().setSkillLevel("missile_specialization", 1f);
			simeng.getStats().setSkillLevel("systems_expertise", 1f);
			simeng.setPortraitSprite("graphics/icon/characters/Mimikko_simeng.png");
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(simeng);

			String tip = simeng.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(146, 0, 255, 255));
		}
		//miruko
		if (newOfficer.contentEquals("miruko")) {
			PersonAPI miruko = Global.getFactory().createPerson();
			miruko.setGender(Gender.MALE);
			miruko.getName().setFirst(Mimikko_string.getPersonName("miruko"));
			miruko.getName().setLast("");
			miruko.setPersonality("aggressive");
			miruko.setId("Mimikko_miruko");
			miruko.getStats().setLevel(1);
			miruko.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(miruko);
			// Same hull-mod, memory and cap pattern as zero, with an aggressive personality.
			Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_miruko");

			miruko.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
			miruko.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);//一次2技能点
			MutableCharacterStatsAPI stats = miruko.getStats();
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -4f);
			stats.getDynamic().getMod(Stats.OFFICER_MAX_ELITE_SKILLS_MOD).modifyFlat(id, 10f);

			final EveryFrameScript s = new Mimikko_interactionplugin(miruko);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);

			String tip = miruko.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(198, 223, 238, 255));
		}
		//miruku
		if (newOfficer.contentEquals("miruku")) {
			PersonAPI miruku = Global.getFactory().createPerson();
			miruku.setGender(Gender.MALE);
			miruku.getName().setFirst(Mimikko_string.getPersonName("miruku"));
			miruku.getName().setLast("");
			miruku.setPersonality("steady");
			miruku.setId("Mimikko_miruku");
			miruku.getStats().setLevel(1);
			miruku.setPortraitSprite("graphics/icon/characters/Mimikko_miruku.png");
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(miruku);
			// Same pattern again, with a steady personality and a yellow notice.
			Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_miruku");

			miruku.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
			miruku.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);//一次2技能点
			MutableCharacterStatsAPI stats = miruku.getStats();
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -4f);
			stats.getDynamic().getMod(Stats.OFFICER_MAX_ELITE_SKILLS_MOD).modifyFlat(id, 10f);

			final EveryFrameScript s = new Mimikko_interactionplugin(miruku);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);

			String tip = miruku.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(255, 234, 0, 255));
		}
		//nonona
		if (newOfficer.contentEquals("nonona")) {
			PersonAPI nonona = Global.getFactory().createPerson();
			nonona.setGender(Gender.MALE);
			nonona.getName().setFirst(Mimikko_string.getPersonName("nonona"));
			nonona.getName().setLast("");
			nonona.setPersonality("cautious");
			nonona.setId("Mimikko_nonona");
			nonona.getStats().setLevel(1);
			nonona.setPortraitSprite("graphics/icon/characters/Mimikko_nonona.png");
			// Six picks per level, the largest value used here, paired with only a 1-level drop in
			// the cap.
			nonona.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 6f);//一次6技能点
			MutableCharacterStatsAPI stats = nonona.getStats();
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -1f);

			// The elite-skill change depends on the game version string. When the string contains
			// "96", the flat value is -5 + 2 = -3; otherwise it is -2.
			if (Global.getSettings().getGameVersion().contains("96"))
				stats.getDynamic().getMod(Stats.OFFICER_MAX_ELITE_SKILLS_MOD).modifyFlat(id, -5f + 2f);
			else
				stats.getDynamic().getMod(Stats.OFFICER_MAX_ELITE_SKILLS_MOD).modifyFlat(id, -2f);

			final EveryFrameScript s = new Mimikko_interactionplugin(nonona);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);
			// In this branch and the later officer branches, the person joins the fleet only after
			// the script and intel are registered. The earlier branches add the person first.
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(nonona);

			String tip = nonona.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(150, 50, 255, 255));
		}
		//yurika
		if (newOfficer.contentEquals("yurika")) {
			PersonAPI yurika = Global.getFactory().createPerson();
			yurika.setGender(Gender.MALE);
			yurika.getName().setFirst(Mimikko_string.getPersonName("yurika"));
			yurika.getName().setLast("");
			yurika.setPersonality("reckless");
			yurika.setId("Mimikko_yurika");
			yurika.getStats().setLevel(1);
			yurika.setPortraitSprite("graphics/icon/characters/Mimikko_yurika.png");
			// A single pick per level, paired with a 4-level drop in the cap.
			yurika.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 1f);
			MutableCharacterStatsAPI stats = yurika.getStats();
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -4f);

			final EveryFrameScript s = new Mimikko_interactionplugin(yurika);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(yurika);

			String tip = yurika.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(250, 119, 104, 255));
		}
		//nemuri
		if (newOfficer.contentEquals("nemuri")) {
			PersonAPI nemuri = Global.getFactory().createPerson();
			nemuri.setGender(Gender.MALE);
			nemuri.getName().setFirst(Mimikko_string.getPersonName("nemuri"));
			nemuri.getName().setLast("");
			// Timid personality, with two own skills preset at level 1.
			nemuri.setPersonality("timid");
			nemuri.setId("Mimikko_nemuri");
			nemuri.getStats().setLevel(1);
			nemuri.getStats().setSkillLevel("Mimikko_nemuri_1", 1f);
			nemuri.getStats().setSkillLevel("Mimikko_nemuri_2", 1f);
			nemuri.setPortraitSprite("graphics/icon/characters/Mimikko_nemuri.png");
			MutableCharacterStatsAPI stats = nemuri.getStats();
			// The only positive level-cap change here, raising the cap by 2 instead of lowering
			// it.
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, +2f);
			//一次4技能点
			nemuri.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4f);
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(nemuri);
			String tip = nemuri.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(252, 241, 164, 255));

			//加入贸易监听
			ColonyInteractionListener tempt = new Mimikko_nemuri_tradelistener(nemuri);
			Global.getSector().getListenerManager().addListener(tempt);
			Global.getSector().addScript((EveryFrameScript) tempt);

			final EveryFrameScript s = new Mimikko_interactionplugin(nemuri);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);
		}
		//kasutaria
		if (newOfficer.contentEquals("kasutaria")) {
			PersonAPI kasutaria = Global.getFactory().createPerson();
			kasutaria.setGender(Gender.MALE);
			kasutaria.getName().setFirst(Mimikko_string.getPersonName("kasutaria"));
			kasutaria.getName().setLast("");
			kasutaria.setPersonality("steady");
			kasutaria.setId("Mimikko_kasutaria");
			kasutaria.getStats().setLevel(1);
			kasutaria.setPortraitSprite("graphics/icon/characters/Mimikko_kasutaria.png");
			// Four picks per level with no cap modifiers. Only the interaction script, intel and
			// fleet membership follow.
			kasutaria.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4f);
			MutableCharacterStatsAPI stats = kasutaria.getStats();
			final EveryFrameScript s = new Mimikko_interactionplugin(kasutaria);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(kasutaria);
			String tip = kasutaria.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(150, 50, 255, 255));
		}
		//kasutariri
		if (newOfficer.contentEquals("kasutariri")) {
			PersonAPI kasutariri = Global.getFactory().createPerson();
			kasutariri.setGender(Gender.MALE);
			kasutariri.getName().setFirst(Mimikko_string.getPersonName("kasutariri"));
			kasutariri.getName().setLast("");
			kasutariri.setPersonality("steady");
			kasutariri.setId("Mimikko_kasutariri");
			kasutariri.getStats().setLevel(1);
			kasutariri.setPortraitSprite("graphics/icon/characters/Mimikko_kasutariri.png");
			// Same as kasutaria, apart from name, id, portrait and notice color.
			kasutariri.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4f);
			MutableCharacterStatsAPI stats = kasutariri.getStats();
			final EveryFrameScript s = new Mimikko_interactionplugin(kasutariri);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(kasutariri);
			String tip = kasutariri.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(198, 223, 238, 255));
		}
		//cri
		if (newOfficer.contentEquals("cri")) {
			PersonAPI cri = Global.getFactory().createPerson();
			cri.setGender(Gender.MALE);
			cri.getName().setFirst(Mimikko_string.getPersonName("cri"));
			cri.getName().setLast("");
			cri.setPersonality("steady");
			cri.setId("Mimikko_cri");
			cri.getStats().setLevel(1);
			cri.setPortraitSprite("graphics/icon/characters/Mimikko_cri.png");
			// Six picks per level and a 2-level cap drop. kiyo gets the same values with a
			// reckless personality and the same red notice.
			cri.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 6f);
			MutableCharacterStatsAPI stats = cri.getStats();
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -2f);
			final EveryFrameScript s = new Mimikko_interactionplugin(cri);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(cri);
			String tip = cri.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(200, 0, 0, 255));
		}
		//kiyo
		if (newOfficer.contentEquals("kiyo")) {
			PersonAPI kiyo = Global.getFactory().createPerson();
			kiyo.setGender(Gender.MALE);
			kiyo.getName().setFirst(Mimikko_string.getPersonName("kiyo"));
			kiyo.getName().setLast("");
			kiyo.setPersonality("reckless");
			kiyo.setId("Mimikko_kiyo");
			kiyo.getStats().setLevel(1);
			kiyo.setPortraitSprite("graphics/icon/characters/Mimikko_kiyo.png");
			kiyo.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 6f);
			MutableCharacterStatsAPI stats = kiyo.getStats();
			stats.getDynamic().getMod(Stats.OFFICER_MAX_LEVEL_MOD).modifyFlat(id, -2f);
			final EveryFrameScript s = new Mimikko_interactionplugin(kiyo);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);
			Global.getSector().getPlayerFleet().getFleetData().addOfficer(kiyo);
			String tip = kiyo.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(200, 0, 0, 255));
		}
		//rury
		if (newOfficer.contentEquals("rury")) {
			// Administrator pattern: no rank, the administrator post, skills and then `addAdmin`,
			// instead of joining the fleet. No level is set, and no interaction script is
			// registered.
			PersonAPI rury = Global.getFactory().createPerson();
			rury.setGender(Gender.MALE);
			rury.getName().setFirst(Mimikko_string.getPersonName("rury"));
			rury.getName().setLast("");
			rury.setId("Mimikko_rury");
			rury.setRankId(null);
			rury.setPostId(Ranks.POST_ADMINISTRATOR);
			rury.setPersonality("steady");
			// The character's own skill is set to level 2. The other administrators get their own
			// skills at level 1.
			rury.getStats().setSkillLevel("Mimikko_rury_1", 2.0f);
			// `industrial_planning` is looked up through the skill spec and its id is read back,
			// so an unknown id would fail at the lookup rather than silently set nothing.
			rury.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1.0f);
			rury.setPortraitSprite("graphics/icon/characters/Mimikko_rury.png");
			Global.getSector().getCharacterData().addAdmin(rury);
			// Memory tier set on the person right after they join the admin list. It is stored as
			// an integer 1, whereas the officer memory values are floats.
			rury.getMemoryWithoutUpdate().set("$ome_adminTier", 1);
			String tip = rury.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(2, 225, 255));
		}

		//maya
		if (newOfficer.contentEquals("maya")) {
			// Before creating the administrator, the player character gains a skill, and a
			// separate tip from `Mimikko_tools` is shown. So this branch prints two notices.
			Global.getSector().getPlayerPerson().getStats().setSkillLevel("Mimikko_addadmin2", 1f);
			String tip = Mimikko_tools.mmGetTipTxt("mmAddOfficer");
			dialog.getTextPanel().addParagraph(tip, new Color(255, 222, 0));

			PersonAPI maya = Global.getFactory().createPerson();
			maya.setGender(Gender.MALE);
			maya.getName().setFirst(Mimikko_string.getPersonName("maya"));
			maya.getName().setLast("");
			maya.setId("Mimikko_maya");
			maya.setRankId(null);
			maya.setPostId(Ranks.POST_ADMINISTRATOR);
			maya.setPersonality("steady");
			maya.getStats().setSkillLevel("Mimikko_maya_1", 1f);
			maya.getStats().setSkillLevel("Mimikko_maya_2", 1f);
			maya.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1.0f);
			maya.setPortraitSprite("graphics/icon/characters/Mimikko_maya.png");

			Global.getSector().getCharacterData().addAdmin(maya);
			maya.getMemoryWithoutUpdate().set("$ome_adminTier", 1);

			// The `tip` variable is reused for the second notice, which uses the same yellow as
			// the first.
			tip = maya.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(255, 222, 0));
		}

		//suna
		if (newOfficer.contentEquals("suna")) {
			// Same administrator pattern as maya, without the player skill or the extra notice.
			PersonAPI suna = Global.getFactory().createPerson();
			suna.setGender(Gender.MALE);
			suna.getName().setFirst(Mimikko_string.getPersonName("suna"));
			suna.getName().setLast("");
			suna.setId("Mimikko_suna");
			suna.setRankId(null);
			suna.setPostId(Ranks.POST_ADMINISTRATOR);
			suna.setPersonality("steady");
			suna.getStats().setSkillLevel("Mimikko_suna_1", 1f);
			suna.getStats().setSkillLevel("Mimikko_suna_2", 1f);
			suna.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1.0f);
			suna.setPortraitSprite("graphics/icon/characters/Mimikko_suna.png");

			Global.getSector().getCharacterData().addAdmin(suna);
			suna.getMemoryWithoutUpdate().set("$ome_adminTier", 1);
			String tip = suna.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(197, 50, 255, 255));
		}
		//xihe
		if (newOfficer.contentEquals("xihe")) {
			// Same administrator pattern, with two own skills plus industrial planning.
			PersonAPI xihe = Global.getFactory().createPerson();
			xihe.setGender(Gender.MALE);
			xihe.getName().setFirst(Mimikko_string.getPersonName("xihe"));
			xihe.getName().setLast("");
			xihe.setId("Mimikko_xihe");
			xihe.setRankId(null);
			xihe.setPostId(Ranks.POST_ADMINISTRATOR);
			xihe.setPersonality("steady");
			xihe.getStats().setSkillLevel("Mimikko_xihe_1", 1f);
			xihe.getStats().setSkillLevel("Mimikko_xihe_2", 1f);
			xihe.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1.0f);
			xihe.setPortraitSprite("graphics/icon/characters/Mimikko_xihe.png");

			Global.getSector().getCharacterData().addAdmin(xihe);
			xihe.getMemoryWithoutUpdate().set("$ome_adminTier", 1);
			String tip = xihe.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(250, 119, 104, 255));
		}
		//melly
		if (newOfficer.contentEquals("melly")) {
			// Same administrator pattern again, differing only in name, id, skills, portrait and
			// color.
			PersonAPI melly = Global.getFactory().createPerson();
			melly.setGender(Gender.MALE);
			melly.getName().setFirst(Mimikko_string.getPersonName("melly"));
			melly.getName().setLast("");
			melly.setId("Mimikko_melly");
			melly.setRankId(null);
			melly.setPostId(Ranks.POST_ADMINISTRATOR);
			melly.setPersonality("steady");
			melly.getStats().setSkillLevel("Mimikko_melly_1", 1f);
			melly.getStats().setSkillLevel("Mimikko_melly_2", 1f);
			melly.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1.0f);
			melly.setPortraitSprite("graphics/icon/characters/Mimikko_melly.png");

			Global.getSector().getCharacterData().addAdmin(melly);
			melly.getMemoryWithoutUpdate().set("$ome_adminTier", 1);
			String tip = melly.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(143, 196, 234, 255));
		}
		//mqh
		if (newOfficer.contentEquals("mqh")) {
			// Officer with a `Mimikkoex_` id and its own interaction class
			// `Mimikkoex_interactionplugin_mqh`. The personality is set twice to the same value.
			PersonAPI p = Global.getFactory().createPerson();
			p.setGender(Gender.MALE);
			p.getName().setFirst(Mimikko_string.getPersonName("mqh"));
			p.getName().setLast("");
			p.setPersonality("steady");
			p.setId("Mimikkoex_mqh");
			p.setPersonality("steady");
			p.setPortraitSprite("graphics/icon/characters/Mimikkoex_mqh.png");
			p.getStats().setLevel(2);

			// Three skills start at level 2 on a level-2 person.
			p.getStats().setSkillLevel("Mimikkoex_mqh_1", 2f);
			p.getStats().setSkillLevel("Mimikkoex_mqh_2", 2f);
			p.getStats().setSkillLevel("Mimikkoex_mqh_3", 2f);

			// The cap is stored as a memory value of 9, not through the level-cap modifier used by
			// the other officers.
			p.getMemoryWithoutUpdate().set("$officerMaxLevel", 9f);

			Global.getSector().getPlayerFleet().getFleetData().addOfficer(p);


			// The same dual-role cast applies: this class must implement `IntelInfoPlugin` as well
			// as `EveryFrameScript`.
			final EveryFrameScript s = new Mimikkoex_interactionplugin_mqh(p);
			Global.getSector().addScript(s);
			Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) s);

			String tip = p.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(229, 118, 246));
		}
		//aiko
		if (newOfficer.contentEquals("scythe")) {
			PersonAPI p = Global.getFactory().createPerson();
			p.setGender(Gender.MALE);
			p.getName().setFirst(Mimikko_string.getPersonName("aiko"));
			p.getName().setLast("");
			p.setPersonality("steady");
			p.setId("Mimikkoex_aiko");
			p.setPersonality("steady");
			p.setPortraitSprite("graphics/icon/characters/Mimikkoex_aiko.png");

			p.getStats().setLevel(2);

			p.getStats().setSkillLevel("Mimikkoex_aiko_1", 1f);
			p.getStats().setSkillLevel("Mimikkoex_aiko_2", 1f);

			MutableCharacterStatsAPI stats = p.getStats();
			// Raises the elite-skill cap by 2. No level-cap change, interaction script or intel
			// entry is added for this officer.
			stats.getDynamic().getMod(Stats.OFFICER_MAX_ELITE_SKILLS_MOD).modifyFlat(id, 2f);

			Global.getSector().getPlayerFleet().getFleetData().addOfficer(p);

			String tip = p.getName().getFirst() + Mimikko_string.getTipText("addofficer");
			dialog.getTextPanel().addParagraph(tip, new Color(2, 225, 255));
		}
		// Reached after any branch, and also when no branch matched.
		return true;

	}

}
