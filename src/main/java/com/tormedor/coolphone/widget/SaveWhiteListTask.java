/*
 * Background task that stores one white-list entry: doInBackground takes element 0 of its
 * parameters, which must be a WhiteListInfo array, wraps it in a one-element array and passes it
 * with the application context to the white-list DAO's insertItems.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

final class SaveWhiteListTask extends AsyncTask {
    final WhiteListAdapter adapter;
    
    SaveWhiteListTask(WhiteListAdapter whiteListAdapter) {
        adapter = whiteListAdapter;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        final Context context = CypApplication.getInstance();
        ServiceLocator.getWhiteListDao().insertItems(context, new WhiteListInfo[] {
            ((WhiteListInfo[]) params)[0]
        });
        return null;
    }
}
