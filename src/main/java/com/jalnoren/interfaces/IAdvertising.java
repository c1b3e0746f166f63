/*
 * Contract between the rewarded-video code and each ad-network plugin: the caller checks an entry,
 * loads it with initAd, asks isLoaded, then calls show. The plugin reports load results and show,
 * click and close events back through Callback.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * What each ad-network plugin implements.
 */
public interface IAdvertising {
    boolean checkAd(AdConfigItemBean item);

    void initAd(AdConfigItemBean item, Callback callback);

    boolean isLoaded(AdConfigItemBean item);

    void show(AdConfigItemBean item, Callback callback);

    /**
     * How a plugin reports back: In for interstitial, Rv for rewarded and Un for native ads.
     */
    interface Callback {
        void sendShowIn(AdConfigItemBean item);

        void sendClickIn(AdConfigItemBean item);

        void sendCloseIn(AdConfigItemBean item);

        void loadFailure(AdConfigItemBean item, String error);

        void initAdList();

        void sendShowRv(AdConfigItemBean item);

        void sendClickRv(AdConfigItemBean item);

        /**
         * isRewarded tells whether the viewer earned the reward; the tests expect false to fail
         * the reward.
         */
        void sendCloseRv(AdConfigItemBean item, boolean isRewarded);

        void sendClickUn(AdConfigItemBean item);

        void sendCloseUn(AdConfigItemBean item);

        void sendShowUn(AdConfigItemBean item);

        void sendUmAdKey(AdConfigItemBean item, String data);

        void loadSuccess(AdConfigItemBean item);
    }
}
