/*
 * Checks that both WeChat entry activities pass WeChat's intent on to the matching pay-module
 * activity and finish, and that a hot-fix redirect claiming onCreate(Bundle) replaces that
 * behaviour.
 */
package com.ralbetec.jalnoren.treasure.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.pay.wechat.JalnoRenWXEntryActivity;
import com.ralbetec.jalnoren.pay.wechat.JalnoRenWXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {
    private static final Intent FROM_WECHAT = new Intent().putExtra("_wxapi_baseresp_errcode", -2);

    @After
    public void tearDown() {
        // The redirect fields are static; one left set would take over onCreate in later tests.
        WXEntryActivity.changeQuickRedirect = null;
        WXPayEntryActivity.changeQuickRedirect = null;
    }

    private static Activity startFromWeChat(Class<? extends Activity> entry) {
        // Each start copies the shared intent, so one activity can never alter the intent the next
        // one gets.
        return Robolectric.buildActivity(entry, new Intent(FROM_WECHAT)).create().get();
    }

    private static void assertForwards(Class<? extends Activity> entry, Class<?> target) {
        Activity activity = startFromWeChat(entry);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), sent.getComponent().getClassName());
        // The value -2 differs from getIntExtra's default of 0, so the check shows the extra was
        // forwarded.
        assertEquals(-2, sent.getIntExtra("_wxapi_baseresp_errcode", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryForwardsToThePayModuleAndFinishes() {
        assertForwards(WXEntryActivity.class, JalnoRenWXEntryActivity.class);
    }

    @Test
    public void payEntryForwardsToThePayModuleAndFinishes() {
        assertForwards(WXPayEntryActivity.class, JalnoRenWXPayEntryActivity.class);
    }

    @Test
    public void aRedirectThatHandlesOnCreateTakesItOver() {
        // Claims only onCreate(Bundle), and its dispatch does nothing; the test expects the
        // activity then to neither forward nor finish.
        ChangeQuickRedirect redirect = new ChangeQuickRedirect() {
            public boolean handles(String methodSignature, Object[] args) {
                return "onCreate(Bundle)".equals(methodSignature);
            }

            public Object dispatch(String methodSignature, Object target, Object[] args) {
                return null;
            }
        };
        WXEntryActivity.changeQuickRedirect = redirect;
        WXPayEntryActivity.changeQuickRedirect = redirect;
        for (Class<? extends Activity> entry : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            Activity activity = startFromWeChat(entry);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }
}
