/*
 * Fan-cam media model that adds four image paths of different sizes and an action list to the
 * generated fields. It has Parcel support and a getter that picks one usable path by priority.
 * Separately, static helpers keep a sticker list as JSON text under one key in a private
 * SharedPreferences file. setStickers writes that text, getStickers parses it with Gson into SFArt
 * objects, and clearStickers removes it. The three share only the store name and key.
 */
package com.jalmevia.master.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmevia.master.models.generated.SFFanCamGSON;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;
import org.json.JSONArray;

public class SFFanCam extends SFFanCamGSON implements Parcelable {

    private String mediaFullImagePath;
    private String mediaPreferImagePath;
    private String mediaMediumImagePath;
    private String mediaSmallImagePath;
    /**
     * Null until set; the Parcel constructor always replaces it with a new list, empty when null
     * was written.
     */
    private List<SFAction> actions = null;

    public String getMediaFullImagePath() {
        return mediaFullImagePath;
    }

    public void setMediaFullImagePath(String mediaFullImagePath) {
        this.mediaFullImagePath = mediaFullImagePath;
    }

    public String getMediaPreferImagePath() {
        return mediaPreferImagePath;
    }

    public void setMediaPreferImagePath(String mediaPreferImagePath) {
        this.mediaPreferImagePath = mediaPreferImagePath;
    }

    public String getMediaMediumImagePath() {
        return mediaMediumImagePath;
    }

    public void setMediaMediumImagePath(String mediaMediumImagePath) {
        this.mediaMediumImagePath = mediaMediumImagePath;
    }

    public String getMediaSmallImagePath() {
        return mediaSmallImagePath;
    }

    public void setMediaSmallImagePath(String mediaSmallImagePath) {
        this.mediaSmallImagePath = mediaSmallImagePath;
    }

    public List<SFAction> getActions() {
        return actions;
    }

    public void setActions(List<SFAction> actions) {
        this.actions = actions;
    }

    public SFFanCam() {
        super();
    }

    /**
     * Calls the no-argument superclass constructor implicitly, so the generated fields keep their
     * defaults.
     */
    public SFFanCam(String mediaFullImagePath, String mediaPreferImagePath, String mediaMediumImagePath,
                    String mediaSmallImagePath, List<SFAction> actions) {
        this.mediaFullImagePath = mediaFullImagePath;
        this.mediaPreferImagePath = mediaPreferImagePath;
        this.mediaMediumImagePath = mediaMediumImagePath;
        this.mediaSmallImagePath = mediaSmallImagePath;
        this.actions = actions;
    }

    protected SFFanCam(Parcel in) {
        super(in);
        // The four paths are read in the same order writeToParcel writes them: full, preferred,
        // medium, small, then actions. Reordering either side shifts every later value.
        this.mediaFullImagePath = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaPreferImagePath = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaMediumImagePath = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaSmallImagePath = ((String) in.readValue((String.class.getClassLoader())));
        this.actions = new ArrayList<>();
        in.readList(this.actions, SFAction.class.getClassLoader());
    }

    public static final Parcelable.Creator<SFFanCam> CREATOR = new Parcelable.Creator<SFFanCam>() {
        @Override
        public SFFanCam createFromParcel(Parcel in) {
            return new SFFanCam(in);
        }

        @Override
        public SFFanCam[] newArray(int size) {
            return new SFFanCam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Appends the full and preferred paths and the actions after the superclass text.
        return new StrBuilder()
                .append(super.toString())
                .append("mediaFullImagePath", mediaFullImagePath)
                .append("mediaPreferImagePath", mediaPreferImagePath)
                .append("actions", actions)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(mediaFullImagePath);
        dest.writeValue(mediaPreferImagePath);
        dest.writeValue(mediaMediumImagePath);
        dest.writeValue(mediaSmallImagePath);
        dest.writeList(actions);
    }

    /**
     * Returns the first non-null, non-empty path in the order preferred, small, medium, full.
     * Small is tried before medium. For example, preferred "" and small null with medium "m.jpg"
     * gives "m.jpg". When all four are empty or null the result is "".
     */
    public String getMediaPath() {
        String mediaPath = "";
        if (getMediaPreferImagePath() != null && getMediaPreferImagePath().length() > 0) {
            mediaPath = getMediaPreferImagePath();
        } else if (getMediaSmallImagePath() != null && getMediaSmallImagePath().length() > 0) {
            mediaPath = getMediaSmallImagePath();
        } else if (getMediaMediumImagePath() != null && getMediaMediumImagePath().length() > 0) {
            mediaPath = getMediaMediumImagePath();
        } else if (getMediaFullImagePath() != null && getMediaFullImagePath().length() > 0) {
            mediaPath = getMediaFullImagePath();
        }
        return mediaPath;
    }

    // Stickers stored into SharedPreferences
    private static final String KEY_FANCAM_STORE_NAME = "com.jalmevia.master.fancam.";
    /**
     * Key of the sticker JSON string within the preference file named by KEY_FANCAM_STORE_NAME,
     * opened in private mode.
     */
    public static final String KEY_STICKERS_KEY = "KEY_STICKERS_KEY";

    /**
     * userStickers must be non-null, since its JSON text is stored as-is. Each call replaces the
     * stored value.
     */
    public static void setStickers(Context context, JSONArray userStickers) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_FANCAM_STORE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putString(KEY_STICKERS_KEY, userStickers.toString());
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        sharedPreferencesEditor.commit();
    }

    public static List<SFArt> getStickers(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_FANCAM_STORE_NAME, Context.MODE_PRIVATE);
        // The "[]" default makes the method return an empty list when nothing is stored or after
        // clearStickers.
        String stickersStringValue = sharedPreferences.getString(KEY_STICKERS_KEY, "[]");
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic List<SFArt> type at runtime, so Gson builds
        // SFArt elements instead of maps.
        Type listType = new TypeToken<List<SFArt>>() {
        }.getType();
        return gson.fromJson(stickersStringValue, listType);
    }

    public static void clearStickers(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_FANCAM_STORE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        // Removes only the sticker key; other entries in the same file stay.
        sharedPreferencesEditor.remove(KEY_STICKERS_KEY);
        sharedPreferencesEditor.commit();
    }
}
