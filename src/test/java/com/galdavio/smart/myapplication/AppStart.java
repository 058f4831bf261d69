/*
 * Drives the app from the outside as a demonstration rather than a check. It finds the launcher
 * activity through the package manager instead of naming it, so it follows whatever the manifest
 * declares. After the privacy dialog and a login typed into that screen, it replays the intent the
 * login started into a MainActivity and prints what that screen shows. It asserts nothing and
 * fails only if a step throws.
 */
package com.galdavio.smart.myapplication;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its host does (not a test; run by name: mvn -B -ntp test -Dtest=AppStart): the
 * cloud server stand-in, the manifest's launcher screen, a login as a user does it with the account
 * in the system property app.account (password 123456), then the main screen the login starts,
 * whose title, tabs and device rows it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // Resolved at run time, so this keeps working if the manifest's launcher changes;
        // getLaunchIntentForPackage returns null when the manifest declares no launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name and narrowed with asSubclass, which throws
        // ClassCastException if the launcher is not an Activity.
        Activity login = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // The first start asks to agree to the privacy policy.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The account defaults to customer01 when app.account is not set.
        TestSupport.type(login, R.id.et_name, System.getProperty("app.account", "customer01"));
        TestSupport.type(login, R.id.et_psw, "123456");
        TestSupport.tap(login.findViewById(R.id.btn_longin));
        // Robolectric only records started activities, so the intent the login recorded is built
        // and set up here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted(login)).setup().get();
        RecyclerView devices = main.findViewById(R.id.recycler_view);
        // Printing waits for at least one device row so the output reflects loaded data rather
        // than an empty list.
        TestSupport.waitFor(() -> Rows.count(devices) > 0);
        System.out.println("title: " + ((TextView) main.findViewById(R.id.tv_title_name)).getText());
        ViewGroup tabs = main.findViewById(R.id.bottom_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab is expected to be a ViewGroup whose second child is its label TextView; any
            // other tab layout fails here with a cast or null error.
            System.out.println("tab: " + ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText());
        }
        for (int i = 0; i < Rows.count(devices); i++) {
            View row = Rows.row(devices, i);
            System.out.println("device: " + Rows.text(row, R.id.tv_name) + " | " + Rows.text(row, R.id.tv_sn)
                    + " | " + Rows.text(row, R.id.tv_status));
        }
    }
}
