/*
 * Drives the about screen from the settings screen and checks its version text, site link and
 * share menu. It then runs the version check three times against a local HTTPS server that serves
 * a store page. A newer version on the page must give the update dialog, and the same version must
 * give the no-update dialog. An unreachable server must also give the no-update dialog.
 * dialogAfterCheck taps the check button and follows the fragment under TAG from the detecting
 * dialog to the result. The last step stops the activity while a check runs and expects the
 * detecting dialog to be removed anyway.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.fragment.VersionDetectingDialogFragment;
import com.tormedor.coolphone.fragment.VersionNoUpdateDialogFragment;
import com.tormedor.coolphone.fragment.VersionUpdateDialogFragment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Job 31 (about screen) and job 45 (the version check). The store page is served over HTTPS on
 * 127.0.0.1:443 (the test hosts file maps play.google.com there) with the test certificate in
 * play-test.p12, which the platform's default TLS socket factory trusts for the test.
 */
@RunWith(AppTestRunner.class)
public class AboutUpdateCheckTest {
    /**
     * All of the about screen's dialogs use this tag, so one lookup finds whichever of detecting,
     * update or no-update is showing.
     */
    private static final String TAG = "AboutActivity";

    @Before
    public void setUp() {
        // frames wait for the test's clock, so the detecting dialog's spinner cannot keep an idle going
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Returns the dialog that replaces the detecting one after a tap on the check button. It fails
     * if the detecting dialog was not first or is still added.
     */
    private static Fragment dialogAfterCheck(AboutActivity about) throws InterruptedException {
        about.findViewById(R.id.setting_item_update_btn).performClick();
        // the detecting dialog is added now, before the result can reach the main looper
        about.getFragmentManager().executePendingTransactions();
        // Records every distinct fragment seen under TAG, starting with the one present right
        // after the tap, so the order can be checked afterwards.
        List<Fragment> dialogs = new ArrayList<>();
        dialogs.add(about.getFragmentManager().findFragmentByTag(TAG));
        try {
            waitFor(() -> {
                Fragment f = about.getFragmentManager().findFragmentByTag(TAG);
                if (f != null && !dialogs.contains(f)) dialogs.add(f);
                // Done as soon as the fragment under TAG is anything other than the detecting
                // dialog, including null.
                return !(f instanceof VersionDetectingDialogFragment);
            });
        } catch (AssertionError e) {
            // On timeout, prints what was logged under CrashReporter so a failure inside the check
            // shows its stack trace, then rethrows.
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("CrashReporter")) {
                item.throwable.printStackTrace(System.out);
            }
            throw e;
        }
        // the detecting dialog came first and is gone
        assertTrue(dialogs.get(0) instanceof VersionDetectingDialogFragment);
        assertFalse(dialogs.get(0).isAdded());
        return about.getFragmentManager().findFragmentByTag(TAG);
    }

    @Test
    public void aboutScreenAndUpdateCheck() throws Exception {
        SettingActivity settings = SettingsScreenTest.openSettings().get();
        Intent open = SettingsScreenTest.clickAndGetStarted(settings, R.id.setting_about);
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, open).setup();
        AboutActivity about = controller.get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.current_version)).getText().toString());
        Intent link = SettingsScreenTest.clickAndGetStarted(about, R.id.about_url);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://" + about.getString(R.string.about_app_url), link.getDataString());
        // The click must be handled; the activity it starts carries the share intent.
        assertTrue(shadowOf(about).clickMenuItem(8193));
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser intent does.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.setting_share_content), share.getStringExtra(Intent.EXTRA_TEXT));

        String store = Paths.get(getClass().getResource("/play-test.p12").toURI()).toString();
        char[] password = "changeit".toCharArray();
        // One PKCS12 store supplies both the server's key and the trust manager, so the client
        // side accepts the certificate the server presents.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // A one-element array lets the handler lambda read whichever page the test sets before
        // each check.
        String[] page = new String[1];
        List<String> requests = new ArrayList<>();
        // A backlog of 0 leaves the queue length to the system default; binding port 443 must
        // succeed for the test to run.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/store/apps/details", exchange -> {
            // Records the method and query of each request; the count is checked again after the
            // offline run.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery());
            byte[] body = page[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SSLSocketFactory platformDefault = HttpsURLConnection.getDefaultSSLSocketFactory();
        // HttpsURLConnection uses this default for new connections, so the app's check speaks TLS
        // with the test context. The finally block puts the platform's factory back.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            // a newer version on the store page: the update dialog with the change notes; OK opens the market
            page[0] = "<html><body>\n<div class=\"recent-change\">Cools faster</div>\n"
                    + "<div itemprop=\"softwareVersion\"> 1.1  </div>\n</body></html>\n";
            Fragment update = dialogAfterCheck(about);
            // The check posts the package id and the language as the query.
            assertEquals("POST id=com.tormedor.coolphone&hl=en", requests.get(0));
            assertTrue(update instanceof VersionUpdateDialogFragment);
            assertEquals("1.1", update.getArguments().getString("extrat_server_version"));
            // Whitespace around the version is trimmed, and each change note ends with a newline.
            assertEquals("Cools faster\n", update.getArguments().getString("extrat_whats_new"));
            update.getView().findViewById(R.id.update_ok_btn).performClick();
            assertEquals("market://details?id=com.tormedor.coolphone",
                    shadowOf(about).getNextStartedActivity().getDataString());

            // the same version: no update
            page[0] = "<div itemprop=\"softwareVersion\">1.0</div>\n";
            Fragment same = dialogAfterCheck(about);
            assertTrue(same instanceof VersionNoUpdateDialogFragment);
            assertEquals("1.0", same.getArguments().getString("extrat_local_version"));
        } finally {
            // Stops at once, so later checks find no server.
            server.stop(0);
            HttpsURLConnection.setDefaultSSLSocketFactory(platformDefault);
        }
        // no server: no update
        Fragment offline = dialogAfterCheck(about);
        assertTrue(offline instanceof VersionNoUpdateDialogFragment);
        // The count is still two: the offline check reached no server, so its no-update result
        // comes from the failed request.
        assertEquals(2, requests.size());

        // the result comes while the user is in another app: the detecting dialog goes all the same
        about.findViewById(R.id.setting_item_update_btn).performClick();
        about.getFragmentManager().executePendingTransactions();
        Fragment detecting = about.getFragmentManager().findFragmentByTag(TAG);
        assertTrue(detecting instanceof VersionDetectingDialogFragment);
        // Pauses and stops before the result arrives; the detecting dialog must still be removed
        // once the check finishes.
        controller.pause().stop();
        waitFor(() -> about.getFragmentManager().findFragmentByTag(TAG) != detecting);
        assertFalse(detecting.isAdded());
    }
}
