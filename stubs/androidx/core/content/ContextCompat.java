// Stand-in for androidx.core's ContextCompat (a Google Maven AAR, not on Maven Central): the member the app calls.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    /**
     * No null check here, unlike androidx, which throws on a null permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
