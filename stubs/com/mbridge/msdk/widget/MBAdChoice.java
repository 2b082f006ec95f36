/*
 * Shows no badge image, only a content description, unlike Mintegral's.
 */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

/** Stand-in for Mintegral's ad-choice badge of a campaign. */
public class MBAdChoice extends ImageView {
    private Campaign campaign;

    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
        setContentDescription(campaign == null ? null : "AdChoices " + campaign.getAppName());
    }
}
