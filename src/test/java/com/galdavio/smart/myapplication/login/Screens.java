/*
 * Builds the activities a login test uses and runs the main looper after each build, click and
 * dialog press, so posted work and toasts land before the test asserts. Every controller made by
 * build is kept in built, and closeAll unregisters each activity from EventBus and closes it
 * through TestSupport, so a test must call closeAll when it ends. weChatAnswers feeds a successful
 * authorisation result into WXEntryActivity and checks it finishes.
 */
package com.galdavio.smart.myapplication.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The screens a login test builds (after TestSupport.server()), closed (and taken off EventBus) by closeAll; clicks idle the main looper. */
final class Screens {
    /**
     * In build order; closeAll walks every entry.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        idle();
        return c.get();
    }

    void closeAll() {
        for (ActivityController<?> c : built) {
            EventBus.getDefault().unregister(c.get());
            TestSupport.close(c);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the toast it showed at once, or null. */
    static String click(Activity a, int id) {
        // Reset first so a toast left by an earlier step is not returned; null then means the
        // click showed none.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * An intent with no component set would throw here, so it suits only explicit intents.
     */
    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** WeChat's answer to the app's authorisation request, through the app's WXEntryActivity. */
    static void weChatAnswers(String code) {
        // A success result carrying the given code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // Created but not resumed; onResp is called directly, the activity must finish itself, and
        // it is destroyed here.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).create();
        entry.get().onResp(resp);
        assertTrue(entry.get().isFinishing());
        entry.destroy();
    }
}
