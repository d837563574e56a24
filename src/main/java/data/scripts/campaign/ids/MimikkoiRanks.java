/*
 * Holds two rank id strings as public constants.
 */
package data.scripts.campaign.ids;

public class MimikkoiRanks {
    //陛下 以便得分！
    public static final String MIMIKKO_MOMONA = "momona";
    public static final String MIMIKKO_TESTER = "tester";
}
