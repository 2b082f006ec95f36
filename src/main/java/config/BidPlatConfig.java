package config;

/**
 * A bidding platform of a placement.
 */
public class BidPlatConfig {
    /**
     * This is named platformId here but platId in AdPlatConfig; do not mix the two.
     */
    public int platformId;
    public String adIdVals;
}
