// Stand-in for com.tapjoy.TJAdUnitActivity (Tapjoy SDK).
package com.tapjoy;

public class TJAdUnitActivity {
}
