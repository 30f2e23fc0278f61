package com.talnemex.tv5.lebara.catalog;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talnemex.tv5.utils.SimpleTextWatcher;

/**
 * Watches the fields of a parental PIN form and enables its button only while the form holds a
 * valid PIN: four digits, the same again in the confirmation, and, when asked for, a four-digit old
 * PIN.
 */
public class PinFormValidator extends SimpleTextWatcher {
    private final View button;
    private final EditText oldPin;
    private final EditText newPin;
    private final EditText confirm;
    private final boolean oldPinRequired;

    public PinFormValidator(View button, EditText oldPin, EditText newPin, EditText confirm, boolean oldPinRequired) {
        this.button = button;
        this.oldPin = oldPin;
        this.newPin = newPin;
        this.confirm = confirm;
        this.oldPinRequired = oldPinRequired;
        oldPin.addTextChangedListener(this);
        newPin.addTextChangedListener(this);
        confirm.addTextChangedListener(this);
        afterTextChanged(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setEnabled(isValid());
    }

    public boolean isValid() {
        return isPin(newPin.getText()) && TextUtils.equals(newPin.getText(), confirm.getText())
                && (!oldPinRequired || isPin(oldPin.getText()));
    }

    static boolean isPin(CharSequence text) {
        return text != null && text.length() == 4 && TextUtils.isDigitsOnly(text);
    }
}
