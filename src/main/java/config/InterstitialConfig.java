package config;

/**
 * An interstitial placement; playinters 0 normal, 3 game-play.
 */
public class InterstitialConfig extends PlatformConfig {
    public int playinters;

    /**
     * playinters stays 0, a normal interstitial, unless it is set afterwards.
     */
    public InterstitialConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
