package com.talnemex.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.ApplicationLebara;
import com.talnemex.tv5.lebara.LaunchApp;
import com.talnemex.tv5.lebara.catalog.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class DeeplinkRouterTest {

    private final List<Intent> sent = new ArrayList<>();

    private void open(String link) {
        Robolectric.buildActivity(DeeplinkStartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkWithItsParametersOpensItsPageAndAnyOtherLinkTheFallback() {
        // page_movie needs an id. A link whose route is unknown, or whose required parameter is
        // missing or empty, goes to the fallback, page_start.
        DeeplinkRouter.getInstance().setFallbackAction("page_start").registerRoute("page_movie", "id");
        final IntentFilter filter = new IntentFilter("page_movie");
        filter.addAction("page_start");
        BaseApplication.getInstance().getMessenger().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, filter);

        open("lebaraplay://page_movie?id=42");
        // An empty id counts as missing, so this link falls back, and the fallback intent carries
        // no id extra.
        open("lebaraplay://page_movie?id=");
        // An unregistered route also falls back, even though it has an id.
        open("lebaraplay://page_unknown?id=7");

        assertEquals(3, sent.size());
        assertEquals("page_movie", sent.get(0).getAction());
        assertEquals("42", sent.get(0).getStringExtra("id"));
        assertEquals("page_start", sent.get(1).getAction());
        assertNull(sent.get(1).getStringExtra("id"));
        assertEquals("page_start", sent.get(2).getAction());
    }

    /**
     * Movie links from the app's start, the EULA accepted as a new user would: the VIEW intent
     * resolves to DeeplinkStartActivity through the manifest, and each link opens its movie's page,
     * in the chosen language (Hindi) or another.
     */
    @Test
    @Config(application = ApplicationLebara.class)
    public void movieLinksOpenTheirMoviesPagesFromTheAppsStart() throws Exception {
        // Clicking button1 on the first screen accepts the EULA the launch shows.
        LaunchApp.launch().findViewById(android.R.id.button1).performClick();
        Activity screen = LaunchApp.settle();
        // The language is set once the app has started, before any movie link is followed.
        LanguageManager.getInstance().setCurrentLanguage("hi");
        for (String[] movie : new String[][]{{"m-monsoon", "Monsoon Letters"}, {"m-baltic", "Baltic Summer"}, {"m-temple", "Temple Bells"}}) {
            screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("lebaraplay://page_movie?id=" + movie[0])));
            screen = LaunchApp.settle();
            assertEquals("page_movie", screen.getIntent().getAction());
            final String shown = LaunchApp.texts(screen.getWindow().getDecorView());
            // The title must appear as a whole line among the screen's texts. On failure, the
            // message shows the full text that was on screen.
            assertTrue(shown, shown.contains(movie[1] + "\n"));
        }
    }
}
