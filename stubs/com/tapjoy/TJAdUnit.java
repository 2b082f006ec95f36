// Stand-in for com.tapjoy.TJAdUnit (Tapjoy SDK).
package com.tapjoy;

public class TJAdUnit {
    public interface TJAdUnitWebViewListener {
    }

    public interface TJAdUnitVideoListener {
    }
}
