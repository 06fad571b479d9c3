/*
 * Purchased-prize model whose data and Parcel format come from the generated superclass, plus a
 * pickup flow. pickupPrize sends a pickup request for this prize's id through the secure API
 * service. While the call is pending it disables and dims the given button. On a response it shows
 * any message other than "ok" in a dialog, restyles the button as picked up on success, then
 * restores the button and notifies the optional listener.
 */
package com.jalmevia.master.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.generated.SFPurchasedPrizeGSON;
import com.jalmevia.master.transport.SFApiListener;
import com.jalmevia.master.transport.SFApiUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFPurchasedPrize extends SFPurchasedPrizeGSON implements Parcelable {

    protected SFPurchasedPrize(Parcel in) {
        super(in);
    }

    public SFPurchasedPrize() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SFPurchasedPrize> CREATOR = new Parcelable.Creator<SFPurchasedPrize>() {
        @Override
        public SFPurchasedPrize createFromParcel(Parcel in) {
            return new SFPurchasedPrize(in);
        }

        @Override
        public SFPurchasedPrize[] newArray(int size) {
            return new SFPurchasedPrize[size];
        }
    };

    @Override
    public String toString() {
        return "SFRewardPrize{}" + " " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing to the superclass Parcel format, so the Parcel constructor only calls
        // super(in).
        super.writeToParcel(dest, flags);
    }

    public void pickupPrize(Activity activity, Button prizePickUpButton, SFApiListener onPrizePickUpListener) {
        // A null id is sent as "0".
        String prizeIdString = (getId() != null) ? getId() : "0";
        final Call<ResponseBody> claimPrizeCall = SFApiUtils.getSecureService(activity).pickupPrize(prizeIdString);

        // Disabling the button blocks repeat taps while the request is pending; alpha 0.7 shows
        // the pending state. Both are undone in onResponse and onFailure.
        prizePickUpButton.setEnabled(false);
        prizePickUpButton.setAlpha(0.7f);

        // enqueue runs the call off the calling thread; Retrofit on Android delivers these
        // callbacks on the main thread, where the dialog and button changes are made.
        claimPrizeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // Any 2xx status takes this branch.
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        // optString returns "" when the key is missing. Since "" is not "ok", a
                        // body without "message" still opens a dialog, with empty text.
                        String message = new JSONObject(json).optString("message");

                        // display message just if it is a failure message
                        if (!message.equalsIgnoreCase("ok")) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setMessage(message);
                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    // Just Close the Dialog Box
                                }
                            });
                            dialog.create().show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // mutate gives this button its own drawable copy, so the colour change does
                    // not alter other views using btn_small_normal.
                    GradientDrawable pickUpButtonGradientDrawableItem = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.btn_small_normal).mutate();
                    pickUpButtonGradientDrawableItem.setColor(Color.parseColor("#545454"));
                    // A stroke width of 0 removes the border.
                    pickUpButtonGradientDrawableItem.setStroke(0, 0);
                    prizePickUpButton.setBackground(pickUpButtonGradientDrawableItem);
                    prizePickUpButton.setTextColor(Color.parseColor("#8a8a8a"));
                    prizePickUpButton.setText("PICKED UP");
                } else {
                    try {
                        // On a non-2xx status the error body goes through the same message rule,
                        // but the button keeps its original style.
                        String errorJson = response.errorBody().string();
                        String errorMessage = new JSONObject(errorJson).optString("message");

                        // display error message just if it is a failure message
                        if (!errorMessage.equalsIgnoreCase("ok")) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setMessage(errorMessage);
                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    // Just Close the Dialog Box
                                }
                            });
                            dialog.create().show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Runs after both branches, so even a button labelled "PICKED UP" is enabled again
                // at full opacity.
                prizePickUpButton.setEnabled(true);
                prizePickUpButton.setAlpha(1f);

                if (onPrizePickUpListener != null) {
                    onPrizePickUpListener.onCompletion();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // A transport failure shows no dialog; the button is restored and the listener
                // still runs.
                prizePickUpButton.setEnabled(true);
                prizePickUpButton.setAlpha(1f);

                if (onPrizePickUpListener != null) {
                    onPrizePickUpListener.onCompletion();
                }
            }
        });
    }
}
