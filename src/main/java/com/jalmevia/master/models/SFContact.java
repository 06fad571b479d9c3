package com.jalmevia.master.models;

import org.json.JSONObject;

/**
 * Address book contact, built from the JSON object made by SFInviteFriendsActivity.
 */
public class SFContact {

    private String firstName;
    private String lastName;

    public SFContact(JSONObject contactJson) {
        this.firstName = contactJson.optString("firstName");
        this.lastName = contactJson.optString("lastName");
    }

    /**
     * First and last name joined by a space; a contact without a last name gives just the first
     * name.
     */
    public String getFullName() {
        return (firstName + " " + lastName).trim();
    }
}
