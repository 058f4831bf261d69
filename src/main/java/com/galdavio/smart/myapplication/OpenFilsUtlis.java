/*
 * Opens a file in whichever app can view it: ShareFlieUtils supplies a content Uri, the MIME type
 * is looked up from the name's extension, and an ACTION_VIEW intent carries both.
 */
package com.galdavio.smart.myapplication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class OpenFilsUtlis {

    /**
     * Opens the file with the app that handles its type, guessed from the extension, through the
     * app's FileProvider. A missing file is ignored.
     */
    public static void openFile(Context context, File file) {
        Uri uri = ShareFlieUtils.getFileUri(context, file, false);
        if (uri == null) {
            return;
        }
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is taken; "Report.PDF" becomes
        // "pdf" before the lookup.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
