/*
 * Opens AddContactActivity from entry 1 of the service tab's "+" menu for merchant01 and runs one
 * editing session. The stored phone and QQ load into the fields. Leaving after a change asks
 * whether to give up saving. Blank contact details are refused. A save with a picked QR picture
 * then reaches the server, whose contact record is read under "M0001". The screen must finish with
 * result 88.
 */
package com.galdavio.smart.myapplication.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.Fragment5;
import com.galdavio.smart.myapplication.fragment.MainTabs;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/** merchant01's contact (phone 4008001234, QQ 12345678), opened from the service tab's "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {
    /**
     * Created inside the test, not in setUp, so tearDown closes whatever the test opened.
     */
    private ActivityController<MainActivity> controller;
    private ActivityController<AddContactActivity> screen;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.close(screen);
        MainScreen.close(controller);
    }

    @Test
    public void savesTheContactWithAnUploadedQrPicture() throws IOException {
        controller = MainScreen.open("merchant01");
        MainActivity main = controller.get();
        View tab = MainTabs.open(main, R.string.service_string, Fragment5.class).getView();
        MainTabs.choose(MainTabs.menu(tab.findViewById(R.id.img_add)), 1);
        screen = Robolectric.buildActivity(AddContactActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AddContactActivity contact = screen.get();
        EditText phone = contact.findViewById(R.id.et_phone);
        // The fields fill from the server after the screen opens, so the test waits for the phone
        // before reading the QQ.
        TestSupport.waitFor(() -> "4008001234".equals(phone.getText().toString()));
        assertEquals("12345678", ((TextView) contact.findViewById(R.id.et_qq)).getText().toString());

        phone.setText("4008005678");
        // Back with an edited phone shows the give-up dialog; its negative button leaves the
        // screen open.
        TestSupport.tap(contact.findViewById(R.id.img_back));
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(contact.getString(R.string.give_up_saving), ((TextView) discard.findViewById(android.R.id.message)).getText().toString());
        discard.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(contact.isFinishing());

        phone.setText("");
        TestSupport.type(contact, R.id.et_qq, "");
        // With both phone and QQ blank, saving only shows the fill-in toast.
        TestSupport.tap(contact.findViewById(R.id.btn_save));
        assertEquals(contact.getString(R.string.please_fill_in_any_contact_information), ShadowToast.getTextOfLatestToast());

        byte[] qr = ImagePicks.pick(contact, R.id.add_img);
        // A phone alone is enough: the QQ stays blank and is stored as an empty string.
        phone.setText("4008005678");
        TestSupport.tap(contact.findViewById(R.id.btn_save));
        TestSupport.waitFor(contact::isFinishing);
        assertEquals(88, shadowOf(contact).getResultCode());
        State.Contact saved = CloudServer.get().state().contacts.get("M0001");
        assertEquals("4008005678", saved.contactPhone);
        assertEquals("", saved.qq);
        // The uploaded QR blob must match the picked bytes exactly.
        assertArrayEquals(qr, ImagePicks.blob(saved.qrCode));
    }
}
