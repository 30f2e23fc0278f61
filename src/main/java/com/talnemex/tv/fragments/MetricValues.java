/*
 * Holds the latest float reading for each of eight StatType values, all starting at 0, and reads
 * them back by type.
 */
package com.talnemex.tv.fragments;

import com.talnemex.tv.player.StatType;

class MetricValues {
	float streamBandwidth = 0;
	float netBandwidth = 0;
	float netTotalTime = 0;
	float netStartTransferTime = 0;
	float netNameLookupTime = 0;
	float netConnectTime = 0;
	float bufferMilliseconds = 0;
	float bufferPercents = 0;

	/**
	 * Maps a StatType to its matching field; a type with no field returns 0, and a null type
	 * throws NullPointerException from the switch.
	 */
	float getValue(StatType type) {
		float v;
		switch (type) {
			case NET_BANDWIDTH:
				v = netBandwidth;
				break;
			case STREAM_BANDWIDTH:
				v = streamBandwidth;
				break;
			case NET_TOTAL_TIME:
				v = netTotalTime;
				break;
			case NET_START_TRANSFER_TIME:
				v = netStartTransferTime;
				break;
			case NET_NAME_LOOKUP_TIME:
				v = netNameLookupTime;
				break;
			case NET_CONNECT_TIME:
				v = netConnectTime;
				break;
			case BUFFER_MILI_SECONDS:
				v = bufferMilliseconds;
				break;
			case BUFFER_PERCENTS:
				v = bufferPercents;
				break;
			default:
				v = 0;
				break;
		}
		return v;
	}
}
