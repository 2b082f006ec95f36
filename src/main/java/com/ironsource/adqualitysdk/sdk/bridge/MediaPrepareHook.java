package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Put in place of a listener the app set (MediaPlayer.OnPreparedListener): tells the script's listener first, then the app's own one.
public final class MediaPrepareHook implements MediaPlayer.OnPreparedListener {
    public interface PrepareListener {
        void onPrepare(MediaPrepareHook hook, MediaPlayer player);
    }

    private final PrepareListener listener;
    private final MediaPlayer.OnPreparedListener original;

    public MediaPrepareHook(PrepareListener listener, MediaPlayer.OnPreparedListener original) {
        this.listener = listener;
        this.original = original;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // The script's listener runs first. An exception from it skips the app's onPrepared;
        // PrepareListenerWrapper catches such exceptions.
        listener.onPrepare(this, player);
        if (original != null) {
            original.onPrepared(player);
        }
    }
}
