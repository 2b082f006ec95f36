// Stand-in for com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.activities;

public class InneractiveRichMediaVideoPlayerActivityCore {
}
