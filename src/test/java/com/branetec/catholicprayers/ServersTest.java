/*
 * Robolectric tests of the more-apps and prayer-request screens against a local HTTP server
 * started once for the class on a free port. startServer points both screen URLs at that server
 * through system properties, which the activities read on each fetch. One test follows a request
 * from RequestsActivity through RequestPreviewActivity and back, then reads it from a freshly
 * opened list. Others check a server refusal and a blank form field. The h2000dp qualifier gives a
 * tall screen, so every row is laid out as a child.
 */
package com.branetec.catholicprayers;

import static com.branetec.catholicprayers.Screens.open;
import static com.branetec.catholicprayers.Screens.text;
import static com.branetec.catholicprayers.Screens.texts;
import static com.branetec.catholicprayers.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.branetec.catholicprayers.adapters.OurAppsAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

// More apps and prayer requests, against the stand-in server.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // start(0) binds loopback on a free port and returns that port. The properties must be set
        // before any screen fetches, hence BeforeClass.
        String server = "http://127.0.0.1:" + StandInServer.start(0);
        System.setProperty("appslist.url", server + "/api/AppsList/public/appslist");
        System.setProperty("apprequest.url", server + "/catholic/public/apprequest");
    }

    @Test
    public void moreAppsListsTheAppsInOrderAndOpensTheStore() {
        OurAppsActivity apps = open(OurAppsActivity.class, new Intent()).get();
        assertEquals(List.of("Catholic Saints", "Holy Rosary", "Daily Bible Verses"),
                texts(apps, R.id.mRecycler, R.id.txtAppName));

        RecyclerView list = (RecyclerView) apps.findViewById(R.id.mRecycler);
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.branetec.holyrosary", shadowOf(apps).getNextStartedActivity().getDataString());

        // A reused row shows the icon again.
        HashMap<String, String> app = new HashMap<>(Map.of("title", "", "rating", "4", "imageurl", ""));
        // Only row 1 has an image url. It is bound into the same holder right after row 0, so the
        // icon must end visible whatever row 0 set.
        ArrayList<HashMap<String, String>> rows = new ArrayList<>(List.of(app, new HashMap<>(app)));
        rows.get(1).put("imageurl", "file:///icon.png");
        OurAppsAdapter adapter = new OurAppsAdapter(apps, rows);
        OurAppsAdapter.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.imgAppIcon.getVisibility());
    }

    @Test
    public void previewSubmitsTheRequestAndTheListShowsIt() {
        RequestsActivity requests = open(RequestsActivity.class, new Intent()).get();
        // Same order as formFields: name, country, title, detail.
        String[] form = {"Maria", "Kenya", "For my mother", "Pray for her healing."};
        for (int i = 0; i < form.length; i++)
            requests.formFields[i].setText(form[i]);
        requests.findViewById(R.id.btnPreview).performClick();
        // preview starts for a result, and Robolectric only records that intent, so the test takes
        // it from the for-result queue and opens the preview itself.
        Intent preview = shadowOf(requests).getNextStartedActivityForResult().intent;

        RequestPreviewActivity previewActivity = open(RequestPreviewActivity.class, preview).get();
        previewActivity.findViewById(R.id.btnSubmit).performClick();
        // Submitting posts over the network, and the screen finishes only after the server
        // accepts, so the test waits for isFinishing.
        waitUntil(previewActivity::isFinishing);
        assertEquals(4, shadowOf(previewActivity).getResultCode());
        // The result is handed back to the list screen by hand, with the preview's code 4, which
        // clears the form.
        shadowOf(requests).receiveResult(preview, 4, null);
        assertEquals("", requests.formFields[0].getText().toString());

        // A fresh screen fetches again. The server inserts each request at the front, so the new
        // one is row 0.
        RequestsActivity reopened = open(RequestsActivity.class, new Intent()).get();
        assertEquals("Maria", texts(reopened, R.id.rvRequests, R.id.txtAppName).get(0));
        ((RecyclerView) reopened.findViewById(R.id.rvRequests)).getChildAt(0).findViewById(R.id.btnInstall).performClick();
        // The row's btnInstall starts RequestDetailActivity. That screen shows the country
        // prefixed with "From : ".
        Intent detail = shadowOf(reopened).getNextStartedActivity();
        RequestDetailActivity request = open(RequestDetailActivity.class, detail).get();
        assertEquals(List.of("Maria", "From : Kenya", "For my mother", "Pray for her healing."), List.of(text(request,
                R.id.txtAppName), text(request, R.id.txtDownloads), text(request, R.id.txtRequest), text(request, R.id.txtDetail)));
    }

    @Test
    public void serverErrorKeepsThePreviewOpen() {
        // country is blank, so the server answers with error true and names the missing field in
        // its message.
        Intent preview = new Intent().putExtra("name", "Maria").putExtra("country", "").putExtra("title", "Peace")
                .putExtra("detail", "For peace.").putExtra("request_date", "2026-12-11");
        RequestPreviewActivity previewActivity = open(RequestPreviewActivity.class, preview).get();
        previewActivity.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Missing: country", ShadowToast.getTextOfLatestToast());
        // A refusal shows the server's message as a toast and leaves the preview open.
        assertFalse(previewActivity.isFinishing());
    }

    @Test
    public void emptyFieldIsRefused() {
        RequestsActivity requests = open(RequestsActivity.class, new Intent()).get();
        requests.formFields[0].setText("Maria");
        requests.findViewById(R.id.btnPreview).performClick();
        // Country, the first blank field, gets the error, and nothing is started. Title and detail
        // are never reached.
        assertNotNull(((EditText) requests.findViewById(R.id.edtCountry)).getError());
        assertNull(shadowOf(requests).getNextStartedActivityForResult());
    }
}
