/*
 * Walks through one whole run and prints it: ad-module setup, a home-page load, a play, then both
 * WeChat entry activities. ShadowLog.stream sends every log line to standard output, analytics
 * events and game callbacks included.
 */
package com.ralbetec.jalnoren.treasure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.ads.StandInAdNetwork;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.rewardedvideo.PluginRewardedVideo;
import com.jalnoren.plugin.rewardedvideo.manager.AdProviderNames;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;
import com.ralbetec.jalnoren.treasure.wxapi.WXEntryActivity;
import com.ralbetec.jalnoren.treasure.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The start: does the part of the app, the game engine and WeChat, and prints what happens.
 * Run it with `mvn test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * The Vungle entry has no format; the Admob entry is rewarded, so StandInAdNetwork reports
     * show and a rewarded close when it plays.
     */
    static final String CONFIG = "[{\"advertiserType\":\"1\",\"advertiserName\":\"Vungle\",\"adUnitId\":\"v-1\"},"
            + "{\"advertiserType\":\"1\",\"advertiserName\":\"Admob\",\"adAppId\":\"app-1\",\"adUnitId\":\"rv-1\",\"adFormat\":\"rewarded\"}]";

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // Registers the plugin under the provider name for id "8", which is Admob and matches the
        // second entry's advertiserName.
        PluginUtil.INSTANCE.registerPlugin(AdProviderNames.getProviderName("8"), new StandInAdNetwork());
        PluginRewardedVideo module = new PluginRewardedVideo(App.get());
        module.initSDK();
        List<AdConfigItemBean> config = new Gson().fromJson(CONFIG, new TypeToken<List<AdConfigItemBean>>() { }.getType());
        module.initRewardedVideoAd(config);
        EngineManager.initHomePage();
        // Drains the home-page load so that isPlayRewardedVideo sees its result; the next idle
        // runs anything that call posted.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("isPlayRewardedVideo: " + module.isPlayRewardedVideo());
        shadowOf(Looper.getMainLooper()).idle();
        module.playRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());

        for (Class<? extends Activity> entry : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            // The extras WeChat sends: a result code of 0 and a transaction id. Each activity is
            // expected to forward them to the pay module and finish.
            Intent fromWeChat = new Intent().putExtra("_wxapi_baseresp_errcode", 0).putExtra("_wxapi_baseresp_transaction", "t-1");
            Activity activity = Robolectric.buildActivity(entry, fromWeChat).create().get();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            System.out.println(entry.getSimpleName() + " started " + sent.getComponent().getClassName()
                    + " with " + sent.getExtras() + "; finished: " + activity.isFinishing());
        }
    }
}
