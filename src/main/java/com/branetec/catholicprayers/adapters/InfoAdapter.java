/*
 * Binds a list of request records into rows of the item_requests layout, where each record is a
 * string map keyed by name, request_date, country, title and detail. The view holder looks up
 * every row view once, so onBindViewHolder only sets text. Tapping a row's button opens
 * RequestDetailActivity with the same five values as extras, including detail, which the row
 * itself does not show.
 */
package com.branetec.catholicprayers.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branetec.catholicprayers.R;
import com.branetec.catholicprayers.RequestDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    /**
     * Replaced by the list given to the constructor; the adapter keeps a reference to that same
     * list, so later changes to it show after the adapter is notified.
     */
    ArrayList<HashMap<String, String>> arrTimeline = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtAppName;
        public TextView txtCategory;
        public TextView txtDownloads;
        public TextView txtBg;
        public TextView txtRequest;
        public TextView txtAvatar;
        public Button btnInstall;

        public ViewHolder(View v) {
            super(v);
            txtAppName = (TextView) v.findViewById(R.id.txtAppName);
            txtCategory = (TextView) v.findViewById(R.id.txtCategory);
            txtDownloads = (TextView) v.findViewById(R.id.txtDownloads);
            txtBg = (TextView) v.findViewById(R.id.txtBg);
            txtRequest = (TextView) v.findViewById(R.id.txtRequest);
            txtAvatar = (TextView) v.findViewById(R.id.txtAvatar);
            btnInstall = (Button) v.findViewById(R.id.btnInstall);
        }
    }

    Context mContext;
    public InfoAdapter(Context context,ArrayList<HashMap<String, String>> arrTimeline) {
        mContext = context;
        this.arrTimeline = arrTimeline;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_requests, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        HashMap<String, String> map = arrTimeline.get(position);
        String mName = map.get("name");
        holder.txtAppName.setText(mName);
        holder.txtBg.setText(mName);
        // The name fills the title, background and avatar views; the avatar uses only the first
        // character, so every record needs a non-empty name.
        holder.txtAvatar.setText("" + mName.charAt(0));

        // Date, country and title are shown as given, with no prefix or formatting.
        holder.txtCategory.setText(map.get("request_date"));
        holder.txtDownloads.setText(map.get("country"));
        holder.txtRequest.setText(map.get("title"));

        holder.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext,RequestDetailActivity.class);
                // The record is looked up again at click time through the captured position
                // instead of reusing the map from bind time.
                HashMap<String, String> map = arrTimeline.get(position);
                mIntent.putExtra("name",map.get("name"));
                mIntent.putExtra("request_date",map.get("request_date"));
                mIntent.putExtra("country",map.get("country"));
                mIntent.putExtra("title",map.get("title"));
                mIntent.putExtra("detail",map.get("detail"));
                mContext.startActivity(mIntent);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per record; an empty list shows no rows at all.
        return arrTimeline.size();
    }
}
