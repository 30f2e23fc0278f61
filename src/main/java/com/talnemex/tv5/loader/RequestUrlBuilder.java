/*
 * Base for turning request args into a URL. Subclasses implement buildUrl, buildParamValues turns
 * the registered string sources into URL-encoded format arguments, and resolveUrl combines a base
 * URL with a path string.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.tv5.e.args.StringSource;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.http.UrlUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class RequestUrlBuilder {
    protected List<StringSource> paramProviders;

    /**
     * The list is kept as given, not copied. LoaderBuilder.build replaces any list that was set
     * earlier through addParamProvider.
     */
    public void setParamProviders(List<StringSource> paramProviders) {
        this.paramProviders = paramProviders;
    }

    public RequestUrlBuilder addParamProvider(StringSource stringProvider) {
        if (paramProviders == null)
            paramProviders = new ArrayList<>();
        paramProviders.add(stringProvider);
        return this;
    }

    public abstract  String buildUrl(Context context, Bundle params);

    protected Object[] buildParamValues(Bundle params) {
        final Object[] result;
        if (paramProviders == null) {
            result = new Object[0];
        } else {
            List<String> args = new ArrayList<>();
            for (StringSource provider : paramProviders) {
                String value = provider.getValue(params);
                // Null or empty values become "", so the number of format arguments always equals
                // the number of providers. Other values are encoded as UTF-8.
                args.add(TextUtils.isEmpty(value) ? "" : UrlUtils.encode(value, UrlUtils.UTF8.name()));
            }
            result = args.toArray();
        }

        return result;
    }

    /**
     * Returns null when baseUrl is empty or when resolution throws; the failure is logged.
     */
    protected String resolveUrl(URL url, String baseUrl) {
        String result = null;
        if (!TextUtils.isEmpty(baseUrl)) {
            try {
                result = UiUtils.resolveUrl(url, baseUrl);
            } catch (Exception e) {
                AppLog.logException(this, e);
            }
        }
        return result;
    }

}
