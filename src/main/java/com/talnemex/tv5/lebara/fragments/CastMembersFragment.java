package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.adapters.CastAdapter;
import com.talnemex.tv5.lebara.data.CastMember;

import java.util.ArrayList;

/**
 * The whole cast of a movie, actors then directors. The members come with the page intent under
 * "items" (see MovieDetailsFragment), so nothing is loaded.
 */
public class CastMembersFragment extends LightFontFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cast_members, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayList<CastMember> members = getArguments() != null ? getArguments().<CastMember>getParcelableArrayList("items") : null;
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(new CastAdapter(members));
    }
}
