/*
 * Covers LoginActivity: the first-run privacy dialog, the input checks before a password login,
 * automatic login with a saved password or WeChat account, the WeChat flow, and registering from a
 * fresh install. It also covers the language switch and its server call, and the links to
 * registration, forgotten password and the policy page. Each test builds screens through Screens,
 * which tearDown closes. Activities started from a screen are read with TestSupport.nextStarted or
 * the shadow's getNextStartedActivity and then built explicitly.
 */
package com.galdavio.smart.myapplication.login;

import static com.galdavio.smart.myapplication.login.Screens.className;
import static com.galdavio.smart.myapplication.login.Screens.click;
import static com.galdavio.smart.myapplication.login.Screens.press;
import static com.galdavio.smart.myapplication.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.okhttp.OkHttpClientManager;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.Buffer;

import standin.server.CloudServer;

/** The login screen, its automatic logins, its links and the policy page. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private CloudServer server;
    private MyApp app;
    private Screens screens;

    @Before
    public void setUp() {
        server = TestSupport.server();
        screens = new Screens();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Closes every activity Screens built, including ones a failing test left open.
        screens.closeAll();
    }

    @Test
    public void firstRunPrivacyDialogAgreeLinkAndDisagree() {
        LoginActivity login = screens.build(LoginActivity.class, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the message text in the privacy dialog opens the policy page; the positive
        // button ticks the policy box.
        dialog.findViewById(R.id.msg).performClick();
        assertEquals(PolicyPageActivity.class.getName(), className(shadowOf(login).getNextStartedActivity()));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(((CheckBox) login.findViewById(R.id.cb_policy)).isChecked());

        LoginActivity other = screens.build(LoginActivity.class, null);
        // A second login screen shows the dialog again; declining shows disagree_exit.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(other.getString(R.string.disagree_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
        // Declining does not finish the screen at once; advancing the main looper's clock by 1000
        // ms runs the delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(other.isFinishing());
    }

    @Test
    public void passwordLoginChecksInputsThenOpensMainWithTheUsersTabs() {
        LoginActivity login = screens.build(LoginActivity.class, null);
        // The checks run in order: account, then password, then policy. Each refusal is the text
        // that click returns.
        assertEquals(login.getString(R.string.please_enter_your_account), click(login, R.id.btn_longin));
        type(login, R.id.et_name, "customer01");
        assertEquals(login.getString(R.string.please_enter_your_psw), click(login, R.id.btn_longin));
        type(login, R.id.et_psw, "123456");
        assertEquals(login.getString(R.string.needAreePolicy), click(login, R.id.btn_longin));
        // A login refused for the policy does not store the agreement; the successful one below
        // sets pp to true.
        assertFalse(app.getSharedPreferences("things", 0).getBoolean("pp", true));

        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_longin).performClick();
        Intent main = TestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), className(main));
        assertTrue(app.getSharedPreferences("things", 0).getBoolean("pp", false));
        // getUserInfo returns true once the login has saved the account.
        assertTrue(UserManage.getInstance().getUserInfo(app));
        assertEquals("customer01", UserManage.getInstance().name);
        ViewGroup tabs = screens.build(MainActivity.class, main).findViewById(R.id.bottom_bar);
        // customer01's main screen has five bottom tabs.
        assertEquals(5, tabs.getChildCount());
    }

    @Test
    public void autoLoginWithTheSavedAccountOnceThePushIdArrives() {
        // A saved account and a stored agreement make this a returning user.
        UserManage.getInstance().saveUserInfo(app, "customer01", "123456");
        app.getSharedPreferences("things", 0).edit().putBoolean("pp", true).commit();
        LoginActivity login = screens.build(LoginActivity.class, null);
        // The automatic login goes ahead only after app.init(). The push id it provides is then
        // sent as customer01's deviceToken.
        app.init();
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(login)));
        String pushId = UserManage.getInstance().getPushData(app);
        assertFalse(pushId.isEmpty());
        assertEquals(pushId, server.user("customer01").deviceToken);
    }

    /** Registering on a fresh install (no push id yet): the login that Register starts is the only one. */
    @Test
    public void registerOnAFreshInstallOpensMainOnce() {
        LoginActivity login = screens.build(LoginActivity.class, null);
        // Accepts the privacy dialog so this login screen is in the agreed state before
        // registering.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        RegisterActivity register = screens.build(RegisterActivity.class, null);
        ((CheckBox) register.findViewById(R.id.cb_policy)).setChecked(true);
        type(register, R.id.et_user, "newuser01");
        type(register, R.id.et_phone, "13912345678");
        click(register, R.id.btn_code);
        TestSupport.waitFor(() -> server.lastCode("13912345678", "1") != null);
        type(register, R.id.et_code, server.lastCode("13912345678", "1"));
        type(register, R.id.et_psw, "secret1");
        type(register, R.id.et_paw2, "secret1");
        click(register, R.id.btn_longin);
        // The MainActivity intent is read from the login screen, not from RegisterActivity.
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(login)));
        // After letting delayed work run, every intent still queued on the login screen is
        // drained. None may be a second MainActivity.
        TestSupport.settle(1000);
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), className(next));
        }
    }

    @Test
    public void weChatLoginWithoutTheAppThenWithTheCodeWeChatSendsBack() {
        LoginActivity login = screens.build(LoginActivity.class, null);
        // The WeChat icon is refused until the policy is accepted.
        assertEquals(login.getString(R.string.needAreePolicy), click(login, R.id.wechat));
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        // With no WeChat app present, tapping the WeChat text shows this toast instead of starting
        // a login.
        assertEquals("请安装微信", click(login, R.id.tvWechat));

        Screens.weChatAnswers("customer01");
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(login)));
        SharedPreferences things = app.getSharedPreferences("things", 0);
        // WeChat logins store LoginType 1 with the unionId and openId, which the next start
        // reuses.
        assertEquals(1, things.getInt("LoginType", 0));
        assertEquals("wxu_customer01", things.getString("unionId", ""));
        assertEquals("wxo_customer01", things.getString("openId", ""));

        // The next start logs in with the stored WeChat account once the push id arrives
        LoginActivity next = screens.build(LoginActivity.class, null);
        // Calling onCreate again supplies the push id that the stored WeChat login waits for.
        app.onCreate();
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(next)));
        assertEquals(UserManage.getInstance().getPushData(app), server.user("customer01").deviceToken);
    }

    @Test
    public void languageChangeAsksFirstThenRestartsInTheOtherLanguage() {
        LoginActivity login = screens.build(LoginActivity.class, null);
        click(login, R.id.r_english);
        // Declining the confirmation puts the radio buttons back to Chinese.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(((RadioButton) login.findViewById(R.id.r_chinese)).isChecked());
        assertFalse(((RadioButton) login.findViewById(R.id.r_english)).isChecked());

        click(login, R.id.r_english);
        // Confirming restarts LoginActivity, which comes up in English with r_english checked.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent restart = TestSupport.nextStarted(login);
        assertEquals(LoginActivity.class.getName(), className(restart));
        assertTrue(login.isFinishing());
        LoginActivity restarted = screens.build(LoginActivity.class, restart);
        assertEquals("Log in", ((TextView) restarted.findViewById(R.id.btn_longin)).getText().toString());
        assertTrue(((RadioButton) restarted.findViewById(R.id.r_english)).isChecked());
    }

    /** The server is told the language the user confirmed (2 = English), by this screen and by its older copy. */
    @Test
    public void languageChangeSendsTheChosenLanguage() throws Exception {
        // The interceptor runs on OkHttp's thread while the test thread polls the size, so the
        // list must be thread-safe.
        List<String> sent = new CopyOnWriteArrayList<>();
        Interceptor spy = chain -> {
            // Only updateLanguage bodies are copied, and every request is passed on unchanged.
            if (chain.request().urlString().endsWith("/user/updateLanguage")) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                sent.add(body.readUtf8());
            }
            return chain.proceed(chain.request());
        };
        // The interceptor is added to the private client of the OkHttpClientManager singleton. The
        // finally block removes it because that client outlives this test.
        Field field = OkHttpClientManager.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OkHttpClientManager.getInstance());
        client.interceptors().add(spy);
        try {
            LoginActivity login = screens.build(LoginActivity.class, null);
            click(login, R.id.r_english);
            press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            TestSupport.waitFor(() -> sent.size() == 1);

            // Resets the app to Chinese so that picking English on LoginActivityBK is again a
            // change.
            ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH);
            Activity older = screens.build(LoginActivityBK.class, null);
            click(older, R.id.r_english);
            TestSupport.press(DialogInterface.BUTTON_POSITIVE);
            TestSupport.waitFor(() -> sent.size() == 2);
        } finally {
            client.interceptors().remove(spy);
        }
        // Each recorded body must carry language 2; the body text is the assertion message when
        // one fails.
        for (String body : sent) {
            assertEquals(body, 2, JsonParser.parseString(body).getAsJsonObject().get("language").getAsInt());
        }
    }

    @Test
    public void linksOpenRegisterForgottenPasswordAndThePolicyPage() {
        LoginActivity login = screens.build(LoginActivity.class, null);
        // The register and forgotten-password links start their screens; the policy text starts
        // PolicyPageActivity.
        click(login, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), className(shadowOf(login).getNextStartedActivity()));
        click(login, R.id.tv_forget_paw);
        assertEquals(ForgetPawActivity.class.getName(), className(shadowOf(login).getNextStartedActivity()));
        click(login, R.id.tv_policy_cb_content);
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(PolicyPageActivity.class.getName(), className(policy));

        PolicyPageActivity page = screens.build(PolicyPageActivity.class, policy);
        assertEquals(page.getString(R.string.title_policy),
                ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_page)).getLastLoadedUrl().startsWith("http://policy.example/"));
        // The back image finishes the policy page.
        click(page, R.id.img_back);
        assertTrue(page.isFinishing());
    }
}
