/*
 * Shows the user's subscriptions, subscription purchase history and trial as a sectioned list, or
 * an empty view when there is nothing to show. onActivityCreated starts three loaders, each only
 * while its field is still null, and handleLoaderResult stores each result by loader id, then
 * posts a runnable that calls refreshList. refreshList draws nothing until the view exists and all
 * three fields are set, so whichever comes last, a loader result or onViewCreated, builds the
 * list. All three fields survive recreation through the saved state bundle. Toggling auto-renew
 * starts a fourth loader whose result clears and reloads the subscriptions.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.Category;
import com.talnemex.tv5.adapter.CategoryAdapter;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.adapters.AutoRenewListener;
import com.talnemex.tv5.lebara.adapters.PurchaseAdapter2;
import com.talnemex.tv5.lebara.adapters.RecurringSubscriptionAdapter;
import com.talnemex.tv5.lebara.adapters.SubscriptionAdapter;
import com.talnemex.tv5.lebara.adapters.SubscriptionFooterAdapter;
import com.talnemex.tv5.lebara.adapters.TitleAdapter;
import com.talnemex.tv5.lebara.data.Purchase;
import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.data.SubscriptionItem;
import com.talnemex.tv5.lebara.data.Trial;

import java.util.ArrayList;

public class SubscriptionsFragment extends LightFontFragment implements AutoRenewListener {
    /**
     * Package-private so ResetSubscriptionsRunnable can clear it; null means not loaded, an empty
     * list means loaded with nothing.
     */
    ArrayList<Subscription> subscriptions;
    private View emptyView;
    private RecyclerView list;
    /**
     * Subscription purchase history shown as the last section; null until its loader answers.
     */
    private ArrayList<Purchase> purchases;
    /**
     * Trial status handed to the recurring rows; Trial.EMPTY marks a loaded result with no trial,
     * keeping null for not yet loaded.
     */
    private Trial trial;

    @Override
    public void onLoadFinished( Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getString(R.string.subscriptions);
        // Restored values let the load methods skip loaders whose data is already held.
        if (savedInstanceState != null) {
            this.subscriptions = savedInstanceState.getParcelableArrayList("subscriptions");
            this.purchases = savedInstanceState.getParcelableArrayList("purchases");
            this.trial = (Trial) savedInstanceState.getParcelable("trial");
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null fields are saved as null, so those parts load again after recreation.
        outState.putParcelableArrayList("subscriptions", this.subscriptions);
        outState.putParcelableArrayList("purchases", this.purchases);
        outState.putParcelable("trial", this.trial);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each load call does nothing when its data is already held, for example after restoring
        // state.
        loadSubscriptions();
        loadPurchases();
        loadTrial();
    }

    protected void loadTrial() {
        if (this.trial == null) {
            // The action bar is hidden for each started loader and comes back in refreshList once
            // all data is present.
            hideActionBar();
            // restartLoader replaces any earlier loader under the same id, and forceLoad starts
            // loading at once.
            getLoaderManager().restartLoader(58, null, this).forceLoad();
        }
    }

    protected void loadPurchases() {
        if (this.purchases == null) {
            hideActionBar();
            Bundle args = new Bundle();
            // The type argument goes to the loader under id 35.
            args.putString("type", "subscription");
            getLoaderManager().restartLoader(35, args, this).forceLoad();
        }
    }

    protected void loadSubscriptions() {
        if (this.subscriptions == null) {
            hideActionBar();
            getLoaderManager().restartLoader(31, null, this).forceLoad();
        }
    }

    @Override
    public void handleLoaderResult( Loader<Bundle> loader, Bundle data) {
        // A null result stores nothing and posts no refresh.
        if (data != null) {
            if (loader.getId() == 31) {
                this.subscriptions = data.getParcelableArrayList("items");
                // A missing items list becomes an empty one, so refreshList can proceed.
                if (this.subscriptions == null) {
                    this.subscriptions = new ArrayList<>(0);
                }
                // Each branch posts a refresh to the handler instead of drawing directly, so the
                // list is rebuilt after the field is set.
                this.handler.post(new SubscriptionsRefreshRunnable(this));
            } else if (loader.getId() == 35) {
                this.purchases = data.getParcelableArrayList("items");
                this.handler.post(new HistoryRefreshRunnable(this));
            } else if (loader.getId() == 58) {
                this.trial = (Trial) data.getParcelable("trial");
                if (this.trial == null) {
                    this.trial = Trial.EMPTY;
                }
                this.handler.post(new TrialRefreshRunnable(this));
            } else if (loader.getId() == 59) {
                this.handler.post(new ResetSubscriptionsRunnable(this));
            }
        }
        super.handleLoaderResult(loader, data);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscriptions, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.list = (RecyclerView) view.findViewById(R.id.list);
        this.emptyView = view.findViewById(R.id.empty);
        // Draws at once if all three results arrived before the view was created.
        refreshList();
    }

    final void refreshList() {
        // Any missing piece returns quietly; the refresh posted by the last loader result will
        // draw.
        if (isViewCreated() && this.subscriptions != null && this.purchases != null && this.trial != null) {
            showActionBar();
            // The empty view shows only when there are no subscriptions and no purchases; a trial
            // alone does not count.
            if (this.subscriptions.isEmpty() && this.purchases.isEmpty()) {
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the list and
                // the empty view shows.
                this.emptyView.setVisibility(0);
                this.list.setVisibility(8);
                return;
            }
            this.list.setVisibility(0);
            this.emptyView.setVisibility(8);
            Subscription recurringMonthly = null;
            Subscription recurringAnnual = null;
            ArrayList<Subscription> monthly = new ArrayList<>();
            ArrayList<Subscription> annual = new ArrayList<>();
            // A recurring subscription fills the monthly or annual slot, a later one replacing an
            // earlier; a non-recurring one joins the monthly or annual list only if it has
            // subscription items. Anything not monthly is treated as annual.
            for (Subscription item : this.subscriptions) {
                if (item.isRecurring()) {
                    if (item.isMonthly()) {
                        recurringMonthly = item;
                    } else {
                        recurringAnnual = item;
                    }
                } else if (item.getSubscriptionItems() != null && !item.getSubscriptionItems().isEmpty()) {
                    if (item.isMonthly()) {
                        monthly.add(item);
                    } else {
                        annual.add(item);
                    }
                }
            }
            // Section order is fixed: recurring monthly, recurring annual, monthly, annual, then
            // history; empty or missing groups add no section.
            ArrayList<Category> sections = new ArrayList<>();
            addRecurringSection(sections, recurringMonthly, R.string.recurring_monthly);
            addRecurringSection(sections, recurringAnnual, R.string.recurring_annual);
            addSection(sections, monthly, R.string.monthly);
            addSection(sections, annual, R.string.annual);
            addHistorySection(sections);
            // A new adapter is built on every refresh, wrapped with the subscription header
            // layout.
            this.list.setAdapter(new WrapperAdapter(new CategoryAdapter<>(sections), R.layout.item_subscription_header));
        }
    }

    private void addHistorySection( ArrayList<Category> sections) {
        // History appears only when purchases exist.
        if (!this.purchases.isEmpty()) {
            sections.add(new Category(new TitleAdapter(new PurchaseAdapter2(this.purchases), R.layout.item_simple_title_white, getString(R.string.subscription_history))));
        }
    }

    private void addRecurringSection( ArrayList<Category> sections, Subscription subscription, int titleRes) {
        // hasItems is checked here because recurring subscriptions were kept without the item
        // check applied to the other groups.
        if (subscription != null && subscription.hasItems()) {
            // Nesting, inside out: the recurring rows with the trial and this fragment as
            // auto-renew listener, a title header, then a footer for the same subscription.
            Category category = new Category(new SubscriptionFooterAdapter(new TitleAdapter(new RecurringSubscriptionAdapter(subscription, this.trial, this), R.layout.item_recurring_header, getString(titleRes)), subscription));
            sections.add(category);
        }
    }

    private void addSection( ArrayList<Category> sections,  ArrayList<Subscription> subs, int titleRes) {
        if (!subs.isEmpty()) {
            // Items from every subscription of one period are flattened into a single list.
            ArrayList<SubscriptionItem> allItems = new ArrayList<>();
            for (Subscription subscription : subs) {
                if (subscription.hasItems()) {
                    for (SubscriptionItem item : subscription.getSubscriptionItems()) {
                        // Items are changed in place, each taking the expiry of the subscription
                        // it came from; the same objects stay in the subscriptions field.
                        item.setExpiresAt(subscription.getExpiresAt());
                        allItems.add(item);
                    }
                }
            }
            sections.add(new Category(new TitleAdapter(new SubscriptionAdapter(allItems), R.layout.item_simple_title_white, getString(titleRes))));
        }
    }

    @Override
    public void onAutoRenewChanged( Subscription subscription,  SubscriptionItem item, boolean autoRenew) {
        // Sends the subscription id, the item's bundle id and the new flag to loader 59; its
        // result triggers a full reload of subscriptions.
        Bundle bundle = new Bundle();
        bundle.putString("subscription", subscription.getId());
        bundle.putString("bundle", item.getBundle().getId());
        bundle.putBoolean("enable", autoRenew);
        hideActionBar();
        getLoaderManager().restartLoader(59, bundle, this).forceLoad();
    }
}
