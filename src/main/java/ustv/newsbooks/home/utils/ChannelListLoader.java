/*
 * Reads a channel array saved as JSON in the "mypref" preferences once, at construction. The key
 * is CHANNEL_LIST unless another is given.
 */
package ustv.newsbooks.home.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ustv.newsbooks.home.model.Channels;

public class ChannelListLoader {

    private final List<Channels> channels;

    public ChannelListLoader(Context context) {
        this(context, "CHANNEL_LIST");
    }

    // The channels saved under the key, such as FAVORITES_LIST.
    public ChannelListLoader(Context context, String key) {
        Channels[] saved = PreferenceStore.getInstance(context, "mypref", Context.MODE_PRIVATE).getObject(key, Channels[].class);
        // A missing key gives an empty, growable list. A saved array comes back as a fixed-size
        // list backed by that array, so callers can't add or remove entries.
        channels = saved == null ? new ArrayList<Channels>() : Arrays.asList(saved);
    }

    public List<Channels> getChannels() {
        return channels;
    }
}
