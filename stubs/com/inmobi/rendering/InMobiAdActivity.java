// Stand-in for com.inmobi.rendering.InMobiAdActivity (InMobi SDK).
package com.inmobi.rendering;

public class InMobiAdActivity {
}
