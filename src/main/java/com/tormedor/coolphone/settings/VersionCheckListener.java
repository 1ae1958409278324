package com.tormedor.coolphone.settings;

/**
 * With VersionChecker, onPreVersionCheck runs on the UI thread before the check and onResult
 * after it.
 */
public interface VersionCheckListener {

	void onPreVersionCheck();

	void onResult(boolean isNewVersionAvailable, String serverVersion, String localVersion, String recentChanges);
}
