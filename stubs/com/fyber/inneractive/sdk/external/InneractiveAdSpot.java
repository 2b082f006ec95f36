// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdSpot (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    private AdContent adContent;
    private InneractiveUnitController selectedUnitController;
    private InneractiveAdRequest currentProcessedRequest;

    public AdContent getAdContent() {
        return adContent;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return selectedUnitController;
    }

    public InneractiveAdRequest getCurrentProcessedRequest() {
        return currentProcessedRequest;
    }

    public static class AdContent {
        private String clickThroughUrl;
        private boolean fullscreenAd;
        private boolean videoAd;

        public String getClickThroughUrl() {
            return clickThroughUrl;
        }

        public boolean isFullscreenAd() {
            return fullscreenAd;
        }

        public boolean isVideoAd() {
            return videoAd;
        }
    }
}
