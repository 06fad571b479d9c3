/*
 * Presents a list of SFEvent items as a single section of cards. getItemView reuses or inflates a
 * row, loads the event and opponent images with Glide, and fills in name, start time, description
 * and points. It then configures the row's SFCellActionBar from one JSONObject, which the
 * constructor parses from a fixed string of like, share, add-to-calendar and ticket actions. That
 * object is shared by all rows and edited on each bind: the ticket entry and the like's hearted
 * flag are set for the current event before setupActionBar receives it. Click listeners then heart
 * the event, share it, start a calendar intent or open the ticket URL.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFeedTypeImageView;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SFEventsAdapter extends SectionedBaseAdapter {

    /**
     * Holder of the most recently bound row, overwritten on every getItemView call.
     */
    protected EventViewHolder eventViewHolder;
    protected SeparatorViewHolder separatorViewHolder;
    private View eventItemView = null;
    private View separatorItemView = null;
    /**
     * Action template: like, share and addtocalendar on the left, tickets on the right. The
     * constructor parses it once.
     */
    private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}, \"addtocalendar\":{\"name\":\"addtocalendar\",\"position\":\"left\"}, \"tickets\":{\"name\":\"tickets\",\"position\":\"right\"}}";

    private List<SFEvent> mEvents;
    /**
     * Shared by all rows and changed in place by every getItemView call, so its contents reflect
     * the row bound last.
     */
    private JSONObject actionBarSetupJson = null;
    private LayoutInflater mInflater;


    public SFEventsAdapter(Activity activity, List<SFEvent> events) {
        super(activity);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mEvents = events;
        try {
            actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getItem(int section, int position) {
        // With a single section, position indexes mEvents directly and section is ignored.
        return mEvents.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // All events go into one section.
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        List<SFEvent> items = mEvents;
        // A null list yields zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        eventItemView = convertView;

        if (eventItemView != null) {
            eventViewHolder = (EventViewHolder) eventItemView.getTag();
        }
        else {
            eventItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_home_event, parent, false);
            eventViewHolder = new SFEventsAdapter.EventViewHolder(eventItemView);
            eventItemView.setTag(eventViewHolder);
        }

        final SFEvent event = (SFEvent) getItem(section, position);


        String usImage = event.getUsImg();
        String oppImage = event.getOppImg();
        // Null or empty becomes an empty string; it is final so the share listener below can
        // capture it.
        final String shareMessage = (event.getShareMessage() != null && event.getShareMessage().length()>0)?(event.getShareMessage()):("");
        // When there is no image URL, the recycled row's earlier request and image are cleared.
        if (usImage != null && usImage.length()>0) {
            RequestOptions requestOptions = new RequestOptions();
            // Crops to the view, then rounds only the top corners with radius
            // SFUtils.dp2px(mContext, 10.0F) and margin 0. The placeholder drawable shows while
            // the image loads.
            requestOptions.transform(new MultiTransformation(new CenterCrop(),  new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10.0F), 0, RoundedCornersTransformation.CornerType.TOP)));
            requestOptions.placeholder(R.drawable.background_home_imageview);
            Glide.with(mContext)
                    .load(usImage)
                    .apply(requestOptions)
                    .into(eventViewHolder.eventImageView);


        }else{
            Glide.with(mContext).clear(eventViewHolder.eventImageView);
        }
        // The opponent thumbnail is fitted without cropping; without a URL it is set GONE so it
        // takes no space in the card.
        if (oppImage != null && oppImage.length()>0) {
//           -- Thumb Image
            eventViewHolder.thumbImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(oppImage)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(eventViewHolder.thumbImageView);
        }else{
            eventViewHolder.thumbImageView.setVisibility(View.GONE);
        }

//      --  Title TEXT
        eventViewHolder.thumbTitleTextView.setText(event.getEventname());
        // The title view shows the formatted start time, while the event name goes to the
        // thumbnail caption on the line above.
        eventViewHolder.eventTitleTextView.setText(event.getStarttimeFormatted());

//      --  Description TEXT
        eventViewHolder.eventDescriptionTextView.setText(event.getDescription());
        // The feed type icon is hidden on every event row but keeps its layout space.
        eventViewHolder.feedTypeImageView.setVisibility(View.INVISIBLE);

//      --  POINT TEXT
        String pointValue = event.getPointvalue();
        // A null or empty value shows as 0. Points and the PTS label go on two lines, so 25
        // becomes 25, a line break, then PTS.
        pointValue = (pointValue == null || pointValue.equalsIgnoreCase(""))?"0":pointValue;
        eventViewHolder.eventPointsTextView.setText(pointValue + "\nPTS");


        // Drops the ticket entry left by the previous bind, or the template's default on the first
        // bind, so an event without tickets does not carry another row's ticket action.
        if(actionBarSetupJson.has("tickets")){
            actionBarSetupJson.remove("tickets");
        }

        // A non-empty URL that is not the literal null, in any case, counts as having tickets.
        boolean hasTickets = (event.getTicketUrl()!=null && event.getTicketUrl().length()>0 && !event.getTicketUrl().equalsIgnoreCase("null"));

        if(hasTickets){
            try {

                JSONObject ticketActionBarJSONObject = event.getTicketActionBarJSONObject();
                // The event's own ticket action object becomes the tickets entry; if building or
                // putting it throws JSONException, this row gets no tickets entry.
                actionBarSetupJson.put("tickets", ticketActionBarJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        final String hvalue = event.getHvalue();

        // Asks the data manager whether this event's hvalue is already hearted; the answer becomes
        // the like entry's hearted flag below.
        boolean hearted = SFApplication.getDataManager().isEventHearted(hvalue);

        // The like entry comes from the template, so it exists as long as actionsJsonString keeps
        // it; its hearted flag is overwritten on every bind.
        JSONObject likesJSONObject = actionBarSetupJson.optJSONObject("like");

        try{
            likesJSONObject.put("hearted",hearted);
        }catch (JSONException e) {
            e.printStackTrace();
        }


        final String hkey = event.getHkey();

        // Receives the shared JSON in the state prepared above for this event.
        eventViewHolder.actionBarView.setupActionBar(hkey, hvalue, actionBarSetupJson);


        // New listeners are created on each bind and capture this row's final hvalue, shareMessage
        // and event, so a recycled view acts on the event it currently shows.
        eventViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject dataJSONObject) {
                // Hearting goes through the data manager keyed by hvalue, and the same key
                // supplies the hearted flag on the next bind.
                SFApplication.getDataManager().heartEvent(hvalue);
            }
        });



        eventViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject dataJSONObject) {

                // Passes the text Events and the share message to SFUtils.getShareIntent, then
                // starts the resulting intent from the activity.
                Intent intent = SFUtils.getShareIntent(mContext, "Events", shareMessage);
                mActivity.startActivity(intent);


            }
        });

        eventViewHolder.actionBarView.setOnCalendarClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject dataJSONObject) {


                    // The event itself supplies the intent that is started for creating a calendar
                    // entry.
                    Intent intent = event.getCalendarEventCreationIntent();
                    mActivity.startActivity(intent);

            }
        });

        if(hasTickets){
            // Set only when the event has tickets. It expects the clicked view to be a Button
            // whose tag holds the URL as a String, which is then passed to
            // SFUtils.openExternalUrl.
            eventViewHolder.actionBarView.setOnLargeButtonClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int position, JSONObject dataJSONObject) {


                    Button button = (Button) view;
                    String url = (String) button.getTag();
                    SFUtils.openExternalUrl(mActivity, url);


                }
            });
        }






        return eventItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;
        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SFEventsAdapter.SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // Headers with null or empty text are set GONE. Here getHeaderTextForSection returns null,
        // so the single header is always hidden.
        String headerText = getHeaderTextForSection(section);
        if(headerText != null && headerText.length()>0){
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        }else{
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }


        return separatorItemView;
    }

    /**
     * Returns null for every section; subclasses can override it to show a header.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }



    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Fields are filled by ButterKnife.bind through SFEventsAdapter$EventViewHolder_ViewBinding
     * and nulled by its unbind.
     */
    static class EventViewHolder {

        @BindView(R.id.eventImageView)
        ImageView eventImageView;

        @BindView(R.id.thumbImageView)
        ImageView thumbImageView;

        @BindView(R.id.thumbTitleTextView)
        TextView thumbTitleTextView;

        @BindView(R.id.eventTitleTextView)
        TextView eventTitleTextView;

        @BindView(R.id.eventDescriptionTextView)
        TextView eventDescriptionTextView;

        @BindView(R.id.eventPointsTextView)
        TextView eventPointsTextView;

        @BindView(R.id.feedTypeImageView)
        SFFeedTypeImageView feedTypeImageView;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;


        public EventViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

        }
    }
}
