package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// A script's listener guarded so that its failure does not reach the app's code that called it (it is dropped).
final class ErrorListenerWrapper implements MediaErrorHook.ErrorListener {
    private final MediaErrorHook.ErrorListener listener;

    ErrorListenerWrapper(MediaErrorHook.ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(MediaErrorHook hook, MediaPlayer player) {
        // Only RuntimeException is dropped; an Error from the listener still propagates.
        try {
            listener.onError(hook, player);
        } catch (RuntimeException ignored) {
        }
    }
}
