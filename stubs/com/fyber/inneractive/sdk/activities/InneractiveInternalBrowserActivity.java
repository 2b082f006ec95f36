// Stand-in for com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.activities;

public class InneractiveInternalBrowserActivity {
    public interface InternalBrowserListener {
    }
}
