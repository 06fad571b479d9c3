/*
 * Holds one in-memory JSON array of hearted item ids for each of six content types, and toggles
 * entries in and out of them. Each type follows the same pattern: a getter, a setter that swaps in
 * a whole array, an is...Hearted check, and a heart... toggle. The toggle first asks the check and
 * then either removes the entry or appends it. Five of the six getters create an empty array on
 * first use. Entries added through the toggles are stored upper-cased and lookups upper-case the
 * path, so a match depends on the stored text being upper-case.
 */
package com.jalmevia.master.transport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// Keeps the ids of the items the user has hearted, per content type
public class SFDataManager {
    /**
     * The application context is taken rather than the one passed in, so this object does not keep
     * a short-lived activity alive.
     */
    private Context mContext;
    /**
     * Registration compares with equals, so each listener appears at most once in this list.
     */
    private List<SFDataListener> listeners;

    /**
     * Each array stays null until its getter, toggle or setter assigns it, and a setter may assign
     * null again.
     */
    private JSONArray mDiscoverHearts;
    private JSONArray mEventHearts;
    private JSONArray mOfferHearts;
    private JSONArray mRewardHearts;
    private JSONArray mFanPollHearts;
    private JSONArray mFanCamHearts;

    public SFDataManager(Context context) {
        this.mContext = context.getApplicationContext();

        this.listeners = new ArrayList<SFDataListener>();
    }

    /**
     * Adding the same listener twice leaves a single entry.
     */
    public void registerListener(SFDataListener l) {
        if ( !listeners.contains(l) )
            listeners.add(l);
    }

    /**
     * Null and unregistered listeners are ignored; removal goes by the index of the first equal
     * entry.
     */
    public void unregisterListener(SFDataListener l) {
        if ( l != null && listeners.contains(l) )
            listeners.remove(listeners.indexOf(l));
    }

    public JSONArray getDiscoverHearts() {
        if (mDiscoverHearts == null) {
            mDiscoverHearts = new JSONArray();
        }
        return this.mDiscoverHearts;
    }

    public void setDiscoverHearts(JSONArray hearts) {
        this.mDiscoverHearts = hearts;
    }

    /**
     * Membership is tested by text rather than by element. The array is serialised, its escaped
     * slashes are restored, and the upper-cased path is searched for with quotes around it.
     * Example: an array holding /EVENTS/12 serialises as ["\/EVENTS\/12"], becomes ["/EVENTS/12"],
     * and the path /events/12 matches. Lower-case stored entries never match, and a null array or
     * null path gives false.
     */
    public boolean isDiscoverHearted(String path) {
        boolean isHearted = false;
        if (mDiscoverHearts != null && path != null) {
            return mDiscoverHearts.toString().replace("\\/", "/").contains("\"" + path.toUpperCase() + "\"");
        }

        return isHearted;
    }

    public JSONArray getEventHearts() {
        if (mEventHearts == null) {
            mEventHearts = new JSONArray();
        }
        return this.mEventHearts;
    }

    public void setEventHearts(JSONArray hearts) {
        this.mEventHearts = hearts;
    }

    /**
     * Same text search as isDiscoverHearted, run on the event array.
     */
    public boolean isEventHearted(String path) {
        boolean isHearted = false;
        if (mEventHearts != null && path != null) {
            return mEventHearts.toString().replace("\\/", "/").contains("\"" + path.toUpperCase() + "\"");
        }

        return isHearted;
    }

    /**
     * Toggles the path: a path already present is removed, otherwise it is appended upper-cased.
     * Calling twice with /events/12 first adds /EVENTS/12 and then removes it.
     */
    public void heartEvent(String fullUrl) {
        if (mEventHearts == null) {
            mEventHearts = new JSONArray();
        }
        if(isEventHearted(fullUrl)) {
            // Removal ignores case, scans from the end and stops at the first match, so one call
            // removes only one copy if an id was stored twice.
            for(int i = mEventHearts.length()-1; i>=0; i--) {
                if(fullUrl.equalsIgnoreCase(mEventHearts.optString(i))) {
                    mEventHearts.remove(i);
                    break;
                }
            }
        }
        else {
            // A null path reaches this branch, because the check above returns false for null. It
            // is dropped here, and so is the literal text "null".
            if (fullUrl != null && !fullUrl.equalsIgnoreCase("null")) {
                mEventHearts.put(fullUrl.toUpperCase());
            }
        }
    }

    public JSONArray getOfferHearts() {
        if (mOfferHearts == null) {
            mOfferHearts = new JSONArray();
        }
        return this.mOfferHearts;
    }

    public void setOfferHearts(JSONArray hearts) {
        this.mOfferHearts = hearts;
    }

    /**
     * Same text search as isDiscoverHearted, run on the offer array.
     */
    public boolean isOfferHearted(String path) {
        boolean isHearted = false;
        if (mOfferHearts != null && path != null) {
            return mOfferHearts.toString().replace("\\/", "/").contains("\"" + path.toUpperCase() + "\"");
        }

        return isHearted;
    }

    /**
     * Same toggle as heartEvent, applied to the offer array.
     */
    public void heartOffer(String fullUrl) {
        if (mOfferHearts == null) {
            mOfferHearts = new JSONArray();
        }
        if(isOfferHearted(fullUrl)) {
            for(int i = mOfferHearts.length()-1; i>=0; i--) {
                if(fullUrl.equalsIgnoreCase(mOfferHearts.optString(i))) {
                    mOfferHearts.remove(i);
                    break;
                }
            }
        }
        else {
            if (fullUrl != null && !fullUrl.equalsIgnoreCase("null")) {
                mOfferHearts.put(fullUrl.toUpperCase());
            }
        }
    }

    public JSONArray getRewardHearts() {
        if (mRewardHearts == null) {
            mRewardHearts = new JSONArray();
        }
        return this.mRewardHearts;
    }

    public void setRewardHearts(JSONArray hearts) {
        this.mRewardHearts = hearts;
    }

    public boolean isRewardHearted(String path) {
        boolean isHearted = false;
        if (mRewardHearts != null && path != null) {
            return mRewardHearts.toString().replace("\\/", "/").contains("\"" + path.toUpperCase() + "\"");
        }

        return isHearted;
    }

    /**
     * Same toggle as heartEvent, applied to the reward array.
     */
    public void heartReward(String fullUrl) {
        if (mRewardHearts == null) {
            mRewardHearts = new JSONArray();
        }
        if(isRewardHearted(fullUrl)) {
            for(int i = mRewardHearts.length()-1; i>=0; i--) {
                if(fullUrl.equalsIgnoreCase(mRewardHearts.optString(i))) {
                    mRewardHearts.remove(i);
                    break;
                }
            }
        }
        else {
            if (fullUrl != null && !fullUrl.equalsIgnoreCase("null")) {
                mRewardHearts.put(fullUrl.toUpperCase());
            }
        }
    }

    public JSONArray getFanPollHearts() {
        if (mFanPollHearts == null) {
            mFanPollHearts = new JSONArray();
        }
        return this.mFanPollHearts;
    }

    public void setFanPollHearts(JSONArray hearts) {
        this.mFanPollHearts = hearts;
    }

    public boolean isFanPollHearted(String path) {
        boolean isHearted = false;
        if (mFanPollHearts != null && path != null) {
            return mFanPollHearts.toString().replace("\\/", "/").contains("\"" + path.toUpperCase() + "\"");
        }

        return isHearted;
    }

    /**
     * Same toggle as heartEvent, applied to the fan poll array.
     */
    public void heartFanPoll(String fullUrl) {
        if (mFanPollHearts == null) {
            mFanPollHearts = new JSONArray();
        }
        if(isFanPollHearted(fullUrl)) {
            for(int i = mFanPollHearts.length()-1; i>=0; i--) {
                if(fullUrl.equalsIgnoreCase(mFanPollHearts.optString(i))) {
                    mFanPollHearts.remove(i);
                    break;
                }
            }
        }
        else {
            if (fullUrl != null && !fullUrl.equalsIgnoreCase("null")) {
                mFanPollHearts.put(fullUrl.toUpperCase());
            }
        }
    }

    /**
     * Unlike the other getters, this one returns null until setFanCamHearts or heartFanCam has
     * assigned an array.
     */
    public JSONArray getFanCamHearts() {
        return this.mFanCamHearts;
    }

    public void setFanCamHearts(JSONArray hearts) {
        this.mFanCamHearts = hearts;
    }

    public boolean isFanCamHearted(String path) {
        boolean isHearted = false;
        if (mFanCamHearts != null && path != null) {
            return mFanCamHearts.toString().replace("\\/", "/").contains("\"" + path.toUpperCase() + "\"");
        }

        return isHearted;
    }

    /**
     * Same toggle as heartEvent; it creates the array itself, since getFanCamHearts does not.
     */
    public void heartFanCam(String fullUrl) {
        if (mFanCamHearts == null) {
            mFanCamHearts = new JSONArray();
        }
        if(isFanCamHearted(fullUrl)) {
            for(int i = mFanCamHearts.length()-1; i>=0; i--) {
                if(fullUrl.equalsIgnoreCase(mFanCamHearts.optString(i))) {
                    mFanCamHearts.remove(i);
                    break;
                }
            }
        }
        else {
            if (fullUrl != null && !fullUrl.equalsIgnoreCase("null")) {
                mFanCamHearts.put(fullUrl.toUpperCase());
            }
        }
    }
}
