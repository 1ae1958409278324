/*
 * Opens the result screen with a count of closed apps and checks its tip line and its recommended
 * apps, read through reflection on the adapter. The first test serves the feed from a local HTTP
 * server, so one feed app is placed ahead of the two fixed apps and its download button opens the
 * feed's URL. The second test runs with no server, so only the fixed apps appear; it opens the
 * screen three times and expects the share dialog only on the third.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.RunningAppsShadow;
import com.tormedor.coolphone.bean.RecommendAppInfo;
import com.tormedor.coolphone.common.ImageLoader;
import com.tormedor.coolphone.fragment.CompleteShareDialogFragment;
import com.tormedor.coolphone.service.SettingObserverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 18 and 46: the result screen, its recommended apps and the feed at the code's URL. */
@RunWith(AppTestRunner.class)
public class ResultScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ExecuteActivity open(int count) {
        // apps_count is the number the tip reports; setup() runs the whole create-to-resume cycle.
        Intent intent = new Intent(app, ExecuteActivity.class).putExtra("apps_count", count);
        return Robolectric.buildActivity(ExecuteActivity.class, intent).setup().get();
    }

    private static List<RecommendAppInfo> apps(ExecuteActivity activity) {
        // Reads the adapter's private items list, so renaming that field breaks these tests.
        return ReflectionHelpers.getField(activity.recommendAdapter, "items");
    }

    @Test
    public void feedAppsJoinTheFixedOnesAndDownloadOpensTheirUrl() throws Exception {
        RunningAppsShadow.run();
        // www.appvendor.example is 127.0.0.1 here (src/test/resources/hosts); the URL has no port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("[{\"pre_image_url\":\"http://www.appvendor.example/pre.png\",\"download_url\":"
                    + "\"http://www.appvendor.example/get\",\"name\":\"Feed App\",\"desc\":\"From the feed\","
                    + "\"icon_url\":\"http://www.appvendor.example/icon.png\"}]").getBytes(StandardCharsets.UTF_8);
            // Only the feed path gets a body; any other path, the image URLs in the body among
            // them, gets 404 with length -1, which sends no body.
            boolean feed = "/api/all".equals(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(feed ? 200 : 404, feed ? body.length : -1);
            // Closing the body stream ends the exchange, and it is closed for the 404 answer too.
            try (OutputStream out = exchange.getResponseBody()) {
                if (feed) {
                    out.write(body);
                }
            }
        });
        server.start();
        try {
            // Created inside the try so the server is stopped even if creating the service or the
            // screen fails.
            Robolectric.buildService(SettingObserverService.class).create();
            final ExecuteActivity activity = open(5);
            assertEquals("5 apps closed. Your phone is cooling down.", activity.mTip.getText().toString());
            // The feed app comes first, then the two fixed ones, three in all.
            waitFor(() -> apps(activity).size() == 3);
            assertEquals("Feed App", apps(activity).get(0).name);
            assertEquals("From the feed", apps(activity).get(0).description);
            assertEquals("CoolMe", apps(activity).get(1).name);
            assertEquals("Duorey", apps(activity).get(2).name);

            // The RecyclerView binds its rows later, so the first holder is awaited before its
            // button is tapped.
            waitFor(() -> activity.mRecommendAppsView.findViewHolderForAdapterPosition(0) != null);
            activity.mRecommendAppsView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download).performClick();
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://www.appvendor.example/get", view.getDataString());
        } finally {
            // stop(0) frees the port at once, so a later test can bind it again.
            server.stop(0);
        }
    }

    @Test
    public void withNoServerTheFixedAppsStayAndEveryThirdResultOffersSharing() {
        RunningAppsShadow.run();
        final AtomicInteger finished = new AtomicInteger();
        // Counts finished image requests; with no server each opening ends with exactly one, and
        // the counter is reset to zero after each loop.
        ImageLoader.getInstance().requestQueue.addRequestFinishedListener(request -> finished.incrementAndGet());
        for (int time = 1; time <= 3; time++) {
            ExecuteActivity activity = open(0);
            waitFor(() -> finished.get() == 1);
            finished.set(0);
            assertEquals(2, apps(activity).size());
            assertEquals("CoolMe", apps(activity).get(0).name);
            // 1.1 seconds of looper time lets a delayed share dialog appear if it is due; the
            // count of results carries over between openings, so only the third shows it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            boolean shown = activity.getFragmentManager().getFragments().stream()
                    .anyMatch(fragment -> fragment instanceof CompleteShareDialogFragment);
            assertEquals(time == 3, shown);
        }
    }
}
