package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// A script's listener guarded so that its failure does not reach the app's code that called it (it is dropped).
final class BooleanListenerWrapper implements MediaBooleanHook.BooleanListener {
    private final MediaBooleanHook.BooleanListener listener;

    BooleanListenerWrapper(MediaBooleanHook.BooleanListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onBoolean(MediaBooleanHook hook, MediaPlayer player, int what, int extra) {
        try {
            return listener.onBoolean(hook, player, what, extra);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
