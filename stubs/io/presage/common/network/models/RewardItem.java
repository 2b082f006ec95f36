// Stand-in for io.presage.common.network.models.RewardItem (Ogury Presage SDK).
package io.presage.common.network.models;

public class RewardItem {
}
