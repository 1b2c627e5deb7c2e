/*
 * Robolectric tests of MainActivity. They cover the category buttons in linearLists and the intent
 * a button starts. They also cover the favourites RecyclerView, which picks up rows stored in Room
 * when the screen resumes and opens DetailActivity for a tapped favourite.
 */
package com.branetec.catholicprayers;

import static com.branetec.catholicprayers.Screens.assertStarted;
import static com.branetec.catholicprayers.Screens.open;
import static com.branetec.catholicprayers.Screens.storedFavourites;
import static com.branetec.catholicprayers.Screens.texts;
import static com.branetec.catholicprayers.Screens.waitForTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.branetec.catholicprayers.model.FavouritesEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheListsAndOpensOne() {
        MainActivity activity = open(MainActivity.class, new Intent()).get();
        LinearLayout lists = (LinearLayout) activity.findViewById(R.id.linearLists);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lists.getChildCount(); i++)
            names.add(((Button) lists.getChildAt(i)).getText().toString());
        assertEquals(List.of("Morning Prayers", "Evening Prayers", "Prayers at holy mass", "Prayers after holy mass",
                "Prayers during confession", "For holy communion", "Common Prayers", "The Stations of the cross",
                "Marian Prayers"), names);

        // Child 7 is the eighth button, The Stations of the cross, and it passes listIndex 8, so
        // list indexes count from 1.
        lists.getChildAt(7).performClick();
        assertStarted(activity, PrayerListActivity.class, "listIndex", 8);
    }

    @Test
    public void favouritesShowOnReturnAndOpenThePrayer() {
        ActivityController<MainActivity> controller = open(MainActivity.class, new Intent());
        RecyclerView favourites = (RecyclerView) controller.get().findViewById(R.id.rvFavourites);
        // With nothing stored, the list still holds one row, and that row has no txt_options view,
        // so it is not a favourite row.
        assertEquals(1, favourites.getChildCount());
        assertNull(favourites.getChildAt(0).findViewById(R.id.txt_options));

        FavouritesEntity entity = new FavouritesEntity();
        entity.setName("Act of Contrition");
        entity.setPrayerIndex(8);
        entity.setImageUrl(R.drawable.img_banner);
        // The row is written while the screen is open. pause then resume makes the screen reload,
        // and waitForTasks lets the background query finish and post its result.
        storedFavourites().insert(entity);
        controller.pause().resume();
        waitForTasks();

        assertEquals(List.of("Act of Contrition"), texts(controller.get(), R.id.rvFavourites, R.id.txt_options));
        // The single row is now the favourite, and a tap starts DetailActivity with its stored
        // prayer index, 8.
        favourites.getChildAt(0).performClick();
        assertStarted(controller.get(), DetailActivity.class, "index", 8);
    }
}
