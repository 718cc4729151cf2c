/*
 * Starts a purchase flow from a coroutine. invokeSuspend takes the billing client from the
 * BillingGooglePlay instance and checks that it is connected and ready. It then checks that the
 * client supports every feature the BillingFlowParams ask for, builds an extras Bundle that
 * describes the products, and waits on a task that yields a response Bundle. On response code zero
 * it wraps the returned PendingIntent for ProxyBillingActivity and starts it from the given
 * activity. Other outcomes hand a BillingResult constant to the client's j method, and usually to
 * f as well, then leave the block. create and invoke build a fresh instance for each call and run
 * it straight through, since the body never returns COROUTINE_SUSPENDED.
 */
package app.billing.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import subscription.SubscriptionUpdate;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.y_2;
import com.android.billingclient.api.z_2;
import com.melnelia.billingGooglePlay.BillingGooglePlay;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;
import stdlib.ResultKt;
import coroutines.Continuation;
import app.coroutine.CoroutineSingletons;
import internal.SuspendLambda;
import util.Casts;

/**
 * Suspend lambda of arity two that captures the billing wrapper, the launching activity and the
 * flow parameters; create copies all three into each new instance.
 */
public final class LaunchBillingFlow extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BillingGooglePlay billingGooglePlay;
    public final Activity $activity;
    public final BillingFlowParams $params;

    /**
     * The arity 2 passed to super matches the Function2 signature, so scope and continuation are
     * the two arguments invoke receives.
     */
    public LaunchBillingFlow(BillingGooglePlay billingGooglePlay, Activity activity11, BillingFlowParams params, Continuation completion) {
        super(2, completion);
        this.billingGooglePlay = billingGooglePlay;
        this.$activity = activity11;
        this.$params = params;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the purchase logic only runs on
        // a normal start.
        ResultKt.throwOnFailure(result);
        // A null client falls through every check and the method returns Unit without passing any
        // result to the client.
        BillingClient client = this.billingGooglePlay.billingClient;
        // Every failure path reports its result and leaves this block.
        launch: {
            if (client != null) {
                Activity activity = this.$activity;
                BillingFlowParams params = this.$params;
                BillingClientImpl clientImpl = (BillingClientImpl) client;
                // Both d and d.c must be non-null. If either is missing, only j is called, with
                // code 12 and g0_2.r, and f is skipped.
                if (clientImpl.d != null && clientImpl.d.c != null) {
                    // When a() returns false, the result g0_2.j goes to both j (wrapped with code
                    // 2) and f, and nothing is built or launched.
                    if (!clientImpl.a()) {
                        BillingResult notReady = g0_2.j;
                        clientImpl.j(e0_2.a(2, 2, notReady));
                        clientImpl.f(notReady);
                    } else {
                        // The sku entries are copied into a new list, so the size checks and the
                        // later bundle building all see the same snapshot of params.g.
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(params.g);
                        List productDetailsParamsList = params.f;
                        Casts.checkCast(zzan.zza(skuDetailsList, null));
                        // The ProductDetailsParams returned by zzan.zza supplies productId and
                        // productType. Both the z_2 and the y_2 task receive them, so they
                        // identify the purchase on either request path.
                        BillingFlowParams.ProductDetailsParams firstParams =
                                (BillingFlowParams.ProductDetailsParams) zzan.zza(productDetailsParamsList, null);
                        ProductDetails productDetails = firstParams.a;
                        String productId = productDetails.c;
                        String productType = productDetails.d;
                        // A product whose type is "subs" needs flag i on the client. Other product
                        // types skip this check.
                        if (productType.equals("subs") && !clientImpl.i) {
                            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                            BillingResult subsNotSupported = g0_2.l;
                            clientImpl.j(e0_2.a(9, 2, subsNotSupported));
                            clientImpl.f(subsNotSupported);
                        } else {
                            SubscriptionUpdate update;
                            // Any extra buy parameter needs flag k: accountId c, profile id d, an
                            // original external transaction id, a non-zero prorationMode, or flags
                            // a or b. Because || short-circuits, update is only assigned and read
                            // when c and d are both null.
                            if ((params.c != null || params.d != null
                                    || (update = (SubscriptionUpdate) params.e).originalExternalTransactionId != null
                                    || update.prorationMode != 0 || params.a || params.b) && !clientImpl.k) {
                                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                BillingResult extraParamsNotSupported = g0_2.f;
                                clientImpl.j(e0_2.a(18, 2, extraParamsNotSupported));
                                clientImpl.f(extraParamsNotSupported);
                            } else if (skuDetailsList.size() > 1 && !clientImpl.o) {
                                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                BillingResult multiItemNotSupported = g0_2.n;
                                clientImpl.j(e0_2.a(19, 2, multiItemNotSupported));
                                clientImpl.f(multiItemNotSupported);
                            } else if (!productDetailsParamsList.isEmpty() && !clientImpl.p) {
                                zzb.zzk("BillingClient",
                                        "Current client doesn't support purchases with ProductDetails.");
                                BillingResult productDetailsNotSupported = g0_2.p;
                                clientImpl.j(e0_2.a(20, 2, productDetailsNotSupported));
                                clientImpl.f(productDetailsNotSupported);
                            } else {
                                Future fut;
                                int errorLogCode;
                                // Flag k chooses the path. With k the full extras Bundle is sent
                                // through a z_2 task, and failures are logged with code 78.
                                // Without k a bare y_2 task is sent with version 4, and failures
                                // use code 80.
                                if (clientImpl.k) {
                                    boolean pendingPurchasesEnabled = clientImpl.l;
                                    clientImpl.t.getClass();
                                    clientImpl.t.getClass();
                                    boolean alternativeBillingEnabled = clientImpl.u;
                                    Bundle bundle = androidx.room.a_2.d("playBillingLibraryVersion", clientImpl.b);
                                    int prorationMode = ((SubscriptionUpdate) params.e).prorationMode;
                                    // Each optional field is written only when it is set (non-zero
                                    // or non-empty), so unset values leave their keys out of the
                                    // Bundle entirely.
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(params.c)) {
                                        bundle.putString("accountId", params.c);
                                    }
                                    if (!TextUtils.isEmpty(params.d)) {
                                        bundle.putString("obfuscatedProfileId", params.d);
                                    }
                                    if (params.b) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(((SubscriptionUpdate) params.e).oldPurchaseToken)) {
                                        bundle.putString("oldSkuPurchaseToken", ((SubscriptionUpdate) params.e).oldPurchaseToken);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(((SubscriptionUpdate) params.e).originalExternalTransactionId)) {
                                        bundle.putString("originalExternalTransactionId",
                                                ((SubscriptionUpdate) params.e).originalExternalTransactionId);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // The pending-purchases and alternative-billing flags come
                                    // from the client (l and u), not from params, so they apply to
                                    // every purchase this client launches.
                                    if (pendingPurchasesEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBillingEnabled) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // A non-empty legacy sku list takes this branch. Otherwise the
                                    // product-details branch below fills in the offer tokens and
                                    // the additional products.
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator iterator = skuDetailsList.iterator();
                                        if (iterator.hasNext()) {
                                            Casts.checkCast(iterator.next());
                                            throw null;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            int size = skuDetailsList.size();
                                            if (1 < size) {
                                                Casts.checkCast(skuDetailsList.get(1));
                                                throw null;
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // Worked example with three params A, B and C:
                                        // offerIdTokens gets A.b, B.b and C.b. additionalSkus gets
                                        // B.c and C.c, and additionalSkuTypes gets B.d and C.d. A
                                        // is the purchase already named by productId and
                                        // productType.
                                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        int index = 0;
                                        while (index < productDetailsParamsList.size()) {
                                            BillingFlowParams.ProductDetailsParams item =
                                                    (BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index);
                                            ProductDetails details = item.a;
                                            // Details tokens and serialized doc ids are added only
                                            // when present, so those lists can be shorter than the
                                            // product list.
                                            if (!details.f.isEmpty()) {
                                                skuDetailsTokens.add(details.f);
                                            }
                                            // The offer token is added for every item, even an
                                            // empty one, so position i in SKU_OFFER_ID_TOKEN_LIST
                                            // always lines up with product i.
                                            offerIdTokens.add(item.b);
                                            if (!TextUtils.isEmpty(details.g)) {
                                                serializedDocIds.add(details.g);
                                            }
                                            // Index 0 is skipped because that product is the one
                                            // sent separately as productId, and only the rest
                                            // count as additional.
                                            if (index > 0) {
                                                additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index)).a.c);
                                                additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(index)).a.d);
                                            }
                                            index++;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // The product-details branch always writes
                                    // SKU_OFFER_ID_TOKEN_LIST and the sku branch never does. So
                                    // only product-based purchases also need flag m, which is
                                    // reported with code 21.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.m) {
                                        BillingResult offerTokensNotSupported = g0_2.o;
                                        clientImpl.j(e0_2.a(21, 2, offerTokensNotSupported));
                                        clientImpl.f(offerTokensNotSupported);
                                        break launch;
                                    }
                                    boolean hasPackageName;
                                    // The package name comes from the first product's b object. If
                                    // it is missing or empty, hasPackageName stays false and API
                                    // version 15 cannot be chosen.
                                    if (!TextUtils.isEmpty(firstParams.a.b.optString("packageName"))) {
                                        bundle.putString("skuPackageName", firstParams.a.b.optString("packageName"));
                                        hasPackageName = true;
                                    } else {
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // The proxy package is read from the launching activity's own
                                    // intent extra PROXY_PACKAGE. A null intent is only logged,
                                    // and the launch goes ahead without proxy keys.
                                    Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        zzb.zzk("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        // The proxy's versionName is looked up through the package
                                        // manager of clientImpl.e. An uninstalled package stores
                                        // the literal "package not found" instead of aborting the
                                        // launch.
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Billing API version requested from the service.
                                    int apiVersion = clientImpl.p && !productDetailsParamsList.isEmpty() ? 17
                                            : clientImpl.n && hasPackageName ? 15 : clientImpl.l ? 9 : 6;
                                    // The task gets the chosen version, the product identity,
                                    // params and the finished bundle, plus a 5000 ms timeout and
                                    // clientImpl.c. Everything it needs is fixed before
                                    // submission.
                                    fut = clientImpl.i(new z_2(clientImpl, apiVersion, productId, productType, params, bundle), 5000L, null, clientImpl.c);
                                    errorLogCode = 78;
                                } else {
                                    fut = clientImpl.i(new y_2(clientImpl, productId, productType, 4), 5000L, null, clientImpl.c);
                                    errorLogCode = 80;
                                }
                                try {
                                    // A null future means no task result can be awaited. It is
                                    // reported with code 25 and g0_2.j before any get call.
                                    if (fut == null) {
                                        BillingResult noFuture = g0_2.j;
                                        clientImpl.j(e0_2.a(25, 2, noFuture));
                                        clientImpl.f(noFuture);
                                        break launch;
                                    }
                                    // Blocks for up to 5000 ms on the task's Bundle. A timeout or
                                    // cancellation ends in the first catch, and any other failure,
                                    // including one thrown by the task, ends in the second.
                                    Bundle bundle2 = (Bundle) fut.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = zzb.zzb(bundle2, "BillingClient");
                                    String errorMsg = zzb.zzg(bundle2, "BillingClient");
                                    // Any non-zero code becomes a BillingResult built from that
                                    // code and the message taken from bundle2, and the flow is not
                                    // launched.
                                    if (responseCode != 0) {
                                        zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult failure = g0_2.a(responseCode, errorMsg);
                                        // The log code is 23 when bundle2 exists and the path code
                                        // otherwise. For example, a non-zero response on the k
                                        // path with a non-null bundle logs 23, while a null bundle
                                        // there logs 78.
                                        clientImpl.j(e0_2.a(bundle2 != null ? 23 : errorLogCode, 2, failure));
                                        clientImpl.f(failure);
                                        break launch;
                                    }
                                    // The service's PendingIntent is not started directly. It
                                    // travels as the BUY_INTENT extra to ProxyBillingActivity,
                                    // which is launched from the caller's activity.
                                    Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                                    safedkStartActivity(activity, buyIntent);
                                } catch (TimeoutException | CancellationException e) {
                                    zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    BillingResult timeout = g0_2.k;
                                    clientImpl.j(e0_2.a(4, 2, timeout));
                                    clientImpl.f(timeout);
                                    break launch;
                                } catch (Exception e2) {
                                    // Every other exception, such as an interrupted or failed get,
                                    // maps to g0_2.j with code 5 and also leaves the block.
                                    zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e2);
                                    BillingResult error = g0_2.j;
                                    clientImpl.j(e0_2.a(5, 2, error));
                                    clientImpl.f(error);
                                    break launch;
                                }
                                BillingResult ok = g0_2.a;
                            }
                        }
                    }
                } else {
                    clientImpl.j(e0_2.a(12, 2, g0_2.r));
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Activity activity = this.$activity;
        BillingFlowParams params = this.$params;
        return new LaunchBillingFlow(this.billingGooglePlay, activity, params, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the new instance's body at once with Unit. Since that body never suspends, the call
        // returns Unit.INSTANCE once the launch attempt is finished.
        return ((LaunchBillingFlow) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // SafeDK wrapper: logs the call and skips a null intent.
    public static void safedkStartActivity(Activity p0, Intent p1) {
        // The log line is written before the null check, so a call is recorded even when no
        // activity ends up starting.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }
}
