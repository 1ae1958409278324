/*
 * Shows the installed version name, opens the app's web page, shares a text, and runs an update
 * check from the update button. The button builds a VersionChecker from the installed version
 * name, hands it this activity, and executes it with the package name. onPreVersionCheck shows a
 * progress dialog and keeps it in checkingDialog. onResult dismisses that dialog and then adds
 * either an update dialog or a no-update dialog. onUpdateConfirmed opens the store listing for
 * this package.
 */
package com.tormedor.coolphone.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.fragment.VersionDetectingDialogFragment;
import com.tormedor.coolphone.fragment.UpdateConfirmListener;
import com.tormedor.coolphone.fragment.VersionNoUpdateDialogFragment;
import com.tormedor.coolphone.fragment.VersionUpdateDialogFragment;
import com.tormedor.coolphone.settings.VersionCheckListener;
import com.tormedor.coolphone.settings.VersionChecker;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class AboutActivity extends BaseThemeActivity implements View.OnClickListener , VersionCheckListener , UpdateConfirmListener {
    private static final String TAG = AboutActivity.class.getSimpleName();
    private Button updateButton;
    private TextView versionText;
    /**
     * Set in onPreVersionCheck and cleared in onResult, so null means no progress dialog is
     * showing.
     */
    private VersionDetectingDialogFragment checkingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        findViewById(R.id.about_url).setOnClickListener(this);

        updateButton = ( Button ) findViewById(R.id.setting_item_update_btn);
        versionText = ( TextView ) findViewById(R.id.current_version);

        updateButton.setOnClickListener(this);

        // Stays null if the package lookup fails, and that null is passed to the format unchanged.
        String verName = null;
        Context context = getApplicationContext();
        PackageManager pckManager = context.getPackageManager();
        Resources resource = context.getResources();

        try {
            PackageInfo pckInfo = pckManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA );
            verName = pckInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}

        versionText.setText(String.format(Locale.getDefault(), resource.getString(R.string.setting_current_version), verName));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_url: {
                String url = getResources().getString(R.string.about_app_url);
                String myUrl = "http://" + url;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
                // startActivity throws when no app can handle the intent; catching it shows a
                // short toast instead of crashing the activity.
                try {
                    startActivity(intent);
                } catch (Throwable e) {
                    Toast.makeText(this, R.string.about_caution_no_browser, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.setting_item_update_btn: {
                String packageName = getPackageName();
                String verName = null;

                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                    verName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return ;
                }

                Log.i(TAG, "@onClick >> DEBUG:false");
                // The activity is handed to the checker with the installed version name, and the
                // package name goes to execute.
                VersionChecker versionChecker = new VersionChecker(this, verName);
                versionChecker.execute(packageName);
                break;
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one share item, shown in the action bar by its icon alone because its title is
        // empty; onOptionsItemSelected matches the same ID 8193.
        MenuItem actionMenu = menu.add(Menu.NONE, 8193, 0, "");
        actionMenu.setIcon(R.drawable.share_button_selector);
        actionMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Only the share item is handled here; any other ID is passed to the superclass.
        switch (item.getItemId()) {
            case 8193:
                sharing();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    //分享
    private void sharing() {
        Resources resources = getResources();
        String shareContent = resources.getString(R.string.setting_share_content);
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setType("text/plain");

        // The chooser has an empty title and lets the user pick which app receives the plain-text
        // share content.
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    @Override
    public final void onPreVersionCheck() {
        new StringBuilder("@onPreVersionCheck >> currentThread:").append(Thread.currentThread().getName());

        // Kept in a field so that onResult can dismiss it; commitAllowingStateLoss lets the add go
        // through even after the state has been saved, where commit would throw.
        checkingDialog = new VersionDetectingDialogFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(checkingDialog, TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onResult(boolean hasUpdate, String storeVersion, String currentVersion, String whatsNew) {
        new StringBuilder("@onPostVersionChecked >> currentThread:").append(Thread.currentThread().getName());

        // Results that arrive after the activity is destroyed are dropped, because no dialog can
        // be added then.
        if (isDestroyed()) return;

        // The progress dialog is dismissed even when the screen is paused or stopped.
        if (null != checkingDialog) {
            checkingDialog.dismissAllowingStateLoss();
            checkingDialog = null;
        }

        // With an update, the store version is always passed, and the whats-new text only when it
        // is neither null nor empty; otherwise the dialog gets no "extrat_whats_new" key.
        if (hasUpdate) {
            VersionUpdateDialogFragment versionUpdateDialog = new VersionUpdateDialogFragment();
            Bundle params = new Bundle();
            params.putString("extrat_server_version", storeVersion);

            if (StringUtils.isNoneEmpty(whatsNew)) {
                params.putString("extrat_whats_new", whatsNew);
            }

            versionUpdateDialog.setArguments(params);

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(versionUpdateDialog, TAG);
            transaction.commitAllowingStateLoss();
        } else {
            // With no update, the dialog is given the local version to display.
            VersionNoUpdateDialogFragment noUpdateDialog = new VersionNoUpdateDialogFragment();
            Bundle params = new Bundle();
            params.putString("extrat_local_version", currentVersion);
            noUpdateDialog.setArguments(params);

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(noUpdateDialog, TAG);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public final void onUpdateConfirmed() {
        // The market URI opens the store listing for this package; if no app handles it, the throw
        // is caught and the tap has no effect.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Throwable throwable) {}
    }

}
