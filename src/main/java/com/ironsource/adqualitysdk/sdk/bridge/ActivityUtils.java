package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

// Finds the activity a view belongs to, through the context wrappers around it.
final class ActivityUtils {
    static Activity findActivity(View view) {
        // Follows base contexts while each is a ContextWrapper. Returns null when the chain ends
        // without an Activity, for example for a view built with the application context.
        for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }
}
