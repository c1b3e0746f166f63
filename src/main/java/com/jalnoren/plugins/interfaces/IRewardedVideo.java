/*
 * The rewarded-video API the app calls: configure the ad list, ask whether a video can play, then
 * play it.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

public interface IRewardedVideo {
    List<AdConfigItemBean> getRewardedVideoAdList();

    void initRewardedVideoAd(List<AdConfigItemBean> adList);

    boolean isPlayRewardedVideo();

    void playRewardedVideo();
}
