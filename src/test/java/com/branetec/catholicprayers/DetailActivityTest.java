/*
 * Robolectric tests of DetailActivity, opened through Screens.open with an "index" extra that
 * picks the prayer. They check the title and text shown and that the heart adds and removes a row
 * in the Room favourites table. They also check that night mode changes the app's night
 * configuration and carries over to a newly opened screen, and that the play button drives
 * text-to-speech through Robolectric's shadow engine.
 */
package com.branetec.catholicprayers;

import static com.branetec.catholicprayers.Screens.storedFavourites;
import static com.branetec.catholicprayers.Screens.text;
import static com.branetec.catholicprayers.Screens.waitForTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.speech.tts.TextToSpeech;

import com.branetec.catholicprayers.model.FavouritesDao;
import com.ohoussein.playpause.PlayPauseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private static ActivityController<DetailActivity> open(int index) {
        return Screens.open(DetailActivity.class, new Intent().putExtra("index", index));
    }

    /**
     * Masks uiMode down to its night bits, so the result can be compared with UI_MODE_NIGHT_YES or
     * UI_MODE_NIGHT_NO.
     */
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
        // A DAO on the catholic-dev-db file, read here to see what the heart wrote.
        FavouritesDao stored = storedFavourites();
        DetailActivity activity = open(8).get();
        assertFalse(activity.likeIcon.isChecked());

        activity.likeIcon.performClick();
        // The favourite is saved by a background task, so the check first waits for queued
        // AsyncTasks and what they post.
        waitForTasks();
        assertEquals("Act of Contrition", stored.getByIndex(8).get(0).getName());
        assertEquals("Added to Favourites", text(activity, android.support.design.R.id.snackbar_text));

        // A fresh screen for the same prayer reads the stored row and starts with the heart
        // checked. Clicking it again deletes the row.
        DetailActivity again = open(8).get();
        assertTrue(again.likeIcon.isChecked());
        again.likeIcon.performClick();
        waitForTasks();
        assertTrue(stored.getByIndex(8).isEmpty());
    }

    @Test
    public void nightModeTogglesAndHolds() {
        ActivityController<DetailActivity> controller = open(1);
        assertEquals("Night Mode : OFF", text(controller.get(), R.id.txtNightModeStatus));

        controller.get().dayNightIcon.performClick();
        waitForTasks();
        assertEquals("Night Mode : ON", text(controller.get(), R.id.txtNightModeStatus));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiNightMode(controller.get()));

        // The choice outlives the screen that made it: a prayer opened afterwards starts checked
        // and in night configuration.
        DetailActivity next = open(2).get();
        assertTrue(next.dayNightIcon.isChecked());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiNightMode(next));

        // Tapping the status text toggles night mode as the icon does, switching back to day.
        controller.get().findViewById(R.id.txtNightModeStatus).performClick();
        waitForTasks();
        assertEquals("Night Mode : OFF", text(controller.get(), R.id.txtNightModeStatus));
        assertEquals(Configuration.UI_MODE_NIGHT_NO, uiNightMode(controller.get()));
    }

    @Test
    public void playReadsThePrayerAloudAndPauseStops() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ActivityController<DetailActivity> controller = open(22);
        DetailActivity activity = controller.get();
        PlayPauseView play = (PlayPauseView) activity.findViewById(R.id.mPlayView);
        String first = "Our Father, who art in heaven, hallowed be thy name";

        ShadowTextToSpeech tts = shadowOf(activity.tts);
        // The init callback is fired by hand with SUCCESS before play is pressed.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        play.performClick();
        // The first utterance is only the opening line, so the prayer is spoken in pieces rather
        // than in one call.
        assertEquals(first, tts.getSpokenTextList().get(0));

        play.performClick();
        assertTrue(tts.isStopped());

        // Read to the end: the next play starts from the top.
        play.performClick();
        waitForTasks();
        play.performClick();
        // spoken marks how many pieces were said before the fresh play, so the entry at that
        // position must be the opening line again.
        int spoken = tts.getSpokenTextList().size();
        play.performClick();
        assertEquals(first, tts.getSpokenTextList().get(spoken));

        // Left and opened again, it still reads aloud.
        controller.pause().stop().restart().start().resume();
        play.performClick();
        play.performClick();
        // activity.tts is read again after the restart. Whichever engine it holds must not be shut
        // down and must have spoken the opening line first.
        assertFalse(shadowOf(activity.tts).isShutdown());
        assertEquals(first, shadowOf(activity.tts).getSpokenTextList().get(0));
    }
}
