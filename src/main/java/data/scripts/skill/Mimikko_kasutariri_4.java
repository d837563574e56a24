/*
 * Two-tier officer skill that works purely through stat modifiers keyed by the skill's ID; both
 * after-creation hooks are empty. The first tier halves combat repair time for engines and weapons
 * and extends beam range. The second tier greatly raises beam turn rate. Each unapply removes
 * exactly the modifiers its matching apply added.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect.ScopeDescription;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_string;

public class Mimikko_kasutariri_4
{

  public static final String SKILL_ID = "Mimikko_kasutariri_4";

  public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
  {


    @Override
    public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level)
    {
      // A 0.5 multiplier halves repair time, so a 10 second repair takes 5 seconds.
      stats.getCombatEngineRepairTimeMult().modifyMult(id, 0.5f);
      stats.getCombatWeaponRepairTimeMult().modifyMult(id, 0.5f);
      // A 30 percent bonus turns a 1000-unit beam range into 1300.
      stats.getBeamWeaponRangeBonus().modifyPercent(id, 30f);
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id)
    {
      // Removal must use the same id that apply used, or the modifiers would stay on the ship.
      stats.getCombatEngineRepairTimeMult().unmodify(id);
      stats.getCombatWeaponRepairTimeMult().unmodify(id);
      stats.getBeamWeaponRangeBonus().unmodify(id);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
    {
    }

    @Override
    public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id)
    {

    }

    @Override
    public String getEffectDescription(float level)
    {
      return "";
    }

    @Override
    public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                        float width)
    {
      init(stats, skill);
      // The final false argument marks this first-tier text as never conditional on skill level.
      Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("kasutariri", 4, false), false);
    }

    @Override
    public String getEffectPerLevelDescription()
    {
      return null;
    }

    @Override
    public ScopeDescription getScopeDescription()
    {
      // PILOTED_SHIP limits every effect of this tier to the ship the officer commands.
      return ScopeDescription.PILOTED_SHIP;
    }
  }

  public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
  {


    @Override
    public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level)
    {
      // A 1000 percent bonus makes beam turn rate eleven times its base, so 10 degrees per second
      // becomes 110.
      stats.getBeamWeaponTurnRateBonus().modifyPercent(id, 1000f);
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id)
    {
      stats.getBeamWeaponTurnRateBonus().unmodify(id);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
    {
    }

    @Override
    public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id)
    {

    }

    @Override
    public String getEffectDescription(float level)
    {
      return "";
    }

    @Override
    public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                        float width)
    {
      init(stats, skill);
      // The flag is true while this skill is below level 2, which ties the second-tier text to not
      // yet having that level.
      Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("kasutariri", 4, true),
          stats.getSkillLevel("Mimikko_kasutariri_4") < 2f);
    }

    @Override
    public String getEffectPerLevelDescription()
    {
      return null;
    }

    @Override
    public ScopeDescription getScopeDescription()
    {
      return ScopeDescription.PILOTED_SHIP;
    }
  }

}
