/*
 * Runs CalendarViewModel against the local server and checks the Daily list it builds.
 * listLongerThan suspends on the state flow until a loaded list is longer than the given size, and
 * fails after ten seconds. A load gives the first page, and a refresh must append a second page
 * behind it.
 */
package app.paint.ui

import android.app.Application
import app.context.AppContextHolder
import app.intent.LoadIntent
import app.intent.RefreshIntent
import app.remote.LocalServer
import app.state.LoadedState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pictureserver.PictureServer
import java.util.Calendar

/** The Daily tab's view model against the picture server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CalendarViewModelTest {

    private suspend fun CalendarViewModel.listLongerThan(size: Int) = withTimeout(10_000) {
        (stateFlow.first { it is LoadedState && it.list.size > size } as LoadedState).list
    }

    @Test
    fun todayFirstThenMonthRowsAndTheNextPage() = runBlocking {
        LocalServer.server
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val viewModel = CalendarViewModel()

        viewModel.dispatch(LoadIntent)
        val first = viewModel.listLongerThan(0)
        // Today's card, then a header before each month's days, newest first.
        val today = Calendar.getInstance()
        // The first row is today's card, and its day matches the device calendar's day of month.
        assertTrue(first[0].isToday)
        assertEquals(today.get(Calendar.DAY_OF_MONTH), first[0].day)
        assertTrue(first[1].isMonth)
        // The first page holds 84 day cards, today's included, since every row that is not a
        // header is a day.
        assertEquals(84, first.count { !it.isMonth })
        // Wherever two adjacent rows fall in different months, the second must be a header; pairs
        // that end on today's card are left out.
        first.zipWithNext().filter { (a, b) -> !b.isToday && a.month != b.month }.forEach { (_, b) -> assertTrue(b.isMonth) }

        // Near the end of the grid the next page is appended after the ones already there.
        viewModel.dispatch(RefreshIntent)
        val all = viewModel.listLongerThan(first.size)
        // The first page stays unchanged at the front, in the same order.
        assertEquals(first.map { it.paintId }, all.take(first.size).map { it.paintId })
        // After two pages, the day cards total the server's DAILY_DAYS.
        assertEquals(PictureServer.DAILY_DAYS, all.count { !it.isMonth })
        // No picture id repeats among the plain day cards, so the second page brings only new
        // days.
        assertEquals(all.count { !it.isMonth && !it.isToday }, all.filter { !it.isMonth && !it.isToday }.map { it.paintId }.toSet().size)
    }
}
