/*
 * An AsyncTask that fetches the public store details page for a package name in the background and
 * scans it line by line for the published version and the recent-change notes. onPreExecute and
 * onPostExecute pass progress to the listener on the UI thread. The scraped version and notes are
 * written to fields on the worker thread and read in onPostExecute. Network or protocol failures
 * leave the result false.
 */
package com.tormedor.coolphone.settings;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VersionChecker extends AsyncTask {

	private static final String TAG = VersionChecker.class.getSimpleName();

	private VersionCheckListener listener;
	private volatile String recentChanges;
	private String localVersion;
	private volatile String serverVersion;

	@Override
	protected Object doInBackground(Object[] params) {
		return checkVersion((String) params[0]);
	}

	@Override
	/**
	 * Called after each doInBackground method execution and synchronizes
	 * with the calling thread (ie UI thread) to update the UI.
	 */
	protected void onPostExecute(Object result) {
		Boolean isNewVersionAvailable = (Boolean) result;
		super.onPostExecute(isNewVersionAvailable);
		if(this.listener!= null) {
			this.listener.onResult(isNewVersionAvailable, serverVersion, localVersion, recentChanges);
		}
	}

	public VersionChecker(VersionCheckListener listener, String version) {
		this.listener = listener;
		this.localVersion = version;
	}

	@Override
	protected void onPreExecute() {
		if(this.listener != null) {
			this.listener.onPreVersionCheck();
		}
	}

	private Boolean checkVersion(String... params) {

		boolean isNewVersionAvailable = false;
		String packageName = params[0];

		// hl=en asks for the English page, and Locale.US keeps the formatting independent of the
		// device locale.
		String urlStr = String.format(Locale.US, "https://play.google.com/store/apps/details?id=%1$s&hl=en", packageName);
		HttpPost post = new HttpPost(urlStr);
		AndroidHttpClient client = AndroidHttpClient.newInstance("android");
		HttpParams httpParams = client.getParams();
		// Allows up to 5 s to connect and 10 s waiting for data.
		HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);

		BufferedReader br = null;
		try {
			HttpResponse resp = client.execute(post);
			br = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));

			String str = "";
			// The version pattern takes the digits and dots that follow the softwareVersion key
			// after any non-word characters, so "softwareVersion">1.2.3 gives 1.2.3. Each change
			// note is the text between a recent-change marker and the next closing div on the same
			// line.
			Pattern versionPattern = Pattern.compile("\"softwareVersion\"\\W*([\\d\\.]+)");
			Pattern recentChangePattern = Pattern.compile("\"recent-change\">(.*?)</div>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
			// Stays "0" when no line matches, so the comparison below gives false for a local
			// version such as "1.0".
			this.serverVersion = "0";
			boolean isChangeObtained = false;
			boolean isVersionObtained = false;

			StringBuilder changesBuilder = new StringBuilder();

			// Read the store page until both the version and the change notes are found
			while ((str = br.readLine()) != null) {

				if (str != null) {
					Matcher matcherVersion = versionPattern.matcher(str);
					if (matcherVersion.find()) {
						serverVersion = matcherVersion.group(1);
						// Reading stops on the first line that completes both finds. Version
						// matches found before that point overwrite earlier ones.
						if(isChangeObtained) {
							break;
						}
						isVersionObtained = true;
					}
					Matcher recentChangeMatcher = recentChangePattern.matcher(str);
					while (recentChangeMatcher.find()) {
						String recentChangeLine = recentChangeMatcher.group(1);
						changesBuilder.append(recentChangeLine).append("\n");
						isChangeObtained = true;
					}
					if(isVersionObtained && isChangeObtained) {
						break;
					}
				}
			}
			// Versions are compared as strings, character by character, so "1.3" against "1.2"
			// gives true.
			isNewVersionAvailable = serverVersion.compareTo(localVersion) > 0;
			if (changesBuilder.length() > 0) {
				this.recentChanges = changesBuilder.toString();
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			// Releases the client's connections.
			client.close();
		}
		return isNewVersionAvailable;
	}
}
