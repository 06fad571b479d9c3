/*
 * Shows one event's details, first from an event passed in the launching intent and then from the
 * server's current copy. onCreate reads the event, seeds the weather from it, parses the
 * action-bar JSON and draws once with setupUI before calling getEventDetails. The fetch callback
 * updates the RSVP, check-in, weather and layout fields and calls setupUI again, and a fan-poll
 * vote goes through the same fetch-and-redraw path. When location permission is granted, onResume
 * starts fused location updates and onPause stops them; each fix is kept in mLastLocation, which
 * checkInButtonClicked posts with the event id to the check-in endpoint.
 */
package com.jalmevia.master.ui.events;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFDetailsNavBar;
import com.jalmevia.master.ui.components.SFEventRsvpView;
import com.jalmevia.master.util.SFUtils;
import com.jalmevia.master.util.SFViewHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses mContext, mActivity and changeStatusBarColor from SFBaseActivity. Retrofit's enqueue
 * callbacks on Android and the location callbacks below run on the main thread, so the fields here
 * are read and written from a single thread.
 */
public class SFEventDetailsActivity extends SFBaseActivity
{
    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until that call, so no
     * code may touch them before binding.
     */
    @BindView(R.id.backgroundImageView)     ImageView                         mBackgroundImageView;
    @BindView(R.id.actionBarView)           SFCellActionBar                   mActionBar;
    @BindView(R.id.detailsViewContainer)    LinearLayout                      mDetailsContainer;
    @BindView(R.id.detailsNavBarContainer)  SFDetailsNavBar                   mDetailsNavBarContainer;
    @BindView(R.id.eventThumbImageView)     ImageView                         mEventThumbImageView;
    @BindView(R.id.eventPointsTextView)     TextView                          mEventPointsTextView;
    @BindView(R.id.eventTitleTextView)      TextView                          mEventTitleTextView;
    @BindView(R.id.eventTitleContainer)     RelativeLayout                    mEventTitleContainer;

    /**
     * The check-in button and mEventRsvpView share a slot: each setupUI call makes one of them
     * visible and the other GONE, based on mCheckedIn and mCanRsvp.
     */
    @BindView(R.id.checkInButton)           Button                            mCheckInButton;

    /**
     * showProgress shows this container and hides mDetailsContainer while a fetch is running, then
     * reverses both.
     */
    @BindView(R.id.progressIndicatorContainer) View                                     mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)              CircularProgressBar                  mProgressIndicator;

    @BindView(R.id.contentScrollView) ScrollView                                        mScrollView;
    @BindView(R.id.contentContainerView) LinearLayout                                   mContentContainer;
    @BindView(R.id.eventRsvpView) SFEventRsvpView                                       mEventRsvpView;


    /**
     * Asks for a location fix every 10 seconds while updates run.
     */
    public static final long            UPDATE_INTERVAL_IN_MILLISECONDS         = 10000;
    /**
     * Integer division makes this 3333 ms, so fixes requested by other apps may arrive about every
     * 3.3 seconds instead of every 10.
     */
    public static final long            FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 10000 / 3;

    /**
     * The request code passed to requestPermissions, which onRequestPermissionsResult matches to
     * recognise the answer; both places must use this same constant.
     */
    private final int                   REQUEST_FINE_LOCATION                   = 1234;
    private SFEvent                     mEvent;
    /**
     * Holds the layout blocks from the response's meta.layout. It starts empty, so the first draw
     * adds no detail views until a fetch fills it.
     */
    private JSONArray                   mLayout;

    /**
     * The default action bar has like, share and add-to-calendar buttons on the left. It is parsed
     * once in onCreate, and setupUI then edits that same object in place by adding or removing
     * "tickets" and overwriting like.hearted.
     */
    private String                      actionsJsonString                       = "{\"like\":{\"name\":\"like\",\"position\":\"left\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}, \"addtocalendar\":{\"name\":\"addtocalendar\",\"position\":\"left\"}}";
    private JSONObject                  actionBarSetupJson                      = null;

    /**
     * The like and share setup that is passed to every fan-poll block that setupUI inflates.
     */
    private String                      actionsFanPollJsonString                = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
    private JSONObject                  actionBarFanPollSetupJson               = null;

    /**
     * mCanRsvp, mIsItNow and mCheckedIn are set only by getEventDetails. With their false
     * defaults, the first draw shows the check-in button rather than the RSVP view.
     */
    private boolean                     mCanRsvp                                = false;
    private boolean                     mIsItNow                                = false;
    private boolean                     mCheckedIn                              = false;
    /**
     * Becomes true when the user refuses location permission, which stops onResume from showing
     * the prompt again.
     */
    private boolean                     mLocationDenied                         = false;
    /**
     * mRsvpText is the prompt and mRsvpResponse the stored answer; setupUI passes both to
     * mEventRsvpView every time it runs.
     */
    private String                      mRsvpText                               = "";
    private String                      mRsvpResponse                           = "";
    private String                      mWeatherTemp                            = "";
    private String                      mWeatherDescription                     = "";
    private String                      mWeatherIconName                        = "";


    /**
     * mLastLocation stays null until the first fix or the cached last location arrives; check-in
     * sends "0" for every coordinate while it is null.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private Location                    mLastLocation;
    private LocationRequest             mLocationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up the view ids
        // inside this layout.
        setContentView(R.layout.activity_event_details);
        ButterKnife.bind(this);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        if (getIntent().hasExtra("EXTRA_EVENT") == true)
        {
            // The event arrives as a Gson-serialized JSON string under EXTRA_EVENT and is turned
            // back into an SFEvent.
            String eventJsonString = getIntent().getStringExtra("EXTRA_EVENT");
            Gson gson = new Gson();
            mEvent = gson.fromJson(eventJsonString, SFEvent.class);

            mEventRsvpView.setEvent(mEvent);
        }


        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The weather from the passed event appears on the first draw and stays until a response
        // carries weather_icon.
        mWeatherIconName        = mEvent.getWeatherIcon();
        mWeatherTemp            = mEvent.getWeatherTemp();
        mWeatherDescription     = mEvent.getWeatherDescription();

        mLayout = new JSONArray();
        try
        {
            // Both strings are constants and are parsed only here; setupUI relies on both objects
            // existing.
            actionBarSetupJson          = new JSONObject(actionsJsonString);
            actionBarFanPollSetupJson   = new JSONObject(actionsFanPollJsonString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The first draw uses only the intent data, and getEventDetails then redraws with the
        // server's copy.
        setupUI();
        getEventDetails();
    }

    /**
     * Rebuilds the whole screen from mEvent and the fields that getEventDetails fills. It runs on
     * create and after every successful fetch, so most steps reset what an earlier run set: the
     * tickets entry, button visibility, button styling and the detail views.
     */
    protected void setupUI()
    {
        // ------ Share Message ---------------------------------------------------------
        String shareMessage = "";
        // The share message stays empty when the event has none.
        if (mEvent.getShareMessage() != null && mEvent.getShareMessage().length() > 0)
        {
            shareMessage = mEvent.getShareMessage();
        }

        // The tickets entry is removed first so each call starts from the base buttons and adds it
        // again only if a ticket URL exists.
        if (actionBarSetupJson.has("tickets"))
        {
            actionBarSetupJson.remove("tickets");
        }

        // Counts as having tickets only for non-empty text other than the literal "null" in any
        // case; for example, "NULL" gives false and an http URL gives true.
        boolean hasTickets = mEvent.getTicketUrl() != null && mEvent.getTicketUrl().length() > 0 && mEvent.getTicketUrl().equalsIgnoreCase("null") == false;
        if (hasTickets == true)
        {
            try
            {
                JSONObject ticketJsonObject = mEvent.getTicketActionBarJSONObject();
                actionBarSetupJson.put("tickets", ticketJsonObject);
            }
            catch (JSONException exception)
            {
                exception.printStackTrace();
            }
        }

        // ------ Set up header -----------------------------------------------------------
        final String hkey = mEvent.getHkey();
        final String hValue = mEvent.getHvalue();
        // The heart is shown filled if the data manager has this hValue hearted either as an event
        // or as a discover item.
        boolean isHearted = SFApplication.getDataManager().isEventHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);

        JSONObject likeJsonObject = actionBarSetupJson.optJSONObject("like");
        try
        {
            // Replaces the "0" string from the template with a boolean each time setupUI runs.
            likeJsonObject.put("hearted", isHearted);
        }
        catch (JSONException exception)
        {
            exception.printStackTrace();
        }

        mActionBar.setupActionBar(hkey, hValue, actionBarSetupJson);
        mActionBar.setOnLikeClickListener(new SFCellActionBarListener()
        {
            @Override
            public void onActionButtonClicked(View button, int index, JSONObject actionButtonJSONobject)
            {
                // Only hValue goes to the data manager here; the hkey is used only when the action
                // bar is set up.
                SFApplication.getDataManager().heartEvent(hValue);
            }
        });

        // A final copy is needed because the anonymous listener can capture only effectively final
        // locals, and shareMessage is reassigned above.
        final String finalShareMessage = shareMessage;
        mActionBar.setOnShareClickListener(new SFCellActionBarListener()
        {
            @Override
            public void onActionButtonClicked(View button, int index, JSONObject actionButtonJSONobject)
            {
                Intent shareIntent = SFUtils.getShareIntent(mContext, "Events", finalShareMessage);
                mActivity.startActivity(shareIntent);
            }
        });

        mActionBar.setOnCalendarClickListener(new SFCellActionBarListener()
        {
            @Override
            public void onActionButtonClicked(View button, int index, JSONObject actionButtonJSONobject)
            {
                // SFEvent builds the calendar intent at tap time.
                Intent addToCalendarIntent = mEvent.getCalendarEventCreationIntent();
                mActivity.startActivity(addToCalendarIntent);
            }
        });

        if (hasTickets == true)
        {
            // This listener is registered only when the tickets button was added to the setup JSON
            // above.
            mActionBar.setOnLargeButtonClickListener(new SFCellActionBarListener()
            {
                @Override
                public void onActionButtonClicked(View button, int index, JSONObject actionButtonJSONobject)
                {
                    Button largeButton = (Button) button;
                    // The tag on the large button holds the ticket URL that is opened.
                    final String largeButtonTag         = (String) largeButton.getTag();

                    SFUtils.openExternalUrl(mActivity, largeButtonTag);
                }
            });
        }

        // ------------------------------------------------------------------------------------------------------------
        String title = "";
        // The title prefers eventname, falls back to title, and is empty when neither has text.
        if (mEvent.getEventname() != null && mEvent.getEventname().length() > 0)
        {
            title = mEvent.getEventname();
        }
        else if (mEvent.getTitle() != null && mEvent.getTitle().length() > 0)
        {
            title = mEvent.getTitle();
        }
        mEventTitleTextView.setText(title);

        String points = mEvent.getPointvalue();
        // A missing or empty point value is shown as "0".
        if (points == null || points.equalsIgnoreCase(""))
        {
            points = "0";
        }
        mEventPointsTextView.setText(points);

        // ------------------------------------------------------------------------------------------------------------
        String backgroundUrl = mEvent.getUsImg();
        if (backgroundUrl != null && backgroundUrl.length() > 0)
        {
            // The background is center-cropped to fill the view; with no URL, the view keeps
            // whatever it showed before.
            Glide.with(mContext).load(backgroundUrl).apply(RequestOptions.centerCropTransform()).into(mBackgroundImageView);
        }

        // ------------------------------------------------------------------------------------------------------------
        String thumbUrl = mEvent.getOppImg();
        String mediaUrl = mEvent.getMedia();
        // The thumbnail uses the opp image first and the media URL second; with neither, the
        // thumbnail view is hidden.
        if (thumbUrl != null && thumbUrl.length() > 0)
        {
            Glide.with(mContext).load(thumbUrl).apply(RequestOptions.fitCenterTransform()).into(mEventThumbImageView);
        }
        else if (mediaUrl != null && mediaUrl.length() > 0)
        {
            Glide.with(mContext).load(mediaUrl).apply(RequestOptions.fitCenterTransform()).into(mEventThumbImageView);
        }
        else
        {
            mEventThumbImageView.setVisibility(View.GONE);
        }

        mDetailsNavBarContainer.setWeather(mWeatherIconName, mWeatherTemp, mWeatherDescription);

        int primaryColor = SFBrand.getPrimaryColor(mContext);

        // These defaults give the brand primary color with white "CHECK IN NOW" text.
        String checkInText  = "CHECK IN NOW";
        int    textColor             = Color.WHITE;

        // After check-in, the button turns grey with darker grey "CHECKED IN" text, and the RSVP
        // view is hidden even if RSVP is allowed.
        if (mCheckedIn == true) {
            primaryColor  = Color.parseColor("#808080");
            checkInText   = "CHECKED IN";
            textColor     = Color.parseColor("#545454");

            mCheckInButton.setVisibility(View.VISIBLE);
            mEventRsvpView.setVisibility(View.GONE);
        }
        else {
            // mCanRsvp is true only when the server allows RSVP and the event is not happening
            // now. During an event the check-in button is shown instead.
            if (mCanRsvp == true) {
                mCheckInButton.setVisibility(View.GONE);
                mEventRsvpView.setVisibility(View.VISIBLE);
            }
            else {
                mCheckInButton.setVisibility(View.VISIBLE);
                mEventRsvpView.setVisibility(View.GONE);
            }
        }

        mEventRsvpView.setRsvpPrompt(mRsvpText);
        mEventRsvpView.setRsvp(mRsvpResponse);

        // The resource is cast to GradientDrawable, so it must be a shape drawable; its fill
        // becomes the chosen color and its stroke width is set to zero.
        GradientDrawable backgroundDrawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal);
        backgroundDrawable.setColor(primaryColor);
        backgroundDrawable.setStroke(0,0);
        mCheckInButton.setBackground(backgroundDrawable);
        mCheckInButton.setText(checkInText);
        mCheckInButton.setTextColor(textColor);

        // ------------------------------------------------------------------------------------------------------------
        // first clear out all views in the container
        mDetailsContainer.removeAllViews();

        for (int index = 0; index < mLayout.length(); index++)
        {
            JSONObject layoutJSONObject = mLayout.optJSONObject(index);

            // Only "webview" and "fanpoll" blocks become views, matched in any case; every other
            // type is skipped.
            if (layoutJSONObject.optString("type").equalsIgnoreCase("webview"))
            {
                View webView = SFViewHelper.inflateWebView(mActivity, layoutJSONObject);
                mDetailsContainer.addView(webView);
            }
            else if (layoutJSONObject.optString("type").equalsIgnoreCase("fanpoll"))
            {
                // Fan-poll blocks get the smaller action-bar setup and the vote listener, so a
                // vote triggers a re-fetch.
                View fanPollView = SFViewHelper.inflateFanPollView(mActivity, layoutJSONObject, actionBarFanPollSetupJson, onVoteClickListener);
                mDetailsContainer.addView(fanPollView);
            }
        }
    }

        /**
         * A vote fetches the event again, so the fan poll is drawn again from the server's new
         * layout.
         */
        private View.OnClickListener onVoteClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            getEventDetails();
        }
    };

    /**
     * This does more than check. When permission is granted it starts location updates and returns
     * true; otherwise it shows the system prompt and returns false, and the answer arrives later
     * in onRequestPermissionsResult.
     */
    private boolean hasLocationPermission()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
            return false;
        }
        else
        {
            startUpdatingLocation();
            return true;
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    @OnClick(R.id.checkInButton)
    public void checkInButtonClicked(View button)
    {
        // On a tap without permission, the prompt and this toast appear together, and the user
        // must tap again after granting.
        boolean canCheckIn = hasLocationPermission();
        if (canCheckIn == false) {
            // we cant find location, show a message to try again.
            Toast.makeText(mContext, "Sorry, we can't currently find your location. Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The button is disabled and dimmed while the request is in flight to block repeat taps;
        // every branch of both callbacks restores it.
        mCheckInButton.setEnabled(false);
        mCheckInButton.setAlpha(0.5f);

        // Permission may have been granted just now, and the location lookups are asynchronous, so
        // mLastLocation can still be null here; then "0" is sent for latitude, longitude and
        // altitude.
        String uLat = mLastLocation != null ? Double.toString(mLastLocation.getLatitude()):"0";
        String uLong = mLastLocation != null ? Double.toString(mLastLocation.getLongitude()):"0";
        String uAlt = mLastLocation != null ? Double.toString(mLastLocation.getAltitude()):"0";
        String accuracyVertical = mLastLocation != null ? Float.toString(mLastLocation.getAccuracy()):"0";
        String accuracyHorizontal = mLastLocation != null ? Float.toString(mLastLocation.getAccuracy()):"0";
        // A missing event id is sent as "0".
        String eventId = mEvent.getEid() != null ? mEvent.getEid():"0";

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).checkInEvent(eventId, uLat, uLong, uAlt, accuracyVertical, accuracyHorizontal);
        call.enqueue(new Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    Logger.d("onResponse call", call.toString());
                    Logger.d("onResponse response", response.toString());

                    // On success, a message other than "ok" in any case is shown as a toast. The
                    // event is fetched again even when the body fails to parse.
                    if (response.isSuccessful()) {
                        try {
                            String jsonString = response.body().string();
                            JSONObject jsonObject = new JSONObject(jsonString);

                            String message = jsonObject.optString("message");
                            if (message.equalsIgnoreCase("ok") == false) {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // mCheckedIn is only updated by getEventDetails, so the event is fetched
                        // again and redrawn with the server's check-in state.
                        getEventDetails();

                    } else {

                        // On an error status, the body's message is shown in a dialog whose OK
                        // button only dismisses it; an "ok" message shows nothing.
                        String jsonString = "";
                        try {
                            jsonString = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(jsonString);
                            String message = jsonObject.optString("message");
                            if (message.equalsIgnoreCase("ok") == false) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                                alertDialogBuilder.setMessage(message);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mCheckInButton.setEnabled(true);
                    mCheckInButton.setAlpha(1.0f);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    // A network failure only logs and re-enables the button; the user sees no
                    // message.
                    Logger.d("onFailure call", call.toString());
                    Logger.d("onFailure response", t.toString());

                    mCheckInButton.setEnabled(true);
                    mCheckInButton.setAlpha(1.0f);
                }
            }
        );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume checks permission again and restarts updates, pairing with
        // stopUpdatingLocation in onPause. The prompt is not shown again on resume once the user
        // has denied it; a check-in tap still asks.
        if (mLocationDenied == false || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            hasLocationPermission();
        }
    }

    @Override
    protected void onPause()
    {
        // Updates stop before super.onPause. mFusedLocationClient is set in onCreate, so it is not
        // null here.
        stopUpdatingLocation();
        super.onPause();
    }

    // ------------------------------------------------------------------------------------------------------------
    private void getEventDetails()
    {
        // Hides the details container for the whole request; every path through both callbacks
        // calls showProgress(false).
        showProgress(true);

        String eid = mEvent.getEid();

        // The event is requested by mEvent's eid through the secure service.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getEventDetails(eid);
        call.enqueue(new Callback<ResponseBody>()
         {
             @Override
             public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                 Logger.d("onResponse call", call.toString());
                 Logger.d("onResponse response", response.toString());

                 if (response.isSuccessful()) {
                     try {

                         String jsonString               = response.body().string();
                         JSONObject jsonObject           = new JSONObject(jsonString);

                         Logger.d(jsonObject);

                         // The expected shape is
                         // {"data":[{"event":{},"rsvp":{},"checkedIn":{}}],"meta":{"layout":[]}}.
                         // Only the first data element is read, and any exception inside this
                         // block skips setupUI.
                         JSONArray dataJSONArray = jsonObject.optJSONArray("data");
                         JSONObject metaJSONObject = jsonObject.optJSONObject("meta");
                         JSONArray layoutJSONArray = metaJSONObject.optJSONArray("layout");

                         if (dataJSONArray.length() > 0)
                         {
                             JSONObject dataJSONObject = dataJSONArray.optJSONObject(0);

                             if (dataJSONObject.has("event") && dataJSONObject.isNull("event") == false)
                             {
                                 JSONObject eventJSONObject      = dataJSONObject.optJSONObject("event");
                                 // isitnow counts as true only for the text "true" in any case.
                                 mIsItNow                        = eventJSONObject.optString("isitnow").equalsIgnoreCase("true") ? true : false;
                                 // For example, can_rsvp "1" with isitnow "false" makes mCanRsvp
                                 // true; can_rsvp "1" with isitnow "true" makes it false.
                                 mCanRsvp                        = eventJSONObject.optString("can_rsvp").equalsIgnoreCase("1") && mIsItNow == false;

                                 mRsvpText                       = eventJSONObject.optString("rsvp_text");

                                 // All three weather fields are replaced only when weather_icon is
                                 // present; otherwise the earlier values stay.
                                 if (eventJSONObject.has("weather_icon") == true)
                                 {
                                     mWeatherIconName            = eventJSONObject.optString("weather_icon");
                                     mWeatherTemp                = eventJSONObject.optString("weather_temp");
                                     mWeatherDescription         = eventJSONObject.optString("weather_description");
                                 }
                             }

                             // The RSVP answer sits in a nested "rsvp" object. A null inner value
                             // clears the answer, while a missing outer key keeps the old answer.
                             if (dataJSONObject.has("rsvp") && dataJSONObject.isNull("rsvp") == false)
                             {
                                 JSONObject rsvpJSONObject =  dataJSONObject.optJSONObject("rsvp");
                                 if (rsvpJSONObject != null && rsvpJSONObject.isNull("rsvp") == false)
                                 {
                                     mRsvpResponse = rsvpJSONObject.optString("rsvp", "");
                                 }
                                 else
                                 {
                                     mRsvpResponse = "";
                                 }
                             }

                             // checkedIn becomes true only for the text "true" in any case, and a
                             // null inner value makes it false. A missing outer key keeps the
                             // previous state.
                             if (dataJSONObject.has("checkedIn") && dataJSONObject.isNull("checkedIn") == false) {
                                 JSONObject checkedInJSONObject =  dataJSONObject.optJSONObject("checkedIn");
                                 if (checkedInJSONObject != null && checkedInJSONObject.isNull("checkedIn") == false) {
                                     mCheckedIn = checkedInJSONObject.optString("checkedIn").equalsIgnoreCase("true");
                                 } else {
                                     mCheckedIn = false;
                                 }
                             }
                         }

                         // A response without a layout redraws the previous layout blocks.
                         if (layoutJSONArray != null)
                         {
                             mLayout = layoutJSONArray;
                         }

                         setupUI();

                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
                 else
                 {
                     // A non-2xx status shows a toast with the code and leaves the screen as it
                     // was.
                     int statusCode  = response.code();
                     Toast.makeText(mActivity,"An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                 }

                 showProgress(false);
             }

             @Override
             public void onFailure(Call<ResponseBody> call, Throwable t)
             {
                 Logger.d("onFailure call", call.toString());
                 Logger.d("onFailure response", t.toString());

                 showProgress(false);
             }
         }
        );
    }
    // ------------------------------------------------------------------------------------------------------------
    public void showProgress(final boolean show)
    {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // While loading, the details container is INVISIBLE, so it keeps its space in the layout;
        // the spinner container is GONE otherwise.
        mDetailsContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ------------------------------------------------------------------------------------------------------------
    @OnClick(R.id.actionBarBackButton)
    public void backButtonClicked(View button)
    {
        // The toolbar back button closes the activity.
        finish();
    }
    // ------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home/up item closes the activity; any other item goes to the base class.
            case android.R.id.home: finish(); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back calls finish directly instead of the default handling.
        finish();
    }

    // ------------------------------------------------------------------------------------------------------------
    private void onNewLocation(Location location)
    {
        // Each new fix replaces the previous one; only the latest is kept for check-in.
        mLastLocation = location;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Only answers to REQUEST_FINE_LOCATION are handled; other request codes are ignored.
        switch (requestCode)
        {
            case REQUEST_FINE_LOCATION:
            {
                // An empty grantResults, which Android gives when the request is cancelled, is
                // treated the same as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d("gps", "Location permission granted");
                    try
                    {
                        // Request location updates
                        startUpdatingLocation();
                    }
                    catch(SecurityException ex)
                    {
                        Log.d("gps", "Location permission did not work!");
                    }
                }
                else
                {
                    // This refusal stops onResume from prompting again; a later check-in tap still
                    // asks.
                    mLocationDenied = true;
                }
            }
        }
    }

    /**
     * A result may hold a batch of fixes, and only the newest one is passed on.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            onNewLocation(locationResult.getLastLocation());
        }
    };


    private void startUpdatingLocation() {
        // A new request is built on every start; with the same callback object, the fused client
        // replaces the earlier request for it rather than adding a second one.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Permission is checked again because this method is also reached from
        // onRequestPermissionsResult, and requesting updates without it throws SecurityException.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            if (mFusedLocationClient != null) {
                // Updates are delivered on the caller's looper, which is the main thread for every
                // caller here.
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());


                try {
                    // The cached last location fills mLastLocation right away, so a check-in
                    // can use it before the first update arrives.
                    mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            // A null result means no cached location, and mLastLocation keeps its
                            // previous value.
                            if (task.isSuccessful() && task.getResult() != null) {
                                mLastLocation = task.getResult();
                            } else {
                                Log.w("ContentValues", "Failed to get location.");
                            }
                        }
                    });
                } catch (SecurityException unlikely) {
                    Log.e("ContentValues", "Lost location permission." + unlikely);
                }


            }
        }
    }


    public void stopUpdatingLocation() {
        // Removal is matched by callback object, which is why the same mLocationCallback field is
        // used to start and to stop updates.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }
}
