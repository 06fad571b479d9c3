/*
 * Supplies a list of SFList entries in a single section. Each row shows either the entry's image,
 * when it has a non-empty image URL, or its display text, never both at once. Rows and headers
 * reuse convertView and keep their holder in the view tag. The visibility of both the text and the
 * image views is therefore set on every bind.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFList;

import java.util.List;

public class SFListsAdapter extends SectionedBaseAdapter {
  private View listItemView = null;
  private View separatorItemView = null;

  protected ListViewHolder listViewHolder;
  protected SeparatorViewHolder separatorViewHolder;

  private LayoutInflater mInflater;

  private List<SFList> mListItems;

  public SFListsAdapter(Activity activity, List<SFList> listItems) {
    super(activity);
	  this.mListItems = listItems;

    this.mInflater = (LayoutInflater) mContext
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  static class ListViewHolder {
  	@BindView(R.id.listContentTextView)
    TextView listContentTextView;

  	@BindView(R.id.listContentImageView)
    ImageView listContentImageView;
  	
  	public ListViewHolder(View v) {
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
    // The section argument is ignored; position indexes mListItems directly.
    return mListItems.get(position);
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
	// A null item list gives an empty section.
	return mListItems != null ? mListItems.size() : 0;
  }

  @Override
  public View getItemView(int section, int position, View convertView,
      ViewGroup parent) {
  	listItemView = convertView;
  	if (listItemView != null) {
      // The holder was stored in the tag when this row was first inflated.
      listViewHolder = (ListViewHolder)listItemView.getTag();
  	} else {
      listItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_list, parent, false);
      listViewHolder = new ListViewHolder(listItemView);
      listItemView.setTag(listViewHolder);
  	}
  	
  	SFList listItem = (SFList)getItem(section, position);
  	String display = listItem.getDisplay();
  	// The text is set even when the image will be shown, so switching visibility later always
  	// shows the current item's text.
  	listViewHolder.listContentTextView.setText(display);

    String imageUrl = listItem.getImageUrl();

    // An image URL takes priority: the image view is shown and the text view is hidden.
    if (imageUrl != null && imageUrl.length() > 0) {
      RequestOptions options = new RequestOptions();
      // The image is scaled to fit inside the view, and a placeholder drawable is shown until it
      // loads.
      options = options.transform(new FitCenter());
      options = options.placeholder(R.drawable.background_home_imageview);

      Glide.with(mContext).load(imageUrl).apply(options).into(listViewHolder.listContentImageView);
      listViewHolder.listContentImageView.setVisibility(View.VISIBLE);
      listViewHolder.listContentTextView.setVisibility(View.GONE);
    }
    else {
      // With no image URL, only the text view is visible.
      listViewHolder.listContentTextView.setVisibility(View.VISIBLE);
      listViewHolder.listContentImageView.setVisibility(View.GONE);
    }

    return listItemView;
  }

  @Override
  public View getSectionHeaderView(int section, View convertView,
      ViewGroup parent) {
  	separatorItemView = convertView;
  	if (separatorItemView != null) {
  		separatorViewHolder = (SeparatorViewHolder)separatorItemView.getTag();
  	} else {
  		separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
  		separatorViewHolder = new SeparatorViewHolder(separatorItemView);
  		separatorItemView.setTag(separatorViewHolder);
  	}
  	String headerText = getHeaderTextForSection(section);
  	if (headerText != null && headerText.length() > 0) {
		// A null or empty header hides the text view instead of showing a blank label.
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
