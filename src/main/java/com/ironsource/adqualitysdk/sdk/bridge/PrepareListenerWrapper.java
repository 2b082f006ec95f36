package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// A script's listener guarded so that its failure does not reach the app's code that called it (it is dropped).
final class PrepareListenerWrapper implements MediaPrepareHook.PrepareListener {
    private final MediaPrepareHook.PrepareListener listener;

    PrepareListenerWrapper(MediaPrepareHook.PrepareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPrepare(MediaPrepareHook hook, MediaPlayer player) {
        // Swallowing here lets MediaPrepareHook go on to the app's own listener. Errors are not
        // caught.
        try {
            listener.onPrepare(hook, player);
        } catch (RuntimeException ignored) {
        }
    }
}
