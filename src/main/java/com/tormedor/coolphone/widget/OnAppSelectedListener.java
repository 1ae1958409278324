package com.tormedor.coolphone.widget;

public interface OnAppSelectedListener {
    /**
     * RecommendAppAdapter passes the chosen entry's packageName field here.
     */
    void onAppSelected(String pkg);
}
