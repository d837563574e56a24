package data.scripts.skill;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import org.lwjgl.util.vector.Vector2f;
import standin.Beam;
import standin.CombatData;
import standin.Damage;
import standin.Projectile;
import standin.Weapon;
import standin.WeaponSlot;
import standin.WeaponSpec;
import data.scripts.CombatHost;
import standin.CharacterStats;
import standin.FleetData;
import standin.FleetMember;
import standin.HullSpec;
import standin.Person;
import standin.Ship;
import standin.Variant;

/** A battle with the named officers of the player fleet, each given skills and piloting a ship made from a member. */
abstract class SkillHost extends CombatHost {
    /**
     * Counts made hulls, so every new hull gets a new id starting at hull1.
     */
    private int hulls;

    /** An officer of the player fleet of the id (and name) at the level. */
    protected Person officer(String id, int level) {
        Person p = new Person();
        p.setId(id);
        p.setName(id);
        ((CharacterStats) p.getStats()).setLevel(level);
        ((FleetData) fleet.getFleetData()).addOfficer(p);
        return p;
    }

    protected Person skill(Person p, String skill, float level) {
        p.getStats().setSkillLevel(skill, level);
        return p;
    }

    /** A ship of a new hull of the size, on the side, at (x, 0), made from a member captained by the person (an enemy with none has no member). */
    protected Ship ship(PersonAPI captain, HullSize size, int owner, float x) {
        HullSpec h = hull("hull" + (++hulls), size);
        return ship(captain, h, owner, x);
    }

    protected Ship ship(PersonAPI captain, HullSpec h, int owner, float x) {
        Variant v = variant(h);
        // Player-side ships always get a member; an enemy gets one only with a captain, so m may
        // be null only when there is no captain.
        FleetMember m = owner == 0 ? member(v) : captain != null ? new FleetMember(v) : null;
        if (captain != null) m.setCaptain(captain);
        Ship s = ship(v, m, owner);
        s.getLocation().set(x, 0f);
        return s;
    }

    /** A beam of a weapon of the size on the ship (its row added as the host's own). */
    protected Beam beam(Ship s, WeaponSize size) {
        WeaponSpec w = new WeaponSpec("beam_" + size);
        w.size = size;
        w.beam = true;
        CombatData.addWeapon(w);
        return new Beam(new Weapon(s, new WeaponSlot("b", size, WeaponType.ENERGY, new Vector2f()), w.id));
    }

    /** One beam tick of the damage and tick duration on the target, as the host deals it. */
    protected Damage.Result tick(Beam b, Ship target, float damage, float dpsDuration) {
        ((Damage) b.getDamage()).setDpsDuration(dpsDuration);
        return engine.dealDamage(b, target, target.getLocation(), damage, DamageType.ENERGY, 0f, false, true, b.getSource());
    }

    /** A shot of the weapon row from the ship, hitting the target. */
    protected Damage.Result shot(Ship s, String weaponId, Ship target) {
        // The shot is spawned at the ship and hits at once, with no flight.
        Projectile p = (Projectile) engine.spawnProjectile(s, null, weaponId, s.getLocation(), 0f, null);
        return (Damage.Result) engine.hit(p, target, target.getLocation());
    }
}
