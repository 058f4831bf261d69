/*
 * Simulates a user choosing a picture. pick writes known PNG bytes to the screen's cache, clicks
 * the picture view and builds the ImageGridActivity that click started. It answers that picker's
 * request to the system with the file's Uri and relays the picker's own result back to the screen.
 * blob then reads what the server stored, so a test can compare it with the bytes pick returned.
 */
package com.galdavio.smart.myapplication.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.server.CloudServer;

/** Test support: picks a picture through the ImagePicker stand-in, as a tap on a screen's picture does, and reads the uploaded one back. */
final class ImagePicks {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private ImagePicks() {
    }

    /** Taps the picture view, picks a PNG file in the system picker and hands the result back; returns the PNG. */
    static byte[] pick(Activity screen, int pictureId) throws IOException {
        // The decoded bytes are written to the file the picker receives and are also returned, so
        // the caller holds exactly what should be uploaded.
        byte[] png = Base64.getDecoder().decode(PNG);
        File file = new File(screen.getCacheDir(), "picked.png");
        Files.write(file.toPath(), png);
        ShadowLooper.idleMainLooper();
        screen.findViewById(pictureId).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        // Two hops, as Android would deliver them: the picker's system request gets RESULT_OK with
        // the file Uri, then whatever result code and data the picker set are passed to the screen
        // under the screen's original request.
        shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return png;
    }

    /** The bytes the stand-in serves at this address (an uploaded picture). */
    static byte[] blob(String url) {
        // The key is everything after "/uploads/", which is 9 characters long; for example,
        // ".../uploads/a.png" looks up "a.png" in the server's blob map.
        return CloudServer.get().state().blobs.get(url.substring(url.indexOf("/uploads/") + 9)).bytes;
    }
}
