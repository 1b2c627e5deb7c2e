/*
 * Builds the home screen: one button per prayer list, each opening PrayerListActivity with a
 * 1-based list index, two buttons opening other screens, and a list of saved favourites. The Room
 * database is built in onCreate. It is then read off the main thread on every onResume, and the
 * result is handed to a new FavouritesAdapter, so favourites changed on other screens show when
 * the user returns here.
 */
package com.branetec.catholicprayers;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.branetec.catholicprayers.adapters.FavouritesAdapter;
import com.branetec.catholicprayers.model.AppDatabase;
import com.branetec.catholicprayers.model.FavouritesEntity;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Order matters: position i becomes the extra listIndex i + 1, so "Marian Prayers" at position
     * 8 is sent as 9.
     */
    String[] listNames = {"Morning Prayers", "Evening Prayers", "Prayers at holy mass", "Prayers after holy mass",
            "Prayers during confession", "For holy communion", "Common Prayers", "The Stations of the cross",
            "Marian Prayers"};
    AppDatabase mDb;
    RecyclerView mFavRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout linearLists = (LinearLayout) findViewById(R.id.linearLists);
        for (int i = 0; i < listNames.length; i++) {
            // A final copy, captured by the listener, shifted by one so the first list is sent as
            // 1 rather than 0.
            final int listIndex = i + 1;
            Button btnList = new Button(this);
            btnList.setText(listNames[i]);
            btnList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(MainActivity.this, PrayerListActivity.class);
                    mIntent.putExtra("listIndex", listIndex);
                    startActivity(mIntent);
                }
            });
            linearLists.addView(btnList);
        }

        openOnClick(R.id.btnMoreApps, OurAppsActivity.class);
        openOnClick(R.id.btnRequests, RequestsActivity.class);

        // mDb must be set here because LoadFavTask reads it from onResume, which always runs after
        // onCreate; renaming the file would open a different, empty database.
        mDb = Room.databaseBuilder(this, AppDatabase.class, "catholic-dev-db").build();
        mFavRecycler = (RecyclerView) findViewById(R.id.rvFavourites);
        mFavRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Wires a button id to start the given activity class with no extras.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh task each time, since an AsyncTask instance can execute only once; reloading on
        // every resume picks up favourites changed elsewhere.
        new LoadFavTask().execute();
    }

    /**
     * An inner class so it reaches mDb and mFavRecycler; the query runs in the background because
     * Room refuses main-thread queries by default.
     */
    private class LoadFavTask extends AsyncTask<String, Void, List<FavouritesEntity>> {
        @Override
        protected List<FavouritesEntity> doInBackground(String... params) {
            return mDb.getFavDao().getAll();
        }

        @Override
        protected void onPostExecute(List<FavouritesEntity> favs) {
            // Runs on the main thread and replaces the adapter with a new one over the fresh list
            // instead of updating the old adapter.
            mFavRecycler.setAdapter(new FavouritesAdapter(favs, MainActivity.this));
        }
    }
}
