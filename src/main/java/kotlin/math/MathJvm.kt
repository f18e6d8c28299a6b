/*
 * Static Float and Double rounding helpers on the companion object; both reject NaN with
 * IllegalArgumentException and otherwise round half up to Int.
 */
package kotlin.math

internal open class MathJvm: MathBase() {
    public companion object {
        /**
         * 浮点值四舍五入到最接近的整数，关系整数返回更大的。
         *
         * 特殊情况:
         * - 如果参数为 NaN，抛出 IllegalArgumentException。
         * - 如果参数为正负无穷大或超出Int范围，结果为 Int.MAX_VALUE 或 Int.MIN_VALUE。
         */
        @JvmStatic
        public inline fun roundToInt(f: Float): Int {
            if (f.isNaN())
                throw IllegalArgumentException("Cannot round NaN value.")
            // Math.round(Float) already returns an Int and saturates at the Int bounds, e.g. 2.5f
            // gives 3 and -2.5f gives -2.
            return Math.round(f)
        }

        /**
         * 浮点值四舍五入到最接近的整数，关系整数返回更大的。
         *
         * 特殊情况:
         * - 如果参数为 NaN，抛出 IllegalArgumentException。
         * - 如果参数为正负无穷大或超出Int范围，结果为 Int.MAX_VALUE 或 Int.MIN_VALUE。
         */
        @JvmStatic
        public inline fun roundToInt(d: Double): Int {
            if (d.isNaN())
                throw IllegalArgumentException("Cannot round NaN value.")
            // The clamp is needed because Math.round(Double) returns a Long, e.g. 3e9 gives
            // Int.MAX_VALUE, while 2.5 reaches Math.round and becomes 3.
            return when {
                d > Int.MAX_VALUE -> Int.MAX_VALUE
                d < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> Math.round(d).toInt()
            }
        }
    }
}
