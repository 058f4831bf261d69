/*
 * Implements the image picker's ImageLoader with Picasso: each call builds a fresh request from a
 * local file path and loads the decoded image into the given ImageView, resizing it only when the
 * caller passes a positive size.
 */
package com.galdavio.smart.myapplication.view;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The image picker's loader: shows local image files through Picasso.
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // A width or height of 0 or below means no size was given, so the file loads at full size.
        // Otherwise it is scaled to fit inside width×height with its aspect ratio kept: for
        // example, 4000×3000 into 200×200 gives 200×150.
        if (width > 0 && height > 0) {
            Picasso.with(activity).load(new File(path)).resize(width, height).centerInside().into(imageView);
        } else {
            Picasso.with(activity).load(new File(path)).into(imageView);
        }
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // The preview ignores width and height and always loads the whole file.
        Picasso.with(activity).load(new File(path)).into(imageView);
    }

    /**
     * Picasso 2.5.2 offers no call that empties its whole memory cache, so nothing is cleared.
     */
    @Override
    public void clearMemoryCache() {
    }
}
