/*
 * Composable body, stored as a Composer-and-flags function, that builds three groups, each from a
 * random count, a random fractional position, a fixed float and the same four-colour list. It then
 * hands all three, with a full-size modifier, to ep.b_2.a. Counts and positions are drawn again
 * every time the body actually runs.
 */
package app.color.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import java.util.concurrent.TimeUnit

import kotlin.random.Random

object ColorBarsContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole body when the changed flags report no change and the composer allows
        // skipping, so a skipped pass draws no new random values.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize()
            val random = Random.Default

            val firstCount = IntRange(40, 60).random(random)
            // Integer percentages become fractions: a draw of 27 gives 0.27, so this x lies
            // between 0.20 and 0.35.
            val firstX = IntRange(20, 35).random(random) / 100.0f
            val firstY = IntRange(60, 70).random(random) / 100.0f
            val firstColors = listOf(16572810, 16740973, 16003181, 11832815)
            val firstEmitter = gp.b_2(TimeUnit.MILLISECONDS).a(firstCount)
            val firstPosition = fp.f_2(firstX, firstY)
            val firstParty = fp.b_2(35.0f, firstColors, firstPosition, firstEmitter)

            val secondCount = IntRange(70, 90).random(random)
            val secondX = IntRange(45, 55).random(random) / 100.0f
            val secondY = IntRange(25, 35).random(random) / 100.0f
            val secondColors = listOf(16572810, 16740973, 16003181, 11832815)
            val secondEmitter = gp.b_2(TimeUnit.MILLISECONDS).a(secondCount)
            val secondPosition = fp.f_2(secondX, secondY)
            val secondParty = fp.b_2(55.0f, secondColors, secondPosition, secondEmitter)

            val thirdCount = IntRange(40, 60).random(random)
            val thirdX = IntRange(65, 80).random(random) / 100.0f
            val thirdY = IntRange(45, 55).random(random) / 100.0f
            val thirdColors = listOf(16572810, 16740973, 16003181, 11832815)
            val thirdEmitter = gp.b_2(TimeUnit.MILLISECONDS).a(thirdCount)
            val thirdPosition = fp.f_2(thirdX, thirdY)
            val thirdParty = fp.b_2(40.0f, thirdColors, thirdPosition, thirdEmitter)

            // The groups are passed in fixed order: first, second, third.
            ep.b_2.a(modifier, listOf(firstParty, secondParty, thirdParty), composer, 70)
        }
    }
}
