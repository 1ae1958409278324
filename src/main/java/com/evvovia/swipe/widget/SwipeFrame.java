/*
 * Full-screen frame around a SwipeContainer. The constructor inflates a left, right or middle
 * layout for position 0, 1 or 2, injects the container and sets a background color. Animations and
 * the pager adapter are passed to the container. A click on the frame itself, outside any child
 * that handles the click, is reported to the BackListener as a back press.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.evvovia.swipe.view.SwipeContainer;

public class SwipeFrame extends KeyInterceptLayout
    implements android.view.View.OnClickListener
{

    @InjectView(R.id.swipe_container)
    protected SwipeContainer container;
    private BackListener listener;

    public SwipeFrame(Context context, int position)
    {
        super(context);
        // Only 0, 1 and 2 inflate a layout. The injection below needs swipe_container, so the
        // position must be one of those values.
        switch(position)
        {
        case 0:
            inflate(context, R.layout.layout_swipe_frame_left, this);
            break;

        case 1:
            inflate(context, R.layout.layout_swipe_frame_right, this);
            break;

        case 2:
            inflate(context, R.layout.layout_swipe_frame_middle, this);
            break;
        }
        // This looks up views in this view's own hierarchy, so it must come after inflate.
        ButterKnife.inject(this);
        setBackgroundColor(getResources().getColor(R.color.swipe_background_color));
        setOnClickListener(this);
    }

    public final void playAnimation(Animation animation)
    {
        // Only the container is animated. The frame's background stays in place.
        container.startAnimation(animation);
    }

    public void setOnSwipeFrameListener(BackListener backlistener)
    {
        listener = backlistener;
    }

    public void setSwipePagerAdapter(TabPagerAdapter tabpageradapter)
    {
        container.setPagerAdapter(tabpageradapter);
    }

    @Override
    public void onClick(View view)
    {
        // view == this means the frame itself was clicked. Clicks handled by children do not reach
        // this listener.
        if(listener != null && view == this)
            listener.onBackPressed();
    }
}
