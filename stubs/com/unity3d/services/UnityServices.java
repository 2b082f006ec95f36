// Stand-in for com.unity3d.services.UnityServices (Unity Ads SDK).
package com.unity3d.services;

public class UnityServices {
}
