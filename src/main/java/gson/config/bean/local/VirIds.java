package gson.config.bean.local;

/**
 * A virtual id of a platform's child account as the config data gives it.
 */
public class VirIds {
    /**
     * AdPlatConfig.admobPlatVirIds holds these. There are only getters, and the fields match
     * VirIdRecord's.
     */
    private int platformId;
    private int adzPlat;
    private String virId;
    private int bidding;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }

    public int getBidding() {
        return bidding;
    }
}
