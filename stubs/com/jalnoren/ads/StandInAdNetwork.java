package com.jalnoren.ads;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for an ad network's plugin (ad services are not rebuilt here): an entry with an ad unit
 * id loads at once, and showing it reports that the ad showed and closed, through the callbacks of
 * its format (interstitial: In, native: Un, else rewarded: Rv, with the reward).
 */
public class StandInAdNetwork implements IAdvertising {
    private final Set<AdConfigItemBean> loaded = new HashSet<>();

    @Override
    public boolean checkAd(AdConfigItemBean item) {
        return !TextUtils.isEmpty(item.getAdUnitId());
    }

    @Override
    public void initAd(AdConfigItemBean item, Callback callback) {
        loaded.add(item);
        callback.loadSuccess(item);
    }

    @Override
    public boolean isLoaded(AdConfigItemBean item) {
        return loaded.contains(item);
    }

    @Override
    public void show(AdConfigItemBean item, Callback callback) {
        loaded.remove(item);
        if ("interstitial".equals(item.getAdFormat())) {
            callback.sendShowIn(item);
            callback.sendCloseIn(item);
        } else if ("native".equals(item.getAdFormat())) {
            callback.sendShowUn(item);
            callback.sendCloseUn(item);
        } else {
            callback.sendShowRv(item);
            callback.sendCloseRv(item, true);
        }
    }
}
