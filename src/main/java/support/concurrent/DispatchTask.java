/*
 * Runs one of many unrelated small jobs, chosen by taskType in run, on two untyped operands,
 * primary and secondary, that each branch casts to the types it needs. The branches cover several
 * jobs: delivering future results to callbacks, video load and show notices, and signal
 * collection. Others merge analytics properties, send billing fallback responses or cancel a slow
 * task. The rest fetch content, report media metadata, remove text field watchers, poll a
 * swipe-dismiss drag each frame, move accessibility focus or resolve a service version. Most
 * branches run once and return, but case 26 reposts this same instance on each animation frame.
 * All fields are final and set only by the constructors, so reposting reuses identical operands.
 */
package support.concurrent;

import android.app.Activity;
import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewGroupKt$children$1;
import androidx.customview.widget.ViewDragHelper;

import ads.AdLauncher;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import cn.thinkingdata.analytics.c0_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.g0_2;
import com.explorestack.iab.vast.activity.VastView;
import com.explorestack.iab.vast.processor.VastAd;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzn;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.internal.ads.zzaqq;
import com.google.android.gms.internal.ads.zzare;
import com.google.android.gms.internal.ads.zzbbc;
import com.google.android.gms.internal.ads.zzbbd;
import com.google.android.gms.internal.ads.zzbbm;
import com.google.android.gms.internal.ads.zzbep;
import com.google.android.gms.internal.ads.zzbtx;
import com.google.android.gms.internal.ads.zzcdi;
import com.google.android.gms.internal.ads.zzcdj;
import com.google.android.gms.internal.ads.zzfpl;
import com.google.android.gms.internal.ads.zzfxy;
import com.google.android.gms.internal.ads.zzfxz;
import com.google.android.gms.internal.ads.zzgfp;
import com.google.android.gms.internal.ads.zzgft;
import com.google.android.gms.internal.ads.zzggw;
import com.google.android.gms.internal.ads.zzggx;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.measurement.internal.p0_2;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zziv;
import com.google.android.gms.measurement.internal.zzmu;
import com.google.android.material.behavior.SwipeDismissBehavior;

import content.CountPair;
import errors.DisplayOption;
import errors.VideoError;
import futures.FailureAccessFuture;
import holders.ValueHolder;
import ignite.IgniteAuthComponent;
import logging.DebugLog;
import model.ServiceVersion;
import properties.JsonMerger;
import properties.PropertyException;
import properties.PropertyValidator;
import reporting.ErrorCode;
import sequences.SequenceUtils;
import signals.SignalsCallback;
import storage.StorageManager;
import threading.MainThread;
import vast.DeferredCallback;
import vast.VideoLoadListener;
import vast.VideoPlaybackListener;
import vast.VideoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 根据 taskType 执行对应操作的任务
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; values 0 to 28 have their own case, and any other value,
     * including a negative one, falls to the default branch that resolves a service version.
     */
    public final int taskType;
    /**
     * Second operand, whose type depends on taskType: for example the callback for types 0 and 20,
     * the VideoRequest for types 1 to 3, or a billing listener for types 9 to 11.
     */
    public final Object secondary;
    /**
     * First operand, cast per branch: for example the Future in types 0, 14 and 20, the View in
     * 16, 26, 27 and 28, or the MediaPlayer in 18, which is the one branch that checks it for
     * null.
     */
    public final Object primary;

    /**
     * Stores the operands as given; nothing is checked until run casts them, so an operand that
     * does not match the chosen taskType surfaces there as a ClassCastException.
     */
    public DispatchTask(int taskType, Object primary, Object secondary) {
        this.taskType = taskType;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        switch (this.taskType) {
            case 0:
                Future<?> future = (Future<?>) primary;
                p0_2 callback = (p0_2) secondary;
                // Fast path: a TrustedResultFuture whose value already holds a Failure hands that
                // exception to the callback at once, without calling the unwrapping helper below.
                if (future instanceof FailureAccessFuture) {
                    Throwable throwable = null;
                    ResultFuture resultFuture = (ResultFuture) future;
                    if (resultFuture instanceof TrustedResultFuture) {
                        Object obj = resultFuture.value;
                        if (obj instanceof Failure) {
                            throwable = ((Failure) obj).exception;
                        }
                    }
                    if (throwable != null) {
                        callback.a(throwable);
                        return;
                    }
                }
                // An ExecutionException from the helper is unwrapped so the callback gets the
                // underlying cause, while RuntimeException and Error are passed on unchanged;
                // every failure path returns before the success handling below.
                try {
                    com.facebook.appevents.g.t(future);
                } catch (ExecutionException e) {
                    callback.a(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    callback.a(e);
                    return;
                }

                // Success path: the callback's b field is cast to the zziv service and its a field
                // to the zzmu trigger whose zza value is logged.
                zziv service = (zziv) callback.b;
                service.zzt();

                // With the zzcf setting on, the trigger's zzb value is put under key zzc in the
                // SparseArray from zzk().e() and written back through zzk().a, replacing any
                // earlier entry for that key; i is then set to 1.
                if (service.zze().zza(zzbf.zzcf)) {
                    zzmu trigger = (zzmu) callback.a;
                    SparseArray<Long> eventList = service.zzk().e();
                    eventList.put(trigger.zzc, trigger.zzb);
                    service.zzk().a(eventList);
                    service.h = false;
                    service.i = 1;
                    service.zzj().zzc().zza("Successfully registered trigger URI", trigger.zza);
                    service.l();
                    return;
                }

                // Without the setting nothing is stored and i keeps its value; h is still cleared
                // before l() is called, in the same order as the branch above.
                service.h = false;
                service.l();
                service.zzj().zzc().zza("registerTriggerAsync ran. uri", ((zzmu) callback.a).zza);
                return;
            case 1:
                VideoRequest request = ((VideoRequest) secondary);

                // A null holder means there is no VastView to notify, so this type does nothing.
                if (request.holder != null) {
                    VastView vastView = (VastView) request.holder.value;
                    VideoPlaybackListener listener = vastView.x;
                    // The message joins the holder's DisplayOption and the incoming error; the new
                    // error always carries code 5.
                    String errorMsg = "Error loading video after showing with " + (DisplayOption) request.holder.extra + " - " + (VideoError) primary;
                    VideoError error = new VideoError(5, errorMsg);
                    // The listener gets onShowFailed first and then onFinish with false; with no
                    // listener set, both calls are skipped.
                    if (listener != null) {
                        listener.onShowFailed(vastView, request, error);
                    }

                    if (listener != null) {
                        listener.onFinish(vastView, request, false);
                    }
                }
                return;
            case 2:
                ((VideoLoadListener) primary).onVastLoaded((VideoRequest) secondary);
                return;
            case 3:
                // Reuses the request variable from type 1; a null holder again skips the call,
                // otherwise the VastAd in primary goes to the view's f together with the holder's
                // flag.
                request = ((VideoRequest) secondary);
                if (request.holder != null) {
                    ((VastView) request.holder.value).f(request, (VastAd) primary, request.holder.flag);
                }
                return;
            case 4:
                ((ArrayList) ((ValueHolder) secondary).value).clear();
                return;
            case 5:
                HashMap<String, String> signals = (HashMap<String, String>) ((com.moloco.sdk.internal.db.e) secondary).b;
                // A non-empty map is sent as one JSON object string, e.g. key k with value v
                // becomes {"k":"v"}; an empty map reports success with an empty string when c is
                // null, otherwise failure with c as the message.
                if (!signals.isEmpty()) {
                    ((SignalsCallback) primary).onSignalsCollected(new JSONObject(signals).toString());
                } else {
                    if (((com.moloco.sdk.internal.db.e) secondary).c == null) {
                        ((SignalsCallback) primary).onSignalsCollected("");
                    } else {
                        ((SignalsCallback) primary).onSignalsCollectionFailed((String) ((com.moloco.sdk.internal.db.e) secondary).c);
                    }
                }
                return;
            case 6:
                StorageManager storageManager = ((ThinkingAnalyticsSDK) secondary).mStorageManager;
                JSONObject jsonObject = (JSONObject) primary;
                TimeZone timeZone = ((ThinkingAnalyticsSDK) secondary).mConfig.getDefaultTimeZone();
                boolean flag = ((ThinkingAnalyticsSDK) secondary).mConfig.shouldThrowException();

                try {
                    // A valid object is merged, with the configured default time zone, into the
                    // object stored under key 10, which is then saved back; holding
                    // storageManager.lock across get, merge and save keeps two merges from reading
                    // the same old value and losing an update.
                    if ((jsonObject != null) && PropertyValidator.isValid(jsonObject)) {
                        synchronized (storageManager.lock) {
                            JSONObject jsonObject1 = (JSONObject) storageManager.store.get(10);
                            JsonMerger.merge(jsonObject, jsonObject1, timeZone);
                            storageManager.store.save(10, jsonObject1);
                        }
                    } else if (flag) {
                        throw new PropertyException("Set super properties failed. Please refer to the SDK debug log for details.");
                    }
                } catch (Exception e) {
                }

                return;
            case 7:
                JSONObject jsonObject2 = (JSONObject) primary;
                try {
                    // Merges a valid object into the c0_2 instance's a object using its default
                    // time zone; null or invalid input is ignored and exceptions end in the catch
                    // below.
                    if ((jsonObject2 != null) && PropertyValidator.isValid(jsonObject2)) {
                        JsonMerger.merge(jsonObject2, ((c0_2) secondary).a, ((c0_2) secondary).mConfig.getDefaultTimeZone());
                    }
                } catch (Exception e) {
                }
                return;
            case 8:
                try {
                    String token = (String) primary;
                    // A null token does nothing; otherwise the token key is removed from a while
                    // holding a's own monitor.
                    if (token != null) {
                        synchronized (((c0_2) secondary).a) {
                            ((c0_2) secondary).a.remove(token);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            case 9:
                // Types 9, 10, 11 and 13 share one shape: the fixed result g0_2.k is passed to j
                // wrapped by e0_2.a(24, n, result), where n is 9, 11, 7 or 3 per type, and then
                // the same result is given to the listener.
                com.android.billingclient.api.c_2 billingClient = (com.android.billingclient.api.c_2) primary;
                BillingResult timeoutResult = g0_2.k;
                billingClient.j(e0_2.a(24, 9, timeoutResult));
                ((PurchasesResponseListener) secondary).onQueryPurchasesResponse(timeoutResult, zzai.zzk());
                return;
            case 10:
                billingClient = (com.android.billingclient.api.c_2) primary;
                timeoutResult = g0_2.k;
                // The history listener then receives the result with a null list rather than an
                // empty one.
                billingClient.j(e0_2.a(24, 11, timeoutResult));
                ((PurchaseHistoryResponseListener) secondary).onPurchaseHistoryResponse(timeoutResult, null);
                return;
            case 11:
                billingClient = (com.android.billingclient.api.c_2) primary;
                timeoutResult = g0_2.k;
                // The product listener receives a new empty ArrayList instead of null.
                billingClient.j(e0_2.a(24, 7, timeoutResult));
                ((ProductDetailsResponseListener) secondary).onProductDetailsResponse(timeoutResult, new ArrayList<>());
                return;
            case 12:
                BillingResult result = (BillingResult) secondary;
                billingClient = (com.android.billingclient.api.c_2) primary;
                // Delivers the result with null purchases to the listener stored at
                // billingClient.d.c; when that is null only a warning is logged and the result
                // goes nowhere.
                if ((PurchasesUpdatedListener) billingClient.d.c != null) {
                    ((PurchasesUpdatedListener) billingClient.d.c).onPurchasesUpdated(result, null);
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            case 13:
                billingClient = (com.android.billingclient.api.c_2) primary;
                timeoutResult = g0_2.k;
                billingClient.j(e0_2.a(24, 3, timeoutResult));
                ((com.android.billingclient.api.a_2) secondary).a(timeoutResult);
                return;
            case 14:
                future = (Future<?>) primary;
                // A future that is already done or cancelled needs no action, and the follow-up
                // runnable is not run either.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }

                // cancel(true) asks for the running thread to be interrupted; the optional
                // runnable then runs on this thread, only after the cancel attempt and the log
                // line.
                future.cancel(true);
                zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                Runnable runnable = (Runnable) secondary;
                if (runnable != null) {
                    runnable.run();
                }
                return;
            case 15:
                try {
                    ((zzaqq) secondary).c.put((zzare) primary);
                } catch (InterruptedException e) {
                    // put was interrupted; the interrupt flag is restored so later code on this
                    // thread can still see it, and nothing is retried.
                    Thread.currentThread().interrupt();
                }
                return;
            case 16:
                zzbbm task = (zzbbm) secondary;
                String str = task.o;
                zzbbc contentResult;
                try {
                    // The outer try covers building the result and reading the context, the inner
                    // one covers tag lookup and extraction, and both log and report failures the
                    // same way.
                    contentResult = new zzbbc(task.h, task.i, task.j, task.k, task.l, task.m, task.n, task.q);
                    Context context = zzu.zzb().zzb();
                    try {
                        // 视图已带有相同标记时不再抓取
                        if ((context != null) && !TextUtils.isEmpty(str)) {
                            // The tag key is resolved at runtime from a configured string, looked
                            // up as an id resource in the app's own package; getIdentifier yields
                            // 0 when no such id exists.
                            String tag = (String) ((View) primary).getTag(context.getResources().getIdentifier((String) zzba.zzc().zza(zzbep.zzU), "id", context.getPackageName()));
                            if (tag != null && tag.equals(str)) {
                                return;
                            }
                        }

                        // Extraction fills contentResult and returns two counts; zzm is called
                        // before the counts are examined, whatever they turn out to be.
                        CountPair counts = task.a((View) primary, contentResult);
                        contentResult.zzm();

                        int first = counts.first;
                        int second = counts.second;
                        // Worked cases: first 0 and second 0 stores nothing; second 2 stores
                        // through zzb at once; first 3, second 0 with k 0 stores nothing; first 3,
                        // second 0 with k 4 stores through zzb only when zzd returns false.
                        if (first != 0 || second != 0) {
                            zzbbd contentStore = task.f;
                            if (second == 0) {
                                if (contentResult.k == 0) {
                                    return;
                                }
                            }

                            if (second != 0) {
                                contentStore.zzb(contentResult);
                                return;
                            }

                            if (contentStore.zzd(contentResult)) {
                                return;
                            }
                            contentStore.zzb(contentResult);
                        }
                    } catch (Exception e) {
                        zzm.zzh("Exception in fetchContentOnUIThread", e);
                        zzu.zzo().zzw(e, "ContentFetchTask.fetchContent");
                        return;
                    }
                } catch (Exception e) {
                    zzm.zzh("Exception in fetchContentOnUIThread", e);
                    zzu.zzo().zzw(e, "ContentFetchTask.fetchContent");
                    return;
                }
                return;
            case 17:
                zzu.zzi();
                zzn.zza(((zzbtx) secondary).a , (AdOverlayInfoParcel) primary, true);
                return;

            case 18:
                // Metadata is gathered only when the zzbR setting is true, listener b is set and a
                // MediaPlayer was given; the zzf call at the end runs either way.
                if (((Boolean) zzba.zzc().zza(zzbep.zzbR)).booleanValue() && ((zzcdi) secondary).b != null && primary != null) {
                    MediaPlayer.TrackInfo[] trackInfos = null;
                    try {
                        // getTrackInfo can throw; the error is reported and trackInfos stays null,
                        // which skips the scan.
                        trackInfos = ((MediaPlayer) primary).getTrackInfo();
                    } catch (RuntimeException e) {
                        zzu.zzo().zzw(e, "AdMediaPlayerView.reportMetadata");
                    }
                    if (trackInfos != null) {
                        HashMap<String, String> map = new HashMap<>();

                        for(int i = 0; i < trackInfos.length; ++i) {
                            MediaPlayer.TrackInfo trackInfo = trackInfos[i];
                            if (trackInfo != null) {
                                int trackType = trackInfo.getTrackType();
                                // Type 1 tracks supply the video keys and type 2 tracks the audio
                                // keys; other types, null tracks and null formats add nothing, and
                                // a later track of the same type overwrites earlier values.
                                if (trackType == 1) {
                                    MediaFormat format = trackInfo.getFormat();
                                    if (format != null) {
                                        if (format.containsKey("frame-rate")) {
                                            // frame-rate may be stored as a float or as an
                                            // integer; getFloat throws ClassCastException for the
                                            // integer form, so it is read again with getInteger.
                                            try {
                                                map.put("frameRate", String.valueOf(format.getFloat("frame-rate")));
                                            } catch (ClassCastException e) {
                                                map.put("frameRate", String.valueOf(format.getInteger("frame-rate")));
                                            }
                                        }

                                        if (format.containsKey("bitrate")) {
                                            // The bitrate is also kept in secondary's r field, not
                                            // only reported in the map.
                                            Integer bitrate = format.getInteger("bitrate");
                                            ((zzcdi)secondary).r = bitrate;
                                            map.put("bitRate", String.valueOf(bitrate));
                                        }

                                        if (format.containsKey("width") && format.containsKey("height")) {
                                            // Resolution is width, x, height, e.g. 1920 and 1080
                                            // give "1920x1080".
                                            map.put("resolution", format.getInteger("width") + "x" + format.getInteger("height"));
                                        }

                                        if (format.containsKey("mime")) {
                                            map.put("videoMime", format.getString("mime"));
                                        }

                                        if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                            map.put("videoCodec", format.getString("codecs-string"));
                                        }
                                    }
                                } else if (trackType == 2) {
                                    MediaFormat format = trackInfo.getFormat();
                                    if (format != null) {
                                        if (format.containsKey("mime")) {
                                            map.put("audioMime", format.getString("mime"));
                                        }

                                        if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                            map.put("audioCodec", format.getString("codecs-string"));
                                        }
                                    }
                                }
                            }
                        }

                        if (!map.isEmpty()) {
                            ((zzcdi)secondary).b.zzd("onMetadataEvent", map);
                        }
                    }
                }

                // Runs whatever the metadata outcome, provided p is set.
                zzcdj player = ((zzcdi)secondary).p;
                if (player != null) {
                    player.zzf();
                }

                return;
            case 19:
                zzfpl.zzj((WebView) primary, (String) secondary);
                return;
            case 20:
                Future<?> pending = (Future<?>) primary;
                zzgfp futureCallback = (zzgfp) secondary;
                // Same flow as type 0 for another future family: a failure found by zzggx.zza goes
                // straight to zza without unwrapping; otherwise zzgft.zzp yields the value and an
                // ExecutionException is unwrapped to its cause.
                if (pending instanceof zzggw) {
                    Throwable throwable = zzggx.zza((zzggw) primary);
                    if (throwable != null) {
                        futureCallback.zza(throwable);
                        return;
                    }
                }

                Object value;
                try {
                    value = zzgft.zzp((Future) primary);
                } catch (ExecutionException e) {
                    futureCallback.zza(e.getCause());
                    return;
                } catch (RuntimeException e) {
                    futureCallback.zza(e);
                    return;
                } catch (Error e) {
                    futureCallback.zza(e);
                    return;
                }
                // Reached only when no failure path returned, so one run never calls both zza and
                // zzb.
                futureCallback.zzb(value);
                return;
            case 21:
                // Types 21, 23 and 24 detach the watcher d held by the delegate in secondary.b
                // from the given field; each casts b to a different class, so the secondary must
                // match its type.
                com.google.android.material.textfield.a_2 textWatcher = ((com.google.android.material.textfield.g) ((com.google.android.material.textfield.d_2) secondary).b).d;
                ((EditText) primary).removeTextChangedListener(textWatcher);
                return;
            case 22:
                // The popup state is read once, passed to g and then stored in i, so g runs before
                // i is updated.
                boolean popupShowing = ((AutoCompleteTextView) primary).isPopupShowing();
                com.google.android.material.textfield.j dropdownWatcher = (com.google.android.material.textfield.j) secondary;
                ((com.google.android.material.textfield.n_2) dropdownWatcher.c).g(popupShowing);
                ((com.google.android.material.textfield.n_2) dropdownWatcher.c).i = popupShowing;
                return;
            case 23:
                com.google.android.material.textfield.j watcher = ((com.google.android.material.textfield.n_2) ((com.google.android.material.textfield.d_2) secondary).b).d;
                ((AutoCompleteTextView) primary).removeTextChangedListener(watcher);
                return;
            case 24:
                watcher = ((com.google.android.material.textfield.s_2) ((com.google.android.material.textfield.d_2) secondary).b).d;
                ((EditText) primary).removeTextChangedListener(watcher);
                return;
            case 25:
                AdLauncher launcher = (AdLauncher) this.secondary;
                Activity activity = (Activity) this.primary;
                // Shows launcher.ad on the given activity.
                launcher.ad.show(activity);
                return;
            case 26:
                // 拖动仍在进行时，在下一帧继续执行
                ViewDragHelper viewDragHelper = ((SwipeDismissBehavior) secondary).a;
                // Reposts this same instance, so polling stops only once the helper is null or h()
                // returns false, and nothing new is allocated per frame.
                if (viewDragHelper != null && viewDragHelper.h()) {
                    ViewCompat.postOnAnimation((View) this.primary, this);
                }
                return;
            case 27:
                ((View) this.primary).setLayoutParams((ViewGroup.LayoutParams) this.secondary);
                return;
            case 28:
                View topView = (View) this.primary;
                // For a FrameLayout the target becomes the child returned by
                // SequenceUtils.elementOrNull over its children; when that is null the frame
                // itself stays the target.
                if (topView instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) topView;
                    View topChild = frameLayout != null ? (View) SequenceUtils.elementOrNull(new ViewGroupKt$children$1(frameLayout)) : null;

                    if (topChild != null) {
                        topView = topChild;
                    }
                }
                // The three accessibility calls go to the chosen view in this fixed order.
                topView.sendAccessibilityEvent(8);
                topView.performAccessibilityAction(64, null);
                topView.sendAccessibilityEvent(32768);
                return;
            default:
                // Covers every taskType not listed above: resolves the version of adapter's
                // service, then posts the DeferredCallback in primary to the main thread.
                IgniteAuthComponent adapter = (IgniteAuthComponent) this.secondary;
                ServiceVersion igniteServiceVersion;
                resolve:
                {
                    // break resolve skips the fallback only after a successful parse; an
                    // unavailable adapter, or any exception from version(), JSON parsing or l.h,
                    // falls through to the fallback ServiceVersion below.
                    if (adapter.isAvailable()) {
                        try {
                            String version = adapter.service.version();
                            JSONObject jsonObject3 = new JSONObject(version);
                            igniteServiceVersion = com.moloco.sdk.internal.publisher.nativead.l.h(jsonObject3);
                            break resolve;
                        } catch (Exception e) {
                            // Failures are reported with the general error code and also logged as
                            // a warning with the exception text.
                            DebugLog.reportError(ErrorCode.ONE_DT_GENERAL_ERROR, e);
                            DebugLog.warn("%s: resolveIgniteServiceVersion : unable to resolve version : %s", new Object[]{"IgniteAuthenticationComponent", e.toString()});
                        }
                    }
                    igniteServiceVersion = new ServiceVersion(false, "", 0);
                }
                // The version is assigned before the callback is posted, so it is already set when
                // the callback runs on the main thread.
                adapter.serviceVersion = igniteServiceVersion;
                MainThread.handler.post((DeferredCallback) this.primary);
        }
    }

    @Override
    public String toString() {
        switch (this.taskType) {
            case 0:
                // Type 0 describes itself by simple class name plus the p0_2 callback, linked in
                // through the helper's f field.
                com.facebook.applinks.b_2 helper = new com.facebook.applinks.b_2(DispatchTask.class.getSimpleName());
                o8_2 valueHolder = new o8_2(26, false);
                ((o8_2) helper.f).d = valueHolder;
                helper.f = valueHolder;
                valueHolder.c = (p0_2) this.secondary;

                return helper.toString();
            case 20:
                // Type 20 names its zzgfp callback through zzfxz's helper; every other type falls
                // back to Object.toString.
                zzfxy zzfxy = zzfxz.zza(this);
                zzfxy.zza(((zzgfp) this.secondary));
                return zzfxy.toString();
        }
        return super.toString();
    }

    /**
     * Takes secondary before primary, the reverse of the three-argument constructor, so callers
     * must pass the arguments in this order.
     */
    public DispatchTask(Object secondary, Object primary, boolean flag, int taskType) {
        this.taskType = taskType;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Always builds a type 26 task that polls the drag of the given swipe behavior for this view.
     */
    public DispatchTask(SwipeDismissBehavior behavior, View view, boolean skip) {
        this.taskType = 26;
        this.primary = view;
        this.secondary = behavior;
    }
}
