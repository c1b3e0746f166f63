/*
 * Lets the Umeng base class handle the WeChat callback, then re-sends the same intent to a
 * pay-module activity found by reflection and closes itself.
 */
package com.ralbetec.jalnoren.treasure.wxapi;

import android.content.ComponentName;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        // If an installed patch reports it handled this call, the original body is skipped.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "onCreate(Bundle)",
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Forward the WeChat callback intent to the pay module's entry activity, if present
        try {
            Class<?> weChatPayClazz = Class.forName("com.ralbetec.jalnoren.pay.wechat.JalnoRenWXEntryActivity");
            ComponentName cn = new ComponentName(this, weChatPayClazz);
            startActivity(getIntent().setComponent(cn));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when forwarding fails, so this screen never stays open.
        finish();
    }
}
