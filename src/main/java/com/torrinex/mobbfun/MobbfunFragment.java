/*
 * Builds a grid screen for one content type: getNewInstance puts the type in the fragment
 * arguments, and onCreateView inflates the layout, reads the type, then either fills the
 * RecyclerView or shows the error layout. When MA_Utility.isOnline reports a connection, loadList
 * wraps the matching static list held by HomeNativeFragment in a MobbfunAdapter. Otherwise the
 * list is hidden and the connection error text is shown. onResume and onPause forward lifecycle
 * events to Adjust.
 */
package com.torrinex.mobbfun;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.mob.sdk.utilities.MA_Utility;

/**
 * Shows the games or videos list in a grid.
 */
public class MobbfunFragment extends Fragment {

    public final static String tag = "MobbfunFragment";

    private RecyclerView mRecyclerViewFreeList;
    /**
     * Static, so every instance of this fragment shares it, and each loadList call replaces
     * whatever adapter an earlier fragment put here.
     */
    public static MobbfunAdapter mAdapter;
    private LinearLayout mLayoutError;
    private TextView mTextViewError;
    private View mView;
    private Context context;
    /**
     * Any fragment built without a "Type" argument keeps mType at Utility.GAMES, so it shows the
     * games grid.
     */
    private int mType = Utility.GAMES;
    private GridLayoutManager mLayoutManager;

    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public MobbfunFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recipes, container, false);
        context = getActivity();

        // readExtra must run before initialize, because loadList picks both the list and the
        // column count from mType.
        readExtra();
        initialize();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void readExtra() {
        if (getArguments() != null) {
            // getInt returns 0 when the bundle has no "Type" key, and 0 equals Utility.GAMES.
            mType = getArguments().getInt("Type");
        }
    }

    public static MobbfunFragment getNewInstance(int type) {
        MobbfunFragment myFragment = new MobbfunFragment();

        Bundle args = new Bundle();
        args.putInt("Type", type);
        myFragment.setArguments(args);

        return myFragment;
    }

    private void initialize() {
        mLayoutError = mView.findViewById(R.id.layout_error);
        mRecyclerViewFreeList = mView.findViewById(R.id.list_free);
        mTextViewError = mView.findViewById(R.id.textview_message);

        if (MA_Utility.isOnline(context)) {
            loadList();
        } else {
            mTextViewError.setText(R.string.connection_error);
            mLayoutError.setVisibility(View.VISIBLE);
            mRecyclerViewFreeList.setVisibility(View.GONE);
        }
    }

    private void loadList() {

        // VIDOES gives a two-column grid over the videos list. GAMES, OTHER or any other value
        // falls through to the games list with three columns.
        if (mType == Utility.VIDOES) {
            // The lists are read as they stand at this moment, and nothing in this fragment
            // reloads them later.
            mAdapter = new MobbfunAdapter(HomeNativeFragment.mVideosList, context, mType);
            mLayoutManager = new GridLayoutManager(context, 2);
        } else {
            mAdapter = new MobbfunAdapter(HomeNativeFragment.mGamesList, context, mType);
            mLayoutManager = new GridLayoutManager(context, 3);
        }

        mRecyclerViewFreeList.setLayoutManager(mLayoutManager);
        mRecyclerViewFreeList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

}
