/*
 * Runs one configured HTTP request against a Bundle of arguments and returns the parsed response
 * as a Bundle. executeRequest builds the URL through the RequestUrlBuilder. fetchResponse then
 * creates a CachingHttpTask wired to a fresh HttpResponseHandler, fills in headers and query and
 * body parameters from the bindings, and runs the task either on the caller's thread or on a new
 * thread while the caller waits on lock. The response bundle then gets the request args and an
 * error code, and passes through each ResponseHandler and the optional BundleInterceptor. An
 * optional request listener can inspect the task before it runs and can ask for one retry.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.page.PageBundle;
import com.talnemex.page.PageDeserializer;
import com.talnemex.tv5.app.ExtrasHandler;
import com.talnemex.tv5.app.parser.GsonParser;
import com.talnemex.tv5.e.args.IntSource;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.http.task.CachingHttpTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;

public class HttpRequestRunner {
    /**
     * Monitor used only for the async handoff: fetchResponse waits on it, and AsyncRequestRunnable
     * notifies it when the task ends.
     */
    final Object lock = new Object();
    private final Set<String> ignoredParams;
    private final ExtrasHandler responseCache;
    private final GsonParser<PageBundle> cacheRef;
    private final List<ResponseHandler> responseHandlers;
    private final com.talnemex.tv5.app.HttpResponseHandler requestListener;
    private final PageDeserializer networkRequestFactory;
    /**
     * Added to the URL query; values that are null or empty are skipped.
     */
    private final List<ParamBinding> headerParams;
    /**
     * Added as PUT, PATCH or POST params according to the method policy. Only null values are
     * skipped, so empty strings are still sent.
     */
    private final List<ParamBinding> queryParams;
    /**
     * Array bindings for the query and for the PUT/PATCH/POST params; each list value becomes a
     * separate entry.
     */
    private final List<ArrayParam> arrayParams;
    private final List<ArrayParam> arrayQueryParams;
    /**
     * Sent as request headers whenever the value is non-null.
     */
    private final List<ParamBinding> bodyParams;


    private final RequestUrlBuilder urlBuilder;
    private final BundleInterceptor bundleInterceptor;
    private final IntSource paramPolicy;
    /**
     * When true, getCachedBundle returns null even if an interceptor is set.
     */
    private final boolean skipInterceptor;

    /**
     * When true, no cache URL is built, even if a response cache is set.
     */
    private boolean syncMode;


    HttpRequestRunner(RequestUrlBuilder urlBuilder,
                      com.talnemex.tv5.app.HttpResponseHandler requestListener,
                      GsonParser<PageBundle> cacheRef,
                      ExtrasHandler responseCache,
                      List<ParamBinding> headerParams,
                      List<ParamBinding> queryParams,
                      List<ResponseHandler> responseHandlers,
                      Set<String> ignoredParams, IntSource paramPolicy, BundleInterceptor bundleInterceptor, boolean skipInterceptor, List<ParamBinding> bodyParams, List<ArrayParam> arrayParams, List<ArrayParam> arrayQueryParams, PageDeserializer networkRequestFactory,
                      boolean syncMode) {

        this.urlBuilder = urlBuilder;
        this.requestListener = requestListener;
        this.cacheRef = cacheRef;
        this.responseCache = responseCache;
        this.headerParams = headerParams;
        this.queryParams = queryParams;
        this.responseHandlers = responseHandlers;
        this.ignoredParams = ignoredParams;
        this.paramPolicy = paramPolicy;
        this.bundleInterceptor = bundleInterceptor;
        this.skipInterceptor = skipInterceptor;
        this.bodyParams = bodyParams;
        this.arrayParams = arrayParams;
        this.arrayQueryParams = arrayQueryParams;
        this.networkRequestFactory = networkRequestFactory;
        this.syncMode = syncMode;
    }

    public Bundle getCachedBundle(Bundle params) {
        return bundleInterceptor != null && !skipInterceptor ? bundleInterceptor.intercept(params) : null;
    }

    /**
     * Runs the task on a new thread while this thread blocks until it ends. executeOffline runs
     * the task on the calling thread instead; both return the same kind of bundle.
     */
    public Bundle execute(Context context, Bundle params) {
        return executeRequest(context, params, true);
    }

    public Bundle executeOffline(Context context, Bundle params) {
        return executeRequest(context, params, false);
    }

    protected Bundle executeRequest(Context context, Bundle params, boolean async) {
        // A null args bundle is replaced, so the URL builder, the bindings and the "args" entry
        // always have a bundle to work with.
        if (params == null) {
            params = new Bundle();
        }
        final String castUrl = urlBuilder.buildUrl(context, params);

        HttpResponseHandler resultCreator = fetchResponse(params, castUrl, async);
        Bundle responseBundle = resultCreator.getBundle();
        // copy request args
        responseBundle.putBundle("args", params);

        int statusCode = resultCreator.getStatusCode();
        // A true return from the listener triggers exactly one new fetch with the same args and
        // URL. The bundle from that fetch replaces the first one.
        if (requestListener != null && requestListener.handleResponse(statusCode, responseBundle)) {
            resultCreator = fetchResponse(params, castUrl, async);
            responseBundle = resultCreator.getBundle();
        }
        // 0 when no error was recorded, 1 for a JSON parse failure, 2 when onComplete ran.
        responseBundle.putInt("key_loader_error", resultCreator.getErrorCode());


        final Bundle headers = resultCreator.getHeaders();
        // Handlers receive the status stored in the bundle under http_status_code, not
        // getStatusCode. They run in registration order, before the interceptor.
        for (ResponseHandler handler : responseHandlers)
            handler.onResponse(context, responseBundle.getInt("http_status_code"), responseBundle, headers, params);

        if (bundleInterceptor != null) {
            bundleInterceptor.onIntercepted(responseBundle);

        }

        return responseBundle;
    }

    protected HttpResponseHandler fetchResponse(Bundle params, String castUrl, boolean async) {

        // A new handler is created per fetch, so a retry never mixes its results with the earlier
        // attempt.
        HttpResponseHandler resultCreator = new HttpResponseHandler(cacheRef, responseCache, networkRequestFactory);
        // Any exception while setting up or running the task is logged, and the handler is
        // returned as filled so far. If nothing was filled, the bundle is empty and the status is
        // 0.
        try {
            final CachingHttpTask request = new CachingHttpTask(castUrl, null);
            request.setNotModifiedListener(resultCreator);
            request.setResponseListener(resultCreator);
            request.setErrorListener(resultCreator);
            request.addHeader("Accept", "application/json");

            for (ParamBinding header : bodyParams) {
                final String value = header.valueProvider.getValue(params);
                if (value != null)
                    request.addHeader(header.name, value);
            }

            // The policy is read from the args on every request, so one runner can use different
            // methods per call.
            final int policy = paramPolicy.getInt(params);

            request.setMethod(policy);

            applyParams(request, params, policy);

            // Runs after all params are added, so the listener sees the complete task and can
            // change it.
            if (requestListener != null)
                requestListener.handleRequest(request);

            // build the cache url from the sorted params
            if (responseCache != null && !syncMode) {
                appendSortedQuery(castUrl, request);
            }
            if (async) {
                // The lock is held from thread start until wait releases it, so the worker's
                // notify cannot happen before this thread is waiting.
                synchronized (lock) {
                    try {
                        new Thread(new AsyncRequestRunnable(this, request)).start();
                        lock.wait();
                    } catch (InterruptedException e) {
                        AppLog.error(e);
                    }
                }
            } else {
                request.run();
            }

        } catch (Exception e) {
            AppLog.logException(this, e);
        }
        return resultCreator;
    }

    private void applyParams(CachingHttpTask taskTarget, Bundle args, final int policty) {

        for (ParamBinding header : headerParams) {
            final String paramValue = header.valueProvider.getValue(args);
            if (!TextUtils.isEmpty(paramValue))
                taskTarget.addQuery(header.name, paramValue);
        }

        for (ArrayParam header : arrayParams) {
            final List<String> values = header.getValues(args);
            if (values != null)
                for (String value : values) {
                    taskTarget.addQuery(header.getArrayName(), value);
                }
        }

        for (ParamBinding param : queryParams) {
            final String paramValue = param.valueProvider.getValue(args);
            if (paramValue != null) {
                // Policy 7 adds PATCH params, 0 adds PUT params, and any other value adds POST
                // params.
                if (policty == 7) {
                    taskTarget.addPatchParam(param.name, paramValue);
                } else {
                    if (policty == 0) {
                        taskTarget.addPutParam(param.name, paramValue);
                    } else
                        taskTarget.addPostParam(param.name, paramValue);

                }
            }
        }

        for (ArrayParam header : arrayQueryParams) {
            final List<String> values = header.getValues(args);
            if (values != null)
                for (String value : values) {
                    if (policty == 7) {
                        taskTarget.addPatchParam(header.getArrayName(), value);
                    } else {
                        if (policty == 0) {
                            taskTarget.addPutParam(header.getArrayName(), value);
                        } else
                        taskTarget.addPostParam(header.getArrayName(), value);

                    }

                }
        }
    }

    private void appendSortedQuery(String castUrl, CachingHttpTask request) {
        StringBuilder builder = new StringBuilder();
        builder.append(castUrl);
        if (request.isAutoMethod() && request.getQueryParams() != null) {
            List<NameValuePair> postParams = new ArrayList<>(request.getQueryParams());

            boolean hasDelim = castUrl.contains("?");
            // Sorting a copy leaves the task's own param order untouched. The sort is stable, so
            // pairs with equal names keep their order.
            Collections.sort(postParams, PARAM_COMPARATOR);
            for (NameValuePair pair : postParams) {
                if (isIgnoredParam(pair.getName()))
                    continue;
                builder.append(hasDelim ? "&" : "?").append(pair.getName()).append("=").append(pair.getValue());
                hasDelim = true;
            }
        }
        request.setCacheUrl(builder.toString());
    }

    private boolean isIgnoredParam(String paramName) {
        return ignoredParams.contains(paramName);
    }

    private static final Comparator<NameValuePair> PARAM_COMPARATOR = new NameValuePairComparator();

}
