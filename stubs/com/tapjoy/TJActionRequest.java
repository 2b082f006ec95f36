// Stand-in for com.tapjoy.TJActionRequest (Tapjoy SDK).
package com.tapjoy;

public class TJActionRequest {
}
