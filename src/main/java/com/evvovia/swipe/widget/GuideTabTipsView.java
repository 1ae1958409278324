/*
 * Shows a guide overlay whose constructor inflates a full-size layout, binds its views, and splits
 * one string resource into two tips. Clicks on the start button are forwarded to the listener
 * passed to setOnClickListener, which is stored here rather than attached to this view.
 * playAnimation runs an animation on the inflated content only, not on this layout itself.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;

public class GuideTabTipsView extends KeyInterceptLayout {
	private View contentView;
    @InjectView(R.id.tv_tips1)
    TextView tvTips1;
    @InjectView(R.id.tv_tips2)
    TextView tvTips2;
	
	public GuideTabTipsView(Context context) {
		super(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_tab_tips, null);
        addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Must follow addView, because the injector looks the ids up in this view's own hierarchy,
        // which only holds the content after it is added.
        ButterKnife.inject(this);

        String str = getContext().getResources().getString(R.string.guide_tab_tips);
        if (!CalendarUtils.isNullOrBlank(str)) {
            // Splits on two newlines: "A\n\nB\n\nC" gives three parts, of which A goes to tvTips1,
            // B to tvTips2 and C is dropped; text with no blank line fills only tvTips1.
            String[] stringArr = str.split("\\n\\n");
            if (stringArr != null && stringArr.length > 0) {
                tvTips1.setText(stringArr[0]);
                if (stringArr.length >= 2) {
                    tvTips2.setText(stringArr[1]);
                }
            }
        }
    }

    private OnClickListener clickListener;

    @OnClick(R.id.tv_know_and_start)
    public void OnStartBtnClick(View v) {
        // With no listener stored, a tap on the start button is ignored.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Keeps the listener for the start button instead of setting it on this view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

	public final void playAnimation(Animation animation) {
		contentView.startAnimation(animation);
	}
}
