// Stand-in for com.fyber.inneractive.sdk.ui.IAmraidWebViewController (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.ui;

public class IAmraidWebViewController {
}
