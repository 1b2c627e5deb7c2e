/*
 * Shows prayer requests fetched as JSON over HTTP and collects a new one through a four-field
 * form. onCreate wires the fields and the preview button, then getRequestsData fetches with Volley
 * and populateList turns the requests array into maps for InfoAdapter. preview checks the fields
 * in order and passes them, with today's date, to RequestPreviewActivity for a result. Result code
 * 4 clears the form and fetches the list again.
 */
package com.branetec.catholicprayers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.branetec.catholicprayers.adapters.InfoAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestsActivity extends AppCompatActivity {

    /**
     * Index-aligned with formFields: formKeys[i] is both the extra name and the word used in the
     * error message for formFields[i].
     */
    String[] formKeys = {"name", "country", "title", "detail"};
    EditText[] formFields;
    RecyclerView mRecycler;

    /**
     * Read on every fetch, so setting apprequest.url before the screen opens redirects it. Without
     * the property, the built-in address is used.
     */
    static String requestsUrl() {
        return System.getProperty("apprequest.url", "https://www.prayer-requests.example/catholic/public/apprequest");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requests);
        getSupportActionBar().setTitle("Prayer Requests");

        formFields = new EditText[]{(EditText) findViewById(R.id.edtName), (EditText) findViewById(R.id.edtCountry),
                (EditText) findViewById(R.id.edtTitle), (EditText) findViewById(R.id.edtDetail)};
        findViewById(R.id.btnPreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preview();
            }
        });

        mRecycler = (RecyclerView) findViewById(R.id.rvRequests);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        getRequestsData();
    }

    private void getRequestsData() {
        // Volley delivers both callbacks on the main thread, so populateList may touch the
        // RecyclerView. A failed fetch is only printed, and the list stays as it was.
        StringRequest stringRequest = new StringRequest(requestsUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                populateList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void populateList(String response) {
        try {
            // Every item needs all five keys, because getString throws on a missing one. The
            // JSONException then drops the whole response and keeps the earlier adapter.
            JSONArray arr = new JSONObject(response).getJSONArray("requests");
            ArrayList<HashMap<String, String>> arrTimeline = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject objItem = arr.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                for (String key : new String[]{"name", "request_date", "country", "title", "detail"})
                    map.put(key, objItem.getString(key));
                arrTimeline.add(map);
            }
            mRecycler.setAdapter(new InfoAdapter(this, arrTimeline));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void preview() {
        Intent mIntent = new Intent(this, RequestPreviewActivity.class);
        for (int i = 0; i < formFields.length; i++) {
            // Example: name filled and country blank stops at index 1 with the error "Please fill
            // in the country" and focus there. Nothing is started.
            String value = formFields[i].getText().toString().trim();
            if (value.isEmpty()) {
                formFields[i].setError("Please fill in the " + formKeys[i]);
                formFields[i].requestFocus();
                return;
            }
            mIntent.putExtra(formKeys[i], value);
        }
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale is.
        mIntent.putExtra("request_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        startActivityForResult(mIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any result other than 4, such as pressing back, leaves
        // the typed form alone.
        if (resultCode == 4) { // submitted
            for (EditText field : formFields)
                field.setText("");
            getRequestsData();
        }
    }
}
