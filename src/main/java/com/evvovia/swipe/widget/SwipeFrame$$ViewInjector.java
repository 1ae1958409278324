/*
 * ButterKnife injector for SwipeFrame. It finds the SwipeContainer by id in the source object and
 * assigns it to the container field, and reset sets that field back to null.
 */
package com.evvovia.swipe.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;
import com.evvovia.swipe.view.SwipeContainer;

public class SwipeFrame$$ViewInjector
    implements ButterKnife.Injector
{

    public SwipeFrame$$ViewInjector()
    {
    }

    public void inject(ButterKnife.Finder finder, SwipeFrame swipeframe, Object obj)
    {
        // Fails with a message naming the field if swipe_container is missing or is not a
        // SwipeContainer.
        android.view.View view = (android.view.View)finder.findRequiredView(obj, R.id.swipe_container, "field 'container'");
        swipeframe.container = (SwipeContainer)finder.castView(view, R.id.swipe_container, "field 'container'");
    }

    @Override
    public void inject(ButterKnife.Finder finder, Object obj, Object obj1)
    {
        // The caller must pass a SwipeFrame, or this cast throws.
        inject(finder, (SwipeFrame)obj, obj1);
    }

    public void reset(SwipeFrame swipeframe)
    {
        swipeframe.container = null;
    }

    @Override
    public void reset(Object obj)
    {
        reset((SwipeFrame)obj);
    }
}
