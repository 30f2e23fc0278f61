/*
 * Services the host supplies to the player: a storage list, the display size, a logging switch and
 * log sink, a statistics sink, and the selected player type.
 */
package com.velsarix;

import android.graphics.Point;

public interface IMediaPlayerNativeExternal {
    public Object[]   storages();
    public Point      displaySize();
    public boolean    isLogEnable();
    public void       OnLog(int level, String tag, String text);
    public void       OnStatistic(MediaPlayerNativeStatistic.QOSStatistic statistic);
    public int        getPlayerType();
}
