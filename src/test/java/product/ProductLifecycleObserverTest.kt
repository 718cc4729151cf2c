/*
 * Attaches a ProductLifecycleObserver to a plain ComponentActivity and drives it from setup to
 * destroy, checking ProductStore on the way. The observer must have created ProductStore.billing
 * by setup and cleared it by destroy. In between, the user stays neither subscribed nor purchased,
 * with the hint product listed. A default uncaught-exception handler collects throwables from
 * other threads, so a crash there fails the test at the end instead of going unnoticed.
 */
package product

import android.os.Looper
import androidx.activity.ComponentActivity
import billing.ProductStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ProductLifecycleObserverTest {
    @Test
    fun billingAtStartLeavesTheUserUnpaid() {
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            val controller = Robolectric.buildActivity(ComponentActivity::class.java)
            // Added before setup so the observer receives the lifecycle's events from creation on.
            controller.get().lifecycle.addObserver(ProductLifecycleObserver())
            controller.setup()
            assertNotNull(ProductStore.billing)
            // The connection starts on an IO thread and answers on the main one.
            repeat(20) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertFalse(ProductStore.subsActivated)
            assertFalse(ProductStore.purchased)
            assertTrue("fairytale_10_hint" in ProductStore.iapProducts)

            controller.pause().stop().destroy()
            assertNull(ProductStore.billing)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
