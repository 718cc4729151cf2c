/*
 * Serves as a DisposableEffect body: each call ignores the scope and returns a new
 * InterstitialEffect, and instance is one shared factory.
 */
package app.ads3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectFactory : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope) = InterstitialEffect()

    companion object {
        /** 单例实例 */
        val instance = DisposableEffectFactory()
    }
}
