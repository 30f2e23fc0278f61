/*
 * Each test here builds a three-language list in a bare activity and binds it through
 * LanguageAdapter, handing it a selection set and a locked set that the test keeps. It taps every
 * row once, then checks both the set it passed in and the rebound check boxes. The check on
 * `selected` relies on the adapter changing the very set it was given.
 */
package com.talnemex.tv5.lebara.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The content language list: a tap adds or removes a language in the shared selection, a locked
 * language keeps its state and shows the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageAdapterTest {

    @Test
    public void tapTogglesSelectionExceptForLockedLanguages() {
        // Gson fills each Language from its iso2 and name keys, and the array order becomes the
        // adapter order: Tamil at 0, Hindi at 1, English at 2.
        final List<Language> languages = new Gson().fromJson(
                "[{\"iso2\":\"ta\",\"name\":\"Tamil\"},{\"iso2\":\"hi\",\"name\":\"Hindi\"},{\"iso2\":\"en\",\"name\":\"English\"}]",
                new TypeToken<List<Language>>() { }.getType());
        // At the start Tamil and English are selected; Hindi is not.
        final HashSet<String> selected = new HashSet<>(Arrays.asList("ta", "en"));
        // English is both selected and locked, so its taps must leave it selected.
        final HashSet<String> locked = new HashSet<>(Arrays.asList("en"));

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new LanguageAdapter(languages, selected, locked));
        activity.setContentView(list);
        // Idling lets the first layout pass run, so the view holders for all three rows exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        final View tamil = list.findViewHolderForAdapterPosition(0).itemView;
        final View hindi = list.findViewHolderForAdapterPosition(1).itemView;
        final View english = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Tamil", ((TextView) tamil.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, tamil.findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, english.findViewById(R.id.lock).getVisibility());
        // The locked row's check box is disabled as well as showing the lock.
        assertFalse(english.findViewById(R.id.selected).isEnabled());

        // One tap each: ta {ta,en} becomes {en}, hi then gives {en,hi}, and en stays because it is
        // locked.
        tamil.performClick();
        hindi.performClick();
        english.performClick();
        // The rebind that notifyDataSetChanged asks for runs on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(new HashSet<>(Arrays.asList("hi", "en")), selected);
        // The holders are looked up again after the idle, because the rebind may have replaced the
        // views read earlier.
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected)).isChecked());
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected)).isChecked());
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.selected)).isChecked());
    }
}
