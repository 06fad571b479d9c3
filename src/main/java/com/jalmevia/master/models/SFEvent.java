/*
 * Event model that adds an action list to the generated fields and turns its own data into a
 * ticket action-bar JSON object or an Android calendar insert Intent. Parcel support writes the
 * generated fields first and the action list last. The Parcel constructor reads them back in that
 * same order, so the two must change together.
 */
package com.jalmevia.master.models;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;

import com.jalmevia.master.models.generated.SFEventGSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class SFEvent extends SFEventGSON implements Parcelable {

    /**
     * Null until set by a setter or constructor; the Parcel constructor always replaces it with a
     * new list.
     */
    private List<SFAction> actions = null;

    public List<SFAction> getActions() {
        return actions;
    }

    public void setActions(List<SFAction> actions) {
        this.actions = actions;
    }

    public SFEvent() {
        super();
    }

    /**
     * Only the event name and actions are set; every other generated field keeps its default.
     */
    public SFEvent(String eventName, List<SFAction> actions) {
        setEventname(eventName);
        this.actions = actions;
    }

    protected SFEvent(Parcel in) {
        super(in);
        // Read after super(in) to match writeToParcel; a null list written there comes back as an
        // empty list here, not null.
        actions = new ArrayList<>();
        in.readList(actions, SFAction.class.getClassLoader());
    }

    public static final Parcelable.Creator<SFEvent> CREATOR = new Parcelable.Creator<SFEvent>() {
        @Override
        public SFEvent createFromParcel(Parcel in) {
            return new SFEvent(in);
        }

        @Override
        public SFEvent[] newArray(int size) {
            return new SFEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append(super.toString())
                .append("actions=").append(actions)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(actions);
    }

    /**
     * Builds one action-bar group whose name and position are fixed. Each optional field falls
     * back to "" so all five keys are always present; with no label name set the result holds
     * "ticket_label_name":"".
     */
    public JSONObject getTicketActionBarJSONObject() throws JSONException {
        JSONObject ticketActionBarGroup = new JSONObject();
        ticketActionBarGroup.put("name", "tickets");
        ticketActionBarGroup.put("position", "right");
        ticketActionBarGroup.put("ticket_label_name", getTicketLabelName() != null ? getTicketLabelName() : "");
        ticketActionBarGroup.put("ticket_label_color", getTicketLabelColor() != null ? getTicketLabelColor() : "");
        ticketActionBarGroup.put("ticket_url", getTicketUrl() != null ? getTicketUrl() : "");
        return ticketActionBarGroup;
    }

    public Intent getCalendarEventCreationIntent() {
        // Picks the title by priority: a non-empty event name, else a non-empty title, else "".
        String eventName = "";
        if (getEventname() != null && getEventname().length() > 0) {
            eventName = getEventname();
        } else if (getTitle() != null && getTitle().length() > 0) {
            eventName = getTitle();
        }

        String description = "";
        if (getDescription() != null && getDescription().length() > 0) {
            description = getDescription();
        }

        // Epoch milliseconds; both stay 0 when no start time is given.
        long startTime = 0;
        long endTime = 0;
        String startDate = getStarttime();
        String endDate = getEndtime();
        try {
            if (startDate != null && startDate.length() > 0) {
                // Parsed with the device's default time zone and locale, so the same text can map
                // to different instants on different devices.
                startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startDate).getTime();
            }
            if (endDate != null && endDate.length() > 0) {
                endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endDate).getTime();
            } else {
                // With no end time the event lasts one hour: 60*60*1000 = 3,600,000 ms after the
                // start. With no start either, the end becomes 3,600,000.
                endTime = startTime + 60 * 60 * 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The literal extra keys match the CalendarContract begin, end and all-day extras and the
        // title, description and availability columns. The calendar app prefills its editor from
        // them.
        return new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra("beginTime", startTime)
                .putExtra("endTime", endTime)
                .putExtra("allDay", false)
                .putExtra("title", eventName)
                .putExtra("description", description)
                .putExtra("availability", CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
    }
}
