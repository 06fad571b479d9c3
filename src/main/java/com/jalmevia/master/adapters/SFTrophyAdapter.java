/*
 * Shows the user's trophies as grid cells. Each cell is a recycled image view whose picture is
 * chosen by looking up the trophy's media file name in a fixed table of drawables. The picture is
 * then tinted gold when the trophy is unlocked and grey otherwise. getView reuses the holder
 * stored in a recycled cell's tag, while getCount, getItem and getItemId read the list handed to
 * the constructor.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFUserTrophy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SFTrophyAdapter custom Adapter class for the user Trophy Cabinet
 */

public class SFTrophyAdapter extends SFBaseAdapter {

    /**
     * Built once when the class loads and wrapped as unmodifiable, so the table cannot change at
     * runtime. Its keys match exact, case-sensitive file names.
     */
    private static final Map<String, Integer> mTrophyImageMap = initTrophyImageMap();
    private Activity _activity;
    private List<SFUserTrophy> mTrophies;
    /**
     * Like trophyViewHolder, this is reassigned on every getView call and is meaningful only
     * during that call.
     */
    View vTrophyItem = null;
    private TrophyViewHolder trophyViewHolder;

    /**
     * Only trophyImageView is set; trophyTextView is never bound and stays null.
     */
    private class TrophyViewHolder {

        ImageView trophyImageView;
        TextView trophyTextView;

    }
    /**
     *  Map trophy media file names to image resources
     */
    private static Map<String, Integer> initTrophyImageMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("CAPTAIN_trophy.png", R.drawable.ic_trophy_captain);
        map.put("EVENTS_trophy.png", R.drawable.ic_trophy_events);
        map.put("event_like_achievement.png", R.drawable.ic_trophy_event_like);
        map.put("LEADERS_trophy.png", R.drawable.ic_trophy_leaders);
        map.put("LIKE_trophy.png", R.drawable.ic_trophy_like);
        map.put("REWARDSACHIEVMENT_trophy.png", R.drawable.ic_trophy_rewards);
        map.put("rewards_likes_achievement.png", R.drawable.ic_trophy_rewards_like);
        map.put("profile_achievement.png", R.drawable.ic_trophy_profile);
        map.put("FANCAM_trophy.png", R.drawable.ic_trophy_fancam);
        map.put("SOCIAL_trophy.png", R.drawable.ic_trophy_social);
        map.put("FANPOLL_trophy.png", R.drawable.ic_trophy_fanpoll);
        map.put("fanpoll_like.png", R.drawable.ic_trophy_fanpoll_like);
        map.put("question_achievement.png", R.drawable.ic_trophy_question);
        map.put("gameday_achievement.png", R.drawable.ic_trophy_gameday);
        map.put("share_achievement.png", R.drawable.ic_trophy_share);
        return Collections.unmodifiableMap(map);
    }

    public SFTrophyAdapter(Activity activity, List<SFUserTrophy> userTrophies) {
        super(activity);
        this._activity = activity;
        this.mTrophies = userTrophies;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vTrophyItem = convertView;

        if(vTrophyItem == null){
            trophyViewHolder = new TrophyViewHolder();
            LayoutInflater inflater = _activity.getLayoutInflater();
            vTrophyItem = inflater.inflate(R.layout.grid_item_trophy, parent, false);
            trophyViewHolder.trophyImageView =  vTrophyItem.findViewById(R.id.trophyImageView);
            // The tag holds the holder, so a recycled cell skips the findViewById lookup and takes
            // the else branch.
            vTrophyItem.setTag(trophyViewHolder);
        } else {
            trophyViewHolder = (TrophyViewHolder) vTrophyItem.getTag();
        }

        SFUserTrophy userTrophy = (SFUserTrophy) getItem(position);
        String fileName = userTrophy.getMedia();
        // A media name missing from the table, such as "captain_trophy.png" in lower case, leaves
        // the resource id at 0 when it is handed to Glide.
        int imgResource = 0;
        if (mTrophyImageMap.containsKey(fileName)) {
            imgResource = mTrophyImageMap.get(fileName);
        }
        Glide.with(mContext).load(imgResource).into(trophyViewHolder.trophyImageView);
        int tintColor = 0;
        // The unlocked value is a string parsed as an integer. "1" selects the gold tint, any
        // other number selects grey, and a non-numeric string makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(userTrophy.getUnlocked()) == 1) {
            tintColor = Color.argb(255, 214, 177, 3);
        } else {
            tintColor = Color.argb(255, 128, 128, 128);
        }
        // SRC_ATOP paints the tint only over the image's opaque pixels, so the trophy keeps its
        // outline while taking on the solid color.
        trophyViewHolder.trophyImageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        return vTrophyItem;
    }

    @Override
    public int getCount() {

        int count = 0;
        if (mTrophies != null) {
            count = mTrophies.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {

        return mTrophies.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so an id stays tied to the same trophy only while
        // the list order does not change.
        return i;
    }
}
