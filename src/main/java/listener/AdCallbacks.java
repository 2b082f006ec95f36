package listener;

import com.jh.adapters.PlatformAdapter;

/**
 * What an adapter tells the controller that created it: bid price, loaded, failed, shown, show refused, clicked, closed.
 */
public interface AdCallbacks {
    /**
     * Each event names its adapter, so one controller can tell its adapters apart.
     */
    void onBidPrice(PlatformAdapter adapter);

    void onReceiveAdSuccess(PlatformAdapter adapter);

    /**
     * Only the load failure and the show refusal carry an error text.
     */
    void onReceiveAdFailed(PlatformAdapter adapter, String error);

    void onShowAd(PlatformAdapter adapter);

    void onShowAdError(PlatformAdapter adapter, String error);

    void onClickAd(PlatformAdapter adapter);

    void onCloseAd(PlatformAdapter adapter);
}
