/*
 * Runs one of many unrelated actions chosen by kind, casting target to whatever type that branch
 * needs, so a target of the wrong type for its kind throws ClassCastException when invoked. Some
 * branches forward a fixed intent to a view model and return Unit. Others compute and return a
 * value, such as a user-agent string, a digit list result, a startup level from memory size, an
 * MD5 digest or a joined key. The back-press branch keeps its timing in ExitTracker.
 */
package app.settings

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock
import androidx.compose.runtime.MutableFloatState
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.category.viewmodel.CategoryViewModel
import app.color.data.ColorNumber
import app.exit.ExitTracker
import app.http.SwitchFunction1
import app.http.ValueHolder
import app.launch.InitAppComponent
import app.painting.PaintingToolViewModel
import app.painting.PaintingViewModel
import app.painting.intent.ClosePainting
import app.painting.intent.PaintingIntent
import app.res2.StringIds
import app.splash.LaunchViewModel
import app.startup.AppInfo
import app.startup.StartupLevel
import app.state.CategoryIntent
import app.util.ToastUtils
import com.android.billingclient.api.w_2
import com.melnelia.faircolor.event.ColorProgressChangeEvent
import com.melnelia.faircolor.model.MyGalleryData
import com.moloco.sdk.v_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.x_2
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import kotlin.math.abs
import kotlinx.serialization.descriptors.SerialDescriptor
import wn.k1_2
import wn.n1
import xm.h0_2
import xm.t0_2

class ThunkInvoker(private val target: Any?, private val kind: Int) : () -> Any? {
	override fun invoke(): Any? {
		when(kind) {
            0 -> {
            	// Kinds 0, 19, 24 and 28, and the fallback, each send one fixed intent to a view
            	// model and return Unit.
            	val intent = RestorePurchases
            	(target as SettingViewModel).onIntent(intent)
            	return Unit
            }
            1 -> return (target as ValueHolder).value
            2 -> {
                val publisher = target as com.moloco.sdk.internal.publisher.f_2
                // Yields null when publisher.l is null or when any later link of the chain is
                // null; otherwise it yields the b at the end of the chain.
                val clickUrl = publisher.l?.let { com.moloco.sdk.internal.publisher.f_2.a(publisher, it) }?.d?.b
                return clickUrl
            }
            // Reads the boolean resource isTablet, so the value follows the resource set Android
            // picks for the current device configuration.
            3 -> return (target as com.moloco.sdk.internal.services.j).a.resources.getBoolean(v_2.isTablet)
            4 -> {
            	val a0 = target as a0_2
            	var cleanClickUrl = a0_2.c(a0)
            	val clickTrackers = a0.l_3.g
            	// Kinds 4 and 5 build the click request the same way from their own URL, trackers
            	// and scope. They differ only in the second argument to i: 1 here and 2 below.
            	val visibilityTracker = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i(3, 1, null)
            	val clickInfo = x_2(cleanClickUrl, clickTrackers, visibilityTracker, 1)
            	val handleClick = k1_2.x(clickInfo, a0.scope, n1.a, false)
            	return handleClick
            }
            5 -> {
            	val o0 = target as o0_2
            	var cleanClickUrl = o0.g
            	val clickTrackers = o0.d.g
            	val visibilityTracker = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i(3, 2, null)
            	val clickInfo = x_2(cleanClickUrl, clickTrackers, visibilityTracker, 1)
            	val handleClick = k1_2.x(clickInfo, o0.c, n1.a, false)
            	return handleClick
            }
            6 -> {
            	val nc = target as e0_2
            	// Folds the four fields left to right through t0_2.m, as m(m(m(a, b), c), d).
            	var first = t0_2.m(t0_2.m(nc.a, nc.b), nc.c)
            	val preloadTimeoutMs = t0_2.m(first, nc.d)
            	return preloadTimeoutMs
            }
            // When no listener is set, kinds 7 and 8 do nothing and still return Unit.
            7 -> {
            	(target as s_2).adShowListener?.a()
            	return Unit
            }
            8 -> {
            	(target as r1_2).h?.a()
            	return Unit
            }
            9 -> {
            	val companion = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h
            	companion.j.j(companion.i)
            	companion.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2.a)
            	return Unit
            }
            10 -> {
            	// Starts empty and keeps that value when the property is missing, blank or its
            	// lookup throws. A throw is logged, not rethrown.
            	var userAgentStringDirect = ""
            	try {
            		val property = System.getProperty("http.agent")
            		if (!property.isNullOrBlank()) {
            			userAgentStringDirect = property
            		}
            	} catch (e: Exception) {
            		MolocoLogger.error("WebBrowserUserAgentService", e.toString())
            	}
            	return userAgentStringDirect
            }
            11 -> {
            	val polymorphicSerializer = target as eo.c_2
            	val descriptor = w_2.i("kotlinx.serialization.Polymorphic", go.c_2.b, emptyArray<SerialDescriptor>(), SwitchFunction1(polymorphicSerializer, 9))
            	val serialDescriptor = go.b_2(descriptor, polymorphicSerializer.a)
            	return serialDescriptor
            }
            12 -> {
            	val floatValue = (target as MutableFloatState).floatValue
            	// toInt truncates toward zero, so 2.9 gives 2 and -1.5 gives -1.
            	val animatedFloatValue = floatValue.toInt()
            	return animatedFloatValue
            }
            13 -> {
            	// A second back press within 3 seconds finishes the activity
            	if (ExitTracker.lastBackPressTime <= 0) {
            		// A timestamp of 0 or less means no press is pending, so this press only
            		// records the time and shows the exit hint.
            		ExitTracker.lastBackPressTime = SystemClock.uptimeMillis()
            		ToastUtils.show(StringIds.exit_app_tips)
            	} else {
            		// For example, with a first press at 10,000 ms, a press at 12,500 differs by
            		// 2,500 and finishes the activity. A press at 14,000 differs by 4,000 and
            		// instead restarts the window from 14,000 with another hint.
            		val subtract = abs(SystemClock.uptimeMillis() - ExitTracker.lastBackPressTime)
            		if (subtract < 3000) {
            			// Resetting to 0 makes the next press count as a first press again. A null
            			// target clears the time without finishing anything.
            			ExitTracker.lastBackPressTime = 0L
            			(target as Activity?)?.finish()
            		} else {
            			ExitTracker.lastBackPressTime = SystemClock.uptimeMillis()
            			ToastUtils.show(StringIds.exit_app_tips)
            		}
            	}
            	return Unit
            }
            14 -> {
            	val resources = fi.a_2.c(target as fi.a_2)
            	val localeList = fi.b_2(resources)
            	return localeList
            }
            15 -> {
            	val holder = (target as fk.j).b as com.facebook.applinks.b_2
            	val manager = holder.c as hk.c_2
            	// Opening the database, incrementing b and adding the current thread to e all
            	// happen under the manager's lock, so other threads see them together; holder.x
            	// then runs outside the lock. If writableDatabase throws, g, b and e are left
            	// unchanged.
            	val database = synchronized(manager) {
            		manager.g = (manager.c as SQLiteOpenHelper).writableDatabase
            		manager.b++
            		(manager.e as LinkedHashSet<Thread>).add(Thread.currentThread())
            		manager.g as SQLiteDatabase
            	}
            	return holder.x(database)
            }
            16 -> {
            	val dataDir = gf.n_2(target as DataStore<Preferences>)
            	return dataDir
            }
            17 -> {
            	val descriptor = target as go.g
            	val url = io.y0_2.e(descriptor, descriptor.k)
            	return url
            }
            18 -> {
            	val digits = ArrayList<Int>()
            	val code: Int = (target as ColorNumber).number
            	// Codes below 10 give a single entry: positives keep their value, while zero and
            	// negatives give 0. For example, 7 gives [7] and -3 gives [0].
            	if (code < 10) {
            		if (code > 0) digits.add(code) else digits.add(0)
            	} else {
            		var restCode = code
            		// Larger codes are split into decimal digits, most significant first, by
            		// inserting each remainder at the front. For example, 305 yields 5, then 0,
            		// then 3, ending as [3, 0, 5].
            		while (restCode != 0) {
            			digits.add(0, restCode % 10)
            			restCode /= 10
            		}
            	}
            	val joinToString = h0_2.i0(digits)
            	return joinToString
            }
            19 -> {
            	val intent = CategoryIntent.refresh
            	(target as CategoryViewModel).handleIntent(intent)
            	return Unit
            }
            20 -> {
            	(target as hi.e).c()
            	return Unit
            }
            21 -> {
            	// memorySize is divided by 1024 three times before the comparison. For example,
            	// 8,589,934,592 becomes 8,388,608, then 8,192, then 8.0, giving High;
            	// 4,294,967,296 ends at 4.0 and gives Mid.
            	val totalMemBytes = (target as AppInfo).memorySize / 1024
            	val cpuCoreCount = totalMemBytes / 1024
            	val totalMemGb = cpuCoreCount.toFloat() / 1024f
            	// Above 6.0 gives High, above 3.0 up to and including 6.0 gives Mid, and 3.0 or
            	// less gives Low.
            	val cpuCoreLevel = if (totalMemGb > 6.0f) StartupLevel.High else if (totalMemGb > 3.0f && totalMemGb <= 6.0f) StartupLevel.Mid else StartupLevel.Low
            	return cpuCoreLevel
            }
            22 -> {
            	val setThreadPriority = i8.a_2(target as i8.b_2)
            	return setThreadPriority
            }
            23 -> {
            	val calendar = Calendar.getInstance(ij.b_2.g)
            	calendar.timeInMillis = (target as ij.b_2).b
            	return calendar
            }
            24 -> {
            	val initAppComponent = InitAppComponent(true)
            	(target as LaunchViewModel).handleIntent(initAppComponent)
            	return Unit
            }
            25 -> {
            	var md5MessageDigest: MessageDigest? = null
            	try {
            		// When MD5 is unavailable, the catch wraps the error in an
            		// IllegalStateException for target's b.b and returns null, so callers must
            		// expect null.
            		md5MessageDigest = MessageDigest.getInstance("MD5")
            		return md5MessageDigest
            	} catch (e: NoSuchAlgorithmException) {
            		(target as kk.a_2).b.b(IllegalStateException("Storage cannot work with templates!", e))
            		return md5MessageDigest
            	}
            }
            26 -> {
            	val sb = StringBuilder()
            	val entry = target as ni.j
            	val base = entry.a
                val suffix = entry.b
                val separator = "#"
                sb.append(base)
                // Produces base#suffix#c, or base#c when the suffix is empty. For example, base
                // img with suffix v2 gives img#v2# followed by c, and an empty suffix gives img#
                // followed by c.
                val qlPrefix = if (suffix.length > 0) separator + suffix else ""
                sb.append(qlPrefix)
                sb.append('#')
                sb.append(entry.c)
            	val result = sb.toString()
            	return result
            }
            27 -> {
            	val colorDetail = (target as ColorProgressChangeEvent).colorDetail
            	val paintId = colorDetail.paintId
            	val colorBean = colorDetail.colorBean
            	val colorAttribute = colorDetail.colorAttribute
            	return MyGalleryData(paintId, colorBean, colorAttribute)
            }
            28 -> {
            	val intent = PaintingIntent.BACK
            	(target as PaintingViewModel).handleIntent(intent)
            	return Unit
            }
            else -> {
            	// Every kind not matched above, including 29 and up and any negative number, lands
            	// here and expects a PaintingToolViewModel.
            	val intent = ClosePainting
            	(target as PaintingToolViewModel).handleIntent(intent)
            	return Unit
            }
        }
    }
}
