package com.talnemex.xmlexchange;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.app.XmlExchangeManager;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.prefs.RegistrationPrefs;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.DeviceInfo;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.http.ParamList;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds four shared parameter lists and appends one of them to outgoing request parameters on
 * demand. The lists are null until setHttpParamsConfigurator runs. Any put or appendParams call made before
 * that throws a NullPointerException.
 */
public class XmlManager {

    private final XmlExchangeManager coreManager;
    private Bundle extraBundle;
    private ParamList authParams;
    private ParamList networkParams;
    private ParamList contentParams;
    private ParamList adParams;
    private String campaign;

    /**
     * Receivers are registered once, here, for the lifetime of this instance.
     */
    XmlManager(BaseApplication application) {
        coreManager = new XmlExchangeManager(application);
        coreManager.registerReceivers(application);
        AppLog.debug("XmlExchange", "XmlManager initialized");
    }

    public XmlExchangeManager getParser() {
        return coreManager;
    }
    public final Bundle getAccountBundle() {
        return extraBundle;
    }

    public final void setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
    }

    public static boolean isAdvDebug() {
        return BaseApplication.getInstance().getPrefs().getBoolean("adv_debug", false);
    }

    /**
     * A zero or negative dimension is ignored and nothing is stored. Otherwise the larger side
     * always becomes the width. For example, 480 x 800 is stored as width 800 and height 480.
     */
    public void setAdBannerSize(int width, int height) {
        if (width > 0 && height > 0) {
            if (width < height) {
                // swap sizes to handle for landscape always
                int temp = width;
                width = height;
                height = temp;
            }
            putAdParam("adbanner_width", String.valueOf(width));
            putAdParam("adbanner_height", String.valueOf(height));
        }
    }

    /**
     * A null or empty key is ignored. The value goes into both the content list and the ad list,
     * so content (3) and ad (5) requests both carry it.
     */
    public void putAdParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            contentParams.put(key, value);
            adParams.put(key, value);
        }
    }

    public void onSettingChanged(String settingName, String value) {
        putAdParam(settingName, value);
    }

    /**
     * Each call replaces all four lists with new empty ones before the configurator fills them.
     * Anything added earlier through putAdParam or setAdBannerSize is dropped. The "market" entry
     * is put back from the cached campaign once it has been resolved.
     */
    public void setHttpParamsConfigurator(HttpParamsConfigurator paramsConfigurator) {
        networkParams = new ParamList();
		paramsConfigurator.setNetworkParams(networkParams);
        authParams = new ParamList();
		paramsConfigurator.setAuthParams(authParams);
        if (campaign != null) {
            authParams.put("market", campaign);
        }
        contentParams = new ParamList();
		paramsConfigurator.setContentParams(contentParams);
        adParams = new ParamList();
		paramsConfigurator.setAdParams(adParams);
    }

    @SneakyThrows
    public void appendParams(int paramsType, List<NameValuePair> params) {
        if (params == null) {
            throw new Exception("AddParams: params == null");
        }
        AppLog.debug("XmlExchange", "AddParams type - ", paramsType);
        // Entries are collected here first and then appended in one step. If building them throws,
        // the caller's list is left unchanged.
        List<NameValuePair> suppliedParams = new ArrayList<>();
        switch (paramsType) {
            case 0:
                // no params
                return;
            case 1:
                // auth params
                suppliedParams.addAll(buildAuthParams().toList());
                break;
            case 2:
                // network params
                suppliedParams.addAll(networkParams.toList());
				// The network prefix is read on every call, so it reflects the current connection
				// rather than the one present at configuration time.
				suppliedParams.add(new BasicNameValuePair("network_type", DeviceInfo.getNetworkPrefix(BaseApplication.getInstance())));
                break;
            case 3:
                // content params
                suppliedParams.addAll(contentParams.toList());
                break;
            case 5:
                // ad params
                suppliedParams.addAll(adParams.toList());
                // Type 4 and any unlisted type match no case and add nothing.
                break;
        }
        params.addAll(suppliedParams);
    }

    /**
     * Mutates and returns the shared authParams list itself, not a copy.
     */
    private ParamList buildAuthParams() {
        Context context = BaseApplication.getInstance();
        // The campaign is resolved once per instance. Only that first call puts "market" into
        // authParams here; setHttpParamsConfigurator restores it in each new list.
        if (campaign == null) {
            Resources resources = context.getResources();
            campaign = Preferences.getString("playStoreCompaign");
            AppLog.debug("XmlExchange", "Compaign from prefs - " + campaign);
            // An empty stored value counts as missing. In that case the resource fallback is used
            // and saved to the preference.
            if (TextUtils.isEmpty(campaign)) {
                campaign = resources.getString(StringResources.google_play_compaign);
                Preferences.putString("playStoreCompaign", campaign);
            }
            AppLog.debug("XmlExchange", "Compaign for auth - " + campaign);
            authParams.put("market", campaign);
        }
				// "userSkip" defaults to true. Credentials are sent only when the user is
				// registered and the flag has been explicitly stored as false.
				boolean isUserPass = RegistrationPrefs.isRegistered(context) && !Preferences.getBoolean("userSkip", true);
				if (isUserPass) {
            authParams.put("login", Preferences.getString("userName"));
            authParams.put("pw", Preferences.getString("userPass"));
        } else {
            // remove user name and pass
            authParams.removeByName("pw");
            authParams.removeByName("login");
        }
        return authParams;
    }
}
