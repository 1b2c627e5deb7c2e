/*
 * Shows one prayer, chosen by the "index" extra, by loading its title_N and desc_N string
 * resources, and lets the user read it aloud, mark it as a favourite and switch night mode.
 * Favourite state lives in a Room database that is opened and queried on a background thread by
 * CheckFavTask, which then wires the like checkbox to the add and remove tasks. Read-aloud splits
 * the description at full stops and queues each sentence with its position as the utterance id.
 * The speech listener stores the last started position in ttsPosition, so the next play resumes
 * from that sentence. The speech engine is shut down in onStop and rebuilt in onRestart.
 */
package com.branetec.catholicprayers;

import android.annotation.TargetApi;
import android.arch.persistence.room.Room;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetec.catholicprayers.model.AppDatabase;
import com.branetec.catholicprayers.model.FavouritesDao;
import com.branetec.catholicprayers.model.FavouritesEntity;
import com.branetec.catholicprayers.utils.NightModeHelper;
import com.ohoussein.playpause.PlayPauseView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DetailActivity extends AppCompatActivity {

    /**
     * index is the prayer number used to build the resource names. ttsPosition is the sentence
     * number of the utterance that last started, and is reset to 0 when the final sentence
     * finishes.
     */
    int index, ttsPosition=0;
    TextToSpeech tts;
    private PlayPauseView mPlayView;
    AppDatabase mDb;
    FavouritesDao mFavDao;
    LinearLayout mLikeLayout;
    CheckBox likeIcon, dayNightIcon;
    NightModeHelper mNightModeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNightModeHelper = new NightModeHelper(this, R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_detail);
        // Falls back to prayer 1 when the launching intent carries no "index" extra.
        index = getIntent().getIntExtra("index", 1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.app_bar);

        likeIcon=(CheckBox)findViewById(R.id.likeIcon);
        dayNightIcon=(CheckBox)findViewById(R.id.dayNightIcon);

        final TextView txtNightModeStatus=(TextView)findViewById(R.id.txtNightModeStatus);

        // The checkbox is set before its listener is attached below, so this initial setChecked
        // does not call mNightModeHelper.toggle().
        int uiNightMode=mNightModeHelper.getUiNightMode();
        if(uiNightMode==Configuration.UI_MODE_NIGHT_YES){
            dayNightIcon.setChecked(true);
            txtNightModeStatus.setText("Night Mode : ON");
        }else{
            dayNightIcon.setChecked(false);
            txtNightModeStatus.setText("Night Mode : OFF");
        }

        txtNightModeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the checkbox fires its change listener, so tapping the status text and
                // tapping the checkbox both go through the same toggle.
                dayNightIcon.toggle();
            }
        });

        dayNightIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mNightModeHelper.toggle();
            }
        });

         // The database is opened and queried off the main thread, because Room by default rejects
         // queries on the main thread. mFavDao is only set once this task runs.
         new CheckFavTask().execute();

        TextView txtDetail=(TextView)findViewById(R.id.txtDetail);
        String strDesc="desc_"+index;
        txtDetail.setText(getStringResourceByName(strDesc));

        final TextView txTitle=(TextView)findViewById(R.id.txTitle);
        String strTitle="title_"+index;
        txTitle.setText(getStringResourceByName(strTitle));

        mLikeLayout=(LinearLayout)findViewById(R.id.linearLike);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // This is zero only when the bar is fully collapsed. For example, with a scroll
                // range of 300 and an offset of -300 the like row is hidden, and at -299 it is
                // shown.
                if(Math.abs(verticalOffset)-appBarLayout.getTotalScrollRange()==0){
                    mLikeLayout.setVisibility(View.GONE);
                }else{
                    mLikeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        initTTS();
        mPlayView=(PlayPauseView)findViewById(R.id.mPlayView);
        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayView.toggle();
                // The view is toggled first and its new state is then read. The speaking branch
                // runs when isPlay() returns false after the toggle.
                if (!mPlayView.isPlay()) {
                    // For example, "A. B. C" splits into three sentences, numbered 0 to 2, and
                    // these numbers become the utterance ids.
                    String[] splitspeech = getStringResourceByName("desc_"+index).split("\\.");
                    for (int i = 0; i < splitspeech.length; i++) {
                        // If the last run stopped during sentence 1, ttsPosition is 1. Sentence 1
                        // flushes whatever is queued and sentence 2 is appended after it, while
                        // sentence 0 is skipped.
                        if (i == ttsPosition)
                            speak(splitspeech[i].trim(), TextToSpeech.QUEUE_FLUSH, i);
                        else if (i > ttsPosition)
                            speak(splitspeech[i].trim(), TextToSpeech.QUEUE_ADD, i);
                    }
                } else {
                    if (tts != null)
                        tts.stop();
                }
            }
        });

    }

    private class CheckFavTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return initDbAndCheckIsFav();
        }

        @Override
        protected void onPostExecute(Boolean isFav) {
            // The saved state is applied before the listener exists, so restoring a checked box
            // does not start an AddBookmarkTask that would insert the row again.
            if(isFav)
                likeIcon.setChecked(true);

            likeIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    Log.d("=====", "======= OnCheckedChangeListener:"+b);
                    if(b)
                        new AddBookmarkTask().execute();
                    else
                        new RemoveBookmarkTask().execute();

                }
            });
        }
    }

    private class AddBookmarkTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            addToBookmark(index);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isFav) {
            if(isFav)
                Snackbar.make(likeIcon, "Added to Favourites", Snackbar.LENGTH_SHORT).show();
        }
    }

    private class RemoveBookmarkTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            removeBookmark();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isFav) {
            if(isFav)
                Snackbar.make(likeIcon, "Removed from Favourites", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the AsyncTask worker thread. It builds the database, keeps the DAO in mFavDao for
     * the bookmark tasks, and reports whether any row already has this prayer index.
     */
    private Boolean initDbAndCheckIsFav() {
        Boolean isFav=false;
        this.mDb = Room.databaseBuilder(this, AppDatabase.class, "catholic-dev-db").build();
        mFavDao = this.mDb.getFavDao();
        List<FavouritesEntity> queryRes = mFavDao.getByIndex(index);
        if(queryRes.size()>0)
            isFav=true;

        return isFav;
    }

    /**
     * Stores the prayer's title, index and banner drawable id as a new row, then reads every row
     * back only to log the names.
     */
    private void addToBookmark(int index) {
        Log.d("=====", "======= addToBookmark");
        FavouritesEntity entity = new FavouritesEntity();
        entity.setName(getStringResourceByName("title_"+index));
        entity.setPrayerIndex(index);
        entity.setImageUrl(R.drawable.img_banner);
        mFavDao.insert(entity);

        List<FavouritesEntity> selectRes = mFavDao.getAll();
        for (int i=0;i<selectRes.size();i++)
        {
            Log.d("=====", "=======selectRes getName:" + selectRes.get(i).getName());
        }
    }

    /**
     * Deletes only after confirming that a row with this index exists, so an uncheck with no
     * stored row does nothing.
     */
    private void removeBookmark(){
        List<FavouritesEntity> queryRes = mFavDao.getByIndex(index);
        if(queryRes.size()>0){
            mFavDao.deleteByIndex(index);
        }
    }

    /**
     * Creates the engine asynchronously. The progress listener that keeps ttsPosition up to date
     * is attached only if setting US English succeeds, so without it playback still works but the
     * resume position is not tracked.
     */
    private void initTTS(){
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                    } else {
                        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String s) {
                                // The utterance id is the sentence position set in speak(), so
                                // parsing it recovers the number of the sentence now playing.
                                ttsPosition=Integer.parseInt(s);
                                Log.d("======", "=====TTS onStart >> utteranceId : "+s);
                            }

                            @Override
                            public void onDone(String s) {
                                Log.d("======", "=====TTS finished >> utteranceId : "+s);
                                // The description is split again here to find the last sentence
                                // number. Finishing that sentence resets the next play to the
                                // beginning.
                                if(Integer.parseInt(s)==getStringResourceByName("desc_"+index).split("\\.").length-1)
                                    ttsPosition=0;
                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                    }
                } else
                    Log.e("error", "Initilization Failed!");

            }
        });
    }

    /**
     * Picks the speak overload by API level (21 is LOLLIPOP). Both paths pass the sentence number
     * as the utterance id.
     */
    @SuppressWarnings("deprecation")
    private void speak(String speech, int option, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ttsGreater21(speech, option, index);
        else
            ttsUnder20(speech, option, index);
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String speech, int option, int index) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "" + index);
        tts.speak(speech, option, map);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String speech, int option, int index) {
        String utteranceId = "" + index;
        tts.speak(speech, option, null, utteranceId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop shuts the engine down, so returning to the screen needs a fresh instance before
        // playback can work again.
        initTTS();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(tts!=null) {
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * Looks up a string resource by its name at run time. If no resource has that name,
     * getIdentifier returns 0 and getString(0) throws.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }
}
