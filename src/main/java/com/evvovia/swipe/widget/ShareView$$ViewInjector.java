/*
 * ButterKnife injector for ShareView. It finds the four CheckedTextView buttons and the tip
 * TextView by id in the source object and assigns them to the view's fields. reset sets all five
 * back to null. The Object overloads cast their argument and pass it to the typed versions.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class ShareView$$ViewInjector
    implements ButterKnife.Injector
{

    public ShareView$$ViewInjector()
    {
    }

    public void inject(ButterKnife.Finder finder, ShareView shareview, Object obj)
    {
        // Each view is looked up and then cast. A missing id, or a view of the wrong type, fails
        // with a message naming the field.
        android.view.View view = (android.view.View)finder.findRequiredView(obj, R.id.share, "field 'mShare'");
        shareview.mShare = (CheckedTextView)finder.castView(view, R.id.share, "field 'mShare'");
        view = (android.view.View)finder.findRequiredView(obj, R.id.rate, "field 'mRate'");
        shareview.mRate = (CheckedTextView)finder.castView(view, R.id.rate, "field 'mRate'");
        view = (android.view.View)finder.findRequiredView(obj, R.id.feedback, "field 'mFeedback'");
        shareview.mFeedback = (CheckedTextView)finder.castView(view, R.id.feedback, "field 'mFeedback'");
        view = (android.view.View)finder.findRequiredView(obj, R.id.later, "field 'mLater'");
        shareview.mLater = (CheckedTextView)finder.castView(view, R.id.later, "field 'mLater'");
        view = (android.view.View)finder.findRequiredView(obj, R.id.tip, "field 'mTip'");
        shareview.mTip = (TextView)finder.castView(view, R.id.tip, "field 'mTip'");
    }

    @Override
    public void inject(ButterKnife.Finder finder, Object obj, Object obj1)
    {
        // The caller must pass a ShareView, or this cast throws.
        inject(finder, (ShareView)obj, obj1);
    }

    public void reset(ShareView shareview)
    {
        // All five fields are cleared, so the view keeps none of its children after reset.
        shareview.mShare = null;
        shareview.mRate = null;
        shareview.mFeedback = null;
        shareview.mLater = null;
        shareview.mTip = null;
    }

    @Override
    public void reset(Object obj)
    {
        reset((ShareView)obj);
    }
}
