/*
 * Plays a short spinning animation positioned from the intent's source bounds, then closes itself
 * and starts a one-key clean in the background. onCreate schedules the finish and the cleaning
 * task 1.5 s ahead. Each onResume shows and positions the layout 0.3 s later and spins the image.
 * onPause hides the layout again, and onDestroy drops any callback still pending.
 */
package com.tormedor.coolphone.activity;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShortcutCleanActivity extends BaseThemeActivity {
	/**
	 * Static, so every instance shares one worker thread, and clean tasks started by repeated taps
	 * run one after another instead of in parallel.
	 */
	static ExecutorService executor = Executors.newSingleThreadExecutor();
	@InjectView(R.id.relativeLayout)
	RelativeLayout mLayout;
	@InjectView(R.id.imageView)
	ImageView mImageView;

	/**
	 * Created on the main thread, so its delayed runnables run there and may touch views.
	 */
	private final Handler handler = new Handler();

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
		 // A dim amount of 0 leaves whatever lies behind this window undimmed.
		 window.setDimAmount(0.0f);  
		if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
			// setNavigationBarColor exists only from API 21.
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_shortcut_clean);
		ButterKnife.inject(this);
		// The 1500 ms delay covers the 300 ms delay before the spin plus its 1100 ms duration, so
		// the animation ends before the activity finishes.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				// Uses the application context because this activity is already finishing while
				// the task runs.
				new OneKeyCleanTask(getApplicationContext()).executeOnExecutor(executor);
			}
		}, 1500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mLayout.setVisibility(View.VISIBLE);

				Rect bounds = getIntent().getSourceBounds();
				if (null != bounds) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLayout
							.getLayoutParams();
					// Place the layout over the launcher icon that started this activity
					Resources r = getResources();
					DisplayMetrics displayMetrics = r.getDisplayMetrics();

					// The layout sits 25 dp above the icon's top edge, e.g. bounds.top 400 px at
					// density 2.0 gives 400 - 50 = 350 px.
					int h = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 25, displayMetrics);
					lp.topMargin = bounds.top - h;
					// getLayoutDirection exists from API 17, so it is asked only after the version check.
					boolean isRtl = Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
							&& getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
					if (isRtl) {
						// In right-to-left layouts the start margin is measured from the right
						// edge: screen width 1080 and bounds.right 300 give 780.
						lp.setMarginStart(displayMetrics.widthPixels
								- bounds.right);
					} else {
						lp.leftMargin = bounds.left;
					}

					lp.width = bounds.width();
					lp.height = bounds.height();
					mLayout.setLayoutParams(lp);
				}

				// 1080 degrees is three full turns around the image centre, run in reverse when
				// CalendarUtils reports right-to-left; setFillAfter keeps the final frame.
				RotateAnimation aniamtion = !CalendarUtils.isRtl() ? new RotateAnimation(
						0f, 1080f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f)
						: new RotateAnimation(1080f, 0f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
				aniamtion.setDuration(1100);
				aniamtion.setInterpolator(new AccelerateDecelerateInterpolator());
				aniamtion.setFillAfter(true);
				mImageView.startAnimation(aniamtion);
			}
		}, 300);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hidden so that the layout appears again only after the next onResume has repositioned
		// it.
		mLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes both pending runnables, so if the activity is destroyed within 1500 ms the clean
		// task never starts.
		handler.removeCallbacksAndMessages(null);
	}

}
