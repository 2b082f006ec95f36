// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdViewVideoContentController (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewVideoContentController {
}
