// Stand-in for com.moloco.sdk.publisher.MediationInfo (Moloco SDK).
package com.moloco.sdk.publisher;

public class MediationInfo {
}
