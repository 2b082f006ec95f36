/*
 * Builds protobuf messages through the generated Kotlin DSL wrappers: _create wraps a Java
 * builder, setters or property assignment run inside apply, and _build yields the message. Each
 * message is serialised with toByteArray, parsed back with parseFrom, and every field set is
 * checked after the round trip. The first test nests messages three deep: device info into the
 * initialization request, that into the payload, and the payload into the universal request. The
 * second covers int, bool, double and long fields of three smaller messages.
 */
package gateway.v1

import com.google.protobuf.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A request built through the gateway DSL wrappers serialises and parses back with its values. */
@RunWith(RobolectricTestRunner::class)
class GatewayDslTest {

    @Test
    fun universalRequestBuiltThroughTheWrappersParsesBack() {
        val deviceInfo = InitializationDeviceInfoDsl._create(InitializationRequestOuterClass.InitializationDeviceInfo.newBuilder()).apply {
            setBundleId("com.common.game")
            setOsVersion("15")
            setDeviceModel("Pixel")
            setDeviceMake("Google")
        }._build()
        val init = InitializationRequestDsl._create(InitializationRequestOuterClass.InitializationRequest.newBuilder()).apply {
            setIsFirstInit(true)
            setDeviceInfo(deviceInfo)
            setAnalyticsUserId("user-1")
            setPrivacy(ByteString.copyFromUtf8("privacy"))
            setIdfi("idfi-1")
            setClientInfo(ClientInfoOuterClass.ClientInfo.getDefaultInstance())
            setLegacyFlowUserConsent("1")
            setSessionId(ByteString.copyFrom(byteArrayOf(1, 2, 3)))
            setCache(ByteString.copyFromUtf8("cache"))
            setAuid(ByteString.copyFrom(byteArrayOf(9)))
        }._build()
        val payload = UniversalRequestPayloadDsl._create(UniversalRequestOuterClass.UniversalRequest.Payload.newBuilder()).apply {
            setInitializationRequest(init)
            setDiagnosticEventRequest(DiagnosticEventRequestOuterClass.DiagnosticEventRequest.getDefaultInstance())
        }._build()
        // Unlike the other wrappers, this one's _create sits on the nested
        // UniversalRequestDslBuilder.
        val request = UniversalRequestDsl.UniversalRequestDslBuilder._create(UniversalRequestOuterClass.UniversalRequest.newBuilder()).apply {
            setSharedData(UniversalRequestOuterClass.UniversalRequest.SharedData.getDefaultInstance())
            // this. is needed: a bare payload would name the local val, which cannot be
            // reassigned, instead of the builder's property.
            this.payload = payload
        }._build()

        val parsed = UniversalRequestOuterClass.UniversalRequest.parseFrom(request.toByteArray())

        // A message field keeps its presence even when set to its default instance, so
        // hasSharedData and hasDiagnosticEventRequest hold after parsing.
        assertTrue(parsed.hasSharedData())
        assertTrue(parsed.payload.hasDiagnosticEventRequest())
        val back = parsed.payload.initializationRequest
        assertTrue(back.isFirstInit)
        assertEquals("com.common.game", back.deviceInfo.bundleId)
        assertEquals("15", back.deviceInfo.osVersion)
        assertEquals("Pixel", back.deviceInfo.deviceModel)
        assertEquals("Google", back.deviceInfo.deviceMake)
        assertEquals("user-1", back.analyticsUserId)
        assertEquals("privacy", back.privacy.toStringUtf8())
        assertEquals("idfi-1", back.idfi)
        assertTrue(back.hasClientInfo())
        assertEquals("1", back.legacyFlowUserConsent)
        // ByteString equality compares contents, so a newly built ByteString matches the parsed
        // one.
        assertEquals(ByteString.copyFrom(byteArrayOf(1, 2, 3)), back.sessionId)
        assertEquals("cache", back.cache.toStringUtf8())
        assertEquals(ByteString.copyFrom(byteArrayOf(9)), back.auid)
    }

    @Test
    fun countersSizeAndDeviceMessagesParseBack() {
        val counters = SessionCountersDsl._create(SessionCountersOuterClass.SessionCounters.newBuilder()).apply {
            loadRequests = 5
            loadRequestsAdm = 2
            bannerLoadRequests = 3
            bannerRequestsAdm = 1
            // loadRequests reads back the builder's value, already 5, so bannerImpressions becomes
            // 6, the last entry of the list checked below.
            bannerImpressions = loadRequests + 1
        }._build()
        val size = BannerSizeDsl._create(AdRequestOuterClass.BannerSize.newBuilder()).apply {
            setWidth(320)
            setHeight(50)
        }._build()
        val android = DeviceInfoAndroidDsl._create(DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android.newBuilder()).apply {
            setNetworkType(13)
            setNetworkConnected(true)
            setAdbEnabled(true)
            setUsbConnected(false)
            setNetworkMetered(true)
            setMaxVolume(15.0)
            setTelephonyManagerNetworkType(20)
            setVolume(7.5)
            // 123456789012 is above the Int range, so this checks that the field keeps all 64
            // bits.
            setDeviceUpTime(123456789012L)
            setDeviceElapsedRealtime(98765L)
        }._build()

        val c = SessionCountersOuterClass.SessionCounters.parseFrom(counters.toByteArray())
        assertEquals(listOf(5, 2, 3, 1, 6), listOf(c.loadRequests, c.loadRequestsAdm, c.bannerLoadRequests, c.bannerRequestsAdm, c.bannerImpressions))
        val s = AdRequestOuterClass.BannerSize.parseFrom(size.toByteArray())
        assertEquals(320, s.width)
        assertEquals(50, s.height)
        val a = DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android.parseFrom(android.toByteArray())
        assertEquals(13, a.networkType)
        assertTrue(a.networkConnected && a.adbEnabled && !a.usbConnected && a.networkMetered)
        // A delta of 0.0 works because 15.0 and 7.5 are exact doubles and come back unchanged.
        assertEquals(15.0, a.maxVolume, 0.0)
        assertEquals(20, a.telephonyManagerNetworkType)
        assertEquals(7.5, a.volume, 0.0)
        assertEquals(123456789012L, a.deviceUpTime)
        assertEquals(98765L, a.deviceElapsedRealtime)
    }
}
