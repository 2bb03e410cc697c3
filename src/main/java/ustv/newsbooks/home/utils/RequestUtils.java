package ustv.newsbooks.home.utils;

import android.net.Uri;

public class RequestUtils {

    // The query part that carries the app's request token.
    public static String buildUrl(String token) {
        return "&token=" + Uri.encode(token);
    }
}
