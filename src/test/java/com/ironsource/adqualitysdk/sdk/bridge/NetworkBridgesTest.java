package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fyber.Fyber;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkBridgesTest {

    // The Unity ad-unit probe is the fallback: it steps back (null) once the Unity services probe
    // finds its SDK.
    @Test
    public void unityAdUnitProbeStepsBackForTheServicesProbe() {
        // Both the SDK class and the display name are null, so this probe never claims an SDK.
        assertNull(new UnityServicesProbe.AdUnitActivityProbe().getSdkClass());
        assertNull(new UnityServicesProbe.AdUnitActivityProbe().getDisplayName());
    }

    // Fyber's bridge has no handlers: a script call by any name finds nothing, and an unknown
    // class name resolves to null.
    @Test
    public void fyberBridgeHasAnEmptyHandlerMap() {
        FyberAdapter fyber = new FyberAdapter("fyber");
        assertTrue(fyber.createHandlers().isEmpty());
        // A call to a name with no handler returns null and does not throw.
        assertNull(fyber.invoke("getVersion", Collections.<Object>emptyList(), null));
        assertNull(fyber.resolveClass("no.such.Class"));
    }

    // A bridge is enabled when its SDK's version reads: Fyber's does; Moloco's names its field
    // with a hidden string, so the read fails and the bridge stays off.
    @Test
    public void bridgeIsEnabledOnlyWhenItsSdkVersionReads() {
        FyberAdapter fyber = new FyberAdapter("fyber");
        // The key is the SDK's version string, and the bridge is active only while that key is
        // non-null.
        assertEquals(Fyber.RELEASE_VERSION_STRING, fyber.getKey());
        assertTrue(fyber.isActive());
        MolocoBridge moloco = new MolocoBridge("moloco");
        assertNull(moloco.getKey());
        assertFalse(moloco.isActive());
    }

    // The Amazon bridge decodes its string table when its class loads; the table is emptied, so
    // its request-map and executor hooks cannot be reached.
    @Test
    public void amazonBridgeFailsOnItsEmptiedStringTable() {
        try {
            // A static initializer that throws surfaces as ExceptionInInitializerError only on the
            // first load in a class loader. Later uses get NoClassDefFoundError instead.
            new AmazonAdapter("amazon");
            fail();
        } catch (ExceptionInInitializerError expected) {
        }
    }
}
