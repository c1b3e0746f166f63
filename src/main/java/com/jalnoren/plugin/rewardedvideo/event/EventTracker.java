/*
 * Reports rewarded-video ad lifecycle events to the analytics recorder, each under its own fixed
 * event key. Most helpers pass the key, then the caller's type, then a label made of the type, an
 * underscore and the ad unit ID. For type "net" and unit "u1", that label is "net_u1". The manager
 * passes the advertiser name as the type.
 */
package com.jalnoren.plugin.rewardedvideo.event;

import com.jalnoren.analytics.AiolosAnalytics;

/**
 * 事件跟踪类
 */
public class EventTracker {

    /**
     * 首个广告的加载请求
     */
    public final static String EVENT_FIRST_LOAD = "08711ead-d726-461e-948a-758b819865f4";
    /**
     * 加载请求
     */
    public final static String EVENT_LOAD_REQUEST = "4de31e00-b58f-435c-bf06-b5a3c810e903";
    /**
     * 错误信息
     */
    public final static String EVENT_LOAD_ERROR = "79f970a4-3c1c-476b-8def-fd29947ff93e";
    /**
     * 广告失败信息
     */
    public final static String EVENT_LOAD_FAIL = "55ffc4ee-c4b9-4ce6-b474-b5c248d490d7";
    /**
     * 加载成功
     */
    public final static String EVENT_LOAD_SUCCESS = "ef6e49bf-c8ab-41b1-9fdf-db107c30ead3";
    /**
     * 未完全播放/未完全观看的关闭
     */
    public final static String EVENT_CLOSE_UNREWARDED = "8b083bb0-9898-4593-b9c3-d497eed83add";
    /**
     * 完全播放/完全观看的关闭
     */
    public final static String EVENT_CLOSE_REWARDED = "cc40643d-9142-4ca6-83db-b329abe8cd08";
    /**
     * 广告点击
     */
    public final static String EVENT_CLICK = "25d39a0b-7918-4f68-8754-a9fed919707e";
    /**
     * 广告展示
     */
    public final static String EVENT_SHOW = "754dc1fd-f48c-4c16-ac43-e6136e163b08";


    /**
     * 上报广告展示日志
     */
    public static void trackShow(String type, String adUnitId) {
        // Because this is string concatenation, a null type or unit ID appears as the text "null"
        // in the label rather than throwing.
        AiolosAnalytics.get().recordEvent(EVENT_SHOW, type, type + "_" + adUnitId);
    }

    /**
     * 上报广告点击日志
     */
    public static void trackClick(String type, String adUnitId) {
        AiolosAnalytics.get().recordEvent(EVENT_CLICK, type, type + "_" + adUnitId);
    }

    /**
     * 上报广告关闭日志
     */
    public static void trackClose(String type, String adUnitId, boolean isRewarded) {
        // The flag only chooses which of the two close keys is recorded; the arguments are the
        // same in both branches.
        if (isRewarded) {
            AiolosAnalytics.get().recordEvent(EVENT_CLOSE_REWARDED, type, type + "_" + adUnitId);
        } else {
            AiolosAnalytics.get().recordEvent(EVENT_CLOSE_UNREWARDED, type, type + "_" + adUnitId);
        }
    }

    /**
     * 上报广告加载成功日志
     */
    public static void trackLoadSuccess(String type, String adUnitId) {
        AiolosAnalytics.get().recordEvent(EVENT_LOAD_SUCCESS, type, type + "_" + adUnitId);
    }

    /**
     * 上报广告加载日志
     */
    public static void trackLoadRequest(String type, String adUnitId) {
        AiolosAnalytics.get().recordEvent(EVENT_LOAD_REQUEST, type, type + "_" + adUnitId);
    }

    /**
     * 上报广告失败日志
     */
    public static void trackLoadFail(String type, String adUnitId) {
        AiolosAnalytics.get().recordEvent(EVENT_LOAD_FAIL, type, type + "_" + adUnitId);
    }

    /**
     * 上报首次加载日志
     */
    public static void trackFirstLoad(String type, String adUnitId) {
        AiolosAnalytics.get().recordEvent(EVENT_FIRST_LOAD, type, type + "_" + adUnitId);
    }

    /**
     * 上报加载错误
     */
    public static void trackLoadError(String type, String adUnitId, String errorCode) {
        // Unlike the other helpers, the joined label moves to the second argument so that the
        // error code can take the third.
        AiolosAnalytics.get().recordEvent(EVENT_LOAD_ERROR, type + "_" + adUnitId, errorCode);
    }


}
