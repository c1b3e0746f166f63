/*
 * Robolectric tests of the rewarded-video module, driven the way the app drives it: a Gson-parsed
 * ad list goes into initRewardedVideoAd, EngineManager.initHomePage starts loading, and draining
 * the main looper runs the work the module posted. Plugins are registered in PluginUtil by
 * advertiser name: StandInAdNetwork under Admob, and ScriptedAd variants that load, fail or never
 * answer. Outcomes are read back from the log, as analytics events under "Analytics" and game
 * callbacks under "GameCallback", and from toasts and plugin init counts.
 */
package com.jalnoren.plugin.rewardedvideo;

import static com.jalnoren.plugin.rewardedvideo.event.EventTracker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.ads.StandInAdNetwork;
import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.rewardedvideo.manager.AdProviderNames;
import com.jalnoren.plugin.rewardedvideo.manager.RewardedVideoManager;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginRewardedVideoTest {
    private PluginRewardedVideo module;

    /** A plugin that accepts every entry and fails to load it, or loads it. */
    static class ScriptedAd implements IAdvertising {
        /**
         * A null failure makes initAd report success; any other value is the error text passed to
         * loadFailure.
         */
        final String failure;
        /**
         * inits counts initAd calls and shows whether loading restarted; callback keeps the
         * module's callback so that tests can fire events by hand.
         */
        int inits;
        boolean loaded;
        Callback callback;

        ScriptedAd(String failure) {
            this.failure = failure;
        }

        public boolean checkAd(AdConfigItemBean item) {
            return true;
        }

        /**
         * It reports synchronously, so the module gets the result before initAd returns.
         */
        public void initAd(AdConfigItemBean item, Callback callback) {
            inits++;
            this.callback = callback;
            loaded = failure == null;
            if (loaded) {
                callback.loadSuccess(item);
            } else {
                callback.loadFailure(item, failure);
            }
        }

        public boolean isLoaded(AdConfigItemBean item) {
            return loaded;
        }

        public void show(AdConfigItemBean item, Callback callback) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // Static state outlives a test, so this clears RewardedVideoManager's singleton and the
        // engine's listeners; otherwise modules from earlier tests would keep their state and
        // receive this test's home-page calls.
        Field instance = RewardedVideoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field listeners = EngineManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        // Admob entries with a non-empty ad unit load at once and, when shown, report show and
        // close through the callbacks of their format.
        PluginUtil.INSTANCE.registerPlugin("Admob", new StandInAdNetwork());
        module = new PluginRewardedVideo(App.get());
        module.initSDK();
    }

    /**
     * Joins the objects into one JSON array: two entries give "[{...},{...}]", and none gives
     * "[]", an empty list.
     */
    private static List<AdConfigItemBean> config(String... entries) {
        return new Gson().fromJson("[" + String.join(",", entries) + "]", new TypeToken<List<AdConfigItemBean>>() { }.getType());
    }

    /**
     * Follows the app's order: configure, open the home page, then drain the looper so that the
     * posted load runs.
     */
    private void start(String... entries) {
        module.initRewardedVideoAd(config(entries));
        EngineManager.initHomePage();
        idle();
    }

    /**
     * adAppId is left out, so Gson leaves it null.
     */
    private static String entry(String type, String name, String unit, String format) {
        return String.format("{\"advertiserType\":\"%s\",\"advertiserName\":\"%s\",\"adUnitId\":\"%s\",\"adFormat\":\"%s\"}",
                type, name, unit, format);
    }

    /**
     * Runs every task already queued on the main looper; without this call, work the module posts
     * stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * With no active network, NetUtil.isNetActive returns false.
     */
    private static void noNetwork() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** The two labels of each recorded event with that id, as "category|label". */
    private static List<String> events(String eventId) {
        List<String> labels = new ArrayList<>();
        // The match needs eventId followed by "|", so an id never catches a longer id that begins
        // with it; message "X|Admob|Admob_rv-1" with id "X" yields "Admob|Admob_rv-1".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith(eventId + "|")) {
                labels.add(item.msg.substring(eventId.length() + 1));
            }
        }
        return labels;
    }

    private static List<String> gameCallbacks() {
        List<String> names = new ArrayList<>();
        // Each message is a callback name followed by " key=value" pairs, e.g.
        // "REWARD_INCENTIVE_VIDEO_BACK TYPE=1".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameCallback")) {
            names.add(item.msg);
        }
        return names;
    }

    /**
     * The callbacks a finished rewarded play sends to the game; when the reward fails, the tests
     * expect TYPE=0 in the middle one.
     */
    private static final List<String> REWARDED = Arrays.asList("REWARD_START_PLAY_VIDEO",
            "REWARD_INCENTIVE_VIDEO_BACK TYPE=1", "REWARD_CALLBACK_CLOSE_NAME");

    @Test
    public void moduleNamesItselfAndListensToTheEngine() {
        assertEquals(AppModuleName.RewardedVideo, module.desc());
        assertEquals(AppModuleName.RewardedVideo, module.getModuleName());
        assertSame(module, module.getModuleImpl());
        // The label is the advertiser name, then name_unitId; it appears only if the home-page
        // call reached the module.
        start(entry("1", "Admob", "rv-1", "rv"));
        assertEquals(Arrays.asList("Admob|Admob_rv-1"), events(EVENT_LOAD_SUCCESS));
    }

    @Test
    public void configurationIsHandedBackAndNullClearsIt() {
        List<AdConfigItemBean> config = new ArrayList<>(Arrays.asList(new AdConfigItemBean()));
        module.initRewardedVideoAd(config);
        // The module keeps the very list it was given, and null becomes an empty list, not null.
        assertSame(config, module.getRewardedVideoAdList());
        module.initRewardedVideoAd(null);
        assertTrue(module.getRewardedVideoAdList().isEmpty());
    }

    @Test
    public void homePageLoadsDownTheListSkippingBadEntriesUntilOneLoads() {
        PluginUtil.INSTANCE.registerPlugin("Failing", new ScriptedAd("no fill"));
        // In order: empty type, empty name, a name with no plugin, an empty ad unit that Admob's
        // checkAd rejects, a load that fails, then two good entries.
        start(entry("", "Admob", "a", "rv"), entry("1", "", "b", "rv"),
                entry("1", "Nope", "c", "rv"), entry("1", "Admob", "", "rv"),
                entry("1", "Failing", "f", "rv"), entry("1", "Admob", "rv-1", "rv"),
                entry("1", "Admob", "rv-2", "rv"));
        // The first-load event fires once, labelled with the first entry even though that entry is
        // skipped.
        assertEquals(Arrays.asList("Admob|Admob_a"), events(EVENT_FIRST_LOAD));
        // Each entry up to the first success is requested and rv-2 never is; skipped entries log
        // no load error, only the plugin's loadFailure does.
        assertEquals(Arrays.asList("Admob|Admob_a", "|_b", "Nope|Nope_c", "Admob|Admob_", "Failing|Failing_f",
                "Admob|Admob_rv-1"), events(EVENT_LOAD_REQUEST));
        assertEquals(Arrays.asList("Failing_f|no fill"), events(EVENT_LOAD_ERROR));
        assertEquals(Arrays.asList("Admob|Admob_rv-1"), events(EVENT_LOAD_SUCCESS));
    }

    @Test
    public void loadingStopsPastTheLastEntryUntilIsPlayRestartsItAndNeedsANetwork() {
        ScriptedAd failing = new ScriptedAd("no fill");
        PluginUtil.INSTANCE.registerPlugin("Failing", failing);
        start(entry("1", "Failing", "f", "rv"));
        assertEquals(1, failing.inits);
        // After the only entry fails there is one init, with no wrap-around; this call answers
        // false and posts the restart that idle runs.
        assertFalse(module.isPlayRewardedVideo());
        idle();
        assertEquals(2, failing.inits);
        // Offline, neither the home page nor isPlayRewardedVideo starts another load.
        noNetwork();
        EngineManager.initHomePage();
        assertFalse(module.isPlayRewardedVideo());
        idle();
        assertEquals(2, failing.inits);
    }

    @Test
    public void aPendingLoadThatFailsOfflineIsRestartedByIsPlayOnceTheNetworkReturns() {
        // Its initAd never reports back, so the load stays pending until the test fires the
        // callback.
        ScriptedAd pending = new ScriptedAd(null) {
            public void initAd(AdConfigItemBean item, Callback callback) {
                inits++;
                this.callback = callback;
            }
        };
        PluginUtil.INSTANCE.registerPlugin("Pending", pending);
        start(entry("1", "Pending", "p", "rv"));
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        noNetwork();
        // The failure comes while offline; the second init comes only after the network returns
        // and isPlayRewardedVideo is asked.
        pending.callback.loadFailure(module.getRewardedVideoAdList().get(0), "timeout");
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        assertFalse(module.isPlayRewardedVideo());
        idle();
        assertEquals(2, pending.inits);
    }

    @Test
    public void isPlayAnswersWhatTheLastPostedScanFound() {
        module.initRewardedVideoAd(config(entry("1", "Admob", "rv-1", "rv")));
        // With no idle, the home-page load is still queued, so the first answer is false and the
        // one after idle is true.
        EngineManager.initHomePage();
        assertFalse(module.isPlayRewardedVideo());
        idle();
        assertTrue(module.isPlayRewardedVideo());
    }

    @Test
    public void playShowsTheFirstLoadedEntryRewardsAndReloads() {
        // Nope has no plugin and is passed over, so the Admob entry is the one shown.
        start(entry("1", "Nope", "c", "rv"), entry("1", "Admob", "rv-1", "rv"));
        module.playRewardedVideo();
        idle();
        assertEquals(REWARDED, gameCallbacks());
        assertEquals(Arrays.asList("Admob|Admob_rv-1"), events(EVENT_SHOW));
        assertEquals(Arrays.asList("Admob|Admob_rv-1"), events(EVENT_CLOSE_REWARDED));
        // There are two successes: the first load and the reload after the close.
        assertEquals(2, events(EVENT_LOAD_SUCCESS).size());
    }

    @Test
    public void playWithoutNetworkFailsTheRewardAndWithNothingLoadedAsksToWait() {
        // Nothing is configured: online, play only asks the player to wait and tells the game
        // nothing.
        module.playRewardedVideo();
        idle();
        assertEquals(App.get().getString(R.string.loading_please_wait), ShadowToast.getTextOfLatestToast());
        assertTrue(gameCallbacks().isEmpty());
        noNetwork();
        // Offline, play fails at once, with no idle needed: a no-network toast, then TYPE=0 and
        // close.
        module.playRewardedVideo();
        assertEquals(App.get().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("REWARD_INCENTIVE_VIDEO_BACK TYPE=0", "REWARD_CALLBACK_CLOSE_NAME"), gameCallbacks());
    }

    @Test
    public void unrewardedCloseFailsTheRewardAndReloads() {
        ScriptedAd ad = new ScriptedAd(null);
        PluginUtil.INSTANCE.registerPlugin("Scripted", ad);
        start(entry("1", "Scripted", "s", "rv"));
        AdConfigItemBean item = module.getRewardedVideoAdList().get(0);
        // Fires show and an unrewarded close, as a plugin would.
        ad.callback.sendShowRv(item);
        ad.callback.sendCloseRv(item, false);
        assertEquals(App.get().getString(R.string.rewarding_fails), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("REWARD_START_PLAY_VIDEO", "REWARD_INCENTIVE_VIDEO_BACK TYPE=0",
                "REWARD_CALLBACK_CLOSE_NAME"), gameCallbacks());
        // An unrewarded close is also recorded as a load failure of the entry.
        assertEquals(Arrays.asList("Scripted|Scripted_s"), events(EVENT_LOAD_FAIL));
        assertEquals(Arrays.asList("Scripted|Scripted_s"), events(EVENT_CLOSE_UNREWARDED));
        // The reload is posted, not run inline: one init before idle, two after.
        assertEquals(1, ad.inits);
        idle();
        assertEquals(2, ad.inits);
    }

    @Test
    public void interstitialAndNativeClosesRewardAndAJalnorenInterstitialClickReloadsAtOnce() {
        // Interstitial and native closes carry no reward flag but still count as rewarded;
        // ShadowLog.clear keeps the first format's logs out of the second's checks.
        for (String format : Arrays.asList("interstitial", "native")) {
            ShadowLog.clear();
            start(entry("1", "Admob", "u", format));
            module.playRewardedVideo();
            idle();
            assertEquals(REWARDED, gameCallbacks());
            assertEquals(Arrays.asList("Admob|Admob_u"), events(EVENT_CLOSE_REWARDED));
        }
        ScriptedAd ad = new ScriptedAd(null);
        PluginUtil.INSTANCE.registerPlugin("JalnorenInterstitial", ad);
        start(entry("1", "JalnorenInterstitial", "j", "interstitial"));
        // For this advertiser name, an interstitial click reloads inline, with no idle before the
        // count is checked.
        ad.callback.sendClickIn(module.getRewardedVideoAdList().get(0));
        assertEquals(2, ad.inits);
        assertEquals(Arrays.asList("JalnorenInterstitial|JalnorenInterstitial_j"), events(EVENT_CLICK));
    }

    @Test
    public void providerNamesAreLookedUpByExactId() {
        // Ids match as exact strings, so "08" finds nothing while "8" does.
        assertEquals("Admob", AdProviderNames.getProviderName("8"));
        assertEquals("UnityAds", AdProviderNames.getProviderName("17"));
        assertNull(AdProviderNames.getProviderName("08"));
    }
}
