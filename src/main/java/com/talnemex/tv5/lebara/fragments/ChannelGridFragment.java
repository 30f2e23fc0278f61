/*
 * Shows a grid of channels whose list loading comes from LightFontListFragment; this class
 * supplies the layout, adapter, loader id and loader arguments. The fragment arguments carry the
 * title, choose the loader and are passed on unchanged as the loader's arguments.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.adapters.ChannelAdapter;
import com.talnemex.tv5.lebara.data.Channel;

import java.util.ArrayList;

public class ChannelGridFragment extends LightFontListFragment<Channel> {

    /**
     * True when the arguments hold a "collection" key, whatever its value; it switches the loader
     * id to 49 instead of 2.
     */
    private boolean collection;

    @Override
    protected ItemsAdapter createItemLoader(ArrayList arrayList) {
        return buildChannelAdapter(arrayList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            collection = getArguments().containsKey("collection");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channels_grid, container, false);
    }

    /**
     * createItemLoader always goes through this method, so a subclass can override it to supply
     * another adapter.
     */
    protected SimpleListAdapter<Channel> buildChannelAdapter(ArrayList<Channel> arrayList) {
        return new ChannelAdapter(arrayList, R.layout.item_home_channel);
    }

    @Override
    protected int getLoaderId() {
        return collection ? 49 : 2;
    }

    @Override
    protected Bundle createLoaderArgs() {
        // The same bundle is returned, so it is null when the fragment was created without
        // arguments.
        return getArguments();
    }
}
