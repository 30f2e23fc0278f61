/*
 * Holds at most one in-progress sign-up record behind a lazily created singleton and forwards each
 * step of the flow to it. createJoinUp starts a fresh JoinUpState, the mark and set methods update
 * it, and completeJoinUp tags one "Join Up" event with its summary and discards it. Any call made
 * before createJoinUp or after completeJoinUp is silently ignored.
 */
package com.talnemex.tv5.lebara.analytics;

import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.ArrayList;
import java.util.HashSet;

public class JoinUpTracker {
    private static JoinUpTracker instance;
    private JoinUpState joinUp;

    public static JoinUpTracker getInstance() {
        if (instance == null) instance = new JoinUpTracker();
        return instance;
    }

    private JoinUpTracker() {
    }

    /**
     * Calling this again mid-flow drops everything recorded so far.
     */
    public void createJoinUp() {
        joinUp = new JoinUpState();
    }

    /**
     * Clearing the state afterwards means a second call sends nothing, so each join-up is reported
     * at most once.
     */
    public void completeJoinUp() {
        if (joinUp != null) {
            LocalyticsTracker.getInstance().tagEvent("Join Up", joinUp.buildSummary());
            joinUp = null;
        }
    }

    public void setLanguagePreferences(ArrayList<Language> languages, HashSet<String> languageIsos) {
        if (joinUp != null) {
            joinUp.setLanguages(languages);
            joinUp.setLanguageIsos(languageIsos);
        }
    }

    public void setFtuMovie(Movie movie) {
        if (joinUp != null) joinUp.setFtuMovie(movie);
    }

    public void markTermsViewed() {
        if (joinUp != null) joinUp.setTermsViewed(true);
    }

    public void markPrivacyViewed() {
        if (joinUp != null) joinUp.setPrivacyViewed(true);
    }

    /**
     * User creation and email verification statuses are stored as "success", "error" or "try"; the
     * last call wins, and only "success" raises the stage counted by JoinUpState.
     */
    public void markUserCreationSuccess() {
        if (joinUp != null) joinUp.setUserCreationStatus("success");
    }

    public void markUserCreationError() {
        if (joinUp != null) joinUp.setUserCreationStatus("error");
    }

    public void markUserCreationTried() {
        if (joinUp != null) joinUp.setUserCreationStatus("try");
    }

    public void markEmailEntered() {
        if (joinUp != null) joinUp.setEmailEntered(true);
    }

    public void markPasswordEntered() {
        if (joinUp != null) joinUp.setPasswordEntered(true);
    }

    public void markConfirmPasswordEntered() {
        if (joinUp != null) joinUp.setConfirmPasswordEntered(true);
    }

    public void markPinEntered() {
        if (joinUp != null) joinUp.setPinEntered(true);
    }

    public void markPinResent() {
        if (joinUp != null) joinUp.setPinResent();
    }

    public void markPinSkipped() {
        if (joinUp != null) joinUp.setPinSkipped();
    }

    public void markEmailVerifySuccess() {
        if (joinUp != null) joinUp.setEmailVerificationStatus("success");
    }

    public void markEmailVerifyError() {
        if (joinUp != null) joinUp.setEmailVerificationStatus("error");
    }

    public void markEmailVerifyTried() {
        if (joinUp != null) joinUp.setEmailVerificationStatus("try");
    }
}
