package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// A script's listener guarded so that its failure does not reach the app's code that called it (it is dropped).
final class CompletionListenerWrapper implements MediaCompletionHook.CompletionListener {
    private final MediaCompletionHook.CompletionListener listener;

    CompletionListenerWrapper(MediaCompletionHook.CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompletion(MediaCompletionHook hook, MediaPlayer player) {
        // A RuntimeException from the script's listener is swallowed so the app's media code keeps
        // running. Errors are not caught.
        try {
            listener.onCompletion(hook, player);
        } catch (RuntimeException ignored) {
        }
    }
}
