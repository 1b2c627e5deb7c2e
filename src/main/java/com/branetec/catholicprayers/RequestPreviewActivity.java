/*
 * Shows a read-only preview of a prayer request passed in through intent extras. When the submit
 * button is pressed, it posts the request as form fields to the requests URL with Volley. onCreate
 * copies each extra into a field and a TextView, and getParams reads those fields when the request
 * body is built, so they are set before the button can be pressed. The JSON reply decides whether
 * the screen closes with result code 4 or stays open after showing the server's message.
 */
package com.branetec.catholicprayers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPreviewActivity extends AppCompatActivity {

    /**
     * Filled from the launching intent in onCreate and sent unchanged as POST parameters.
     */
    String name;
    String request_date;
    String title;
    String country;
    String detail;
    /**
     * Fixed values sent with every submission; isapproved goes out as the text "0".
     */
    String notification_id = "123";
    int isapproved = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_preview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Preview");

        // Each getString assumes the intent carries extras; this one value fills the title,
        // background and avatar views.
        name = getIntent().getExtras().getString("name");
        TextView txtAppName = (TextView) findViewById(R.id.txtAppName);
        txtAppName.setText(name);

        TextView txtBg = (TextView) findViewById(R.id.txtBg);
        txtBg.setText(name);
        TextView txtAvatar = (TextView) findViewById(R.id.txtAvatar);
        // The avatar shows only the first character, so name must be non-empty here.
        txtAvatar.setText("" + name.charAt(0));

        request_date = getIntent().getExtras().getString("request_date");
        TextView txtCategory = (TextView) findViewById(R.id.txtCategory);
        txtCategory.setText(request_date);

        country = getIntent().getExtras().getString("country");
        // Only the displayed text gets the prefix; the country field sent to the server stays
        // bare.
        String mCountry = "From : " + country;
        TextView txtDownloads = (TextView) findViewById(R.id.txtDownloads);
        txtDownloads.setText(mCountry);

        title = getIntent().getExtras().getString("title");
        TextView txtRequest = (TextView) findViewById(R.id.txtRequest);
        txtRequest.setText(title);

        detail = getIntent().getExtras().getString("detail");
        TextView txtDetail = (TextView) findViewById(R.id.txtDetail);
        txtDetail.setText(detail);

        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPostRequestAddRequest();
            }
        });
    }

    /**
     * Builds a form-encoded POST whose body Volley fills from getParams at send time, and routes
     * the reply to parseAddEventResponse; a network or HTTP error is only printed, and the screen
     * stays open.
     */
    private void sendPostRequestAddRequest(){
        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.POST, RequestsActivity.requestsUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseAddEventResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("title",title);
                params.put("name",name);
                params.put("country",country);
                params.put("detail",detail);
                params.put("request_date",request_date);
                params.put("notification_id",notification_id);
                params.put("isapproved",""+isapproved);
                // Taken when Volley builds the body, so it reflects send time rather than the
                // moment the preview opened.
                params.put("timeinmillis",""+System.currentTimeMillis());
                Log.d("====","======params:"+params);
                return params;
            }
        };

        // A fresh queue is created for each submission, and adding the request to it starts the
        // send.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void parseAddEventResponse(String response){
        Log.d( "========","========response:"+response);
        try {
            JSONObject dataObject = new JSONObject(response);
            // optBoolean yields false when the key is absent, so a reply without "error" counts as
            // success; optString likewise yields an empty message when "message" is missing.
            Boolean error   = dataObject.optBoolean("error");
            String msg   = dataObject.optString("message");
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            if(!error){
                // The caller receives result code 4 only on this success path, just before the
                // screen closes.
                setResult(4);
                finish();
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object is printed and otherwise ignored, with no toast
            // and no result set.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The action-bar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
