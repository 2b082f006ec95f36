// Stand-in for com.hyprmx.android.sdk.placement.PlacementType (HyprMX SDK).
package com.hyprmx.android.sdk.placement;

public class PlacementType {
}
