/*
 * Checks that the gallery view model sorts saved colouring progress into an in-progress list and a
 * finished list. The test saves progress for two works through SaveColorProgressAction, the same
 * action the colouring screen runs. It then creates a PaintingViewModel and sends it a Refresh
 * intent. Next it waits on the view model's state flow for the first loaded state and checks both
 * lists and the per-page counts.
 */
package app.painting

import org.robolectric.RuntimeEnvironment
import app.colorcache.ColorRepository
import app.colorcache.SaveColorProgressAction
import app.gallery.ContainerLayout
import app.painting.intent.PaintingIntent
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.model.MyGalleryData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaintingViewModelTest {
    @Test
    fun myGalleryShowsSavedWorksInProgressAndFinishedWithCounts() = runBlocking {
        f_2.a = RuntimeEnvironment.getApplication()
        // Progress saved as the colouring screen saves it: one work at 40 %, one at 100 %.
        for ((paintId, progress) in listOf("p1" to 40, "p2" to 100)) {
            val work = MyGalleryData(paintId, ColorBean(paintId = paintId), ColorRepository.getOrCreateAttribute(paintId))
            SaveColorProgressAction(work, progress)()
        }

        val viewModel = PaintingViewModel()
        viewModel.handleIntent(PaintingIntent.Refresh)
        // first suspends until a state with loaded true is emitted. If Refresh never produces one,
        // withTimeout fails the test after 10 s instead of leaving it hanging.
        val state = withTimeout(10_000) { viewModel.stateFlow.first { it.loaded } }

        assertEquals(listOf("p1"), state.inProgress.map { it.paintId })
        assertEquals(40, state.inProgress.single().colorAttribute.progress)
        assertEquals(listOf("p2"), state.finished.map { it.paintId })
        // Each count matches one list: firstPageCount is the single work at 40 % and
        // secondPageCount the single finished one.
        assertEquals(ContainerLayout(firstPageCount = 1, secondPageCount = 1), state.counts)
    }
}
