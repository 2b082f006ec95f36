// Stand-in for com.tapjoy.TJAwardCurrencyListener (Tapjoy SDK).
package com.tapjoy;

public interface TJAwardCurrencyListener {
}
