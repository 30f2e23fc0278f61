/*
 * Lists the account's devices and offers a parental-control PIN row; tapping a device row opens
 * its page. Drawing needs two loaded values: the device list from loader 15, and the PIN state
 * from loader 9. Loader 15 starts on each resume while the list is null; loader 9 starts once the
 * activity is created while the PIN state is null. Results are handled by loader id and posted to
 * the handler as Runnables that call back here. renderDevices draws only when both values are
 * known and the view exists. Both values are saved with the instance state, so after recreation
 * neither loader runs again when its value was saved.
 */
package com.talnemex.tv5.lebara.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.catalog.DialogBuilders;
import com.talnemex.tv5.lebara.catalog.PasswordPrompter;
import com.talnemex.tv5.lebara.data.Device;
import com.talnemex.tv5.lebara.analytics.SessionSummaryTracker;

import java.util.ArrayList;

public class DevicesFragment extends LightFontFragment implements View.OnClickListener {

    private View parentalControlRow;
    private ViewGroup devicesContainer;

    /**
     * Null until loader 15 answers. DeviceClickListener clears it so the list reloads on the next
     * resume.
     */
    ArrayList<Device> devices;
    /**
     * Boxed so that null can mean not yet known. It is set from the user loaded by loader 9, and
     * to true after a successful PIN update.
     */
    Boolean pinDefined;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.device_management);

        if (savedInstanceState != null) {
            devices = savedInstanceState.getParcelableArrayList("devices");
            // Checked with containsKey because getBoolean would turn a missing key into false and
            // skip the load in loadPinState.
            if (savedInstanceState.containsKey("pin_defined")) {
                pinDefined = savedInstanceState.getBoolean("pin_defined");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (devices != null) {
            outState.putParcelableArrayList("devices", devices);
        }
        if (pinDefined != null) {
            outState.putBoolean("pin_defined", pinDefined);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPinState();
    }

    /**
     * Runs loader 9 only while the PIN state is unknown, so a restored or already loaded value is
     * kept.
     */
    final void loadPinState() {
        if (pinDefined == null) {
            hideActionBar();
            getLoaderManager().restartLoader(9, null, this).forceLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDevices();
    }

    @Override
    public void handleLoaderResult(final Loader<Bundle> loader, final Bundle result) {
        if (result != null) {
            // Loader 15 is the one started by loadDevices.
            if (loader.getId() == 15) {
                devices = result.getParcelableArrayList("devices");
                handler.post(new RefreshViewsRunnable(this));
            } else if (loader.getId() == 9) {
                handler.post(new UserLoadedRunnable(this, result));
            } else if (loader.getId() == 26) {
                // The action bar hidden when loader 26 started is shown again here, because this
                // branch does not go through renderDevices.
                showActionBar();
                Bundle loaderArgs = result.getBundle("args");

                final boolean success = result.getBoolean("success");
                // Action 6 marks a request from requestPinRecovery; any other action counts as a
                // PIN update from changePin.
                final boolean recoverAction = loaderArgs != null && loaderArgs.getInt("action") == 6;
                if (success) {
                    SessionSummaryTracker.getInstance().recordPlaybackEnd();
                }
                handler.post(new PinResultRunnable(this, recoverAction, success));
            } else if (loader.getId() == 8) {
                // A loader 8 result only asks for the PIN state again, which does nothing while
                // pinDefined is already set.
                handler.post(new ReloadRunnable(this));
            }
        }
        super.handleLoaderResult(loader, result);
    }

    /**
     * Returns true when PasswordPrompter takes over the result; UserLoadedRunnable then leaves the
     * PIN state untouched.
     */
    boolean handleLoaderError(Bundle result) {
        final PasswordPrompter prompter = new PasswordPrompter(this);
        return prompter.handlePasswordError(result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_devices, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentalControlRow = view.findViewById(R.id.parental_control);
        devicesContainer = (ViewGroup) view.findViewById(R.id.devices_container);
        parentalControlRow.setOnClickListener(this);
        // Draws at once when the list and PIN state were restored; otherwise the loader callbacks
        // draw later.
        renderDevices();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.parental_control) {
            onParentalControlClick();
        }
    }

    /**
     * Same loader 26 request as in DeviceFragment, with the device added to the args.
     * handleLoaderResult here reads only success and the action back from the result.
     */
    void changePin(String oldPin, String newPin, Device device) {
        Bundle args = new Bundle();
        args.putString("old", oldPin);
        args.putString("new", newPin);
        args.putInt("action", 7);
        args.putParcelable("device", device);
        hideActionBar();
        getLoaderManager().restartLoader(26, args, this).forceLoad();
    }

    final void showRecoverPinDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.recover_pin)
                .setMessage(R.string.recover_pin_message)
                .setPositiveButton(R.string.agree, new RecoverPinConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    final void requestPinRecovery() {
        Bundle args = new Bundle();
        args.putInt("action", 6);
        hideActionBar();
        getLoaderManager().restartLoader(26, args, this).forceLoad();
    }

    /**
     * Show result for recovery pin action
     */
    void showRecoverPinResult(boolean success) {
        if (success) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.pin_code_sent_to_email)
                    .setTitle(R.string.recover_pin)
                    .setPositiveButton(R.string.ok, null);
            builder.create().show();
        } else {
            Toast.makeText(getActivity(), R.string.can_not_recover_pin_code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A successful update marks the PIN as defined. The parental row's visibility only changes on
     * the next renderDevices call.
     */
    protected void onPinUpdated(boolean success) {
        if (success) {
            Toast.makeText(getActivity(), R.string.pin_code_updated, Toast.LENGTH_SHORT).show();
            if (!pinDefined) {
                pinDefined = true;
            }
        } else {
            Toast.makeText(getActivity(), R.string.pin_code_not_valid, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadDevices() {
        if (devices == null) {
            hideActionBar();
            getLoaderManager().restartLoader(15, null, this).forceLoad();
        }
    }

    /**
     * Does nothing until the view exists and both values are loaded, and then shows the action bar
     * hidden by the loaders.
     */
    final void renderDevices() {
        if (isViewCreated()) {
            if (devices != null && pinDefined != null) {
                showActionBar();
                // The parental row needs at least one device and a defined PIN.
                if (!devices.isEmpty() && pinDefined) {
                    parentalControlRow.setVisibility(View.VISIBLE);
                } else {
                    parentalControlRow.setVisibility(View.GONE);
                }
                if (devices.isEmpty()) {
                    devicesContainer.setVisibility(View.GONE);
                } else {
                    devicesContainer.setVisibility(View.VISIBLE);
                    final LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Rows are rebuilt from scratch on every call, so repeated renders do not
                    // duplicate them.
                    devicesContainer.removeAllViews();
                    // With three devices the order is: settings divider, device, device divider,
                    // device, device divider, device, settings divider. Device dividers sit only
                    // between devices, with a settings divider at each end.
                    boolean firstRow = true;

                    addRow(inflater, R.layout.item_settings_divider);
                    for (Device device : devices) {
                        if (!firstRow) {
                            addRow(inflater, R.layout.item_devices_divider);
                        }
                        firstRow = false;
                        addDeviceRow(inflater, device);
                    }
                    addRow(inflater, R.layout.item_settings_divider);
                }
            }
        }
    }

    private void addDeviceRow(LayoutInflater inflater, Device device) {
        TextView row = (TextView) addRow(inflater, R.layout.item_device);
        row.setText(device.getName());
        row.setOnClickListener(new DeviceClickListener(this, device));
    }

    private View addRow(LayoutInflater inflater, final int layoutResId) {
        // Inflated with the container as parent for its layout params but not attached, so the
        // explicit addView adds each row exactly once.
        View result = inflater.inflate(layoutResId, devicesContainer, false);
        devicesContainer.addView(result);
        return result;
    }

    private void onParentalControlClick() {
        showParentalPinSetupDialog(null);
    }

    /**
     * onParentalControlClick passes null for device. ResetPinDialogListener wires Save after the
     * dialog is shown, and the neutral button starts PIN recovery.
     */
    @SuppressLint("InflateParams")
    private void showParentalPinSetupDialog(final Device device) {
        final AlertDialog alertDialog = DialogBuilders.createDialogBuilder(getActivity(), R.layout.item_choise_pin)
                .setTitle(R.string.parental_control_pin)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.recover_pin, new RecoverPinListener(this))
                .create();

        alertDialog.setOnShowListener(new ResetPinDialogListener(this, device));
        alertDialog.show();
    }
}
