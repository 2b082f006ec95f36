package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Put in place of a listener the app set (MediaPlayer.OnInfoListener): tells the script's listener first, then the app's own one.
public final class MediaBooleanHook implements MediaPlayer.OnInfoListener {
    public interface BooleanListener {
        boolean onBoolean(MediaBooleanHook hook, MediaPlayer player, int what, int extra);
    }

    private final BooleanListener listener;
    private final MediaPlayer.OnInfoListener original;

    public MediaBooleanHook(BooleanListener listener, MediaPlayer.OnInfoListener original) {
        this.listener = listener;
        this.original = original;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        boolean handled = listener.onBoolean(this, player, what, extra);
        // original.onInfo is on the left of || so it still runs when the script's listener
        // returned true. The result is true if either one handled it.
        return original != null ? original.onInfo(player, what, extra) || handled : handled;
    }
}
