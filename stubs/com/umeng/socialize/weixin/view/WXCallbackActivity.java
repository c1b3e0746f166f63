package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the share and sign-in SDK's WeChat callback activity (a sign-in service, not
 * rebuilt here): a plain Activity.
 */
public class WXCallbackActivity extends Activity {
}
