// Stand-in for com.tapjoy.TJVideoListener (Tapjoy SDK).
package com.tapjoy;

public interface TJVideoListener {
}
