/*
 * A channel record passed between screens as a Parcelable and saved as JSON through Gson. The
 * constructor fills ten fields. rtmpStream2, rtmpStream3 and linkToPlay are set through setters,
 * or directly when a parcel is read back, and every field makes the round trip in a fixed order.
 */
package ustv.newsbooks.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Channels implements Parcelable {

    /**
     * Gson stores these fields by name, so renaming one changes the JSON keys, and lists saved
     * earlier no longer fill it.
     */
    private String id, name, img, httpStream, httpStream2, httpStream3, rtmpStream, catId, category, country;
    private String rtmpStream2, rtmpStream3, linkToPlay;

    public Channels(String id, String name, String img, String httpStream, String httpStream2, String httpStream3,
                    String rtmpStream, String catId, String category, String country) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.httpStream = httpStream;
        this.httpStream2 = httpStream2;
        this.httpStream3 = httpStream3;
        this.rtmpStream = rtmpStream;
        this.catId = catId;
        this.category = category;
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getHttpStream() {
        return httpStream;
    }

    public String getHttpStream2() {
        return httpStream2;
    }

    public String getHttpStream3() {
        return httpStream3;
    }

    public String getRtmpStream() {
        return rtmpStream;
    }

    public String getRtmpStream2() {
        return rtmpStream2;
    }

    public void setRtmpStream2(String rtmpStream2) {
        this.rtmpStream2 = rtmpStream2;
    }

    public String getRtmpStream3() {
        return rtmpStream3;
    }

    public void setRtmpStream3(String rtmpStream3) {
        this.rtmpStream3 = rtmpStream3;
    }

    public void setLinkToPlay(String linkToPlay) {
        this.linkToPlay = linkToPlay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All thirteen fields go out as one string array. createFromParcel reads each value back
        // by its position here, so the two lists must change together.
        dest.writeStringArray(new String[]{id, name, img, httpStream, httpStream2, httpStream3, rtmpStream, catId, category, country,
                rtmpStream2, rtmpStream3, linkToPlay});
    }

    public static final Creator<Channels> CREATOR = new Creator<Channels>() {
        @Override
        public Channels createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            // Indices 0 to 9 follow the constructor's parameter order; indices 10 to 12 cover the
            // fields it doesn't take.
            Channels channel = new Channels(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9]);
            channel.rtmpStream2 = s[10];
            channel.rtmpStream3 = s[11];
            channel.linkToPlay = s[12];
            return channel;
        }

        @Override
        public Channels[] newArray(int size) {
            return new Channels[size];
        }
    };
}
