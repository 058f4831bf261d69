/*
 * Turns a ListView into a single-choice column. setItems fills it through an ArrayAdapter of
 * labels and checks the first row. The current item is simply the list's checked position, so
 * getCurrentItem and setCurrentItem both go through the ListView's choice state.
 */
package com.galdavio.smart.myapplication.view.PickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a picker: a scrolling list of items of which one, the current item, is checked.
 * A tap on an item makes it current and reaches the OnItemClickListener.
 */
public class WheelView extends ListView {

    public WheelView(Context context) {
        super(context);
        // Single choice mode is what lets setItemChecked and getCheckedItemPosition track one
        // current row; without it getCheckedItemPosition always returns INVALID_POSITION.
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same as the other constructor, so a column inflated from XML tracks its current row too.
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /**
     * Shows the items, each as its String.valueOf, with the first one current.
     */
    public void setItems(List<?> items) {
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            labels.add(String.valueOf(item));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
        // On an empty list this does nothing, since 0 is not below a count of 0.
        setCurrentItem(0);
    }

    /**
     * The index of the current item, 0 when there are no items.
     */
    public int getCurrentItem() {
        int position = getCheckedItemPosition();
        return position == INVALID_POSITION ? 0 : position;
    }

    public void setCurrentItem(int index) {
        // An index at or past the item count, or a call before setItems, is ignored and leaves the
        // current item as it was.
        if (getAdapter() != null && index < getAdapter().getCount()) {
            setItemChecked(index, true);
            // setSelection scrolls the checked row into view.
            setSelection(index);
        }
    }
}
