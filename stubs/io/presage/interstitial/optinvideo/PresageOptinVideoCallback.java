// Stand-in for io.presage.interstitial.optinvideo.PresageOptinVideoCallback (Ogury Presage SDK).
package io.presage.interstitial.optinvideo;

public interface PresageOptinVideoCallback {
}
