/*
 * Builds standalone Android views for list items: an HTML web view whose link taps go to an app
 * chooser, a fan poll card with choice and result rows plus a like and share action bar, and a
 * prize pickup card whose button asks for confirmation first. Each static method creates or
 * inflates its view, fills it from a JSON object or model, and attaches click listeners that
 * capture the activity so later taps can start intents or call model methods. No state is kept
 * between calls; the poll and prize models captured by the listeners are what their taps share.
 */
package com.jalmevia.master.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFFanPollAnswer;
import com.jalmevia.master.models.SFPurchasedPrize;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.transport.SFApiListener;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFanPollChoiceView;
import com.jalmevia.master.ui.components.SFFanPollResultView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SFViewHelper {

    /**
     * Renders the item's "html" field with no base URL. A missing key gives optString's empty
     * string, so the view shows blank content instead of failing.
     */
    public static View inflateWebView(final Activity activity, JSONObject item) {
        WebView webView = new WebView(activity.getBaseContext());

        // Set layout parameters
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(lp);

        // Set background color
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Load html content
        webView.loadDataWithBaseURL(null, item.optString("html"), "text/html", "utf-8", null);

        // The client is set after loading has started, but it still catches later link taps, which
        // go through shouldOverrideUrlLoading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i("WebView", "Processing webview url click... " + url);

                // Returning true for an empty URL or about:blank means nothing is loaded and no
                // chooser is shown.
                if (url.equalsIgnoreCase("") || url.equalsIgnoreCase("about:blank")) {
                    return true;
                }

                // Navigation inside the view is stopped so the link opens only through the
                // ACTION_VIEW chooser below.
                webView.stopLoading();

                // build the intent
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                // Set title
                String title = "Open Site";

                // create chooser intent; sending intent here as param
                Intent chooserIntent = Intent.createChooser(intent, title);

                // start activity
                activity.startActivity(chooserIntent);

                // Returning true keeps the WebView on its content once the chooser has been
                // started.
                return true;
            }
        });
        return webView;
    }

    /**
     * Parses the poll JSON into a model and builds one result row and one choice row per answer.
     * It shows one set or the other depending on whether a vote exists, then sets up the action
     * bar. actionBarCfg is expected to hold a "like" object, which gets a "hearted" flag.
     */
    public static View inflateFanPollView(final Activity activity, JSONObject item, JSONObject actionBarCfg, final View.OnClickListener onVoteClickListener) {
        // Fan Poll view
        LayoutInflater inflater = activity.getLayoutInflater();
        RelativeLayout fanPollView = (RelativeLayout) inflater.inflate(R.layout.list_item_fan_poll, null, false);

        // Fan poll question text view
        final TextView fanPollQuestionTextView = (TextView) fanPollView.findViewById(R.id.fanPollQuestionTextView);

        // Fan poll answers container
        final LinearLayout fanPollAnswersContainer = (LinearLayout) fanPollView.findViewById(R.id.fanPollAnswersContainer);

        // Fan poll results container
        final LinearLayout fanPollResultsContainer = (LinearLayout) fanPollView.findViewById(R.id.fanPollResultsContainer);

        // Init action bar view
        final SFCellActionBar actionBar = (SFCellActionBar) fanPollView.findViewById(R.id.actionBarView);

        // Parse JSON poll to model
        final Gson gson = new GsonBuilder().create();
        // The whole item is parsed first, then answers and results are parsed again with explicit
        // types, so the list holds SFFanPollAnswer objects and the results are
        // SFFanPollResultGSON.
        final SFFanPoll fanPoll = gson.fromJson(item.toString(), SFFanPoll.class);
        if (item.optJSONArray("answers") != null) {
            fanPoll.setAnswers(gson.fromJson(item.optJSONArray("answers").toString(), new TypeToken<List<SFFanPollAnswer>>(){}.getType()));
        }
        if (item.optJSONObject("results") != null) {
            fanPoll.setResults(gson.fromJson(item.optJSONObject("results").toString(), SFFanPollResultGSON.class));
        }

        // Set fan poll question
        fanPollQuestionTextView.setText(fanPoll.getQuestion());

        // Reset answers and results container
        fanPollAnswersContainer.removeAllViews();
        // Both containers are cleared before rows are added, so each answer appears once.
        fanPollResultsContainer.removeAllViews();

        // Place answers in the view
        if (fanPoll.getAnswers() != null) {
            // Check if user has voted
            boolean hasVoted = (fanPoll.getVote() != null && fanPoll.getVote().length() > 0) ? true : false;

            // Position of the answer in the list, stored as a tag on both of its rows so a tap can
            // find the answer again.
            int index = 0;
            for (SFFanPollAnswer answer : fanPoll.getAnswers()) {
                // Fan fan poll result view
                SFFanPollResultView fanPollResultView = new SFFanPollResultView(activity.getBaseContext());

                // Fan fan poll result fraction
                double totalFraction = 0;
                // Counts are kept as doubles so the division below gives a fraction, not an
                // integer quotient.
                double totalResponses = 0;
                double totalVotes = 0;
                if (fanPoll.getResults() != null) {
                    SFFanPollResultGSON fanPollResult = fanPoll.getResults();
                    // The response count is truncated to an int before it is widened back to a
                    // double.
                    totalResponses = fanPollResult.getResponses().intValue();
                    // Gson reads untyped JSON objects as LinkedTreeMap and untyped numbers as
                    // Double by default, which is why the vote count below is cast to Double.
                    LinkedTreeMap<String, Object> answers = (LinkedTreeMap<String, Object>) fanPollResult.getAnswers();
                    if (answers != null && answer.getAnswer() != null && answers.containsKey(answer.getAnswer())) {
                        Object votes = answers.get(answer.getAnswer());
                        if (votes != null) {
                            totalVotes = (Double) votes;
                        }
                    }

                    // The fraction stays 0 unless both counts are positive. For example, 30 votes
                    // out of 120 responses gives 0.25, while 0 responses gives 0 and avoids
                    // dividing by zero.
                    if (totalVotes > 0 && totalResponses > 0) {
                        totalFraction = totalVotes / totalResponses;
                    }
                }

                // Set fan poll result view
                fanPollResultView.setResult(answer.getAnswer(), totalFraction, answer.getType());
                // The tag mirrors the choice view's tag, so a result row and its choice row share
                // one index.
                fanPollResultView.setTag(index);
                fanPollResultsContainer.addView(fanPollResultView);

                // Fan poll choice view
                SFFanPollChoiceView fanPollChoiceView = new SFFanPollChoiceView(activity.getBaseContext());
                fanPollChoiceView.setAnswer(answer.getAnswer());
                fanPollChoiceView.setTag(index);
                fanPollChoiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index recovers the answer from the captured model, not from the
                        // view's own text.
                        int answerIndex = (Integer) view.getTag();
                        SFFanPollAnswer fanPollAnswer = fanPoll.getAnswers().get(answerIndex);

                        // Vote for fan poll
                        fanPoll.setVote(fanPollAnswer.getAnswer());
                        // The tapped answer is stored as the vote before vote() sends it. The
                        // caller's listener is attached to the model only after that call.
                        fanPoll.vote(activity);

                        if (onVoteClickListener != null) {
                            fanPoll.setOnVoteClickListener(onVoteClickListener);
                        }
                    }
                });
                fanPollAnswersContainer.addView(fanPollChoiceView);

                // Display fan poll results and hide fan poll choice if
                // user has voted
                fanPollResultsContainer.setVisibility(hasVoted ? View.VISIBLE : View.INVISIBLE);
                // Both containers get the same visibility on every pass. INVISIBLE keeps the
                // hidden container's layout space, so the card height does not change when results
                // replace the choices.
                fanPollAnswersContainer.setVisibility(hasVoted ? View.INVISIBLE : View.VISIBLE);

                index++;
            }
        }

        // Get h-* values
        final String hkey = fanPoll.getHkey();
        // The h-value is the key used both to look up and to toggle the heart state in the data
        // manager.
        final String hValue = fanPoll.getHvalue();

        // Find out if current fan poll is hearted
        boolean hearted = SFApplication.getDataManager().isFanPollHearted(hValue);

        // Set hearted attribute
        JSONObject likeCfg = actionBarCfg.optJSONObject("like");
        // The hearted flag is written into the caller's config before setupActionBar reads it, so
        // the like button shows the stored state.
        try {
            likeCfg.put("hearted", hearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Setup action bar
        actionBar.setupActionBar(hkey, hValue, actionBarCfg);
        // A like tap hearts the poll by its h-value. The position and item passed to the listener
        // are ignored.
        actionBar.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject item) {
                SFApplication.getDataManager().heartFanPoll(hValue);
            }
        });


        // Check for share message
        final String finalShareMessage = (fanPoll.getShareMessage() != null && fanPoll.getShareMessage().length() > 0 ) ? fanPoll.getShareMessage() : "";
        // With no share message, the share intent is still sent, carrying an empty string.
        actionBar.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject item) {
                Intent intent = SFUtils.getShareIntent(activity.getBaseContext(), "Fan Polls", finalShareMessage);
                activity.startActivity(intent);
            }
        });

        return fanPollView;
    }

    /**
     * Inflates a prize card showing the prize's psTitle and a button. The button is enabled only
     * while the prize is not used, and a tap asks for confirmation before pickupPrize runs.
     */
    public static View inflatePrizePickupView(final Activity activity, final SFPurchasedPrize purchasedPrize, final SFApiListener onPrizePickUpListener) {
        // Inflate container
        LayoutInflater inflater = activity.getLayoutInflater();
        RelativeLayout prizePickUpView = (RelativeLayout) inflater.inflate(R.layout.container_prize_pickup, null, false);

        // Get components
        TextView prizePickUpPromptTextView = (TextView) prizePickUpView.findViewById(R.id.prizePickUpPromptTextView);
        final Button prizePickUpButton = (Button) prizePickUpView.findViewById(R.id.prizePickUpButton);

        // Display button state
        // Mutated, so this button's colour does not change every other button drawn with it.
        Drawable background = ContextCompat.getDrawable(activity, R.drawable.btn_small_normal).mutate();
        // The cast only works when the btn_small_normal drawable is a shape drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) background;
        // A used value of "1", in any case, means the prize was picked up. Any other value leaves
        // the button enabled in the brand's primary colour.
        if (!purchasedPrize.getUsed().equalsIgnoreCase("1")) {
            gradientDrawable.setColor(SFBrand.getPrimaryColor(activity));
            // A stroke width of 0 removes any border defined in the shape resource.
            gradientDrawable.setStroke(0, 0);
            prizePickUpButton.setBackground(gradientDrawable);
            prizePickUpButton.setText("PICK UP");
            prizePickUpButton.setEnabled(true);
        } else {
            // A picked-up prize gets a fixed grey background, and the button is disabled so it
            // can't be tapped again.
            gradientDrawable.setColor(Color.parseColor("#545454"));
            gradientDrawable.setStroke(0, 0);
            prizePickUpButton.setBackground(gradientDrawable);
            prizePickUpButton.setText("PICKED UP");
            prizePickUpButton.setEnabled(false);
        }

        // Set prompt text
        String prompt = purchasedPrize.getPsTitle();
        prizePickUpPromptTextView.setText(prompt);

        // Each tap builds and shows a new confirmation dialog.
        prizePickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                // Chain together various setter methods to set the dialog characteristics
                builder.setMessage("Would you like to pick up this item?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // The button is passed to pickupPrize so the model can work with it
                            // after pickup, and the caller's listener is passed along to be
                            // notified.
                            public void onClick(DialogInterface dialog, int id) {
                                // Pick up Prize!
                                purchasedPrize.pickupPrize(activity, prizePickUpButton, onPrizePickUpListener);
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            // Choosing "No" leaves the prize unchanged; the dialog just closes.
                            public void onClick(DialogInterface dialog, int id) {
                                // Do nothing
                            }
                        });

                // Get the AlertDialog from create()
                AlertDialog dialog = builder.create();

                // Show dialog
                dialog.show();
            }
        });

        return prizePickUpView;
    }
}
