package config;

/**
 * A virtual id of a mediation child account: its platform, placement kind and bidding flag.
 */
public class VirIdRecord {
    public int platformId;
    public int adzPlat;
    public String virId;
    /**
     * These are the same four fields as VirIds, but public and settable.
     */
    public int bidding;
}
