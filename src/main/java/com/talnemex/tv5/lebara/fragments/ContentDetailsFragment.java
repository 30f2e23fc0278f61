/*
 * Base screen for one piece of content: it checks whether the user may play it, shows details and
 * bundle promotions for the current orientation, and drives playback through a chain of loaders
 * and dialogs. On start, checkAccess either decides locally or restarts loader 38, whose access
 * result sets accessibleForSubscription, the flag read by canPlay, the play button and the bundle
 * promos. Pressing play opens the player's overlay; setControlsVisible then asks loader 40 for a
 * content warning or, once pinVerified is set, submitPin asks loader 7 for a stream. A stream goes
 * through playStream, which may ask resume or restart, to startStream, while an error meta is
 * mapped by handleMetaError to a dialog or a retry loader. Each loader result is posted to the
 * handler as a small task class that calls back into this fragment.
 */
package com.talnemex.tv5.lebara.fragments;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.fragments.VodControlsFragment;
import com.talnemex.tv.mediaplayer.PlayerCallbacks;
import com.talnemex.tv5.activity.BackHandler;
import com.talnemex.tv5.activity.FragmentHost;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.fragments.FragmentPlayer;
import com.talnemex.tv5.fragments.PlayerHost;
import com.talnemex.tv5.fragments.controls.ChannelControlFragment;
import com.talnemex.tv5.fragments.controls.PlayerStateProvider;
import com.talnemex.tv5.fragments.controls.PortControlFragment;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.catalog.BundlePromoViews;
import com.talnemex.tv5.lebara.catalog.DialogBuilders;
import com.talnemex.tv5.lebara.data.Access;
import com.talnemex.tv5.lebara.data.ContentBundle;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.Offer;
import com.talnemex.tv5.lebara.data.ServiceLink;
import com.talnemex.tv5.lebara.data.Stream;
import com.talnemex.tv5.lebara.data.Warning;
import com.talnemex.tv5.lebara.fragments.refresh.UserChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.UserCheckFragment;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.analytics.VideoSessionTracker;
import com.talnemex.tv5.view.CustomScrollView;
import com.talnemex.tv5.view.OnScrollViewListener;
import com.talnemex.widgets.AspectFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the content identity (getContentId, getContentType, getSessionKey), the
 * details views and the bundle list; hasContent gates access checks, bundle loading and player
 * creation.
 */
abstract public class ContentDetailsFragment extends LightFontFragment implements View.OnClickListener, BackHandler, PlayerStateProvider, PlayerHost, UserChangeListener, OnScrollViewListener {
    protected AspectFrameLayout playerContainer;
    protected ViewGroup portBundlesContainer;
    protected ViewGroup landBundlesContainer;
    protected CustomScrollView scrollView;
    protected View idleControls;
    protected View playButton;
    protected View playerWithControls;
    protected ViewGroup landContainer;
    protected ViewGroup portraitDetailsContainer;
    protected ViewGroup landDetailsContainer;
    /**
     * Last access result from loader 38; saved and restored across recreation.
     */
    protected Access access;
    /**
     * Child player, created once by ensurePlayer; several methods below call it without a null
     * check, so they rely on ensurePlayer having created it.
     */
    protected FragmentPlayer playerFragment;

    /**
     * Latest vertical scroll offset from onScrollChanged, kept for subclasses.
     */
    protected int scrollY;
    /**
     * Tri-state answer to the resume dialog: null means not asked for this play, true resume,
     * false start over; startPlayback clears it so each new play asks again, while repeated stream
     * requests within one play reuse the answer.
     */
    Boolean resumeChoice;

    /**
     * Parental PIN last typed; kept for later stream requests and cleared only when a stream
     * request returns no stream.
     */
    private String pin;
    /**
     * Analytics session for the current stream: created in startStream, sent and dropped in pause,
     * so share, orientation and fullscreen marks are recorded only while a session is open.
     */
    private VideoSessionTracker playbackTracker;
    /**
     * Set by the first submitPin and never cleared here; once set, setControlsVisible skips the
     * warning loader and requests the stream directly.
     */
    private boolean pinVerified;


    /**
     * Tri-state: null means not yet checked, which is what lets checkAccess run; true when access
     * is missing or denied or the device has no token; false for free content or allowed access.
     * canPlay needs it to be false.
     */
    protected Boolean accessibleForSubscription;
    protected ContentBundle contentBundle;
    /**
     * Offer for contentBundle from loader 50; once set, loadContentBundle does not request it
     * again.
     */
    protected Offer offer;

    /**
     * Host found in onCreate; isFullscreenMode asks it, so the layout methods need onCreate to
     * have run.
     */
    protected FragmentHost fullscreenController;

    @Override
    public void onLoadFinished(final Loader loader, Object data) {
        // Every loader result is cast to Bundle before routing, so each loader started here must
        // deliver a Bundle or a ClassCastException follows.
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called, which adds the share item.
        setHasOptionsMenu(true);

        fullscreenController = findHost(FragmentHost.class);

        // Restores the loaded state so a recreated fragment skips requests already answered:
        // checkAccess and loadContentBundle only load while their fields are null.
        if (savedInstanceState != null) {
            contentBundle = savedInstanceState.getParcelable("bundle");
            offer = savedInstanceState.getParcelable("offer");
            access = savedInstanceState.getParcelable("access");
            // The flag is saved only when known, so a missing key restores null and the access
            // check runs again.
            if (savedInstanceState.containsKey("accessible_for_subscription"))
                accessibleForSubscription = savedInstanceState.getBoolean("accessible_for_subscription");
        }
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> list) {
        super.registerListeners(list);
        // Adds a new UserCheckFragment listener on each registration.
        list.add(new UserCheckFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("bundle", contentBundle);
        outState.putParcelable("offer", offer);
        outState.putParcelable("access", access);
        // Skipped when null, since putBoolean cannot hold the unknown state; onCreate reads the
        // absent key as unknown.
        if (accessibleForSubscription != null) {
            outState.putBoolean("accessible_for_subscription", accessibleForSubscription);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also called from onViewCreated; the null check inside checkAccess stops repeat requests
        // once the flag is known.
        checkAccess();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == R.id.menu_share) {
            onShareRequested();

            // Share is recorded on the playback session only if one is open, that is between
            // startStream and pause.
            if (playbackTracker != null) {
                playbackTracker.markDidShare();
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding first lets updateLayout and the play button code use the view fields.
        bindViews(view);
        ensurePlayer();
        checkAccess();
        updateLayout();
    }

    protected void bindViews(View view) {
        playerContainer = (AspectFrameLayout) view.findViewById(R.id.player_container);
        scrollView = (CustomScrollView) view.findViewById(R.id.scroll);
        landContainer = (ViewGroup) view.findViewById(R.id.land_container);
        portraitDetailsContainer = (ViewGroup) view.findViewById(R.id.portrait_details_container);
        landDetailsContainer = (ViewGroup) view.findViewById(R.id.land_details_container);
        portBundlesContainer = (ViewGroup) view.findViewById(R.id.port_bundles_container);
        landBundlesContainer = (ViewGroup) view.findViewById(R.id.land_bundles_container);
        idleControls = view.findViewById(R.id.idle_controls);
        playButton = view.findViewById(R.id.play);
        playerWithControls = view.findViewById(R.id.player_with_controls);

        playButton.setOnClickListener(this);
        scrollView.setOnScrollViewListener(this);
        scrollView.setOnTouchListener(new TouchForwardListener(this));
    }

    /**
     * Rebuilds visibility for fullscreen, landscape or portrait and re-adds details; returns early
     * until the view exists, because the fields are bound in bindViews.
     */
    protected void updateLayout() {
        if (!isViewCreated()) return;

        updatePlayButton();

        // Fullscreen hides every details and bundle container and the scroll view, leaving only
        // the player area.
        if (isFullscreenMode()) {
            landContainer.setVisibility(View.GONE);
            landDetailsContainer.setVisibility(View.GONE);
            portraitDetailsContainer.setVisibility(View.GONE);
            landBundlesContainer.setVisibility(View.GONE);
            portBundlesContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        } else {
            landContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);

            // Both details containers are emptied and only the one for the current orientation is
            // refilled by addDetails, so rotating never leaves stale details in the hidden one.
            portraitDetailsContainer.removeAllViews();
            landDetailsContainer.removeAllViews();

            final ViewGroup container;
            if (isLandscape()) {
                // landContainer was made visible above; the portrait branch hides it again, so
                // only landscape keeps it.
                landContainer.setVisibility(View.VISIBLE);
                landDetailsContainer.setVisibility(View.VISIBLE);
                portraitDetailsContainer.setVisibility(View.GONE);
                container = landDetailsContainer;
            } else {
                landContainer.setVisibility(View.GONE);
                portraitDetailsContainer.setVisibility(View.VISIBLE);
                container = portraitDetailsContainer;
            }

            addDetails(container);
            onLayoutUpdated();
            // updateBundles runs after addDetails and onLayoutUpdated and picks its container by
            // the same orientation test.
            updateBundles();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored until ensurePlayer has created the player, since startPlayback calls into it.
        if (v.getId() == R.id.play && playerFragment != null)
            onPlayClicked();
    }

    protected void onPlayClicked() {
        startPlayback();
    }

    protected void startPlayback() {
        // Clearing the resume answer makes the next stream with a saved offset ask again.
        resumeChoice = null;
        // No stream is requested here; setControlsVisible starts the warning and stream requests.
        playerFragment.showControlsOverlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation goes to the session before updateLayout rebuilds the views for the new
        // configuration.
        if (playbackTracker != null) {
            playbackTracker.setOrientationChanged(newConfig.orientation);
        }
        updateLayout();
    }

    @Override
    public void handleLoaderResult(final Loader<Bundle> loader, final Bundle data) {
        // Null data skips every branch but still reaches the super call. Results are posted to the
        // handler rather than handled inline, so dialogs and fragment work run after this callback
        // returns.
        if (data != null) {
            // Loader 7 is the stream request from submitPin: a stream goes to playStream;
            // otherwise the remembered PIN is dropped so it is not resent, and the meta goes to
            // handleMetaError.
            if (loader.getId() == 7) {
                final Stream stream = data.getParcelable("stream");
                final Meta meta = Meta.from(data);
                if (stream != null) {
                    handler.post(new StreamStartTask(this, stream));
                } else {
                    pin = null;
                    handler.post(new MetaErrorTask(this, meta));
                }
            } else if (loader.getId() == 14 || loader.getId() == 64) {
                if (data.getBoolean("success")) {
                    handler.post(new PinVerifiedTask(this));
                } else {
                    final Meta meta = Meta.from(data);
                    handler.post(new MetaDisplayTask(this, meta));

                }
            } else if (loader.getId() == 38) {
                access = data.getParcelable("access");
                accessibleForSubscription = access != null && !access.isAllowed();
                if (access != null && !access.isAllowed() && access.isGeoRestricted()) {
                    handler.post(new GeoRestrictionTask(this));
                } else {
                    handler.post(new FragmentStartupRunnable(this));
                }
            } else if (loader.getId() == 50) {
                offer = data.getParcelable("offer");
                handler.post(new FragmentRefreshRunnable(this));
            } else if (loader.getId() == 40) {
                final Warning warning = data.getParcelable("warning");
                handler.post(new WarningCheckRunnable(this,warning));
            }
        }

        super.handleLoaderResult(loader, data);
    }

    @Override
    public boolean isPlayerReady() {
        // True here, so getFragment picks VOD controls for odd positions unless a subclass
        // overrides this.
        return true;
    }

    void showGeoRestrictedDialog() {
        // The error is tracked before the dialog; the dialog cannot be cancelled, so its OK button
        // is the only way out.
        LocalyticsTracker.getInstance().trackAppErrorRes("geo restricted", R.string.not_available_in_your_region);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.restricted_by_geo)
                .setMessage(R.string.not_available_in_your_region)
                .setPositiveButton(R.string.ok, new BackPressClickListener(this))
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void setControlsVisible(boolean status) {
        // The status argument is ignored. Before any PIN submission it asks loader 40 for a
        // content warning; afterwards it goes straight to submitPin(null), reusing the stored PIN.
        idleControls.setVisibility(View.GONE);
        if (pinVerified) {
            submitPin(null);
        } else {
            Bundle data = new Bundle();
            data.putString("type", getContentType());
            data.putString("id", getContentId());
            data.putBoolean("ConnectionErrorNotifier.FORCE_NOTIFICATION_IF_NEEDED", true);
            getLoaderManager().restartLoader(40, data, this).forceLoad();
        }
    }

    protected void showContentWarningDialog() {
        // Proceed calls submitPin(null); cancel or back resets the player preview, so playback
        // does not start.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.content_warning_title)
                .setMessage(R.string.content_warning_message)
                .setPositiveButton(R.string.proceed, new PinProceedListener(this))
                .setNegativeButton(R.string.cancel, new PlayerDismissClickListener(this))
                .setOnCancelListener(new PlayerCancelListener(this))
                .create()
                .show();
    }

    void submitPin(Editable pinString) {
        // Marks the PIN step as passed, remembers a newly typed PIN, and requests the stream on
        // loader 7 unless the host is ready. A null argument keeps the earlier PIN, so a PIN typed
        // once is resent on later plays until a stream error clears it.
        pinVerified = true;

        if (pinString != null)
            pin = pinString.toString();

        if (!isHostReady()) {
            Bundle data = new Bundle();
            data.putString("id", getContentId());
            data.putString("type", getContentType());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            if (display != null) {
                // Width and height are set to the longer and shorter display side, so a 1080x1920
                // portrait display sends width 1920 and height 1080, the same as landscape.
                int width = Math.max(display.getWidth(), display.getHeight());
                int height = Math.min(display.getWidth(), display.getHeight());
                data.putInt("screen_width", width);
                data.putInt("screen_height", height);
            }
            // Only a non-empty PIN is added to the request.
            if (!TextUtils.isEmpty(pin)) {
                data.putString("pin", pin);
            }
            data.putBoolean("ConnectionErrorNotifier.FORCE_NOTIFICATION_IF_NEEDED", true);
            getLoaderManager().restartLoader(7, data, this).forceLoad();
        }
    }

    @Override
    public void onUserChanged() {
        // Clearing the flag is what lets checkAccess run again for the new user; contentBundle and
        // offer are kept.
        accessibleForSubscription = null;
        checkAccess();
    }

    @SuppressLint("InflateParams")
    private void showParentalPinDialog() {
        // Done passes the typed text to submitPin, which stores it and retries the stream request;
        // cancel just closes the dialog.
        View dialogView = DialogBuilders.inflateDialogView(
                getActivity(), R.layout.item_parental_control_pin_simple);

        final EditText pinField = (EditText) dialogView.findViewById(R.id.pin);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.parental_control_pin)
                .setView(dialogView)
                .setPositiveButton(R.string.done, new PinSubmitListener(this, pinField))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public Fragment getFragment(int position) {
        // Odd positions get playback controls, even ones the portrait controls: position 3 gives 3
        // & 1 = 1, so VodControlsFragment built from the player's duration and paused state;
        // position 2 gives 0, so PortControlFragment. Odd positions need playerFragment while
        // isPlayerReady is true.
        if ((position & 1) > 0) {
            return isPlayerReady() ?
                    VodControlsFragment.createForDuration(playerFragment.getDuration2(), playerFragment.isPaused()) :
                    ChannelControlFragment.newInstance5();
        }

        return PortControlFragment.newInstance(-1, this);
    }

    @Override
    public void showControls() {
        // Does nothing without a player. After updateLayout, the player and its wrapper fill the
        // parent in fullscreen, or wrap content with the container's aspect ratio set to 1.78
        // otherwise; width is always match parent.
        if (playerFragment != null) {
            // Fullscreen is marked on the session only when one is open.
            if (playbackTracker != null && isFullscreenMode()) {
                playbackTracker.markFullscreen();
            }

            updateLayout();

            ViewGroup.LayoutParams params = playerWithControls.getLayoutParams();
            ViewGroup.LayoutParams paramsPlayer = playerContainer.getLayoutParams();
            paramsPlayer.width = ViewGroup.LayoutParams.MATCH_PARENT;

            if (isFullscreenMode()) {

                scrollView.setVisibility(View.GONE);
                paramsPlayer.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            } else {

                scrollView.setVisibility(View.VISIBLE);
                paramsPlayer.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                playerContainer.setAspectRatio(1.78F);
            }

            // The changed params are set back so the views lay out again with them.
            playerWithControls.setLayoutParams(params);
            playerContainer.setLayoutParams(paramsPlayer);
        }
    }

    @Override
    public boolean isPageAvailable(int i) {
        // Every page index gives the same answer, canPlay.
        return canPlay();
    }

    void requestAccessCheck() {
        // Started with no arguments; its result is handled together with loader 64 in
        // handleLoaderResult.
        getLoaderManager().restartLoader(14, null, this).forceLoad();
    }

    protected void playStream(Stream stream) {
        // A positive saved offset with no answer yet shows the resume dialog; its buttons record
        // the answer and call startStream, and cancelling resets the preview. Otherwise it starts
        // at once: e.g. offset 0 passes the stored answer, which startStream then ignores.
        if (stream.getOffset(TimeUnit.MILLISECONDS) > 0 && resumeChoice == null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.resume_or_start_title)
                    .setMessage(R.string.resume_or_start_message)
                    .setPositiveButton(R.string.resume_from_last_position, new ResumeListener(this, stream))
                    .setNegativeButton(R.string.start_from_beginning, new ResumeStartOverListener(this, stream))
                    .setOnCancelListener(new PlayerCancelListener(this))
                    .show();
        } else {
            startStream(stream, resumeChoice);
        }
    }

    protected void startStream(Stream stream, Boolean requestResume) {
        // Builds the player extras, forwards analytics settings, opens a new tracking session and
        // hands the URL to the player.
        final Bundle extras = new Bundle();

        final long offset = stream.getOffset(TimeUnit.MILLISECONDS);
        // Resume only with a positive offset and an explicit true; null or false start from the
        // beginning. The millisecond offset is narrowed to int for the timestamp extra.
        if (offset > 0 && requestResume != null && requestResume)
            extras.putInt("timestamp", (int) offset);
        if (stream.getHeartbeat() != null)
            extras.putParcelable("heartbeat", stream.getHeartbeat());

        final ServiceLink analytics = stream.getAnalytics();
        if (analytics != null) {
            // Analytics extras go out only when the stream has an analytics link and the
            // application supplies callbacks.
            final PlayerCallbacks cb = BaseApplication.getInstance().getAnalytics();
            if (cb != null) {
                final Bundle args = new Bundle();
                args.putString("href", analytics.getHref());
                // The interval is sent as whole seconds in a string, e.g. 30 seconds becomes "30".
                args.putString("interval", Long.toString(analytics.getInterval(TimeUnit.SECONDS)));
                // l for live-only screens, v otherwise; isLiveOnly is false here.
                args.putString("watch_item_type", isLiveOnly() ? "l" : "v");
                args.putString("device_id", TvApplication.showHudNow().getCasDeviceId());
                cb.onExtras(args);
            }
        }

        // A new session object replaces the field; only pause sends a summary.
        initPlaybackTracker();
        playerFragment.openStreamFull(stream.getUrl(), getContentKey(), extras, playbackTracker);
    }

    protected String getContentKey() {
        return getContentId();
    }

    protected void handleMetaError(final Meta meta) {
        // Releases the player first in every case, then maps the error code to a dialog or a
        // retry. A null meta or a code not listed only releases the player.
        playerFragment.releasePlayerAsync();
        if (meta != null) {
            // Link retries through requestAccessCheck; cancel just closes the dialog.
            if (meta.isError("invalid_client") || meta.isError("device_not_linked")) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.link_device)
                        .setMessage(R.string.link_device_message)
                        .setPositiveButton(R.string.link, new LinkDeviceRetryListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
            } else if (meta.isError("restricted_by_parental_control")) {
                showParentalPinDialog();
            } else if (meta.isError("restricted_by_blackout")) {
                // show blackout message
                showActionDialog(R.string.blackout, R.string.restricted_by_blackout_message, R.string.ok);
            } else if (meta.isError("catchup_not_available")) {
                // show catchup is not available
                showActionDialog(R.string.catchup_error, R.string.catchup_not_available_message, R.string.ok);
            } else if (meta.isError("catchup_recording_not_found")) {
                // show catchup recording not found
                showActionDialog(R.string.catchup_error, R.string.catchup_not_found_message, R.string.ok);
            } else if (meta.isError("catchup_recording_is_too_old")) {
                // show catchup recording is too old
                showActionDialog(R.string.catchup_error, R.string.catchup_too_old_message, R.string.ok);
            } else if (meta.isError("concurrent_views_limit_reached")) {
                // show concurrent views limit reached
                showActionDialog(R.string.view_limit_reached, R.string.view_limit_reached_message, R.string.ok);
            } else if (meta.isError("email_not_verified")) {
                // show email not verified
                showActionDialog(R.string.email_not_verified, R.string.verify_your_email, R.string.ok);
            } else if (meta.isError("invalid_pin")) {
                // show pin error
                showActionDialog(R.string.parental_control_pin, R.string.pin_code_not_valid, R.string.ok);
            } else if (meta.isError("not_purchased")) {
                showActionDialog(R.string.marked_for_later, R.string.not_purchased_message, R.string.ok);
            } else if (meta.isError("restricted_by_geo")) {
                showActionDialog(R.string.restricted_by_geo, R.string.not_available_in_your_region, R.string.ok);
            } else if (meta.isError("device_not_registered")) {
                // No dialog here; loader 64 retries and its result is handled like loader 14.
                retryDeviceRegistration();
            }
        }
    }

    private void retryDeviceRegistration() {
        getLoaderManager().restartLoader(64, null, this).forceLoad();
    }

    protected boolean isLiveOnly() {
        return false;
    }

    protected void showLinkError(final Meta meta) {
        // Only the three listed error types show a dialog; any other type or a null meta shows
        // nothing.
        if (meta != null) {
            if (TextUtils.equals(meta.getErrorType(), "too_many_devices")) {
                showInfoDialog(R.string.can_not_link_device, R.string.too_many_devices_message);
            } else if (TextUtils.equals(meta.getErrorType(), "linked_to_another_user")) {
                showInfoDialog(R.string.can_not_link_device, R.string.linked_to_another_user_message);
            } else if (TextUtils.equals(meta.getErrorType(), "already_linked_to_this_user")) {
                showInfoDialog(R.string.can_not_link_device, R.string.already_linked_to_this_user_message);
            }
        }
    }

    protected void showActionDialog(int titleRes, int messageRes, int buttonRes) {
        // Every action dialog is tracked under the same reason, stream unavailable.
        showErrorDialog(titleRes, messageRes, buttonRes, "stream unavailable");
    }

    protected void showErrorDialog(int titleRes, int messageRes, int buttonRes, String reason) {
        LocalyticsTracker.getInstance().trackAppErrorRes(reason, messageRes);
        // The button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(titleRes).setMessage(messageRes).setPositiveButton(buttonRes, null).create().show();
    }

    protected void showInfoDialog(int title, int message) {
        showActionDialog(title, message, R.string.continue_text);
    }

    protected void updateBundles() {
        // Hides both bundle containers, then shows promotion only in the one for the current
        // orientation. Nothing shows without content, or with subscription bundles while
        // subscriptions are enabled; with subscription bundles but subscriptions disabled, a promo
        // stub shows instead of the bundle promo.
        if (!isViewCreated()) return;
        landBundlesContainer.setVisibility(View.GONE);
        portBundlesContainer.setVisibility(View.GONE);
        if (!hasContent() || (hasSubscriptionBundles() && getResources().getBoolean(R.bool.subscriptions_enabled))) {
            return;
        }
        ViewGroup container = isLandscape() ? landBundlesContainer : portBundlesContainer;

        if (hasSubscriptionBundles()) {
            BundlePromoViews.showPromoStub(container, accessibleForSubscription, true);
        } else {
            // The offer may still be null before loader 50 returns.
            BundlePromoViews.bindBundlePromo(contentBundle, container, accessibleForSubscription, offer);
        }
    }

    protected void updatePlayButton() {
        if (canPlay()) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    protected boolean canPlay() {
        // && binds tighter than ||: free content is always playable; otherwise the device needs a
        // token and the access flag must be known and false. E.g. a token with the flag still null
        // gives false.
        return AuthManager.getInstance().hasDeviceToken() && accessibleForSubscription != null && !accessibleForSubscription || isFreeContent();
    }

    protected boolean hasSubscriptionBundles() {
        return false;
    }

    protected void ensurePlayer() {
        // Creates the player at most once, only with content and while the host is not ready; the
        // child fragment goes into player_container.
        if (playerFragment == null && hasContent() && !isHostReady()) {
            playerFragment = createPlayerFragment();
            playerFragment.setTitle(getSessionKey());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.player_container, playerFragment)
                    .commit();
        }
    }

    protected FragmentPlayer createPlayerFragment() {
        return FragmentPlayerWithAds.newInstance(false);
    }

    protected boolean isFullscreenMode() {
        // Needs the host found in onCreate.
        return fullscreenController.isFullscreen();
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void checkAccess() {
        // Runs only while the flag is unknown. Free content is playable at once; with a device
        // token loader 38 checks access; without one the flag is set to true, so canPlay is false,
        // and bundle promotion is loaded instead.
        if (accessibleForSubscription == null && hasContent()) {
            if (isFreeContent()) {
                accessibleForSubscription = false;
            } else if (AuthManager.getInstance().hasDeviceToken()) {
                final Bundle data = buildAccessBundle();
                getLoaderManager().restartLoader(38, data, this).forceLoad();
            } else {
                accessibleForSubscription = true;
                loadContentBundle();
            }
        }
    }

    protected Bundle buildAccessBundle() {
        final Bundle data = new Bundle();
        data.putString("type", getContentType());
        data.putString("id", getContentId());
        return data;
    }

    protected void loadContentBundle() {
        // Picks a bundle once from the subclass list, then asks loader 50 for its offer only if
        // none is loaded; if no bundle is picked, no offer is requested.
        if (contentBundle == null && hasContent()) {
            contentBundle = BundlePromoViews.pickBundle(getContentBundles());
        }
        if (contentBundle != null && offer == null) {
            Bundle data = new Bundle();
            data.putString("bundle", contentBundle.getId());
            getLoaderManager().restartLoader(50, data, this).forceLoad();
        }
    }

    public void resetPlayer() {
        // Destroying loader 7 drops a pending stream result, so a stream requested earlier is not
        // started after the reset.
        getLoaderManager().destroyLoader(7);
        if (playerFragment != null) {
            playerFragment.onPreviewChanged();
        }
        updateLayout();
    }

    private void initPlaybackTracker() {
        // Fills the session with the content's identity, placement, orientation, free flag and
        // source name before it is handed to the player.
        playbackTracker = new VideoSessionTracker();
        playbackTracker.setVideoId(getContentId());
        playbackTracker.setPlacement(getContentType());
        playbackTracker.setArticle(getSessionKey());
        playbackTracker.setOrientation(getResources().getConfiguration().orientation);
        playbackTracker.setTrackingFlag(isFreeContent());
        playbackTracker.setVideoLanguage(getSourceName());
    }

    @Override
    public boolean onBackPressed() {
        boolean isHandled = false;

        // Consumed only on tablets in fullscreen, where back toggles orientation; otherwise false
        // lets the host handle back.
        if (isTablet() && isFullscreenMode()) {
            playerFragment.toggleOrientation();
            isHandled = true;
        }

        return isHandled;
    }

    @Override
    public void hideControls() {
        // Requires playerFragment to exist.
        playerFragment.toggleOrientation();
    }

    @Override
    public void play() {
        // Hides the idle overlay while playing; pause shows it again.
        idleControls.setVisibility(View.GONE);
    }

    @Override
    public void pause() {
        idleControls.setVisibility(View.VISIBLE);
        if (playbackTracker != null) {
            // Sends the session summary and drops the session, so the next startStream opens a
            // fresh one.
            playbackTracker.sendSummary();
            playbackTracker = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
        scrollY = y;
    }

    /**
     * Hook called after details are added and before bundles are updated; empty here.
     */
    protected void onLayoutUpdated() {}

    protected abstract void onShareRequested();

    protected abstract void addDetails(ViewGroup container);

    protected abstract ArrayList<ContentBundle> getContentBundles();

    protected abstract boolean isFreeContent();

    protected abstract String getContentId();

    protected abstract String getSourceName();

    protected abstract String getContentType();

    protected abstract String getSessionKey();

    protected abstract boolean hasContent();
}
