package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Put in place of a listener the app set (MediaPlayer.OnErrorListener): tells the script's listener first, then the app's own one.
public final class MediaErrorHook implements MediaPlayer.OnErrorListener {
    public interface ErrorListener {
        void onError(MediaErrorHook hook, MediaPlayer player);
    }

    private final ErrorListener listener;
    private final MediaPlayer.OnErrorListener original;

    public MediaErrorHook(ErrorListener listener, MediaPlayer.OnErrorListener original) {
        this.listener = listener;
        this.original = original;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        listener.onError(this, player);
        // what and extra are not passed to the script. With no app listener this returns false,
        // and MediaPlayer then calls its completion listener.
        return original != null && original.onError(player, what, extra);
    }
}
