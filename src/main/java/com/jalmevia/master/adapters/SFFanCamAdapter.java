/*
 * Feeds a one-section list of fan cams as rows, with the first cam on its own row and the rest two
 * per row. The constructor groups the flat input list into row lists once, and getCountForSection
 * and getItem then count and return rows, not cams. getItemView binds a row's one or two cams into
 * a recycled holder, and tapping a cam hands it to the hosting SFFanCamActivity. Header text comes
 * from getHeaderTextForSection, which returns null here, so the header stays hidden unless a
 * subclass supplies text.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.ui.components.SFFanCamView;
import com.jalmevia.master.ui.fancam.SFFanCamActivity;

import java.util.ArrayList;
import java.util.List;

public class SFFanCamAdapter extends SectionedBaseAdapter {
  private View fanCamItemView = null;
  private View separatorItemView;

  /**
   * Rows of fan cams in input order: the first row holds one item and each later row holds up to
   * two.
   */
  private List<List<SFFanCam>> mFanCamItems;
  private LayoutInflater mInflater;

  public SFFanCamAdapter(Activity activity, List<SFFanCam> fanCamList) {
    super(activity);

    mInflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // separate list into two's per line, the first item on its own line
    mFanCamItems = new ArrayList<>();
    for (int i=0;i<fanCamList.size();i++) {
      if (i == 0) {
        List<SFFanCam> tempList = new ArrayList<>();
        tempList.add(fanCamList.get(i));

        mFanCamItems.add(tempList);
      }
      else {
        // Items after the first go to row (i + 1) / 2, so odd i opens a new row and even i fills
        // it. For five cams, i=1 opens row 1, i=2 joins it, i=3 opens row 2 and i=4 joins it,
        // giving [0], [1,2], [3,4].
        int position = (i + 1)/2;
        if (mFanCamItems.size() < (position + 1)) {
          List<SFFanCam> tempList = new ArrayList<>();
          tempList.add(fanCamList.get(i));
          mFanCamItems.add(tempList);
        }
        else {
          mFanCamItems.get(position).add(fanCamList.get(i));
        }
      }
    }
  }

  protected String getHeaderTextForSection(int section) {
    return null;
  }

  @Override
  public Object getItem(int section, int position) {
    // Only one section exists, so the section is ignored; position indexes rows and the result is
    // a List of SFFanCam.
    return mFanCamItems.get(position);
  }

  @Override
  public long getItemId(int section, int position) {
    return 0;
  }

  @Override
  public int getSectionCount() {
    return 1;
  }

  @Override
  public int getCountForSection(int section) {
    return (mFanCamItems != null) ? mFanCamItems.size() : 0;
  }

  @Override
  public View getItemView(
      final int section, final int position, View convertView, ViewGroup parent) {
    fanCamItemView = convertView;
    FanCamViewHolder holder;

    // A recycled row already carries its holder in its tag. A new row is inflated and tagged so
    // later calls can reuse it.
    if (fanCamItemView != null)
      holder = (FanCamViewHolder) fanCamItemView.getTag();
    else {
      fanCamItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_fan_cam, parent, false);
      holder = new FanCamViewHolder(fanCamItemView);
      fanCamItemView.setTag(holder);
    }

    this.fanCamViewHolder = holder;
    List<SFFanCam> fanCamListitem = (List<SFFanCam>) getItem(section, position);

    final SFFanCam fanCamItemOne = fanCamListitem.get(0);
    fanCamViewHolder.fanCamViewOneContainer.setFanCamItem(fanCamItemOne);
    // The listener is set on every bind so that a recycled row reports the cam it now shows, not
    // the one it showed before.
    fanCamViewHolder.fanCamViewOneContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        fanCamImageClicked(fanCamItemOne);
      }
    });

    if (fanCamListitem.size() > 1) {
      final SFFanCam fanCamItemTwo = fanCamListitem.get(1);

      fanCamViewHolder.fanCamViewTwoContainer.setFanCamItem(fanCamItemTwo);
      fanCamViewHolder.fanCamViewTwoContainer.setVisibility(View.VISIBLE);
      fanCamViewHolder.fanCamViewTwoContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          fanCamImageClicked(fanCamItemTwo);
        }
      });
    }
    else {
      // A row with no second cam hides that slot. The first row uses GONE, which removes the
      // slot's layout space. A later single-cam row, such as row [3] when there are four cams,
      // uses INVISIBLE, which keeps the space.
      fanCamViewHolder.fanCamViewTwoContainer.setVisibility(position == 0 ? View.GONE : View.INVISIBLE);
    }

    return fanCamItemView;
  }

  /**
   * Requires the adapter's activity to be an SFFanCamActivity; any other activity makes this cast
   * throw.
   */
  private void fanCamImageClicked(SFFanCam fanCam) {
    ((SFFanCamActivity)mActivity).fanCamImageClicked(fanCam);
  }

  @Override
  public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
    separatorItemView = convertView;
    SeparatorViewHolder holder;

    if (separatorItemView != null)
      holder = (SeparatorViewHolder) separatorItemView.getTag();
    else {
      separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
      holder = new SeparatorViewHolder(separatorItemView);
      separatorItemView.setTag(holder);
    }

    this.separatorViewHolder = holder;
    String headerText = getHeaderTextForSection(section);
    if (headerText != null && headerText.length() > 0) {
      separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
      separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
    }
    else {
      separatorViewHolder.headerTextView.setVisibility(View.GONE);
    }

    return separatorItemView;
  }

  static class SeparatorViewHolder {
    @BindView(R.id.textSeparator) TextView headerTextView;

    public SeparatorViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  protected SeparatorViewHolder separatorViewHolder;

  static class FanCamViewHolder {
    @BindView(R.id.fanCamViewOneContainer) SFFanCamView fanCamViewOneContainer;
    @BindView(R.id.fanCamViewTwoContainer) SFFanCamView fanCamViewTwoContainer;

    public FanCamViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  protected FanCamViewHolder fanCamViewHolder;
}
