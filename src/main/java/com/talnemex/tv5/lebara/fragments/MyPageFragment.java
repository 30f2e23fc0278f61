package com.talnemex.tv5.lebara.fragments;

/**
 * The MY_PAGE page: my movies, my viewing, my TV and my reminders, as MyLebaraFragment shows them.
 */
public class MyPageFragment extends MyLebaraFragment {
}
