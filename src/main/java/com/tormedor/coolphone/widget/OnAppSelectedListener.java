package com.tormedor.coolphone.widget;

public interface OnAppSelectedListener {
    /**
     * RecommendAppAdapter passes the chosen entry's iconUrl field here.
     */
    void onAppSelected(String pkg);
}
