/*
 * Tests the two entry screens the WeChat SDK calls back into: a sign-in response reaches the
 * already-open login screen, which goes on to the main screen, while a cancelled one sends no
 * broadcast; pay responses become a toast chosen by the error code. setUp starts the test server
 * and stores a push id before any screen opens.
 */
package com.galdavio.smart.myapplication.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The WeChat SDK's callbacks reach the login screen (sign-in code) and the user (pay result). */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The push channel has an id from an earlier start, so the login screen does not wait for one.
        UserManage.getInstance().savePushData(app, "install-1");
    }

    @Test
    public void signInCodeLogsInThroughTheLoginScreenAndACancelSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Each response goes to a freshly built entry screen, as the SDK would start a new one per
        // callback.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(cancel);
        // A cancel must leave the login screen untouched: no broadcast of any kind is sent.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The test uses the account name as the sign-in code.
        resp.code = "customer01";
        entry.onResp(resp);
        Intent main = TestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void payResultIsToldToTheUser() {
        // Each row pairs an SDK error code with the message it must show; ERR_COMM is the failure
        // row.
        int[][] cases = {{BaseResp.ErrCode.ERR_OK, R.string.pay_success},
                {BaseResp.ErrCode.ERR_USER_CANCEL, R.string.pay_cancel},
                {BaseResp.ErrCode.ERR_COMM, R.string.pay_failed}};
        for (int[] c : cases) {
            // A new screen per case, so one case's state cannot carry into the next.
            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = c[0];
            pay.onResp(resp);
            // The toast is shown through the main looper, so it is idled before the latest toast
            // is read.
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(c[1]), ShadowToast.getTextOfLatestToast());
        }
    }
}
