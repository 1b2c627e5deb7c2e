package com.branetec.catholicprayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetec.catholicprayers.model.AppDatabase;
import com.branetec.catholicprayers.model.FavouritesEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.tasks();
        return controller;
    }

    @Test
    public void showsTheListsAndOpensOne() {
        MainActivity activity = open().get();
        LinearLayout lists = (LinearLayout) activity.findViewById(R.id.linearLists);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lists.getChildCount(); i++)
            names.add(((Button) lists.getChildAt(i)).getText().toString());
        assertEquals(List.of("Morning Prayers", "Evening Prayers", "Prayers at holy mass", "Prayers after holy mass",
                "Prayers during confession", "For holy communion", "Common Prayers", "The Stations of the cross",
                "Marian Prayers"), names);

        lists.getChildAt(7).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrayerListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, started.getIntExtra("listIndex", 0));
    }

    @Test
    public void favouritesShowOnReturnAndOpenThePrayer() {
        ActivityController<MainActivity> controller = open();
        RecyclerView favourites = (RecyclerView) controller.get().findViewById(R.id.rvFavourites);
        assertEquals(1, favourites.getChildCount());
        assertNull(favourites.getChildAt(0).findViewById(R.id.txt_options));

        FavouritesEntity entity = new FavouritesEntity();
        entity.setName("Act of Contrition");
        entity.setPrayerIndex(8);
        entity.setImageUrl(R.drawable.img_banner);
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "catholic-dev-db")
                .allowMainThreadQueries().build().getFavDao().insert(entity);
        controller.pause().resume();
        Wait.tasks();

        assertEquals(1, favourites.getChildCount());
        TextView name = (TextView) favourites.getChildAt(0).findViewById(R.id.txt_options);
        assertEquals("Act of Contrition", name.getText().toString());
        favourites.getChildAt(0).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, started.getIntExtra("index", 0));
    }
}
