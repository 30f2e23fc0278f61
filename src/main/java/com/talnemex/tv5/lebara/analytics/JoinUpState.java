/*
 * Collects what a user did during sign-up and turns it into a flat map of string attributes for
 * one analytics event. The setters only record values; buildSummary reads them all at once,
 * reporting flags as "Yes"/"No" and the creation and verification statuses as the stored strings.
 * Both statuses start as "No" until a setter replaces them.
 */
package com.talnemex.tv5.lebara.analytics;

import android.support.annotation.NonNull;

import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

final class JoinUpState {
    private ArrayList<Language> languages;
    private HashSet<String> languageIsos;
    private String emailVerificationStatus = "No";
    private String userCreationStatus = "No";
    private Movie ftuMovie;
    private boolean languagesSelected;
    private boolean termsViewed;
    private boolean privacyViewed;
    private boolean emailEntered;
    private boolean passwordEntered;
    private boolean confirmPasswordEntered;
    private boolean pinEntered;
    private boolean pinResent;
    private boolean pinSkipped;

    public Map<String, String> buildSummary() {
        final HashMap<String, String> summary = new HashMap<>();
        // This local counts the chosen language codes and shadows the field of the same name,
        // which instead records whether setLanguageIsos was ever called.
        final int languagesSelected = this.languageIsos == null ? 0 : this.languageIsos.size();
        // One entry per offered language, keyed by getIso2(), says whether it was chosen; nothing
        // is added unless both the offered list and the chosen set were given.
        if (languages != null && languageIsos != null) {
            for (final Language language : languages) {
                summary.put(language.getIso2(), yesNo(languageIsos.contains(language.getIso2())));
            }
        }

        // Stage counts completed screens: email verification success outranks user creation
        // success, which outranks a language choice, and picking an FTU movie adds one more. For
        // example, user created, verification still "try" and a movie chosen gives 2 + 1 = 3.
        int stage;
        if ("success".equals(emailVerificationStatus)) {
            // Created user, validated email
            stage = 3;
        } else if ("success".equals(userCreationStatus)) {
            // Created user
            stage = 2;
        } else if (languageIsos == null || languageIsos.isEmpty()) {
            // No language selection
            stage = 0;
        } else {
            // Language selection is done
            stage = 1;
        }

        if (ftuMovie != null) stage++;

        // Both entries come from the same flag, so exactly one of them is "Yes".
        summary.put("Cancel viewing preferences", yesNo(!this.languagesSelected));
        summary.put("Selected viewing preferences", yesNo(this.languagesSelected));
        summary.put("Number of languages", String.valueOf(languagesSelected));
        summary.put("FTU movie id", ftuMovie == null ? "Not selected" : ftuMovie.getId());

        summary.put("Email entered", yesNo(emailEntered));
        summary.put("Password entered", yesNo(passwordEntered));
        summary.put("Confirm Password entered", yesNo(confirmPasswordEntered));
        summary.put("Terms and Conditions viewed", yesNo(termsViewed));
        summary.put("Privacy policy viewed", yesNo(privacyViewed));

        summary.put("User created", userCreationStatus);

        summary.put("PIN entered", yesNo(pinEntered));
        summary.put("PIN Resent", yesNo(pinResent));
        summary.put("PIN entering skipped", yesNo(pinSkipped));

        summary.put("Email verified", emailVerificationStatus);
        // Join-up counts as completed once the PIN was either entered or skipped.
        summary.put("Join up completed", yesNo(pinEntered || pinSkipped));
        summary.put("Screens completed", String.valueOf(stage));
        return summary;
    }

    @NonNull
    private String yesNo(boolean flag) {
        return flag ? "Yes" : "No";
    }

    public void setLanguages(ArrayList<Language> languages) {
        this.languages = languages;
    }

    /**
     * Passing any set, even an empty or null one, marks languages as selected.
     */
    public void setLanguageIsos(HashSet<String> languageIsos) {
        this.languageIsos = languageIsos;
        languagesSelected = true;
    }

    public void setFtuMovie(Movie ftuMovie) {
        this.ftuMovie = ftuMovie;
    }

    public void setTermsViewed(boolean termsViewed) {
        this.termsViewed = termsViewed;
    }

    public void setPrivacyViewed(boolean privacyViewed) {
        this.privacyViewed = privacyViewed;
    }

    public void setUserCreationStatus(String userCreated) {
        this.userCreationStatus = userCreated;
    }

    public void setEmailEntered(boolean emailEntered) {
        this.emailEntered = emailEntered;
    }

    public void setPasswordEntered(boolean passwordEntered) {
        this.passwordEntered = passwordEntered;
    }

    public void setConfirmPasswordEntered(boolean confirmPasswordEntered) {
        this.confirmPasswordEntered = confirmPasswordEntered;
    }

    public void setPinEntered(boolean pinEntered) {
        this.pinEntered = pinEntered;
    }

    /**
     * Once set, the resent and skipped flags stay true for the life of this object; no method
     * clears them.
     */
    public void setPinResent() {
        if (!pinResent) pinResent = true;
    }

    public void setPinSkipped() {
        if (!pinSkipped) pinSkipped = true;
    }

    public void setEmailVerificationStatus(String emailValidated) {
        this.emailVerificationStatus = emailValidated;
    }
}
