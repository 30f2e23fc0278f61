/*
 * Configures the branded application. It maps the "eula" launcher to its own activity, sets the
 * registration receiver and player class, schedules a delayed init task, and makes itself the HTTP
 * parameter configurator of the XML exchange manager. Ad requests get parameters built from
 * display size, device id, language, app version and network type. Content requests get no extra
 * parameters. HTTP clients from the base class also get the notifier's raw user agent.
 */
package com.talnemex.tv5.lebara;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Point;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lebara.lebaraplay.R;
import com.talnemex.libtvmediaplayer.CodecFallbackPlayer;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.notices.EmptyBaseReceiver;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.utils.DeviceInfo;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.http.ParamList;
import com.talnemex.xmlexchange.HttpParamsConfigurator;
import com.talnemex.xmlexchange.LibXmlExchange;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class ApplicationLebara extends TvApplication implements HttpParamsConfigurator{
    @Override
    public boolean isBrandedBuild() {
        return true;
    }

    @Override
    public boolean allowsLandscape() {
        return true;
    }

    @Override
    protected void registerActivities(Map<String, Class<? extends Activity>> map) {
        super.registerActivities(map);
        // The launcher that StartupReceiver opens under "eula" is this app's own.
        map.put("eula", ActivityEulaLebara.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setRegistrationClass(EmptyBaseReceiver.class);
        // The player per device: the native engine where the player filters ask for it.
        setPlayerClass(CodecFallbackPlayer.class);

        // The init task runs five seconds after onCreate, on the inherited scheduler, not inline.
        scheduler.schedule(new AppBaseInitTask(this), 5, TimeUnit.SECONDS);

        // onAppReady is called here directly, so this object is the exchange manager's parameter
        // configurator before the parser below is initialized.
        onAppReady();

        // The receiver for ".parser_init" is registered before the parser's initialize call.
        LocalBroadcastManager.getInstance(this).registerReceiver(new VastReceiver(), new IntentFilter(".parser_init"));
        LibXmlExchange.getManager().getParser().initialize();

        final AppInitializer initializer = new AppInitializer();
        initializer.onReceive(this, getIntent());
    }

    protected String getRegisterDeviceUrl() {
        // The device registration URL comes from the api_register_device string resource, and null
        // is passed as the extra argument.
        return new ServerUrlRequest(R.string.api_register_device).buildUrl(this, null);
    }

    @Override
    public void onSettingChanged(String settingsName, String message) {
        super.onSettingChanged(settingsName, message);
        // The superclass gets every change, but the exchange manager gets it only when both the
        // setting name and the message are non-empty.
        if (!TextUtils.isEmpty(settingsName) && !TextUtils.isEmpty(message)) {
            LibXmlExchange.getManager().onSettingChanged(settingsName, message);
        }
    }

    @Override
    public void onAppReady() {
        super.onAppReady();
        LibXmlExchange.getManager().setHttpParamsConfigurator(this);
    }

    @Override
    public void setContentParams(ParamList params) {
    }

    @Override
    public void setAdParams(ParamList params) {
        // Width and height come from the cached display size, so a 1920x1080 screen gives width
        // "1920" and height "1080" and the matching model-and-resolution string.
        final Point size = UiUtils.getCachedDisplaySize();
        final String deviceId = DeviceInfo.getDeviceId();
        final String device = DeviceInfo.getModelAndResolution(size.x, size.y);
        // As a side effect, building ad parameters stores the model-and-resolution string under
        // "device" in preferences.
        Preferences.putString("device", device);
        final String lang = getLanguage();

        params.put("ad_space", "74596");
        params.put("storefront", "lebara");
        params.put("version", "1.0");
        params.put("platform", "android");
        params.put("mime_types", "video/mp4,video/mpeg,image/gif,image/jpeg,image/pjpeg,image/png,text/html");
        params.put("did", deviceId);
        params.put("vast_version", "3.0");
        params.put("app_version", UiUtils.getVersionNameWithCode(this));
        params.put("language", lang);
        params.put("pixel_ratio", getString(R.string.css_pixel_ratio));
        params.put("width", Integer.toString(size.x));
        params.put("height", Integer.toString(size.y));

        // "o" sends no network type, any other unknown type counts as cellular
        String nt = null;
        switch (DeviceInfo.getNetworkType(this)) {
            case "w":
                nt = "wifi";
                break;
            case "o":
                break;
            default:
                nt = "cell";
                break;
        }
        // nt is still null only in the "o" case, so then the request has no network_type key at
        // all. For example, "w" sends "wifi" and any other code sends "cell".
        if (!TextUtils.isEmpty(nt)) {
            params.put("network_type", nt);
        }
    }

    @Override
    public synchronized DefaultHttpClient createHttpClient() {
        DefaultHttpClient client = super.createHttpClient();
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, getNotifier().getRawUserAgent());
        return client;
    }
}
