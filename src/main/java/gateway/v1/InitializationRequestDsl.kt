/*
 * Assembles an initialization request. Each setter forwards one field to a wrapped protobuf
 * builder, and nested parts such as device and client info are taken as already built messages.
 * _build returns the immutable request.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL wrapper around the initialization request message builder.
 */
@ProtoDslMarker
class InitializationRequestDsl private constructor(
  private val _builder: gateway.v1.InitializationRequestOuterClass.InitializationRequest.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.InitializationRequestOuterClass.InitializationRequest.Builder): gateway.v1.InitializationRequestDsl = gateway.v1.InitializationRequestDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.InitializationRequestOuterClass.InitializationRequest = _builder.build()

  fun setIsFirstInit(value: kotlin.Boolean) {
    _builder.setIsFirstInit(value)
  }

  /**
   * Expects a finished message, for example the result of InitializationDeviceInfoDsl._build;
   * calling it again replaces the earlier device info rather than merging with it.
   */
  fun setDeviceInfo(value: gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo) {
    _builder.setDeviceInfo(value)
  }

  fun setAnalyticsUserId(value: kotlin.String) {
    _builder.setAnalyticsUserId(value)
  }

  /**
   * Byte fields take ByteString, so raw arrays must be wrapped first, for example with
   * ByteString.copyFrom; the same holds for session id, cache and auid.
   */
  fun setPrivacy(value: com.google.protobuf.ByteString) {
    _builder.setPrivacy(value)
  }

  fun setIdfi(value: kotlin.String) {
    _builder.setIdfi(value)
  }

  fun setClientInfo(value: gateway.v1.ClientInfoOuterClass.ClientInfo) {
    _builder.setClientInfo(value)
  }

  fun setLegacyFlowUserConsent(value: kotlin.String) {
    _builder.setLegacyFlowUserConsent(value)
  }

  fun setSessionId(value: com.google.protobuf.ByteString) {
    _builder.setSessionId(value)
  }

  fun setCache(value: com.google.protobuf.ByteString) {
    _builder.setCache(value)
  }

  fun setAuid(value: com.google.protobuf.ByteString) {
    _builder.setAuid(value)
  }
}
