/*
 * Assembles loader builders for server API calls. createBaseApi adds the client id constant, the
 * version, locale and timezone query values, and the server-error and connection-error handlers.
 * createApiClient builds on that result. It adds the auth request listener, cache storage under
 * the application's package key, the outdated-API and anonymizer checks, meta logging, and parsing
 * of the meta parcelable and error string. Callers that need neither auth nor caching, such as
 * ConfigHolder, start from createBaseApi directly.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.api.meta.MetaLogger;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.loader.CacheStoreHandler;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.LoaderFactory;
import com.talnemex.tv5.e.args.LocaleArg;
import com.talnemex.tv5.e.args.SessionStringArg;
import com.talnemex.tv5.e.args.TimezoneOffsetArg;
import com.talnemex.tv5.e.errors.ConnectionErrorNotifier;
import com.talnemex.tv5.e.errors.OutdatedApiNotifier;
import com.talnemex.tv5.e.errors.ServerErrorNotifier;

public class ApiBuilder {

    public static LoaderBuilder createApiClient(Context context) {
        return createBaseApi(context)
                .setRequestListener(AuthManager.getInstance())
                .setCacheStore(TvApplication.showHudNow().getPackageKey())
                .addResponseHandler(new CacheStoreHandler(TvApplication.showHudNow().getPackageKey()))
                .addResponseHandler(new OutdatedApiNotifier())
                .addParcelable("meta", Meta.class, Meta.EMPTY)
                .addResponseHandler(new AnonymousBlockedListener())
                .addResponseHandler(new MetaLogger())
                .addString("error");
    }

    public static LoaderBuilder createBaseApi(Context context) {
        return LoaderFactory.createLoaderBuilder(context)
                .addQueryConstant(context.getString(R.string.api_client_id_key), context.getString(R.string.api_client_id))
                .addQueryParam(context.getString(R.string.api_client_version), new SessionStringArg())
                .addQueryParam(context.getString(R.string.api_locale), new LocaleArg())
                .addQueryParam(context.getString(R.string.api_timezone), new TimezoneOffsetArg())
                .addResponseHandler(new ServerErrorNotifier())
                .addResponseHandler(new ConnectionErrorNotifier());
    }
}
