/* Stand-in for Casty's media data and its Builder. */
package pl.droidsonroids.casty;

public class MediaData {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int MEDIA_TYPE_TV_SHOW = 2;

    public String url, contentType, title, imageUrl;
    public int mediaType, streamType;

    public static class Builder {
        private final MediaData media = new MediaData();

        public Builder(String url) {
            media.url = url;
        }

        public Builder setStreamType(int streamType) {
            media.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            media.contentType = contentType;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            media.mediaType = mediaType;
            return this;
        }

        public Builder setTitle(String title) {
            media.title = title;
            return this;
        }

        /**
         * Keeps only the last URL given, whereas Casty's builder adds the URL from each call to a
         * list.
         */
        public Builder addPhotoUrl(String imageUrl) {
            media.imageUrl = imageUrl;
            return this;
        }

        public MediaData build() {
            return media;
        }
    }
}
