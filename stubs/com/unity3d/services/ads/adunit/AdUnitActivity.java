// Stand-in for com.unity3d.services.ads.adunit.AdUnitActivity (Unity Ads SDK).
package com.unity3d.services.ads.adunit;

public class AdUnitActivity {
}
