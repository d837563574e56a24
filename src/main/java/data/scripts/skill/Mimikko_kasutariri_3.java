/*
 * Two-tier officer skill whose effects work only through damage listeners attached after ship
 * creation; the stat hooks of both tiers are empty. The first tier's listener builds a charge
 * meter from the ship's own beam hits, weighted by beam size. When the meter fills, it fires two
 * projectiles from near the ship toward the entity just hit, using the longest-ranged charging
 * beam as the source weapon. The second tier's listener changes the damage type of one projectile
 * spec depending on whether it struck shields.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect.ScopeDescription;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_string;
import data.scripts.Mimikko_tools;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.ArrayList;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutariri_3
{

  public static final String SKILL_ID = "Mimikko_kasutariri_3";

  public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
  {


    @Override
    public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level)
    {


    }

    @Override
    public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id)
    {

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
    {
      // The relay hook is added first, then the charge listener. The class check stops a
      // re-applied skill from stacking a second listener, and so a second meter, on the same ship.
      Mimikko_combatrelayadder.addCommenRelayAdder(ship);
      if (!ship.hasListenerOfClass(mimikko_kasutariri_skill.class))
      {
        ship.addListener(new mimikko_kasutariri_skill(ship));
      }
    }

    @Override
    public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id)
    {

    }

    @Override
    public String getEffectDescription(float level)
    {
      return "舰船使用光束武器持续伤害敌人积蓄能量，蓄满时会产生 2 枚伤害为 500 伤害类型为能量的光弹攻击敌人";
    }

    @Override
    public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
                                        float width)
    {
      init(stats, skill);
      Mimikko_tools.addPartmodskilldes(info);
      Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("kasutariri", 3, false), false);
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

  public static class mimikko_kasutariri_skill implements DamageDealtModifier
  {
    /**
     * Static, so every listener instance shares it. Each constructor overwrites it, and the most
     * recent check decides which projectile spec every ship spawns.
     */
    public static boolean elitetest = false;
    public WeaponAPI wea;
    public WeaponAPI wea1;
    protected ShipAPI ship;
    protected WeaponAPI target1 = null;
    /**
     * time is the charge meter and time_interv is the threshold at which a volley fires and the
     * meter returns to zero.
     */
    protected float time = 0f, time_interv = 24f;

    /**
     * Holds one entry per beam hit since the last volley, so the same weapon appears many times;
     * it is cleared after each volley.
     */
    ArrayList<WeaponAPI> A1 = new ArrayList<>();

    public mimikko_kasutariri_skill(ShipAPI ship)
    {
      this.ship = ship;
      // True only when a person with that ID exists in the sector and holds this skill at level 2
      // or higher; if the person is missing the result is false instead of a null dereference.
      elitetest = Mimikko_tools.getPersonWithID("Mimikko_kasutariri", Global.getSector()) != null &&
          Mimikko_tools.getPersonWithID("Mimikko_kasutariri", Global.getSector()).getStats().getSkillLevel("Mimikko_kasutariri_3") >= 2f;
    }

    @Override
    public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit)
    {
      // beam hits charge the meter, scaled by the beam's weapon size
      if (param instanceof BeamAPI)
      {
        if (((BeamAPI) param).getWeapon() != null)
        {
          wea = ((BeamAPI) param).getWeapon();
          {
            A1.add(wea);
            if (wea.getSize().equals(WeaponAPI.WeaponSize.LARGE))
            {
              // Each hit adds the beam's DPS duration weighted 1.5, 1 or 0.5 by weapon size. For
              // example, with a duration of 0.1 per hit a large beam adds 0.15 and needs 160 hits
              // to reach 24, while a small beam adds 0.05 and needs 480.
              time += 1.5f * ((BeamAPI) param).getDamage().getDpsDuration();
            } else if (wea.getSize().equals(WeaponAPI.WeaponSize.MEDIUM))
            {
              time += ((BeamAPI) param).getDamage().getDpsDuration();
            } else if (wea.getSize().equals(WeaponAPI.WeaponSize.SMALL))
            {
              time += 0.5f * ((BeamAPI) param).getDamage().getDpsDuration();
            }
          }
        }
      }
      // This runs on every damage event, but only beam hits raise the meter, and each of those
      // also fills A1, so A1 is never empty when this passes.
      if (time >= time_interv)
      {
        time = 0f;
        // the longest-ranged beam that charged the meter becomes the projectile source
        int i = 0;
        for (WeaponAPI wea : A1)
        {
          // The first entry seeds the comparison, so wea1 never keeps a weapon from an earlier
          // volley. Only a strictly greater range replaces it, so on ties the earliest-hitting
          // weapon wins.
          if (i == 0)
          {
            wea1 = wea;
            i++;
          }
          if (wea.getRange() > wea1.getRange())
          {
            wea1 = wea;
          }
        }
        target1 = wea1;
        A1.clear();
        // The spawn point is jittered within 10 units of the ship centre and aimed at whatever
        // took the hit that completed the charge.
        Vector2f v1 = Misc.getPointWithinRadius(ship.getLocation(), 10f);
        float to = Misc.getAngleInDegrees(v1, target.getLocation());
        if (elitetest)
        {
          // The two shots spread to either side of the aim line by separate random offsets in [0,
          // 1) degrees.
          Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_2", v1, to + (float) Math.random(), null);
          Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_2", v1, to - (float) Math.random(), null);
        } else
        {
          Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_1", v1, to + (float) Math.random(), null);
          Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_1", v1, to - (float) Math.random(), null);
        }
        Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0f, 0f), new Color(135, 215, 248), 10f, 1f);
        Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0f, 0f), new Color(135, 215, 248), 10f, 1f);
      }
      return null;
    }
  }

  public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
  {


    @Override
    public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level)
    {


    }

    @Override
    public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id)
    {

    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
    {
      // Guarded like Level1, so each ship has at most one type-swapping listener.
      if (!ship.hasListenerOfClass(mimikko_kasutariri_skill_2.class))
      {
        ship.addListener(new mimikko_kasutariri_skill_2(ship));
      }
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
      // The final argument is true while this skill is below level 2.
      Mimikko_string.addTooltipsByBuilder2(info, Mimikko_string.addOfficerSkillDesc("kasutariri", 3, true), stats.getSkillLevel("Mimikko_kasutariri_3") < 2f);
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

  public static class mimikko_kasutariri_skill_2 implements DamageDealtModifier
  {
    protected ShipAPI ship;

    public mimikko_kasutariri_skill_2(ShipAPI ship)
    {
      this.ship = ship;
    }

    @Override
    public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit)
    {
      if (param instanceof DamagingProjectileAPI)
      {
        DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
        // Projectiles without a spec ID return early, because contentEquals on a null ID would
        // throw.
        if (proj.getProjectileSpecId() == null)
        {
          return null;
        }
        if (proj.getProjectileSpecId().contentEquals("mimikko_kasitariri_weapon_shot"))
        {
          // Matching shots deal kinetic damage when they hit shields and high-explosive damage on
          // any other hit.
          if (shieldHit)
          {
            damage.setType(DamageType.KINETIC);
          } else
          {
            damage.setType(DamageType.HIGH_EXPLOSIVE);
          }
        }
      }

      return null;
    }
  }
}
