// Stand-in for com.tapjoy.TJContentActivity (Tapjoy SDK).
package com.tapjoy;

public class TJContentActivity {
}
