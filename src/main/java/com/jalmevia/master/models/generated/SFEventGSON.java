/*
 * Holds one event record as the server's JSON delivers it and lets it travel between Android
 * components. Gson creates the object through the no-argument constructor and fills the 26 string
 * fields by their @SerializedName keys; the all-arguments constructor builds the same state in
 * code. Getters and setters expose each field without checks. writeToParcel and the Parcel
 * constructor flatten and restore the same fields in one fixed order, and CREATOR connects that
 * constructor to Android's unparceling. toString lists every field for logs.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * SFEventGSON.java - Class to represent the JSON payload returned by the server for SFEvents
 *
 */
public class SFEventGSON implements Parcelable
{
    @SerializedName ("eid")
    @Expose
    private String eid;

    @SerializedName ("vid")
    @Expose
    private String vid;

    @SerializedName ("eventname")
    @Expose
    private String eventname;

    @SerializedName ("title")
    @Expose
    private String title;

    @SerializedName ("description")
    @Expose
    private String description;

    /**
     * Start and end times are stored exactly as received, with no parsing or zone applied here;
     * timezone and starttimeFormatted arrive as separate strings.
     */
    @SerializedName ("starttime")
    @Expose
    private String starttime;

    @SerializedName ("endtime")
    @Expose
    private String endtime;

    /**
     * Kept as the raw JSON string, and nothing here parses it, so callers that need a number must
     * convert it and handle null or non-numeric text themselves.
     */
    @SerializedName ("pointvalue")
    @Expose
    private String pointvalue;

    @SerializedName ("media")
    @Expose
    private String media;

    /**
     * The JSON key opp_img maps to the Java name oppImg. toString prints the Java name, so logs
     * and the payload spell this field and the other underscore keys differently.
     */
    @SerializedName ("opp_img")
    @Expose
    private String oppImg;

    @SerializedName ("us_img")
    @Expose
    private String usImg;

    @SerializedName ("venuename")
    @Expose
    private String venuename;

    @SerializedName ("isitnow")
    @Expose
    private String isitnow;

    @SerializedName ("timezone")
    @Expose
    private String timezone;

    /**
     * The temperature is also plain text, so units and number formatting are whatever the server
     * sent.
     */
    @SerializedName ("weather_temp")
    @Expose
    private String weatherTemp;

    @SerializedName ("weather_description")
    @Expose
    private String weatherDescription;

    @SerializedName ("weather_icon")
    @Expose
    private String weatherIcon;

    @SerializedName ("tag")
    @Expose
    private String tag;

    @SerializedName ("ticket_label_name")
    @Expose
    private String ticketLabelName;

    @SerializedName ("ticket_label_color")
    @Expose
    private String ticketLabelColor;

    @SerializedName ("ticket_url")
    @Expose
    private String ticketUrl;

    @SerializedName ("share_message")
    @Expose
    private String shareMessage;

    @SerializedName ("starttime_formatted")
    @Expose
    private String starttimeFormatted;

    /**
     * Stored as a string, not a boolean, so any check must compare text and treat null as a
     * separate case.
     */
    @SerializedName ("hearted")
    @Expose
    private String hearted;

    /**
     * hkey and hvalue carry the same names as the form fields that SFApiService.heartItem posts.
     */
    @SerializedName ("hkey")
    @Expose
    private String hkey;

    @SerializedName ("hvalue")
    @Expose
    private String hvalue;

    /**
     * No args constructor for use in serialization
     */
    public SFEventGSON ()
    {
    }

    /**
     * Assigns the arguments to fields in declaration order, which matches the field order. Because
     * every parameter is a String, swapping two arguments at a call site still compiles and
     * silently stores values in the wrong fields.
     */
    public SFEventGSON (String eid,
                        String vid,
                        String eventname,
                        String title,
                        String description,
                        String starttime,
                        String endtime,
                        String pointvalue,
                        String media,
                        String oppImg,
                        String usImg,
                        String venuename,
                        String isitnow,
                        String timezone,
                        String weatherTemp,
                        String weatherDescription,
                        String weatherIcon,
                        String tag,
                        String ticketLabelName,
                        String ticketLabelColor,
                        String ticketUrl,
                        String shareMessage,
                        String starttimeFormatted,
                        String hearted,
                        String hkey,
                        String hvalue)
    {
        this.eid = eid;
        this.vid = vid;
        this.eventname = eventname;
        this.title = title;
        this.description = description;
        this.starttime = starttime;
        this.endtime = endtime;
        this.pointvalue = pointvalue;
        this.media = media;
        this.oppImg = oppImg;
        this.usImg = usImg;
        this.venuename = venuename;
        this.isitnow = isitnow;
        this.timezone = timezone;
        this.weatherTemp = weatherTemp;
        this.weatherDescription = weatherDescription;
        this.weatherIcon = weatherIcon;
        this.tag = tag;
        this.ticketLabelName = ticketLabelName;
        this.ticketLabelColor = ticketLabelColor;
        this.ticketUrl = ticketUrl;
        this.shareMessage = shareMessage;
        this.starttimeFormatted = starttimeFormatted;
        this.hearted = hearted;
        this.hkey = hkey;
        this.hvalue = hvalue;
    }

    /**
     * Accessors return the stored reference unchanged, and setters store without validation, so
     * null is accepted everywhere. A change made through a setter only updates this object.
     */
    public String getEid ()
    {
        return eid;
    }

    public void setEid (String eid)
    {
        this.eid = eid;
    }

    public String getVid ()
    {
        return vid;
    }

    public void setVid (String vid)
    {
        this.vid = vid;
    }

    public String getEventname ()
    {
        return eventname;
    }

    public void setEventname (String eventname)
    {
        this.eventname = eventname;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getStarttime ()
    {
        return starttime;
    }

    public void setStarttime (String starttime)
    {
        this.starttime = starttime;
    }

    public String getEndtime ()
    {
        return endtime;
    }

    public void setEndtime (String endtime)
    {
        this.endtime = endtime;
    }

    public String getPointvalue ()
    {
        return pointvalue;
    }

    public void setPointvalue (String pointvalue)
    {
        this.pointvalue = pointvalue;
    }

    public String getMedia ()
    {
        return media;
    }

    public void setMedia (String media)
    {
        this.media = media;
    }

    public String getOppImg ()
    {
        return oppImg;
    }

    public void setOppImg (String oppImg)
    {
        this.oppImg = oppImg;
    }

    public String getUsImg ()
    {
        return usImg;
    }

    public void setUsImg (String usImg)
    {
        this.usImg = usImg;
    }

    public String getVenuename ()
    {
        return venuename;
    }

    public void setVenuename (String venuename)
    {
        this.venuename = venuename;
    }

    public String getIsitnow ()
    {
        return isitnow;
    }

    public void setIsitnow (String isitnow)
    {
        this.isitnow = isitnow;
    }

    public String getTimezone ()
    {
        return timezone;
    }

    public void setTimezone (String timezone)
    {
        this.timezone = timezone;
    }

    public String getWeatherTemp ()
    {
        return weatherTemp;
    }

    public void setWeatherTemp (String weatherTemp)
    {
        this.weatherTemp = weatherTemp;
    }

    public String getWeatherDescription ()
    {
        return weatherDescription;
    }

    public void setWeatherDescription (String weatherDescription)
    {
        this.weatherDescription = weatherDescription;
    }

    public String getWeatherIcon ()
    {
        return weatherIcon;
    }

    public void setWeatherIcon (String weatherIcon)
    {
        this.weatherIcon = weatherIcon;
    }

    public String getTag ()
    {
        return tag;
    }

    public void setTag (String tag)
    {
        this.tag = tag;
    }

    public String getTicketLabelName ()
    {
        return ticketLabelName;
    }

    public void setTicketLabelName (String ticketLabelName)
    {
        this.ticketLabelName = ticketLabelName;
    }

    public String getTicketLabelColor ()
    {
        return ticketLabelColor;
    }

    public void setTicketLabelColor (String ticketLabelColor)
    {
        this.ticketLabelColor = ticketLabelColor;
    }

    public String getTicketUrl ()
    {
        return ticketUrl;
    }

    public void setTicketUrl (String ticketUrl)
    {
        this.ticketUrl = ticketUrl;
    }

    public String getShareMessage ()
    {
        return shareMessage;
    }

    public void setShareMessage (String shareMessage)
    {
        this.shareMessage = shareMessage;
    }

    public String getStarttimeFormatted ()
    {
        return starttimeFormatted;
    }

    public void setStarttimeFormatted (String starttimeFormatted)
    {
        this.starttimeFormatted = starttimeFormatted;
    }

    public String getHearted ()
    {
        return hearted;
    }

    public void setHearted (String hearted)
    {
        this.hearted = hearted;
    }

    public String getHkey ()
    {
        return hkey;
    }

    public void setHkey (String hkey)
    {
        this.hkey = hkey;
    }

    public String getHvalue ()
    {
        return hvalue;
    }

    public void setHvalue (String hvalue)
    {
        this.hvalue = hvalue;
    }

    @Override
    public String toString ()
    {
        // Uses the Commons Lang default style, which gives output like
        // com.jalmevia.master.models.generated.SFEventGSON@1b6d3586[eid=12,vid=3,...] with null
        // fields shown as <null>. Labels are the Java field names, and every field is included, so
        // a long description makes a long log line.
        return new ToStringBuilder (this)
          .append ("eid", eid)
          .append ("vid", vid)
          .append ("eventname", eventname)
          .append ("title", title)
          .append ("description", description)
          .append ("starttime", starttime)
          .append ("endtime", endtime)
          .append ("pointvalue", pointvalue)
          .append ("media", media)
          .append ("oppImg", oppImg)
          .append ("usImg", usImg)
          .append ("venuename", venuename)
          .append ("isitnow", isitnow)
          .append ("timezone", timezone)
          .append ("weatherTemp", weatherTemp)
          .append ("weatherDescription", weatherDescription)
          .append ("weatherIcon", weatherIcon)
          .append ("tag", tag)
          .append ("ticketLabelName", ticketLabelName)
          .append ("ticketLabelColor", ticketLabelColor)
          .append ("ticketUrl", ticketUrl)
          .append ("shareMessage", shareMessage)
          .append ("starttimeFormatted", starttimeFormatted)
          .append ("hearted", hearted)
          .append ("hkey", hkey)
          .append ("hvalue", hvalue)
          .toString ();
    }

    /**
     * Restores fields strictly in the order writeToParcel wrote them, because the parcel holds
     * only values, not names. For example, if title were read before eventname here while
     * writeToParcel writes eventname first, the restored title would hold the event name text. Any
     * new field must go at the same position in both methods. The String cast also accepts null,
     * because writeValue records null under its own type tag.
     */
    protected SFEventGSON (Parcel in)
    {
        this.eid = (String) in.readValue (String.class.getClassLoader ());
        this.vid = (String) in.readValue (String.class.getClassLoader ());
        this.eventname = (String) in.readValue (String.class.getClassLoader ());
        this.title = (String) in.readValue (String.class.getClassLoader ());
        this.description = (String) in.readValue (String.class.getClassLoader ());
        this.starttime = (String) in.readValue (String.class.getClassLoader ());
        this.endtime = (String) in.readValue (String.class.getClassLoader ());
        this.pointvalue = (String) in.readValue (String.class.getClassLoader ());
        this.media = (String) in.readValue (String.class.getClassLoader ());
        this.oppImg = (String) in.readValue (String.class.getClassLoader ());
        this.usImg = (String) in.readValue (String.class.getClassLoader ());
        this.venuename = (String) in.readValue (String.class.getClassLoader ());
        this.isitnow = (String) in.readValue (String.class.getClassLoader ());
        this.timezone = (String) in.readValue (String.class.getClassLoader ());
        this.weatherTemp = (String) in.readValue (String.class.getClassLoader ());
        this.weatherDescription = (String) in.readValue (String.class.getClassLoader ());
        this.weatherIcon = (String) in.readValue (String.class.getClassLoader ());
        this.tag = (String) in.readValue (String.class.getClassLoader ());
        this.ticketLabelName = (String) in.readValue (String.class.getClassLoader ());
        this.ticketLabelColor = (String) in.readValue (String.class.getClassLoader ());
        this.ticketUrl = (String) in.readValue (String.class.getClassLoader ());
        this.shareMessage = (String) in.readValue (String.class.getClassLoader ());
        this.starttimeFormatted = (String) in.readValue (String.class.getClassLoader ());
        this.hearted = (String) in.readValue (String.class.getClassLoader ());
        this.hkey = (String) in.readValue (String.class.getClassLoader ());
        this.hvalue = (String) in.readValue (String.class.getClassLoader ());
    }

    @Override
    public int describeContents ()
    {
        // Returns 0 because the parcel carries only strings and no file descriptors, so no content
        // flags apply.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        // writeValue stores a type tag before each value, so a null field round-trips as null
        // instead of failing. The order of these calls is the contract that the Parcel constructor
        // reads back.
        dest.writeValue (eid);
        dest.writeValue (vid);
        dest.writeValue (eventname);
        dest.writeValue (title);
        dest.writeValue (description);
        dest.writeValue (starttime);
        dest.writeValue (endtime);
        dest.writeValue (pointvalue);
        dest.writeValue (media);
        dest.writeValue (oppImg);
        dest.writeValue (usImg);
        dest.writeValue (venuename);
        dest.writeValue (isitnow);
        dest.writeValue (timezone);
        dest.writeValue (weatherTemp);
        dest.writeValue (weatherDescription);
        dest.writeValue (weatherIcon);
        dest.writeValue (tag);
        dest.writeValue (ticketLabelName);
        dest.writeValue (ticketLabelColor);
        dest.writeValue (ticketUrl);
        dest.writeValue (shareMessage);
        dest.writeValue (starttimeFormatted);
        dest.writeValue (hearted);
        dest.writeValue (hkey);
        dest.writeValue (hvalue);
    }

    /**
     * Android locates this public static final field by the exact name CREATOR when unparceling.
     * Renaming or removing it makes reading an SFEventGSON from a Parcel or Bundle fail at run
     * time.
     */
    public static final Creator<SFEventGSON> CREATOR = new Creator<SFEventGSON> ()
    {
        @Override
        public SFEventGSON createFromParcel (Parcel source)
        {
            // Delegates to the protected Parcel constructor, which reads the fields in
            // writeToParcel order.
            return new SFEventGSON (source);
        }

        @Override
        public SFEventGSON[] newArray (int size)
        {
            // Returns size slots that all start null; a size of 0 yields an empty array.
            return new SFEventGSON[size];
        }
    };
}
