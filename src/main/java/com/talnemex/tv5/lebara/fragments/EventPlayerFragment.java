package com.talnemex.tv5.lebara.fragments;

/**
 * Player page of a programme event (the EVENT page, "TV Program"): the details screen whose
 * content is a channel while the event is on air and the event afterwards.
 */
public abstract class EventPlayerFragment extends ContentDetailsFragment {
}
