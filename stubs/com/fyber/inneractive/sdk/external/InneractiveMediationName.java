// Stand-in for com.fyber.inneractive.sdk.external.InneractiveMediationName (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveMediationName {
}
