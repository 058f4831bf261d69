package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves:
 * one picked image.
 */
public class ImageItem implements Serializable {

    /** A readable file holding the image. */
    public String path;
}
