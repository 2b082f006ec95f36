/*
 * Adds no fields; toString prints "AdConfig2" through getSimpleName.
 */
package config;

/**
 * An icon placement.
 */
public class AdConfig2 extends PlatformConfig {
    public AdConfig2(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
