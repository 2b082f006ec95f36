// Stand-in for com.fyber.inneractive.sdk.ui.IArichMediaVideoView (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.ui;

public class IArichMediaVideoView {
    public interface BaseVideoViewListener {
    }
}
