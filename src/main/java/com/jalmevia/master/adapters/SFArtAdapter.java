/*
 * Each map key becomes one section: its header is the key in upper case, and its single row is a
 * four-column GridView of that key's stickers, given its full height. Section order is the key
 * order copied when the adapter is built. A sticker tap is passed to the host activity's
 * artButtonClicked.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFArt;
import com.jalmevia.master.ui.fancam.SFFanCamArtActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stickers grouped by category: one section per category (its name as the header), holding one
 * row with a grid of that category's stickers. Tapping a sticker hands it to SFFanCamArtActivity.
 */
public class SFArtAdapter extends SectionedBaseAdapter {

  private static final int GRID_COLUMNS = 4;

  private List<String> mCategories;
  private LinkedHashMap<String, List<SFArt>> mArtItems;

  public SFArtAdapter(Activity activity, LinkedHashMap<String, List<SFArt>> artItems) {
    super(activity);

    mArtItems = artItems;
    // Keys are copied once, in the LinkedHashMap's insertion order; keys added to the map later
    // get no section.
    mCategories = new ArrayList<>(artItems.keySet());
  }

  @Override
  public Object getItem(int section, int position) {
    // Returns the whole sticker list of the section, and position is ignored since each section
    // has one row.
    return mArtItems.get(mCategories.get(section));
  }

  @Override
  public long getItemId(int section, int position) {
    return 0;
  }

  @Override
  public int getSectionCount() {
    return mCategories.size();
  }

  @Override
  public int getCountForSection(int section) {
    return 1;
  }

  @Override
  public View getItemView(int section, int position, View convertView, ViewGroup parent) {
    View artItemView = convertView;
    if (artItemView == null) {
      artItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_art, parent, false);
    }

    final List<SFArt> artList = (List<SFArt>) getItem(section, position);

    GridView gridView = artItemView.findViewById(R.id.artGridView);
    gridView.setNumColumns(GRID_COLUMNS);
    // A new grid adapter and click listener are set on every bind, since a recycled row may hold
    // another category's grid.
    gridView.setAdapter(new SFArtGridViewAdapter(mActivity, artList));
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        artButtonClicked(artList.get(i));
      }
    });

    // The grid sits in a list row, so it is given the height of all its rows instead of scrolling.
    int rows = (artList.size() + GRID_COLUMNS - 1) / GRID_COLUMNS;
    // Example: 9 stickers give (9 + 3) / 4 = 3 rows, so the grid is three cell sizes tall; 8
    // stickers give exactly 2 rows.
    gridView.getLayoutParams().height = rows * mActivity.getResources().getDimensionPixelSize(R.dimen.fan_cam_art_cell_size);

    return artItemView;
  }

  /**
   * The activity given to the constructor has to be an SFFanCamArtActivity, or this cast throws on
   * a tap.
   */
  private void artButtonClicked(SFArt art) {
    ((SFFanCamArtActivity) mActivity).artButtonClicked(art);
  }

  @Override
  public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
    View separatorItemView = convertView;
    if (separatorItemView == null) {
      separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
    }

    TextView headerTextView = separatorItemView.findViewById(R.id.textSeparator);
    String headerText = mCategories.get(section);
    // A null or empty name hides the text but keeps the header row.
    if (headerText != null && headerText.length() > 0) {
      headerTextView.setText(headerText.toUpperCase());
      headerTextView.setVisibility(View.VISIBLE);
    } else {
      headerTextView.setVisibility(View.GONE);
    }

    return separatorItemView;
  }
}
