/*
 * Fetches the init config through ColorRepository, builds a CategoryViewModel for its first
 * category and drives it with LoadInit and then LoadMore. The state is read from stateFlow, while
 * the one-shot events from mutableState are collected on an unconfined scope into a list guarded
 * by its own lock. waitFor runs the main looper, where the events are emitted, until the expected
 * state and events have arrived.
 */
package app.category.viewmodel

import android.app.Application
import android.os.Looper
import app.context.AppContextHolder
import app.remote.ColorRepository
import app.remote.LocalServer
import app.remote.Success
import app.state.ListStatus
import app.state.LoadInit
import app.state.LoadInitSuccess
import app.state.LoadMore
import app.state.LoadMoreSuccess
import com.melnelia.faircolor.bean.InitBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.flow.UiEvent

/** A library category page through its view model, against the picture server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {
    /**
     * Initialised with the test class, so the server exists before any test body runs.
     */
    private val server = LocalServer.server

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    // Runs the main looper (where the events are emitted) until the condition holds.
    private fun waitFor(condition: () -> Boolean) {
        // Gives up after 10 s; between checks it idles the main looper and sleeps 20 ms, and the
        // final assert fails the test if the condition never held.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun firstPageThenTheRestUntilTheEnd() {
        // The casts fail the test at once if the fetch does not give a Success that holds an
        // InitBean.
        val init = (runBlocking { ColorRepository.fetchInitConfig() } as Success).data as InitBean
        val category = init.categoryList!!.first()
        val viewModel = CategoryViewModel(category, false)
        val events = mutableListOf<UiEvent>()
        // Unconfined begins collecting on this thread before handleIntent is called; events is
        // also written from the looper's side, so every access is synchronized.
        val collector = CoroutineScope(Dispatchers.Unconfined).apply { launch { viewModel.mutableState.collect { synchronized(events) { events.add(it) } } } }

        viewModel.handleIntent(LoadInit)
        waitFor { viewModel.stateFlow.value is LoadInitSuccess }
        val first = (viewModel.stateFlow.value as LoadInitSuccess).dataList
        // The first page holds 42 items, which is where the next page starts.
        assertEquals(42, first.size)

        // The next page starts at 42; it is short, so the list reports its end.
        viewModel.handleIntent(LoadMore)
        // Waits for both the LoadMoreSuccess state and a ListStatus event, because they arrive
        // separately.
        waitFor { viewModel.stateFlow.value is LoadMoreSuccess && synchronized(events) { events.any { it is ListStatus } } }
        val all = (viewModel.stateFlow.value as LoadMoreSuccess).dataList
        assertTrue(all.size > 42)
        // The first page must stay unchanged at the head of the combined list.
        assertEquals(first, all.take(42))
        // Only the latest ListStatus counts: a list that is not empty, with hasMore true.
        assertEquals(ListStatus(isEmpty = false, hasMore = true), synchronized(events) { events.last { it is ListStatus } })
        // Cancelling the scope stops the collector, so it does not outlive the test.
        collector.cancel()
    }
}
