// Bid beans live in package bid (the package most callers import; AdAdapter uses it too).
package bid;

/**
 * What an S2S bidder asks the bid server for: its app and placement, the S2S platform id, the
 * platform it bids for (adzTag), interstitial or not, the network's buyer token and SDK version,
 * and the placement's code and type. Built fluently by the adapter's preLoadBid.
 */
public class BidRequest {
    private String appId;
    private String placementId;
    private String platId;
    private String adzTag;
    private int instl;
    private String token;
    private String sdkVer;
    private String zKey;
    private int adzType;

    /**
     * Each setter returns this, so a request is built in one chain. Fields never set stay null, or
     * 0 for instl and adzType.
     */
    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequest setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    /**
     * The setter keeps the lower-case z of the field zKey.
     */
    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }
}
