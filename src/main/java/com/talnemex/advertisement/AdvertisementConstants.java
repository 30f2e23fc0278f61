/*
 * Holds the preference key and broadcast action string used by AdvertisementManager.
 */
package com.talnemex.advertisement;

public final class AdvertisementConstants {
    public static final String PREFERENCE_AD_SERVER = "AdsServer";
    public static final String PAGE_ADVERTISEMENT = ".page_advertisement";
}
