// Stand-in for com.moloco.sdk.publisher.init.MolocoInitParams (Moloco SDK).
package com.moloco.sdk.publisher.init;

public class MolocoInitParams {
}
