// Stand-in for com.fyber.Fyber (Fyber legacy SDK).
package com.fyber;

public class Fyber {
    public static final String RELEASE_VERSION_STRING = "8.22.0";
}
