/*
 * Binds prayer titles, given as string resource ids, into card rows and opens DetailActivity for
 * the tapped row. mTitles and mTitleIndexes are parallel arrays: row i shows mTitles[i] and passes
 * mTitleIndexes[i] as the "index" extra.
 */
package com.branetec.catholicprayers.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetec.catholicprayers.DetailActivity;
import com.branetec.catholicprayers.R;

public class PrayerListAdapter extends RecyclerView.Adapter<PrayerListAdapter.ViewHolder> {
    private int[] mTitleIndexes;
    private int[] mTitles;
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtOptions;

        public ViewHolder(View v) {
            super(v);
            txtOptions = (TextView) v.findViewById(R.id.txt_options);
        }
    }

    /**
     * titleIndexes needs at least titles.length entries. The row count comes from titles alone,
     * and a tap reads titleIndexes at the same position.
     */
    public PrayerListAdapter(String listName, int[] titleIndexes, int[] titles, Context cxt) {
        mTitleIndexes = titleIndexes;
        mTitles = titles;
        mContext = cxt;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_info_row, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // setText(int) treats the value as a string resource id, not as a number to show.
        holder.txtOptions.setText(mTitles[position]);
        // A new listener is set on each bind, so a recycled row opens the prayer of the position
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, DetailActivity.class);
                mIntent.putExtra("index", mTitleIndexes[position]);
                mContext.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTitles.length;
    }
}
