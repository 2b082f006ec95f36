// Stand-in for com.tapjoy.TJPlacementVideoListener (Tapjoy SDK).
package com.tapjoy;

public interface TJPlacementVideoListener {
}
