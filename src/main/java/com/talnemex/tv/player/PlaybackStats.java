/*
 * Plain holder of playback metrics, written directly through public fields, plus an optional list
 * of listeners. getStat reads only the network timing, bandwidth and buffer fields by StatType.
 * EMPTY gives 0, and fields with no StatType, such as video size, must be read directly.
 */
package com.talnemex.tv.player;

import java.util.ArrayList;

public class PlaybackStats {

	// "network" stats
	public int netBandwidth;
	public int netTotalTime;
	public int netStartTransferTime;
	public int netNameLookupTime;
	public int netConnectTime;
	public String remoteHost;
	public String ipAddress;
	
	// buffer stats
	public int bufferMilliSeconds;
	public int bufferPercents;
	
	// video stats
	public int streamBandwidth;
	public int videoWidth;
	public int videoHeight;
	
	public int bufferSize;
	public int bufferLength;
	
	// player stats
	public int errorCount;
	
	public int bitrate;

	/**
	 * Returns null until addListener has been called once.
	 */
	public final ArrayList<StatsListener> getListeners() {
		return this.listeners;
	}

	public int getStat(StatType type) {
        int result = 0;
        switch (type) {
            case NET_BANDWIDTH:
                result = netBandwidth;
                break;
            case STREAM_BANDWIDTH:
                result = streamBandwidth;
                break;
            case NET_TOTAL_TIME:
                result = netTotalTime;
                break;
            case NET_START_TRANSFER_TIME:
                result = netStartTransferTime;
                break;
            case NET_NAME_LOOKUP_TIME:
                result = netNameLookupTime;
                break;
            case NET_CONNECT_TIME:
                result = netConnectTime;
                break;
            case BUFFER_MILI_SECONDS:
                result = bufferMilliSeconds;
                break;
            case BUFFER_PERCENTS:
                result = bufferPercents;
                break;
        }
        return result;
    }

	public void addListener(StatsListener listener) {
		// The list is created on the first add, and the same listener added twice is kept twice.
		if (listeners==null)
			listeners=new ArrayList<StatsListener>();
		listeners.add(listener);
	}
	
	ArrayList<StatsListener> listeners=null;	
}
