/*
 * Fills a grid with one cell per SFModule, each showing a capitalized name over a round icon
 * tinted with the brand primary color. The name comes from the module's display name, or else from
 * a string resource derived from the module name. The icon comes from a remote URL, a named
 * drawable, or a built-in image found through mMenuImageMap. Cells are recycled, keeping a
 * MenuViewHolder in the view tag.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.util.SFUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SFMenuAdapter extends SFBaseAdapter {
	
	View vMenuItem = null;
	private MenuViewHolder menuViewHolder;
	private Activity _activity;

	private List<SFModule> mModules;
	
	/**
	 * Keys are string resource ids for module names and values are drawable ids. lists and rosters
	 * share one image, as do pages and external_link.
	 */
	private static final Map<Integer,Integer> mMenuImageMap = initMenuImageMap();
	
    private static Map<Integer, Integer> initMenuImageMap() {
    	Map<Integer, Integer> result = new HashMap<Integer, Integer>();
	    result.put(R.string.module_name_events, R.drawable.events_cutout);
	    result.put(R.string.module_name_rewards, R.drawable.rewards_cutout);
	    result.put(R.string.module_name_fancam, R.drawable.fancam_cutout);
	    result.put(R.string.module_name_leaders, R.drawable.leaders_cutout);
	    result.put(R.string.module_name_offers, R.drawable.offers_cutout);
	    result.put(R.string.module_name_social_feed, R.drawable.social_cutout);
	    result.put(R.string.module_name_fanpoll, R.drawable.fanpoll_cutout);
	    result.put(R.string.module_name_account, R.drawable.account_cutout);
	    result.put(R.string.module_name_pages, R.drawable.fanguide_cutout);
	    result.put(R.string.module_name_lists, R.drawable.rosters_cutout);
	    result.put(R.string.module_name_rosters, R.drawable.rosters_cutout);
	    result.put(R.string.module_name_external_link, R.drawable.fanguide_cutout);
	    result.put(R.string.module_name_faq, R.drawable.faq_cutout);
        // The map is read-only after static initialization.
        return Collections.unmodifiableMap(result);
    }	

	private class MenuViewHolder {
		ImageView menuImageView;
		TextView menuTextView;
	}
	
	public SFMenuAdapter(Activity activity, List<SFModule> modules) {
    super(activity);
  	this._activity = activity;
    this.mModules = modules;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {	
	  vMenuItem = convertView;

    // Child views are looked up once, on inflation; reused cells take them from the tag.
    if (vMenuItem == null) {
      menuViewHolder = new MenuViewHolder();
      vMenuItem = _activity.getLayoutInflater().inflate(R.layout.grid_item_menu, parent, false);
      menuViewHolder.menuImageView = vMenuItem.findViewById(R.id.menuImageView);
      menuViewHolder.menuTextView = vMenuItem.findViewById(R.id.menuTextView);
      vMenuItem.setTag(menuViewHolder);
    } else {
      menuViewHolder = (MenuViewHolder) vMenuItem.getTag();
    }

    SFModule module = (SFModule) getItem(position);
    String moduleName = module.getModuleName();

    String displayName = module.getDisplayName();
    if (displayName == null || displayName.length() == 0) {
      // getIdentifier returns 0 when no resource exists. For moduleName "event", the code tries
      // module_display_name_event, then module_display_name_events. The singular form wins if both
      // exist, and if neither exists the name is empty.
      int resId = mContext.getResources().getIdentifier("module_display_name_" + moduleName, "string", mActivity.getPackageName());
      int resPluralId = 0;
      if (!moduleName.endsWith("s")) resPluralId = mContext.getResources().getIdentifier("module_display_name_" + moduleName + "s", "string", mActivity.getPackageName());
      if (resId != 0) displayName = mContext.getString(resId);
      else if (resPluralId != 0) displayName = mContext.getString(resPluralId);
      else displayName = "";
    }
    // Only the first character is upper-cased. For example, "rewards" becomes "Rewards".
    menuViewHolder.menuTextView.setText(StringUtils.capitalize(displayName));
    String imagePath = module.getImagepath();
    if (imagePath != null && imagePath.length() > 0) {
      // The "http" prefix also matches https URLs; these are loaded from the network and cropped
      // to a circle.
      if (imagePath.startsWith("http"))
        Glide.with(mContext).load(imagePath).apply(RequestOptions.circleCropTransform()).into(menuViewHolder.menuImageView);
      else {
    	// e.g. "events.png" becomes "events"; a name with no '.' is used as it is.
    	String fileName = StringUtils.substringBeforeLast(imagePath, ".");
        int resId = mContext.getResources().getIdentifier(fileName, "drawable", mContext.getPackageName());
        // When no drawable has that name, getIdentifier gives 0 and the cell shows a transparent
        // color instead.
        if (resId <= 0) resId = android.R.color.transparent;
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        Glide.with(mContext).load(drawable).into(menuViewHolder.menuImageView);
      }
    }
    else {
      int resId = -1;
      int resPluralId = -1;
      // Without an image path, the icon is chosen through the module_name_ string id. The plural
      // id stays -1 for names already ending in "s". A missing resource gives 0, and neither 0 nor
      // -1 is a map key, so those cases fall through to transparent.
      resId = mContext.getResources().getIdentifier("module_name_" + moduleName, "string", mActivity.getPackageName());
      if (!moduleName.endsWith("s")) resPluralId = mContext.getResources().getIdentifier("module_name_" + moduleName + "s", "string", mActivity.getPackageName());
      if (mMenuImageMap.containsKey(resId)) resId = mMenuImageMap.get(resId);
      else if (mMenuImageMap.containsKey(resPluralId)) resId = mMenuImageMap.get(resPluralId);
      else resId = android.R.color.transparent;
      if (resId <= 0) resId = android.R.color.transparent;
      Drawable drawable = ContextCompat.getDrawable(mContext, resId);
      Glide.with(mContext).load(drawable).into(menuViewHolder.menuImageView);
    }

    // Update border color and fill color
    GradientDrawable drawable = (GradientDrawable)menuViewHolder.menuImageView.getBackground().getCurrent();
    int primaryColor = SFBrand.getPrimaryColor(mContext);
    drawable.setColor(primaryColor);
    drawable.setStroke(SFUtils.dp2px(mContext, 3.0F), primaryColor);

    return vMenuItem;
	}

	@Override
	public int getCount() {
		// A null module list gives an empty grid.
		return mModules != null ? mModules.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mModules.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position itself.
		return position;
	}

}
