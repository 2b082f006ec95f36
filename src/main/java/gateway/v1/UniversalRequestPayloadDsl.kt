/*
 * Fills the payload of a universal request by handing finished sub-request messages, such as
 * initialization, ad, privacy update or diagnostic requests, to a wrapped protobuf builder. _build
 * then returns the payload for UniversalRequestDslBuilder's payload property.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL wrapper around the universal request payload message builder.
 */
@ProtoDslMarker
class UniversalRequestPayloadDsl private constructor(
  private val _builder: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Payload.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Payload.Builder): gateway.v1.UniversalRequestPayloadDsl = gateway.v1.UniversalRequestPayloadDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.UniversalRequestOuterClass.UniversalRequest.Payload = _builder.build()

  /**
   * Takes the immutable result of InitializationRequestDsl._build. Each setter here stores a whole
   * message, so calling one twice keeps only the second value.
   */
  fun setInitializationRequest(value: gateway.v1.InitializationRequestOuterClass.InitializationRequest) {
    _builder.setInitializationRequest(value)
  }

  fun setDiagnosticEventRequest(value: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventRequest) {
    _builder.setDiagnosticEventRequest(value)
  }
  /**
   * The only read access in this wrapper; if no diagnostic request was set, the protobuf getter
   * returns its default instance, not null.
   */
  fun getDiagnosticEventRequest(): gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventRequest {
    return _builder.getDiagnosticEventRequest()
  }

  fun setPrivacyUpdateRequest(value: gateway.v1.PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest) {
    _builder.setPrivacyUpdateRequest(value)
  }
  fun setInitializationCompletedEventRequest(value: gateway.v1.InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest) {
    _builder.setInitializationCompletedEventRequest(value)
  }
  fun setAdRequest(value: gateway.v1.AdRequestOuterClass.AdRequest) {
    _builder.setAdRequest(value)
  }
  fun setOperativeEvent(value: gateway.v1.OperativeEventRequestOuterClass.OperativeEventRequest) {
    _builder.setOperativeEvent(value)
  }
  fun setAdPlayerConfigRequest(value: gateway.v1.AdPlayerConfigRequestOuterClass.AdPlayerConfigRequest) {
    _builder.setAdPlayerConfigRequest(value)
  }
  fun setAdDataRefreshRequest(value: gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest) {
    _builder.setAdDataRefreshRequest(value)
  }
}
