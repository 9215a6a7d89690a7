/*
 * Exercises OptionViewHelper alone on a blank activity: the test shows its picker dialog, moves
 * the options wheel and submits or cancels, while the listener writes each item it receives into
 * mBank for the assertions to read.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.mireto.telecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bank card screen's bank picker: the bank confirmed in the picker reaches the screen by name.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionViewHelperTest {

    /**
     * Written only by the listener, so it keeps its value when a dialog ends without calling it.
     */
    private String mBank;

    @Test
    public void theConfirmedBankReachesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OptionViewHelper<Object> helper = new OptionViewHelper<Object>(activity);
        helper.setOptionViewSelectChangeListener(new OptionViewHelper.OptionViewSelectChange<String>() {
            @Override
            public void onOptionSelect(int options1, int option2, int options3, String item) {
                mBank = item;
            }
        });
        helper.getPickerView().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.options_picker_options)).setValue(2);
        dialog.findViewById(R.id.options_picker_submit).performClick();
        assertEquals("中国银行", mBank);
        // Submitting also closes the dialog.
        assertFalse(dialog.isShowing());

        // Cancelling leaves the choice as it was.
        helper.getPickerView().show();
        // The latest dialog is fetched again before the second round is used.
        dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.options_picker_options)).setValue(5);
        // Moving to index 5 and then cancelling must not reach the listener.
        dialog.findViewById(R.id.options_picker_cancel).performClick();
        assertEquals("中国银行", mBank);
    }
}
