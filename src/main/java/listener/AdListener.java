package listener;

/**
 * What the game hears of a placement: loaded, failed, shown, clicked, closed. The splash, banner,
 * interstitial and video listeners are this with their own name.
 */
public interface AdListener {
    void onReceiveAdSuccess();

    /**
     * This is the only event of the placement that carries a reason.
     */
    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
