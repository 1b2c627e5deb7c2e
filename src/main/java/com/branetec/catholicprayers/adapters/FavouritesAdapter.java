package com.branetec.catholicprayers.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetec.catholicprayers.DetailActivity;
import com.branetec.catholicprayers.R;
import com.branetec.catholicprayers.model.FavouritesEntity;

import java.util.List;

/**
 * Lists favourite prayers. An empty list still shows one placeholder row, so the screen is never
 * blank.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {
    private List<FavouritesEntity> mDataset;
    private Context mContext;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtOptions;
        public ImageView imgIcon;
        /**
         * With isEmpty true the fields stay null, so the placeholder holder must never be bound
         * with data.
         */
        public ViewHolder(View v,Boolean isEmpty) {
            super(v);
            if(!isEmpty) {
                txtOptions = (TextView) v.findViewById(R.id.txt_options);
                imgIcon = (ImageView) v.findViewById(R.id.img_icon);
            }
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public FavouritesAdapter(List<FavouritesEntity> mFavs, Context cxt) {
        mDataset = mFavs;
        mContext = cxt;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view; an empty list shows a single placeholder row
        ViewHolder vh;
        View v;
        // The layout is chosen from the list size when the holder is created, not from viewType.
        // Every holder made while the list is empty is a placeholder.
        if(mDataset.size() == 0){
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_no_fav_row, parent, false);
            vh = new ViewHolder(v,true);
        }else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_info_row, parent, false);
            vh = new ViewHolder(v,false);
        }
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(mDataset.size() != 0) {
            // This runs only when the list is non-empty, so txtOptions and imgIcon were looked up
            // by the constructor.
            holder.txtOptions.setText(mDataset.get(position).getName());
            // getImageUrl supplies a drawable resource id, not a URL string.
            holder.imgIcon.setImageResource(mDataset.get(position).getImageUrl());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, DetailActivity.class);
                    // The position is captured at bind time. The click opens whatever entry sits
                    // at that index when tapped.
                    mIntent.putExtra("index", mDataset.get(position).getPrayerIndex());
                    mContext.startActivity(mIntent);
                }
            });
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list reports 1, which is the placeholder row.
        return mDataset.size()==0?1:mDataset.size();
    }
}
