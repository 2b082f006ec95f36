package listener;

import com.jh.adapters.PlatformAdapter;

/**
 * What a video adapter tells its controller besides the common events (started is
 * onShowAd).
 */
public interface AdCallbackSet extends AdCallbacks {
    void onVideoCompleted(PlatformAdapter adapter);

    /**
     * The reward arrives as a string; no numeric form is offered.
     */
    void onVideoRewarded(PlatformAdapter adapter, String reward);
}
