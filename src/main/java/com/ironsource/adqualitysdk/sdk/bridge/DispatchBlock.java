package com.ironsource.adqualitysdk.sdk.bridge;

// The first-launch task a DispatchSubTask reports for (nothing in the repo creates either).
final class DispatchBlock {
    final FirstLaunchTask group;

    DispatchBlock(FirstLaunchTask group) {
        // Set once at construction; nothing here checks it for null.
        this.group = group;
    }
}
