package listener;

/**
 * The controller side of an interstitial adapter.
 */
public interface InterstitialAdapterListener extends AdCallbacks {
}
