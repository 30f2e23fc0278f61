/*
 * Keys for PlaybackStats.getStat; EMPTY matches no field and reads 0.
 */
package com.talnemex.tv.player;

public enum StatType {

	EMPTY,
	STREAM_BANDWIDTH,
	NET_BANDWIDTH,
	NET_TOTAL_TIME,
	NET_START_TRANSFER_TIME,
	NET_NAME_LOOKUP_TIME,
	NET_CONNECT_TIME,
	BUFFER_MILI_SECONDS,
	BUFFER_PERCENTS,
}
