package com.talnemex.tv5.data.pages;

import com.talnemex.tv5.data.BannerActionTv5;

/**
 * Push payload fetched by PushNotificationReceiver: the action that the push opens.
 */
public class PagePushNotificaton {
    private BannerActionTv5 action;

    public BannerActionTv5 getPushAction() {
        return action;
    }
}
