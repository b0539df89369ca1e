/*
 * Builds a notification payload from a Firebase RemoteMessage and carries it between Android
 * components as a Parcelable. The RemoteMessage constructor reads six strings from the message's
 * data map by the key constants and takes the time from the sent time. The Parcel constructor and
 * writeToParcel must use the same field order (six strings, then the long time) or values land in
 * the wrong fields.
 */
package rs.fensano.devridaimfree.model.fcm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

public class Data implements Parcelable {

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String SUBTEXT = "subtext";
    public static final String IMAGE_URL = "imageUrl";
    public static final String LANGUAGE = "lan";
    public static final String ACTION = "action";
    public static final String REMOTE_MESSAGE = "remoteMessage";

    /**
     * A value the action field can be compared with.
     */
    public static final String ACTION_NOTIFICATION = "notification";

    private long time;
    private String title, content, subtext;
    private String imageUrl;
    private String language;
    private String action;

    public Data(RemoteMessage remoteMessage) {

        Map<String, String> message = remoteMessage.getData();
        time = remoteMessage.getSentTime();
        // Map.get returns null for an absent key, so any of these strings may be null.
        title = message.get(TITLE);
        content = message.get(CONTENT);
        subtext = message.get(SUBTEXT);
        imageUrl = message.get(IMAGE_URL);
        language = message.get(LANGUAGE);
        action = message.get(ACTION);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected Data(Parcel in) {
        title = in.readString();
        content = in.readString();
        subtext = in.readString();
        imageUrl = in.readString();
        language = in.readString();
        action = in.readString();
        time = in.readLong();
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getSubtext() {
        return subtext;
    }

    /**
     * Returns a new Date on each call, built from the stored epoch milliseconds.
     */
    public Date getTime() {
        return new Date(time);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Parcelable requires this static CREATOR so that Android can rebuild instances from a Parcel.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(subtext);
        parcel.writeString(imageUrl);
        parcel.writeString(language);
        parcel.writeString(action);
        parcel.writeLong(time);
    }
}
