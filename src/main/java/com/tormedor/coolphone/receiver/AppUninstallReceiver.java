package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.GeneralAppManager;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts only on package removal, not on the removal that an update sends (EXTRA_REPLACING, the app
 * stays installed). It drops the package from the white list and updates the general app record by
 * package name.
 */
public class AppUninstallReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Any other action delivered here is ignored.
        if (StringUtils.isNotEmpty(action) && action.equals(Intent.ACTION_PACKAGE_REMOVED)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            String pkgName = intent.getData().getSchemeSpecificPart();
            // The context and package name travel as execute() parameters in this order.
            // doInBackground casts them back by index.
            new AsyncTask()
            {
                @Override
                protected final Object doInBackground(Object... params)
                {
                    Context context = (Context) params[0];
                    String pkgName = (String) params[1];
                    ServiceLocator.getWhiteListDao().removePackage(context, pkgName);
                    return null;
                }
            }.execute(context, pkgName);
            // This call starts right after the task is queued, not after the white-list removal
            // finishes.
            GeneralAppManager.getInstance().updateInBackground(context, "package_name", pkgName);
        }

    }
}
