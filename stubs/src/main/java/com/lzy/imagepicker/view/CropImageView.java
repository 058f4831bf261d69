package com.lzy.imagepicker.view;

/**
 * Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves:
 * the crop frame's shapes (the stand-in picker does not crop).
 */
public class CropImageView {

    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
