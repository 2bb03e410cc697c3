/* Stand-in for the Casty cast helper and one pretend cast device: addMediaRouteMenuItem adds a cast item whose
   first choice connects the device and second disconnects it, telling the OnConnectChangeListener; the
   CastyPlayer that getPlayer() returns keeps the media it was last given as what the device plays. */
package pl.droidsonroids.casty;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public class Casty {
    private final CastyPlayer player = new CastyPlayer();
    private OnConnectChangeListener listener;
    private boolean connected;

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }

    public static Casty create(Activity activity) {
        return new Casty();
    }

    public Casty withMiniController() {
        return this;
    }

    public CastyPlayer getPlayer() {
        return player;
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        this.listener = listener;
    }

    public void addMediaRouteMenuItem(Menu menu) {
        menu.add("Cast").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                connected = !connected;
                if (connected) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected();
                }
                return true;
            }
        });
    }
}
