/*
 * On first creation, shows a LoadingFragment and loads the whitelist on a background thread. It
 * flattens the boot and user groups into one array, with a header entry before each non-empty
 * group, and then swaps in WhiteListContentFragment carrying that data. When the content fragment
 * reports back, the result is forwarded as this screen's result and the screen finishes. On
 * recreation nothing is loaded, because the fragment manager restores the fragments.
 */
package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.bean.WhiteListUiInfo;
import com.tormedor.coolphone.fragment.FragmentResultListener;
import com.tormedor.coolphone.fragment.LoadingFragment;
import com.tormedor.coolphone.fragment.WhiteListContentFragment;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

public class WhiteListActivity extends BaseThemeActivity
        implements FragmentResultListener {
    public static void launch(Activity activity) {
        Intent launchIntent = new Intent(activity, WhiteListActivity.class);
        // The caller receives the result under request code 1.
        activity.startActivityForResult(launchIntent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first creation adds a fragment and starts the load, which avoids a second
        // stacked fragment after rotation.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoadingFragment()).commit();
            new AsyncTask<Context, Void, Message>() {
                @Override
                protected Message doInBackground(Context... params) {
                    Context context = params[0];
                    // A null context yields a null message.
                    if (context == null) return null;

                    // The Message only carries the result and status back to onPostExecute. It is
                    // never sent to a handler.
                    final Message msg = Message.obtain();
                    final int success = 1;
                    final int failed = 0;
                    final int error = -1;
                    try {
                        // Each non-empty group takes one extra slot for its header, so the array
                        // is first sized for both headers.
                        final int bootOffset = 1;
                        final int userOffset = 1;
                        final int separatorOffset = 2;

                        WhiteListInfo[][] result
                                = ServiceLocator.getWhiteListDao().loadItems(context);
                        if (null == result) {
                            // A null load marks the message failed (0), which still shows the
                            // content fragment but with null data.
                            msg.what = failed;
                        } else {
                            WhiteListInfo[] boot = result[0];
                            WhiteListInfo[] user = result[1];
                            // result[0] holds the boot group and result[1] the user group.
                            final int bootCount = boot.length;
                            final int userCount = user.length;

                            // One flat list: a header entry before each non-empty group
                            WhiteListInfo[] data
                                    = new WhiteListInfo[bootCount + userCount + separatorOffset];
                            // With 3 boot and 2 user apps: header at 0, boot at 1 to 3, user
                            // header at 4, user at 5 and 6, and currentIndex ends at 7.
                            int currentIndex = 0;
                            if (bootCount > 0) {
                                // Header ids 2 and 3 mark the boot and user headers.
                                final int separatorId = 2;
                                data[currentIndex] = new WhiteListInfo(separatorId);

                                currentIndex += bootOffset;
                                System.arraycopy(boot, 0, data, currentIndex, bootCount);
                                currentIndex += bootCount;
                            }

                            // Stays -1 when there is no user group. Otherwise it is the user
                            // header's index, 4 in the example above.
                            int userPosition = -1;
                            if (userCount > 0) {
                                userPosition = currentIndex;
                                final int userSeparatorId = 3;
                                data[currentIndex] = new WhiteListInfo(userSeparatorId);

                                currentIndex += userOffset;
                                System.arraycopy(user, 0, data, currentIndex, userCount);
                                currentIndex += userCount;
                            }

                            WhiteListInfo[] finalData;
                            // The array is trimmed when a group was empty. With 3 boot and 0 user
                            // apps, length 5 becomes 4, and with no apps at all, it becomes empty.
                            if (currentIndex < data.length) {
                                final int truncatedSize = currentIndex;
                                finalData = new WhiteListInfo[truncatedSize];
                                System.arraycopy(data, 0, finalData, 0, truncatedSize);
                            } else {
                                finalData = data;
                            }

                            msg.obj = new WhiteListUiInfo(finalData, bootCount, userCount, userPosition);
                            msg.what = success;
                        }
                    } catch (Throwable e) {
                        // Any throwable marks the message as error (-1), which onPostExecute
                        // ignores, so the loading fragment stays.
                        msg.what = error;
                    }
                    return msg;
                }

                @Override
                protected void onPostExecute(Message msg) {
                    // BaseThemeActivity's isDestroyed works below API 17 as well.
                    if (isDestroyed()) return;

                    // Only success (1) and failed (0) replace the loading fragment.
                    if (msg.what != 1 && msg.what != 0) return;

                    final WhiteListUiInfo info = (WhiteListUiInfo) msg.obj;

                    Bundle args = new Bundle();
                    args.putParcelable("extra_white_list_data", info);

                    Fragment fragment = new WhiteListContentFragment();
                    fragment.setArguments(args);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    Fragment exists
                            = fragmentManager.findFragmentById(android.R.id.content);
                    // Whatever occupies the container, normally the loading fragment, is removed
                    // so only the list remains.
                    if (null != exists) {
                        fragmentTransaction.remove(exists);
                    }

                    fragmentTransaction.add(android.R.id.content, fragment);
                    // The screen may have stopped (state saved) while the list loaded: the list is
                    // added all the same and shows when the user comes back.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }.execute(getApplicationContext());
        }
    }

    @Override
    public final void onFragmentResult(int resultCode, Bundle data) {
        // The fragment's extras are copied into the result intent. With null data, only the code
        // is returned.
        if (null != data) {
            Intent intent = new Intent();
            intent.putExtras(data);
            setResult(resultCode, intent);
        } else {
            setResult(resultCode);
        }

        // Finishing returns the result to the screen that called launch.
        finish();
    }
}
