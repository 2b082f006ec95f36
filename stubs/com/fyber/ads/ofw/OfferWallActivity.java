// Stand-in for com.fyber.ads.ofw.OfferWallActivity (Fyber legacy SDK).
package com.fyber.ads.ofw;

public class OfferWallActivity {
}
