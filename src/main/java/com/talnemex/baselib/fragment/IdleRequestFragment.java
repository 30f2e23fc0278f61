/*
 * Adds three services to a fragment: an idle handler on the UI thread's message queue that runs
 * deferred IdleRequest work, receivers on the shared messenger that stay registered until
 * onDestroy, and lookups of the host activity, parent and child fragments. onAttach sends
 * QueueCaptureRunnable to the UI thread to record that thread and its message queue, and
 * addIdleHandler does nothing until it has run. queueIdle works through pendingRequests and adds
 * itself back while some request is still waiting. It also tracks whether its view exists and
 * passes options-menu requests on to a parent fragment.
 */
package com.talnemex.baselib.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.activity.FragmentFinder;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.DeviceType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IdleRequestFragment extends ResumedBroadcastFragment implements MessageQueue.IdleHandler {
    private final static int tagKey = ViewIds.image_view_tag_key;
    private static final boolean debugEnabled = AppLog.isDebugEnabled();
    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroy removes all of its
     * pending callbacks.
     */
    public Handler handler = new Handler();
    protected Thread uiThread;
    MessageQueue messageQueue;
    private BaseActivity baseActivity;
    private BroadcastRegistry broadcastManager;
    /**
     * Receivers added through the two register methods below; unlike those of
     * ResumedBroadcastFragment they stay registered across pause and resume and are all removed in
     * onDestroy.
     */
    private final List<BroadcastReceiver> receivers2 = new ArrayList<BroadcastReceiver>();
    private boolean viewCreated = false;

    public boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    public void onAttach(Activity activity) {
        broadcastManager = BaseApplication.getInstance().getMessenger();
        // Runs at once when onAttach is already on the UI thread, otherwise it is posted, so the
        // queue may be captured a little later.
        activity.runOnUiThread(new QueueCaptureRunnable(this));
        super.onAttach(activity);
        // Null when the host is not a BaseActivity; the getters below then return null as well.
        baseActivity = findHost(BaseActivity.class);
    }

    private final LinkedList<IdleRequest> pendingRequests = new LinkedList<IdleRequest>();

    @Override
    public boolean queueIdle() {
        if (!pendingRequests.isEmpty()) {
            Iterator<IdleRequest> iter = pendingRequests.iterator();
            boolean progress = false;
            IdleRequest request;
            while (iter.hasNext()) {
                request = iter.next();
                if (request.isReady()) {
                    request.execute();
                    iter.remove();
                    // An executed request skips the invalid check below.
                    continue;
                } else if (debugEnabled) {
                    AppLog.error(this, "Request is not ready to execute : ", request);
                }
                if (request.isInvalid()) {
                    iter.remove();
                    if (debugEnabled) {
                        AppLog.error(this, "Request is invalid : ", request);
                    }
                } else {
                    progress = true;
                }
            }
            if (progress) {
                addIdleHandler();
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /**
     * Takes the receiver first, unlike the inherited registerReceiver(filter, receiver), whose
     * receivers are re-registered on every resume.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers2.add(receiver);
        broadcastManager.register(receiver, filter);
    }

    public void registerReceiverWithFlags(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        receivers2.add(receiver);
        broadcastManager.registerWithPriority(receiver, filter, flags);
    }

    @Override
    public void onDestroy() {
        if (receivers2 != null && broadcastManager != null) {
            // All receivers are unregistered in one call, and the list is then cleared so it no
            // longer holds them.
            broadcastManager.unregisterAll(receivers2);
        }
        if (receivers2 != null)
            receivers2.clear();
        // Passing null removes every queued callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
        Fragment pFr = getParentFragment();
        // Only turning the menu on is forwarded, so the parent gets a menu whenever a child asks
        // for one; turning it off leaves the parent unchanged.
        if (pFr != null && hasMenu) pFr.setHasOptionsMenu(hasMenu);
    }

    protected void addIdleHandler() {
        // Skipped until QueueCaptureRunnable has stored the queue.
        if(messageQueue != null) {
            messageQueue.addIdleHandler(this);
        }
    }

    public ActionBar getHostActionBar() {
        return baseActivity == null ? null : baseActivity.getSupportActionBar();
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    protected boolean isHostReady() {
        // Counts as ready when the host is not a BaseActivity, or no longer shows (stopped):
        // callers start a player, a stream request or a back step only while it is not.
        return baseActivity == null || !baseActivity.isShown();
    }

    public boolean isTablet() {
        return DeviceType.detect(getActivity()).isTablet();
    }

    public <T> T findChildFragment(String name, Class<T> type) {
        return FragmentFinder.findFragmentByTag(getChildFragmentManager(), name, type);
    }

    /**
     * Checks the direct parent fragment first, then the host activity; returns null when neither
     * is of that type.
     */
    protected <T> T findParentOrHost(Class<T> type) {
        Fragment parent = getParentFragment();
        if (parent != null && type.isInstance(parent)) {
            return type.cast(parent);
        } else {
            return findHost(type);
        }
    }

    protected void setHostLoading(Boolean isLoading) {
        BaseActivity host = getBaseActivity();
        // Nothing happens when the host is not a BaseActivity.
        if (host != null) host.setDrawerLocked(isLoading);
    }

    public void refreshHost() {
        BaseActivity host = getBaseActivity();
        if (host != null) host.openDrawer();
    }
}
