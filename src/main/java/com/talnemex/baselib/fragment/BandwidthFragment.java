/*
 * Shows the player's type-1 tracks as a radio list, reports a chosen track to a BandwidthListener,
 * and draws a progress indicator beside the list for the track now playing. newInstance packs the
 * track array and a stored bandwidth preference into the arguments, and onCreate unpacks them
 * through initTracks. initTracks builds trackIndexes, which maps list positions to track array
 * indexes, and finds the list positions of the playing entry, the auto entry and the preselected
 * entry. onCreateView then creates one button per entry, and a global layout listener sizes and
 * fills the indicator once the buttons have heights. setActualBandwidth moves the indicator later.
 */
package com.talnemex.baselib.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.talnemex.app.Analytics;
import com.talnemex.baselib.DimenResources;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.tv.fragments.AutoHideFragment;
import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.tv.player.PlayerTrackInfo;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;
import com.talnemex.widgets.BandwidthProgressView;

import java.util.ArrayList;

public class BandwidthFragment extends AutoHideFragment {

    /**
     * Full track array from the arguments; indexed by the values held in trackIndexes.
     */
    private PlayerTrackInfo[] tracks;
    /**
     * Position i in the radio list shows tracks[trackIndexes.get(i)]; only type-1 tracks are
     * added, in array order.
     */
    private ArrayList<Integer> trackIndexes = new ArrayList<Integer>();
    /**
     * List position of the track being played, -1 until known; it is kept across recreation.
     */
    private int actualIndex = -1;
    /**
     * List position of the checked button; stays -1 when neither the preference nor the auto entry
     * can be matched.
     */
    private int selectedIndex = -1;
    /**
     * List position of the first track whose resolution is "auto", or -1 if there is none.
     */
    private int autoIndex = -1;

    /**
     * Package-private so BandwidthLayoutListener can register and remove itself on this group.
     */
    RadioGroup radioGroup;
    private BandwidthProgressView progressView;
    private ViewGroup progressLayout;
    /**
     * Neither the arguments nor the saved state carry this, so a recreated fragment has no
     * listener until setListener is called again.
     */
    BandwidthListener listener;
    public static BandwidthFragment newInstance(PlayerTrackInfo[] trackInfo, BandwidthListener listener) {

        BandwidthFragment fragment = new BandwidthFragment();
        Bundle args = new Bundle();
        args.putSerializable("trackBandwidth", trackInfo);
        // initTracks compares this stored value with each track's bitrate to choose the
        // preselected entry.
        args.putInt("selectedBandwidth", Preferences.getBandwidthValue());

        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    public void setListener(BandwidthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before initTracks runs, and initTracks only fills actualIndex while it is
            // -1, so the saved position wins over isPlayback.
            actualIndex = savedInstanceState.getInt("actualIndex", -1);
        }
        initTracks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes2.bandwidth_option_list, container, false);

        // intercept any touch events
        rootView.setOnTouchListener(this);


        radioGroup = (RadioGroup)rootView.findViewById(ViewIds.bandwidths_radio_group);
        progressView = (BandwidthProgressView)rootView.findViewById(ViewIds.triangle_progress);
        progressLayout = (ViewGroup)rootView.findViewById(ViewIds.triangle_layout);

        // add available bandwidth options to radio group
        setupRadioGroup();

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("actualIndex", actualIndex);
    }

    /**
     * Example: tracks [auto type 1, type 2, 720p type 1 playing, 480p type 1 with bitrate equal to
     * the preference] give trackIndexes [0, 2, 3], autoIndex 0, actualIndex 1 and selectedIndex 2.
     */
    private void initTracks() {
        PlayerTrackInfo[] ti;
        Bundle arguments = getArguments();
        ti = (PlayerTrackInfo[]) arguments.getSerializable("trackBandwidth");
        tracks = ti;
        if (tracks != null) {
            int tmpSelectedIndex = -1;
            int selectedBandwidth = arguments.getInt("selectedBandwidth");
            AppLog.debug(this, "received selected bandwidth: " + selectedBandwidth);
            for (int i = 0; i < tracks.length; i++) {
                PlayerTrackInfo t = tracks[i];
                AppLog.debug(this, "has track with bandwidth: ", t.getBandwidth());
                // Tracks of any other type get no list entry, which is why list positions and
                // array indexes differ.
                if (t.getTrackType() == 1) {
                    if(!TextUtils.equals(t.getResolution(), "auto")){
                        // Read before the add below, so trackIndexes.size() is this track's own
                        // list position.
                        if (actualIndex == -1 && t.isPlayback()) actualIndex = trackIndexes.size();
                    } else {
                        if(autoIndex == -1){
                            autoIndex = trackIndexes.size();
                        }
                    }
                    if (tmpSelectedIndex == -1 && t.getBitrate() == selectedBandwidth) tmpSelectedIndex = trackIndexes.size();

                    trackIndexes.add(i);
                }
            }
            if (tmpSelectedIndex == -1) {
                // With no exact bitrate match, the result is compared with the values in
                // trackIndexes below, so it is used as a track array index; -1 falls back to the
                // auto entry.
                tmpSelectedIndex = PlayerSettings.findClosestBandwidthIndex(tracks, selectedBandwidth);
                for (int i = 0; i < trackIndexes.size(); i++) {
                    int track = trackIndexes.get(i);

                    // Example: trackIndexes [0, 2, 3] and a result of 2 give list position 1; a
                    // result of -1 with autoIndex 0 gives position 0; anything else leaves
                    // selectedIndex at -1.
                    if ((tmpSelectedIndex == -1 && i == autoIndex) || track == tmpSelectedIndex) {
                        selectedIndex = i;
                        break;
                    }
                }
            } else {
                selectedIndex = tmpSelectedIndex;
            }
        }
    }

    @SuppressLint("NewApi")
    private void setupRadioGroup() {
        // When there are no type-1 entries or the fragment is detached, no buttons, listeners or
        // checked state are set up.
        if (trackIndexes != null && trackIndexes.size() > 0 && getActivity() != null) {
            addBandwidthButtons();
            // The listener is attached before the check below, so that check calls
            // onBandwidthSelected with a position equal to selectedIndex, which it ignores.
            radioGroup.setOnCheckedChangeListener(new BandwidthCheckListener(this));
            // The indicator needs measured button heights, so its setup waits for layout passes.
            radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new BandwidthLayoutListener(this));
            if (selectedIndex >= 0) {
                radioGroup.check(selectedIndex + 100);
            }
        }
    }

    private void addBandwidthButtons() {
        for (int i = 0; i < trackIndexes.size(); i++) {
            int index = trackIndexes.get(i);
            PlayerTrackInfo t = tracks[index];
            // A null track gets no button, yet later buttons still carry their own list position
            // in the id, so ids stay aligned with trackIndexes.
            if (t != null) {
                // Inflated with the group as parent but not attached, so the group's layout params
                // apply; addView attaches it below.
                RadioButton radioButton = (RadioButton)LayoutInflater.from(radioGroup.getContext()).inflate(LayoutRes2.item_bandwidth_radio, radioGroup, false);
                String label = t.getResolution();
                // "auto" and "audio" get localized labels; any other resolution string is shown as
                // it is.
                if(TextUtils.equals(label, "auto")){
                    radioButton.setText(StringRes2.auto);
                } else if (TextUtils.equals(label, "audio")) {
                    radioButton.setText(StringRes2.audio);
                } else {
                    radioButton.setText(label);
                }

                // button ids are the list position offset by 100
                radioButton.setId(i + 100);

                radioGroup.addView(radioButton);
            }
        }
    }


    /**
     * Moves the playing marker by bandwidth value; the match is made through list positions
     * because the indicator is laid out per button.
     */
    public void setActualBandwidth(int bandwidth) {
        AppLog.debug(this, "setActualBandwidth, bandwidth = ", bandwidth);
        // The first listed track whose parsed raw bandwidth matches wins, and its list position is
        // passed on. With no match, nothing changes.
        for (int i = 0; i < trackIndexes.size(); i++) {
            if (PlayerSettings.parseBandwidth(tracks[trackIndexes.get(i)].getBandwidth()) == bandwidth) {
                setActualIndex(i);
                break;
            }
        }
    }

    /**
     * Stores the new position and recomputes the indicator at once, without waiting for a layout
     * pass.
     */
    private void setActualIndex(int actualIndex) {
        this.actualIndex = actualIndex;
        updateProgressBar();
    }

    /**
     * Returns false when it only changed the indicator's layout params and another layout pass
     * must follow, true when it set the progress or the fragment is detached. Example: 6 entries,
     * button height 40 and padding 10 give total height 160, top margin 70 and bottom margin 20;
     * on the next pass actualIndex 3 gives active height 80 and progress 50.
     */
    final boolean updateProgressBar() {
        boolean draw = true;
        if (getActivity() != null) {
            // height of the first radio button
            int firstChildHeight = radioGroup.getChildAt(0).getHeight();
            RelativeLayout.LayoutParams progressBarLayoutParams = (RelativeLayout.LayoutParams)progressLayout.getLayoutParams();
            // That is (entries - 2) button heights: the bar starts 1.5 buttons below the top and
            // ends 0.5 buttons above the bottom.
            int progressBarTotalHeight = (int)((trackIndexes.size() - 1.5f - 0.5f) * firstChildHeight);
            int topMargin = getResources().getDimensionPixelSize(DimenResources.bandwidth_select_padding) + (int)(firstChildHeight * 1.5f);
            int bottomMargin = (int)(firstChildHeight * 0.5f);
            // An unchanged top margin shows the params were already applied; setLayoutParams
            // starts another layout, so onGlobalLayout comes back to draw.
            if (topMargin != progressBarLayoutParams.topMargin) {
                // apply margins and height first, progress is set on a later layout pass
                progressBarLayoutParams.topMargin = topMargin;
                progressBarLayoutParams.bottomMargin = bottomMargin;
                progressBarLayoutParams.height = progressBarTotalHeight;
                progressLayout.setLayoutParams(progressBarLayoutParams);
                draw = false;
            } else {
                // Measured from the second entry: actualIndex 1 gives 0 and a full bar of 100,
                // while actualIndex 0 or -1 gives a negative height and a value above 100.
                int progressBarActiveHeight = (actualIndex - 1) * firstChildHeight;
                AppLog.debug(this, " firstChildHeight = ", firstChildHeight, "progressBarTotalHeight = ", progressBarTotalHeight, " progressBarActiveHeight = ", progressBarActiveHeight);
                float percent = 0;
                // The total height is 0 with two entries or unmeasured buttons; percent then stays
                // 0.
                if (progressBarTotalHeight != 0) {
                    percent = 1.0f - (float) progressBarActiveHeight / (float) progressBarTotalHeight;
                }
                progressView.setProgress((int) (percent * 100));
            }
        }
        return draw;
    }


    /**
     * Takes a list position; selecting the position already selected does nothing, so the track is
     * not switched twice.
     */
    final void onBandwidthSelected(int selectedIndex) {
        if (selectedIndex != this.selectedIndex) {
            this.selectedIndex = selectedIndex;

            // This local is an index into tracks, not the list position kept in the field of the
            // same name.
            int actualIndex = trackIndexes.get(selectedIndex);

            // The analytics event and the callback need a listener; hideControls runs after any
            // change either way.
            if (listener != null) {
                PlayerTrackInfo trackInfo = tracks[actualIndex];
                if (trackInfo != null) {
                    Analytics.sendEvent("Player", "Set bandwidth", trackInfo.getResolution(), 0L);
                }
                listener.onTrackSelected(actualIndex);
            }
            // hide controls
            hideControls();
        }
    }


}
