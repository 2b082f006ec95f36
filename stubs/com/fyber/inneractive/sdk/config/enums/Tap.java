// Stand-in for com.fyber.inneractive.sdk.config.enums.Tap (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.config.enums;

public class Tap {
}
