/*
 * Shows one reward prize, lets the user buy it, and lists pickup entries for copies already
 * bought. onCreate decodes the prize from the intent, runs setupUI once while mPurchasedPrizes is
 * still null, then starts getPurchasedDetails. That request's response stores the purchased list
 * and runs setupUI again. setupUI can be run any number of times because it empties
 * mDetailsContainer first and then resets every view from the fields mRewardPrize and
 * mPurchasedPrizes. A completed purchase or a completed pickup also leads back to setupUI, so
 * these fields are the single source for what the screen shows.
 */
package com.jalmevia.master.ui.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFPurchasedPrize;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.models.SFRewardPrizeOption;
import com.jalmevia.master.transport.SFApiListener;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFDetailsNavBar;
import com.jalmevia.master.util.SFUtils;
import com.jalmevia.master.util.SFViewHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFRewardPrizeDetailsActivity extends SFBaseActivity {

    @BindView(R.id.detailsNavBarContainer)
        SFDetailsNavBar mDetailsNavBarContainer;
    @BindView(R.id.backgroundImageView)
        ImageView mBackgroundImageView;
    @BindView(R.id.prizeThumbImageView)
        ImageView mPrizeThumbImageView;
    @BindView(R.id.prizeTitleTextView)
        TextView mPrizeTitleTextView;
    @BindView(R.id.prizeSubtitleTextView)
        TextView mPrizeSubtitleTextView;
    @BindView(R.id.prizeProgressTextView)
        TextView mPrizeProgressTextView;
    @BindView(R.id.prizeProgressBar)
        ProgressBar mPrizeProgressBar;
    @BindView(R.id.prizeProgressContainer)
        LinearLayout mPrizeProgressContainer;
    @BindView(R.id.prizeDetailsViewContainer)
        LinearLayout mDetailsContainer;
    @BindView(R.id.prizePurchaseButton)
        Button mPrizePurchaseButton;
    @BindView(R.id.contentScrollView)
        ScrollView mScrollView;
    @BindView(R.id.contentContainerView)
        LinearLayout mContentContainer;
    @BindView(R.id.prizeSpinner)
        Spinner mPrizeSpinner;

    //Other variables
    private ArrayList<String> mPrizeOptions;
    /**
     * Decoded from the EXTRA_REWARD_PRIZE extra in onCreate; setupUI and getPurchasedDetails read
     * it directly, so the activity needs that extra to start.
     */
    private SFRewardPrize mRewardPrize;
    /**
     * Read only by the purchase click; while it is null the purchase request sends option id "0".
     */
    private SFRewardPrizeOption mSelectedPrizeOption;

    /**
     * Stays null until a successful getPurchasedDetails response; setupUI turns each entry into
     * one pickup view.
     */
    private List<SFPurchasedPrize> mPurchasedPrizes;

    @BindView(R.id.actionBarView)
    SFCellActionBar mActionBar;
    /**
     * Action bar setup with like and share both on the left; onCreate parses it into
     * actionBarSetupJson, and setupUI adds a "hearted" flag to the like entry before passing it to
     * mActionBar.
     */
    private String actionsJsonString = "{" + "\"like\":{\"name\":\"like\",\"position\":\"left\"}," + "\"share\":{\"name\":\"share\",\"position\":\"left\"}" +"}";
    private JSONObject actionBarSetupJson = null;

    /**
     * Given to every pickup view; when a pickup finishes it refetches the purchased prizes, and
     * that response reruns setupUI so the pickup list shows the new state.
     */
    private SFApiListener onPrizePickUpListener = new SFApiListener() {
        @Override
        public void onCompletion() {
            getPurchasedDetails();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_prize_details);
        ButterKnife.bind(this);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The extra holds the prize as a JSON string, which Gson maps onto SFRewardPrize.
        if(getIntent().hasExtra("EXTRA_REWARD_PRIZE")){
            String rewardPrizeJsonString = getIntent().getStringExtra("EXTRA_REWARD_PRIZE");
            mRewardPrize = new Gson().fromJson(rewardPrizeJsonString, SFRewardPrize.class);
        }

        mPrizeOptions = new ArrayList<>();

        // Must happen before setupUI, which reads actionBarSetupJson and writes the like flag into
        // it.
        try {
            actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // First pass: there is no purchase data yet, so only the description, images, progress and
        // button state appear; the pickup rows arrive when getPurchasedDetails responds.
        setupUI();

        getPurchasedDetails();
    }

   /**
    * Takes the btn_details_action_normal shape, fills it with the brand primary colour, sets the
    * stroke width to 0 to remove any border, and uses white text; used for the purchasable state.
    */
   private void setupBrandColorUI(){
        int brandColor = SFBrand.getPrimaryColor(mContext);
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal);
        drawable.setColor(brandColor);
        drawable.setStroke(0, 0);
        mPrizePurchaseButton.setBackground(drawable);
        mPrizePurchaseButton.setTextColor(Color.WHITE);
    }

    /**
     * Same shape as setupBrandColorUI but with fixed fill and text colours; used when the prize is
     * locked.
     */
    private void setupLockedColorUI(){
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.btn_details_action_normal);
        drawable.setColor(Color.parseColor("#545454"));
        drawable.setStroke(0, 0);
        mPrizePurchaseButton.setBackground(drawable);
        mPrizePurchaseButton.setTextColor(Color.parseColor("#8a8a8a"));
    }

    /**
     * Rebuilds the spinner entries from the prize's options, keeping their order. Clearing first
     * stops names from repeating when setupUI runs again. The spinner is hidden when the prize is
     * null or has no options.
     */
    private void setupPrizeSpinner(){

        mPrizeOptions.clear();

        if (mRewardPrize != null && mRewardPrize.getOptions()!= null && mRewardPrize.getOptions().size() > 0) {

            for (SFRewardPrizeOption option : mRewardPrize.getOptions()) {

                mPrizeOptions.add(option.getOptionName());
            }

            // The adapter uses mPrizeOptions as its data, so the names appear in the order they
            // were added above.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, R.layout.layout_prize_spinner, mPrizeOptions);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mPrizeSpinner.setAdapter(dataAdapter);
            mPrizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedPrizeOption = mRewardPrize.getOptions().get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            mPrizeSpinner.setVisibility(View.VISIBLE);
        }
        else {
            mPrizeSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the whole screen from mRewardPrize and mPurchasedPrizes, in this order: button
     * colours, title and subtitle, description WebView, pickup rows, images, option spinner,
     * progress bar, button state, action bar.
     */
    protected void setupUI(){

        setupBrandColorUI();
        mPrizeTitleTextView.setText(mRewardPrize.getTitle());

        // Both counts arrive as strings; "5" and "2" give "5 Available   2 Max/Person". Text that
        // is null or not a number throws NumberFormatException.
        int availableQty = Integer.parseInt(mRewardPrize.getAvailableInt());
        int perPersonQty = Integer.parseInt(mRewardPrize.getLimitPer());

        mPrizeSubtitleTextView.setText(availableQty + " Available   " + perPersonQty + " Max/Person");

        // Clearing here keeps repeated calls from stacking a second WebView and a second pickup
        // block.
        mDetailsContainer.removeAllViews();

        StringBuilder mergedHtmlText = new StringBuilder();

        String descriptionInside = mRewardPrize.getDescriptionInside();
        String descriptionOutside = mRewardPrize.getDescriptionOutside();

        //Outside should go first
        if(descriptionOutside!=null && descriptionOutside.length() > 0) mergedHtmlText.append(descriptionOutside + "\r\r");
        // The outside text comes first and each part ends in "\r\r". Outside "A" and inside "B"
        // give "A\r\rB\r\r", which becomes "A<br/><br/>B<br/><br/>" at loadDataWithBaseURL.
        if(descriptionInside!=null && descriptionInside.length() > 0) mergedHtmlText.append(descriptionInside + "\r\r");

        String prizeHtmlText= mergedHtmlText.toString();

        // The builder never yields null, so this only checks for empty; with both descriptions
        // empty no WebView is added.
        if (prizeHtmlText !=null && prizeHtmlText.length() > 0) {
            //Add Webview to Your Prize Content
            final WebView detailsWebView = new WebView(mContext);

            LinearLayout.LayoutParams   layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);



            detailsWebView.setLayoutParams(layoutParams);
            detailsWebView.setBackgroundColor(Color.TRANSPARENT);
            // Inline style gives white 15px text with no side padding; the WebView's transparent
            // background lets whatever is behind the container show through.
            String htmlString = "<html><div><style> body { color: white; font-family: \"Fira Sans\",\"Helvetica Neue\",Helvetica,Arial,sans-serif; font-size: 15px; padding-left: 0px; padding-right: 0px; } </style>" + prizeHtmlText + "</div></html>";


            // Every "\r" becomes "<br/>"; the base URL is null and the page is rendered from this
            // string alone.
            detailsWebView.loadDataWithBaseURL(null, htmlString.replace("\r","<br/>"),  "text/html", "utf-8", null);
            mDetailsContainer.addView(detailsWebView);
        }

        // Holds the pickup rows, with 10dp margins on every side; it is added even when there are
        // no purchases.
        LinearLayout progressContentLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams   layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int topPadding = SFUtils.dp2px(mContext, 10);
        int bottomPadding = SFUtils.dp2px(mContext, 10);
        int leftPadding = SFUtils.dp2px(mContext, 10);
        int rightPadding = SFUtils.dp2px(mContext, 10);

        layoutParams.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);
        progressContentLayout.setLayoutParams(layoutParams);
        progressContentLayout.setBackgroundColor(Color.TRANSPARENT);

        // One view per purchased prize, built by SFViewHelper and wired to onPrizePickUpListener
        // so a pickup triggers a refresh.
        if(mPurchasedPrizes!=null && mPurchasedPrizes.size() > 0)
        {

            for (SFPurchasedPrize eachPrize :
                    mPurchasedPrizes) {

                View pickupContainer = SFViewHelper.inflatePrizePickupView(mActivity, eachPrize,onPrizePickUpListener);
                progressContentLayout.addView(pickupContainer);
            }

        }

        mDetailsContainer.addView(progressContentLayout);

        String bgImageUrl = mRewardPrize.getImg();

        // The same URL is loaded twice: center-cropped to fill the background, and fit-centered so
        // the thumbnail shows the whole image. With no URL the thumbnail is hidden and the
        // background is left unchanged.
        if(bgImageUrl!=null && bgImageUrl.length() > 0) {
            mPrizeThumbImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bgImageUrl).apply(RequestOptions.centerCropTransform()).into(mBackgroundImageView);
            Glide.with(mContext).load(bgImageUrl).apply(RequestOptions.fitCenterTransform()).into(mPrizeThumbImageView);
        }
        else mPrizeThumbImageView.setVisibility(View.GONE);

        // Defaults to empty so the share intent always gets a non-null message.
        String shareMessage = "";
        if (mRewardPrize.getShareMessage()!=null && mRewardPrize.getShareMessage().length()>0)
            shareMessage = mRewardPrize.getShareMessage();

        setupPrizeSpinner();

        // Layer 0 of the bar is the track and layer 1 the fill; SRC_IN keeps each layer's shape
        // and replaces its colour, with a fixed colour for the track and the brand colour for the
        // fill.
        LayerDrawable progressDrawable = (LayerDrawable) mPrizeProgressBar.getProgressDrawable();
        Drawable backgroundDrawable = progressDrawable.getDrawable(0);
        Drawable fillDrawable = progressDrawable.getDrawable(1);

        backgroundDrawable.setColorFilter(Color.parseColor("#7F7F7F"), PorterDuff.Mode.SRC_IN);
        fillDrawable.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);

        // The percent string is parsed as a double and truncated, so "42.7" shows as 42. A
        // progress object with no percent shows 0, and no progress object hides the whole progress
        // row.
        double percent = 0;

        if (mRewardPrize.getProgress() !=null)
        {
            if (mRewardPrize.getProgress().getPercent()!=null)
            {
                percent = Double.parseDouble(mRewardPrize.getProgress().getPercent());
            }

            mPrizeProgressBar.setProgress((int) percent);
            mPrizeProgressTextView.setText(mRewardPrize.getProgress().getText());
            mPrizeProgressContainer.setVisibility(View.VISIBLE);

        }else mPrizeProgressContainer.setVisibility(View.GONE);

        // "1" in any letter case makes the prize purchasable; any other value locks the button.
        // This runs after the setupBrandColorUI call at the top, so it decides the final colours.
        if(mRewardPrize.getIsRedeemable().equalsIgnoreCase("1")){

            mPrizePurchaseButton.setText("PURCHASE");
            mPrizePurchaseButton.setEnabled(true);
            setupBrandColorUI();

        }else {
            mPrizePurchaseButton.setText("LOCKED");
            mPrizePurchaseButton.setEnabled(false);
            setupLockedColorUI();
        }

        //SetupActionsBar
        final String hkey = mRewardPrize.getHkey();
        final String hValue = mRewardPrize.getHvalue();
        final String finalShareMessage = shareMessage;

        // The heart shows as filled if hValue is hearted either as a reward or as a discover item.
        boolean heart = SFApplication.getDataManager().isRewardHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);

        // Writes into the shared actionBarSetupJson, so each setupUI pass overwrites the same
        // "hearted" key.
        JSONObject postLikeJson = actionBarSetupJson.optJSONObject("like");
        try {
            postLikeJson.put("hearted", heart);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mActionBar.setupActionBar(hkey, hValue,actionBarSetupJson);

        // Listeners are registered again on every setupUI pass. Like marks the reward hearted
        // through the data manager; share opens a share intent with the message captured above.
        mActionBar.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View buttonView, int itemIndex, JSONObject jsonObject) {
                SFApplication.getDataManager().heartReward(hValue);
            }
        });

        mActionBar.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View buttonView, int itemIndex, JSONObject jsonObject) {
                Intent shareIntent = SFUtils.getShareIntent(mContext,"Rewards", finalShareMessage);
                mActivity.startActivity(shareIntent);
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Sends a purchase request for the current prize and option, and reports any non-"ok" server
     * message in a dialog.
     */
    @OnClick(R.id.prizePurchaseButton)
    public void prizePurchaseButtonClicked(View view){

        String prizeId = mRewardPrize !=null? mRewardPrize.getId():"0";
        String optionId = mSelectedPrizeOption !=null? mSelectedPrizeOption.getId():"0";

        // The button is disabled and dimmed while the request is in flight so it cannot be tapped
        // again; both callbacks restore it.
        mPrizePurchaseButton.setEnabled(false);
        mPrizePurchaseButton.setAlpha(0.7f);

        // The call runs asynchronously; the callbacks touch views, as Retrofit delivers them on
        // the Android main thread.
        Call<ResponseBody> purchasePrizeCall = SFApiUtils.getSecureService(mActivity).purchasePrize(prizeId, optionId);

        purchasePrizeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if(response.isSuccessful()){

                    try {

                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        // optString returns "" when the key is missing, so a body without
                        // "message" still shows a dialog, with empty text. Only "ok", in any case,
                        // suppresses the dialog.
                        String messageString = jsonObject.optString("message");

                        if (!messageString.equalsIgnoreCase("ok")) {

                            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                            alert.setMessage(messageString);
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });

                            alert.create().show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // After a successful response the purchased prizes are fetched again, and
                    // that response redraws the screen with the new pickup row.
                    getPurchasedDetails();
                }

                else {


                    try {

                        // On an HTTP error the message is read from the error body, and the same
                        // dialog rule applies.
                        String responseString =  response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        String messageString = jsonObject.optString("message");

                        if(!messageString.equalsIgnoreCase("ok")){
                            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                            alert.setMessage(messageString);
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });

                            alert.create().show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This runs after either branch, including when parsing threw, so the button
                // always comes back.
                mPrizePurchaseButton.setEnabled(true);
                mPrizePurchaseButton.setAlpha(1f);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // A network failure is only logged before the button is restored.
                mPrizePurchaseButton.setEnabled(true);
                mPrizePurchaseButton.setAlpha(1f);
            }
        });
    }

    /**
     * Fetches the purchase records for this prize and stores them in mPurchasedPrizes for setupUI
     * to draw.
     */
    private void getPurchasedDetails(){

        String prizeId = mRewardPrize.getId();

        Call<ResponseBody> getPurchasedDetailsCall = SFApiUtils.getSecureService(mActivity).getPurchasedPrizeDetails(prizeId);
        getPurchasedDetailsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if(response.isSuccessful()){

                    try {
                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Logger.d(jsonObject);
                        // The expected shape is a "data" array whose first element is itself an
                        // array of purchases; {"data":[[{..},{..}]]} yields two entries. An empty
                        // "data" leaves mPurchasedPrizes unchanged. A missing "data" makes
                        // length() throw inside the try, so setupUI is skipped.
                        JSONArray jsonArray= jsonObject.optJSONArray("data");

                        if(jsonArray.length() > 0){

                            JSONArray subArray = jsonArray.optJSONArray(0);
                            Gson gson = new Gson();
                            // The TypeToken keeps the list's element type so that Gson builds
                            // SFPurchasedPrize objects.
                            Type listType = new TypeToken<List<SFPurchasedPrize>>() {}.getType();
                            mPurchasedPrizes = gson.fromJson(subArray.toString(), listType);

                        }

                        // The refresh is inside the try, so a parse failure leaves the screen as
                        // the first pass drew it.
                        setupUI();

                        } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // An HTTP error only shows a short toast with the status code; the data is
                    // left unchanged.
                    int statusCode  = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure is only logged, and the screen keeps its last state.
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });

    }

    /**
     * The back button, the home item and the system back press all just finish the activity.
     */
    @OnClick(R.id.backButton)
    public void backButtonClicked(View view){
         finish();
  }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
