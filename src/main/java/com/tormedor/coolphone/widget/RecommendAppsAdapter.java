/*
 * Shows recommended apps as rows with an icon, name, description, preview image and download
 * button, stored in the item list of ItemListAdapter. When binding, the remote flag decides
 * whether both images come from the image loader or from packaged mipmap resources. A tap on the
 * download button starts a view intent from the application context, then logs a timed analytics
 * event named with the app's name.
 */
package com.tormedor.coolphone.widget;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.RecommendAppInfo;
import com.tormedor.coolphone.common.ImageLoader;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows of RecommendAppInfo. Each row's download button opens the link in downloadUrl.
 */
public final class RecommendAppsAdapter extends ItemListAdapter {

    /**
     * Inserts at index 0, shifting every existing item down by one. No change notification is sent
     * here, so the RecyclerView learns of the insert only when the caller notifies it.
     */
    public final void prependApp(RecommendAppInfo appInfo) {
        items.add(0, appInfo);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_recommend_apps, parent, false);
        return new AppsViewHolder(this, view);
    }

    static class AppsViewHolder extends ItemViewHolder implements View.OnClickListener {
        final RecommendAppsAdapter adapter;
        @InjectView(R.id.app_icon)
        AsyncIconImageView mIcon;
        @InjectView(R.id.app_name)
        TextView mAppName;
        @InjectView(R.id.app_desc)
        TextView mDesc;
        @InjectView(R.id.pre_image)
        AsyncIconImageView mPreImageView;
        @InjectView(R.id.download)
        Button mDownload;

        public AppsViewHolder(RecommendAppsAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            // Fills the @InjectView fields, which bind relies on being non-null.
            ButterKnife.inject(this, view);
        }

        @Override
        public final void bind(int position, Object item) {
            super.bind(position, item);
            RecommendAppInfo info = (RecommendAppInfo) item;
            mAppName.setText(info.name);
            mDesc.setText(info.description);
            // remote picks the image source. When true, iconName and previewImage go to the image
            // loader. Otherwise they are looked up as mipmap resource names in this package.
            if (info.remote) {
                ImageLoader.getInstance().display(info.iconName, mIcon);
                ImageLoader.getInstance().display(info.previewImage, mPreImageView);
            } else {
                // getIdentifier returns 0 when no mipmap of that name exists in the package.
                mIcon.setImageResource(getResourceId(info.iconName, "mipmap"));
                mPreImageView.setImageResource(getResourceId(info.previewImage, "mipmap"));
            }

            // Set on every bind, but the listener is always this holder, so rebinding changes
            // nothing. onClick reads the item current at click time.
            mDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(((RecommendAppInfo) item).downloadUrl));
            try {
                // The start happens from the application context rather than an activity, which
                // Android allows only with FLAG_ACTIVITY_NEW_TASK.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CypApplication.getInstance().startActivity(it);
                // Reached only after startActivity returns normally; the final true marks the
                // Flurry event as timed.
                Map<String, String> params = new HashMap<>(1);
                params.put("RecommendCount", ((RecommendAppInfo) item).name);
                FlurryAgent.logEvent("CleanOpenRecommend", params, true);
            } catch (Throwable t) {
                // failures to open the link or log the event are ignored
            }
        }

        /**
         * Resolves a resource name and type to its id in this app's package, or 0 if none exists.
         */
        private static int getResourceId(String name, String type) {
            String pkgName = CypApplication.getInstance().getPackageName();
            return CypApplication.getInstance().getResources().getIdentifier(name, type, pkgName);
        }
    }
}
