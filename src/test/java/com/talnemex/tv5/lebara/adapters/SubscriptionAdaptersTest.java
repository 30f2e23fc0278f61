/*
 * Checks the recurring subscription rows as a RecyclerView really lays them out in a Robolectric
 * activity. JSON is parsed with the app's GsonParser into Subscription and Trial objects and
 * handed to RecurringSubscriptionAdapter, either alone or wrapped by TitleAdapter and then
 * SubscriptionFooterAdapter. show() attaches the adapter and idles the main looper so that view
 * holders exist. Each test then reads views by adapter position. The tests cover row order and
 * texts, the struck-through regular price beside a discounted one, the trial text and its hiding,
 * and that only a user click on a switch reaches the auto-renew listener.
 */
package com.talnemex.tv5.lebara.adapters;

import static com.talnemex.tv5.lebara.adapters.SectionAdaptersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.parser.GsonParser;
import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.data.SubscriptionItem;
import com.talnemex.tv5.lebara.data.Trial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The recurring subscription list as the subscriptions page joins it: a title, one row a bundle
 * with its prices, trial and auto-renew switch, and the totals footer.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionAdaptersTest {
    /**
     * One day in milliseconds. The L on the last factor makes the final multiplication long;
     * 24*60*60 alone stays an int (86400).
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Two items: the first has a 20% discount (regular 999, discounted 799) and auto-renew on; the
     * second has only a regular price of 499 and no auto_renew field. Amounts are minor units, so
     * 999 shows as 9.99. The subscription's own discounted_price of 1298 equals 799 + 499 and is
     * what the footer shows as 12.98.
     */
    private static final String SUBSCRIPTION = "{\"id\":\"s1\",\"type\":\"recurring\",\"period\":\"month\","
            + "\"next_payment_at\":\"2030-01-15T10:00:00.000+0000\",\"discounted_price\":{\"amount\":1298,\"currency\":\"EUR\"},"
            + "\"subscription_items\":["
            + "{\"bundle\":{\"name\":\"Tamil TV\"},\"discount\":{\"percent\":20},"
            + "\"regular_price\":{\"amount\":999,\"currency\":\"EUR\"},\"discounted_price\":{\"amount\":799,\"currency\":\"EUR\"},"
            + "\"auto_renew_enabled\":true},"
            + "{\"bundle\":{\"name\":\"Hindi movies\"},\"regular_price\":{\"amount\":499,\"currency\":\"EUR\"}}]}";

    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity, already
     * taken through create, start and resume by setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Uses the same GsonParser the app uses, fed the UTF-8 bytes of the JSON, so field names must
     * match the app's mapping.
     */
    private static <T> T parse(Class<T> type, String json) {
        return new GsonParser<>(type).parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Setting the list as content view attaches it to a window, and idling the main looper runs
     * the pending layout. Without the idle, findViewHolderForAdapterPosition would find no
     * holders.
     */
    private RecyclerView show(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * duration is in seconds (days * 86400, so 7 gives 604800). The trial started one day ago and
     * ends endsIn milliseconds from now, so a negative endsIn gives an ended trial. The Z pattern
     * writes an offset such as +0000, and the US locale keeps the digits ASCII.
     */
    private static Trial trial(int days, long endsIn) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        final long now = System.currentTimeMillis();
        return parse(Trial.class, "{\"available\":true,\"duration\":" + days * 86400
                + ",\"starts_at\":\"" + format.format(new Date(now - DAY)) + "\",\"ends_at\":\"" + format.format(new Date(now + endsIn)) + "\"}");
    }

    @Test
    public void recurringSubscriptionShowsTitleBundlesAndTotals() {
        final Subscription subscription = parse(Subscription.class, SUBSCRIPTION);
        // Each wrapper adds its own rows around the adapter it wraps: the title goes above the
        // bundle rows and the footer goes below.
        final RecyclerView list = show(new SubscriptionFooterAdapter(new TitleAdapter(
                new RecurringSubscriptionAdapter(subscription, null, null), R.layout.item_landing_title, "Monthly"), subscription));

        // 4 = 1 title + 2 subscription items + 1 footer.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Monthly", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("Tamil TV", text(list, 1, R.id.name));
        assertEquals("Hindi movies", text(list, 2, R.id.name));
        assertEquals("Total per month", text(list, 3, R.id.total_text));
        assertTrue(text(list, 3, R.id.total).contains("12.98"));
        // The date comes from next_payment_at. Only the year is matched, so the locale's day and
        // month format does not matter.
        assertTrue(text(list, 3, R.id.next_payment).matches("Next payment on .*2030"));
    }

    @Test
    public void discountStrikesTheRegularPriceAndTrialCountsRemainingDays() {
        final Subscription subscription = parse(Subscription.class, SUBSCRIPTION);
        // The trial ends three days and one hour from now. The extra hour keeps the time left
        // above three whole days even as milliseconds pass before binding, so the text says 3.
        final RecyclerView list = show(new RecurringSubscriptionAdapter(subscription, trial(7, 3 * DAY + 60 * 60 * 1000L), null));

        final View discounted = list.findViewHolderForAdapterPosition(0).itemView;
        final TextView regular = discounted.findViewById(R.id.cost);
        assertEquals(View.VISIBLE, regular.getVisibility());
        assertTrue(regular.getText().toString().contains("9.99"));
        // The text must be a Spanned for this cast to work. Exactly one strikethrough span covers
        // the regular price.
        assertEquals(1, ((Spanned) regular.getText()).getSpans(0, regular.length(), StrikethroughSpan.class).length);
        assertTrue(text(list, 0, R.id.discount_cost).contains("7.99"));
        assertEquals("7 free days (3 days remaining)", text(list, 0, R.id.trial));

        // The second item has no discounted_price, so its regular price moves into discount_cost
        // and the cost view is hidden.
        final View plain = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, plain.findViewById(R.id.cost).getVisibility());
        assertTrue(text(list, 1, R.id.discount_cost).contains("4.99"));
    }

    @Test
    public void endedTrialIsHidden() {
        // endsIn of minus one day means the trial ended yesterday, although it is still marked
        // available.
        final RecyclerView list = show(new RecurringSubscriptionAdapter(parse(Subscription.class, SUBSCRIPTION), trial(7, -DAY), null));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trial).getVisibility());
    }

    @Test
    public void onlyAUserChangeOfTheSwitchReachesTheListener() {
        final Subscription subscription = parse(Subscription.class, SUBSCRIPTION);
        // A lambda or anonymous class can only capture effectively final locals, so the three
        // callback arguments are written into a final array: subscription, item, renew flag.
        final Object[] change = new Object[3];
        final AutoRenewListener listener = new AutoRenewListener() {
            @Override
            public void onAutoRenewChanged(Subscription s, SubscriptionItem item, boolean renew) {
                change[0] = s;
                change[1] = item;
                change[2] = renew;
            }
        };
        final RecyclerView list = show(new RecurringSubscriptionAdapter(subscription, null, listener));
        final CompoundButton on = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.auto_renew);
        final CompoundButton off = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.auto_renew);
        assertTrue(on.isChecked());
        assertFalse(off.isChecked());
        // Binding set both switches without a call
        assertNull(change[0]);

        // The click flips the unchecked second switch to checked. The listener should therefore
        // get the second item and true.
        off.performClick();
        assertSame(subscription, change[0]);
        // assertSame checks identity: the listener receives the parsed item itself, not a copy.
        assertSame(subscription.getSubscriptionItems().get(1), change[1]);
        assertEquals(true, change[2]);
    }
}
