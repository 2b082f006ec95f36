/*
 * Fills an Android dynamic device info message. Instances come only from _create because the
 * constructor is private. Each setter writes its value into the wrapped protobuf builder without
 * any checks, and _build snapshots the builder into an immutable message.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL wrapper around the Android dynamic device info message builder.
 */
@ProtoDslMarker
class DeviceInfoAndroidDsl private constructor(
  private val _builder: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android.Builder
) {
  companion object {
    /**
     * JvmSynthetic hides _create from Java, and PublishedApi lets public inline code in this
     * module call it even though it is internal.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android.Builder): gateway.v1.DeviceInfoAndroidDsl = gateway.v1.DeviceInfoAndroidDsl(builder)
  }

  /**
   * Setter calls made after this change the builder but not a message already returned, so only a
   * second _build reflects them.
   */
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android = _builder.build()

  fun setNetworkType(value: kotlin.Int) {
    _builder.setNetworkType(value)
  }

  fun setNetworkConnected(value: kotlin.Boolean) {
    _builder.setNetworkConnected(value)
  }

  fun setAdbEnabled(value: kotlin.Boolean) {
    _builder.setAdbEnabled(value)
  }

  fun setUsbConnected(value: kotlin.Boolean) {
    _builder.setUsbConnected(value)
  }

  fun setNetworkMetered(value: kotlin.Boolean) {
    _builder.setNetworkMetered(value)
  }

  fun setMaxVolume(value: kotlin.Double) {
    _builder.setMaxVolume(value)
  }

  fun setTelephonyManagerNetworkType(value: kotlin.Int) {
    _builder.setTelephonyManagerNetworkType(value)
  }

  fun setVolume(value: kotlin.Double) {
    _builder.setVolume(value)
  }

  fun setDeviceUpTime(value: kotlin.Long) {
    _builder.setDeviceUpTime(value)
  }

  fun setDeviceElapsedRealtime(value: kotlin.Long) {
    _builder.setDeviceElapsedRealtime(value)
  }
}
