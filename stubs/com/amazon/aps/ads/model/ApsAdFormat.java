// Stand-in for com.amazon.aps.ads.model.ApsAdFormat (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads.model;

public class ApsAdFormat {
}
