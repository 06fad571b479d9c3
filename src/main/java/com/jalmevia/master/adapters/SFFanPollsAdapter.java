/*
 * Shows a one-section list of fan polls, one row per poll. Each row has the question, a tappable
 * choice per answer, a matching result bar with that answer's share of responses, and a like and
 * share action bar. getItemView rebuilds the choice and result views on every bind and shows
 * either the choices or the results, depending on whether the poll already holds a vote. Tapping a
 * choice records it on the poll, refreshes the list so that row switches to results, and then
 * tells the hosting SFFanPollActivity. The hearted state is read from and written to the
 * application's data manager.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFFanPollAnswer;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFanPollChoiceView;
import com.jalmevia.master.ui.components.SFFanPollResultView;
import com.jalmevia.master.ui.components.SFFeedTypeImageView;
import com.jalmevia.master.ui.fanpoll.SFFanPollActivity;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SFFanPollsAdapter extends SectionedBaseAdapter {
  private List<SFFanPoll> mFanPolls;
  private View fanPollItemView = null;
  private View separatorItemView = null;

  private double mThreeAnswerPercentageArray[] = {0.34, 0.54, 0.14};
  private double mFourAnswerPercentageArray[] = {0.25, 0.35, 0.1, 0.30};
  private double mFiveAnswerPercentageArray[] = {0.10, 0.20, 0.36, 0.25, 0.9};

  /**
   * Action bar template with a like and a share action, both on the left. The constructor parses
   * it once and every row reuses the result.
   */
  private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
  /**
   * A single JSONObject shared by all rows. getItemView writes the current poll's hearted flag
   * into its like entry before passing the object to the action bar.
   */
  private JSONObject actionBarSetupJson = null;

  private LayoutInflater mInflater;

  public SFFanPollsAdapter(Activity activity, List<SFFanPoll> fanPolls) {
    super(activity);

    mFanPolls = fanPolls;
    mInflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // If parsing fails, the exception is only printed and actionBarSetupJson stays null.
    try {
      actionBarSetupJson = new JSONObject(actionsJsonString);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  protected String getHeaderTextForSection(int section) {
    return null;
  }


  @Override
  public Object getItem(int section, int position) {
    return mFanPolls.get(position);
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
    return (mFanPolls != null) ? mFanPolls.size() : 0;
  }

  @Override
  public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
    fanPollItemView = convertView;
    FanPollViewHolder holder;

    if (fanPollItemView != null)
      holder = (FanPollViewHolder) fanPollItemView.getTag();
    else {
      fanPollItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_fan_poll, parent, false);
      holder = new FanPollViewHolder(fanPollItemView);
      fanPollItemView.setTag(holder);
    }

    this.fanPollViewHolder = holder;
    final SFFanPoll fanPoll = (SFFanPoll) getItem(section, position);

    fanPollViewHolder.feedTypeImageView.setVisibility(View.GONE);
    fanPollViewHolder.fanPollQuestionTextView.setText(fanPoll.getQuestion());
    //Create the choice and results view
    fanPollViewHolder.fanPollChoicesContainer.removeAllViews();
    fanPollViewHolder.fanPollResultsContainer.removeAllViews();


    List<SFFanPollAnswer> fanPollAnswers = fanPoll.getAnswers();
    if (fanPollAnswers != null) {
    //First check if the user already voted. If so, show Poll result automatically
    boolean userAlreadyVoted = false;
    // A non-empty vote string counts as voted. A null or empty vote leaves the choices showing.
    if(fanPoll.getVote() != null && fanPoll.getVote().length() > 0) {
      userAlreadyVoted = true;
    }


      int answerIndex = 0;
      //First setup the result view
      for (SFFanPollAnswer answer : fanPollAnswers) {
        SFFanPollResultView fanPollResultView = new SFFanPollResultView(
            mContext);

        double answerPercentage = 0;
        //Calculate how many people voted for this answer divided by total responses
        double numAnswerFor = 0;
        double totalResponse = 0;

        // An answer's share is its count in results.answers, keyed by answer text, divided by
        // results.responses; for example, 10 of 40 responses gives 0.25. A missing results object,
        // missing key, null count or zero total leaves the share at 0.
        Object results = fanPoll.getResults();
        if (results != null) {
          SFFanPollResultGSON fanPollResult = fanPoll.getResults();
          //Get the total responses for this fan poll
          if (fanPollResult.getResponses() != null) {
            totalResponse = fanPollResult.getResponses().intValue();
          }
          //Get the answers object from result.
          LinkedTreeMap resultAnswers = (LinkedTreeMap) fanPollResult.getAnswers();
          //Check if this answer is one of this result's answers. These are string values
          if (resultAnswers != null && answer.getAnswer() != null && resultAnswers.containsKey(answer.getAnswer())) {
            // For untyped maps, Gson stores JSON numbers as Double, which this cast relies on.
            Double number = (Double) resultAnswers.get(answer.getAnswer());
            if (number != null) {
              numAnswerFor = number.doubleValue();
            }
            else {
              numAnswerFor = 0.0;
            }
          }
        }

        //Now calculate it
        if (numAnswerFor > 0 && totalResponse > 0) {
          answerPercentage = numAnswerFor/totalResponse;
        }


        fanPollResultView.setResult(answer.getAnswer(), answerPercentage, answer.getType());
        // The result and choice views for one answer both carry answerIndex, which equals that
        // answer's position in getAnswers().
        fanPollResultView.setTag(answerIndex);
        fanPollViewHolder.fanPollResultsContainer.addView(fanPollResultView);

        //Second configure the choice view
        SFFanPollChoiceView fanPollChoiceView = new SFFanPollChoiceView(mContext);
        fanPollChoiceView.setAnswer(answer.getAnswer());
        //Set the choice index in the tag, so we know which one user pressed
        fanPollChoiceView.setTag(answerIndex);
        fanPollChoiceView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The index read from the tag at click time points into fanPoll.getAnswers(), so
            // choice views must be added in the answer list's order.
            int choiceIndex = ((Integer) view.getTag()).intValue();
            fanPollAnswerButtonClicked(section, position, choiceIndex);
          }
        });

        fanPollViewHolder.fanPollChoicesContainer.addView(fanPollChoiceView);

        //Set both up
        fanPollViewHolder.fanPollResultsContainer.setVisibility(userAlreadyVoted ? View.VISIBLE : View.INVISIBLE);
        fanPollViewHolder.fanPollChoicesContainer.setVisibility(userAlreadyVoted ? View.INVISIBLE : View.VISIBLE);
        answerIndex++;
      }
    }

    //Now configure the action bar view
    boolean hearted = SFApplication.getDataManager().isFanPollHearted(fanPoll.getHvalue());
    JSONObject likeObject = actionBarSetupJson.optJSONObject("like");
    try {
      likeObject.put("hearted", hearted);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    final String hKey = fanPoll.getHkey();
    final String hValue = fanPoll.getHvalue();

    fanPollViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarSetupJson);

    // Tapping like only asks the data manager to heart the poll by hValue. The row picks up the
    // new state on its next bind.
    fanPollViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
      @Override
      public void onActionButtonClicked(View v, int position, JSONObject actionJson) {
        SFApplication.getDataManager().heartFanPoll(hValue);
      }
    });

    //Share button
    final String finalShareMessage;
    // A null or empty share message both become "", so the share intent always receives non-null
    // text.
    if (fanPoll.getShareMessage() != null && fanPoll.getShareMessage().length() > 0) {
      finalShareMessage = fanPoll.getShareMessage();
    }
    else {
      finalShareMessage = "";
    }

    fanPollViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
      @Override
      public void onActionButtonClicked(View v, int position, JSONObject actionJson) {
        // Builds the share intent titled "Fan Polls" with the captured message and starts it from
        // the adapter's activity.
        Intent sendIntent = SFUtils.getShareIntent(mContext, "Fan Polls", finalShareMessage);
        mActivity.startActivity(sendIntent);
      }
    });

    return fanPollItemView;
  }

  private void fanPollAnswerButtonClicked(int section, int position, int choiceIndex) {
    SFFanPoll fanPoll = (SFFanPoll)getItem(section, position);
    // The vote is stored as the chosen answer's text, which makes userAlreadyVoted true on the
    // next bind of this row.
    fanPoll.setVote(fanPoll.getAnswers().get(choiceIndex).getAnswer());

    // Refreshing first re-renders the row with its results visible. The cast after it requires
    // that the adapter was created with an SFFanPollActivity, or it throws.
    this.notifyDataSetChanged();

    ((SFFanPollActivity) mActivity).fanPollAnswerButtonClicked(section, position, choiceIndex);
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
    // getHeaderTextForSection returns null here, so the header text view is hidden unless a
    // subclass overrides it.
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

  static class FanPollViewHolder {
    @BindView(R.id.fanPollQuestionTextView) TextView fanPollQuestionTextView;
    @BindView(R.id.fanPollAnswersContainer) LinearLayout fanPollChoicesContainer;
    @BindView(R.id.fanPollResultsContainer) LinearLayout fanPollResultsContainer;
    @BindView(R.id.feedTypeImageView) SFFeedTypeImageView feedTypeImageView;
    @BindView(R.id.actionBarView) SFCellActionBar actionBarView;

    public FanPollViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Holds the holder most recently bound by getItemView and is replaced on each call.
   */
  protected FanPollViewHolder fanPollViewHolder;
}
