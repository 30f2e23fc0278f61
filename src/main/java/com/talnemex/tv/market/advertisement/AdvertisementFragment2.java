/*
 * Shows a fullscreen advertisement over a player, times how long it stays up and hides it once its
 * period runs out. onAttach looks for a state listener and player controls on the parent fragment
 * first, then on the activity; onCreate reads channel and ad data from the arguments.
 * enableAutoHide and scheduleHide post one AdvertHideTask on the handler for the time left after
 * startTime. The task's hideAdvertisement reports state 2 or 0 to the listener. startTime is
 * restarted in onStart and onResume and feeds hiding, beacon macros and banner analytics;
 * handleAction acts on a click at most once.
 */
package com.talnemex.tv.market.advertisement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talnemex.advertisement.IdResources;
import com.talnemex.advertisement.LayoutResources;
import com.talnemex.advertisement.MenuResources;
import com.talnemex.app.Analytics;
import com.talnemex.baselib.app.BackPressHandler;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.baselib.app.BaseSupportPlayerActivity;
import com.talnemex.baselib.fragment.BaseBehaveFragment;
import com.talnemex.baselib.parcelables.Action;
import com.talnemex.baselib.parcelables.AdAction;
import com.talnemex.tv.fragments.PlayerControls;
import com.talnemex.tv.market.items.Advertisement;
import com.squareup.picasso.Picasso;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.MenuPreparer;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HUDDebug;
import com.talnemex.xmlexchange.LibXmlExchange;
import com.talnemex.xmlexchange.XmlManager;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementFragment2
		extends BaseBehaveFragment
		implements View.OnClickListener, MenuPreparer {

	/**
	 * A single Runnable instance, so removeCallbacks in scheduleHide can cancel an earlier post of
	 * the same object.
	 */
	protected final Runnable hideTask = new AdvertHideTask(this);
	/**
	 * A Handler built with no Looper binds to the constructing thread's looper, so hide tasks run
	 * on that thread.
	 */
	protected final Handler handler = new Handler();

	@Override
	public void onPrepareMenu(Menu menu) {
		// Clearing first drops items left in the menu, so repeated preparation does not stack
		// duplicate entries.
		menu.clear();

		getActivity().getMenuInflater().inflate(MenuResources.player_ads_mode, menu);
	}

	/**
	 * The bundle is read later: chName, chId, chCatId, chLogo and adVideo in onCreate, and aTag in
	 * onStop.
	 */
	public static final AdvertisementFragment2 newInstance(Bundle args) {
		AdvertisementFragment2 f = new AdvertisementFragment2();
		f.setArguments(args);
		return f;
	}

	public void setProgress(int progressPercent) {
		// Does nothing until onCreateView has found a progress bar; its max is 90, so 45 fills
		// half of it.
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progressPercent);
		}
	}

	public void setPeriod(int durationSec) {
		// The value is added unchanged to millisecond timestamps in getRemainingTime and
		// scheduleHide, so 5000 means five seconds.
		period = durationSec;
	}

	public void resetStartTime() {
		startTime = System.currentTimeMillis();
	}

	public long getRemainingTime() {
		// Example: startTime T, period 5000, now T+2000 gives 3000. The result turns negative once
		// the period is over; only scheduleHide clamps it.
		return startTime + period - System.currentTimeMillis();
	}

	public long getElapsedTime() {
		return System.currentTimeMillis() - startTime;
	}

	/**
	 * Found on the parent fragment, else on the activity; it stays null when neither implements
	 * PlayerControls.
	 */
	private PlayerControls visibilityListener;

	public String getChannelId() {
		return channelId;
	}

	public String getCategoryId() {
		// Never empty after onCreate with arguments: a missing category falls back to the channel
		// id.
		return channelCatId;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		AppLog.debug(this, "onAttach");
		adState = 0;

		// Cleared so a reattached fragment does not keep the listener of an earlier host; failed
		// casts are swallowed and leave the field null.
		listener3 = null;
		final Fragment parent = getParentFragment();
		if (parent != null) {
			try {
				listener3 = (AdvertListener) parent;
			} catch (ClassCastException e) {
			}
			try {
				visibilityListener = (PlayerControls) parent;
			} catch (ClassCastException e) {
			}
		}
		// The activity is tried only when the parent fragment gave no listener; if it also fails,
		// notifyListener just stores the state.
		if (listener3 == null) {
			// Make sure that container activity implement the callback interface
			try {
				listener3 = (AdvertListener) activity;
			} catch (ClassCastException e) {
				AppLog.debug("AdvertisementsBase", activity.toString() + " should implement OnAdvertChangeListener");
			}
		}
		if (visibilityListener == null) {
			try {
				visibilityListener = (PlayerControls) activity;
			} catch (ClassCastException e) {
				AppLog.debug("AdvertisementsBase", activity.toString() + " should implement OnTvSystemUiVisibilityChangeListener");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null click log turns off debug click logging; only ad debug mode below starts it as an
		// empty string.
		clickLog = null;
		actionHandled = false;
		Bundle args = getArguments();
		if (args != null) {
			channelName = args.getString("chName");
			setChannelTitle(channelName);
			channelId = args.getString("chId");
			channelCatId = args.getString("chCatId");
			if (TextUtils.isEmpty(channelCatId))
				channelCatId = channelId;
			logoUrl = args.getString("chLogo");
			advertisement = args.getParcelable("adVideo");
			// A non-null log makes handleAction copy targets to the clipboard and show the log
			// instead of performing the action.
			if (XmlManager.isAdvDebug())
				clickLog = "";
		}
	}

	@Override
	public void onResume() {
		AppLog.debug("AdvertisementsBase", "on Resume");
		super.onResume();
		// Restarting the clock means the hide period and elapsed-time macros count from this
		// resume, not from creation.
		resetStartTime();
		// The cast assumes a BaseActivity host; any other host throws ClassCastException here.
		BaseActivity activity = (BaseActivity) getActivity();
		if (visibilityListener != null)
			visibilityListener.setBufferProgress(0);
		activity.setAutoHide(autoHide);
		// Registers this fragment as menu handler, so onPrepareMenu supplies the ad menu when the
		// options menu is invalidated.
		activity.setMenuHandler(this).supportInvalidateOptionsMenu();
	}

	@Override
	public void onPause() {
		AppLog.debug("AdvertisementsBase", "on Pause");
		// Auto-hide and menu handling are released before super.onPause, and any failure in this
		// block is swallowed.
		try {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.setAutoHide(false);
			activity.setMenuHandler(null).supportInvalidateOptionsMenu();
			super.onPause();
		} catch (Throwable e) {
		}
	}

	@Override
	public void onStop() {
		AppLog.debug("AdvertisementsBase", "vvv onStop");
		// The visibility callback and wasStopped are set only when player controls exist, so
		// onStart restores visibility only after such a stop.
		if (visibilityListener != null) {
			onVisibilityChanged(true);
			wasStopped = true;
		}
		super.onStop();
		String tag = null;
		Bundle args = getArguments();
		if (args != null) {
			tag = args.getString("aTag");
		}
		// Banner analytics are sent on every stop whose arguments carry an aTag, with the time
		// since startTime.
		if (!TextUtils.isEmpty(tag))
			reportBannerShown(tag);
		if (visibilityListener != null)
			visibilityListener.setBufferProgress(4);
		final View v = getView();
		if (v != null) {
			// Records the banner's last laid-out size; a view that was never laid out reports 0 by
			// 0.
			LibXmlExchange.getManager().setAdBannerSize(v.getWidth(), v.getHeight());
		}
	}

	private boolean wasStopped;

	@Override
	public void onStart() {
		super.onStart();
		resetStartTime();
		// Reports the ad visible again only after onStop has hidden it.
		if (wasStopped)
			onVisibilityChanged(false);
	}

	protected int adState;
	protected AdvertListener listener3;
	private String channelName;
	private String logoUrl;
	private String channelId;
	private String channelCatId;
	private Advertisement advertisement;
	protected int period = 0;
	protected String clickLog;
	private boolean actionHandled = false;

	/**
	 * Set at construction, so elapsed and remaining times are defined even before the first
	 * onResume.
	 */
	protected long startTime = System.currentTimeMillis();
	/**
	 * handleAction ignores every action while this is false, and it starts false.
	 */
	protected boolean actionsEnabled = false;
	protected boolean handlingAction = false;

	protected ViewGroup container;
	protected ProgressBar progressBar;
	protected Button skipButton;
	protected LayoutInflater layoutInflater;
	/**
	 * scheduleHide does nothing until enableAutoHide sets this.
	 */
	protected boolean hideScheduled;
	/**
	 * Handed to the activity on resume and replaced by false on pause.
	 */
	protected boolean autoHide = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		layoutInflater = inflater;
		this.container = container;
		// Subclasses supply the layout through createView; a null root skips all view wiring.
		View root = createView(inflater, container, savedInstanceState);
		if (root == null) {
			root = null;
		} else {
			// Setting a click listener makes the root clickable, so taps go to onClick rather than
			// to views behind the ad.
			root.setOnClickListener(this);
			ImageView logo = (ImageView) root.findViewById(IdResources.logo);
			if (!TextUtils.isEmpty(logoUrl) && logo != null) {
				// fit() scales the logo to the ImageView bounds; loading happens only when both
				// URL and view exist.
				Picasso.with(getActivity()).load(logoUrl).fit().into(logo);
			}
			progressBar = (ProgressBar) root.findViewById(IdResources.progress);
			if (progressBar != null) {
				progressBar.setMax(90);
			}
			// INVISIBLE hides the skip button but keeps its space in the layout.
			skipButton = (Button) root.findViewById(IdResources.skip_btn);
			if (skipButton != null) {
				skipButton.setVisibility(View.INVISIBLE);
			}
		}
		return root;
	}

	protected View createView(LayoutInflater inflater, ViewGroup container,
	                          Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.fullscreen_loading_nobanner, container, false);
	}

	@Override
	public void onClick(View v) {
	}

	protected void sendBeacons(List<String> beacons) {
		// A null list is ignored; each beacon is filled and sent separately.
		if (beacons == null)
			return;
		for (String beacon : beacons) {
			sendBeacon(beacon);
		}
	}

	public void sendBeacon(String beacon) {
		// Macros get the category id, channel id and elapsed milliseconds; the debug log shows at
		// most 100 characters of the URL.
		String url = Advertisement
				.fillMacros(beacon, getCategoryId(), getChannelId(), getElapsedTime());
		sendUrl(url, 0);
		HUDDebug.sendLog(1, "Send beacon " + UiUtils.truncate(url, 100));
	}

	/**
	 * Every call after actionHandled is set returns at once. Early returns inside the try leave
	 * actionHandled false: after the debug log is shown, or when the filled target is empty, a
	 * later click is handled again.
	 */
	protected void handleAction(AdAction a) {
		if (a == null)
			return;
		if (actionHandled)
			return;
		if (actionsEnabled) {
			AppLog.debug("AdvertisementsBase", "handle actions");
			handlingAction = true;
			try {
				if (clickLog != null) {
					copyToClipboard(a.target);
					clickLog += "\n\rClick:\r\n" + a.type + ": " + a.target;
				}
				// In debug mode this returns true once and clears the log, so the next click runs
				// the real action.
				if (submitClickLog()) {
					return;
				}
				// Beacons fire before the target check, so they are sent even when the target
				// turns out empty.
				sendBeacons(a.beacons);

				String target = Advertisement
						.fillMacros(a.target, getCategoryId(), getChannelId(), getElapsedTime());
				if (TextUtils.isEmpty(target)) {
					return;
				}
				try {
					// State 4 is reported only when the host is a BaseSupportPlayerActivity;
					// lookup failures are ignored.
					BaseSupportPlayerActivity activity = findHost(BaseSupportPlayerActivity.class);
					if (activity != null)
						notifyListener(4, null);
				} catch (Throwable e) {
				}

				HUDDebug.sendLogWithCode(1, Color.BLUE, "Action " + a.type + " target " + UiUtils.truncate(target, 100));
				// Type 0 sends the action's intent, 1 requests the URL, 3 and 4 build a page
				// request from account data; other types only send beacons.
				switch (a.type) {
					case 0:
						Intent intent = a.createIntent(target);
						if (intent != null) {
							if (receiverManager != null)
								receiverManager.send(intent);
						}
						break;
					case 1:
						sendUrl(target, 0);
						break;
					case 3:
					case 4:
						// Both types 3 and 4 need the account bundle and its chHash bundle;
						// without either, nothing is sent.
						Bundle extra = LibXmlExchange.getManager().getAccountBundle();
						if (extra != null) {
							Bundle hash = extra.getBundle("chHash");
							if (hash != null) {
								String template;
								String macro;
								if (a.type == 3) {
									int chNum = hash.getInt(target, -1);
									// getInt returns -1 for a missing key, so only a known channel
									// is dispatched as a handle_action intent.
									if (chNum != -1) {
										Action action = Action.fromAdAction(a);
										if (action != null) {
											ArrayList<Action> actions = new ArrayList<Action>(1);
											actions.add(action);
											intent = new Intent(".handle_action");
											intent.putParcelableArrayListExtra("actions", actions);
											if (receiverManager != null) {
												receiverManager.send(intent);
											}
										}
										// Leaves the switch, so a known channel never reaches the
										// URL template below.
										break;
									}
									template = extra.getString("channel_path");
									macro = "$CHANNEL_ID";
								} else {
									macro = "$ID";
									template = extra.getString("push_resource");
								}
								if (!TextUtils.isEmpty(template)) {
									// The macro is replaced by the target, for example template
									// "tv/$ID/info" with target 42 gives "tv/42/info".
									String url = TextUtils.replace(template, new String[]{macro},
											new String[]{target}).toString();
									if (!TextUtils.isEmpty(url)) {
										intent = new Intent(".page_send_url");
										Bundle reqExtras = new Bundle(1);
										// The request asks for a forced launch of the page.
										reqExtras.putBoolean("forceLaunch", true);
										intent.putExtra("url", url);
										intent.putExtra("reqExtras", reqExtras);
										if (receiverManager != null) {
											receiverManager.send(intent);
										}
									}
								}
							}
						}
						break;
				}

			} catch (Exception e) {
				AppLog.debug("AdvertisementsBase", "cannot handleAction");
			}
			// Reached after the catch as well, so an action that threw still counts as handled.
			actionHandled = true;
		}
	}

	// In ad debug mode the collected click log is shown instead of performing the action
	protected boolean submitClickLog() {
		// The huge period pushes the hide far into the future, and the message stays up;
		// scheduleHide reposts it only if auto-hide was enabled.
		if (clickLog != null) {
			setPeriod(9999999);
			scheduleHide();
			((BaseActivity) getActivity()).showMessage(clickLog, true);
			clickLog = null;
			return true;
		}
		return false;
	}

	/**
	 * Returns the milliseconds left until hiding, or 0 when it is already due.
	 */
	public long enableAutoHide() {
		hideScheduled = true;
		return scheduleHide();
	}

	public long scheduleHide() {
		long remains = 0;
		if (hideScheduled) {
			// Removing the earlier post first keeps at most one hide pending.
			handler.removeCallbacks(hideTask);
			remains = startTime + period - System.currentTimeMillis();
			AppLog.debug("AdvertisementsBase", "request hide. period: " + remains);
			// An overdue hide is posted to run as soon as possible rather than delayed.
			if (remains <= 0)
				handler.post(hideTask);
			else
				handler.postDelayed(hideTask, remains);
			// Negative time is reported to callers as 0.
			if (remains <= 0)
				remains = 0;
		}
		return remains;
	}

	public void removeContainer() {
		UiUtils.applyFitsSystemWindows(container, false);
		container = null;
	}

	public void onHideCompleted() {
	}

	protected void notifyListener(int adState, Bundle args) {
		// The state is stored even when no listener is attached.
		this.adState = adState;
		if (listener3 != null)
			listener3.onAdvertStateChanged(adState, args);
	}

	protected void hideAdvertisement() {
		AppLog.debug("AdvertisementsBase", "hiding");
		try {
			FragmentActivity activity = getActivity();
			// No hide happens if the activity is gone or has already handled back; a host that is
			// not a BackPressHandler throws and lands in the catch.
			if (activity == null || ((BackPressHandler) activity).isBackHandled())
				return;
			removeContainer();
			// Only a type 3 ad with inline VAST data reports state 2 with the arguments; every
			// other ad reports 0.
			if (advertisement != null && advertisement.vastInLine != null && advertisement.type == 3) {
				notifyListener(2, getArguments());
			} else {
				notifyListener(0, null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure still reports state 0, so the listener is not left waiting.
			notifyListener(0, null);
		}
	}

	protected void onVisibilityChanged(boolean visible) {
	}

	protected void setChannelTitle(String title) {
		final Activity activity = getActivity();
		if (activity != null)
			activity.setTitle(title);
	}

	protected void reportBannerShown(String tag) {
		// The duration is in milliseconds; startTime is set at construction, so it is normally
		// positive.
		long duration = startTime > 0 ?
				System.currentTimeMillis() - startTime
				: 0;
		Analytics.sendEvent("Player", "Show banner", tag, duration);
	}

	@SuppressLint({"ServiceCast", "NewApi"})
	@SuppressWarnings("deprecation")
	public void copyToClipboard(String text) {
		try {
			// Before Honeycomb the older text ClipboardManager is used, later the ClipData API.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboardManager =
						(android.text.ClipboardManager) getActivity()
								.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(text);
			} else {
				android.content.ClipboardManager clipboardManager =
						(android.content.ClipboardManager) getActivity()
								.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clipData = android.content.ClipData
						.newPlainText("AdvertisementsBase", text);
				clipboardManager.setPrimaryClip(clipData);
			}
		} catch (Exception e) {
			// Clipboard failures are logged and never thrown to handleAction.
			AppLog.logException("AdvertisementsBase", e);
		}
	}
}
