/*
 * Inflates the parental PIN dialog layout, then attaches a PinFormValidator to its three PIN
 * fields and to a separate save button. The tests check the button's enabled state after each text
 * change, which shows that the validator listens to the fields and rechecks them all on every
 * edit. The last constructor flag says whether a PIN is already defined; when it is, the old-PIN
 * field must be filled too.
 */
package com.talnemex.tv5.lebara.catalog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lebara.lebaraplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The parental PIN dialog (item_choise_pin) as DeviceFragment and DevicesFragment wire it.
 */
@RunWith(RobolectricTestRunner.class)
public class PinFormValidatorTest {
    private Button save;
    private EditText oldPin;
    private EditText newPin;
    private EditText confirm;

    @Before
    public void inflateDialog() {
        // Inflated with a null parent, so the root's layout params are dropped. Only the fields
        // are used.
        final View form = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_choise_pin, null);
        oldPin = (EditText) form.findViewById(R.id.old_pin);
        newPin = (EditText) form.findViewById(R.id.new_pin);
        confirm = (EditText) form.findViewById(R.id.confirm);
        // The save button is not part of the layout. Any Button works, because the validator only
        // toggles its enabled state.
        save = new Button(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newPinNeedsFourDigitsTypedTwice() {
        // The validator is not stored. It keeps working through the listeners it sets on the
        // fields. With all fields empty, save starts out disabled.
        new PinFormValidator(save, oldPin, newPin, confirm, false);
        assertFalse(save.isEnabled());
        // The test rejects, in turn, three digits, a non-digit, and two different PINs. Only four
        // matching digits enable save.
        newPin.setText("123");
        confirm.setText("123");
        assertFalse(save.isEnabled());
        newPin.setText("12a4");
        confirm.setText("12a4");
        assertFalse(save.isEnabled());
        newPin.setText("1234");
        confirm.setText("1235");
        assertFalse(save.isEnabled());
        confirm.setText("1234");
        assertTrue(save.isEnabled());
    }

    @Test
    public void definedPinMustBeGivenFirst() {
        // The new PIN is valid before the validator exists, so save stays disabled only because
        // the old PIN is required.
        newPin.setText("1234");
        confirm.setText("1234");
        new PinFormValidator(save, oldPin, newPin, confirm, true);
        assertFalse(save.isEnabled());
        // The old PIN follows the same four-character rule: three characters keep save disabled.
        oldPin.setText("000");
        assertFalse(save.isEnabled());
        oldPin.setText("0000");
        assertTrue(save.isEnabled());
    }
}
