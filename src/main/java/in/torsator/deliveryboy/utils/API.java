/*
 * Declares the Retrofit service for the delivery app's backend. Each method maps to one POST
 * endpoint whose relative path is resolved against the base URL that DataManager gives Retrofit,
 * and each sends its arguments as form fields. Each returns an unexecuted Call whose JSON body
 * Gson converts into the one shared Model type. DataManager creates a proxy from this interface
 * and enqueues the Call. Seven endpoints carry no token: pincode check, the OTP calls, login,
 * registration, forgot-password and version check. Every other endpoint sends a token field first.
 */
package in.torsator.deliveryboy.utils;

import in.torsator.deliveryboy.model.Model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit appends them after the base URL's path instead of
 * replacing it. A path starting with '/' would resolve against the host root and drop the base
 * path.
 */
public interface API {
    @FormUrlEncoded
    @POST("checkpincode")
    Call<Model> checkPincode(
            @Field("pincode") String pincode
    );
    @FormUrlEncoded
    @POST("sendotp")
    Call<Model> sendOtp(
            @Field("mobile") String mobile
    );
    @FormUrlEncoded
    @POST("login")
    Call<Model> login(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("firebase_token") String firebase_token
    );
    /**
     * All twelve parameters are Strings, including the image and licence content, so they travel
     * URL-encoded in the same form body as the text fields. Large values therefore produce a large
     * request body.
     */
    @FormUrlEncoded
    @POST("registration")
    Call<Model> registration(
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("pincode") String pincode,
            @Field("district") String district,
            @Field("city") String city,
            @Field("address") String address,
            @Field("password") String password,
            @Field("otp") String otp,
            @Field("image") String image,
            @Field("imagename") String imagename,
            @Field("driving_licence") String driving_licence,
            @Field("driving_licencename") String driving_licencename
    );
    @FormUrlEncoded
    @POST("resendOTP")
    Call<Model> resendOtp(
            @Field("mobile") String mobile
    );

    @FormUrlEncoded
    @POST("verifydeliverycode")
    Call<Model> verifydeliverycode(
            @Field("token") String token,
            @Field("id") String id,
            @Field("verification_code") String verification_code
    );
    @FormUrlEncoded
    @POST("checkworkstatus")
    Call<Model> checkworkstatus(
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("workstatus")
    Call<Model> workstatus(
            @Field("token") String token,
            @Field("status") String status
    );
    @FormUrlEncoded
    @POST("forgotpassword")
    Call<Model> forgotPassword(
            @Field("mobile") String mobile
    );
    /**
     * Unlike registration, this call also sends shop_name. All eight values are still positional
     * Strings.
     */
    @FormUrlEncoded
    @POST("profile")
    Call<Model> profile(
            @Field("token") String token,
            @Field("name") String name,
            @Field("shop_name") String shop_name,
            @Field("mobile") String mobile,
            @Field("pincode") String pincode,
            @Field("district") String district,
            @Field("city") String city,
            @Field("address") String address
    );
    @FormUrlEncoded
    @POST("neworders")
    Call<Model> neworders(
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("newsubscriptions")
    Call<Model> newsubscriptions(
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("ongoingders")
    Call<Model> ongoingders(
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("ongoingsubscriptions")
    Call<Model> ongoingsubscriptions(
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("alldeliveredorders")
    Call<Model> alldeliveredorders(
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("alldeliveredsubscriptions")
    Call<Model> alldeliveredsubscriptions(
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("orderdetails")
    Call<Model> orderdetails(
            @Field("token") String token,
            @Field("order_id") String order_id
    );
    /**
     * status is passed through as free text. The set of values the server accepts is not fixed
     * anywhere in this interface.
     */
    @FormUrlEncoded
    @POST("updateorderstatus")
    Call<Model> updateorderstatus(
            @Field("token") String token,
            @Field("id") String id,
            @Field("status") String status
    );
    @FormUrlEncoded
    @POST("updatesubscriptionstatus")
    Call<Model> updatesubscriptionstatus(
            @Field("token") String token,
            @Field("id") String id,
            @Field("status") String status
    );
    @FormUrlEncoded
    @POST("payouts")
    Call<Model> payouts(
            @Field("token") String token
    );
    @POST("versionCheck")
    Call<Model> versionCheck(
    );


    @FormUrlEncoded
    @POST("categorieslist")
    Call<Model> categorieslist(
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("vendorslist")
    Call<Model> vendorslist(
            @Field("token") String token,
            @Field("cat_id") String cat_id
    );
    @FormUrlEncoded
    @POST("acceptedproductslist")
    Call<Model> acceptedproductslist(
            @Field("token") String token,
            @Field("cat_id") String cat_id,
            @Field("vendor_id") String vendor_id
    );
    @FormUrlEncoded
    @POST("updateproductstakenorderstatus ")
    Call<Model> updateproductstakenorderstatus(
            @Field("token") String token,
            @Field("cat_id") String cat_id,
            @Field("vendor_id") String vendor_id
    );
    @FormUrlEncoded
    @POST("changepassword ")
    Call<Model> changepassword(
            @Field("token") String token,
            @Field("newpassword") String newpassword
    );
    /**
     * The date strings reach the server exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST("totaldeliveredordersandsubscriptions ")
    Call<Model> totaldeliveredordersandsubscriptions(
            @Field("token") String token,
            @Field("from_date") String from_date,
            @Field("to_date") String to_date
    );

}
