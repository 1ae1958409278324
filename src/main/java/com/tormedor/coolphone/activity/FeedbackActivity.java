/*
 * Collects a feedback category and message and hands them, with device and app details, to an
 * e-mail app. onCreate fills read-only views with the device model, Android release, app name,
 * version name and version code, and sets the word counters. It also attaches a length watcher and
 * a keyboard-hiding touch listener. Tapping the question view opens a picker with request code 2,
 * and its result sets the category text. The menu's send action reads those views back, builds a
 * plain-text report and opens a mailto intent; onDestroy drops the view references.
 */
package com.tormedor.coolphone.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.view.DEditText;

/**
 * FeedbackActivity collects the user's feedback and sends it by e-mail.
 */
public class FeedbackActivity extends BaseThemeActivity implements View.OnClickListener {

	private static final String TAG = FeedbackActivity.class.getSimpleName();
	
	/**
	 * Shows the chosen category; its text becomes the first line of the report.
	 */
	private TextView feedbackQuestion;
	@InjectView(R.id.cur_max_word_num)
	TextView curMaxWordNum;
	DEditText inputText;
	@InjectView(R.id.cur_input_word_num)
	TextView curInputWordNum;
	/**
	 * Device and app details set once in onCreate and copied as shown into the report.
	 */
	private TextView deviceText;
	private TextView androidText;
	private TextView nameText;
	private TextView versionText;
	private TextView buildText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent so the same root view can take the touch listener set below.
		View inflatedView = inflater.inflate(com.tormedor.coolphone.R.layout.activity_feedback, null,
				false);
		setContentView(inflatedView);
		ButterKnife.inject(this);
		
		feedbackQuestion = (TextView) this
				.findViewById(com.tormedor.coolphone.R.id.feedback_question);
		feedbackQuestion.setOnClickListener(this);
		inputText = (DEditText) this.findViewById(com.tormedor.coolphone.R.id.feedback_input_text);
		
		deviceText = (TextView)this.findViewById(com.tormedor.coolphone.R.id.feedback_device);
		androidText = (TextView)this.findViewById(com.tormedor.coolphone.R.id.feedback_android);
		nameText = (TextView)this.findViewById(com.tormedor.coolphone.R.id.feedback_name);
		versionText = (TextView)this.findViewById(com.tormedor.coolphone.R.id.feedback_version);
		buildText = (TextView)this.findViewById(com.tormedor.coolphone.R.id.feedback_build);
		
		deviceText.setText(Build.MODEL);
		androidText.setText(Build.VERSION.RELEASE);
		
		// If the lookup fails, info stays null and the name, version and build views keep their
		// layout text.
		PackageInfo info = null;
		try {
			info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
		if (info != null) {
			nameText.setText(com.tormedor.coolphone.R.string.app_name);
			versionText.setText(info.versionName);
			buildText.setText(String.valueOf(info.versionCode));
		}
		
		/*initialize the max limit of the words can be inputted.*/
		curMaxWordNum.setText("50");
		/*initialize the current words number has been inputted*/
		curInputWordNum.setText("0");
		
		//preventing text edit box display a cursor in  while the onCreate, setting makes it lose-focus
		inflatedView.setOnTouchListener(new HideKeyboardTouchListener(this, inflatedView));
		
		// FeedbackLengthWatcher receives the activity so it can react to edits of the message.
		inputText.addTextChangedListener(new FeedbackLengthWatcher(this));

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// 4097 is the id handled in onOptionsItemSelected; SHOW_AS_ACTION_ALWAYS keeps the send
		// action in the action bar.
		MenuItem feedbackAction = menu.add(Menu.NONE, 4097, Menu.NONE, getResources()
			.getString(R.string.feedback_menu_action));
		feedbackAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}


	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = true;

		switch (item.getItemId()) {
		case 4097:
			String bFeedbackQuestion = feedbackQuestion.getText().toString();
			String inputString = inputText.getText().toString();

			// "".endsWith(x) holds only when x is empty, so an empty or whitespace-only message
			// shows a warning and nothing is sent; the method still returns true.
			if ("".endsWith(inputString.trim())) {
				Toast.makeText(this, com.tormedor.coolphone.R.string.feedback_warning_no_content,
						Toast.LENGTH_SHORT).show();
				break;
			}

			String bDeviceInfo = deviceText.getText().toString();
			String bAndroidInfo = androidText.getText().toString();
			String bNameInfo = nameText.getText().toString();
			String bVersion = versionText.getText().toString();
			String bBuild = buildText.getText().toString();
	
			// The report has one key:value line per field in fixed order, category first.
			StringBuffer mes = new StringBuffer();
			
			mes.append("feedbackType:").append(bFeedbackQuestion);
			mes.append("\ncontent:").append(inputString);
			mes.append("\ndevice:").append(bDeviceInfo);
			mes.append("\nandroid:").append(bAndroidInfo);
			mes.append("\nname:").append(bNameInfo);
			mes.append("\nversion:").append(bVersion);
			mes.append("\nbuild:").append(bBuild);
			

			Resources res = this.getResources();
			// Send the feedback to the configured e-mail address
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			// SENDTO with a mailto URI limits the choice to apps that handle e-mail; the subject
			// string takes the app name as its argument.
			intent.setData(Uri.parse("mailto:" + res.getString(R.string.feedback_email)));
			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					res.getString(R.string.feedback_subject,
							res.getString(R.string.app_name)));
			intent.putExtra(Intent.EXTRA_TEXT, mes.toString());
			
			// With no matching app startActivity throws; any throwable is caught and turned into a
			// toast.
			try {
				
				startActivity(intent);
				
			} catch (Throwable e) {
				Toast.makeText(this, com.tormedor.coolphone.R.string.feedback_warning_no_emailclient,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		// Request code 2 matches onClick; only an OK result replaces the category text, so a
		// cancel keeps the previous one.
		case 2:
			if (RESULT_OK == resultCode) {
				feedbackQuestion.setText(data
						.getStringExtra("extra_feedback_type"));
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case com.tormedor.coolphone.R.id.feedback_question:
			
			// Opens the category picker, whose result comes back to onActivityResult.
			Intent intent = new Intent(this.getApplicationContext(), FeedbackQuestionActivity.class);
			startActivityForResult(intent, 2);
			
			break;
		}
	}
	
	protected void onDestroy() {
		// After the superclass teardown, clears drawing caches and drops the looked-up views; the
		// two injected counters are not cleared here.
		super.onDestroy();
		
		feedbackQuestion.destroyDrawingCache();
		feedbackQuestion = null;
		
		inputText.destroyDrawingCache();
		inputText = null;
		
		deviceText.destroyDrawingCache();
		deviceText = null;
		
		androidText.destroyDrawingCache();
		androidText = null;
		
		nameText .destroyDrawingCache();
		nameText = null;
		
		versionText.destroyDrawingCache();
		versionText = null;
		
		buildText.destroyDrawingCache();
		buildText = null;
	}
}
