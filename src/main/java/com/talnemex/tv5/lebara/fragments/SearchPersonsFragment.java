/*
 * Lists people matching the search text from the "query" argument, which also becomes the screen
 * title. Results come from loader 24, whose only argument is that query, and each list is shown
 * through a PersonAdapter.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.adapters.PersonAdapter;
import com.talnemex.tv5.lebara.data.Person;
import com.talnemex.utils.AppLog;

import java.util.ArrayList;

public class SearchPersonsFragment extends LightFontListFragment<Person> {

	private String query;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.debug(this, "onCreate() FragmentSearchPersons");
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			query = args.getString("query");
			title = query;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_movies_person, container, false);
	}

	protected SimpleListAdapter<Person> createPersonAdapter(final ArrayList<Person> persons) {
		return new PersonAdapter(persons);
	}

	@Override
	protected ItemsAdapter createItemLoader(ArrayList _data) {
		return createPersonAdapter(_data);
	}

	@Override
	protected Bundle createLoaderArgs() {
		Bundle args = new Bundle();
		// Only the query is sent. No sort or filter options exist for people.
		args.putString("query", query);
		return args;
	}

	@Override
	protected int getLoaderId() {
		// Kept distinct from the movie search loader, which uses 4.
		return 24;
	}
}
