/*
 * Base activity that reports each lifecycle step to BaseApplication through its dispatch methods,
 * keeps fragmentManager current, and offers helpers for messages, dialogs, fragment replacement,
 * drawer state and the action bar. Two flags, isStopped and isShown, are set in onStart and
 * onStop. They make showMessage, showDialog and setFragment do nothing while the activity is
 * stopped. Subclasses add their first fragments in onInitFragments and onPostInitFragments, which
 * run only on a fresh create. Menu items that carry an Intent are sent through the application
 * messenger instead of the normal menu handling.
 */
package com.talnemex.baselib.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.talnemex.baselib.DrawableIds;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.activity.BaseMenuActivity;
import com.talnemex.baselib.activity.FragmentFinder;
import com.talnemex.baselib.fragment.DrawerMenuFragment;
import com.talnemex.baselib.fragment.OnShowMessageListener;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.ParcelUtil;
import com.talnemex.utils.dialog.MessageDialogFragment;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public abstract class BaseActivity extends BaseMenuActivity implements
        DialogInterface.OnClickListener, BackPressHandler, OnShowMessageListener {

    /**
     * Taken once when the activity object is built; every dispatch call in this class goes to this
     * instance.
     */
    private final BaseApplication app = BaseApplication.getInstance();
    protected Thread uiThread;
    /**
     * Assigned before super.onCreate and again in onStart; all fragment helpers here read this
     * field instead of asking the activity each time.
     */
    public FragmentManager fragmentManager;

    /**
     * True from onStop until the next onStart; while it is set, showMessage and showDialog return
     * early and isBackHandled reports true.
     */
    private boolean isStopped = false;

    /**
     * Starts true and is false only between onStop and onStart; setFragment does nothing while it
     * is false.
     */
    private boolean isShown = true;
    public boolean isShown() {
        return isShown;
    }

    @Override
    protected void onCreate(Bundle state) {
        fragmentManager = getSupportFragmentManager();
        super.onCreate(state);
        uiThread = Thread.currentThread();

        ParcelUtil.setClassLoader(getClassLoader());


        BaseApplication.getInstance().applyLanguage(this.getResources());
        // Initial fragments are added only on a fresh start, because after recreation the fragment
        // manager restores them. onPostInitFragments runs after onInitFragments.
        if (state == null) {
            onInitFragments(fragmentManager);
            onPostInitFragments(fragmentManager);
        }
        // Listeners get the create event only after the initial fragments have been requested.
        app.dispatchCreate(this, state);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.dispatchDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.dispatchPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.dispatchResume(this);
    }

    @Override
    protected void onStart() {
        isShown = true;
        fragmentManager = getSupportFragmentManager();
        super.onStart();
        isStopped = false;
        app.dispatchStart(this);
    }

    @Override
    protected void onStop() {
        // Both flags change before super.onStop, so fragment or dialog helpers called during the
        // stop are already blocked.
        isStopped = true;
        isShown = false;
        super.onStop();
        app.dispatchStop(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Guarantee that the saved state is never empty.
        outState.putString(
                "WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE"
        );

        super.onSaveInstanceState(outState);
        app.dispatchSaveState(this, outState);
    }

    @SuppressLint("NewApi")
    public void showMessage(String message, boolean asDialog) {
        // Returns without showing anything while stopped, finishing, or (API 11 and up) being
        // recreated for a configuration change.
        if (isStopped || isFinishing() || Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB &&isChangingConfigurations()) {
            return;
        }
        // Any dialog under tag frDialog is dismissed first, so a new message replaces the old one.
        dismissDialog();
        AppLog.debug("BaseActivity", "on message recieved - " + message);
        // A null or empty message falls back to the cannot_open_channel string.
        if (TextUtils.isEmpty(message)) {
            message = getString(StringRes2.cannot_open_channel);
        }
        if (asDialog) {
            // Keys t, m, b1 and i carry the app name, the message, the OK label and the icon
            // resource to MessageDialogFragment.show.
            final Bundle bundle = new Bundle();
            bundle.putInt("t",
                    StringRes2.app_name);
            bundle.putString("m", message);
            bundle.putInt("b1",
                    android.R.string.ok);
            bundle.putInt("i", DrawableIds.icon);
            MessageDialogFragment.show(bundle, fragmentManager);
        } else {
            // The toast is built on the application context and centred on screen.
            Toast toast = Toast.makeText(app, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @SuppressLint("NewApi")
    public boolean showDialog(DialogFragment dialog) {
        try {
            if (isStopped || isFinishing() || Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB &&isChangingConfigurations()) {
                return false;
            } else {
                dismissDialog();
                if (dialog != null) {
                    dialog.show(fragmentManager, "frDialog");
                    return true;
                }
            }
        } catch (Throwable e) {
            BaseApplication.logWarning(e, null);
        }
        return false;
    }

    /**
     * Hook called only when onCreate gets null state, so fragments the manager restores are not
     * added twice; empty by default.
     */
    protected void onInitFragments(FragmentManager fragmentManager) {
    }

    /**
     * Second hook, always run right after onInitFragments under the same null-state condition;
     * empty by default.
     */
    protected void onPostInitFragments(FragmentManager fragmentManager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment frProgress = fragmentManager.findFragmentByTag("frProgress");
        if (frProgress != null) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default handling, each back press is also dispatched to the application as a
        // restart.
        super.onBackPressed();
        app.dispatchRestart(this);
    }

    @Override
    public boolean isBackHandled() {
        return isStopped;
    }

    /**
     * Uses a normal commit, which does not allow state loss.
     */
    public void setFragment(Fragment fragment, String tag, int containerId) {
        setFragment(fragment, tag, false, containerId);
    }

    /**
     * Replaces the fragment in containerId with fragment under tag, or removes the current one
     * when fragment is null. Nothing happens while not shown, or when both fragment and the
     * current one are null. Example: fragment null and container holding X gives a remove of X
     * with no transition. Any exception is logged and swallowed.
     */
    public void setFragment(Fragment fragment, String tag, boolean allowStateLoss, int containerId) {
        try {
            if (this.isShown) {
                Fragment currentFragment = fragmentManager.findFragmentById(containerId);
                if (currentFragment != null || fragment != null) {
                    AppLog.debug(this, "set container. Tag - ", tag, ". old fragment - ", currentFragment);
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (fragment == null) {
                        transaction.remove(currentFragment);
                        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    } else {
                        transaction.replace(containerId, fragment, tag);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    }
                    if (allowStateLoss) {
                        transaction.commitAllowingStateLoss();
                    } else {
                        transaction.commit();
                    }
                }
            }
        } catch (Throwable e) {
            BaseApplication.logWarning(e, null);
        }
    }

    public <T> T findFragment(int id, Class<T> clazz) {
        return FragmentFinder.findFragmentById(fragmentManager, id, clazz);
    }

    public <T> T findFragment(String tag, Class<T> clazz) {
        return FragmentFinder.findFragmentByTag(fragmentManager, tag, clazz);
    }

    public void dismissDialog() {
        try {
            // Dismisses the frDialog fragment allowing state loss, then detaches it in a separate
            // transaction. Any failure, including a fragment under that tag that is not a
            // DialogFragment, is only logged at debug level.
            final Fragment dialog = fragmentManager.findFragmentByTag("frDialog");
            if (dialog != null) {
                ((DialogFragment) dialog).dismissAllowingStateLoss();
                fragmentManager.beginTransaction().detach(dialog).commit();
            }
        } catch (Throwable e) {
            AppLog.debug(this, e);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each user interaction is passed to the attach listener if the soft reference still holds
        // one.
        notifyListener(this);
    }

    /**
     * Starts empty; while it is empty or cleared, notifyListener does nothing.
     */
    private Reference<ActivityAttachListener> activityListenerRef = new SoftReference<ActivityAttachListener>(null);

    private void notifyListener(BaseActivity activity) {
        final ActivityAttachListener listener = activityListenerRef.get();
        if (listener != null) {
            listener.onAttached(activity);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with an Intent is consumed here and routed through handleIntent; other items go
        // to the superclass.
        boolean res;
        final Intent intent = item.getIntent();
        if (intent != null) {
            handleIntent(intent);
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    public void handleIntent(Intent intent) {
        app.getMessenger().send(intent);
    }

    protected boolean isDrawerEnabled() {
        return DrawerMenuFragment.isDrawerOpenIn(this);
    }

    public void openDrawer() {
        DrawerMenuFragment.closeDrawer(this);
    }

    /**
     * Details mode hides the home-as-up button and unlocks the drawer; otherwise up is shown and
     * the drawer is locked.
     */
    protected void updateNavigation(boolean isDetailsMode) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isDetailsMode);
        }
        DrawerMenuFragment.setDrawerLocked(this, !isDetailsMode);
    }

    /**
     * An ad that hides by itself (AdvertisementFragment2) takes the action bar away while it shows
     * and gives it back when it pauses.
     */
    public void setAutoHide(boolean autoHide) {
        // Without an action bar the call does nothing.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (autoHide) actionBar.hide(); else actionBar.show();
        }
    }

    public void setDrawerLocked(boolean isDrawerLocked) {
        DrawerMenuFragment.setDrawerLocked(this, isDrawerLocked);
    }

    protected boolean setupSearchView(MenuItem item) {
        return DrawerMenuFragment.handleMenuItemIn(this, item);
    }

}
