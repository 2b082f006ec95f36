// Stand-in for io.presage.common.AdConfig (Ogury Presage SDK).
package io.presage.common;

public class AdConfig {
}
