package listener;

import com.jh.adapters.PlatformAdapter;

/**
 * What an adapter tells the controller that created it: bid price, loaded, failed, shown, clicked, closed.
 */
public interface AdCallbacks {
    void onBidPrice(PlatformAdapter adapter);

    void onReceiveAdSuccess(PlatformAdapter adapter);

    void onReceiveAdFailed(PlatformAdapter adapter, String error);

    void onShowAd(PlatformAdapter adapter);

    void onClickAd(PlatformAdapter adapter);

    void onCloseAd(PlatformAdapter adapter);
}
