/*
 * Builds a banner size message: _create wraps a protobuf builder, setHeight and setWidth forward
 * their values unchecked, and _build returns an immutable message of whatever was set, so negative
 * or zero sizes pass straight through.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL wrapper around the banner size message builder.
 */
@ProtoDslMarker
class BannerSizeDsl private constructor(
  private val _builder: gateway.v1.AdRequestOuterClass.BannerSize.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.AdRequestOuterClass.BannerSize.Builder): gateway.v1.BannerSizeDsl = gateway.v1.BannerSizeDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.AdRequestOuterClass.BannerSize = _builder.build()

  fun setHeight(value: kotlin.Int) {
    _builder.setHeight(value)
  }

  fun setWidth(value: kotlin.Int) {
    _builder.setWidth(value)
  }
}
