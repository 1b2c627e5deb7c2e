/*
 * Lists apps from string maps in item_our_apps rows, each showing a title, category, star rating,
 * download count and an optional icon loaded with Glide. Both the whole row and its install button
 * send the user to the store listing for the record's installlink value through installAppLink.
 * The rating must parse as a float and imageurl must be non-null, since binding reads both without
 * a check.
 */
package com.branetec.catholicprayers.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branetec.catholicprayers.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OurAppsAdapter extends RecyclerView.Adapter<OurAppsAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list; binding, the click handlers and getItemCount all read
     * from it.
     */
    ArrayList<HashMap<String, String>> arrTimeline = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtAppName;
        public TextView txtCategory;
        public TextView txtDownloads;
        public TextView txtBg;
        public ImageView imgAppIcon;
        public AppCompatRatingBar mRatingBar;
        public Button btnInstall;

        public ViewHolder(View v) {
            super(v);
            txtAppName = (TextView) v.findViewById(R.id.txtAppName);
            txtCategory = (TextView) v.findViewById(R.id.txtCategory);
            txtDownloads = (TextView) v.findViewById(R.id.txtDownloads);
            txtBg = (TextView) v.findViewById(R.id.txtBg);
            imgAppIcon = (ImageView) v.findViewById(R.id.imgAppIcon);
            mRatingBar = (AppCompatRatingBar) v.findViewById(R.id.mRatingBar);
            btnInstall = (Button) v.findViewById(R.id.btnInstall);
        }
    }

    Context mContext;
    public OurAppsAdapter(Context context,ArrayList<HashMap<String, String>> arrTimeline) {
        mContext = context;
        this.arrTimeline = arrTimeline;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_our_apps, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        HashMap<String, String> map = arrTimeline.get(position);
        holder.txtAppName.setText(map.get("title"));
        holder.txtBg.setText(map.get("title"));
        holder.txtCategory.setText(map.get("category"));
        // The rating arrives as text, so "4.5" becomes 4.5 stars; a value that is not a number
        // throws NumberFormatException.
        holder.mRatingBar.setRating(Float.parseFloat(map.get("rating")));
        // A downloads value of 1000 is shown as "1000+ downloads".
        holder.txtDownloads.setText(map.get("downloads")+"+ downloads");

        String url = map.get("imageurl");
        // A URL of four characters or fewer is treated as no icon, and GONE removes the view from
        // the layout. The VISIBLE branch is needed because a recycled holder may have been hidden
        // for an earlier row.
        if(url.length()>4) {
            holder.imgAppIcon.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url).into(holder.imgAppIcon);
        }else{
            holder.imgAppIcon.setVisibility(View.GONE);
        }
        // Row and button share the same action, so each handler reads installlink the same way at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = arrTimeline.get(position);
                String appPackageName = map.get("installlink");
                installAppLink(appPackageName);
            }
        });
        holder.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = arrTimeline.get(position);
                String appPackageName = map.get("installlink");
                installAppLink(appPackageName);
            }
        });
    }

    // Opens the Play Store app, falling back to the web page if it is missing
    private void installAppLink(String appPackageName){
        try {
            // The market scheme is handled by an installed store app; if no app can handle it,
            // startActivity throws ActivityNotFoundException.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // The web URL reuses the same id, so a package such as com.example.app opens its
            // details page in whatever handles https links.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per app record; an empty list gets no placeholder row.
        return arrTimeline.size();
    }
}
