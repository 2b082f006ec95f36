// The config beans stand in one package, config (not p, configs or adconfig); the listeners in
// listener (not q, listeners, adcallback or callback); the bid beans in bid (bid.BidRequest,
// bid.BidResult: not bidding or adbid).
package config;

import java.util.List;

/**
 * The config of one ad placement (adzType, adzCode), as the local data file and the server give
 * it: the platforms in the order they are requested, the bidders, and the request rules.
 */
public class PlatformConfig {
    public int adzType;
    public String adzCode;
    public String adzId;
    public String AdType;
    public int adzUnionType;
    public int reqOpzRule;
    /** Seconds one platform may take to load before the next is asked (0: 10). */
    public int reqOutTime;
    /** Seconds before a failed round of all platforms is tried again (0: 30). */
    public int reqInterTime;
    /** Seconds a shown ad may take to report its show (0: 60). */
    public int showOutTime;
    /** Requests allowed per day (0: no limit). */
    public int maxReqNum;
    public int timesShow;
    public int timeLimit;
    public int resetPeriod;
    public int rotaId;
    public int setId;
    public int flowGroupId;
    public List<String> ecpmLevels;
    /**
     * The list order is the request order; reordering it changes which platform is asked first.
     */
    public List<AdPlatConfig> adPlatDistribConfigs;
    public List<BidPlatConfig> bidPlatVirIds;

    /**
     * This form leaves adzType 0 and adzCode null until they are filled.
     */
    public PlatformConfig() {
    }

    public PlatformConfig(int adzType, String adzCode) {
        this.adzType = adzType;
        this.adzCode = adzCode;
    }

    @Override
    public String toString() {
        // getSimpleName names the subclass, so a log tells a splash config from a banner config.
        return getClass().getSimpleName() + "{adzType=" + adzType + ", adzCode=" + adzCode + ", adzUnionType=" + adzUnionType
                + ", platforms=" + adPlatDistribConfigs + "}";
    }
}
