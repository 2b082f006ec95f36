// Stand-in for com.chartboost.sdk.Chartboost (Chartboost SDK).
package com.chartboost.sdk;

public class Chartboost {
}
