package com.talnemex.baselib.prefs;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Birthday preference: a date picker dialog that stores the chosen day as milliseconds since the
 * epoch under the preference key. 0 or no value means no birthday yet.
 */
public class PreferencePickerBirthday extends DialogPreference {

    private DatePicker picker;

    public PreferencePickerBirthday(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stored day, or null while none is set.
     */
    public Calendar getBirthday() {
        final long millis = getPersistedLong(0);
        if (millis <= 0) {
            return null;
        }
        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Override
    protected View onCreateDialogView() {
        picker = new DatePicker(getContext());
        final Calendar birthday = getBirthday();
        // Without a stored day the picker opens on 1 January 1990.
        final Calendar shown = birthday != null ? birthday : new GregorianCalendar(1990, Calendar.JANUARY, 1);
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        picker.setMaxDate(System.currentTimeMillis());
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult && picker != null) {
            final long millis = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTimeInMillis();
            if (callChangeListener(millis)) {
                persistLong(millis);
                notifyChanged();
            }
        }
    }
}
