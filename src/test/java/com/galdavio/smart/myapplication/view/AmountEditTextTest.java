/*
 * Feeds edits straight into the Editable of AmountEditText and checks that any change leaving
 * something other than an amount with at most two decimals is dropped. After a dropped change the
 * text stays as it was.
 */
package com.galdavio.smart.myapplication.view;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountEditTextTest {

    @Test
    public void acceptsAtMostTwoDecimalsAndNothingButAnAmount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AmountEditText price = new AmountEditText(activity);

        price.setText("12.3");
        price.append("4");
        assertEquals("12.34", price.getText().toString());
        // A third decimal is refused: 12.345 would break the two-decimal limit.
        price.append("5");
        assertEquals("12.34", price.getText().toString());
        // A second point at index 2 would give 12..34, so it is dropped.
        price.getText().insert(2, ".");
        assertEquals("12.34", price.getText().toString());
        // A digit before the point is allowed, so 12.34 becomes 129.34.
        price.getText().insert(2, "9");
        assertEquals("129.34", price.getText().toString());
    }
}
