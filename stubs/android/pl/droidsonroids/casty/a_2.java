/* Stand-in for the cast helper (obfuscated names as the app calls them) and one pretend cast device:
   a(Menu) adds a cast item whose first choice connects the device and second disconnects it, telling
   the b_2 listener; the player a() returns keeps the media it was last given as what the device plays. */
package pl.droidsonroids.casty;

import android.app.Activity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

public class a_2 {
    private final c_2 player = new c_2();
    private b_2 listener;
    private boolean connected;

    public interface b_2 {
        void a();

        void b();
    }

    public static class c_2 {
        public e_2 media;

        public void a(e_2 media) {
            this.media = media;
            Log.i("Cast", "device plays " + media.url + " \"" + media.title + "\" " + media.imageUrl);
        }
    }

    public static a_2 a(Activity activity) {
        return new a_2();
    }

    public a_2 b() {
        return this;
    }

    public c_2 a() {
        return player;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(Menu menu) {
        menu.add("Cast").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                connected = !connected;
                if (connected) {
                    listener.a();
                } else {
                    listener.b();
                }
                return true;
            }
        });
    }
}
