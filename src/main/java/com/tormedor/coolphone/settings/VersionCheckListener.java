package com.tormedor.coolphone.settings;

/**
 * With VersionChecker, onStart runs on the UI thread before the check and onResult after it.
 */
public interface VersionCheckListener {

	void onStart();

	void onResult(boolean isNewVersionAvailable, String serverVersion, String localVersion, String recentChanges);
}
