package ustv.newsbooks.home.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    public static void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    // The API address with the app that asks and the request's tag.
    public static String buildRequest(Context context, String url, String tag) {
        return url + "&app=" + context.getPackageName() + "&tag=" + tag;
    }
}
