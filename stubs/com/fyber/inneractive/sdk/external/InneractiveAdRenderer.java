// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdRenderer (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRenderer {
}
