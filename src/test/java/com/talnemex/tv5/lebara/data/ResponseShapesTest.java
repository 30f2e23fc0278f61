/*
 * Parses sample responses for each family of data classes through JsonResponse. Each
 * ParcelableParser or ParcelableArrayParser names the JSON key to read and the Bundle key to store
 * under. Every result has already passed through a Parcel, so the checks also cover each class's
 * parcelling. The tests cover catalogue (movies with pagination and images, and a landing page
 * with mixed highlights and sections), account (user, profile, subscription, offer, purchase),
 * devices, and EPG (events fed into EventIndex, and reminders).
 */
package com.talnemex.tv5.lebara.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.talnemex.tv5.app.TvApplication;
import android.widget.ImageView;

import com.talnemex.page.parser.ParcelableArrayParser;
import com.talnemex.page.parser.ParcelableParser;
import com.talnemex.tv5.lebara.catalog.EventIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each family of data classes read from the JSON its requests receive, through a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class ResponseShapesTest {
    /**
     * A shared bundle object with one monthly price of 599. Its content_types lists only movies,
     * which makes isMovieOnlyBundle true below.
     */
    private static final String BUNDLE = "{'id':'b1','name':'Hindi','content_types':['movies'],"
            + "'language':{'iso2':'hi','name':'Hindi'},'prices':[{'period':'month','price':{'amount':599,'currency':'GBP'}}]}";
    /**
     * Event fields shared by events and reminders. It ends with a comma because it is spliced
     * between an id and the dates.
     */
    private static final String EVENT = "'channel_id':'c1','program_id':'p1','title':'News',";

    @Test
    public void catalogue() {
        // The JSON array "movies" is stored as the list "items". The pagination total of 45 is
        // what getTotalCount reads from the meta.
        final Bundle movies = JsonResponse.parse("{'meta':{'status':200,'pagination':{'offset':0,'count':1,'total':45}},"
                + "'movies':[{'id':'m1','name':'Film','description':'About','rentable':true,'rating':{'value':4.5},"
                + "'genres':[{'id':'g1','name':'Drama'},{'id':'g2','name':'Comedy'}],'bundles':[" + BUNDLE + "],"
                + "'cast_members':[{'role':'actor','person':{'id':'p1','full_name':'Ann Lee'}}],"
                + "'images':[{'type':'poster','original_url':'http://img/p.jpg','sized_url':'http://img/{width}x{height}{crop}/p.jpg'}]}]}",
                new ParcelableArrayParser("movies", "items", Movie.class));
        assertEquals(45, Meta.getTotalCount(movies));
        final Movie movie = (Movie) movies.getParcelableArrayList("items").get(0);
        assertEquals("m1", movie.getId());
        assertEquals("About", movie.getDescription());
        // Genre names are joined in JSON order with a comma and a space.
        assertEquals("Drama, Comedy", movie.createGenresString());
        assertEquals(4.5f, movie.getRating().getRate(), 0f);
        assertEquals("Ann Lee", movie.getCastMembers().get(0).getPerson().getFullName());
        assertTrue(movie.getBundles().get(0).isMovieOnlyBundle());
        // There is no backdrop image, so the lookup falls back to the poster. Its sized_url
        // template gets width 300, height 200 and the crop marker "c" for CENTER_CROP.
        assertEquals("http://img/300x200c/p.jpg", movie.getImage("backdrop", "poster").getImageUrl(300, 200, ImageView.ScaleType.CENTER_CROP));
        // With no fallback named, a missing type gives the shared Image.EMPTY rather than null.
        assertSame(Image.EMPTY, movie.getImage("backdrop"));

        // The highlights and sections are polymorphic, picked by their "object" field through the
        // ContentDeserializer and PageSectionDeserializer that JsonResponse registers.
        final Bundle landing = JsonResponse.parse("{'page':{'highlights':[{'object':'movie','id':'m1'},{'object':'channel','id':'c1'}],"
                + "'sections':[{'object':'content_page_section','title':'New','source':{'type':'movies','params':{'genres':['g1']}},"
                + "'more_link':{'type':'movie_genre','id':'g1'}},{'object':'bundles_promo_page_section'},{'object':'unknown'}]}}",
                new ParcelableParser("page", "page", LandingPage.class, null));
        final LandingPage page = landing.getParcelable("page");
        // The highlights are told apart by the values their describeContents returns: the movie
        // first, then the channel.
        assertEquals(102, page.getHighlights().get(0).describeContents());
        assertEquals(101, page.getHighlights().get(1).describeContents());
        final ContentPageSection section = (ContentPageSection) page.getSections().get(0);
        assertEquals("g1", section.getSource().getParams().getGenres().get(0));
        assertTrue(section.getLink().isType("movie_genre"));
        assertEquals(203, page.getSections().get(1).describeContents());
        // An unknown section object stays in the list as null rather than being dropped, so
        // positions still match the JSON.
        assertNull(page.getSections().get(2));
    }

    @Test
    public void account() {
        final Bundle user = JsonResponse.parse("{'user':{'id':'u1','email_verified':true,'pin_defined':true}}",
                new ParcelableParser("user", "user", User.class, null));
        assertTrue(((User) user.getParcelable("user")).isEmailVerified());

        // The profile is stored under "item", not under its JSON key. birth_date is a date without
        // a time.
        final Profile profile = JsonResponse.parse("{'profile':{'firstname':'Ann','surname':'Lee','birth_date':'1980-05-17',"
                + "'gender':'female','contact':{'address1':'1 High St','town':'Leeds','country':{'iso2':'GB','name':'United Kingdom'}}}}",
                new ParcelableParser("profile", "item", Profile.class, null)).getParcelable("item");
        // Only the year is compared, which the default time zone cannot shift for this date.
        final Calendar birth = Calendar.getInstance();
        birth.setTime(profile.getBirthDate());
        assertEquals(1980, birth.get(Calendar.YEAR));
        assertEquals("GB", profile.getAddress().getCountry().getIso2());

        final Subscription subscription = (Subscription) JsonResponse.parse("{'subscriptions':[{'id':'s1','type':'recurring','period':'month',"
                + "'next_payment_at':'2016-02-01T10:00:00.000+0000','subscription_items':[{'bundle':" + BUNDLE + ","
                + "'discount':{'type':'percent','percent':50},'auto_renew_enabled':true}]}]}",
                new ParcelableArrayParser("subscriptions", "items", Subscription.class)).getParcelableArrayList("items").get(0);
        assertTrue(subscription.isRecurring() && subscription.isMonthly());
        // The expected value is the epoch milliseconds of next_payment_at read with its +0000
        // offset, so the result does not depend on the default zone.
        assertEquals(1454320800000L, subscription.getNextPayment().getTime());
        assertTrue(subscription.getSubscriptionItems().get(0).isAutoRenew());
        assertEquals("Hindi", subscription.getSubscriptionItems().get(0).getBundle().getName());

        final Offer offer = JsonResponse.parse("{'offer':{'period':'month','trial':{'available':true,'duration':172800},"
                + "'discounted_price':{'amount':299,'currency':'GBP'}}}", new ParcelableParser("offer", "offer", Offer.class, null))
                .getParcelable("offer");
        // A duration of 172800 seconds divided by 86400 gives 2 days.
        assertEquals(2, offer.getTrialInDays());

        final Purchase purchase = (Purchase) JsonResponse.parse("{'purchases':[{'status':'active','movie':{'id':'m1','name':'Film'},"
                + "'expires_at':'2016-01-08T10:00:00.000+0000','bundles':[" + BUNDLE + "]}]}",
                new ParcelableArrayParser("purchases", "items", Purchase.class)).getParcelableArrayList("items").get(0);
        assertEquals("Film", purchase.getMovie().getName());
        // With a single bundle the string is just its name, with no separator.
        assertEquals("Hindi", purchase.createBundlesString());
        assertEquals(1452247200000L, purchase.getExpiresAt().getTime());
    }

    @Test
    public void devices() {
        // The second device carries only an id and a name. Its missing parental_control must read
        // as false.
        final ArrayList<Device> devices = JsonResponse.parse("{'devices':[{'id':'d1','name':'Phone','os':'android','type':'mobile',"
                + "'device_id':'abc','os_version':'14','model':'Pixel','parental_control':true},{'id':'d2','name':'Tablet'}]}",
                new ParcelableArrayParser("devices", "devices", Device.class)).getParcelableArrayList("devices");
        assertEquals("Phone", devices.get(0).getName());
        assertTrue(devices.get(0).isParentalControl());
        assertFalse(devices.get(1).isParentalControl());
    }

    @Test
    public void epg() {
        // Both events use channel_id c1. e1 runs from far in the past to far in the future, so it
        // is current on any run. e2 starts at the instant e1 stops, so it is next. Only e1 has a
        // nested channel object.
        final ArrayList<EventWithChannel> events = JsonResponse.parse("{'events':["
                + "{'id':'e1'," + EVENT + "'start_date':'2000-01-01T10:00:00.000+0000','stop_date':'2099-01-01T10:00:00.000+0000','channel':{'id':'c1'}},"
                + "{'id':'e2'," + EVENT + "'start_date':'2099-01-01T10:00:00.000+0000','stop_date':'2099-01-01T11:00:00.000+0000'}]}",
                new ParcelableArrayParser("events", "items", EventWithChannel.class)).getParcelableArrayList("items");
        // The list is copied into an ArrayList of the base Event type, because generic lists are
        // invariant and EventIndex takes Event elements.
        final EventIndex index = new EventIndex(new ArrayList<com.talnemex.tv5.data.Event>(events));
        assertEquals("e1", index.getCurrentEvent("c1").getId());
        assertEquals("e2", index.getNextEvent("c1").getId());

        final Reminder reminder = (Reminder) JsonResponse.parse("{'reminders':[{'channel_id':'c1','event_id':'e2','program_event':{'id':'e2',"
                + EVENT + "'start_date':'2099-01-01T10:00:00.000+0000'}}]}",
                new ParcelableArrayParser("reminders", "items", Reminder.class)).getParcelableArrayList("items").get(0);
        assertEquals("News", reminder.getEvent().getTitle());
        // The epoch milliseconds of the nested start_date, read with its +0000 offset.
        assertEquals(4070944800000L, reminder.getEvent().getStartDate().getTime());
    }
}
