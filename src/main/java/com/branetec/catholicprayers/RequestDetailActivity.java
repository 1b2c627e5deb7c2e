/*
 * Shows one prayer request passed entirely through intent extras: name, request_date, country,
 * title and detail, each written into its own text view. The name also fills a background label,
 * and its first character fills the avatar. The up arrow behaves like the back button.
 */
package com.branetec.catholicprayers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class RequestDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Prayer Request");

        // The intent must carry extras with a non-empty "name". charAt(0) below throws on an empty
        // string.
        String mName = getIntent().getExtras().getString("name");
        TextView txtAppName=(TextView)findViewById(R.id.txtAppName);
        txtAppName.setText(mName);

        TextView txtBg=(TextView)findViewById(R.id.txtBg);
        txtBg.setText(mName);

        TextView txtAvatar=(TextView)findViewById(R.id.txtAvatar);
        txtAvatar.setText(mName.charAt(0)+"");

        String mDate = getIntent().getExtras().getString("request_date");
        TextView txtCategory=(TextView)findViewById(R.id.txtCategory);
        txtCategory.setText(mDate);

        // The prefix is added even when "country" is absent, and then the text reads "From :
        // null".
        String mCountry = "From : "+getIntent().getExtras().getString("country");
        TextView txtDownloads=(TextView)findViewById(R.id.txtDownloads);
        txtDownloads.setText(mCountry);

        String mTitle = getIntent().getExtras().getString("title");
        TextView txtRequest=(TextView)findViewById(R.id.txtRequest);
        txtRequest.setText(mTitle);

        String mDetail = getIntent().getExtras().getString("detail");
        TextView txtDetail=(TextView)findViewById(R.id.txtDetail);
        txtDetail.setText(mDetail);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
