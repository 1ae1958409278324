/*
 * Stand-in for android.net.http.AndroidHttpClient (gone from the SDK since API 23): an Apache
 * HttpClient 4.5 DefaultHttpClient that sends the given user agent. getParams() and
 * execute(...) are the inherited HttpClient 4.5 ones. https goes through the platform's
 * org.apache.http.conn.ssl.SSLSocketFactory, the class of that name on the Android class path
 * (it hides HttpClient 4.5's, which the default scheme registry would need), with the platform's
 * default TLS socket factory and trust, as the device's client has.
 */
package android.net.http;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
        super();
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return new BasicClientConnectionManager(registry);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Only the user agent is set here. The platform's newInstance also sets connection and
        // socket timeouts and turns off redirect following.
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
