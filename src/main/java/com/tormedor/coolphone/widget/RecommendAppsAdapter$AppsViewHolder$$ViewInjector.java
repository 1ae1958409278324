/*
 * Fills the five view fields of an AppsViewHolder by looking up each id in the source: the icon
 * and preview image views, the name and description text, and the download button. The required
 * lookup fails when any of these ids is missing. reset sets every field back to null so the holder
 * no longer refers to the views.
 */
package com.tormedor.coolphone.widget;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class RecommendAppsAdapter$AppsViewHolder$$ViewInjector implements ButterKnife.Injector<RecommendAppsAdapter.AppsViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, RecommendAppsAdapter.AppsViewHolder target, Object source) {
        target.mIcon = finder.castView(finder.findRequiredView(source, R.id.app_icon, "field 'mIcon'"), R.id.app_icon, "field 'mIcon'");
        target.mAppName = finder.castView(finder.findRequiredView(source, R.id.app_name, "field 'mAppName'"), R.id.app_name, "field 'mAppName'");
        target.mDesc = finder.castView(finder.findRequiredView(source, R.id.app_desc, "field 'mDesc'"), R.id.app_desc, "field 'mDesc'");
        target.mPreImageView = finder.castView(finder.findRequiredView(source, R.id.pre_image, "field 'mPreImageView'"), R.id.pre_image, "field 'mPreImageView'");
        target.mDownload = finder.castView(finder.findRequiredView(source, R.id.download, "field 'mDownload'"), R.id.download, "field 'mDownload'");
    }

    @Override public void reset(RecommendAppsAdapter.AppsViewHolder target) {
        target.mIcon = null;
        target.mAppName = null;
        target.mDesc = null;
        target.mPreImageView = null;
        target.mDownload = null;
    }
}
