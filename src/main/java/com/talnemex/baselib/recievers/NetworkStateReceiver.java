/*
 * Tracks which network types are connected, using Wi-Fi and connectivity broadcasts. It reports a
 * summary to NetworkStateListeners: 0 offline, 1 when Wi-Fi or WiMAX is connected, 2 for any other
 * connection. Each broadcast updates connectedByType, computeState derives the summary, and
 * setState notifies listeners only when it changes. getNetworkType works out the same codes from
 * the current active network without using this state.
 */
package com.talnemex.baselib.recievers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Hashtable;

public class NetworkStateReceiver extends CallbackReceiver<NetworkStateListener> {

  @SuppressLint("InlinedApi")
  public NetworkStateReceiver() {
	super();
	// Seeding these types with false keeps computeState's get calls for Wi-Fi and WiMAX from
	// unboxing null.
	connectedByType.put(ConnectivityManager.TYPE_MOBILE, false);
	connectedByType.put(ConnectivityManager.TYPE_WIFI, false);
	connectedByType.put(ConnectivityManager.TYPE_WIMAX, false);
	connectedByType.put(ConnectivityManager.TYPE_ETHERNET, false);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
	final String action = intent.getAction();
	if (action == null) {
	  return;
	}

	if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
	  NetworkInfo currentNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
	  if (currentNetworkInfo == null) {
		return;
	  }

	  connectedByType.put(ConnectivityManager.TYPE_WIFI, currentNetworkInfo.isConnected());
	  setState(computeState());
	} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
	  // The no-connectivity case sets 0 without clearing connectedByType, so the next computed
	  // state still uses the earlier flags.
	  if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
		setState(0);
	  } else {
		NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		// If the intent carries no network info, the active network reported by
		// ConnectivityManager is used instead.
		if (info == null) {
		  ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		  info = cm.getActiveNetworkInfo();
		}
		if (info != null) {
		  int type = info.getType();
		  // A type outside the four seeded ones is added here and counts toward "connected",
		  // giving 2 unless Wi-Fi or WiMAX is also up.
		  connectedByType.put(type, info.isConnected());
		  setState(computeState());
		}
	  }
	}
  }

  private int computeState() {
	boolean connected = false;
	// Stops at the first true flag. For example, mobile true and Wi-Fi false makes connected true,
	// and the result is 2.
	for (Boolean value : connectedByType.values()) {
	  connected = value;
	  if (connected) {
		break;
	  }
	}
	if (!connected) {
	  return 0;
	}

	if (connectedByType.get(ConnectivityManager.TYPE_WIFI) || connectedByType.get(ConnectivityManager.TYPE_WIMAX)) {
	  return 1;
	} else {
	  return 2;
	}
  }

  public static int getNetworkType(Context context) {
    if (null == context) {
      return 0;
    }

    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // Unlike computeState, which checks isConnected, a network that is still connecting already
    // counts as online here.
    if (null == activeNetwork || !activeNetwork.isConnectedOrConnecting()) {
      return 0;
    }

    switch (activeNetwork.getType()) {
      case ConnectivityManager.TYPE_WIFI:
      case ConnectivityManager.TYPE_WIMAX:
          return 1;
      default:
          return 2;
    }
  }

  public static boolean isOffline(int networkType) {
    return networkType == 0;
  }

  public void setState(int newState) {
	// Only a change notifies listeners. Because state starts at 0, a first offline event sends
	// nothing.
	if (this.state != newState) {
	  this.state = newState;

	  synchronized (callbacks) {
		for (NetworkStateListener listener : this.callbacks) {
		  listener.onNetworkStateChanged(this.state);
		}
	  }
	}
  }

  private int state = 0;
  private final Hashtable<Integer, Boolean> connectedByType = new Hashtable<Integer, Boolean>();
}
