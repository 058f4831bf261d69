/*
 * Drives the More tab of the main screen under Robolectric, against the test cloud server that
 * TestSupport provides. Each test logs in through open(), reaches Fragment4 with MainTabs, taps
 * rows and then checks the started intent, dialog, toast, stored preferences or server record.
 * entries() and names() turn the fragment's list and a run of string ids into label lists, so a
 * menu is compared entry by entry and in order. opened() consumes one queued started activity, so
 * every tap that starts a screen is followed by exactly one read.
 */
package com.galdavio.smart.myapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.galdavio.smart.myapplication.FileManagementActivity;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.SelectUserActivity;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.language.LanguageActivity;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.login.PolicyPageActivity;
import com.galdavio.smart.myapplication.user.IncrementActivity;
import com.galdavio.smart.myapplication.user.MeActivity;
import com.galdavio.smart.myapplication.user.SubAccountManagementeActivity;
import com.galdavio.smart.myapplication.user.UpdatePswActivity;
import com.galdavio.smart.myapplication.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.CloudServer;

/** The More tab (Fragment4) of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class Fragment4Test {
    /**
     * Kept because tests change the server's state directly, such as the latest version and a
     * user's record.
     */
    private CloudServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Fragment4 more;

    @Before
    public void setUp() {
        // Fetched before any login, so each test starts from the server's seeded accounts.
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // open() also closes the earlier screen, so switching accounts inside a test leaves only
        // the last MainActivity for this to close.
        MainScreen.close(controller);
    }

    private void open(String account) {
        // Closing first means each login in a multi-account test builds a new MainActivity, and
        // main and more always point at the newest one.
        MainScreen.close(controller);
        controller = MainScreen.open(account);
        main = controller.get();
        more = MainTabs.open(main, R.string.more, Fragment4.class);
    }

    /**
     * Reads the labels from the fragment's own list rather than from the rendered rows, so it
     * shows exactly which entries the fragment chose for the account.
     */
    private List<String> entries() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < more.list.size(); i++) {
            names.add(more.list.get(i).getContent());
        }
        return names;
    }

    /**
     * Keeps the order of the ids, so assertEquals against entries() also checks the menu order.
     */
    private List<String> names(int... labels) {
        List<String> names = new ArrayList<>();
        for (int label : labels) {
            names.add(main.getString(label));
        }
        return names;
    }

    private String opened() {
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // following start; if nothing was started, the null result fails on getComponent.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuFollowsThePermissionAndEachEntryOpensItsScreen() {
        open("customer01");
        // customer01 gets all twelve rows, including sub-account distribution, payment and unbind,
        // which the sub account below lacks.
        assertEquals(names(R.string.personal_information, R.string.sub_account_distribution, R.string.payment_service,
                R.string.file_management, R.string.change_password, R.string.title_language_setting, R.string.help,
                R.string.check_update, R.string.about, R.string.close_account, R.string.unbind_wx,
                R.string.title_policy), entries());
        MainTabs.tapMoreRow(more, R.string.personal_information);
        assertEquals(MeActivity.class.getName(), opened());
        MainTabs.tapMoreRow(more, R.string.sub_account_distribution);
        assertEquals(SubAccountManagementeActivity.class.getName(), opened());
        MainTabs.tapMoreRow(more, R.string.payment_service);
        assertEquals(IncrementActivity.class.getName(), opened());
        MainTabs.tapMoreRow(more, R.string.file_management);
        assertEquals(FileManagementActivity.class.getName(), opened());
        MainTabs.tapMoreRow(more, R.string.change_password);
        assertEquals(UpdatePswActivity.class.getName(), opened());
        MainTabs.tapMoreRow(more, R.string.title_language_setting);
        assertEquals(LanguageActivity.class.getName(), opened());
        MainTabs.tapMoreRow(more, R.string.title_policy);
        assertEquals(PolicyPageActivity.class.getName(), opened());
        MainTabs.tapMoreRow(more, R.string.close_account);
        // Started from MainActivity, whose BaseActivity logs out on the result 111 of request 1111.
        assertEquals(1111, shadowOf(main).getNextStartedActivityForResult().requestCode);

        open("sub00001");
        // The sub account gets nine rows: the same list without sub-account distribution, payment
        // service and unbind.
        assertEquals(names(R.string.personal_information, R.string.file_management, R.string.change_password,
                R.string.title_language_setting, R.string.help, R.string.check_update, R.string.about,
                R.string.close_account, R.string.title_policy), entries());

        open("admin001");
        // For admin001 the select-user entry sits at index 1, right behind the first row.
        assertEquals(main.getString(R.string.select_user), entries().get(1));
        MainTabs.tapMoreRow(more, R.string.select_user);
        assertEquals(SelectUserActivity.class.getName(), opened());
    }

    @Test
    public void helpOpensTheHelpPageAndAboutShowsTheVersion() {
        open("customer01");
        MainTabs.tapMoreRow(more, R.string.help);
        // Chinese is the default language.
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help page is a WebViewActivity that takes its address and title from the "WebLinks"
        // and "Title" extras.
        assertEquals(Config.WEB_HELP_URL, help.getStringExtra("WebLinks"));
        assertEquals(main.getString(R.string.help), help.getStringExtra("Title"));

        MainTabs.tapMoreRow(more, R.string.about);
        Dialog about = ShadowDialog.getLatestDialog();
        // The message starts with a newline and ends with a fixed version text, so this line has
        // to change whenever the app's version does.
        assertEquals("\n" + main.getString(R.string.version) + ": V 2.9.0",
                ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        // The positive button dismisses the about dialog.
        assertFalse(about.isShowing());
    }

    /** The download itself is in CheckVersionTest. */
    @Test
    public void checkUpdateSaysLatestOrOffersTheNewVersionAndStartsItsDownload() {
        open("customer01");
        // With no newer version on the server, the check ends in the latest-version toast.
        server.state().latestVersion = null;
        MainTabs.tapMoreRow(more, R.string.check_update);
        String latest = main.getString(R.string.tips_latest_app);
        TestSupport.waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));

        // Once the server offers 3.0.0, the check shows a toast, writes the static download
        // address built from the server's port, and opens the offer dialog.
        server.state().latestVersion = "3.0.0";
        MainTabs.tapMoreRow(more, R.string.check_update);
        TestSupport.waitFor(() -> "Version 3.0.0 is available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://127.0.0.1:" + server.port() + "/app/iot-3.0.0.apk", Config.GET_DOWNLOAD_URL);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.version_updated),
                ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());

        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the offer replaces it with a ProgressDialog as the download begins.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The dialog is closed again when the short download ends (see CheckVersionTest).
        assertEquals(main.getString(R.string.update_progress), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Lets the download thread finish before the test ends.
        assertNotNull(TestSupport.nextStarted(main));
    }

    @Test
    public void unbindWeChatAfterConfirmingClearsTheBindingAndTheEntry() {
        open("customer01");
        MainTabs.tapMoreRow(more, R.string.unbind_wx);
        // The negative button cancels, so the server's union id is left as it was.
        TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("wxu_customer01", server.user("customer01").unionId);

        MainTabs.tapMoreRow(more, R.string.unbind_wx);
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> "WeChat account unbound".equals(ShadowToast.getTextOfLatestToast()));
        // After confirming, the server's union id, the stored "unionId" preference and the menu
        // entry are all cleared.
        assertEquals("", server.user("customer01").unionId);
        assertFalse(entries().contains(main.getString(R.string.unbind_wx)));
        assertEquals("", main.getSharedPreferences("things", Context.MODE_PRIVATE).getString("unionId", null));
    }

    @Test
    public void logOutEndsTheSessionClearsTheSavedLoginAndOpensLogin() {
        open("customer01");
        // The device list's reply is in first, or it would fill the list again after the logout.
        TestSupport.waitFor(() -> !MyDeviceFragment.deviceList.isEmpty());
        // The logout button is in the fragment's own layout, not in the list rows.
        more.getView().findViewById(R.id.btn_out_longin).performClick();
        Intent next = TestSupport.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        // Logout removes the server's access token, stores an empty password and empties the
        // static device list.
        assertNull(server.user("customer01").accessToken);
        assertEquals("", main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("PASSWORD", null));
        assertTrue(MyDeviceFragment.deviceList.isEmpty());
    }
}
