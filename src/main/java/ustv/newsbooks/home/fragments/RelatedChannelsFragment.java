/*
 * Reuses the favorites list and its tap handling, but takes its rows from CHANNEL_LIST and sends
 * the argument's source number along on a tap.
 */
package ustv.newsbooks.home.fragments;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ustv.newsbooks.home.model.Channels;
import ustv.newsbooks.home.utils.ChannelListLoader;

// The saved channels of the same category as the given one.
public class RelatedChannelsFragment extends FavoritesFragment {

    @Override
    protected List<Channels> loadChannels() {
        Channels channel = getArguments().getParcelable("channel");
        List<Channels> related = new ArrayList<>();
        for (Channels c : new ChannelListLoader(getActivity()).getChannels()) {
            // With saved channels 1 News, 2 News and 3 Sports and an argument channel of 1 News,
            // only 2 passes: it has the same category and a different id.
            if (c.getCategory().equals(channel.getCategory()) && !c.getId().equals(channel.getId())) {
                related.add(c);
            }
        }
        return related;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Set before super runs, because super reuses this same intent to start the chosen
        // channel.
        getActivity().getIntent().putExtra("source_number", getArguments().getString("source_number"));
        super.onListItemClick(l, v, position, id);
    }
}
