/*
 * Opens PrayerListActivity with a listIndex extra and checks the action bar title, the prayer
 * names in rvPrayerList and the prayer index a tapped row passes to DetailActivity.
 */
package com.branetec.catholicprayers;

import static com.branetec.catholicprayers.Screens.assertStarted;
import static com.branetec.catholicprayers.Screens.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrayerListActivityTest {

    private static PrayerListActivity open(int listIndex) {
        return Screens.open(PrayerListActivity.class, new Intent().putExtra("listIndex", listIndex)).get();
    }

    @Test
    public void listsThePrayersOfTheCategoryAndOpensOne() {
        PrayerListActivity activity = open(2);
        assertEquals("Evening Prayers", activity.getSupportActionBar().getTitle());
        assertEquals(List.of("Evening Prayer of Thanks", "Examination of Conscience", "Act of Contrition",
                "Prayer Before Sleep", "Prayer for the Family", "Canticle of Simeon"),
                texts(activity, R.id.rvPrayerList, R.id.txt_options));

        ((RecyclerView) activity.findViewById(R.id.rvPrayerList)).getChildAt(2).performClick();
        // The third row, Act of Contrition, passes index 8, the same index the other tests use for
        // that prayer. A row's position and its prayer index are different numbers.
        assertStarted(activity, DetailActivity.class, "index", 8);
    }

    @Test
    public void unknownCategoryShowsMorningPrayers() {
        // 42 matches no category. The screen then shows the first one, Morning Prayers, with its
        // title and prayers, instead of failing.
        PrayerListActivity activity = open(42);
        assertEquals("Morning Prayers", activity.getSupportActionBar().getTitle());
        assertEquals(List.of("Morning Offering", "Prayer on Waking", "Prayer to the Guardian Angel",
                "Prayer Before Work"), texts(activity, R.id.rvPrayerList, R.id.txt_options));
    }
}
