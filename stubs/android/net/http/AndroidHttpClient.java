/*
 * Stand-in for android.net.http.AndroidHttpClient (gone from the SDK since API 23): an Apache
 * HttpClient 4.5 DefaultHttpClient that sends the given user agent. getParams() and
 * execute(...) are the inherited HttpClient 4.5 ones.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
        super();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
