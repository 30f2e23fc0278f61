/*
 * Collects the configuration for an HttpRequestRunner through chained setters and assembles it in
 * build. The field parsers registered by the add* methods form a PageDeserializer, which the
 * shared Gson parser uses for PageBundle. URL argument sources go to the RequestUrlBuilder, while
 * the parameter, header and response-handler lists are handed to the runner. setUrlBuilder must be
 * called before build, because build dereferences the URL builder.
 */
package com.talnemex.tv5.loader;

import android.os.Parcelable;

import com.talnemex.page.PageBundle;
import com.talnemex.page.PageDeserializer;
import com.talnemex.page.parser.FieldParser;
import com.talnemex.page.parser.ParcelableArrayParser;
import com.talnemex.page.parser.ParcelableParser;
import com.talnemex.page.parser.StringParser;
import com.talnemex.tv5.app.ExtrasHandler;
import com.talnemex.tv5.app.HttpResponseHandler;
import com.talnemex.tv5.app.parser.GsonParser;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.IntSource;
import com.talnemex.tv5.e.args.StringListSource;
import com.talnemex.tv5.e.args.StringSource;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoaderBuilder {
    /**
     * One parser per builder: registerTypeAdapter and build both add adapters to it, and the built
     * runner keeps using this same instance.
     */
    private final GsonParser<PageBundle> cacheClassBinder =
            new GsonParser<>(PageBundle.class);

    private final List<FieldParser> requestFilters = new ArrayList<>();
    /**
     * Filled by addUrlArg; these sources supply the URL path's format arguments, in order.
     */
    private final List<StringSource> userAgentProviders = new ArrayList<>();
    /**
     * Filled by addQueryParam and passed as the runner's headerParams, which applyParams adds to
     * the URL query, skipping empty values.
     */
    private final List<ParamBinding> paramBindings = new ArrayList<>();
    /**
     * Filled by addBodyParam and passed as the runner's queryParams, which are sent as PUT, PATCH
     * or POST params according to the method policy.
     */
    private final List<ParamBinding> paginationBindings = new ArrayList<>();
    /**
     * Filled by addHeader and passed as the runner's bodyParams, which fetchResponse adds as
     * request headers.
     */
    private final List<ParamBinding> urlBindings = new ArrayList<>();
    private final Set<String> ignoredParams = new HashSet<>();

    private final List<ResponseHandler> responseHandlers = new ArrayList<>();
    private final List<ArrayParam> arrayParams = new ArrayList<>();
    private final List<ArrayParam> arrayQueryParams = new ArrayList<>();

    private BundleInterceptor bundleInterceptor;
    private IntSource paramPolicy = IntSource.NEG_ONE;
    private boolean skipInterceptor = false;
    private boolean syncEnabled;
    private ExtrasHandler cacheStore;
    private RequestUrlBuilder urlBuilder;
    private HttpResponseHandler requestFactory;


    public LoaderBuilder addString(String name) {
        return addString(name, null);
    }

    /**
     * With no separate JSON key, the bundle key name is also used as the JSON field name.
     */
    public LoaderBuilder addString(String name, String defValue) {
        return addString(name, name, defValue);
    }

    public LoaderBuilder addString(String name, String json, String defValue) {
        return addFieldParser(new StringParser(name, json, defValue));
    }

    public LoaderBuilder addParcelable(String name, Class<? extends Parcelable> itemClass) {
        return addParcelable(name, name, itemClass);
    }

    public LoaderBuilder addParcelable(String name, String json, Class<? extends Parcelable> itemClass) {
        return addParcelable(name, json, itemClass, null);
    }

    public LoaderBuilder addParcelable(String name, Class<? extends Parcelable> itemClass, Parcelable defValue) {
        return addParcelable(name, name, itemClass, defValue);
    }

    /**
     * defValue goes to the parser; the shorter overloads pass null.
     */
    public LoaderBuilder addParcelable(String name, String json, Class<? extends Parcelable> itemClass, Parcelable defValue) {
        return addFieldParser(new ParcelableParser(name, json, itemClass, defValue));
    }

    public LoaderBuilder addParcelableArray(String name, Class<? extends Parcelable> itemClass) {
        return addParcelableArray(name, name, itemClass);
    }

    public LoaderBuilder addParcelableArray(String name, String json, Class<? extends Parcelable> itemClass) {
        return addFieldParser(new ParcelableArrayParser(name, json, itemClass));
    }

    private LoaderBuilder addFieldParser(FieldParser fieldParser) {
        requestFilters.add(fieldParser);
        return this;
    }

    public LoaderBuilder registerTypeAdapter(Type type, Object gsonAdapter) {
        cacheClassBinder.registerTypeAdapter(type, gsonAdapter);
        return this;
    }

    public LoaderBuilder setUrlBuilder(RequestUrlBuilder urlBuilder) {
        this.urlBuilder = urlBuilder;
        return this;
    }

    public LoaderBuilder addUrlArg(StringSource userAgentProvider) {
        userAgentProviders.add(userAgentProvider);
        return this;
    }

    /**
     * A null source is ignored and the current policy is kept. The runner reads the policy on each
     * request and adds body params with addPutParam for 0, addPatchParam for 7 and addPostParam
     * for any other value.
     */
    public LoaderBuilder setMethod(IntSource paramPolicy) {
        if (paramPolicy != null) {
            this.paramPolicy = paramPolicy;
        }
        return this;
    }

    public LoaderBuilder addQueryParam(String paramName, StringSource paramValue) {
        paramBindings.add(new ParamBinding(paramName, paramValue));
        return this;
    }

    /**
     * The constant value is sent on every request built from this builder.
     */
    public LoaderBuilder addQueryConstant(String paramName, String paramValue) {
        return addQueryParam(paramName, new ConstantArg(paramValue));
    }

    /**
     * Each list value becomes a separate query entry named arrayName with "[]" appended.
     */
    public LoaderBuilder addQueryArray(String arrayName, StringListSource valueProvider) {
        arrayParams.add(new ArrayParam(arrayName, valueProvider));
        return this;
    }

    public LoaderBuilder addBodyParam(String paramName, StringSource paramValue) {
        paginationBindings.add(new ParamBinding(paramName, paramValue));
        return this;
    }

    /**
     * Each list value becomes a separate PUT, PATCH or POST entry named arrayName with "[]"
     * appended.
     */
    public LoaderBuilder addBodyArray(String arrayName, StringListSource valueProvider) {
        arrayQueryParams.add(new ArrayParam(arrayName, valueProvider));
        return this;
    }

    public LoaderBuilder addHeader(String paramName, StringSource paramValue) {
        urlBindings.add(new ParamBinding(paramName, paramValue));
        return this;
    }

    public LoaderBuilder setCacheStore(ExtrasHandler cacheStore) {
        this.cacheStore = cacheStore;
        return this;
    }

    public LoaderBuilder setSyncEnabled(boolean flag) {
        syncEnabled = flag;
        return this;
    }

    /**
     * The listener sees each task before it runs and can ask for one retry after the first
     * response.
     */
    public LoaderBuilder setRequestListener(HttpResponseHandler requestFactory) {
        this.requestFactory = requestFactory;
        return this;
    }

    public LoaderBuilder addResponseHandler(ResponseHandler responseHandler) {
        responseHandlers.add(responseHandler);
        return this;
    }

    /**
     * The runner receives these list objects themselves, so anything added to the builder after
     * build also changes that runner. Each call to build registers another PageDeserializer
     * adapter on the shared parser.
     */
    public HttpRequestRunner build() {
        final PageDeserializer networkRequestFactory = new PageDeserializer(requestFilters);
        cacheClassBinder.registerTypeAdapter(PageBundle.class, networkRequestFactory);
        urlBuilder.setParamProviders(userAgentProviders);

        HttpRequestRunner runner = new HttpRequestRunner(urlBuilder, requestFactory, cacheClassBinder, cacheStore,
                paramBindings, paginationBindings, responseHandlers, ignoredParams, paramPolicy, bundleInterceptor, skipInterceptor, urlBindings, arrayParams, arrayQueryParams, networkRequestFactory, syncEnabled);
        return runner;
    }
}
