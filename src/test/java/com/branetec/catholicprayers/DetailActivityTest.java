package com.branetec.catholicprayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.TextView;

import com.branetec.catholicprayers.model.FavouritesDao;
import com.branetec.catholicprayers.model.AppDatabase;
import com.ohoussein.playpause.PlayPauseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private ActivityController<DetailActivity> open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("index", index);
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        Wait.tasks();
        return controller;
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int uiNightMode(DetailActivity activity) {
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void showsThePrayer() {
        DetailActivity activity = open(22).get();

        assertEquals("Our Father", text(activity, R.id.txTitle));
        assertEquals(activity.getString(R.string.desc_22), text(activity, R.id.txtDetail));
    }

    @Test
    public void heartAddsAndRemovesTheFavourite() {
        FavouritesDao stored = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class,
                "catholic-dev-db").allowMainThreadQueries().build().getFavDao();
        DetailActivity activity = open(8).get();
        assertFalse(activity.likeIcon.isChecked());

        activity.likeIcon.performClick();
        Wait.tasks();
        assertEquals("Act of Contrition", stored.getByIndex(8).get(0).getName());
        assertEquals("Added to Favourites", text(activity, android.support.design.R.id.snackbar_text));

        DetailActivity again = open(8).get();
        assertTrue(again.likeIcon.isChecked());
        again.likeIcon.performClick();
        Wait.tasks();
        assertTrue(stored.getByIndex(8).isEmpty());
    }

    @Test
    public void nightModeTogglesAndHolds() {
        ActivityController<DetailActivity> controller = open(1);
        assertEquals("Night Mode : OFF", text(controller.get(), R.id.txtNightModeStatus));

        controller.get().dayNightIcon.performClick();
        Wait.tasks();
        assertEquals("Night Mode : ON", text(controller.get(), R.id.txtNightModeStatus));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiNightMode(controller.get()));

        DetailActivity next = open(2).get();
        assertTrue(next.dayNightIcon.isChecked());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiNightMode(next));

        controller.get().findViewById(R.id.txtNightModeStatus).performClick();
        Wait.tasks();
        assertEquals("Night Mode : OFF", text(controller.get(), R.id.txtNightModeStatus));
        assertEquals(Configuration.UI_MODE_NIGHT_NO, uiNightMode(controller.get()));
    }

    @Test
    public void playReadsThePrayerAloudAndPauseStops() {
        DetailActivity activity = open(22).get();
        PlayPauseView play = (PlayPauseView) activity.findViewById(R.id.mPlayView);

        play.performClick();
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        assertEquals("Our Father, who art in heaven, hallowed be thy name", tts.getSpokenTextList().get(0));

        play.performClick();
        assertTrue(tts.isStopped());
    }
}
