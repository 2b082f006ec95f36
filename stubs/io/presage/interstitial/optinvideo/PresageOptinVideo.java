// Stand-in for io.presage.interstitial.optinvideo.PresageOptinVideo (Ogury Presage SDK).
package io.presage.interstitial.optinvideo;

public class PresageOptinVideo {
    private PresageOptinVideoCallback callback;

    public void setOptinVideoCallback(PresageOptinVideoCallback optinVideoCallback) {
        // Stored, never called, unlike Ogury.
        callback = optinVideoCallback;
    }
}
