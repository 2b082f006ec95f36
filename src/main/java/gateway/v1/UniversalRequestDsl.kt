/*
 * Wraps the universal request protobuf builder in a class nested in a holder object. Callers set
 * shared data, read or replace the payload, and then _build returns the immutable request.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

object UniversalRequestDsl {
  /**
   * DSL wrapper around the universal request message builder.
   */
  @ProtoDslMarker
  class UniversalRequestDslBuilder private constructor(
    private val _builder: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Builder): gateway.v1.UniversalRequestDsl.UniversalRequestDslBuilder = gateway.v1.UniversalRequestDsl.UniversalRequestDslBuilder(builder)
    }

    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.UniversalRequestOuterClass.UniversalRequest = _builder.build()

    fun setSharedData(value: gateway.v1.UniversalRequestOuterClass.UniversalRequest.SharedData) {
      _builder.setSharedData(value)
    }

    /**
     * The getter returns the builder's current payload, or the default instance when none was set.
     * A caller can therefore read it, derive a changed copy through toBuilder, and assign it back.
     */
    var payload: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Payload
      @JvmName("getPayload")
      get() = _builder.getPayload()
      @JvmName("setPayload")
      set(value) {
        _builder.setPayload(value)
      }
  }
}
