/*
 * Supplies a leaders list with a single section that holds every SFLeader in list order. Each row
 * shows the leader's name, formatted points and 1-based rank, plus a profile picture. A leader
 * whose uid appears in the captains JSON also gets captain names, a crown and a highlighted
 * background. Rows and headers reuse convertView and keep their holder in the view tag, so each
 * bind must set or reset everything a previous leader may have left on the row.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFLeader;

import java.util.List;

import org.apache.commons.text.StrBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

public class SFLeadersAdapter extends SectionedBaseAdapter {
  private View leaderItemView = null;
  private View separatorItemView = null;

  protected LeaderViewHolder leaderViewHolder;
  protected SeparatorViewHolder separatorViewHolder;

  private LayoutInflater mInflater;

  private List<SFLeader> mLeaders;
  /**
   * Maps a leader uid to a JSON array of captain names. A null object means no leader is shown as
   * a captain.
   */
  private JSONObject mCaptainsObj;

  public SFLeadersAdapter(Activity activity, List<SFLeader> leaders, JSONObject captainsObj) {
    super(activity);
	  this.mLeaders = leaders;
    this.mCaptainsObj = captainsObj;

    this.mInflater = (LayoutInflater) mContext
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  static class LeaderViewHolder {
  	@BindView(R.id.leaderImageView)
    ImageView leaderImageView;
  	
  	@BindView(R.id.leaderNameTextView)
    TextView leaderNameTextView;

    @BindView(R.id.leaderCaptainTextView)
    TextView leaderCaptainTextView;

    @BindView(R.id.leaderRankTextView)
    TextView leaderRankTextView;

    @BindView(R.id.leaderPointsTextView)
    TextView leaderPointsTextView;

    @BindView(R.id.crownImageView)
    ImageView crownImageView;

    @BindView(R.id.backgroundView)
    View backgroundView;

  	
  	/**
  	 * ButterKnife fills the annotated fields from v, using the matching _ViewBinding class.
  	 */
  	public LeaderViewHolder(View v) {
  		ButterKnife.bind(this, v);
  	}
  }
  
  static class SeparatorViewHolder {
  	@BindView(R.id.textSeparator)
    TextView headerTextView;
  	
  	public SeparatorViewHolder(View v) {
  		ButterKnife.bind(this, v);
  	}
  }

  @Override
  public Object getItem(int section, int position) {
    // The section argument is ignored because there is only one section; position indexes mLeaders
    // directly.
    return mLeaders.get(position);
  }

  @Override
  public long getItemId(int section, int position) {
    // Every item reports id 0.
    return 0;
  }

  @Override
  public int getSectionCount() {
    return 1;
  }

  @Override
  public int getCountForSection(int section) {
	// A null leader list is treated as an empty section rather than failing.
	return mLeaders != null ? mLeaders.size() : 0;
  }

  @Override
  public View getItemView(int section, int position, View convertView,
      ViewGroup parent) {
  	leaderItemView = convertView;
  	if (leaderItemView != null) {
  		// A reused row already carries its holder in its tag, set when the row was first inflated.
  		leaderViewHolder = (LeaderViewHolder)leaderItemView.getTag();
  	} else {
  		leaderItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_leader, parent, false);
  		leaderViewHolder = new LeaderViewHolder(leaderItemView);
  		leaderItemView.setTag(leaderViewHolder);
  	}

	  SFLeader leader = (SFLeader)getItem(section, position);

    String uid = leader.getUid();
    String username = leader.getUsername();
    String profilePic = leader.getProfilePic();
    String displayPoints = leader.getTotalPointsFormatted();
    // Rank comes from list position, not from points. Position 0 shows "1", position 4 shows "5".
    String displayRank = Integer.toString(position + 1);

  	leaderViewHolder.leaderNameTextView.setText(username);
  	leaderViewHolder.leaderPointsTextView.setText(displayPoints);
  	leaderViewHolder.leaderRankTextView.setText(displayRank);

    // Handle captain name and crown
    StrBuilder builder = new StrBuilder("");
    // Captain names are joined one per line. For example, ["Ann","Bo"] becomes "Ann\nBo".
    if (mCaptainsObj != null && mCaptainsObj.has(uid)) {
      JSONArray captains = mCaptainsObj.optJSONArray(uid);
      for (int idx = 0; idx < captains.length(); idx++) {
        if (idx != 0) {
          builder.append("\n");
        }
        builder.append(captains.optString(idx));
      }
      leaderViewHolder.crownImageView.setVisibility(View.VISIBLE);
      leaderViewHolder.leaderCaptainTextView.setVisibility(View.VISIBLE);
      leaderViewHolder.leaderCaptainTextView.setText(builder.toString());
      leaderViewHolder.backgroundView.setBackgroundColor(Color.parseColor("#fce268"));
    }
    else {
      // This branch must reset every captain-related view, since a recycled row may last have
      // shown a captain. The old caption text is only hidden, not replaced.
      leaderViewHolder.crownImageView.setVisibility(View.GONE);
      leaderViewHolder.leaderCaptainTextView.setVisibility(View.GONE);
      leaderViewHolder.backgroundView.setBackgroundColor(Color.WHITE);
    }

  	// When there is no picture the recycled row's earlier request and image are cleared.
  	if (profilePic != null && profilePic.length() > 0) {
      Glide.with(mContext).load(profilePic).apply(RequestOptions.circleCropTransform()).into(leaderViewHolder.leaderImageView);
  	} else {
      Glide.with(mContext).clear(leaderViewHolder.leaderImageView);
  	}
    
    return leaderItemView;
  }

  @Override
  public View getSectionHeaderView(int section, View convertView,
      ViewGroup parent) {
  	// Header views are recycled the same way as leader rows, with the holder kept in the view tag.
  	separatorItemView = convertView;
  	if (separatorItemView != null) {
  		separatorViewHolder = (SeparatorViewHolder)separatorItemView.getTag();
  	} else {
  		separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
  		separatorViewHolder = new SeparatorViewHolder(separatorItemView);
  		separatorItemView.setTag(separatorViewHolder);
  	}
  	String headerText = getHeaderTextForSection(section);
  	// A null or empty header hides the text view entirely instead of showing a blank label.
  	if (headerText != null && headerText.length() > 0) {
		separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
		separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
  	} else {
  		separatorViewHolder.headerTextView.setVisibility(View.GONE);
  	}
  	return separatorItemView;
  }
  
  /**
   * Returns no text, so headers stay hidden unless a subclass overrides this method.
   */
  protected String getHeaderTextForSection(int section) {
	  return null;
  }
}
