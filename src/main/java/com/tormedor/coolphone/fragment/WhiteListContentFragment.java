/*
 * Shows whitelist candidates in a RecyclerView backed by WhiteListEditorAdapter and reports the
 * outcome to the activity through FragmentResultListener. The list data comes as a WhiteListUiInfo
 * parcel under "extra_white_list_data", taken from the arguments on first creation and from saved
 * state afterwards. Cancel reports RESULT_CANCELED. Confirm finishes the activity when the list is
 * empty; otherwise it inserts the items with count 1 on a background thread and reports RESULT_OK
 * with the inserted count.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.BaseThemeActivity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.bean.WhiteListUiInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.widget.CountProvider;
import com.tormedor.coolphone.widget.DividerItemDecoration;
import com.tormedor.coolphone.widget.WhiteListEditorAdapter;

public class WhiteListContentFragment extends BaseInjectFragment {

    @InjectView(R.id.whitelist_content_recyclerView) protected RecyclerView recyclerView;
    @InjectView(R.id.whitelist_action_layout)        protected View    actionLayout;
    FragmentResultListener callback;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement FragmentResultListener; any other activity makes this cast
        // throw.
        callback = (FragmentResultListener) activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the adapter's current items, counts and divider position so a recreated fragment
        // rebuilds the same list.
        WhiteListEditorAdapter adapter = (WhiteListEditorAdapter) recyclerView.getAdapter();
        if (null != adapter) {
            WhiteListInfo[] items = adapter.items;
            if (null != items)
                outState.putParcelable("extra_white_list_data", new WhiteListUiInfo(items, adapter.checkedCount, adapter.uncheckedCount, adapter.dividerPosition));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whitelists_content, container, false);

        ButterKnife.inject(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Reads the divider drawable from the theme's whiteListDivider attribute; the array is
        // recycled right after this single read.
        TypedArray array = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.whiteListDivider});
        if (null == array)
            throw new RuntimeException("The divider can not null in white-list view.");

        Drawable divider = array.getDrawable(0);
        array.recycle();
        recyclerView.addItemDecoration(new DividerItemDecoration(divider));

        return view;
    }

    /**
     * Overrides the base class without calling super, so ViewInjector does not run here; the views
     * were bound by ButterKnife in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Saved state takes precedence over arguments. With neither present, the bundle is null
        // and the next read fails, so first creation needs arguments.
        Bundle bundle = (null == savedInstanceState ? getArguments() : savedInstanceState);

        WhiteListUiInfo uiInfo;
        if ((uiInfo = bundle.getParcelable("extra_white_list_data")) != null) {
            WhiteListInfo[] items = uiInfo.items;
            WhiteListEditorAdapter adapter = new WhiteListEditorAdapter(items, uiInfo.checkedCount, uiInfo.uncheckedCount, uiInfo.dividerPosition);
            recyclerView.setAdapter(adapter);
        } else {
            // With no data, the action layout is hidden and no adapter is set.
            actionLayout.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.whitelist_cancel_btn)
    protected void onClickCancel() {
        callback.onFragmentResult(Activity.RESULT_CANCELED, null);
    }


    @OnClick(R.id.whitelist_submit_btn)
    protected void onClickConfirm() {
        // An empty list needs no database work, so the activity is simply closed.
        if (0 == recyclerView.getAdapter().getItemCount()) {
            getActivity().finish();
        } else {
            AsyncTask task = new AsyncTask() {
                @Override protected final Object doInBackground(Object... params) {
                    Context          context = (Context) params[0];
                    CountProvider[]   allItems = (CountProvider[]) params[1];
                    WhiteListInfo[] selectedItems = new WhiteListInfo[allItems.length];

                    // Keep only the items whose count is 1
                    int i, j;
                    // Example: counts 1, 0, 1 give j = 2, so selectedItems holds the first and
                    // third items followed by one null slot.
                    for (i = 0, j = 0; i < allItems.length; i++) {
                        if (1 == allItems[i].getCount())
                            selectedItems[j++] = (WhiteListInfo) allItems[i];
                    }

                    WhiteListInfo[] selectedItems2;
                    // Trims the trailing null slots. When every item has count 1, j equals the
                    // length and the full array is used as is.
                    if (j < allItems.length) {
                        selectedItems2 = new WhiteListInfo[j];
                        System.arraycopy(selectedItems, 0, selectedItems2, 0, j);
                    } else {
                        selectedItems2 = selectedItems;
                    }

                    // The value returned by insertItems becomes the Integer read in onPostExecute.
                    return ServiceLocator.getWhiteListDao().insertItems(context, selectedItems2);
                }

                @Override protected final void onPostExecute(Object result) {
                    Integer count = (Integer) result;

                    Bundle outExtras = new Bundle();
                    outExtras.putInt("extra_count", count.intValue());

                    // The callback is cast to BaseThemeActivity, so the host must be one. The
                    // result is dropped if the fragment detached or the activity was destroyed
                    // while the task ran.
                    if (null != callback && !((BaseThemeActivity)callback).isDestroyed())
                        callback.onFragmentResult(Activity.RESULT_OK, outExtras);
                }
            };

            WhiteListEditorAdapter adapter = (WhiteListEditorAdapter) recyclerView.getAdapter();
            final WhiteListInfo[] allItems = adapter.items;

            // The Context handed to insertItems is the application's, not the activity's.
            task.execute(getActivity().getApplicationContext(), allItems);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference once the view is gone; ButterKnife sets it again in the next
        // onCreateView.
        recyclerView = null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

}
