/*
 * Shows the stored videos of one search term in a RecyclerView it creates itself, and opens the
 * player for a tapped video. newInstance puts the term in the arguments. The term is both the key
 * the list is loaded from and the key whose change in that preferences file triggers a reload, so
 * newly stored lists appear without restarting the screen. The listener is active from
 * onCreateView to onDestroyView.
 */
package br.org.seldenex.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.org.seldenex.activity.YouTubePlayerActivity;
import br.org.seldenex.adapters.VideoAdapter;
import br.org.seldenex.controller.SharedPreference;
import br.org.seldenex.interfaces.RecyclerViewOnClickListenerHack;
import br.org.seldenex.model.VideoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos stored for one search, and lists them again when the loader stores that search.
 */
public class ListVideoFragment extends Fragment implements RecyclerViewOnClickListenerHack,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private RecyclerView mRecyclerView;
    private List<VideoDetail> mList;

    public static ListVideoFragment newInstance(String search) {
        ListVideoFragment fragment = new ListVideoFragment();
        Bundle args = new Bundle();
        args.putString("search", search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadList();
        // Registered after the first load, so mRecyclerView and mList exist before any change
        // callback can call loadList.
        getActivity().getSharedPreferences(SharedPreference.PREFS_NAME, 0).registerOnSharedPreferenceChangeListener(this);
        return mRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getSharedPreferences(SharedPreference.PREFS_NAME, 0).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key of the file are ignored.
        if (getArguments().getString("search").equals(key)) {
            loadList();
        }
    }

    private void loadList() {
        mList = new SharedPreference(getArguments().getString("search")).loadFavorites(getActivity());
        // When no list is stored for the term, an empty list is used, so neither the adapter nor a
        // click ever sees null.
        if (mList == null) {
            mList = new ArrayList<VideoDetail>();
        }
        // A new adapter is built on each load so that mList and the adapter's data change
        // together. onClickListener indexes mList with the adapter position.
        VideoAdapter adapter = new VideoAdapter(getActivity(), mList);
        adapter.setRecyclerViewOnClickListenerHack(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClickListener(View view, int position) {
        Intent it = new Intent(getActivity(), YouTubePlayerActivity.class);
        it.putExtra("ID", mList.get(position).getVideo_id());
        startActivity(it);
    }
}
