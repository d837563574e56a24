// Stand-in engine (the host game): a skill of data/characters/skills/<id>.skill: its effect classes by level, applied to a captain's ship or an admin's market.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.DescriptionSkillEffect;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class SkillSpec extends Spec {
    /** An effect made from its class, at the level it starts from. */
    public record Effect(int level, Object effect) { }

    public final List<Effect> effects = new ArrayList<>();

    public SkillSpec(String id) { super(id, id, null); }

    /** The effects at or below the level. */
    public List<Object> effectsUpTo(float level) {
        List<Object> list = new ArrayList<>();
        for (Effect e : effects) if (e.level() <= level) list.add(e.effect());
        return list;
    }

    /** Reads every .skill file of the mod and registers it as a skill spec; each effect class is made once. */
    static void load(ModLoader loader, Settings settings) {
        for (JSONObject j : loader.readJSONs("data/characters/skills", ".skill")) {
            SkillSpec spec = new SkillSpec(j.getString("id"));
            JSONArray effects = j.optJSONArray("effects");
            for (int i = 0; effects != null && i < effects.length(); i++) {
                JSONObject e = effects.getJSONObject(i);
                spec.effects.add(new Effect(e.getInt("level"), CombatData.create(e.getString("script"), Object.class)));
            }
            settings.addSpec("skill", spec);
        }
    }

    private static SkillSpec of(String id) {
        return Global.getSettings() instanceof Settings s && s.getSkillSpec(id) instanceof SkillSpec k ? k : null;
    }

    /** The captain's skills on a ship being made: each ship effect's apply, then each after-creation effect. */
    static void applyToShip(Ship ship, ShipStats stats, PersonAPI captain) {
        if (captain == null || !(captain.getStats() instanceof CharacterStats cs)) return;
        List<Object[]> after = new ArrayList<>();
        for (Map.Entry<String, Float> skill : new ArrayList<>(cs.getSkills().entrySet())) {
            SkillSpec spec = of(skill.getKey());
            if (spec == null || skill.getValue() <= 0f) continue;
            for (Object e : spec.effectsUpTo(skill.getValue())) {
                if (e instanceof ShipSkillEffect s) s.apply(stats, ship.getHullSize(), spec.getId(), skill.getValue());
                if (e instanceof AfterShipCreationSkillEffect a) after.add(new Object[]{a, spec.getId()});
            }
        }
        for (Object[] a : after) ((AfterShipCreationSkillEffect) a[0]).applyEffectsAfterShipCreation(ship, (String) a[1]);
    }

    /** An admin's market effects on the market: applied, or unapplied. */
    static void applyToMarket(Market market, PersonAPI admin, boolean apply) {
        if (admin == null || !(admin.getStats() instanceof CharacterStats cs)) return;
        for (Map.Entry<String, Float> skill : new ArrayList<>(cs.getSkills().entrySet())) {
            SkillSpec spec = of(skill.getKey());
            if (spec == null || skill.getValue() <= 0f) continue;
            for (Object e : spec.effectsUpTo(skill.getValue())) {
                if (!(e instanceof MarketSkillEffect m)) continue;
                if (apply) m.apply(market, spec.getId(), skill.getValue());
                else m.unapply(market, spec.getId());
            }
        }
    }

    /** The skill panel at a level: the effect of that level describes itself for the person (an aptitude's text is its string). */
    public Tooltip panel(PersonAPI person, int level) {
        Tooltip t = new Tooltip();
        for (Effect e : effects) {
            if (e.level() != level) continue;
            if (e.effect() instanceof BaseSkillEffectDescription d) d.createCustomDescription(person.getStats(), this, t, 400f);
            else if (e.effect() instanceof DescriptionSkillEffect d) t.addPara(d.getString(), d.getTextColor(), 0f);
        }
        return t;
    }
}
