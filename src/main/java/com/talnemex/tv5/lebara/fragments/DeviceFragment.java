/*
 * Shows one device's name and parental-control switch, and lets the user rename the device, remove
 * it, or toggle parental control with a PIN. Each action builds an args Bundle and restarts a
 * loader: 16 for updates, 17 for removal, 26 for PIN change or recovery. The action bar is hidden
 * while the loader runs. handleLoaderResult reads each result by loader id and posts a small
 * Runnable to the handler, which calls back into this fragment to refresh views or show a dialog
 * or toast. When no PIN is defined yet, toggling the switch first asks the user to choose one;
 * after that change succeeds, ChangePinRunnable sends the toggle with the new PIN.
 */
package com.talnemex.tv5.lebara.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.catalog.DialogBuilders;
import com.talnemex.tv5.lebara.data.Device;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.analytics.SessionSummaryTracker;

public class DeviceFragment extends LightFontFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Package-visible so the PIN listeners and runnables can read the current parental-control
     * state. It is replaced by the loader 16 result whenever that result carries a device.
     */
    Device device;
    private TextView nameView;
    private CompoundButton parentalSwitch;
    /**
     * Whether the account already has a parental PIN, which decides the dialog the switch opens.
     * It comes from the arguments and is set true after any successful loader 26 result.
     */
    private boolean pinDefined;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            device = args.getParcelable("item");
            // getBoolean yields false when the key is absent, so a missing flag leads to the
            // choose-a-PIN dialog.
            pinDefined = args.getBoolean("pin_defined");

            if (device != null) {
                title = device.getName();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameView = (TextView) view.findViewById(R.id.name);
        parentalSwitch = (CompoundButton) view.findViewById(R.id.parental_control);

        View nameContainer = view.findViewById(R.id.name_container);
        nameContainer.setOnClickListener(this);

        View remove = view.findViewById(R.id.remove_device);
        remove.setOnClickListener(this);

        parentalSwitch.setOnCheckedChangeListener(this);

        updateViews();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.name_container) {
            showRenameDialog();
        } else if (view.getId() == R.id.remove_device) {
            showRemoveDialog();
        }
    }

    @Override
    public void handleLoaderResult(final Loader<Bundle> loader, final Bundle result) {
        if (result != null) {
            showActionBar();

            // Loader 17 is the one started by removeDevice.
            if (loader.getId() == 17) {
                final boolean success = result.getBoolean("success");
                final Meta meta = Meta.from(result);
                handler.post(new DeviceRemoveRunnable(this, success, meta));
            } else if (loader.getId() == 16) {
                // Loader 16 serves both renameDevice and setParentalControl, so the same handling
                // applies to either request.
                final Meta meta = Meta.from(result);
                final boolean success = result.getBoolean("success");
                // A failure whose meta error type is invalid_pin gets its own toast in
                // onDeviceUpdated. The null check covers results without meta.
                final boolean invalidPin = (meta != null) && TextUtils.equals(meta.getErrorType(), "invalid_pin");
                // The device is replaced only when the result carries one, so a result without one
                // leaves the current values in place.
                if (result.containsKey("device")) {
                    device = result.getParcelable("device");
                }
                handler.post(new PinUpdateRunnable(this, success, invalidPin));
            } else if (loader.getId() == 26) {
                showActionBar();

                Bundle loaderArgs = result.getBundle("args");

                final boolean success = result.getBoolean("success");
                // Action 6 is what requestPinRecovery puts in the args. changePin puts 7, which
                // leads to the toggle in ChangePinRunnable.
                final boolean recoverAction = loaderArgs != null && loaderArgs.getInt("action") == 6;
                final String newPin = loaderArgs == null ? null : loaderArgs.getString("new");

                // Set before posting, for a change or a recovery alike, so the next switch change
                // goes to showParentalPinDialog.
                if (success) {
                    pinDefined = true;
                }
                handler.post(new ChangePinRunnable(this, recoverAction, success, newPin));
            }
        }
        // The superclass handling runs for every result, including null ones that skip the
        // branches above.
        super.handleLoaderResult(loader, result);
    }

    /**
     * Show result for recovery pin action
     */
    void showRecoverPinResult(boolean success) {
        if (success) {
            SessionSummaryTracker.getInstance().recordPlaybackEnd();
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.pin_code_sent_to_email)
                    .setTitle(R.string.recover_pin)
                    .setPositiveButton(R.string.ok, null);
            builder.create().show();
        } else {
            Toast.makeText(getActivity(), R.string.can_not_recover_pin_code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checkedValue) {
        // The switch is put back to the device state at once. The real change happens only through
        // a dialog and a loader, and updateViews moves the switch when the result arrives.
        final boolean needToChange = device.isParentalControl() != checkedValue;
        if (needToChange) {
            // Setting it back re-enters this method with the device's own value. For example, the
            // device is off and the user turns the switch on: the reset passes false, needToChange
            // is false, and only one dialog opens.
            parentalSwitch.setChecked(device.isParentalControl());
            if (pinDefined) {
                showParentalPinDialog();
            } else {
                showParentalToggleDialog();
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showParentalToggleDialog() {
        final AlertDialog alertDialog = DialogBuilders.createDialogBuilder(getActivity(), R.layout.item_choise_pin)
                .setTitle(R.string.parental_control_pin)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // PinDialogShowListener replaces the Save button's click handling once the dialog is
        // shown, so the dialog closes only through PinChangeClickListener.
        alertDialog.setOnShowListener(new PinDialogShowListener(this));
        alertDialog.show();
    }

    /**
     * Sends the chosen PIN through loader 26 with action 7. The result handling then sends the
     * parental toggle with newPin.
     */
    void changePin(String oldPin, String newPin) {
        Bundle args = new Bundle();
        args.putString("old", oldPin);
        args.putString("new", newPin);
        args.putInt("action", 7);
        hideActionBar();
        // restartLoader drops any earlier loader 26 run, and forceLoad starts the new one
        // immediately.
        getLoaderManager().restartLoader(26, args, this).forceLoad();
    }

    protected void updateViews() {
        // The title is reapplied only when the name differs, for example after a successful
        // rename.
        if (!TextUtils.equals(title, device.getName())) {
            title = device.getName();
            applyTitle();
        }

        nameView.setText(device.getName());
        // This setChecked cannot open a dialog, because the value equals the device state and
        // onCheckedChanged then sees no change.
        parentalSwitch.setChecked(device.isParentalControl());
    }

    @SuppressLint("InflateParams")
    protected void showParentalPinDialog() {
        final View view = DialogBuilders.inflateDialogView(getActivity(), R.layout.item_parental_control_pin);
        final EditText pinView = (EditText) view.findViewById(R.id.pin);
        final TextView message = (TextView) view.findViewById(R.id.message);

        // The message follows the current state: the turn-off text while control is on, the
        // turn-on text while it is off.
        if (device.isParentalControl()) {
            message.setText(R.string.enter_pin_message_off);
        } else {
            message.setText(R.string.enter_pin_message_on);
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.parental_control_pin)
                .setView(view)
                .setPositiveButton(R.string.done, new ParentalPinClickListener(this, pinView))
                .setNeutralButton(R.string.recover_pin, new RecoverPinClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    final void showRecoverPinDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.recover_pin)
                .setMessage(R.string.recover_pin_message)
                .setPositiveButton(R.string.agree, new RecoverPinAgreeListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Action 6 is sent with no PIN values. handleLoaderResult recognises it by this action and
     * routes the result to showRecoverPinResult.
     */
    final void requestPinRecovery() {
        Bundle args = new Bundle();
        args.putInt("action", 6);
        hideActionBar();
        getLoaderManager().restartLoader(26, args, this).forceLoad();
    }

    protected void showRemoveDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.remove_device)
                .setMessage(R.string.remove_device_question)
                .setPositiveButton(R.string.remove, new RemoveDeviceClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @SuppressLint("InflateParams")
    protected void showRenameDialog() {
        final View view = DialogBuilders.inflateDialogView(getActivity(), R.layout.item_edit_text);
        final EditText textView = (EditText) view.findViewById(R.id.text);
        textView.setText(device.getName());
        textView.setSelection(device.getName().length());
        new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.device_name)
                .setPositiveButton(R.string.save, new RenameDeviceClickListener(this, textView))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * This method and renameDevice both use loader 16 and differ only in the keys they put in the
     * args.
     */
    void setParentalControl(String pin, boolean enabled) {
        final Bundle args = new Bundle();
        args.putString("id", device.getId());
        args.putString("pin", pin);
        args.putBoolean("parental_control", enabled);
        hideActionBar();
        getLoaderManager().restartLoader(16, args, this).forceLoad();
    }

    void renameDevice(String deviceName) {
        final Bundle args = new Bundle();
        args.putString("id", device.getId());
        args.putString("name", deviceName);
        hideActionBar();
        getLoaderManager().restartLoader(16, args, this).forceLoad();
    }

    /**
     * Refreshes first so the name and switch match the device now held, then picks at most one
     * message. An invalid PIN takes precedence over the generic failure toast, and success shows
     * none.
     */
    void onDeviceUpdated(boolean success, boolean invalidPin) {
        updateViews();
        if (success) {
            SessionSummaryTracker.getInstance().recordPlaybackEnd();
        }
        if (invalidPin) {
            Toast.makeText(getActivity(), R.string.pin_code_not_valid, Toast.LENGTH_SHORT).show();
        } else if (!success) {
            Toast.makeText(getActivity(), R.string.can_not_update_device, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the device id is sent; the outcome comes back through DeviceRemoveRunnable to
     * onDeviceRemoved.
     */
    protected void removeDevice() {
        final Bundle args = new Bundle();
        args.putString("id", device.getId());
        hideActionBar();
        getLoaderManager().restartLoader(17, args, this).forceLoad();
    }

    /**
     * Success leaves the page. The error types not_linked and unlinking_locked each get an
     * explanatory dialog, and any other failure gets a short toast.
     */
    protected void onDeviceRemoved(boolean success, Meta meta) {
        if (success) {
            SessionSummaryTracker.getInstance().recordPlaybackEnd();
            getActivity().onBackPressed();
        } else if (meta.isError("not_linked")) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.not_linked)
                    .setMessage(R.string.device_not_linked_message)
                    .setPositiveButton(R.string.cancel, null)
                    .create()
                    .show();
        } else if (meta.isError("unlinking_locked")) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.locked)
                    .setMessage(R.string.unlinking_locked_message)
                    .setPositiveButton(R.string.cancel, null)
                    .create()
                    .show();
        } else {
            Toast.makeText(getActivity(), R.string.can_not_remove_device, Toast.LENGTH_SHORT).show();
        }
    }
}
