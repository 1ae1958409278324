/*
 * Loads stored items for an AddAppAdapter off the main thread. doInBackground reads all
 * GeneralAppInfo or all SettingInfo records from the key-value store, chosen by its first
 * argument, and onPostExecute appends them to the adapter's items and then calls the adapter
 * listener's onLoaded.
 */
package com.evvovia.swipe.widget;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.evvovia.swipe.bean.SettingInfo;

import java.util.ArrayList;
import java.util.List;

public final class ToolboxLoadTask extends AsyncTask {

    public ToolboxLoadTask(AddAppAdapter adapter) {
        owner = adapter;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        Integer modes[] = (Integer[])params;
        List list = new ArrayList();
        // DisplayMode.FIRST_MODE - 1 is 0, so mode 0 loads apps and any other value, such as 1,
        // loads settings.
        if (modes[0].intValue() == DisplayMode.FIRST_MODE - 1) {
            List apps = ServiceLocator.getKeyValueStore().listAll(
                    CypApplication.getInstance().getApplicationContext(), GeneralAppInfo.class);
            java.util.Iterator iterator;
            // Copies element by element with a cast, so a record of another type throws
            // ClassCastException.
            for (iterator = apps.iterator(); iterator.hasNext(); list.add((GeneralAppInfo)iterator.next()));
        } else {
            List settings = ServiceLocator.getKeyValueStore().listAll(
                    CypApplication.getInstance().getApplicationContext(), SettingInfo.class);
            java.util.Iterator iterator1;
            for (iterator1 = settings.iterator(); iterator1.hasNext(); list.add((SettingInfo)iterator1.next()));
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List)result;
        // Runs on the main thread; the loaded items are appended to whatever the adapter already
        // holds, and the listener is told only after they are in.
        owner.items.addAll(list);
        owner.listener.onLoaded();
    }

    final AddAppAdapter owner;
}
