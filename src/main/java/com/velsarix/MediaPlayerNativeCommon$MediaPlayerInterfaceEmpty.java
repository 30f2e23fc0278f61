/*
 * No-op default for IMediaPlayerNativeExternal until a real host interface is set: no storages, a
 * zero Point, logging off, logs and statistics discarded, and player type 0, which is the system
 * type.
 */
package com.velsarix;

import android.graphics.Point;

class MediaPlayerNativeCommon$MediaPlayerInterfaceEmpty implements IMediaPlayerNativeExternal
    {
        public Object[]   storages() {
            return new Object[] { };
        }

        public Point      displaySize() {
            return new Point();
        }

        public boolean    isLogEnable() {
            return false;
        }

        public void       OnLog(int quiet_level, String type, String message) {
            ;
        }

        public void       OnStatistic(MediaPlayerNativeStatistic.QOSStatistic statistic) {
        }

        public int        getPlayerType() {
            return 0;
        }
    }
