/*
 * Shows a two-column RecyclerView grid backed by a new RecyclerViewAdapter, where tapping any item
 * starts DetailActivity. newInstance puts the page index into the arguments bundle, and
 * onCreateView reads it back.
 */
package com.zentedor.leidian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedor.leidian.R;
import com.zentedor.leidian.activity.DetailActivity;
import com.zentedor.leidian.adapter.RecyclerViewAdapter;

public class ContentFragment extends Fragment {

    private RecyclerViewAdapter recyclerViewAdapter;

    private static final String ARG_POSITION = "position";

    /**
     * Passing the index through setArguments rather than a field keeps it when the framework
     * re-creates the fragment with its no-argument constructor.
     */
    public static ContentFragment newInstance(int position) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager_inform, container, false);
        getArguments().getInt(ARG_POSITION);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Assigned inline so the listener below is attached to the same adapter the list uses.
        recyclerView.setAdapter(recyclerViewAdapter = new RecyclerViewAdapter());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is not used, so every item opens the same screen.
                startActivity(new Intent(getContext(), DetailActivity.class));
            }
        });
        return view;
    }
}
