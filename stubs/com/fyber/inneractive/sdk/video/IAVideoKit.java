// Stand-in for com.fyber.inneractive.sdk.video.IAVideoKit (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.video;

public class IAVideoKit {
}
