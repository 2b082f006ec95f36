// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenUnitController {
}
