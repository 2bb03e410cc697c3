/*
 * Runs form POST requests off the main thread and hands the outcome back on it. getInstance lazily
 * creates one shared manager. Each sendRequest starts its own thread, encodes params as a form
 * body and posts the result to a main-looper handler. There the callback gets true with the parsed
 * JSON, or false or null with no JSON.
 */
package ustv.newsbooks.home.utils.webservice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

public class NetworkManager {

    private static NetworkManager instance;
    /**
     * Bound to the main looper, so callbacks can touch views whichever thread finished the
     * request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    // POSTs the params as a form to url + query on a background thread; answers on the main thread.
    public void sendRequest(final String query, final String url, final Map<String, String> params,
                            final ResponseCallback<JSONObject> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An IOException anywhere ends as null, and a status other than 200 gives false
                // with no body. For example, a 404 yields (false, null), an unreachable host
                // (null, null), and a 200 whose body isn't JSON (false, null).
                Boolean isSuccessful = null;
                JSONObject response = null;
                try {
                    Uri.Builder form = new Uri.Builder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        form.appendQueryParameter(param.getKey(), param.getValue());
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.build().getEncodedQuery().getBytes("UTF-8"));
                    out.close();
                    isSuccessful = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    if (isSuccessful) {
                        // The \A delimiter makes next() return the whole body as one token.
                        response = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    }
                } catch (IOException e) {
                    isSuccessful = null;
                } catch (JSONException e) {
                    isSuccessful = false;
                }
                // Copied to finals because the posted Runnable can capture only effectively final
                // locals.
                final Boolean result = isSuccessful;
                final JSONObject json = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result, json);
                    }
                });
            }
        }).start();
    }
}
