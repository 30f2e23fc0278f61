/*
 * Stubs each loader the favourites page asks for by id, adds MyChannelsFragment to the container
 * of an ActivityDetailsPort, and drives the page with taps and long taps. It checks the item count
 * and each row's remove mark as the frequent channels row leaves and comes back. The stubs are
 * registered before the fragment is added, so they are in place when the page asks. Opened pages
 * are caught through the application's messenger.
 */
package com.talnemex.tv5.lebara.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lebara.lebaraplay.R;
import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv5.activity.ActivityDetailsPort;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.fragments.MyChannelsFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.loader.LoaderCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The favourite channels page of my page: a tap opens a channel, a long tap starts choosing
 * channels to remove, and while choosing, taps mark and unmark them and the frequent channels row
 * steps aside.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class MyListsTest {

    /**
     * The page's loader answers, delivered after the request as a background load delivers.
     */
    private static void answer(int id, final Bundle result) {
        // Registering under an id that is already in use replaces its creator, and every load of
        // that id answers the same bundle.
        TvApplication.showHudNow().registerLoaderCreator(id, new LoaderCreator() {
            @Override
            public Loader<Bundle> createLoader(Context context, Bundle params) {
                return new Loader<Bundle>(context) {
                    @Override
                    protected void onForceLoad() {
                        // Posting the result makes it arrive only when the test idles the main
                        // looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                deliverResult(result);
                            }
                        });
                    }
                };
            }
        });
    }

    /**
     * The parsed channels go under "items", the key the page reads its list from.
     */
    private static Bundle channels(String json) {
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("items", new Gson().<ArrayList<Channel>>fromJson(json, new TypeToken<ArrayList<Channel>>() { }.getType()));
        return bundle;
    }

    /**
     * 200ms of looper time lets posted results and the rebinds they cause run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * The remove mark of the row at the given adapter position.
     */
    private static View mark(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.marked_for_remove);
    }

    @Test
    public void longTapStartsChoosingChannelsToRemove() {
        // Id 45 answers one frequent channel and id 20 two favourites; ids 3 and 52 answer an
        // empty list and an empty bundle.
        answer(45, channels("[{\"id\":\"c9\",\"name\":\"Often\"}]"));
        answer(20, channels("[{\"id\":\"c1\",\"name\":\"One\"},{\"id\":\"c2\",\"name\":\"Two\"}]"));
        answer(3, channels("[]"));
        answer(52, new Bundle());
        final ActivityDetailsPort activity = Robolectric.buildActivity(ActivityDetailsPort.class, new Intent()).setup().get();
        final MyChannelsFragment page = new MyChannelsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(IdResources.container, page).commitNow();
        idle();
        // The fragment's recyclerView field is read directly.
        final RecyclerView list = page.recyclerView;
        // Frequent channels row, title, then the favourites
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 2 is "One", the first favourite.
        final View one = list.findViewHolderForAdapterPosition(2).itemView;

        final Intent[] opened = new Intent[1];
        TvApplication.showHudNow().getMessenger().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened[0] = intent;
            }
        }, new IntentFilter(PageNames.channelPage));
        one.performClick();
        // Outside choosing, a tap opens the channel page with the Channel parcel under "channel".
        assertEquals("c1", opened[0].<Channel>getParcelableExtra("channel").getId());

        one.performLongClick();
        idle();
        // The long tap removes the frequent row, so "One" moves up to 1 and is marked, while "Two"
        // sits at 2, unmarked.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mark(list, 1).getVisibility());
        assertEquals(View.GONE, mark(list, 2).getVisibility());

        // Tapping "Two" marks it and tapping "One" unmarks it; no idle is needed for the marks to
        // show.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.GONE, mark(list, 1).getVisibility());
        assertEquals(View.VISIBLE, mark(list, 2).getVisibility());

        // Unmarking the last one ends the choosing and brings the row back
        opened[0] = null;
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // The tap that ends choosing opens no channel page.
        assertEquals(null, opened[0]);
        assertEquals(4, list.getAdapter().getItemCount());
        // With the row back, "Two" is at position 3 again and carries no mark.
        assertEquals(View.GONE, mark(list, 3).getVisibility());
    }
}
