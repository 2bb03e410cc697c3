/* Stand-in for Casty's player on the pretend cast device: keeps the media it was last given. */
package pl.droidsonroids.casty;

import android.util.Log;

public class CastyPlayer {
    public MediaData media;

    public void loadMediaAndPlay(MediaData media) {
        this.media = media;
        Log.i("Cast", "device plays " + media.url + " \"" + media.title + "\" " + media.imageUrl);
    }
}
