/*
 * One class implements many unrelated callback, factory, converter and listener interfaces, and
 * the integer mode given at construction picks which branch each method runs. For JSON parsing it
 * acts as the error policy: handleError rethrows in mode 0, which THROWING_HANDLER uses, and
 * SILENT_HANDLER drops the error. Other methods turn cursors into lists, numbers or flags, choose
 * component and executor instances, rebuild values from bundles, and, in d, start crash,
 * error-report or watchdog handling when enabled is true. Methods that never read mode behave the
 * same on every instance.
 */
package app.sdk.adapter

import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import backend.BackendContext

import bundles.BundleCreator
import bundles.BundleValue

import callbacks.Callback
import callbacks.Payload

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.facebook.e0_2
import com.facebook.f0_2
import com.facebook.g0_2
import com.facebook.internal.g1_2
import com.facebook.internal.w_2
import com.facebook.internal.x_2
import com.facebook.internal.z_2
import com.facebook.m0_2
import com.facebook.u
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.smaato.sdk.core.util.fi.Function
import com.smaato.sdk.core.util.fi.FunctionUtils
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.fi.CheckedFunctionUtils
import com.yandex.div.internal.widget.tabs.a0_2
import com.yandex.div.internal.widget.tabs.i
import com.yandex.div.internal.widget.tabs.s_2

import common.PendingReports

import components.ComponentFactory

import container.ComponentContainer

import crash.CrashHandler

import errors.ErrorHandler

import executors.UiExecutor

import frames.FramePredicate

import instrument.CrashShieldState
import instrument.ReportFiles

import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.text.Cue
import io.bidmachine.media3.common.text.CueGroup

import java.io.File
import java.util.ArrayList
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import layouts.TabsLayoutFactory

import loading.ReportLoader

import logging.FailureLogger

import mapping.PriorityMapping

import media.BundledFormat

import model.Model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import reports.ErrorReport
import reports.ReportCallback
import reports.ReportComparator
import reports.ReportFileFilter

import requests.RequestFactory

import shield.ShieldHandler

import sorting.ListSorter

import template.TemplateException

import watchdog.Watchdog
import watchdog.WatchdogReports

import wrappers.ModelWrapper

/**
 * Shared implementation of several callback and factory interfaces; [mode] selects the behaviour.
 */
class ModeDispatcher(val mode: Int) :
    Validator,
    Function<Any?, Any?>,
    Callback,
    ComponentFactory,
    BundleCreator,
    FramePredicate,
    AppLovinSdk.SdkInitializationListener,
    OnCompleteListener<Any>,
    OnFailureListener,
    CheckedFunction<Any?, Any?>,
    OnApplyWindowInsetsListener,
    w_2,
    TabsLayoutFactory,
    Bundleable.Creator<Bundleable>,
    ErrorHandler
{
    // Mode 0 rethrows the error, every other mode drops it.
    fun handleError(e: TemplateException) {
        when (mode) {
            0 -> throw e
            else -> {}
        }
    }
    private fun ignoreError(e: TemplateException) {}

    // Mode 13 builds s_2 with a final argument of 0; every other mode uses 1.
    fun createTabsLayout(
        viewGroup: ViewGroup,
        iPadding: i,
        iPadding2: i
    ): a0_2 {
        return when (mode) {
            13 -> s_2(viewGroup, iPadding, iPadding2, 0)
            else -> s_2(viewGroup, iPadding, iPadding2, 1)
        }
    }

    // Returns false for every input, whatever the mode or arguments.
    override fun evaluate(value1: Int, value2: Int, value3: Int, value4: Int, value5: Int): Boolean {
        return false
    }

    // The mode picks the conversion. Modes 5 and 21 delegate to the c utility functions, and modes
    // 15, 16 and 17 read the receiver as a Cursor. Any other mode casts the receiver to Model and
    // wraps it, throwing ClassCastException for anything else.
    override fun apply(receiver: Any?): Any? {
        return when (mode) {
            5 -> {
                FunctionUtils.c(receiver)
            }
            15 -> {
                // Walks every remaining row. Column 1 must be non-null or a NullPointerException
                // is thrown, column 2 goes through PriorityMapping, and column 3, when present, is
                // Base64-decoded with default flags into the byte payload.
                val cursor = receiver as Cursor
                val arrayList = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val string = cursor.getString(1) ?: throw NullPointerException("Null backendName")
                    val priority = PriorityMapping.fromValue(cursor.getInt(2))
                    val string2 = cursor.getString(3)
                    val bytes = if (string2 == null) null else Base64.decode(string2, 0)
                    arrayList.add(BackendContext(string, bytes, priority))
                }
                arrayList
            }
            16 -> {
                // Reads column 0 of the next row as a Long, or returns null when no row remains.
                val cursor = receiver as Cursor
                if (cursor.moveToNext()) cursor.getLong(0) else null
            }
            17 -> {
                // True when the cursor holds at least one row; the cursor position is not moved.
                val cursor = receiver as Cursor
                cursor.count > 0
            }
            21 -> {
                CheckedFunctionUtils.c(receiver)
            }
            else -> {
                ModelWrapper(receiver as Model)
            }
        }
    }

    override fun onComplete(task: Task<Any>) {}

    // Logs every failure the same way, without using the exception.
    override fun onFailure(e: Exception) {
        FailureLogger.logFailure()
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {}

    // The insets are returned unchanged, so this listener does not consume them.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bar = insets.getInsets(1)
        abs(bar.b - bar.d)
        val navigationBars = insets.getInsets(2)
        abs(navigationBars.b - navigationBars.d)
        return insets
    }

    // Mode 27 rebuilds a Cue from the bundle; any other mode rebuilds a CueGroup.
    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return when (mode) {
            27 -> {
                Cue.a(bundle)
            }
            else -> {
                CueGroup.a(bundle)
            }
        }
    }

    // Mode 7 delegates to the installations registrar. Modes 9, 10 and 11 return the executor held
    // in ExecutorsRegistrar field a, c or b, cast to ScheduledExecutorService. Any other mode
    // returns the shared UiExecutor.
    override fun create(container: ComponentContainer): Any? {
        return when (mode) {
            7 -> {
                FirebaseInstallationsRegistrar.a(container)
            }
            9 -> {
                ExecutorsRegistrar.a.get() as ScheduledExecutorService
            }
            10 -> {
                ExecutorsRegistrar.c.get() as ScheduledExecutorService
            }
            11 -> {
                ExecutorsRegistrar.b.get() as ScheduledExecutorService
            }
            else -> {
                UiExecutor.INSTANCE
            }
        }
    }

    override fun handle(payload: Payload) {}

    // Casts the receiver to String, so a non-string input throws ClassCastException; an empty
    // string is rejected in every mode.
    override fun isValid(receiver: Any?): Boolean {
        val str = receiver as String
        return when (mode) {
            2 -> !str.isEmpty()
            else -> str.length > 0
        }
    }

    // Does nothing when enabled is false; otherwise mode 23, mode 24 and every other mode each
    // start a different kind of report handling.
    override fun d(enabled: Boolean) {
        when (mode) {
            23 -> {
                if (enabled) {
                    // Under CrashHandler.lock, pending reports are sent when m0_2.b() is true. The
                    // crash handler is installed only if none exists yet, and the previous default
                    // handler is kept inside the new CrashHandler.
                    synchronized(CrashHandler.lock) {
                        if (m0_2.b()) {
                            PendingReports.sendPending()
                        }
                        if (CrashHandler.instance == null) {
                            val h = Thread.getDefaultUncaughtExceptionHandler()
                            CrashHandler.instance = CrashHandler(h)
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                        }
                    }
                    if (z_2.b(x_2.CrashShield)) {
                        CrashShieldState.enabled = true
                        if (m0_2.b() && !g1_2.B()) {
                            // Each file accepted by ReportFileFilter(8) is loaded. Each valid
                            // report becomes a POST of a "crash_shield" field to the instruments
                            // path, and a JSONException skips only that file.
                            val file = ReportFiles.reportDir()
                            val files = if (file != null) file.listFiles(ReportFileFilter(8)) ?: arrayOf() else arrayOf()
                            val taskList = ArrayList<e0_2>()
                            for (f in files) {
                                val d = ReportLoader.load(f)
                                if (d.isValid()) {
                                    val instruments = JSONObject()
                                    try {
                                        instruments.put("crash_shield", d.toString())
                                        val entry = String.format("%s/instruments", u.b())
                                        taskList.add(RequestFactory.newPostRequest(null, entry, instruments, ReportCallback(d, 3)))
                                    } catch (e: JSONException) {}
                                }
                            }
                            // The batch is built only when at least one request exists; it is
                            // passed to g1_2.K and then run on the executor from u.d().
                            if (!taskList.isEmpty()) {
                                val taskArray = g0_2(taskList)
                                g1_2.K(taskArray)
                                f0_2(taskArray).executeOnExecutor(u.d(), *arrayOfNulls<Void>(0))
                            }
                        }
                        ShieldHandler.enabled = true
                    }
                    z_2.b(x_2.ThreadCheck)
                }
            }
            24 -> {
                if (enabled) {
                    if (m0_2.b() && !g1_2.B()) {
                        val file = ReportFiles.reportDir()
                        // Reports lacking a message or a timestamp are dropped, and the rest are
                        // sorted with ReportComparator(0) before upload under "error_reports".
                        val files: Array<File> = if (file != null) file.listFiles(ReportFileFilter(0)) ?: arrayOf() else arrayOf()
                        val errorReports = ArrayList<ErrorReport>()
                        for (f in files) {
                            val report = ErrorReport()
                            report.filename = f.name
                            val payload = ReportFiles.readReport(report.filename!!)
                            if (payload != null) {
                                report.timestamp = payload.optLong("timestamp", 0L)
                                report.errorMessage = payload.optString("error_message", null)
                            }
                            if (report.errorMessage != null && report.timestamp != null) {
                                errorReports.add(report)
                            }
                        }
                        ListSorter.sort(errorReports, ReportComparator(0))
                        val jsonArray = JSONArray()
                        var i = 0
                        // Caps the upload at 1000 entries. With 1200 valid reports only indices 0
                        // to 999 are put, although the callback still receives the full list.
                        while (i < errorReports.size && i < 1000) {
                            jsonArray.put(errorReports[i])
                            i++
                        }
                        ReportFiles.sendReports("error_reports", jsonArray, ReportCallback(errorReports, 0))
                    }
                }
            }
            else -> {
                if (enabled) {
                    val reportsClass = WatchdogReports::class.java
                    // The lock on the WatchdogReports class and the getAndSet on started let only
                    // the first enabled call send pending reports and schedule the check. Classes
                    // that ShieldHandler reports as crashing are skipped, and any throwable is
                    // handed to ShieldHandler.handleThrowable for its class.
                    synchronized(reportsClass) {
                        if (!ShieldHandler.isCrashing(reportsClass)) {
                            try {
                                if (!WatchdogReports.started.getAndSet(true)) {
                                    if (m0_2.b()) {
                                        WatchdogReports.sendPending()
                                    }
                                    if (!ShieldHandler.isCrashing(Watchdog::class.java)) {
                                        try {
                                            // Runs Watchdog.checkTask immediately and then every
                                            // 500 ms on Watchdog.executor.
                                            Watchdog.executor.scheduleAtFixedRate(Watchdog.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                        } catch (th: Throwable) {
                                            ShieldHandler.handleThrowable(Watchdog::class.java, th)
                                        }
                                    }
                                }
                            } catch (th: Throwable) {
                                ShieldHandler.handleThrowable(reportsClass, th)
                            }
                        }
                    }
                }
            }
        }
    }

    // Missing int keys default to -1 and a missing byte array to null, whatever the mode.
    override fun fromBundle(bundle: Bundle): BundleValue {
        return BundledFormat(
            bundle.getInt(BundledFormat.KEY_FIRST_INT, -1),
            bundle.getInt(BundledFormat.KEY_SECOND_INT, -1),
            bundle.getInt(BundledFormat.KEY_THIRD_INT, -1),
            bundle.getByteArray(BundledFormat.KEY_BYTES)
        )
    }

    // Shared instances passed as errorMode to JsonFieldParser.parseTemplateList;
    // getRequiredTemplateList always uses THROWING_HANDLER.
    companion object {
        @JvmField
        val THROWING_HANDLER: ModeDispatcher = ModeDispatcher(0)
        @JvmField
        val SILENT_HANDLER: ModeDispatcher = ModeDispatcher(1)
    }
}
