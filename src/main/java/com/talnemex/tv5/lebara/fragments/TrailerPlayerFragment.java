/*
 * Plays a single trailer or teaser in an embedded player fragment and reacts to the server's
 * stream and device-link responses. requestStream restarts loader 7 with the content id, type,
 * optional PIN and screen size. A returned stream is opened in the player; otherwise
 * handleLinkError picks a dialog from the error type. Those dialogs loop back: the link dialog
 * starts loader 14, whose success re-requests the stream through setControlsVisible, and the PIN
 * dialog calls requestStream with the typed PIN. The fragment also acts as the player's host and
 * state provider, and most playback callbacks return fixed answers or do nothing.
 */
package com.talnemex.tv5.lebara.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lebara.lebaraplay.R;
import com.talnemex.tv.fragments.VodControlsFragment;
import com.talnemex.tv5.activity.FragmentHost;
import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.tv5.fragments.FragmentPlayer;
import com.talnemex.tv5.fragments.PlayerHost;
import com.talnemex.tv5.fragments.controls.PlayerStateProvider;
import com.talnemex.tv5.fragments.controls.PortControlFragment;
import com.talnemex.tv5.lebara.catalog.DialogBuilders;
import com.talnemex.tv5.lebara.data.Image;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.Stream;
import com.talnemex.widgets.AspectFrameLayout;

public class TrailerPlayerFragment extends LightFontFragment implements PlayerStateProvider, PlayerHost {
    private AspectFrameLayout playerContainer;
    private String contentId;
    private String contentType;
    private FragmentPlayer player;
    private FragmentHost activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            contentId = args.getString("id");
            // The type defaults to trailers when the argument is absent. With no arguments at all,
            // contentType stays null and the title becomes the teaser string.
            contentType = args.getString("type", "trailers");
        }

        if (TextUtils.equals(contentType, "trailers")) {
            this.title = getString(R.string.trailer);
        } else {
            this.title = getString(R.string.teaser);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is looked up here; showControls reads it for the fullscreen state.
        activity = findHost(FragmentHost.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_player, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerContainer = (AspectFrameLayout) view.findViewById(R.id.player_container);

        // The player is created once per fragment instance. Without this check, every new view
        // would add another player fragment to the container.
        if (player == null) {
            player = FragmentPlayer.newInstance(false, true, false);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.player_container, player)
                    .commit();
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object bundle) {
        handleLoaderResult(loader, (Bundle) bundle);
    }

    @Override
    public Fragment getFragment(int feature) {
        // Bit 1 of the feature mask selects VOD controls built from the player's current duration
        // and paused state. Any mask without it, such as 2 (2 & 1 = 0), gives PortControlFragment.
        if ((feature & 1) > 0) {
            return VodControlsFragment.createForDuration(player.getDuration2(), player.isPaused());
        } else {
            return PortControlFragment.newInstance(-1, this);
        }
    }

    @Override
    public IImage getImage2() {
        return Image.EMPTY;
    }

    @Override
    public void showControls() {
        if (player != null) {
            ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            if (activity.isFullscreen()) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                playerContainer.setAspectRatio(1.78F);
            }

            playerContainer.setLayoutParams(params);
        }
    }

    @Override
    public void hideControls() {

    }

    @Override
    public boolean isPlayerReady() {
        return true;
    }

    @Override
    public void setControlsVisible(boolean show) {
        // The show flag is ignored: every call requests the stream without a PIN. LinkSuccessTask
        // relies on this to retry playback after linking.
        requestStream(null);
    }

    @Override
    public boolean isPageAvailable(int page) {
        return true;
    }

    @Override
    public void play() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void pause() {
        // Pausing leaves the screen rather than pausing playback.
        goBack();
    }

    @SuppressLint("InflateParams")
    private void showPinDialog() {
        // Cancel just closes the dialog and sends no request. Done sends the typed text through
        // PinConfirmClickListener.
        final View dialogView = DialogBuilders.inflateDialogView(getActivity(), R.layout.item_parental_control_pin_simple);
        final EditText pinField = (EditText) dialogView.findViewById(R.id.pin);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.parental_control_pin)
                .setView(dialogView)
                .setPositiveButton(R.string.done, new PinConfirmClickListener(this, pinField))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    void requestStream(Editable pinValue) {
        // The request bundle is rebuilt on each call. A null or empty PIN is left out, since
        // TextUtils.isEmpty treats null as empty.
        Bundle params = new Bundle();
        params.putString("id", contentId);
        params.putString("type", getContentType());

        if (!TextUtils.isEmpty(pinValue)) {
            params.putString("pin", pinValue.toString());
        }

        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        if (display != null) {
            // Sizes are sent in landscape order whatever the current rotation, so a 720x1280
            // portrait display is reported as width 1280 and height 720.
            int width = Math.max(display.getWidth(), display.getHeight());
            int height = Math.min(display.getWidth(), display.getHeight());

            params.putInt("screen_width", width);
            params.putInt("screen_height", height);
        }

        // Restarting id 7 replaces the loader of any earlier request, so the latest parameters are
        // the ones loaded.
        getLoaderManager()
                .restartLoader(7, params, this)
                .forceLoad();
    }

    /**
     * Protected, so a subclass can change the type sent with the request while the title still
     * follows the argument.
     */
    protected String getContentType() {
        return contentType;
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (data != null) {
            if (loader.getId() == 7) {
                Stream stream = data.getParcelable("stream");
                Meta meta = Meta.from(data);

                if (stream != null) {
                    player.openStream(stream.getUrl());

                } else {
                    // Posted rather than called directly, so any dialog opens after the loader
                    // callback returns. A null meta ends in the player being released.
                    handler.post(new ShowMetaErrorTask(this, meta));
                }

            } else if (loader.getId() == 14) {
                boolean success = data.getBoolean("success");

                if (success) {
                    handler.post(new LinkSuccessTask(this));
                } else {
                    // A failed link shows a short toast only for three known error types. Any
                    // other type, or a null meta, stays silent, and no stream is requested.
                    Meta meta = Meta.from(data);

                    if (meta != null) {
                        if (TextUtils.equals(meta.getErrorType(), "too_many_devices")) {
                            Toast.makeText(getActivity(), R.string.too_many_devices_message, Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(meta.getErrorType(), "linked_to_another_user")) {
                            Toast.makeText(getActivity(), R.string.linked_to_another_user_message, Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(meta.getErrorType(), "already_linked_to_this_user")) {
                            Toast.makeText(getActivity(), R.string.already_linked_to_this_user_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        // The base handling runs after this class's handling, for every loader id and for null
        // data.
        super.handleLoaderResult(loader, data);
    }

    protected void handleLinkError(Meta meta) {
        // invalid_client and device_not_linked offer device linking, and a parental-control
        // restriction asks for a PIN. Both branches return early, so the player is kept for the
        // retry.
        if (meta != null) {
            if (TextUtils.equals(meta.getErrorType(), "invalid_client") ||
                    TextUtils.equals(meta.getErrorType(), "device_not_linked")) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.link_device)
                        .setMessage(R.string.link_device_message)
                        .setPositiveButton(R.string.link, new RetryLinkClickListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
                return;
            } else if (TextUtils.equals(meta.getErrorType(), "restricted_by_parental_control")) {
                showPinDialog();
                return;
            }
        }

        // Every other case, including a null meta or an unknown type, releases the player
        // asynchronously.
        player.releasePlayerAsync();
    }

    final void requestLinking() {
        // Loader 14 takes no parameters; its result comes back in handleLoaderResult with a
        // success flag.
        getLoaderManager()
                .restartLoader(14, null, this)
                .forceLoad();
    }
}
