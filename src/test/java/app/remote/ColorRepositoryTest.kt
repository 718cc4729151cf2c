/*
 * Runs ColorRepository and DataRepository against the local picture server. The tests cover the
 * init config, category pages, the daily page, a picture by id, the recommendation pool and a
 * failing server. Reading LocalServer.server in the field starts that server once per JVM and sets
 * the faircolor.server property, so this happens before any repository call. Results come back as
 * Success carrying data or as Failed carrying an error type and code. The helpers cast to Success,
 * so a Failed result ends the test with a ClassCastException. Cache saves are polled for by key
 * before anything is read back.
 */
package app.remote

import android.app.Application
import app.cache2.DataRepository
import app.context.AppContextHolder
import app.error.ErrorType
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.bean.InitBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's repositories against the picture server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ColorRepositoryTest {
    private val server = LocalServer.server

    @Before
    fun setUp() {
        // Hands the Robolectric Application to AppContextHolder before each test, ahead of any
        // repository or cache call.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    private fun initBean(): InitBean = runBlocking { ColorRepository.fetchInitConfig() }.let { (it as Success).data as InitBean }

    @Suppress("UNCHECKED_CAST")
    private fun colors(result: ApiResult): List<ColorBean> = (result as Success).data as List<ColorBean>

    @Test
    fun initDataIsFetchedAndCached() {
        val bean = initBean()
        assertTrue(bean.categoryList!!.isNotEmpty())
        assertTrue(bean.config!!.has("free_tips_num"))
        DataRepository.loadInitBean(bean)
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s until the init key shows up in the cache storage. If the
        // key never appears, the loop just ends and the equality check below decides the result.
        while (!DataRepository.localCache.storage.contains("init_data_cache") && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(bean, runBlocking { DataRepository.loadInitBean() })
    }

    @Test
    fun categoryPagesAreFetchedAndCached() {
        val category = initBean().categoryList!!.first()
        val first = colors(runBlocking { ColorRepository.fetchColorList(category.id, 42, 0) })
        // Offset 42 with page size 42 asks for the second page. The assertions below expect a full
        // first page, a shorter non-empty second page and no picture on both pages.
        val rest = colors(runBlocking { ColorRepository.fetchColorList(category.id, 42, 42) })
        assertEquals(42, first.size)
        assertTrue(rest.isNotEmpty() && rest.size < 42)
        assertTrue(first.map { it.paintId }.intersect(rest.map { it.paintId }.toSet()).isEmpty())
        // What the category screen saves is what it reads back from the cache next time.
        DataRepository.saveCategoryData(category, first)
        val deadline = System.currentTimeMillis() + 5000
        while (!DataRepository.localCache.storage.contains(DataRepository.categoryCacheKey(category)) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(first, runBlocking { DataRepository.loadCategoryData(category) })
    }

    @Test
    fun dailyPageIsNewestFirst() {
        val daily = colors(runBlocking { ColorRepository.fetchColorsByPage(84, 0) })
        assertEquals(84, daily.size)
        val dates = daily.map { it.onlineDate!! }
        assertEquals(dates.sortedDescending(), dates)
        // onlineDate is in seconds, hence the factor of 1000. The newest picture must be dated
        // within the last two days, that is within 2 × 24 × 3600 × 1000 = 172,800,000 ms of now.
        assertTrue(dates.first() * 1000 > System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
    }

    @Test
    fun pictureIsFetchedById() {
        val category = initBean().categoryList!!.first()
        val listed = colors(runBlocking { ColorRepository.fetchColorList(category.id, 5, 0) })[3]
        val bean = (runBlocking { ColorRepository.fetchColorDetail(listed.paintId) } as Success).data as ColorBean
        assertEquals(listed, bean)
    }

    @Test
    fun recommendationPoolIsFetched() {
        val pool = colors(runBlocking { ColorRepository.fetchCategoryList() })
        assertTrue(pool.isNotEmpty())
        assertTrue(pool.all { !it.zipUrl.isNullOrEmpty() && !it.thumbUrl.isNullOrEmpty() })
    }

    @Test
    fun serverErrorBecomesFailed() {
        server.setFailing(true)
        try {
            val result = runBlocking { ColorRepository.fetchInitConfig() } as Failed
            assertEquals(ErrorType.Http, result.errorType)
            assertEquals(500, result.errorCode)
        } finally {
            server.setFailing(false)
        }
    }
}
