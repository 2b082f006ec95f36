// Stand-in for com.amazon.aps.ads.Aps (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads;

public class Aps {
}
