/*
 * The constructor inflates the layouts and wires the buttons and the linkage once; setPicker then
 * fills the wheels and can be called again to replace the data. show and dismiss only attach the
 * root view to the activity's content view and detach it, so picks and data persist between
 * openings. The wheels' own position state is read with getCurrentItem whenever a level is
 * refilled or Submit is pressed.
 */
package com.galdavio.smart.myapplication.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdavio.smart.myapplication.databinding.IncludePickerviewTopbarBinding;
import com.galdavio.smart.myapplication.databinding.LayoutBasepickerviewBinding;
import com.galdavio.smart.myapplication.databinding.PickerviewOptionsBinding;

import java.util.ArrayList;

/**
 * A picker of one, two or three linked levels that opens at the bottom of the activity's
 * content over a dimmed background. Submit reports the indexes picked in each level (0 for the
 * levels not in use) and closes; Cancel or a tap on the background closes it. With linkage, the
 * second level shows the list belonging to the first level's pick, and the third level the one
 * belonging to the first two.
 */
public class OptionsPickerView<T> {
    /**
     * The context passed in must be an Activity, or the constructor's cast throws
     * ClassCastException.
     */
    private final Activity activity;
    private final LayoutBasepickerviewBinding base;
    private final PickerviewOptionsBinding options;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        activity = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        base = LayoutBasepickerviewBinding.inflate(inflater);
        // attachToParent is true, so the options layout sits inside contentContainer from the
        // start.
        options = PickerviewOptionsBinding.inflate(inflater, base.contentContainer, true);
        // pickerview_options includes the top bar, without an id, as its first child.
        IncludePickerviewTopbarBinding topbar = IncludePickerviewTopbarBinding.bind(options.getRoot().getChildAt(0));

        // The outermost container is the dimmed background; tapping it closes the picker without
        // reporting.
        base.outmostContainer.setOnClickListener(v -> dismiss());
        // Taps inside the picker must not reach the background.
        base.contentContainer.setClickable(true);
        topbar.btnCancel.setOnClickListener(v -> dismiss());
        topbar.btnSubmit.setOnClickListener(v -> {
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(options.options1.getCurrentItem(),
                        options.options2.getCurrentItem(), options.options3.getCurrentItem());
            }
            dismiss();
        });
        // With linkage, a click on the first level refills the second and third levels for the new
        // pick.
        options.options1.setOnItemClickListener((parent, view, position, id) -> {
            if (linkage) {
                showLevel2();
            }
        });
        options.options2.setOnItemClickListener((parent, view, position, id) -> {
            if (linkage) {
                showLevel3();
            }
        });
    }

    /**
     * One level: the second and third wheels are hidden and linkage is off.
     */
    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        options.options1.setItems(options1Items);
        // A level given as null is hidden and never filled.
        options.options2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        options.options3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // Fills the lower levels to match the current first-level pick.
        showLevel2();
    }

    /**
     * Fills the second level with the list of the first level's pick (the first list without
     * linkage), then the third.
     */
    private void showLevel2() {
        if (options2Items == null) {
            return;
        }
        // Without linkage the second level always shows options2Items.get(0), whatever is picked
        // above it.
        int index1 = linkage ? options.options1.getCurrentItem() : 0;
        // A first-level index with no list gives an empty second level instead of throwing.
        options.options2.setItems(index1 < options2Items.size() ? options2Items.get(index1) : new ArrayList<T>());
        showLevel3();
    }

    private void showLevel3() {
        if (options3Items == null) {
            return;
        }
        int index1 = linkage ? options.options1.getCurrentItem() : 0;
        int index2 = linkage ? options.options2.getCurrentItem() : 0;
        ArrayList<T> items = new ArrayList<>();
        // Missing lists at either index leave the third level empty: with 3 first-level entries
        // but only 2 lists, pick 2 shows nothing.
        if (index1 < options3Items.size() && index2 < options3Items.get(index1).size()) {
            items = options3Items.get(index1).get(index2);
        }
        options.options3.setItems(items);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Opens the picker; a second call while it is open does nothing.
     */
    public void show() {
        // A parent means the picker is already open.
        if (base.getRoot().getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Added as the last child of the content view, so it is drawn over the activity's
            // views.
            content.addView(base.getRoot());
        }
    }

    private void dismiss() {
        // Only detaches the view, so a later show brings the same picker back with its picks kept.
        ViewGroup parent = (ViewGroup) base.getRoot().getParent();
        if (parent != null) {
            parent.removeView(base.getRoot());
        }
    }

    public interface OnOptionsSelectListener {
        /**
         * Receives the current item of the first, second and third wheel, in that order.
         */
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
