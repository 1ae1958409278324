/*
 * Switches to a chosen mode on a background thread while a progress dialog shows, then closes the
 * dialog and toasts the mode's localized name. onPreExecute builds the dialog on the main thread.
 * doInBackground applies the mode through the mode store and then logs an analytics event.
 * onPostExecute hands off to showResult. The context must be able to host a dialog, such as an
 * activity.
 */
package com.tormedor.coolphone.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步切换模式任务
 */
public class SwitchModeTask extends AsyncTask {

    private final Context context;

    private final ModeEntity mode;

    /**
     * Created in onPreExecute and read afterwards only in showResult.
     */
    private ProgressDialog progressDialog;

    public SwitchModeTask(Context context, ModeEntity mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        //Dialog提示等待切换模式
        progressDialog = new ProgressDialog(context);
        String msg = context.getResources().getString(R.string.switch_mode_task_loading_message);
        progressDialog.setMessage(msg);
        // Outside touches don't close it, but back still can, since setCancelable is not called.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {

        //切换到所选模式
        ServiceLocator.getModeStore(context).setMode(mode, 4096);

        Map<String,String> customEventMap = new HashMap<>();
        //Flurry自定义统计项
        String modeName = mode.name;
        // The analytics event is built only after setMode returns, with ModeParams holding
        // mode.toString().
        customEventMap.put("ModeName", modeName);
        String modeContent = mode.toString();
        customEventMap.put("ModeParams", modeContent);
        //发送自定义统计事件到Flurry
        FlurryAgent.logEvent("Switch Mode", customEventMap);
        return null;
    }

    @Override
    public void onPostExecute(Object result){
        // The null result cast to Void always succeeds.
        showResult((Void)result);
    }

    /**
     * 模式切换结束，关闭Dialog并提示
     */
    public void showResult(Void result) {
        String text = "";

        // Errors from dismiss are swallowed so the toast still shows, for example when the hosting
        // window is already gone.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignore) {}

        //吐司提示模式切换成功
        text = context.getResources().getString(R.string.switch_mode_task_toast_message,
                mode.getLocalizedNameAndDesc(context)[0]);
        // The message was formatted with element 0 of getLocalizedNameAndDesc as the mode name.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
