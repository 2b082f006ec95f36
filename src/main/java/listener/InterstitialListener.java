package listener;

/**
 * What the game hears of an interstitial (normal or game-play).
 */
public interface InterstitialListener extends AdListener {
}
