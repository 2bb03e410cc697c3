/* Stand-in for the cast helper's media data and its builder a_2 (obfuscated names as the app calls them). */
package pl.droidsonroids.casty;

public class e_2 {
    public String url, contentType, title, imageUrl;
    public int mediaType, streamType;

    public static class a_2 {
        private final e_2 media = new e_2();

        public a_2(String url) {
            media.url = url;
        }

        public a_2 a(int mediaType) {
            media.mediaType = mediaType;
            return this;
        }

        public a_2 a(String contentType) {
            media.contentType = contentType;
            return this;
        }

        public a_2 b(int streamType) {
            media.streamType = streamType;
            return this;
        }

        public a_2 b(String title) {
            media.title = title;
            return this;
        }

        public a_2 c(String imageUrl) {
            media.imageUrl = imageUrl;
            return this;
        }

        public e_2 a() {
            return media;
        }
    }
}
