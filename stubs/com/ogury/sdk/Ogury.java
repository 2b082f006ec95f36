// Stand-in for com.ogury.sdk.Ogury (Ogury SDK).
package com.ogury.sdk;

public class Ogury {
}
