/*
 * Walks the feedback screen from settings through its device and app fields and the question type.
 * The type is chosen in FeedbackQuestionActivity and returned as an activity result. The test then
 * covers the blank-text warning, the 50-character cap with its counter, and the mail intent sent
 * by the menu item. The question activity is built from the intent the feedback screen asked to
 * start, and its result is handed back by hand.
 */
package com.tormedor.coolphone.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 32: feedback by mail. */
@RunWith(AppTestRunner.class)
public class FeedbackTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackMail() throws Exception {
        SettingActivity settings = SettingsScreenTest.openSettings().get();
        Intent open = SettingsScreenTest.clickAndGetStarted(settings, R.id.setting_feed_back);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        assertEquals(Build.MODEL, text(feedback, R.id.feedback_device));
        assertEquals(Build.VERSION.RELEASE, text(feedback, R.id.feedback_android));
        assertEquals(feedback.getString(R.string.app_name), text(feedback, R.id.feedback_name));
        assertEquals("1.0", text(feedback, R.id.feedback_version));
        assertEquals("1", text(feedback, R.id.feedback_build));

        // the question type comes back from FeedbackQuestionActivity
        feedback.findViewById(R.id.feedback_question).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(feedback).getNextStartedActivityForResult();
        // Request code 2 is what the feedback screen passes when it asks for a question type.
        assertEquals(2, ask.requestCode);
        FeedbackQuestionActivity question = Robolectric.buildActivity(FeedbackQuestionActivity.class, ask.intent).setup().get();
        String[] items = feedback.getResources().getStringArray(R.array.feedback_items);
        ListView list = question.findViewById(R.id.listView);
        assertEquals(items.length, list.getAdapter().getCount());
        // Picks the second item; choosing it finishes the question screen with its result.
        shadowOf(list).performItemClick(1);
        assertTrue(question.isFinishing());
        // Hands the question screen's result code and intent back to the feedback screen, as the
        // system would on return.
        shadowOf(feedback).receiveResult(ask.intent, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
        assertEquals(items[1], text(feedback, R.id.feedback_question));
        // Clears started activities so the next null check sees only what the send item starts.
        shadowOf(feedback).clearNextStartedActivities();

        // blank text: a warning, no mail
        feedback.inputText.setText("   ");
        // Menu item 4097 is clicked again below to send; with only spaces in the text it must warn
        // and start nothing.
        assertTrue(shadowOf(feedback).clickMenuItem(4097));
        assertEquals(feedback.getString(R.string.feedback_warning_no_content), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        // the text is capped at 50 characters
        feedback.inputText.setText("0123456789012345678901234567890123456789012345678901234567890");
        // 61 characters go in; only the first 50 are kept and the counter shows 50.
        assertEquals(50, feedback.inputText.getText().length());
        assertEquals("50", text(feedback, R.id.cur_input_word_num));
        feedback.inputText.setText("Too hot");
        assertEquals("7", text(feedback, R.id.cur_input_word_num));

        assertTrue(shadowOf(feedback).clickMenuItem(4097));
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
        assertEquals(feedback.getString(R.string.feedback_subject, feedback.getString(R.string.app_name)),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body lines come in order: type, text, device, Android release, app name, version and
        // build, each as key:value.
        assertEquals("feedbackType:" + items[1] + "\ncontent:Too hot\ndevice:" + Build.MODEL
                + "\nandroid:" + Build.VERSION.RELEASE + "\nname:" + feedback.getString(R.string.app_name)
                + "\nversion:1.0\nbuild:1", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
