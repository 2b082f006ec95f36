// Stand-in for com.fyber.inneractive.sdk.mraid.IAMraidKit (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.mraid;

public class IAMraidKit {
}
