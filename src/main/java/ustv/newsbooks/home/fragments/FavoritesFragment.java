/*
 * Lists the channels saved under FAVORITES_LIST by name. On a tap it restarts the hosting activity
 * with that channel, and subclasses change which channels appear by overriding loadChannels.
 */
package ustv.newsbooks.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ustv.newsbooks.home.model.Channels;
import ustv.newsbooks.home.utils.ChannelListLoader;

public class FavoritesFragment extends ListFragment {

    protected List<Channels> channels = new ArrayList<>();

    /**
     * Overridable source of the rows; the loader returns an empty list when nothing is saved, so
     * the list then shows no rows.
     */
    protected List<Channels> loadChannels() {
        return new ChannelListLoader(getActivity(), "FAVORITES_LIST").getChannels();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Names are built in the same order as channels, so a tapped row's position indexes
        // channels directly.
        channels = loadChannels();
        List<String> names = new ArrayList<>();
        for (Channels channel : channels) {
            names.add(channel.getName());
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    // Opens the player on the chosen channel, as the player's next and previous buttons do.
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Reuses the activity's own intent, so its other extras, such as source_number, go along
        // and only channel is replaced.
        Intent intent = getActivity().getIntent().putExtra("channel", channels.get(position));
        getActivity().finish();
        startActivity(intent);
    }
}
