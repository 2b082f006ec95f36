// Stand-in for com.amazon.aps.ads.model.ApsAdType (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads.model;

public class ApsAdType {
}
