/*
 * Shows the strings from the feedback_items array resource as a tappable list and hands the chosen
 * one back to whichever activity started this one for a result. A tap stores that string under
 * "extra_feedback_type" with RESULT_OK, then closes the screen.
 */
package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tormedor.coolphone.R;

public class FeedbackQuestionActivity extends BaseThemeActivity implements AdapterView.OnItemClickListener {

    private String[] feedbackItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_question);

        feedbackItems = getResources().getStringArray(R.array.feedback_items);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setAdapter(new ArrayAdapter(this, R.layout.item_feedback_question, R.id.textView, feedbackItems));

    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The position can index feedbackItems directly because the adapter was built from this
        // same array, so row n is element n.
        setResult(Activity.RESULT_OK, new Intent().putExtra("extra_feedback_type", feedbackItems[position]));
        finish();
    }
}
