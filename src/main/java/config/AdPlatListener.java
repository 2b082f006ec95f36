package config;

/**
 * A banner placement; bannerType 0 normal, 1 collapsible, 2 banner3.
 */
public class AdPlatListener extends PlatformConfig {
    public int bannerType;

    /**
     * bannerType stays 0, a normal banner, unless it is set afterwards.
     */
    public AdPlatListener(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
