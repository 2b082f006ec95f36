/*
 * Six static entry points, one per Five custom-layout event, each pass a fixed event name and the
 * layout to one private helper, which writes a debug line with the layout's slot id.
 */
package adhook;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.jh.utils.LogUtil;

/**
 * Sees each event of a Five banner before its listener handles it, and logs it with the slot.
 */
public class FiveLayoutEventHook {
    public static void onImpression(FiveAdCustomLayoutEventListener listener, FiveAdCustomLayout layout) {
        log("onImpression", layout);
    }

    public static void onPlay(FiveAdCustomLayoutEventListener listener, FiveAdCustomLayout layout) {
        log("onPlay", layout);
    }

    public static void onPause(FiveAdCustomLayoutEventListener listener, FiveAdCustomLayout layout) {
        log("onPause", layout);
    }

    public static void onClick(FiveAdCustomLayoutEventListener listener, FiveAdCustomLayout layout) {
        log("onClick", layout);
    }

    public static void onViewThrough(FiveAdCustomLayoutEventListener listener, FiveAdCustomLayout layout) {
        log("onViewThrough", layout);
    }

    public static void onRemove(FiveAdCustomLayoutEventListener listener, FiveAdCustomLayout layout) {
        log("onRemove", layout);
    }

    private static void log(String event, FiveAdCustomLayout layout) {
        // A null layout logs an empty slot instead of throwing; for example, onClick with a null
        // layout logs "FiveLayoutEventHook onClick slot ".
        LogUtil.LogDByDebug("FiveLayoutEventHook " + event + " slot " + (layout == null ? "" : layout.getSlotId()));
    }
}
