// Stand-in for com.tapjoy.TJPlacementListener (Tapjoy SDK).
package com.tapjoy;

public interface TJPlacementListener {
}
