/*
 * Shared helpers for the Robolectric tests. open runs setup and then waitForTasks, so a screen
 * comes back after its first background work has posted to the main thread. waitUntil pumps the
 * main looper until a condition holds; waitForTasks and texts build on it. storedFavourites gives
 * a DAO on catholic-dev-db so tests can read and write the favourites directly.
 */
package com.branetec.catholicprayers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branetec.catholicprayers.model.AppDatabase;
import com.branetec.catholicprayers.model.FavouritesDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

// Background work (AsyncTask, Room, Volley) runs on real threads and posts to the main looper.
final class Screens {
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        waitForTasks();
        return controller;
    }

    /**
     * Each pass runs everything queued on the main looper, then checks done, then sleeps 20 ms. It
     * fails with "timed out" once 10000 ms have passed, so a callback that never comes stops the
     * test instead of hanging it.
     */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(20_000_000);
        }
    }

    // Waits for the AsyncTasks started so far, then runs what they posted.
    static void waitForTasks() {
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so the latch counts down only
        // after every serial AsyncTask queued before it has run. Tasks queued later are not waited
        // for.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        waitUntil(() -> done.getCount() == 0);
    }

    static FavouritesDao storedFavourites() {
        // allowMainThreadQueries lets the test read and write from its own thread. Each call
        // builds a new database instance on the same file name.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "catholic-dev-db")
                .allowMainThreadQueries().build().getFavDao();
    }

    static void assertStarted(Activity from, Class<? extends Activity> screen, String extra, int value) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails unless the expected value is 0.
        assertEquals(value, started.getIntExtra(extra, 0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The texts of view id in each row of the list, once it has rows.
    static List<String> texts(Activity activity, int listId, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Rows appear only once the adapter has data, often from a background query or a request,
        // so this waits for at least one child. Only attached rows are read, so a list taller than
        // the screen is cut short.
        waitUntil(() -> list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }
}
