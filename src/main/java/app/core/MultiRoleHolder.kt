/*
 * Holds two untyped slots whose meaning is fixed by kind, which the chosen constructor sets, so
 * one class serves as file lock, backup-file writer, installation JSON store, attribution and
 * crash callbacks, location and auth remote calls, media event forwarder and variable scope. Each
 * method casts first and second to the types its role expects, so calling a method on a holder of
 * another kind can throw ClassCastException. persist and readEntry share the lazily built
 * dataFile. Every media callback goes through mapPeriod before posting to the playback event
 * handler. releaseLock undoes what acquireLock returned.
 */
package app.core

import analytics.Analytics
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.security.keystore.KeyGenParameterSpec
import android.util.Log
import android.util.Pair
import attribution.AttributionTracker
import callbacks.DeclarationCallback
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.zzl
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.location.zzam
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import conversion.ConversionHandler
import crash.CrashController
import crash.CrashSettings
import crash.EventReceiver
import dispatch.PairTask
import drm.DrmEventListener
import enums.EnumValues
import expressions.Variable
import installations.InstallationEntry
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import json.JsonEscapes
import locationtasks.GeofenceResultCallback
import locationtasks.SleepResultCallback
import locationtasks.TransitionResultCallback
import logging.Logger
import media.LoadData
import media.LoadErrorTask
import media.LoadInfo
import media.MediaEventListener
import media.PeriodId
import observers.ChangeObserver
import okio.Buffer
import okio.ByteString
import okio.Options
import org.json.JSONException
import org.json.JSONObject
import platform.AppHandle
import player.PlaybackCore
import playlist.DrmEventTask
import playlist.LoadEventTask
import playlist.SourceHolder
import playlist.SourceRegistry
import subscription.Subscription
import support.ValueHolder
import tasks.TaskHolder
import text.StringUtils
import util.Diagnostics
import util.EventHandler
import util.LooperEventHandler
import util.SafeFileStream
import values.KeyedValue
import variables.LocalVariables
import variables.VariableSource

/**
 * Holder of two values whose meaning depends on [kind].
 */
class MultiRoleHolder : ValueHolder, KeyedValue, RemoteCall<zzaz, Void>, OnTokenCanceledListener,
    SuccessContinuation<Any?, Void>, AppsFlyerConversionListener, MediaEventListener, DrmEventListener,
    VariableSource {
    /**
     * Selects the role; constructors fix it, and then, accept and the int-only constructor branch
     * on it.
     */
    @JvmField
    val kind: Int

    /**
     * First slot; for example the channel of a file lock, the base file for startWrite, or the
     * lazily built installation data file.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot; for example the FileLock, the backup file, the AppHandle for installation
     * storage, or the PlaybackCore whose event handler the media callbacks use.
     */
    @JvmField
    var second: Any? = null

    /**
     * Kind 5 keeps the app handle in second and leaves first null, so dataFile builds the file on
     * first use.
     */
    constructor(app: AppHandle) {
        this.kind = 5
        this.second = app
    }

    override fun onAppOpenAttribution(map: Map<String, String>?) {
    }

    override fun onAttributionFailure(str: String?) {
    }

    /**
     * Releases the lock before closing its channel, the reverse of the order in which acquireLock
     * obtained them; IO errors are swallowed, so no IOException leaves this method.
     */
    fun releaseLock() {
        try {
            (this.second as FileLock).release()
            (this.first as FileChannel).close()
        } catch (e: IOException) {
        }
    }

    override fun onConversionDataFail(str: String?) {
    }

    /**
     * Records the AppsFlyer id as a user property, then reports organic or non-organic attribution
     * from af_status. A missing status is reported as organic. Errors from reporting are
     * swallowed, so the first-launch step below still runs.
     */
    override fun onConversionDataSuccess(map: Map<String, Any>?) {
        val instance = Analytics.instance
        val application = this.first as Application
        val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(application)
        if (appsFlyerUID != null) {
            instance.setUserProperty("af_user_id", appsFlyerUID)
        }
        if (map != null) {
            val handler = this.second as ConversionHandler
            try {
                val str = map["af_status"] as? String
                if (str != null) {
                    if (str.equals("organic", ignoreCase = true)) {
                        instance.setFlag("organic_from_af", true)
                        try {
                            AttributionTracker.getInstance().reportConversion("organic", null, null, null, null)
                        } catch (e: Throwable) {
                        }
                    } else {
                        instance.setFlag("organic_from_af", false)
                        // Non-organic conversions pass media source, campaign, ad set and ad, each
                        // normalized, to the tracker, while the organic path passes nulls.
                        val campaign = StringUtils.normalize(map["campaign"] as String?)
                        val mediaSource = StringUtils.normalize(map["media_source"] as String?)
                        val adSet = StringUtils.normalize(map["af_adset"] as String?)
                        val ad = StringUtils.normalize(map["af_ad"] as String?)
                        try {
                            AttributionTracker.getInstance().reportConversion("non-organic", mediaSource, campaign, adSet, ad)
                        } catch (e: Throwable) {
                        }
                    }
                }
                if (str == null) {
                    AttributionTracker.getInstance().reportConversion("organic", null, null, null, null)
                }
            } catch (e: Throwable) {
            }
            map.toString()
            // The handled flag toggles: a first-launch payload seen while the flag is clear sets
            // it and notifies the listener, the next one only clears it, so a third would notify
            // again.
            if (map["is_first_launch"] == true) {
                if (handler.handled) {
                    handler.handled = false
                } else {
                    handler.handled = true
                    val listener = handler.listener
                    if (listener != null) {
                        listener.onFirstLaunch(map)
                    }
                }
            }
        }
    }

    /**
     * Routes a named event to one of two receivers: params whose _o entry is clx go to first, all
     * others to second. An event without a name is dropped, and missing params become an empty
     * bundle.
     */
    fun onLogEvent(eventId: Int, bundle: Bundle) {
        val locale = Locale.US
        bundle.toString()
        Log.isLoggable("FirebaseCrashlytics", 2)
        val string = bundle.getString("name")
        if (string != null) {
            var bundle2 = bundle.getBundle("params")
            if (bundle2 == null) {
                bundle2 = Bundle()
            }
            val receiver: EventReceiver? = if ("clx" == bundle2.getString("_o")) {
                this.first as EventReceiver?
            } else {
                this.second as EventReceiver?
            }
            if (receiver != null) {
                receiver.onEvent(bundle2, string)
            }
        }
    }

    /**
     * For kind 20, non-null CrashSettings make the controller held by second's target holder send
     * reports on the executor in first and resolve its unsent-reports signal; null settings only
     * yield a completed task. Other kinds submit a TaskHolder wrapping this and the Boolean to the
     * controller's worker and return that task.
     */
    override fun then(obj: Any?): Task<Void> {
        when (this.kind) {
            20 -> {
                val task: Task<Void>
                if ((obj as CrashSettings?) == null) {
                    task = Tasks.forResult(null)
                } else {
                    val holder = this.second as TaskHolder
                    CrashController.prepare((holder.target as MultiRoleHolder).second as CrashController)
                    val owner = holder.target as MultiRoleHolder
                    (owner.second as CrashController).reportManager.sendReports(null, this.first as Executor)
                    (owner.second as CrashController).unsentReportsHandled.trySetResult(null)
                    task = Tasks.forResult(null)
                }
                return task
            }
            else -> {
                val flag = obj as Boolean?
                return (this.second as CrashController).worker.submitTask(TaskHolder(7, this, flag))
            }
        }
    }

    /**
     * General constructor; how first and second are read follows from kind.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Stores one value in first and leaves second null.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.first = value
        this.second = null
    }

    /**
     * Kind 1 pairs a file with a sibling backup, e.g. prefs.xml with prefs.xml.bak, which
     * startWrite uses.
     */
    constructor(file: File) {
        this.kind = 1
        this.first = file
        this.second = File(file.path + ".bak")
    }

    /**
     * Leaves both slots null; flag is not stored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kinds 6, 7 and 23 get fixed starting slots: the value 1 in both, a 512-byte buffer with a
     * data stream writing into it, or two zeroed counters. Any other kind gets two weak-keyed
     * maps.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                val value: Int = 1
                this.first = value
                this.second = value
            }
            7 -> {
                val byteArrayOutputStream = ByteArrayOutputStream(512)
                this.first = byteArrayOutputStream
                this.second = DataOutputStream(byteArrayOutputStream)
            }
            23 -> {
                this.first = AtomicInteger()
                this.second = AtomicInteger()
            }
            else -> {
                this.first = WeakHashMap<Any, Any>()
                this.second = WeakHashMap<Any, Any>()
            }
        }
    }

    /**
     * Kind 9 keeps the odt_storage preferences in first and, in second, a holder with no secret
     * key yet and a key spec for the named alias using GCM without padding and without required
     * randomized encryption.
     */
    constructor(context: Context) {
        this.kind = 9
        this.first = context.getSharedPreferences("odt_storage", 0)
        val specHolder = KeySpecHolder()
        specHolder.secretKey = null
        Logger.debug("%s : create specs", "KeyGeneratorSpecCreator")
        specHolder.spec = KeyGenParameterSpec.Builder("dtx_ignite_service_storage", 3).setBlockModes("GCM")
            .setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(false).build()
        this.second = specHolder
    }

    /**
     * When the token is canceled, stops the updates of the callback in second on the location
     * client in first.
     */
    override fun onCanceled() {
        (this.first as FusedLocationProviderClient).removeLocationUpdates(this.second as LocationCallback)
    }

    /**
     * Kind 17 keeps only the pending intent and the sleep request, in the slot order accept reads
     * for that kind; the client argument is not stored.
     */
    constructor(activityRecognitionClient: ActivityRecognitionClient, pendingIntent: PendingIntent, sleepSegmentRequest: SleepSegmentRequest) {
        this.kind = 17
        this.first = pendingIntent
        this.second = sleepSegmentRequest
    }

    /**
     * The argument order is swapped relative to the fields: the first parameter goes to second and
     * the second to first, and flag is ignored.
     */
    constructor(secondValue: Any?, firstValue: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.first = firstValue
        this.second = secondValue
    }

    /**
     * Kind 28 layers a local variable set over a delegate source for findVariable, observe and
     * registerCallback.
     */
    constructor(delegate: VariableSource, session: LocalVariables) {
        this.kind = 28
        this.first = delegate
        this.second = session
    }

    /**
     * The KeyedValue view reads second as a Double and first as a String.
     */
    override fun doubleValue(): Double? {
        return this.second as Double?
    }

    override fun stringValue(): String? {
        return this.first as String?
    }

    /**
     * Kind 16 registers a geofence request and kind 17 a sleep-segment request through the
     * client's service. Every other kind registers an activity-transition request. Each passes a
     * callback that completes source.
     */
    @Throws(RemoteException::class)
    override fun accept(client: zzaz, source: TaskCompletionSource<Void>) {
        when (this.kind) {
            16 -> {
                val callback = GeofenceResultCallback(source)
                client.zzv(this.first as GeofencingRequest, this.second as PendingIntent, callback)
            }
            17 -> {
                val callback = SleepResultCallback(source)
                (client.service as zzam).zzv(this.first as PendingIntent, this.second as SleepSegmentRequest, callback)
            }
            else -> {
                val callback = TransitionResultCallback(source)
                client.zzr(this.first as ActivityTransitionRequest, this.second as PendingIntent, callback)
            }
        }
    }

    override fun observe(names: List<*>, observer: ChangeObserver): Subscription {
        return (this.first as VariableSource).observe(names, observer)
    }

    /**
     * Reports every looked-up name to the request observer, then prefers a local variable and
     * falls back to the delegate only when no local one exists, so locals shadow delegate
     * variables of the same name.
     */
    override fun findVariable(name: String): Variable? {
        val locals = this.second as LocalVariables
        locals.requestObserver.invoke(name)
        val variable = locals.variables[name] as Variable?
        return variable ?: (this.first as VariableSource).findVariable(name)
    }

    override fun registerCallback(callback: DeclarationCallback) {
        (this.first as VariableSource).registerCallback(callback)
    }

    /**
     * Each media and DRM callback maps the period through mapPeriod and drops the event when that
     * returns null. Otherwise it posts a task carrying the mapped pair and a numeric tag to the
     * playback core's event handler.
     */
    override fun onDrmSessionAcquired(windowIndex: Int, periodId: PeriodId?, state: Int) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(androidx.activity.g(this, pair, state, 13))
        }
    }

    /**
     * Load start, completion, cancellation and error events carry the load info and data; the
     * error task also carries the exception and whether the load was canceled.
     */
    override fun onLoadError(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData, error: IOException, wasCanceled: Boolean) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(LoadErrorTask(this, pair, loadInfo, loadData, error, wasCanceled, 5))
        }
    }

    /**
     * DRM key and session events differ only in the task type and the tag it carries.
     */
    override fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(DrmEventTask(this, pair, 3))
        }
    }

    override fun onDrmKeysLoaded(windowIndex: Int, periodId: PeriodId?) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(DrmEventTask(this, pair, 0))
        }
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(LoadEventTask(this, pair, loadInfo, loadData, 1))
        }
    }

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(LoadEventTask(this, pair, loadInfo, loadData, 0))
        }
    }

    override fun onDrmKeysRestored(windowIndex: Int, periodId: PeriodId?) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(DrmEventTask(this, pair, 1))
        }
    }

    /**
     * After this, any method that casts a slot to a non-null type throws.
     */
    fun clear() {
        this.first = null
        this.second = null
    }

    /**
     * Format changes and DRM manager errors use PairTask, carrying the load data or the exception
     * respectively.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(PairTask(this, pair, loadData, 8))
        }
    }

    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(LoadEventTask(this, pair, loadInfo, loadData, 2))
        }
    }

    override fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(DrmEventTask(this, pair, 2))
        }
    }

    override fun onDrmSessionManagerError(windowIndex: Int, periodId: PeriodId?, error: Exception) {
        val pair = mapPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler: EventHandler = (this.second as PlaybackCore).eventHandler
            (handler as LooperEventHandler).post(PairTask(this, pair, error, 9))
        }
    }

    /**
     * Builds the installation file lazily with double-checked locking on this object's monitor.
     * The name embeds the app's persistence key, e.g. key abc gives PersistedInstallation.abc.json
     * in the app's files directory.
     */
    fun dataFile(): File {
        if ((this.first as File?) == null) {
            synchronized(this) {
                if ((this.first as File?) == null) {
                    val app = this.second as AppHandle
                    app.ensureActive()
                    val filesDir = app.context.filesDir
                    val name = "PersistedInstallation." + (this.second as AppHandle).persistenceKey() + ".json"
                    this.first = File(filesDir, name)
                }
            }
        }
        return this.first as File
    }

    /**
     * Translates a child period into the holder's window index and period id,
     * or returns null when the period is not one of the holder's periods.
     */
    fun mapPeriod(windowIndex: Int, periodId: PeriodId?): Pair<Int, PeriodId?>? {
        val holder = this.first as SourceHolder
        var mapped: PeriodId? = null
        // A null period id skips the search, and only the window index is mapped.
        if (periodId != null) {
            var index = 0
            while (true) {
                if (index < holder.periodIds.size) {
                    // Periods match by sequence number alone; the match gets a uid pairing the
                    // holder's uid with the period's own uid.
                    if ((holder.periodIds[index] as PeriodId).sequenceNumber != periodId.sequenceNumber) {
                        index++
                        continue
                    }
                    val uid = holder.uid
                    SourceRegistry.count
                    mapped = periodId.withUid(Pair.create(uid, periodId.uid))
                } else {
                    mapped = null
                }
                // Running off the end of the list without a match leaves mapped null and rejects
                // the event.
                if (mapped == null) {
                    return null
                }
                break
            }
        }
        // Window indices shift by the holder's offset, e.g. window 2 with offset 3 maps to 5.
        return Pair.create(windowIndex + holder.windowIndexOffset, mapped)
    }

    /**
     * Writes the entry as JSON to a temp file in the files directory and renames it over dataFile,
     * so the data file is replaced only by a fully written copy. JSON and IO errors are swallowed,
     * leaving any previous file in place.
     */
    fun persist(entry: InstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.fid)
            json.put("Status", EnumValues.ordinalOf(entry.status))
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)
            val app = this.second as AppHandle
            app.ensureActive()
            val file = File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)
            try {
                FileOutputStream(file).use { stream ->
                    stream.write(json.toString().toByteArray(Charsets.UTF_8))
                }
                if (!file.renameTo(dataFile())) {
                    throw IOException("unable to rename the tmpfile to PersistedInstallation")
                }
            } finally {
                // Deleting in finally removes the temp file when writing or renaming fails; after
                // a successful rename the temp path no longer exists.
                file.delete()
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Reads the data file in 16 KB chunks. A missing, unreadable or malformed file yields an empty
     * JSON object, so every field takes its default.
     */
    fun readEntry(): InstallationEntry {
        val stream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(dataFile()).use { input ->
                while (true) {
                    val read = input.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    stream.write(buffer, 0, read)
                }
                JSONObject(stream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val status = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreation = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // The stored ordinal indexes the status values, so an out-of-range ordinal throws.
        val registrationStatus = EnumValues.valuesOf(5)[status]
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (registrationStatus == 0) " registrationStatus" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresIn, tokenCreation, fisError)
    }

    @Throws(IOException::class)
    fun startWrite(): SafeFileStream {
        val base = this.first as File
        if (base.exists()) {
            val backup = this.second as File
            if (!backup.exists()) {
                if (!base.renameTo(backup)) {
                    base.toString()
                    backup.toString()
                    Diagnostics.warn()
                }
            } else {
                base.delete()
            }
        }
        var stream: SafeFileStream
        try {
            stream = SafeFileStream(base)
        } catch (e: FileNotFoundException) {
            // When the base cannot be opened, the parent directories are created and opening is
            // tried once more; either failure becomes an IOException.
            val parentFile = base.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException(androidx.compose.runtime.snapshots.a_2.h(base, "Couldn't create "), e)
            }
            try {
                stream = SafeFileStream(base)
            } catch (e2: FileNotFoundException) {
                throw IOException(androidx.compose.runtime.snapshots.a_2.h(base, "Couldn't create "), e2)
            }
        }
        return stream
    }

    /**
     * Calls the auth service over the binder with the string in first and the bundle in second. A
     * false booleanResult throws GoogleAuthException with the bundle's Error text; otherwise the
     * result is null.
     */
    @Throws(RemoteException::class, GoogleAuthException::class)
    override fun zza(binder: IBinder): Any? {
        val bundle = zze.zzb(binder).zzd(this.first as String?, this.second as Bundle?)
        zzl.d(bundle)
        val string = bundle.getString("Error")
        if (!bundle.getBoolean("booleanResult")) {
            throw GoogleAuthException(string)
        }
        return null
    }

    companion object {
        /**
         * Takes a blocking exclusive lock on generatefid.lock in the files directory and returns a
         * kind 2 holder for releaseLock. On IO errors, Errors or a lock already held in this
         * process, whatever was opened is released and null is returned.
         */
        @JvmStatic
        fun acquireLock(context: Context): MultiRoleHolder? {
            var lock: FileLock? = null
            var channel: FileChannel? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return MultiRoleHolder(2, channel, lock)
            } catch (e: IOException) {
            } catch (e: Error) {
            } catch (e: OverlappingFileLockException) {
            }
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        /**
         * Encodes each name as a JSON string for an okio Options table, escaping characters below
         * U+0080 that have an entry in the replacement table, plus U+2028 and U+2029.
         */
        @JvmStatic
        fun buildJsonOptionsImpl(vararg names: String): MultiRoleHolder {
            try {
                val byteStrings = arrayOfNulls<ByteString>(names.size)
                val buffer = Buffer()
                for (index in names.indices) {
                    val string = names[index]
                    val replacements = JsonEscapes.replacementChars
                    buffer.writeByte(34)
                    val length = string.length
                    var last = 0
                    for (i in 0 until length) {
                        val ch = string[i]
                        val replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Unescaped runs are copied in one write before each replacement; e.g. for
                        // abc with only b replaced, a is copied, then b's replacement, and last
                        // becomes 2, so the tail copy writes c.
                        if (last < i) {
                            buffer.writeUtf8(string, last, i)
                        }
                        buffer.writeUtf8(replacement)
                        last = i + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(string, last, length)
                    }
                    // Byte 34 is written before and after the name; reading one byte drops the
                    // leading copy, so each option keeps only the trailing one.
                    buffer.writeByte(34)
                    buffer.readByte()
                    byteStrings[index] = buffer.readByteString()
                }
                // The result keeps the names in first and the encoded options in second, in
                // matching order.
                @Suppress("UNCHECKED_CAST")
                return MultiRoleHolder(11, names.clone(), Options.of(*(byteStrings as Array<ByteString>)))
            } catch (e: IOException) {
                // Buffer writes are in memory, so an IOException is treated as impossible.
                throw AssertionError(e)
            }
        }
    }
}
