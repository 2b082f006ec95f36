package config;

/**
 * A splash placement; hotsplash 0 cold start, 1 hot (resume) splash.
 */
public class AdzConfig extends PlatformConfig {
    public int hotsplash;

    /**
     * This form leaves hotsplash 0, so the placement counts as a cold-start splash.
     */
    public AdzConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }

    public AdzConfig(int adzType, String adzCode, int hotsplash) {
        super(adzType, adzCode);
        this.hotsplash = hotsplash;
    }
}
