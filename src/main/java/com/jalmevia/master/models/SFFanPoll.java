/*
 * Holds one fan poll that Gson parses from server JSON, and posts the user's vote for it. The
 * caller sets vote with setVote before calling vote, because the request sends whatever that field
 * holds along with pid. The request runs asynchronously through the secure API service. Its
 * outcome reaches the caller only through the listener from setOnVoteClickListener, and that
 * listener is read when the callback fires, not when vote is called. answers and results have
 * setters so a caller can put fresh data in after a vote.
 */
package com.jalmevia.master.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.transport.SFApiUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fan poll with its answers, the user's vote and the results.
 */
public class SFFanPoll {
    @SerializedName("pid")
    @Expose
    private String pid;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answers")
    @Expose
    private List<SFFanPollAnswer> answers;
    @SerializedName("vote")
    @Expose
    private String vote;
    @SerializedName("results")
    @Expose
    private SFFanPollResultGSON results;
    @SerializedName("share_message")
    @Expose
    private String shareMessage;
    @SerializedName("hkey")
    @Expose
    private String hkey;
    @SerializedName("hvalue")
    @Expose
    private String hvalue;
    /**
     * Not parsed. It is called once a vote request finishes.
     */
    private transient View.OnClickListener onVoteClickListener;

    public String getPid() {
        return pid;
    }

    public String getQuestion() {
        return question;
    }

    public List<SFFanPollAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<SFFanPollAnswer> answers) {
        this.answers = answers;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public SFFanPollResultGSON getResults() {
        return results;
    }

    public void setResults(SFFanPollResultGSON results) {
        this.results = results;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getHkey() {
        return hkey;
    }

    public String getHvalue() {
        return hvalue;
    }

    public void setOnVoteClickListener(View.OnClickListener onVoteClickListener) {
        this.onVoteClickListener = onVoteClickListener;
    }

    /**
     * Posts the current vote for this poll; a refused vote shows the server's message. When the
     * request finishes, on any outcome, the vote listener set by then (if any) is called with a
     * null view.
     */
    public void vote(final Activity activity) {
        // The request carries only pid and the stored vote value, so the new choice must already
        // be in vote when this runs.
        Call<ResponseBody> voteCall = SFApiUtils.getSecureService(activity).voteFanPoll(pid, vote);
        voteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                // On a non-2xx status the error body is parsed as JSON and its message key is
                // shown in a dialog. optString gives an empty message when that key is absent. Any
                // failure while reading or parsing the body is printed, and no dialog is shown.
                if (!response.isSuccessful()) {
                    try {
                        String message = new JSONObject(response.errorBody().string()).optString("message");
                        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This runs for both accepted and refused votes. The listener gets a null view, so
                // it must not use its argument.
                if (onVoteClickListener != null) {
                    onVoteClickListener.onClick(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers requests that got no HTTP response at all, such as a network
                // error. Here no dialog is shown; the call is only logged and the listener is
                // called.
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                if (onVoteClickListener != null) {
                    onVoteClickListener.onClick(null);
                }
            }
        });
    }
}
