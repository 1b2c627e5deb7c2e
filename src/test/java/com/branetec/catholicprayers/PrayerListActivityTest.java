package com.branetec.catholicprayers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrayerListActivityTest {

    private PrayerListActivity open(int listIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrayerListActivity.class);
        intent.putExtra("listIndex", listIndex);
        PrayerListActivity activity = Robolectric.buildActivity(PrayerListActivity.class, intent).setup().get();
        Wait.tasks();
        return activity;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_options)).getText().toString());
        return titles;
    }

    @Test
    public void listsThePrayersOfTheCategoryAndOpensOne() {
        PrayerListActivity activity = open(2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvPrayerList);

        assertEquals("Evening Prayers", activity.getSupportActionBar().getTitle());
        assertEquals(List.of("Evening Prayer of Thanks", "Examination of Conscience", "Act of Contrition",
                "Prayer Before Sleep", "Prayer for the Family", "Canticle of Simeon"), titles(list));

        list.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, started.getIntExtra("index", 0));
    }

    @Test
    public void unknownCategoryShowsMorningPrayers() {
        PrayerListActivity activity = open(42);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvPrayerList);

        assertEquals("Morning Prayers", activity.getSupportActionBar().getTitle());
        assertEquals(List.of("Morning Offering", "Prayer on Waking", "Prayer to the Guardian Angel",
                "Prayer Before Work"), titles(list));
    }
}
