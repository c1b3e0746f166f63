package com.ralbetec.jalnoren.pay.wechat;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the pay module's WeChat activity (a billing service, not rebuilt here): it takes
 * the forwarded intent and finishes.
 */
public class JalnoRenWXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
