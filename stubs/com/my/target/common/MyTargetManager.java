// Stand-in for com.my.target.common.MyTargetManager (myTarget SDK).
package com.my.target.common;

public class MyTargetManager {
}
