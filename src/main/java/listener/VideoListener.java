package listener;

/**
 * What the game hears of a video (rewarded, insert, custom): besides the common events,
 * completed and rewarded.
 */
public interface VideoListener extends AdListener {
    void onVideoCompleted();

    void onVideoRewarded(String reward);
}
