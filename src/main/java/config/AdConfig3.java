package config;

/**
 * A video placement; videotype 0 rewarded, 1 insert video, 2 custom video. customReqTiming 1: the
 * game asks for the custom video itself.
 */
public class AdConfig3 extends PlatformConfig {
    public int videotype;
    public int customReqTiming;

    /**
     * videotype and customReqTiming stay 0 (rewarded, not asked for by the game) until set.
     */
    public AdConfig3(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
