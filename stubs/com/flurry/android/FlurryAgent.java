/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): keeps the session state
 * and the logged events in memory and writes them to the log. Nothing is sent over the network.
 * Holds only the members the app calls.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    /** One logged event: its name, parameters, start time and (for timed events) end time. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;
        public final boolean timed;
        public final long startTime;
        public long endTime;

        Event(String name, Map<String, String> params, boolean timed) {
            this.name = name;
            this.params = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
            this.timed = timed;
            this.startTime = System.currentTimeMillis();
        }
    }

    private static String apiKey;
    private static int openSessions;
    private static final List<Event> events = new ArrayList<Event>();

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String key) {
        apiKey = key;
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static synchronized void onStartSession(Context context) {
        openSessions++;
        Log.d(TAG, "session start, open sessions: " + openSessions);
    }

    /**
     * The count drops at once. The real SDK keeps a session open for its continue-session interval
     * so that a quick restart resumes it.
     */
    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
        Log.d(TAG, "session end, open sessions: " + openSessions);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        logEvent(eventId, parameters, false);
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        Event event = new Event(eventId, parameters, timed);
        events.add(event);
        Log.d(TAG, "event " + eventId + " " + event.params + (timed ? " (timed)" : ""));
    }

    /** Ends the latest still-open timed event of that name. */
    public static synchronized void endTimedEvent(String eventId) {
        for (int i = events.size() - 1; i >= 0; i--) {
            Event event = events.get(i);
            if (event.timed && event.endTime == 0 && event.name.equals(eventId)) {
                event.endTime = System.currentTimeMillis();
                Log.d(TAG, "event " + eventId + " ended after " + (event.endTime - event.startTime) + " ms");
                return;
            }
        }
    }
}
