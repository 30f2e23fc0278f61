/*
 * Collects statistics that native code delivers as Parcels: push() routes each message by its
 * code, either queuing a statistic string or overwriting a single QOSStatistic snapshot. Queued
 * strings wait until pull() drains them all at once, while getQOS() hands out the one shared
 * snapshot object, which each QOS message rewrites field by field.
 */
package com.velsarix;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

public class MediaPlayerNativeStatistic {
	private static final String TAG = "MediaPlayerNativeStatistic";
	private static final boolean ENABLE_LOGGING = false;

	
	private static final int STATISTIC_PLAYBACK_ID = 1;
	private static final int STATISTIC_PLAYBACK_ERROR_ID = 2;
	private static final int STATISTIC_STREAM_ID = 3;

	private LinkedBlockingQueue<String> mQueue;
	private QOSStatistic mQOS;

	public MediaPlayerNativeStatistic() {
		mQueue = new LinkedBlockingQueue<String>();
		mQOS = new QOSStatistic();
	}
	
	public void push(int what, Parcel data) {
		// Code -1104 carries an id and a text entry, -1103 a QOS record; other codes are ignored.
		// In every case the parcel is recycled here, so callers must not touch it afterwards.
		if (what == -1104) {
			data.setDataPosition(0);

			push(data.readInt(), data.readString());
		}
		else if (what == -1103){
			parcelToQOS(data);
		}
		
		data.recycle();
	}

	public String[] pull() {
		String[] result;

		if (mQueue.size() <= 0) {
			result = null;
		}
		else {
			ArrayList<String> drained = new ArrayList<String>();
			// drainTo moves the queued entries into the list; the size check above does not
			// promise any remain by now, hence the second empty test.
			mQueue.drainTo(drained);
			result = drained.isEmpty() ? null : drained.toArray(new String[]{});
			
		}

		return result;
	}
	
	public QOSStatistic getQOS(){
		return mQOS;
	}
	
	/**
	 * A single mutable snapshot overwritten in place by parcelToQOS, so anyone holding it sees
	 * later values.
	 */
	public class QOSStatistic{
		public int mBufferLengthMsec;
		public int mBufferLengthChunks;
		public int mBufferLengthBytes;
		public int mBufferLengthPercents;
		public int mNetworkBandwidth;
		public int mStreamBandwidth;
		public int mResolutionWidth;
		public int mResolutionHeight;
		public int mNetTotalTimeMs;
		public int mNetStartTransferTimeMs;
		public int mNetNameLookupTimeMs;
		public int mNetConnectTimeMs;
		public int mNetDownloadBytes;
		public int mNetStatusCode;
		public String mNetLocalIP;
		public String mNetPrimaryIP;

	}

	@SuppressLint("NewApi")
	private void push(int id, String specification) {
		String entry;
		
		if (TextUtils.isEmpty(specification)) {
			entry = null;
		}
		else if (id == STATISTIC_STREAM_ID) {
			int start = specification.indexOf("http://");
			int end = specification.indexOf(";");
			
			String streamUrl;
			
			if (start > 0 && end > 0) {
				streamUrl = specification.substring(start, end);
			}
			else {
				streamUrl = null;
			}
			
			String streamOutMrlBase64Url;
			
			if (!TextUtils.isEmpty(streamUrl)) {
				// Encoded with the platform default charset, no padding and no line breaks, so the
				// result stays on one line inside the entry.
				streamOutMrlBase64Url = Base64.encodeToString(streamUrl.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
			}
			else {
				streamOutMrlBase64Url = "";
			}
			
			// The stream URL is replaced literally, not as a regular expression
			entry = streamUrl != null ? specification.replaceFirst(Pattern.quote(streamUrl), streamOutMrlBase64Url) : specification;
		}
		else if (id == STATISTIC_PLAYBACK_ID || id == STATISTIC_PLAYBACK_ERROR_ID) {
			entry = specification;
		}
		else {
			// Ids other than the three known ones are dropped without queuing.
			entry = null;
		}

		if (entry != null) {
			mQueue.add(entry);
		}
	}
	
	private void parcelToQOS(Parcel data){
		// Reads from the start; the order here, fourteen ints then two strings, must match the
		// order the native writer uses.
		data.setDataPosition(0);
		mQOS.mBufferLengthMsec = data.readInt();
		mQOS.mBufferLengthChunks = data.readInt();
		mQOS.mBufferLengthBytes = data.readInt();
		mQOS.mBufferLengthPercents = data.readInt();
		mQOS.mNetworkBandwidth = data.readInt();
		mQOS.mStreamBandwidth = data.readInt();
		mQOS.mResolutionWidth = data.readInt();
		mQOS.mResolutionHeight = data.readInt();
		mQOS.mNetTotalTimeMs = data.readInt();
		mQOS.mNetStartTransferTimeMs = data.readInt();
		mQOS.mNetNameLookupTimeMs = data.readInt();
		mQOS.mNetConnectTimeMs = data.readInt();
		mQOS.mNetDownloadBytes = data.readInt();
		mQOS.mNetStatusCode = data.readInt();
		mQOS.mNetLocalIP = data.readString();
		mQOS.mNetPrimaryIP = data.readString();
	}
}
