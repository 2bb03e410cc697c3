/*
 * Gson wraps the list in one object, so in the stored JSON it sits under the key channels.
 */
package ustv.newsbooks.home.model;

import java.util.List;

public class RecentlyWatchedList {

    private List<Channels> channels;

    public List<Channels> getChannels() {
        return channels;
    }

    public void setChannels(List<Channels> channels) {
        this.channels = channels;
    }
}
