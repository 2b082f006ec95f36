// Stand-in for com.moloco.sdk.publisher.AdFormatType (Moloco SDK).
package com.moloco.sdk.publisher;

public class AdFormatType {
}
