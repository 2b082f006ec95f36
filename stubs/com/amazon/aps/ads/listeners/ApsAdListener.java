// Stand-in for com.amazon.aps.ads.listeners.ApsAdListener (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads.listeners;

public interface ApsAdListener {
}
