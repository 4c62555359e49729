/*
 * Binds the given list of JSON items to bare padded TextViews in a RecyclerView, one cell per
 * item. The item count is read from the list at each call, so the list's size at that moment
 * decides how many cells are shown. Tapping a cell starts an ACTION_VIEW intent on the item's link
 * through the context passed to the constructor.
 */
package com.torrinex.mobbfun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows each portal item's title in a cell; tapping a cell opens the item's link.
 */
public class MobbfunAdapter extends RecyclerView.Adapter<MobbfunAdapter.ViewHolder> {

    private final List<JSONObject> mList;
    private final Context mContext;

    public MobbfunAdapter(List<JSONObject> list, Context context, int type) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is just a TextView, and the ViewHolder keeps that same view as its title.
        TextView textView = new TextView(parent.getContext());
        textView.setPadding(24, 24, 24, 24);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final JSONObject item = mList.get(position);
        holder.mTextViewTitle.setText(item.optString("title"));
        // The listener is set again on every bind, so a recycled cell opens the item it is now
        // bound to, not the one it showed before.
        holder.mTextViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.optString("link"))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTextViewTitle;

        ViewHolder(TextView itemView) {
            super(itemView);
            mTextViewTitle = itemView;
        }
    }
}
