/*
 * Collects bundle, OS and device strings into an initialization device info message by forwarding
 * each setter to a wrapped protobuf builder, with _build producing the finished message.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL wrapper around the initialization device info message builder.
 */
@ProtoDslMarker
class InitializationDeviceInfoDsl private constructor(
  private val _builder: gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo.Builder): gateway.v1.InitializationDeviceInfoDsl = gateway.v1.InitializationDeviceInfoDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo = _builder.build()

  /**
   * Parameters are non-null Kotlin Strings, so a Java caller passing null gets an exception from
   * Kotlin's parameter check before the builder is touched.
   */
  fun setBundleId(value: kotlin.String) {
    _builder.setBundleId(value)
  }

  fun setOsVersion(value: kotlin.String) {
    _builder.setOsVersion(value)
  }

  fun setDeviceModel(value: kotlin.String) {
    _builder.setDeviceModel(value)
  }

  fun setDeviceMake(value: kotlin.String) {
    _builder.setDeviceMake(value)
  }
}
