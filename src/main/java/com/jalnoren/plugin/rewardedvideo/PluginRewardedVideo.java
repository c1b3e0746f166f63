/*
 * Exposes the rewarded-video feature as an app module that serves as its own IRewardedVideo
 * implementation. Each ad method forwards to the single RewardedVideoManager instance, which holds
 * the ad list and the loading state. Callers hand in the config list through initRewardedVideoAd
 * before asking for readiness or playback, because the manager loads nothing from an empty list.
 * initSDK also registers the module with EngineManager as an engine listener.
 */
package com.jalnoren.plugin.rewardedvideo;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.rewardedvideo.manager.RewardedVideoManager;
import com.jalnoren.plugins.interfaces.IRewardedVideo;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;

import java.util.List;

/**
 * Description：激励视频广告模块
 */
public class PluginRewardedVideo extends AppModule<IRewardedVideo> implements IRewardedVideo, EngineListener {
    public PluginRewardedVideo(Context context) {
        super(context);
    }

    @Override
    protected IRewardedVideo getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.RewardedVideo;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.RewardedVideo;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        EngineManager.addListener(this);
    }

    @Override
    public List<AdConfigItemBean> getRewardedVideoAdList() {
        return RewardedVideoManager.getInstance().getRewardedVideoAdList();
    }

    @Override
    public void initRewardedVideoAd(List<AdConfigItemBean> adList) {
        RewardedVideoManager.getInstance().setAdList(adList);
    }

    @Override
    public boolean isPlayRewardedVideo() {
        return RewardedVideoManager.getInstance().isRewardedAdReady();
    }

    @Override
    public void playRewardedVideo() {
        RewardedVideoManager.getInstance().showRewardedAd();
    }

    /**
     * Sets the manager's index to -1 and loads again from entry 0, even when a request is already
     * pending. goBackToHomePage and intoGame below do nothing.
     */
    @Override
    public void initHomePage() {
        RewardedVideoManager.getInstance().restartLoading();
    }

    @Override
    public void goBackToHomePage() {

    }

    @Override
    public void intoGame() {

    }


}
