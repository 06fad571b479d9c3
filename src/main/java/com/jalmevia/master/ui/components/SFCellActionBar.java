/*
 * Builds a row of action buttons for a content cell: construction inflates a fixed layout, binds
 * its views and tints the icons white or black from a darkMode style attribute. setupActionBar
 * then shows or hides each button by which keys its JSON object holds, loads the like state, heart
 * count and ticket button, and stores the key/value pair later sent with a heart. Clicks go to
 * per-button listeners, and the two like buttons also toggle the local heart state and, when key
 * and value are set, post a heart request whose result is only logged. showFlagDialog asks for
 * confirmation before posting a flag request.
 */
package com.jalmevia.master.ui.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.transport.SFApiUtils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFCellActionBar extends LinearLayout {

    @BindView(R.id.actionBarAnimateLikeImageView)
    ImageView mActionBarAnimateLikeImageView;
    /**
     * Typed as a plain View because it is only shown, hidden and clicked; the icon inside it is
     * tinted through mActionBarLikeMultipleImageView.
     */
    @BindView(R.id.actionBarLikeMultipleButton) View mActionBarLikeMultipleButton;
    @BindView(R.id.actionBarLikeMultipleImageView) ImageView mActionBarLikeMultipleImageView;
    @BindView(R.id.actionBarLikeButton) ImageView mActionBarLikeButton;
    @BindView(R.id.actionBarShareButton) ImageView mActionBarShareButton;
    @BindView(R.id.actionBarCalendarButton) ImageView mActionBarCalendarButton;
    @BindView(R.id.actionBarLikeMultipleTextView) TextView mActionBarLikeCountTextView;
    @BindView(R.id.actionBarLargeButton) Button mActionBarLargeButton;
    @BindView(R.id.actionBarFlagButton) ImageView mActionBarFlagButton;

    /**
     * One listener slot per button kind; each stays null until its setter is called, and a click
     * on a button whose slot is null does nothing.
     */
    private SFCellActionBarListener mLikeClickListener;
    private SFCellActionBarListener mShareClickListener;
    private SFCellActionBarListener mCalendarClickListener;
    private SFCellActionBarListener mLargeButtonClickListener;
    private SFCellActionBarListener mFlagClickListener;

    /**
     * Codes for the second argument of onActionButtonClicked; the like handlers pass
     * CELL_ACTION_BAR_BUTTON_LIKE_MULTIPLE, while share, calendar, flag and the large button pass
     * a literal 0.
     */
    public final static int CELL_ACTION_BAR_BUTTON_LIKE_MULTIPLE = 0;
    public final static int CELL_ACTION_BAR_BUTTON_LIKE_UNSELECTED = 1;
    public final static int CELL_ACTION_BAR_BUTTON_LIKE_SELECTED = 2;
    public final static int CELL_ACTION_BAR_BUTTON_SHARE = 3;
    public final static int CELL_ACTION_BAR_BUTTON_CALENDAR = 4;
    public final static int CELL_ACTION_BAR_BUTTON_REMINDER = 5;
    public final static int CELL_ACTION_BAR_BUTTON_TICKETS = 6;
    public final static int CELL_ACTION_BAR_BUTTON_FLAG = 7;

    /**
     * Read once from the darkMode attribute during init; it picks white or black tints in
     * setupView and again in setIsHearted after each icon swap.
     */
    private boolean mIsDarkMode = false;

    private LayoutInflater mInflater;
    private Context mContext;
    private JSONArray mActiveActionButtons;
    private boolean mIsHearted = false;
    /**
     * True only when the last setupActionBar JSON had a like_multiple key; it makes heartItem
     * raise the count and play the animation.
     */
    private boolean mIsLikeMultiple = false;
    private int mHeartCount = 0;
    /**
     * mHKey and mHValue must both be non-null for heartItem to send the heart request;
     * setupActionBar or the setters fill them.
     */
    private String mHKey;
    private String mHValue;

    private JSONObject mActionBarSetupJson;
    /**
     * Empty until a tickets entry supplies ticket_url; also stored as the large button's tag so
     * listeners can read it from the clicked view.
     */
    private String mTicketUrl = "";

    /**
     * A bar created in code has no attributes, so init gets null and dark mode falls back to
     * false.
     */
    public SFCellActionBar(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init(context, null);
    }

    public SFCellActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init(context, attrs);
    }

    public SFCellActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Attaches the layout's children directly under this LinearLayout; binding must follow so
        // the annotated fields are filled before setupView touches them.
        mInflater.inflate(R.layout.container_cell_action_bar, this, true);

        ButterKnife.bind(this);
        // Must run before setupView, which reads mIsDarkMode.
        applyStyleAttributes(context, attrs);
        mActiveActionButtons = new JSONArray();

        setupView();
    }

    private void applyStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SFCellActionBar,
                0, 0);

        try {
            // First attribute of the SFCellActionBar styleable: dark mode flag
            mIsDarkMode = a.getBoolean(R.styleable.SFCellActionBar_darkMode, false);

        } finally {
            // TypedArrays are pooled by the framework, so this one is recycled even if reading
            // throws.
            a.recycle();
        }
    }

    /**
     * Tints the five icon views and the count text once; a background replaced later, as the like
     * icon is in setIsHearted, loses this tint and has to be tinted again.
     */
    private void setupView() {
        if (mIsDarkMode) {
            applyDarkMode(mActionBarLikeButton);
            applyDarkMode(mActionBarLikeMultipleImageView);
            applyDarkMode(mActionBarShareButton);
            applyDarkMode(mActionBarCalendarButton);
            applyDarkMode(mActionBarFlagButton);

            mActionBarLikeCountTextView.setTextColor(Color.WHITE);

        } else {
            applyLightMode(mActionBarLikeButton);
            applyLightMode(mActionBarLikeMultipleImageView);
            applyLightMode(mActionBarShareButton);
            applyLightMode(mActionBarCalendarButton);
            applyLightMode(mActionBarFlagButton);

            mActionBarLikeCountTextView.setTextColor(Color.BLACK);

        }
    }

    private void applyDarkMode(ImageView imageView) {
        // mutate gives this view its own drawable state, so the filter doesn't spread to other
        // views using the same resource; a view without a background throws NullPointerException
        // here.
        imageView.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    private void applyLightMode(ImageView imageView) {
        imageView.getBackground().mutate().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * A key's presence alone decides visibility; values are read only for like, like_multiple and
     * tickets. Every branch overwrites the state, so a reused cell can be set up again. Example:
     * {"share":{}, "like":{"hearted":true}} shows share and the selected like icon, hides the rest
     * and turns multiple-like off.
     */
    public void setupActionBar(String hKey, String hValue, JSONObject actionBarSetupJson) {
        mActionBarSetupJson = actionBarSetupJson;
        mHKey = hKey;
        mHValue = hValue;

        if (actionBarSetupJson.has("like")) {
            mActionBarLikeButton.setVisibility(VISIBLE);

            // optJSONObject yields null when the like value isn't an object, so like must map to
            // an object; a missing hearted entry counts as false.
            boolean isHearted = actionBarSetupJson.optJSONObject("like").optBoolean("hearted", false);
            setIsHearted(isHearted);

        } else {
            mActionBarLikeButton.setVisibility(View.GONE);
        }

        if (actionBarSetupJson.has("like_multiple")) {
            mActionBarLikeMultipleButton.setVisibility(View.VISIBLE);
            mIsLikeMultiple = true;

            // heart_count is read as a string and parsed, so 12 or "12" both show 12; a
            // non-numeric value makes parseInt throw NumberFormatException.
            String heartCount = actionBarSetupJson.optJSONObject("like_multiple").optString("heart_count", "0");
            setHeartCount(Integer.parseInt(heartCount));

        } else {
            mActionBarLikeMultipleButton.setVisibility(View.GONE);
            mIsLikeMultiple = false;
        }

        if (actionBarSetupJson.has("share")) {
            mActionBarShareButton.setVisibility(VISIBLE);

        } else {
            mActionBarShareButton.setVisibility(View.GONE);
        }

        if (actionBarSetupJson.has("addtocalendar")) {
            mActionBarCalendarButton.setVisibility(VISIBLE);

        } else {
            mActionBarCalendarButton.setVisibility(View.GONE);
        }

        if (actionBarSetupJson.has("flag")) {
            mActionBarFlagButton.setVisibility(VISIBLE);

        } else {
            mActionBarFlagButton.setVisibility(View.GONE);
        }

        if (actionBarSetupJson.has("tickets")) {
            mActionBarLargeButton.setVisibility(VISIBLE);

            JSONObject ticketsJsonObject = actionBarSetupJson.optJSONObject("tickets");
            // A missing label falls back to Buy Tickets; a missing colour gives an empty string,
            // which selects the brand primary colour below.
            String ticketLabelName = ticketsJsonObject.optString("ticket_label_name", "Buy Tickets");
            String ticketLabelColor = ticketsJsonObject.optString("ticket_label_color");
            mTicketUrl = ticketsJsonObject.optString("ticket_url");

            mActionBarLargeButton.setText(ticketLabelName);

            int buttonColor;
            if (ticketLabelColor.length() > 0) {
                // Any # is stripped and one added back, so "ff8800" and "#ff8800" give the same
                // colour; a string parseColor can't read throws IllegalArgumentException.
                buttonColor = Color.parseColor("#" + ticketLabelColor.replace("#", ""));
            } else {
                buttonColor = SFBrand.getPrimaryColor(mContext);
            }

            // ContextCompat.getDrawable returns a new drawable instance per call, but instances
            // share their state until mutated, so it is mutated before recolouring. The cast
            // assumes the resource is a shape drawable.
            GradientDrawable bgShape = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_action_bar_normal).mutate();
            bgShape.setColor(buttonColor);
            // A zero-width stroke removes any outline the shape resource defines.
            bgShape.setStroke(0, 0);
            mActionBarLargeButton.setBackground(bgShape);
            mActionBarLargeButton.setTextColor(Color.WHITE);

            mActionBarLargeButton.setTag(mTicketUrl);

        } else {
            mActionBarLargeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Needs an Activity context to show the dialog; only Yes sends the flag request for
     * mediaUrlString, and No just lets the dialog close.
     */
    public void showFlagDialog(Activity activity, final String mediaUrlString) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Would you like to flag this post?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                flagMedia(mediaUrlString);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public boolean isHearted() {
        return mIsHearted;
    }

    /**
     * Swapping the background drops the earlier tint, so the mode tint is applied again; a hearted
     * item then gets the fixed colour laid over it, and that order matters because the later
     * setColorFilter replaces the earlier one.
     */
    public void setIsHearted(boolean isHearted) {
        mIsHearted = isHearted;

        int likeResID;
        if (isHearted) {
            likeResID = R.drawable.ic_like_selected;
        } else {
            likeResID = R.drawable.ic_like;
        }
        mActionBarLikeButton.setBackgroundResource(likeResID);

        if (mIsDarkMode) {
            applyDarkMode(mActionBarLikeButton);
        } else {
            applyLightMode(mActionBarLikeButton);
        }

        if (isHearted) {
            mActionBarLikeButton.getBackground().mutate().setColorFilter(Color.parseColor("#9A0735"), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public int getHeartCount() {
        return mHeartCount;
    }

    /**
     * Updates the stored count and the label together; there is no range check, so any int is
     * shown as given.
     */
    public void setHeartCount(int heartCount) {
        mHeartCount = heartCount;
        mActionBarLikeCountTextView.setText(Integer.toString(heartCount));
    }

    public String gethKey() {
        return mHKey;
    }

    public void sethKey(String hKey) {
        mHKey = hKey;
    }

    public String gethValue() {
        return mHValue;
    }

    public void sethValue(String hValue) {
        mHValue = hValue;
    }

    public void setOnLikeClickListener(SFCellActionBarListener listener) {
        mLikeClickListener = listener;
    }

    public void setOnShareClickListener(SFCellActionBarListener listener) {
        mShareClickListener = listener;
    }

    public void setOnCalendarClickListener(SFCellActionBarListener listener) {
        mCalendarClickListener = listener;
    }

    public void setOnLargeButtonClickListener(SFCellActionBarListener listener) {
        mLargeButtonClickListener = listener;
    }

    public void setOnFlagButtonClickListener(SFCellActionBarListener flagClickListener) {
        mFlagClickListener = flagClickListener;
    }

    // -------------------------
    // ButterKnife clicks
    // -------------------------

    @OnClick(R.id.actionBarLikeMultipleButton)
    public void multipleLikeButtonClicked(View v) {
        // The listener runs before the local toggle, so it sees the old isHearted and heart count;
        // with no like listener set, a click changes no state and sends no request.
        if (mLikeClickListener != null) {
            mLikeClickListener.onActionButtonClicked(v, SFCellActionBar.CELL_ACTION_BAR_BUTTON_LIKE_MULTIPLE, null);

            heartItem();
        }
    }

    @OnClick(R.id.actionBarLikeButton)
    public void likeButtonClicked(View v) {
        if (mLikeClickListener != null) {
            // Same flow as the multiple-like handler, with the same button code.
            mLikeClickListener.onActionButtonClicked(v, SFCellActionBar.CELL_ACTION_BAR_BUTTON_LIKE_MULTIPLE, null);

            heartItem();
        }
    }

    @OnClick(R.id.actionBarShareButton)
    public void shareButtonClicked(View v) {
        if (mShareClickListener != null) {
            mShareClickListener.onActionButtonClicked(v, 0, null);
        }
    }

    @OnClick(R.id.actionBarCalendarButton)
    public void calendarButtonClicked(View v) {
        if (mCalendarClickListener != null) {
            mCalendarClickListener.onActionButtonClicked(v, 0, null);
        }
    }

    @OnClick(R.id.actionBarFlagButton)
    public void flagButtonClicked(View v) {
        if (mFlagClickListener != null) {
            mFlagClickListener.onActionButtonClicked(v, 0, null);
        }
    }

    @OnClick(R.id.actionBarLargeButton)
    public void largeButtonClicked(View v) {
        if (mLargeButtonClickListener != null) {
            mLargeButtonClickListener.onActionButtonClicked(v, 0, null);
        }
    }

    /**
     * Applies a like locally first, then tells the server. Example with multiple-like on, count 4
     * and not hearted: the count becomes 5, the animation plays and the item becomes hearted; a
     * second click gives 6 and un-hearted, because the count only grows while the heart toggles.
     */
    private void heartItem() {
        boolean newIsHearted;

        if (mIsLikeMultiple) {
            mHeartCount++;
            setHeartCount(mHeartCount);

            // Made visible so the animation can be seen; nothing in this class hides it again.
            mActionBarAnimateLikeImageView.setVisibility(View.VISIBLE);

            Animation heartItemAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_heart_item);
            mActionBarAnimateLikeImageView.startAnimation(heartItemAnimation);
        }

        newIsHearted = !mIsHearted;

        setIsHearted(newIsHearted);

        // Without both key and value only the local state changes. The request runs asynchronously
        // and its response or failure is only logged, so local state is not reverted when it
        // fails.
        if (mHKey != null && mHValue != null) {
            Call<ResponseBody> heartItemCall = SFApiUtils.getSecureService(mContext).heartItem(mHKey, mHValue);
            heartItemCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Logger.d("onResponse call", call.toString());
                    Logger.d("onResponse response", response.toString());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Logger.d("onFailure call", call.toString());
                    Logger.d("onFailure response", t.toString());
                }
            });
        }
    }

    /**
     * The result is only logged; the bar's own state does not change.
     */
    private void flagMedia(String mediaUrlString) {
        Call<ResponseBody> flagImageCall = SFApiUtils.getSecureService(mContext).flagImage(mediaUrlString);
        flagImageCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }
}
