/*
 * Builds the signup loader as a chain of requests. Registration runs first, a successful result
 * expands into login, and a successful login expands into the FTU, content languages, profile and
 * marketing requests. Registration and login both report through the same SessionSuccessUpdater,
 * so each copies its "success" and "meta" into the result. The callback and expanders are static
 * instances shared with RegistrationStepsProvider and PostLoginStepsProvider.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.data.Profile;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.loader.HttpRequestRunner;
import com.talnemex.tv5.loader.LoaderCreator;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;
import com.talnemex.tv5.e.args.BooleanArg;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.loader.LoaderBuilder;
import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.e.loader.TaskExpander;

import java.net.HttpURLConnection;

public class SignupLoaderFactory implements LoaderCreator {
    /**
     * Shared with RegistrationStepsProvider, which attaches it to the login task.
     */
    static final ResultCallback signupListener = new SessionSuccessUpdater();
    private static final TaskExpander registrationSteps = new RegistrationStepsProvider();
    /**
     * Package-visible so RegistrationStepsProvider can chain the post-login steps after login.
     */
    static final TaskExpander postLoginSteps = new PostLoginStepsProvider();

    /**
     * Sends the two marketing preference booleans from the caller's "marketing_preferences"
     * arguments as query parameters. It has no success handler, so it sets no "success" flag
     * itself.
     */
    static HttpRequestRunner buildMarketingRequest(final Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_marketing))
                .setMethod(new ConstantIntArg(6))
                .addQueryParam("lebara", new BooleanArg("marketing_preferences[lebara]"))
                .addQueryParam("affiliate", new BooleanArg("marketing_preferences[affiliate]"))
                .build();
    }

    /**
     * Uses method code 7 and a success flag set only on HTTP 200, unlike ProfileRequest, and maps
     * the response into a Profile.
     */
    static HttpRequestRunner buildProfileRequest(final Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_profile))
                .setMethod(new ConstantIntArg(7))
                .addParcelable("profile", "item", Profile.class)
                .addResponseHandler(new StatusFlagHandler("success", HttpURLConnection.HTTP_OK))
                .build();
    }

    @Override
    public Loader<Bundle> createLoader(final Context context, final Bundle args) {
        // Only the registration step is added directly; later steps come from registrationSteps
        // expanding its result.
        return new LoaderBuilder()
                .addStepWithCallback(buildRegisterRequest(context), registrationSteps, signupListener)
                .build(context, args);
    }

    /**
     * Sends the username and password, treating HTTP 200 or 201 as success.
     * RegistrationStepsProvider checks that flag before it builds the login task.
     */
    protected static HttpRequestRunner buildRegisterRequest(final Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_register))
                .setMethod(new ConstantIntArg(6))
                .addBodyParam("username", new StringArg("username"))
                .addBodyParam("password", new StringArg("password"))
                .addResponseHandler(new StatusFlagHandler("success", HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED))
                .build();
    }

    /**
     * Fills the URL from the "ftu" argument and treats only HTTP 200 as success.
     */
    protected static HttpRequestRunner buildFtuRequest(final Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_set_ftu))
                .addUrlArg(new StringArg("ftu"))
                .setMethod(new ConstantIntArg(6))
                .addResponseHandler(new StatusFlagHandler("success", HttpURLConnection.HTTP_OK))
                .build();
    }

    /**
     * Sends the codes from ContentLanguageCodesProvider as the "iso2_codes" body array and lets
     * LanguageManager handle the response. It then maps the "content_languages" and "languages"
     * keys into Language objects.
     */
    protected static HttpRequestRunner buildContentLanguagesRequest(final Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_content_languages))
                .setMethod(new ConstantIntArg(0))
                .addBodyArray("iso2_codes", new ContentLanguageCodesProvider())
                .addResponseHandler(LanguageManager.getInstance())
                .addResponseHandler(new StatusFlagHandler("success", HttpURLConnection.HTTP_OK))
                .addParcelableArray("content_languages", "languages", Language.class)
                .build();
    }
}
