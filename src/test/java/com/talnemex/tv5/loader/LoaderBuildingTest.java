/*
 * Exercises requests built by LoaderFactory.createLoaderBuilder against a backend that
 * LaunchApp.startBackend starts once for the class and BackendServer.stop shuts down. It covers
 * building a URL from a resource path plus arguments, one request run synchronously with a query
 * parameter, a paged loader run asynchronously through the Android Loader API, and a batch that
 * runs two steps in turn. events() supplies the request shape shared by the event tests. load()
 * drives a Loader to its first result by pumping the main looper.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.Loader;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.BaseMeta;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.IntAsStringArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.loader.BundleLoader;
import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.lebara.LaunchApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests built with the app's loader builder, run against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LoaderBuildingTest {
    private final Context context = TvApplication.showHudNow();

    @BeforeClass
    public static void startBackend() throws Exception {
        LaunchApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Base request for the event list: "meta" becomes a BaseMeta, and the "events" array is parsed
     * as Event objects that the tests read back under "items".
     */
    private static LoaderBuilder events(Context context) {
        return LoaderFactory.createLoaderBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_epg_events))
                .addParcelable("meta", BaseMeta.class)
                .addParcelableArray("events", "items", Event.class);
    }

    /**
     * The listener is called through the main looper, so the loop idles it and sleeps 20 ms per
     * round, up to 1500 rounds (about 30 seconds); null is returned if no result came in that
     * time.
     */
    private static Bundle load(Loader<Bundle> loader) throws InterruptedException {
        // A one-element array lets the lambda store a value that the method reads afterwards.
        final Bundle[] result = new Bundle[1];
        loader.registerListener(0, (l, data) -> result[0] = data);
        loader.startLoading();
        // forceLoad makes a load begin whatever the loader's own start handling does.
        loader.forceLoad();
        for (int i = 0; i < 1500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void urlIsServerUrlWithThePathAndItsArguments() {
        final ServerUrlRequest request = new ServerUrlRequest(R.string.api_update_device);
        request.addParamProvider(new StringArg("id"));
        final Bundle args = new Bundle();
        args.putString("id", "tv 1");

        // The argument is appended as a path segment, with its space encoded as "+", so "tv 1"
        // becomes "tv+1".
        assertEquals("http://127.0.0.1:8765/api/v1/users/me/devices/tv+1", request.buildUrl(context, args));
    }

    @Test
    public void requestIsSentAndItsResponseParsed() {
        final Bundle args = new Bundle();
        args.putInt("limit", 3);
        // IntAsStringArg reads the int 3 from args and sends it as limit=3; the reply must hold
        // three items and a meta count of three.
        final Bundle result = events(context).addQueryParam("limit", new IntAsStringArg("limit"))
                .build().executeOffline(context, args);

        assertEquals(200, result.getInt("http_status_code"));
        assertEquals(3, result.getParcelableArrayList("items").size());
        assertEquals(3, ((BaseMeta) result.getParcelable("meta")).getCount());
        // The result echoes under "args" the arguments it was run with.
        assertEquals(args, result.getBundle("args"));
    }

    @Test
    public void pagedListLoadsEveryPageUnlessOnePageIsAsked() throws Exception {
        // Only createRequestBuilder is supplied; the creator builds the loader from it and the
        // page arguments.
        final PaginatedLoaderCreator creator = new PaginatedLoaderCreator() {
            @Override
            protected LoaderBuilder createRequestBuilder(Context context) {
                return events(context);
            }
        };

        // Offset 20 with limit 5 asks for a single page of five items starting at offset 20; the
        // total must exceed 20, so a load of every page needs more than one request.
        final Bundle page = new Bundle();
        page.putInt("offset", 20);
        page.putInt("limit", 5);
        final Bundle one = load(creator.createLoader(context, page));
        final BaseMeta meta = one.getParcelable("meta");
        assertEquals(5, one.getParcelableArrayList("items").size());
        assertEquals(20, meta.getOffset());
        assertTrue("more than one page of 20", meta.getTotalCount() > 20);

        // With null arguments every page is loaded, so the item count must equal the total that
        // the single page reported.
        final Bundle all = load(creator.createLoader(context, null));
        assertEquals(meta.getTotalCount(), all.getParcelableArrayList("items").size());
    }

    @Test
    public void batchRunsEachStepInTurn() {
        final ArrayList<String> seen = new ArrayList<>();
        // Each step's callback records the "q" argument of its own result, so the order of seen is
        // the order in which the steps ran.
        final ResultCallback record = (all, last, ctx) -> seen.add(last.getBundle("args").getString("q"));
        final Bundle first = new Bundle();
        first.putString("q", "first");
        final Bundle second = new Bundle();
        second.putString("q", "second");
        final HttpRequestRunner removal = LoaderFactory.createLoaderBuilder(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_epg_events))
                .setMethod(new ConstantIntArg(1))
                .build();

        // Fully qualified because this LoaderBuilder is a different class from the one in this
        // package; both steps reuse one runner, each with its own arguments.
        final BundleLoader batch = new com.talnemex.tv5.e.loader.LoaderBuilder()
                .addStepWithCallbackAndArgs(removal, null, record, first)
                .addStepWithCallbackAndArgs(removal, null, record, second)
                .build(context, new Bundle());
        batch.loadAll();

        // Both steps ran, the first before the second.
        assertEquals(2, seen.size());
        assertEquals("first", seen.get(0));
        assertEquals("second", seen.get(1));
    }
}
