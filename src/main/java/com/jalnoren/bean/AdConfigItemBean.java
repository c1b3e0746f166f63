package com.jalnoren.bean;

/**
 * One entry of the ad configuration, read from JSON with Gson.
 */
public class AdConfigItemBean {
    private String advertiserType;
    private String advertiserName;
    private String adAppId;
    private String adUnitId;
    private String adFormat;

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }
}
