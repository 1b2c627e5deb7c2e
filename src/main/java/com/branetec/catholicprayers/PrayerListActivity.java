/*
 * Shows the prayers of one category in a two-column grid, with the category picked by the
 * "listIndex" extra. Each branch fills two parallel arrays: the title string resources, and the
 * prayer numbers at the same positions. It then passes both, with the category name that is also
 * used as the toolbar title, to PrayerListAdapter. Any index outside 1 to 9 shows the morning
 * list.
 */
package com.branetec.catholicprayers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.branetec.catholicprayers.adapters.PrayerListAdapter;

public class PrayerListActivity extends AppCompatActivity {

    int listIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The default here is 0, not the field's initial 1. A missing extra therefore reaches the
        // final else branch, which also shows morning prayers.
        listIndex = getIntent().getIntExtra("listIndex", 0);
        RecyclerView mRecycler=(RecyclerView)findViewById(R.id.rvPrayerList);
        GridLayoutManager mManager = new GridLayoutManager(this,2);

        int[] titles;
        int[] titleIndexes;
        String listName="";
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(mManager);
        // In every branch the two arrays must match position by position. For example,
        // R.string.title_4 sits at position 2 alongside the number 4. The numbers are not
        // contiguous, so the title and number at each position are paired by hand.
        if(listIndex==1){
            listName="Morning Prayers";
            int[] morningPrayerList={R.string.title_1,R.string.title_2,R.string.title_4,R.string.title_5};
            titles=morningPrayerList;
            int[] morningPrayerListIndx={1,2,4,5};
            titleIndexes=morningPrayerListIndx;
        } else if(listIndex==2){
            listName="Evening Prayers";
            int[] eveningPrayerlist={R.string.title_6,R.string.title_7,R.string.title_8,R.string.title_9,R.string.title_10,R.string.title_11};
            titles=eveningPrayerlist;
            int[] evenningPrayerListIndx={6,7,8,9,10,11};
            titleIndexes=evenningPrayerListIndx;
        }else if(listIndex==3){
            listName="Prayers at holy mass";
            int[] massPrayerList={R.string.title_12,R.string.title_13,R.string.title_14,R.string.title_15,R.string.title_16,R.string.title_17,R.string.title_18,R.string.title_19,R.string.title_20,R.string.title_21,R.string.title_22,R.string.title_23,R.string.title_24,R.string.title_25};
            titles=massPrayerList;
            int[] massPrayerListIndx={12,13,14,15,16,17,18,19,20,21,22,23,24,25};
            titleIndexes=massPrayerListIndx;
        }else if(listIndex==4){
            listName="Prayers after holy mass";
            int[] afterMassPrayerList={R.string.title_26};
            titles=afterMassPrayerList;
            int[] afterMassPrayerListIndx={26};
            titleIndexes=afterMassPrayerListIndx;
        }else if(listIndex==5){
            listName="Prayers during confession";
            int[] confessionPrayerList={R.string.title_27,R.string.title_28};
            titles=confessionPrayerList;
            int[] confessionPrayerListIndx={27,28};
            titleIndexes=confessionPrayerListIndx;
        }else if(listIndex==6){
            listName="For holy communion";
            int[] communionPrayerList={R.string.title_29,R.string.title_30,R.string.title_31,R.string.title_32,R.string.title_33,R.string.title_34,R.string.title_35,R.string.title_36,R.string.title_37,R.string.title_38,R.string.title_39};
            titles=communionPrayerList;
            int[] communionPrayerListIndx={29,30,31,32,33,34,35,36,37,38,39};
            titleIndexes=communionPrayerListIndx;
        }else if(listIndex==7){
            listName="Common Prayers ";
            // Common prayers take numbers from two separate ranges (40, 41, 43, then 61, 63), so
            // their order here is set by these arrays alone.
            int[] commonPrayerList={R.string.title_40,R.string.title_41,R.string.title_43,R.string.title_61,R.string.title_63};
            titles=commonPrayerList;
            int[] commonPrayerListIndx={40,41,43,61,63};
            titleIndexes=commonPrayerListIndx;
        }else if(listIndex==8){
            listName="The Stations of the cross";
            // The station list runs from 44 to 60 without 51, and the number array leaves out 51
            // in the same place to stay in step.
            int[] stationPrayerList={R.string.title_44,R.string.title_45,R.string.title_46,R.string.title_47,R.string.title_48,R.string.title_49,R.string.title_50,R.string.title_52,R.string.title_53,R.string.title_54,R.string.title_55,R.string.title_56,R.string.title_57,R.string.title_58,R.string.title_59,R.string.title_60};
            titles=stationPrayerList;
            int[] stationPrayerListIndx={44,45,46,47,48,49,50,52,53,54,55,56,57,58,59,60};
            titleIndexes=stationPrayerListIndx;
        }else if(listIndex==9){
            listName="Marian Prayers";
            int[] marianPrayerList={R.string.title_62};
            titles=marianPrayerList;
            int[] marianPrayerListIndx={62};
            titleIndexes=marianPrayerListIndx;
        }else{
            listName="Morning Prayers";
            int[] morningPrayerList={R.string.title_1,R.string.title_2,R.string.title_4,R.string.title_5};
            titles=morningPrayerList;
            int[] morningPrayerListIndx={1,2,4,5};
            titleIndexes=morningPrayerListIndx;
        }

        getSupportActionBar().setTitle(listName);
        PrayerListAdapter mAdapter=new PrayerListAdapter(listName, titleIndexes, titles, this);
        mRecycler.setAdapter(mAdapter);

    }

}
