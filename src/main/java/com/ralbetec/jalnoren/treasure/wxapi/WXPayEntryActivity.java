/*
 * Takes the WeChat pay result, re-sends the same intent with only its target replaced to a
 * pay-module activity found by reflection, then closes itself.
 */
package com.ralbetec.jalnoren.treasure.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WXPayEntryActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "onCreate(Bundle)",
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Forward the WeChat pay result intent to the pay module's entry activity, if present
        try {
            // Loading by name means no compile-time dependency; a missing class is caught and
            // logged, and only the forwarding is skipped.
            Class<?> weChatPayClazz = Class.forName("com.ralbetec.jalnoren.pay.wechat.JalnoRenWXPayEntryActivity");
            ComponentName cn = new ComponentName(this, weChatPayClazz);
            // setComponent changes the received intent itself, so its extras carry over.
            startActivity(getIntent().setComponent(cn));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
