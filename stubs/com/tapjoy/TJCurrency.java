// Stand-in for com.tapjoy.TJCurrency (Tapjoy SDK).
package com.tapjoy;

public class TJCurrency {
}
