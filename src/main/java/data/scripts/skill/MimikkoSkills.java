/*
 * Holds one public string constant naming a skill id.
 */
package data.scripts.skill;

public class MimikkoSkills {
    public static final String KEMOMIMI_MOMONALOVE ="Kemomimi_momonalove";

}
