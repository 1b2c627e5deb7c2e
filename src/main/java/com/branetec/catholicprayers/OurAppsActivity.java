/*
 * Lists other apps by fetching a JSON document with Volley, turning each entry of its "apps" array
 * into a string map, and handing the list to OurAppsAdapter in a vertical RecyclerView. The
 * progress bar is shown before the request and hidden when it succeeds or fails. A transparent
 * toolbar, and on API 21 and above a translucent status bar, let the layout draw behind the system
 * bar. The toolbar's up arrow behaves like the back button.
 */
package com.branetec.catholicprayers;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.branetec.catholicprayers.adapters.OurAppsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurAppsActivity extends AppCompatActivity{
    ProgressBar mProgressBar;
    RecyclerView mRecycler;
    private RecyclerView.LayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(toolbar);
        mProgressBar=(ProgressBar)findViewById(R.id.mProgressBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getSupportActionBar().setTitle("More Apps");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mRecycler=(RecyclerView)findViewById(R.id.mRecycler);
        mRecycler.setHasFixedSize(true);
        mLayoutManager=new LinearLayoutManager(this);
        mRecycler.setLayoutManager(mLayoutManager);

        getAppsListData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void getAppsListData() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The endpoint comes from the "appslist.url" system property when it is set, and otherwise
        // from the built-in default. The success callback runs on the main thread, so it can
        // update views directly.
        StringRequest stringRequest = new StringRequest(System.getProperty("appslist.url", "https://203.0.113.10/api/AppsList/public/appslist"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressBar.setVisibility(View.GONE);
                Log.d("=======", "====get apps :" + response);
                populateList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // On failure the spinner is only hidden. No list or message is shown.
                    mProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
        };

        // A new queue is created on every call, and this screen calls it once, from onCreate.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Expects an object with an "apps" array whose items carry title, rating, category, downloads,
     * imageurl, installlink and an integer appsorder. If any field is missing or has the wrong
     * type, a JSONException is thrown, the whole list is dropped and no adapter is set.
     */
    private void populateList(String response) {
        JSONArray arr;
        try {
            JSONObject json=new JSONObject(response);
            arr=json.getJSONArray("apps");
            ArrayList<HashMap<String,String>> arrTimeline=new ArrayList<>();
            for(int i=0; i<arr.length(); i++){
                JSONObject objItem=arr.getJSONObject(i);
                HashMap<String,String> map=new HashMap<>();
                map.put("title",objItem.getString("title"));
                map.put("rating",objItem.getString("rating"));
                map.put("category",objItem.getString("category"));
                map.put("downloads",objItem.getString("downloads"));
                map.put("imageurl",objItem.getString("imageurl"));
                map.put("installlink",objItem.getString("installlink"));
                // appsorder is read as a number and stored as text, so every map value is a
                // String. For example, 3 is stored as "3".
                map.put("appsorder",String.valueOf(objItem.getInt("appsorder")));
                arrTimeline.add(map);
            }

            OurAppsAdapter mAdapter=new OurAppsAdapter(this,arrTimeline);
            mRecycler.setAdapter(mAdapter);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
