package com.jalmevia.master.models.generated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SFFanPollResultGSON.java - Class to represent the JSON payload returned by the server for fan poll results
 *
 * answers maps each answer text to its vote count; Gson fills it as a LinkedTreeMap of Doubles.
 */
public class SFFanPollResultGSON
{
    @SerializedName ("responses")
    @Expose
    private Integer responses;

    @SerializedName ("answers")
    @Expose
    private Object answers;

    public Integer getResponses ()
    {
        return responses;
    }

    public Object getAnswers ()
    {
        return answers;
    }
}
