/*
 * Drives the account edit screen: it loads the profile, the country list and the user through
 * loaders, fills the form, tracks edits and sends the entered fields back through a save loader.
 * Loader results arrive in handleLoaderResult, which stores data and posts small runnables to
 * handler so form updates run in a later message. Those runnables and the name watchers reach back
 * into the package-private fields profile, saving, firstnameInput and surnameInput. Profile,
 * countries, user, birth date and the hide-banner choice survive recreation through saved state,
 * and onActivityCreated starts only the loads whose data is still missing.
 */
package com.talnemex.tv5.lebara.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.common.FieldErrorCodes;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.activities.LoginActivity;
import com.talnemex.tv5.lebara.adapters.UserTitleSpinnerAdapter;
import com.talnemex.tv5.lebara.catalog.PasswordPrompter;
import com.talnemex.tv5.lebara.data.Contact;
import com.talnemex.tv5.lebara.data.Country;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.Profile;
import com.talnemex.tv5.lebara.data.User;
import com.talnemex.tv5.lebara.fragments.refresh.UserChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.UserCheckFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.analytics.SessionSummaryTracker;
import com.talnemex.utils.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own listener for the date picker, clicks, the title spinner and user changes, so
 * each callback below dispatches by view id or compares against stored state.
 */
public class AccountEditFragment extends BaseEditFragment
        implements DatePickerDialog.OnDateSetListener, View.OnClickListener, AdapterView.OnItemSelectedListener, UserChangeListener {

    /**
     * Last profile loaded or returned by a save; null until the profile loader delivers, and
     * loadProfile starts a load only while it is null.
     */
    Profile profile;
    private ArrayList<Country> countries;

    /**
     * Birth date currently chosen in the form, which may differ from the profile's; null when
     * neither the profile nor the picker supplied one.
     */
    private Date birthDate;

    private Spinner titleSpinner;
    EditText firstnameInput;
    EditText surnameInput;
    private TextView birthDateText;
    private TextView titleError;
    private TextView firstnameError;
    private TextView surnameError;
    private TextView birthDateError;
    private TextView address1Input;
    private TextView address2Input;
    private TextView townInput;
    private TextView countyInput;
    private TextView postcodeInput;
    private TextView countryText;
    private TextView address1Error;
    private TextView address2Error;
    private TextView townError;
    private TextView countyError;
    private TextView postcodeError;
    private TextView countryError;
    private View verifyEmailBanner;

    /**
     * Set when the hide control is clicked and kept in saved state, so the banner stays hidden
     * after recreation.
     */
    private boolean hideVerifyEmail;

    /**
     * Input view that already carries the field watchers, so a resume with the same view does not
     * add them again.
     */
    private View watchedInput;

    /**
     * Loaded user, read only for the email-verified check; onUserChanged clears it to force a
     * reload.
     */
    private User user;

    /**
     * True from the moment save starts its loader until a save result without a connection error
     * is handled; a loader 8 result while it is true reruns save.
     */
    boolean saving;
    /**
     * When true, save also sends the address fields and the profile's country.
     */
    boolean includeAddress;

    public static final Comparator<Country> countryNameComparator = new CountryNameComparator();
    /**
     * Ids sent as the title parameter, indexed by the same position as the spinner's titles.
     */
    private String[] titleIds;
    /**
     * Spinner position matching the loaded profile's title; a selection event at this position is
     * not treated as an edit.
     */
    private int selectedTitlePosition = 0;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Loader results are always Bundles here, so the cast hands them straight to the shared
        // result handler.
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        title = getString(R.string.account);

        // Restores what onSaveInstanceState wrote, so onActivityCreated can skip loads that
        // already finished.
        if (savedInstanceState != null) {
            profile = savedInstanceState.getParcelable("profile");
            countries = savedInstanceState.getParcelableArrayList("countries");
            hideVerifyEmail = savedInstanceState.getBoolean("key_hide_verify_email");
            user = savedInstanceState.getParcelable("user");
            // The birth date is written only when non-null, so its absence leaves birthDate null.
            if (savedInstanceState.containsKey("birth_date")) {
                birthDate = new Date(savedInstanceState.getLong("birth_date"));
            }
        }

        titleIds = getResources().getStringArray(R.array.profile_title_ids);
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);

        // Adds a UserCheckFragment alongside the base class listeners; user changes reach this
        // class through onUserChanged.
        listeners.add(new UserCheckFragment());
    }

    @Override
    public void onResume() {
        super.onResume();

        // firstnameInput is rebound each time onViewCreated runs, so a different reference here
        // means the current view has no watchers yet.
        if (watchedInput != firstnameInput) {
            addFieldWatchers();
            watchedInput = firstnameInput;
        }
    }

    /**
     * Must run after onViewCreated has bound the inputs; the name watchers call markDirty when the
     * text differs from the profile, and the address watchers get this fragment through
     * ContactTextWatcher.
     */
    protected void addFieldWatchers() {
        firstnameInput.addTextChangedListener(new FirstnameWatcher(this));
        surnameInput.addTextChangedListener(new SurnameWatcher(this));

        address1Input.addTextChangedListener(new Address1Watcher(this));
        address2Input.addTextChangedListener(new Address2Watcher(this));
        townInput.addTextChangedListener(new TownWatcher(this));
        countyInput.addTextChangedListener(new CountyWatcher(this));
        postcodeInput.addTextChangedListener(new PostcodeWatcher(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each load call returns without work when its data was restored from saved state.
        loadProfile();
        loadCountries();

        loadUser();
    }

    @Override
    public void onUserChanged() {
        // Clearing user first lets loadUser restart the loader, and the banner hides until the new
        // user arrives.
        user = null;
        loadUser();
        updateVerifyBanner();
    }

    private void loadUser() {
        // Skips the request when a user is already held or no device token exists; forceLoad
        // starts the restarted loader right away.
        if (user == null && AuthManager.getInstance().hasDeviceToken()) {
            getLoaderManager()
                    .restartLoader(9, null, this)
                    .forceLoad();
        }
    }

    protected void loadCountries() {
        if (countries == null) {
            getLoaderManager().restartLoader(30, null, this).forceLoad();
        }
    }

    protected void loadProfile() {
        // The action bar stays hidden until the result for loader 47 calls showActionBar.
        if (profile == null) {
            hideActionBar();
            getLoaderManager().restartLoader(47, null, this).forceLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as epoch milliseconds only when set, matching the containsKey check in onCreate.
        if (birthDate != null) {
            outState.putLong("birth_date", birthDate.getTime());
        }

        outState.putParcelable("profile", profile);
        outState.putParcelableArrayList("countries", countries);
        outState.putBoolean("key_hide_verify_email", hideVerifyEmail);
        outState.putParcelable("user", user);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleSpinner = (Spinner) view.findViewById(R.id.title);
        firstnameInput = (EditText) view.findViewById(R.id.firstname);
        surnameInput = (EditText) view.findViewById(R.id.surname);
        birthDateText = (TextView) view.findViewById(R.id.birth_date_text);
        titleError = (TextView) view.findViewById(R.id.title_error);
        firstnameError = (TextView) view.findViewById(R.id.firstname_error);
        surnameError = (TextView) view.findViewById(R.id.surname_error);
        birthDateError = (TextView) view.findViewById(R.id.birth_date_error);
        address1Input = (TextView) view.findViewById(R.id.address1);
        address2Input = (TextView) view.findViewById(R.id.address2);
        townInput = (TextView) view.findViewById(R.id.town);
        countyInput = (TextView) view.findViewById(R.id.county);
        postcodeInput = (TextView) view.findViewById(R.id.postcode);
        countryText = (TextView) view.findViewById(R.id.country);
        address1Error = (TextView) view.findViewById(R.id.address1_error);
        address2Error = (TextView) view.findViewById(R.id.address2_error);
        townError = (TextView) view.findViewById(R.id.town_error);
        countyError = (TextView) view.findViewById(R.id.county_error);
        postcodeError = (TextView) view.findViewById(R.id.postcode_error);
        countryError = (TextView) view.findViewById(R.id.country_error);
        verifyEmailBanner = view.findViewById(R.id.verify_email_banner);

        // On tablets the name labels get a trailing "*"; the null checks skip layouts that lack
        // these labels.
        if (isTablet()) {
            TextView firstnameTitle = (TextView) view.findViewById(R.id.firstname_title);
            if (firstnameTitle != null) {
                firstnameTitle.setText(getResources().getString(R.string.firstname) + "*");
            }
            TextView surnameTitle = (TextView) view.findViewById(R.id.surname_title);
            if (surnameTitle != null) {
                surnameTitle.setText(getResources().getString(R.string.surname) + "*");
            }
        }

        TextView emailInput = (TextView) view.findViewById(R.id.email);
        View resetPassword = view.findViewById(R.id.reset_password);

        resetPassword.setOnClickListener(this);
        view.findViewById(R.id.birth_date_container).setOnClickListener(this);
        view.findViewById(R.id.hide_verify_email).setOnClickListener(this);
        verifyEmailBanner.setOnClickListener(this);

        // The email shown comes from the stored last used email, not from the profile.
        emailInput.setText(Preferences.getString("last_used_email"));

        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.profile_titles));
        titleSpinner.setAdapter(new UserTitleSpinnerAdapter(LayoutInflater.from(getActivity()), titles));
        // Fields are filled before the spinner listener is attached, so setting the title
        // selection here does not report an edit.
        populateFields();

        updateVerifyBanner();

        titleSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void handleLoaderResult(final Loader<Bundle> loader, final Bundle data) {
        // Null data skips every branch but still reaches the base class handler below.
        if (data != null) {
            if (loader.getId() == 47) {
                showActionBar();
                //noinspection ConstantConditions
                handler.post(new LoadProfileResultRunnable(this, data));
            } else if (loader.getId() == 10) {
                showActionBar();
                //noinspection ConstantConditions
                handler.post(new SaveResultRunnable(this, data));
            } else if (loader.getId() == 30) {
                // Countries are sorted by name ignoring case, copied, then given a placeholder at
                // index 0 with an empty ISO code; index 0 is what populateCountry falls back to
                // when the profile has no matching country.
                final ArrayList<Country> loaded = data.getParcelableArrayList("countries");
                if (loaded != null) {
                    Collections.sort(loaded, countryNameComparator);
                    countries = new ArrayList<>(loaded);
                    countries.add(0, new Country(getString(R.string.select_country), ""));
                    handler.post(new PopulateCountryRunnable(this));
                }
            } else if (loader.getId() == 8) {
                showActionBar();
                // For loader 8 a pending save is retried; otherwise the profile load is retried if
                // no profile is held yet.
                if (saving) {
                    handler.post(new SaveProfileRunnable(this));
                } else if (profile == null) {
                    handler.post(new LoadProfileRunnable(this));
                }
            } else if (loader.getId() == 9) {
                // A bundle without "user" leaves user null, which keeps the banner hidden.
                user = data.getParcelable("user");
                handler.post(new UpdateVerifyBannerRunnable(this));
            }
        }

        super.handleLoaderResult(loader, data);
    }

    final void updateVerifyBanner() {
        if (isViewCreated()) {
            // The banner shows only when a device token exists, the banner was not hidden, a user
            // is loaded and that user's email is unverified.
            final boolean isVisible = AuthManager.getInstance().hasDeviceToken()
                    && !hideVerifyEmail
                    && user != null
                    && !user.isEmailVerified();

            verifyEmailBanner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void attachActivity(LoginActivity activity) {
        activity.refreshNavigation();
    }

    @Override
    protected void save() {
        if (isDetached()) {
            return;
        }

        // Errors are cleared first so only problems from this attempt stay visible.
        clearErrors();

        if (!validateRequiredFields()) {
            return;
        }

        Bundle parameters = new Bundle();

        parameters.putString("firstname", firstnameInput.getText().toString());
        parameters.putString("surname", surnameInput.getText().toString());

        // Position 0 sends no title; positions 1 up to titleIds.length - 1 send the id at the same
        // index, e.g. position 2 sends titleIds[2].
        int selectedTitle = titleSpinner.getSelectedItemPosition();
        if (selectedTitle > 0 && titleIds != null && selectedTitle < titleIds.length) {
            parameters.putString("title", titleIds[selectedTitle]);
        }

        if (birthDate != null) {
            // The date goes out as day-month-year with US digits, e.g. 5 March 1990 becomes
            // "05-03-1990".
            parameters.putString("birth_date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(birthDate));
        }

        if (includeAddress) {
            parameters.putString("address1", address1Input.getText().toString());
            parameters.putString("address2", address2Input.getText().toString());
            parameters.putString("town", townInput.getText().toString());
            parameters.putString("county", countyInput.getText().toString());
            parameters.putString("postcode", postcodeInput.getText().toString());

            // The country comes from the loaded profile's address, not from countryText, and is
            // left out when any link in that chain is null.
            if (profile != null &&
                    profile.getAddress() != null &&
                    profile.getAddress().getCountry() != null) {
                parameters.putString("country", profile.getAddress().getCountry().getIso2());
            }

        }

        hideActionBar();
        // saving is set before the loader starts, so a loader 8 result arriving meanwhile reruns
        // save.
        saving = true;
        parameters.putBoolean("is_critical_for_page", false);
        parameters.putBoolean("ConnectionErrorNotifier.FORCE_NOTIFICATION_IF_NEEDED", true);
        getLoaderManager()
                .restartLoader(10, parameters, this)
                .forceLoad();
    }

    boolean handleConnectionError(Bundle data) {
        // Returns true when PasswordPrompter handled an error in the result; callers then stop
        // processing the bundle.
        return new PasswordPrompter(this).handlePasswordError(data);
    }

    void showSaveResult(Meta meta, boolean success) {
        if (success) {
            SessionSummaryTracker.getInstance().sendSessionSummary();

            Preferences.putBoolean("is_profile_empty", false);
            Toast.makeText(getActivity(), R.string.profile_saved, Toast.LENGTH_SHORT).show();
            finishEditing();
        } else {
            // Only the first matching field gets an error, in the order title, names, birth date,
            // then address parts and country, since showFieldError hides the rest; an error on
            // none of them falls back to a general toast.
            if (meta.isErrorParam("title")) {
                showFieldError(titleError, R.string.invalid_field);
            } else if (meta.isErrorParam("firstname")) {
                showFieldError(firstnameError, R.string.invalid_field);
            } else if (meta.isErrorParam("surname")) {
                showFieldError(surnameError, R.string.invalid_field);
            } else if (meta.isErrorParam("birth_date")) {
                showFieldError(birthDateError, R.string.invalid_field);
            } else if (meta.isOneOfErrors("address1", FieldErrorCodes.ADDRESS1_ERRORS)) {
                showFieldError(address1Error, R.string.invalid_field);
            } else if (meta.isOneOfErrors("address2", FieldErrorCodes.ADDRESS2_ERRORS)) {
                showFieldError(address2Error, R.string.invalid_field);
            } else if (meta.isOneOfErrors("town", FieldErrorCodes.TOWN_ERRORS)) {
                showFieldError(townError, R.string.invalid_field);
            } else if (meta.isOneOfErrors("county", FieldErrorCodes.COUNTY_ERRORS)) {
                showFieldError(countyError, R.string.invalid_field);
            } else if (meta.isOneOfErrors("postcode", FieldErrorCodes.POSTCODE_ERRORS)) {
                showFieldError(postcodeError, R.string.invalid_field);
            } else if (meta.isOneOfErrors("country", FieldErrorCodes.COUNTRY_ERRORS)) {
                showFieldError(countryError, R.string.invalid_field);
            } else {
                Toast.makeText(getActivity(), R.string.cant_save_profile, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void populateFields() {
        if (profile != null) {
            // Titles match the spinner labels ignoring case, e.g. a profile title "mr" selects an
            // item "Mr"; the selection is set without animation and its position remembered, so
            // the spinner callback does not count it as an edit.
            if (!TextUtils.isEmpty(profile.getTitle())) {
                for (int i = 0; i < titleSpinner.getCount(); i++) {
                    String item = (String) titleSpinner.getItemAtPosition(i);
                    if (profile.getTitle().compareToIgnoreCase(item) == 0) {
                        titleSpinner.setSelection(i, false);
                        selectedTitlePosition = i;
                        break;
                    }
                }
            }

            // Empty profile values leave whatever text the inputs already hold, such as text
            // restored with the view.
            setTextIfNotEmpty(firstnameInput, profile.getFirstname());
            setTextIfNotEmpty(surnameInput, profile.getSurname());

            // Takes the profile value only when no birth date is held, so a restored edit is kept;
            // when both are null updateBirthDateText leaves the old text shown.
            if (birthDate == null) {
                birthDate = profile.getBirthDate();
            }
            updateBirthDateText();

            populateCountry();
            populateAddress();
        }
    }

    private void populateAddress() {
        populateCountry();
        Contact address = profile.getAddress();
        if (address != null) {
            setTextIfNotEmpty(address1Input, address.getAddress1());
            setTextIfNotEmpty(address2Input, address.getAddress2());
            setTextIfNotEmpty(townInput, address.getTown());
            setTextIfNotEmpty(countyInput, address.getCounty());
            setTextIfNotEmpty(postcodeInput, address.getPostcode());
        }

    }

    /**
     * Used so an empty stored value never wipes text already in the view.
     */
    private void setTextIfNotEmpty(TextView textView, String string) {
        if (!TextUtils.isEmpty(string)) {
            textView.setText(string);
        }
    }

    final void populateCountry() {
        if (countries != null) {
            // Index 0 is the placeholder inserted after sorting, used when the profile has no
            // country or its ISO code matches none; TextUtils.equals keeps the match null-safe.
            int selectedCountry = 0;
            if (profile != null && profile.getAddress() != null) {
                Country profileCountry = profile.getAddress().getCountry();
                if (profileCountry != null) {
                    for (int i = 0; i < countries.size(); i++) {
                        if (TextUtils.equals(countries.get(i).getIso2(), profileCountry.getIso2())) {
                            selectedCountry = i;
                            break;
                        }
                    }
                }
            }
            countryText.setText(countries.get(selectedCountry).getName());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.birth_date_container) {
            // The picker opens on the held birth date, or today when none is set, and cannot go
            // past the current time.
            Calendar calendar = Calendar.getInstance();
            if (birthDate != null) {
                calendar.setTime(birthDate);
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            );
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        } else if (view.getId() == R.id.reset_password) {
            clearErrors();
            Intent intent = new Intent(PageNames.changePasswordPage);
            intent.putExtra("PageStack_NO_HISTORY", true);
            sendIntent(intent);
        } else if (view.getId() == R.id.hide_verify_email) {
            // Hiding is kept in hideVerifyEmail, so later banner updates keep it hidden.
            hideVerifyEmail = true;
            updateVerifyBanner();
        } else if (view.getId() == R.id.verify_email_banner) {
            sendIntent(new Intent(PageNames.validateEmailPage));
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The stored date is compared field by field, so picking the same day again neither marks
        // the form dirty nor changes birthDate.
        Calendar current = Calendar.getInstance();
        if (birthDate != null) {
            current.setTime(birthDate);
        }
        if (birthDate == null || current.get(Calendar.YEAR) != year || current.get(Calendar.MONTH) != month
                || current.get(Calendar.DAY_OF_MONTH) != day) {
            // The new Calendar keeps the current time of day and months are zero-based, e.g.
            // picking 5 March 1990 at 14:20 gives year 1990, month 2, day 5 at 14:20.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            birthDate = calendar.getTime();
            markDirty();

            updateBirthDateText();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.save_account_changes_title;
    }

    @Override
    protected int getMessageResId() {
        return R.string.save_account_changes_message;
    }

    @Override
    protected boolean isSessionExpired() {
        return false;
    }

    /**
     * Clears errors on every edit, but sets hasChanges and rebuilds the options menu only on the
     * first one; nothing here resets hasChanges.
     */
    protected void markDirty() {
        clearErrors();
        if (!hasChanges) {
            hasChanges = true;
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only a position other than the profile's title counts, and going back to it later does
        // not undo an earlier markDirty.
        if (selectedTitlePosition != i) {
            markDirty();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * First name is checked before surname, so at most one required-field error shows per attempt.
     */
    private boolean validateRequiredFields() {
        if (TextUtils.isEmpty(firstnameInput.getText())) {
            showFieldError(firstnameError, R.string.required_field);
        } else if (TextUtils.isEmpty(surnameInput.getText())) {
            showFieldError(surnameError, R.string.required_field);
        } else {
            return true;
        }

        return false;
    }

    /**
     * Also reports the message resource to the analytics tracker under the "edit account" label.
     */
    private void showFieldError(TextView errorField, int messageId) {
        clearErrors();
        errorField.setText(messageId);
        errorField.setVisibility(View.VISIBLE);
        LocalyticsTracker.getInstance().trackAppErrorRes("edit account", messageId);
    }

    private void clearErrors() {
        titleError.setVisibility(View.GONE);
        firstnameError.setVisibility(View.GONE);
        surnameError.setVisibility(View.GONE);
        birthDateError.setVisibility(View.GONE);

        address1Error.setVisibility(View.GONE);
        address2Error.setVisibility(View.GONE);
        townError.setVisibility(View.GONE);
        countyError.setVisibility(View.GONE);
        postcodeError.setVisibility(View.GONE);
        countryError.setVisibility(View.GONE);
    }

    protected void updateBirthDateText() {
        if (birthDate != null) {
            // Uses the device locale, e.g. "5 March 1990" in English; a null birthDate leaves the
            // previous text in place.
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
            String date = dateFormat.format(birthDate);
            birthDateText.setText(date);
        }
    }
}
