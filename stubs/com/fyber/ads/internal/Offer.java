// Stand-in for com.fyber.ads.internal.Offer (Fyber legacy SDK).
package com.fyber.ads.internal;

public class Offer {
}
