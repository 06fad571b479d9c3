/*
 * One FAQ entry read by Gson, pairing a question with the answer text stored under the answer_text
 * key.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Frequently asked question with its answer.
 */
public class SFFaq {
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer_text")
    @Expose
    private String answerText;

    public String getQuestion() {
        return question;
    }

    public String getAnswerText() {
        return answerText;
    }
}
