/*
 * Adds no members, so it behaves exactly as ChannelsListFragment under another name.
 */
package com.talnemex.tv5.lebara.fragments;

public class EmptySearchFragment extends ChannelsListFragment {
}
