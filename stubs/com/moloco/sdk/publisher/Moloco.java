// Stand-in for com.moloco.sdk.publisher.Moloco (Moloco SDK).
package com.moloco.sdk.publisher;

public class Moloco {
    public static final Moloco INSTANCE = new Moloco();
}
