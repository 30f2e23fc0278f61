/*
 * Callback a subscription row uses to report that the user switched one item's auto-renewal on or
 * off.
 */
package com.talnemex.tv5.lebara.adapters;

import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.data.SubscriptionItem;

public interface AutoRenewListener {
    void onAutoRenewChanged(Subscription subscription, SubscriptionItem item, boolean renew);
}
