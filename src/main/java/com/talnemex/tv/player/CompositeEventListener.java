/*
 * Fans player events out to a list of listeners. Each callback takes a snapshot of the list and
 * forwards the same arguments to every listener in insertion order. The stored player comes from
 * the constructor and is replaced on onAttach, which also forwards the attach. addListener hands
 * the current player to a new listener at once, so listeners added after the attach still learn
 * which player they belong to.
 */
package com.talnemex.tv.player;

import com.talnemex.tv.mediaplayer.PlayerListener;

import java.util.ArrayList;

public final class CompositeEventListener implements PlayerListener {

    /**
     * The capacity of 4 only sizes the initial array; the list grows past it. There is no
     * duplicate check, so a listener added twice receives every event twice.
     */
    private final ArrayList<PlayerListener> listeners = new ArrayList<>(4);

    private Player player;

    public CompositeEventListener(DelegatingPlayer player) {
        this.player = player;
    }

    @Override
    public void onAttach(Player player) {
        this.player = player;

        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onAttach(player);
    }

    /**
     * Null listeners are ignored. The attach call comes before the add, so the listener knows its
     * player before this object can forward any event to it.
     */
    public void addListener(PlayerListener l) {
        if (l != null) {
            if (player != null)
                l.onAttach(player);
            listeners.add(l);
        }
    }

    @Override
    public void onIdle() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onIdle();
    }

    @Override
    public void onSetDataSource(String source, int res) {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onSetDataSource(source, res);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onBufferingUpdate(percent);
    }

    @Override
    public void onPreparing() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onPreparing();
    }

    @Override
    public void onStarted() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onStarted();
    }

    @Override
    public void onStopped() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onStopped();
    }

    @Override
    public void onPaused() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onPaused();
    }

    @Override
    public void onCompleted() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onCompleted();
    }

    @Override
    public void onPrepared() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onPrepared();
    }

    @Override
    public void onSeekComplete() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onSeekComplete();
    }

    @Override
    public void onEnd() {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onEnd();
    }

    @Override
    public void onError(int what, int extra) {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onError(what, extra);
    }

    @Override
    public void onInfo(int what, int extra) {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onInfo(what, extra);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        final PlayerListener[] myListeners = snapshotListeners();
        if (myListeners != null)
            for (PlayerListener l : myListeners) l.onVideoSizeChanged(width, height);
    }

    /**
     * Copies the list under this object's lock, so dispatch loops over a fixed array and a
     * listener added during delivery gets only later events. It returns null rather than an empty
     * array when there are no listeners, which is why every callback checks for null before
     * looping.
     */
    private final synchronized PlayerListener[] snapshotListeners() {
        final int size = listeners.size();
        return (size > 0) ? listeners.toArray(new PlayerListener[size]) : null;
    }
}
