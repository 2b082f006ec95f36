/*
 * Tracks per-session counters on a wrapped protobuf builder through read-write properties. Each
 * getter reads the builder and each setter writes it directly, so the DSL keeps no copy of its own
 * and _build returns the counts as they stand.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL wrapper around the session counters message builder.
 */
@ProtoDslMarker
class SessionCountersDsl private constructor(
  private val _builder: gateway.v1.SessionCountersOuterClass.SessionCounters.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.SessionCountersOuterClass.SessionCounters.Builder): gateway.v1.SessionCountersDsl = gateway.v1.SessionCountersDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.SessionCountersOuterClass.SessionCounters = _builder.build()

  /**
   * Because get and set both go to the builder, bannerLoadRequests += 1 works: with a stored 4,
   * the getter returns 4 and the setter writes 5. Int arithmetic wraps past Int.MAX_VALUE to a
   * negative count.
   */
  var bannerLoadRequests: kotlin.Int
    @JvmName("getBannerLoadRequests")
    get() = _builder.getBannerLoadRequests()
    @JvmName("setBannerLoadRequests")
    set(value) {
      _builder.setBannerLoadRequests(value)
    }

  var loadRequestsAdm: kotlin.Int
    @JvmName("getLoadRequestsAdm")
    get() = _builder.getLoadRequestsAdm()
    @JvmName("setLoadRequestsAdm")
    set(value) {
      _builder.setLoadRequestsAdm(value)
    }

  var bannerImpressions: kotlin.Int
    @JvmName("getBannerImpressions")
    get() = _builder.getBannerImpressions()
    @JvmName("setBannerImpressions")
    set(value) {
      _builder.setBannerImpressions(value)
    }

  var loadRequests: kotlin.Int
    @JvmName("getLoadRequests")
    get() = _builder.getLoadRequests()
    @JvmName("setLoadRequests")
    set(value) {
      _builder.setLoadRequests(value)
    }

  var bannerRequestsAdm: kotlin.Int
    @JvmName("getBannerRequestsAdm")
    get() = _builder.getBannerRequestsAdm()
    @JvmName("setBannerRequestsAdm")
    set(value) {
      _builder.setBannerRequestsAdm(value)
    }
}
