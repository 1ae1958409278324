/*
 * Hands the fragment direct references into the view tree found in source and connects two buttons
 * to its methods. inject has to run after that view tree exists, and reset once it is gone, or the
 * fragment keeps references to dead views.
 */
package com.tormedor.coolphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.tormedor.coolphone.R;

/**
 * Binds the list and the action bar of fragment_whitelists_content, and routes the two buttons to
 * onClickCancel / onClickConfirm. A missing id makes inject fail, naming the field or method.
 */
public class WhiteListContentFragment$$ViewInjector implements Injector<WhiteListContentFragment> {
    @Override
    public void inject(Finder finder, final WhiteListContentFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.whitelist_content_recyclerView, "field 'recyclerView'");
        // castView fails if the view found under this id is not a RecyclerView, and the message
        // names the field.
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.whitelist_content_recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.whitelist_action_layout, "field 'actionLayout'");
        target.actionLayout = view;
        view = finder.findRequiredView(source, R.id.whitelist_cancel_btn, "method 'onClickCancel'");
        // Debouncing drops a click that arrives before the previous one has been dispatched, so a
        // fast double tap calls onClickCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.whitelist_submit_btn, "method 'onClickConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
    }

    /**
     * Nulls the bound views; the click listeners stay on the buttons.
     */
    @Override
    public void reset(WhiteListContentFragment target) {
        target.recyclerView = null;
        target.actionLayout = null;
    }
}
