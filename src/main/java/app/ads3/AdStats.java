/*
 * Keeps lifetime ad counters for interstitial, rewarded and banner ads in static fields that
 * mirror values held in a lazily created AnalyticsLogger store. Each getter loads its counter from
 * the store on first use, with -1 (or any negative value, for the banner counters) marking a
 * counter not yet loaded. Setters and the two on...Shown methods update the cached field and the
 * store together. The shown-callbacks then send first-day or second-day milestone analytics events
 * and ask AdRefresher to refresh. toTaichiEvent separately maps revenue event names to other event
 * names.
 */
package app.ads3;

import refresh.AdRefresher;
import tracker.NewUserTracker;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.storage.AnalyticsLogger;
import tracking.AnalyticsFacade;
import tracking.AnalyticsSource;

public abstract class AdStats {
    /**
     * Created on the first getPrefs call from the factory instance; every counter read and write
     * below goes through this one store.
     */
    public static final Lazy prefsLazy = LazyKt.lazy(RecordStoreFactory.instance);
    /**
     * -1 means not yet read from the store; the first getRewardAdsCount call replaces it with the
     * stored value, or 0 when none is stored.
     */
    public static int rewardAdsCount = -1;
    public static int interstitialAdCount = -1;
    public static long lastTimestamp = -1;
    public static long startTimestamp = -1;
    public static double scoreRatio = -1.0;
    public static int cachedCount = -1;
    /**
     * The three banner counters treat any negative value as unloaded, while the interstitial and
     * reward getters test for exactly -1.
     */
    public static int bannerDisplaySuccessCount = -1;
    public static int bannerDisplayFailCount = -1;
    public static int bannerLoadFailCount = -1;

    /**
     * Adds display successes, display failures and load failures, each loaded on demand; for
     * example 4 + 1 + 2 gives 7.
     */
    public static int getTotalBannerCount() {
        int displaySuccessCount = getBannerDisplaySuccessCount();
        int failCount = getBannerDisplayFailCount() + displaySuccessCount;
        return getBannerLoadFailCount() + failCount;
    }

    /**
     * The hash comparison narrows the choice before equals confirms it, so a different name with a
     * matching hash falls through to the default. The three listed names keep only their trailing
     * part after the new prefix, while any other name, such as ad_revenue_02, becomes
     * taichi_troas_ad_revenue_02. A null name throws from hashCode.
     */
    public static String toTaichiEvent(String eventName) {
        int hashCode = eventName.hashCode();
        if (hashCode != 631704946) {
            if (hashCode != 631704950) {
                if (hashCode == 1821492896 && eventName.equals("ad_revenue_01")) {
                    return "taichi_troas_01";
                }
            } else if (eventName.equals("ad_revenue_005")) {
                return "taichi_troas_005";
            }
        } else if (eventName.equals("ad_revenue_001")) {
            return "taichi_troas_001";
        }
        return "taichi_troas_".concat(eventName);
    }

    public static int getBannerDisplayFailCount() {
        if (bannerDisplayFailCount < 0) {
            bannerDisplayFailCount = getPrefs().getInt("banner_display_fail_accumulate_num", 0);
        }
        return bannerDisplayFailCount;
    }

    public static int getBannerDisplaySuccessCount() {
        if (bannerDisplaySuccessCount < 0) {
            bannerDisplaySuccessCount = getPrefs().getInt("banner_display_success_accumulate_num", 0);
        }
        return bannerDisplaySuccessCount;
    }

    public static int getBannerLoadFailCount() {
        if (bannerLoadFailCount < 0) {
            bannerLoadFailCount = getPrefs().getInt("banner_load_fail_accumulate_num", 0);
        }
        return bannerLoadFailCount;
    }

    public static AnalyticsLogger getPrefs() {
        return (AnalyticsLogger) prefsLazy.getValue();
    }

    public static int getInterstitialAdCount() {
        if (interstitialAdCount == -1) {
            interstitialAdCount = getPrefs().getInt("interstitial_ad_count", 0);
        }
        return interstitialAdCount;
    }

    public static int getRewardAdsCount() {
        if (rewardAdsCount == -1) {
            rewardAdsCount = getPrefs().getInt("reward_ads_count", 0);
        }
        return rewardAdsCount;
    }

    public static void onInterstitialShown() {
        // Going through the getter first makes the increment start from the stored total rather
        // than from -1; a stored 2 becomes 3 and is written back before any event is sent.
        int newCount = interstitialAdCount = getInterstitialAdCount() + 1;
        getPrefs().putInt("interstitial_ad_count", newCount);
        // Reads back the value just cached, so this equals newCount.
        int interstitialCount = getInterstitialAdCount();
        // Milestone events fire only while the user is within their first day, and only at exact counts 1,
        // 2, 3 and 5. A count of 4 sends nothing.
        if (NewUserTracker.INSTANCE.getWithinOneDay()) {
            if (interstitialCount != 1) {
                if (interstitialCount != 2) {
                    if (interstitialCount != 3) {
                        if (interstitialCount == 5) {
                            Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                            AnalyticsFacade.trackWithoutBundle("day1_watch_5interstitials", AnalyticsSource.AppLifecycle);
                        }
                    } else {
                        Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                        AnalyticsFacade.trackWithoutBundle("day1_watch_3interstitials", AnalyticsSource.AppLifecycle);
                    }
                } else {
                    Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                    AnalyticsFacade.trackWithoutBundle("day1_watch_2interstitials", AnalyticsSource.AppLifecycle);
                }
            } else {
                Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                AnalyticsFacade.trackWithoutBundle("day1_watch_1interstitial", AnalyticsSource.AppLifecycle);
            }
        }
        // Runs on every call, whether or not a milestone event was sent.
        AdRefresher.INSTANCE.refresh();
    }

    public static void onRewardAdShown() {
        // Same load, increment and persist order as onInterstitialShown.
        int newCount = rewardAdsCount = getRewardAdsCount() + 1;
        getPrefs().putInt("reward_ads_count", newCount);
        int rewardAds = getRewardAdsCount();
        // First-day milestones are 1, 3 and 5 rewarded views.
        if (NewUserTracker.INSTANCE.getWithinOneDay()) {
            if (rewardAds != 1) {
                if (rewardAds != 3) {
                    if (rewardAds == 5) {
                        Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                        AnalyticsFacade.trackWithoutBundle("day1_view_5videos", AnalyticsSource.AppLifecycle);
                    }
                } else {
                    Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                    AnalyticsFacade.trackWithoutBundle("day1_view_3videos", AnalyticsSource.AppLifecycle);
                }
            } else {
                Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                AnalyticsFacade.trackWithoutBundle("day1_view_1video", AnalyticsSource.AppLifecycle);
            }
        }
        // Checked independently of the first-day block, so one call can send events from both.
        // Second-day milestones are 4 and 6; a count of 4 sends only
        // day2_cumulative_watch_4videos.
        if (NewUserTracker.INSTANCE.getWithinTwoDays()) {
            if (rewardAds != 4) {
                if (rewardAds == 6) {
                    Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                    AnalyticsFacade.trackWithoutBundle("day2_cumulative_watch_6videos", AnalyticsSource.AppLifecycle);
                }
            } else {
                Lazy trackerLazy = AnalyticsFacade.trackerLazy;
                AnalyticsFacade.trackWithoutBundle("day2_cumulative_watch_4videos", AnalyticsSource.AppLifecycle);
            }
        }
        AdRefresher.INSTANCE.refresh();
    }

    /**
     * Each setter updates the cache and the store together, so later getters skip the store read.
     * A negative count is stored as given and, being below zero, makes the getter re-read the
     * store on every call.
     */
    public static void setBannerDisplayFailCount(int count) {
        bannerDisplayFailCount = count;
        getPrefs().putInt("banner_display_fail_accumulate_num", count);
    }

    public static void setBannerDisplaySuccessCount(int count) {
        bannerDisplaySuccessCount = count;
        getPrefs().putInt("banner_display_success_accumulate_num", count);
    }

    public static void setBannerLoadFailCount(int count) {
        bannerLoadFailCount = count;
        getPrefs().putInt("banner_load_fail_accumulate_num", count);
    }
}
