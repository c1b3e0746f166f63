/*
 * Keeps an ordered list of ad configurations and loads them through ad plugins one entry at a
 * time, moving to the next entry when an entry is invalid or its plugin reports a load failure.
 * adIndex points at the entry being requested, and loadState tells whether a request is pending.
 * Both fields are shared by the public methods, by adCallback (the one callback every plugin
 * reports to) and by posted tasks. A load success stops the walk, and the close of any shown ad
 * restarts it from the first entry. The readiness check and playback scan the list for an entry
 * whose plugin reports it loaded.
 */
package com.jalnoren.plugin.rewardedvideo.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.rewardedvideo.R;
import com.jalnoren.plugin.rewardedvideo.event.EventTracker;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideoManager {
    public static final String TAG = "b";
    /**
     * getRewardedVideoAdList returns this same list object, and setAdList stores the caller's list
     * reference instead of copying it.
     */
    private List<AdConfigItemBean> adList = new ArrayList<>();
    /**
     * Index of the entry being requested. While walking past failures it can reach the list size,
     * at which point loadNextAd resets it to -1.
     */
    private int adIndex = 0;
    private static final int STATE_LOADING = 0;
    private static final int STATE_IDLE = 1;
    //失败原因
    private String lastError;
    /**
     * Starts as STATE_IDLE. It is STATE_LOADING only while a request from loadNextAd is pending. It
     * returns to STATE_IDLE when the list is used up, a load succeeds or loadNextAd's preconditions
     * fail, and only then may isRewardedAdReady restart loading.
     */
    private int loadState = STATE_IDLE;
    /**
     * Result of the most recent readiness scan. isRewardedAdReady returns this value, and every
     * close path clears it before reloading.
     */
    private boolean isAdLoaded = false;

    /**
     * Advances and loads again. With three entries that all fail, the entries are tried as 0, 1
     * and 2; the index then reaches 3, the walk stops, and the index is reset to -1.
     */
    private void onLoadFailed(String reason) {
        BBLogUtil.rvAd("第" + adIndex + "个广告加载失败:" + reason,"init", "error");
        adIndex++;
        loadNextAd();
    }

    public List<AdConfigItemBean> getRewardedVideoAdList() {
        return adList;
    }

    /**
     * An empty or null list gives false without touching lastError. No network records its reason
     * in lastError. Any exception thrown by these checks also gives false.
     */
    private boolean checkLoadPreconditions() {
        try {
            if (!hasAdList()) {
                BBLogUtil.rvAd("列表为空", "error");
                return false;
            }
            if (!NetUtil.isNetActive()) {
                BBLogUtil.rvAd("网络不可用", "error");
                lastError = "无网络";
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e(e);
            return false;
        }
    }

    /**
     * Returns an empty string for a null item, so log lines can be built from callback arguments
     * that may be null.
     */
    public String toJsonSafe(AdConfigItemBean item) {
        if (item != null) {
            return gson.toJson(item);
        }
        return "";
    }

    // 检查 adList 是否非空
    private boolean hasAdList() {
        return adList != null && adList.size() > 0;
    }

    /**
     * Like the unit ID helper below, returns an empty string for a null item so callbacks do not
     * throw when reading it.
     */
    private String getAdvertiserNameSafe(AdConfigItemBean item) {
        if (item != null) {
            return item.getAdvertiserName();
        }
        return "";
    }

    // 通知游戏层奖励失败
    private void notifyRewardFailed() {
        // Sends the game the same two callbacks as an unrewarded close: the result TYPE 0, then
        // the close notice.
        GameCallbackManager.gameCallback("REWARD_INCENTIVE_VIDEO_BACK", "TYPE", "0");
        GameCallbackManager.gameCallback("REWARD_CALLBACK_CLOSE_NAME");
    }

    private String getAdUnitIdSafe(AdConfigItemBean item) {
        if (item != null) {
            return item.getAdUnitId();
        }
        return "";
    }

    /**
     * A null argument empties the current list in place instead of storing null, so hasAdList
     * reports false. A non-null list replaces the reference. Neither case resets adIndex or starts
     * a load.
     */
    public void setAdList(List<AdConfigItemBean> list) {
        if (list == null) {
            adList.clear();
            return;
        }
        adList = list;
    }


    /**
     * The scan that updates isAdLoaded is posted, so the value returned is whatever the flag holds
     * when this method returns. Unless the task has already run by then, that value comes from an
     * earlier scan. When the preconditions fail, the method returns false without posting a scan.
     */
    public boolean isRewardedAdReady() {
        if (!checkLoadPreconditions()) {
            return false;
        }
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // 依次检查已请求过的广告是否加载完成
                for (int i = 0; i <= adIndex && i < adList.size(); i++) {
                    AdConfigItemBean item = adList.get(i);
                    String plugName = item.getAdvertiserName();
                    if (TextUtils.isEmpty(plugName)) {
                        continue;
                    }
                    IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(plugName);
                    if (advertising == null || !advertising.checkAd(item)) {
                        continue;
                    }
                    if (advertising.isLoaded(item)) {
                        isAdLoaded = true;
                        BBLogUtil.rvAd("第" + i + "条广告已加载完成 " + toJsonSafe(item), "isLoaded");
                        return;
                    }
                }
                // No entry is loaded. A new walk from entry 0 starts only if no request is
                // pending, so a scan made during loading does not interrupt it.
                isAdLoaded = false;
                if (loadState == STATE_IDLE) {
                    adIndex = -1;
                    loadNextAd();
                }
            }
        });
        if (isAdLoaded) {
            BBLogUtil.rvAd("广告已加载完成", "isLoaded");
        }else{
            BBLogUtil.rvAd("没有加载完成的广告", "isLoaded");
        }
        return isAdLoaded;
    }

    /**
     * Returns false only when there is no network. true means only that a search was posted, not
     * that an ad played.
     */
    public boolean showRewardedAd() {
        // 网络检查
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(App.get().getString(R.string.no_network));
            notifyRewardFailed();
            return false;
        }
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // 依次查找已加载完成的广告并播放
                for (int i = 0; i < adList.size(); i++) {
                    AdConfigItemBean item = adList.get(i);
                    IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(item.getAdvertiserName());
                    if (advertising != null && advertising.isLoaded(item)) {
                        advertising.show(item, adCallback);
                        BBLogUtil.rvAd("播放第" + i + "条广告 " + toJsonSafe(item), "play");
                        return;
                    }
                }
                // Nothing is loaded: the player is told to wait, and no reward callback is sent to
                // the game.
                BBLogUtil.rvAd("播放广告失败", "play");
                ToastUtil.showToastShort(App.get().getString(R.string.loading_please_wait));
            }
        });
        return true;
    }

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static RewardedVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardedVideoManager.class) {
                if (instance == null) {
                    instance = new RewardedVideoManager();
                }
            }
        }
        return instance;
    }

    private RewardedVideoManager() {
    }


    /**
     * A failed precondition leaves adIndex unchanged and ends the pending state, so that
     * isRewardedAdReady can restart loading later. An index of -1 means start again from the
     * first entry. Once past the last entry, the index goes back to -1 and loading stops until
     * something restarts it.
     */
    private void loadNextAd() {
        if (!checkLoadPreconditions()) {
            loadState = STATE_IDLE;
            return;
        }
        lastError = null;
        if (adIndex < 0) {
            adIndex = 0;
        }
        if (adIndex >= adList.size()) {
            loadState = STATE_IDLE;
            adIndex = -1;
            BBLogUtil.rvAd("广告已全部加载过", "error");
            return;
        }

        // Set before the entry is validated. A failing entry leads straight to the next call,
        // which either sets this again or returns it to idle.
        loadState = STATE_LOADING;

        final AdConfigItemBean item = adList.get(adIndex);
        final String adType = item.getAdvertiserType();
        final String adName = item.getAdvertiserName();
        final String adUnitId = item.getAdUnitId();


        // Events are recorded before validation, so an entry with an empty type or name still
        // counts as a request. The first-load event fires only for entry 0.
        if (adIndex == 0) {
            EventTracker.trackFirstLoad(adName, adUnitId);
        }
        EventTracker.trackLoadRequest(adName, adUnitId);

        // Each invalid entry fails synchronously and recurses into the next one, so a run of bad
        // entries is walked within a single call.
        if (TextUtils.isEmpty(adType)) {
            onLoadFailed("广告类型为空");
            return;
        }

        if (TextUtils.isEmpty(adName)) {
            onLoadFailed("广告插件名称为空");
            return;
        }

        // 获取插件实例并校验
        final IAdvertising advertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(adName);
        // A plugin that rejects the entry through checkAd is treated the same as a missing plugin.
        if (advertising == null || !advertising.checkAd(item)) {
            onLoadFailed(adName + " 插件为空");
            return;
        }

        // 在 UI 线程初始化广告
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                advertising.initAd(item, adCallback);
                BBLogUtil.rvAd(
                        "开始加载第" + adIndex + "条广告 " + gson.toJson(item), "init");
            }
        });
    }

    public void restartLoading() {
        this.adIndex = -1;
        loadNextAd();
    }

    /**
     * A single callback object passed to every plugin call. It turns plugin events into analytics
     * events, game callbacks and the next step of loading.
     */
    private IAdvertising.Callback adCallback = new IAdvertising.Callback() {

        @Override
        public void sendShowIn(AdConfigItemBean item) {
            BBLogUtil.rvAd("插屏广告显示 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);

            if (item != null) {
                EventTracker.trackShow(adName, adUnitId);
            }

            // 通知游戏开始播放视频
            GameCallbackManager.gameCallback("REWARD_START_PLAY_VIDEO");
        }

        @Override
        public void sendClickIn(AdConfigItemBean item) {
            BBLogUtil.rvAd("插屏广告被点击 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);

            if (item != null) {
                EventTracker.trackClick(adName, adUnitId);
            }

            // For this one advertiser name, a click is treated as the end of the ad: the flag is
            // cleared and loading restarts at entry 0 immediately.
            if (TextUtils.equals("JalnorenInterstitial", getAdvertiserNameSafe(item))) {
                isAdLoaded = false;
                adIndex = -1;
                loadNextAd();
            }
        }

        @Override
        public void sendCloseIn(AdConfigItemBean item) {
            BBLogUtil.rvAd("插屏广告被关闭 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);
            // 插屏关闭视作奖励成功
            GameCallbackManager.gameCallback("REWARD_INCENTIVE_VIDEO_BACK", "TYPE", "1");
            GameCallbackManager.gameCallback("REWARD_CALLBACK_CLOSE_NAME");

            if (item != null) {
                EventTracker.trackClose(adName, adUnitId, true);
            }
            // The game callbacks go out first; the reset and reload from entry 0 are posted as a
            // task rather than run inline.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    isAdLoaded = false;
                    adIndex = -1;
                    loadNextAd();
                }
            });

        }

        @Override
        public void loadFailure(AdConfigItemBean item, String error) {
            BBLogUtil.rvAd("广告加载失败 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);

            if (item != null) {
                EventTracker.trackLoadError(adName, adUnitId, error);
            }
            // The failure reason passes to onLoadFailed, which logs it and advances to the next
            // entry.
            lastError = null;
            // 加载下一条广告
            onLoadFailed(error);

        }

        @Override
        public void initAdList() {
            // Lets a plugin ask for a fresh walk from entry 0; unlike restartLoading, this also
            // clears the loaded flag.
            isAdLoaded = false;
            adIndex = -1;
            loadNextAd();
        }

        @Override
        public void sendShowRv(AdConfigItemBean item) {
            BBLogUtil.rvAd("激励广告显示 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);

            if (item != null) {
                EventTracker.trackShow(adName, adUnitId);
            }

            // 通知游戏开始播放视频
            GameCallbackManager.gameCallback("REWARD_START_PLAY_VIDEO");
        }

        @Override
        public void sendClickRv(AdConfigItemBean item) {
            BBLogUtil.rvAd("激励广告被点击 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);
            if (item != null) {
                EventTracker.trackClick(adName, adUnitId);
            }
        }

        @Override
        public void sendCloseRv(AdConfigItemBean item, boolean isRewarded) {

            BBLogUtil.rvAd("激励广告被关闭 " + isRewarded+" "+toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);

            // true：观看完整；false：观看中断
            GameCallbackManager.gameCallback("REWARD_INCENTIVE_VIDEO_BACK", "TYPE", isRewarded ? "1" : "0");
            GameCallbackManager.gameCallback("REWARD_CALLBACK_CLOSE_NAME");

            // 未完整观看，提示奖励失败
            if (!isRewarded) {
                ToastUtil.showToastShort(App.get().getString(R.string.rewarding_fails));
                if (item != null) {
                    // An unrewarded close is recorded as a load-fail event in addition to the
                    // unrewarded close event below.
                    EventTracker.trackLoadFail(adName, adUnitId);
                }
            }

            if (item != null) {
                EventTracker.trackClose(adName, adUnitId, isRewarded);
            }
            // Every close resets the index and reloads from entry 0, whichever entry was just
            // shown.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    isAdLoaded = false;
                    adIndex = -1;
                    loadNextAd();
                }
            });
        }

        /**
         * 高级原生广告被点击
         */
        @Override
        public void sendClickUn(AdConfigItemBean item) {
            BBLogUtil.rvAd("高级原生广告被点击 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);
            if (item != null) {
                EventTracker.trackClick(adName, adUnitId);
            }
        }

        /**
         * 高级原生广告被关闭
         */
        @Override
        public void sendCloseUn(AdConfigItemBean item) {
            BBLogUtil.rvAd("高级原生广告被关闭 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);

            // As with the interstitial close, this always reports TYPE 1 to the game.
            GameCallbackManager.gameCallback("REWARD_INCENTIVE_VIDEO_BACK", "TYPE", "1");
            GameCallbackManager.gameCallback("REWARD_CALLBACK_CLOSE_NAME");

            // 上报关闭事件
            if (item != null) {
                EventTracker.trackClose(adName, adUnitId, true);
            }

            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    isAdLoaded = false;
                    adIndex = -1;
                    loadNextAd();
                }
            });

        }

        /**
         * 高级原生广告显示
         */
        @Override
        public void sendShowUn(AdConfigItemBean item) {
            BBLogUtil.rvAd("高级原生广告显示 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);

            if (item != null) {
                EventTracker.trackShow(adName, adUnitId);
            }
            GameCallbackManager.gameCallback("REWARD_START_PLAY_VIDEO");
        }

        // Ignored: this callback leads to no action in this manager.
        @Override
        public void sendUmAdKey(AdConfigItemBean item, String data) {
        }

        @Override
        public void loadSuccess(AdConfigItemBean item) {
            BBLogUtil.rvAd("广告加载成功 " + toJsonSafe(item), "callback");
            String adUnitId = getAdUnitIdSafe(item);
            String adName = getAdvertiserNameSafe(item);

            if (item != null) {
                EventTracker.trackLoadSuccess(adName, adUnitId);
            }
            lastError = null;
            // 检查是否已有加载完成的广告
            isRewardedAdReady();
            // Cleared only after the readiness check is posted. If that check runs at once, it
            // still sees STATE_LOADING and does not start a new walk.
            loadState = STATE_IDLE;
        }
    };

    private static RewardedVideoManager instance = null;

    /**
     * Used only to write entries into log lines.
     */
    private Gson gson = new Gson();

}
