package app.util

/**
 * Lower and upper bounds of an approximation.
 */
data class ApproximationBounds<T>(
    val lower: T,
    val upper: T
)
