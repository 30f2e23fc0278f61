/*
 * Base for edit screens that track unsaved changes and ask before leaving. Subclasses set
 * hasChanges, implement save, and call finishEditing when done. Back presses and setExitAction go
 * through promptUnsavedChanges, which shows a save-or-exit dialog while changes exist.
 * finishEditing clears the flag and picks one way to continue: a next_action broadcast, the
 * LoginActivity host, the stored exit action, or a menu refresh.
 */
package com.talnemex.tv5.lebara.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.activity.BackHandler;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.activities.LoginActivity;
import com.talnemex.tv5.navigation.PageNavigator;

public abstract class BaseEditFragment extends LightFontFragment implements BackHandler {
    /**
     * May be null, since both places that use it check for that. When it is set, the save item
     * stays hidden and finishEditing hands over to attachActivity.
     */
    protected LoginActivity activity;
    protected boolean hasChanges;
    /**
     * Set by back presses and by setExitAction. finishEditing runs it only when there is no
     * next_action and no host activity.
     */
    PlayerEventListener exitAction;
    /**
     * Intent action taken from the next_action argument. When it is present, finishEditing
     * broadcasts it ahead of every other way of continuing.
     */
    private String nextAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            nextAction = args.getString("next_action");
        }
        // Restored so that a recreated screen still prompts and still offers the save item.
        if (savedInstanceState != null) {
            hasChanges = savedInstanceState.getBoolean("has_changes");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("has_changes", hasChanges);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = findHost(LoginActivity.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = PageNavigator.getInstance().createIntentFilter();
        filter.addAction("sign_out");
        filter.setPriority(20);
        // Adds sign_out to the navigator's filter at priority 20, so those broadcasts also reach
        // the receiver built with this fragment.
        registerReceiver(filter, new ForwardingReceiver(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The save item is offered only while there are changes and no LoginActivity host. When
        // finishEditing ends in a menu refresh, the item goes away.
        if (hasChanges && activity == null) {
            inflater.inflate(R.menu.save, menu);
        }
    }

    protected abstract void save();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // An expired session logs out and returns false without any prompt, whatever the value of
        // hasChanges.
        if (isSessionExpired()) {
            AuthManager.getInstance().logout();
            return false;
        }
        // Each back press replaces the exit action, so finishEditing after a save from this dialog
        // continues with the back callback.
        exitAction = new BackPressCallback(this);
        return promptUnsavedChanges();
    }

    /**
     *
     * @return Have changes
     */
    protected boolean promptUnsavedChanges() {
        if (hasChanges) {
            showSaveDialog();
            return true;
        }
        return false;
    }

    protected void showSaveDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getTitleResId())
                .setMessage(getMessageResId())
                .setPositiveButton(R.string.save, new DialogOkListener(this))
                .setNegativeButton(R.string.exit, new DialogClickListener(this))
                .create().show();
    }

    protected abstract int getTitleResId();

    protected abstract int getMessageResId();

    public boolean hasChanges() {
        return hasChanges;
    }

    public void setExitAction(PlayerEventListener exitAction) {
        this.exitAction = exitAction;
        // Prompts at once. If there are no changes nothing happens now, and the action waits for a
        // later finishEditing.
        promptUnsavedChanges();
    }

    protected void finishEditing() {
        // Cleared first, so whatever continues next sees no pending changes.
        hasChanges = false;
        // Only the first matching branch runs. For example, with both a next_action and a stored
        // exit action, only the broadcast is sent.
        if (!TextUtils.isEmpty(nextAction)) {
            sendIntent(new Intent(nextAction));
        } else if (activity != null) {
            attachActivity(activity);
        } else if (exitAction != null) {
            exitAction.onPlayerEvent();
        } else {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    protected abstract void attachActivity(LoginActivity activity);

    protected abstract boolean isSessionExpired();
}
