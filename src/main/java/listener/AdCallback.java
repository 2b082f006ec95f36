package listener;

/**
 * What the game hears of its icon ads.
 */
public interface AdCallback {
    /**
     * There is no load-failure event here, unlike AdListener; only show errors arrive.
     */
    void onReceiveAdSuccess();

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onShowAdError(String error);
}
