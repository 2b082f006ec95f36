package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Put in place of a listener the app set (MediaPlayer.OnCompletionListener): tells the script's listener first, then the app's own one.
public final class MediaCompletionHook implements MediaPlayer.OnCompletionListener {
    public interface CompletionListener {
        void onCompletion(MediaCompletionHook hook, MediaPlayer player);
    }

    private final CompletionListener listener;
    private final MediaPlayer.OnCompletionListener original;

    public MediaCompletionHook(CompletionListener listener, MediaPlayer.OnCompletionListener original) {
        this.listener = listener;
        this.original = original;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // The script's listener runs first. An exception from it skips the app's listener and
        // propagates to MediaPlayer's caller.
        listener.onCompletion(this, player);
        if (original != null) {
            original.onCompletion(player);
        }
    }
}
