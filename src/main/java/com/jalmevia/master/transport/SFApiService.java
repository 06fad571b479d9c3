package com.jalmevia.master.transport;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and ignores
 * any path in the base URL. The version prefix is part of each path, and versions are mixed here
 * (6.0.0, 7.0.0 and 7.0.1), so changing one endpoint's version does not move the others.
 */
public interface SFApiService
{
    // Method to get the weather for a city
    @POST("/6.0.0/gen/exec/get_weather.php")
    @FormUrlEncoded
    Call<ResponseBody> getWeather (@Field("city") String city,
                                   @Field("state") String state
    );

    /**
     * A POST carrying only query parameters, so it is sent with an empty body.
     */
    @POST("/6.0.0/gen/get_fancam_art.php")
    Call<ResponseBody> getFanCamArt (@Query("nid") String nid,
                                     @Query("platform") String platform
    );

    @POST("/6.0.0/gen/exec/install_network.php")
    @FormUrlEncoded
    Call<ResponseBody> installNetwork (@Field("nid") String nid,
                                       @Field("package_version") String package_version
    );

    static final String IS_DEV = "";

    //
    // ---- OFFER URLs -------------------------------------------------------------------------------------------------------------------------------+
    //

    // Method to get user's offers
    @GET("/7.0.1/offers")
    Call<ResponseBody> getOffersFeed (@Header ("api_params") String api_params);

    //Method to redeem an offer
    @POST("/7.0.1/offer/redeem")
    @FormUrlEncoded
    Call<ResponseBody> redeemOffer (@Field("oid") String offer_id);

    //
    // ---- END OFFERS URLs --------------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- FANCAM URLs ------------------------------------------------------------------------------------------------------------------------------+
    //
    // Method to get list of fan cam images
    @GET("/7.0.1/fancam/feed")
    Call<ResponseBody> getFanCamsFeed (@Header ("api_params") String api_params);

    /**
     * Takes the hkey and hvalue strings an item carries, as SFEventGSON does, and sends them
     * unchanged.
     */
    @POST("/7.0.1/heart")
    @FormUrlEncoded
    Call<ResponseBody> heartItem (@Field("hkey") String hkey,
                                  @Field("hvalue") String hvalue
    );

    /**
     * The multipart part must be built by the caller with its own form name and filename. This
     * method only attaches it.
     */
    @POST("/7.0.1/fancam/add")
    @Multipart
    Call<ResponseBody> addFanCamImage (@Part MultipartBody.Part file
    );

    /**
     * Identifies the image by its media URL, not by an id.
     */
    @POST("/7.0.1/fancam/flag")
    @FormUrlEncoded
    Call<ResponseBody> flagImage (@Field("media_url") String media_url
    );

    //
    // ---- END FANCAM URLs --------------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- GAMIFICATION URLs ------------------------------------------------------------------------------------------------------------------------+
    //
    // Method to get list of user's leaderboards
    @GET("/7.0.1/leaderboard")
    Call<ResponseBody> getLeadersFeed (@Header ("api_params") String api_params);

    // Method to get list of user's rewards
    @GET("/7.0.1/rewards/feed")
    Call<ResponseBody> getRewardsFeed (@Header ("api_params") String api_params);

    // Method to redeem an award
    @POST("/7.0.1/rewards/award/redeem")
    @FormUrlEncoded
    Call<ResponseBody> redeemAward (@Field("cid") String challenge_id
    );

    // Method to purchase a prize
    @POST("/7.0.1/rewards/prize/purchase")
    @FormUrlEncoded
    Call<ResponseBody> purchasePrize (@Field("pid") String prid,
                                      @Field("poid") String po_id
    );

    // Method to get purchased prize details
    @GET("/7.0.1/rewards/prize/{pID}/purchased")
    Call<ResponseBody> getPurchasedPrizeDetails (@Path("pID") String prize_id
    );

    // Method to communicate to the backend that the user has picked up the prize
    @POST("/7.0.1/rewards/prize/pickup")
    @FormUrlEncoded
    Call<ResponseBody> pickupPrize (@Field("prid") String prize_id
    );

    //
    // ---- END GAMIFICATION URLs --------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- EVENT URLs -------------------------------------------------------------------------------------------------------------------------------+
    //
    // Method to get-all single event details
    @GET("/7.0.1/event/{eID}/details")

    Call<ResponseBody> getEventDetails (@Path("eID") String event_id
    );

    // Method to RSVP to an event
    @POST("/7.0.1/event/rsvp")
    @FormUrlEncoded
    Call<ResponseBody> rsvpEvent (@Field("eid") String event_id,
                                  @Field("rsvp") String rsvp
    );

    // Method to get list of events
    @GET("/7.0.1/events/feed")
    Call<ResponseBody> getEventsFeed (@Header ("api_params") String api_params);

    // Method to check in to an event
    @POST("/7.0.1/event/check-in")
    @FormUrlEncoded
    Call<ResponseBody> checkInEvent (@Field("eid") String event_id,
                                     @Field("latitude") String latitude,
                                     @Field("longitude") String longitude,
                                     @Field("altitude") String altitude,
                                     @Field("horizontal_accuracy") String horizontal_accuracy,
                                     @Field("vertical_accuracy") String vertical_accuracy
    );

    //
    // ---- END EVENT URLs --------------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- FANPOLL URLs -----------------------------------------------------------------------------------------------------------------------------+
    //
    // Method to get list of user's fan polls
    @GET("/7.0.1/fanpolls")
    Call<ResponseBody> getFanPollsFeed (@Header ("api_params") String api_params);

    // Method to get a fan poll by ID
    @GET("/7.0.1/fanpoll/{pID}")
    Call<ResponseBody> getFanPollByID (@Path("pID") String poll_id
    );

    // Method to cast a vote in a fan poll
    @POST("/7.0.1/fanpoll/vote")
    @FormUrlEncoded
    Call<ResponseBody> voteFanPoll (@Field("pid") String poll_id,
                                    @Field("vote") String vote
    );

    //
    // ---- END FANPOLL URLs --------------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- USER URLs -------------------------------------------------------------------------------------------------------------------------------+
    //
    // Method to login
    @POST("/7.0.1/login")
    @FormUrlEncoded
    Call<ResponseBody> login (@Field("user") String username,
                              @Field("pass") String password,
                              @Field("nid") String nid,
                              @Field("platform") String platform,
                              @Field("uuid") String uuid
    );

    // Method to logout
    @GET("/7.0.1/logout")
    Call<ResponseBody> logout ();

    // Method to check login - is the login_key valid?
    @GET("/7.0.1/check-login")
    Call<ResponseBody> checkLogin ();

    // Method to login via Facebook
    @POST("/7.0.1/login/facebook")
    @FormUrlEncoded
    Call<ResponseBody> loginViaFacebook (@Field("nid") String nid,
                                         @Field("platform") String platform,
                                         @Field("uuid") String push_token,
                                         @Field("login_key") String fb_access_token,
                                         @Field("id") String fb_id,
                                         @Field("name") String fb_name,
                                         @Field("first_name") String fb_first_name,
                                         @Field("last_name") String fb_last_name,
                                         @Field("email") String fb_email,
                                         @Field("picture") String fb_profile_photo);

    // Method to register
    @POST("/7.0.1/register")
    @FormUrlEncoded
    Call<ResponseBody> register (@Field("email") String email,
                                 @Field("user") String user,
                                 @Field("pass") String pass,
                                 @Field("nid") String nid,
                                 @Field("platform") String platform,
                                 @Field("uuid") String uuid,
                                 @Field("battery_level") String battery_level,
                                 @Field("available_memory") String available_memory,
                                 @Field("meta") String meta
    );


    // Method to get forgot password
    @POST("/7.0.1/forgot-password")
    @FormUrlEncoded
    Call<ResponseBody> forgotPassword (@Field("email") String email
    );

    // Method to get-all user notifications
    @GET("/7.0.1/user/notifications")
    Call<ResponseBody> getUserNotifications ();

    // Method to get the number of unread user notifications
    @GET("/7.0.1/user/notifications/unread_number")
    Call<ResponseBody> getNotificationsUnreadNumber ();

    // Method to get all user's fans
    @GET("/7.0.1/user/following")
    Call<ResponseBody> getFans ();

    // Method to read all user notifications
    @GET("/7.0.1/user/notifications/read")
    Call<ResponseBody> readNotifications ();

    // Method to get user notification details
    @GET("/7.0.1/user/notification/{id}")
    Call<ResponseBody> getNotificationDetails (@Path("id") String notification_id);

    // Method to register the push token
    @FormUrlEncoded
    @POST("/7.0.1/user/push/update")
    Call<ResponseBody> registerPush (
      @Field(value = "device_token_id") String device_token_id
    );

    // Method to get list of user's lists
    @GET("/7.0.1/lists")
    Call<ResponseBody> getListsFeed (@Header ("api_params") String api_params);

    // Method to get the current user's profile
    @GET("/7.0.1/user/profile")
    Call<ResponseBody> getUserProfile ();

    // Method to get user profile by ID
    @GET("/7.0.1/user/profile/{userID}")
    Call<ResponseBody> getUserProfileById (@Path("userID") String user_id);

    // Method to edit user profile
    @POST("/7.0.1/user/profile")
    @FormUrlEncoded
    Call<ResponseBody> editUserProfile (@Field("username") String username,
                                        @Field("name") String name,
                                        @Field("email") String email,
                                        @Field("phone") String phone,
                                        @Field("address") String address,
                                        @Field("zip") String zip,
                                        @Field("meta") String meta
    );

    // Method to upload profile image
    @POST("/7.0.1/user/profile")
    @Multipart
    Call<ResponseBody> uploadProfileImage (@Part MultipartBody.Part file
    );

    // Method to redeem a promo code
    @POST("/7.0.1/promo-code")
    @FormUrlEncoded
    Call<ResponseBody> redeemPromoCode (@Field("userinfo") String userinfo,
                                        @Field("promocode") String promocode,
                                        @Field("description") String description
    );

    // Method to follow user
    @POST("/7.0.1/user/follow")
    @FormUrlEncoded
    Call<ResponseBody> followUser (@Field("uid") String user_id
    );

    // Method to unfollow user
    @POST("/7.0.1/user/unfollow")
    @FormUrlEncoded
    Call<ResponseBody> unfollowUser (@Field("uid") String user_id
    );

    //
    // ---- FAQ URLs --------------------------------------------------------------------------------------------------------------------------------+
    //
    @GET("/7.0.1/network/faqs")
    Call<ResponseBody> getFAQs ();

    //
    // ---- END FAQ URLs ----------------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- PAGE URLs -------------------------------------------------------------------------------------------------------------------------------+
    //
    @GET("/7.0.1/pages")
    Call<ResponseBody> getPagesFeed (@Header ("api_params") String api_params);
    //
    // ---- END PAGE URLs ---------------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- ROSTER URLs -----------------------------------------------------------------------------------------------------------------------------+
    //
    @GET("/7.0.1/rosters/feed")
    Call<ResponseBody> getRostersFeed (@Header ("api_params") String api_params);
    //
    // ---- END ROSTER URLs -------------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- SOCIAL URLs -----------------------------------------------------------------------------------------------------------------------------+
    //
    @GET("/7.0.1/social/feed")
    Call<ResponseBody> getSocialFeed (@Header ("api_params") String api_params);
    //
    // ---- END SOCIAL URLs ------------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- HOMESCREEN URLs ------------------------------------------------------------------------------------------------------------------------+
    //
    @GET("/7.0.1/feed")
    Call<ResponseBody> getHomescreenFeed ();
    //
    // ---- END HOMESCREEN URLs -------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- FEEDBACK URLs --------------------------------------------------------------------------------------------------------------------------+
    //
    // Method to send feedback
    @POST("/7.0.1/feedback")
    @FormUrlEncoded
    Call<ResponseBody> sendFeedback (@Field("feedback") String feedback);
    //
    // ---- END FEEDBACK URLs ---------------------------------------------------------------------------------------------------------------------+
    //

    //
    // ---- NETWORK URLs ---------------------------------------------------------------------------------------------------------------------------+
    //
    // Method to search the available networks
    @GET("/7.0.1/networks/container/available/search")
    Call<ResponseBody> searchNetworks (@Query ("search") String search,
                                       @Query ("platform") String platform,
                                       @Query ("is_test_flight") String is_test_flight
    );

    // Method to get the nearby networks
    @POST("/7.0.0/networks/container/available/search")
    Call<ResponseBody> getNearbyNetworks (@Body String phone_book_base64
    );
    //
    // ---- END NETWORK URLs ------------------------------------------------------------------------------------------------------------------+
    //
}
