package com.mbridge.msdk.out;

/** Stand-in for Mintegral's native frame. */
public class Frame {
}
