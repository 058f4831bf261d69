/*
 * Shows a two-level linked OptionsPickerView over an activity. It picks items by calling
 * performItemClick on the WheelViews and checks the indexes the select listener receives when
 * Submit is tapped. Choosing a first-level item swaps in the sub-list at the same index, which the
 * check on wheel2's adapter shows before the second pick.
 */
package com.galdavio.smart.myapplication.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.PickerView.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OptionsPickerViewTest {

    @Test
    public void submitReportsTheIndexesPickedInALinkedTwoLevelPicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> areas = new ArrayList<>(Arrays.asList("all", "north", "south"));
        // There is one sub-list per area, in the same order, because the second level is chosen by
        // the first wheel's index.
        ArrayList<ArrayList<String>> subAreas = new ArrayList<>();
        subAreas.add(new ArrayList<>(Arrays.asList("all")));
        subAreas.add(new ArrayList<>(Arrays.asList("all", "n1", "n2")));
        subAreas.add(new ArrayList<>(Arrays.asList("all", "s1")));
        // Filled by the listener. The third slot is for a level this picker does not have.
        int[] picked = new int[3];

        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        picker.setPicker(areas, subAreas, true);
        picker.setOnoptionsSelectListener((options1, option2, options3) -> {
            picked[0] = options1;
            picked[1] = option2;
            picked[2] = options3;
        });
        picker.show();

        WheelView wheel1 = activity.findViewById(R.id.options1);
        WheelView wheel2 = activity.findViewById(R.id.options2);
        // Picks "north", at index 1.
        wheel1.performItemClick(null, 1, 1);
        // The second level now lists the sub-areas of "north".
        assertEquals("n2", wheel2.getAdapter().getItem(2));
        // Picks "n2", at index 2 of north's list.
        wheel2.performItemClick(null, 2, 2);
        activity.findViewById(R.id.btnSubmit).performClick();

        // The third index stays 0 because there is no third wheel.
        assertArrayEquals(new int[]{1, 2, 0}, picked);
        // Submit also dismisses the picker, so its wheels are no longer in the activity.
        assertNull(activity.findViewById(R.id.options1));
    }
}
