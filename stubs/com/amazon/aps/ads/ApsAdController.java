// Stand-in for com.amazon.aps.ads.ApsAdController (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads;

public class ApsAdController {
}
