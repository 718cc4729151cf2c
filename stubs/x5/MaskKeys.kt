// Stand-in for the app's text-masking key (held by the app's native part, not available here): it holds no key, so GlUtils.unmaskText unmasks nothing.
package x5

object MaskKeys {
    val maskKey: Lazy<IntArray> = lazy { IntArray(0) }
}
