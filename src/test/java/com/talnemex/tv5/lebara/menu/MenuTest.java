/*
 * Each test builds a MenuAdapter through MenuBuilder, shows it in a RecyclerView that becomes the
 * content of a bare Activity, then reads row labels and background colours and clicks rows. Row
 * clicks are observed through a BroadcastReceiver registered on the application's messenger, which
 * records each received action in order. The language test first gives LanguageManager two
 * responses, all known languages and then the chosen ones, before building the menu. The main
 * looper is idled after each change so that layout and posted work run before the checks.
 */
package com.talnemex.tv5.lebara.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawer menu as the menu fragment builds it: the current page is highlighted, a row opens
 * its page, and the language row opens the other chosen languages in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class MenuTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity and its
     * own list of opened actions.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Actions in the order they arrive; tests compare it with List.of, so order and duplicates
     * both count.
     */
    private final List<String> opened = new ArrayList<>();

    /**
     * Without a layout manager the RecyclerView lays out no rows, and row() would find no view
     * holders; idling lets the layout pass run.
     */
    private RecyclerView show(MenuAdapter adapter) {
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Only the given actions pass the filter, so broadcasts sent before this call or with other
     * actions are not recorded.
     */
    private void listen(String... actions) {
        final IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        TvApplication.showHudNow().getMessenger().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened.add(intent.getAction());
            }
        }, filter);
    }

    /**
     * A position with no laid-out view holder gives null here and fails with a
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Assumes every row's background is a ColorDrawable; an unhighlighted row has colour 0.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private static String label(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void currentPageIsHighlightedAndARowOpensItsPage() {
        final MenuAdapter menu = new MenuBuilder()
                .addIconItem(R.drawable.ic_menu_home, R.string.lebara_play, PageNames.homePage)
                .addIconItem(R.drawable.ic_menu_videos, R.string.movies, PageNames.moviesPage)
                .addDivider()
                .addSimpleItem(R.string.about, PageNames.aboutPage)
                .addSimpleHighlightedItem(R.string.sign_out, "sign_out")
                .setSelectedKey(PageNames.moviesPage)
                .build();
        final RecyclerView list = show(menu);
        final int highlight = activity.getResources().getColor(R.color.color_control_highlight_transparent);

        // Two icon items, one divider and two simple items: 5.
        assertEquals(5, menu.getItemCount());
        assertEquals("Movies", label(list, 1));
        assertEquals(highlight, background(row(list, 1)));
        assertEquals(0, background(row(list, 0)));

        // Sign out is not a page, so selecting it leaves nothing highlighted
        menu.selectItem("sign_out");
        idle();
        assertEquals(0, background(row(list, 1)));
        assertEquals(0, background(row(list, 4)));

        listen(PageNames.aboutPage, "sign_out");
        // Position 2 is the divider; its click must send nothing, since only two actions are
        // expected.
        row(list, 2).performClick();
        row(list, 3).performClick();
        row(list, 4).performClick();
        assertEquals(List.of(PageNames.aboutPage, "sign_out"), opened);
    }

    @Test
    public void languageRowOffersTheOtherChosenLanguagesAndAChoiceBecomesCurrent() {
        final ArrayList<Language> all = new Gson().fromJson("[{\"iso2\":\"ta\",\"name\":\"Tamil\"},"
                + "{\"iso2\":\"hi\",\"name\":\"Hindi\"},{\"iso2\":\"en\",\"name\":\"English\"}]",
                new TypeToken<ArrayList<Language>>() { }.getType());
        final Bundle known = new Bundle();
        known.putParcelableArrayList("languages", all);
        LanguageManager.getInstance().getListener().onResponse(activity, 200, known, null, null);
        final Bundle chosen = new Bundle();
        // Tamil and Hindi; the sublist is copied because putParcelableArrayList takes an
        // ArrayList.
        chosen.putParcelableArrayList("languages", new ArrayList<>(all.subList(0, 2)));
        // The known languages go through the manager's listener, the chosen ones through the
        // manager itself.
        LanguageManager.getInstance().onResponse(activity, 200, chosen, null, null);

        final MenuAdapter menu = new MenuBuilder()
                .addLanguageItem(R.drawable.ic_menu_language, all)
                .addIconItem(R.drawable.ic_menu_home, R.string.lebara_play, PageNames.homePage)
                .addIconItem(R.drawable.ic_menu_videos, R.string.movies, PageNames.moviesPage)
                .addSimpleItem(R.string.about, PageNames.aboutPage)
                .build();
        final RecyclerView list = show(menu);
        // The language row gets every known language but shows Tamil, the first chosen one.
        assertEquals("Tamil", label(list, 0));

        row(list, 0).performClick();
        idle();
        // Hindi, the other chosen language, then the row that opens the languages page
        assertEquals(3, menu.getItemCount());
        assertEquals("Hindi", label(list, 1));
        assertEquals(MenuAdapter.TYPE_ADD_LANG, menu.getItemViewType(2));

        listen("language_selected", PageNames.languagesPage);
        row(list, 1).performClick();
        idle();
        // Collapsed again after the choice: the language row plus three page rows makes 4.
        assertEquals(4, menu.getItemCount());
        assertEquals("Hindi", label(list, 0));
        // The chosen language is stored by its iso2 code.
        assertEquals("hi", Preferences.getString("language"));
        // The languages page action is also listened for, so choosing a language must not open
        // that page.
        assertEquals(List.of("language_selected"), opened);
    }
}
