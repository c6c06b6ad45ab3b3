/*
 * Gives the app one shared Retrofit client for the backend and one method per endpoint that fires
 * the request asynchronously. The first call to getDataManager runs the constructor, which
 * assembles an OkHttp client with logging and one-minute timeouts, a lenient Gson converter and
 * the base URL into a single Retrofit object. Each public method creates an API proxy from that
 * Retrofit, builds the matching Call from the caller's arguments and enqueues it. The method
 * returns at once, and the outcome arrives later through the caller's Callback. The remaining URL
 * constants hold base addresses for uploaded images.
 */
package in.torsator.deliveryboy.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.torsator.deliveryboy.model.Model;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callers reach the instance only through getDataManager, and every wrapper method shares the one
 * retrofit field.
 */
public class DataManager {

    /**
     * The base URL must end in '/', or Retrofit's baseUrl() throws. Endpoint paths from API are
     * appended after it. The JVM property deliveryboy.root_url points it at another server.
     */
    public static final String ROOT_URL = System.getProperty("deliveryboy.root_url", "https://fastcart.example/Deliveryboyservices/");
    /**
     * These base addresses end in '/'. Unlike ROOT_URL, they are not handed to Retrofit and have
     * no system-property override.
     */
    public static final String GALLERY_URL = "https://fastcart.example/uploads/deliveryboys/";

    public static final String SLIDER_URL = "https://fastcart.example/uploads/sliders/";
    public static final String CATEGORY_URL = "https://fastcart.example/uploads/categories/";
    public static final String PRODUCT_URL = "https://fastcart.example/uploads/products/";

    /**
     * Holds the single instance once getDataManager has created it; it is null before the first
     * call.
     */
    private static DataManager dataManager;

    /**
     * Built once in the constructor and never reassigned, so every request shares the same base
     * URL, client and converter.
     */
    private Retrofit retrofit;

    private DataManager() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC); //Log request/response lines only, bodies carry passwords and tokens


        // callTimeout caps the whole call at one minute, from connecting through reading the full
        // response. readTimeout caps each wait for incoming bytes at one minute. Connect and write
        // timeouts keep OkHttp's defaults.
        OkHttpClient.Builder okHttpclient = new OkHttpClient.Builder();
        okHttpclient.callTimeout(1, TimeUnit.MINUTES);
        okHttpclient.readTimeout(1, TimeUnit.MINUTES);
        // Registered as an application interceptor, so it logs once per call as the app sees it,
        // not once per redirect or retry.
        okHttpclient.addInterceptor(logging);

        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings, before mapping it into Model.
        Gson gson = new GsonBuilder().setLenient().create();

        // baseUrl parses ROOT_URL here, so a bad value from the system property fails on the first
        // getDataManager call rather than when the class loads.
        retrofit = new Retrofit.Builder().baseUrl(ROOT_URL).addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpclient.build()).build();
    }

    /**
     * The first call runs the constructor's client setup; every later call returns that same
     * instance.
     */
    public static DataManager getDataManager() //Singleton
    {
        if (dataManager == null) {
            dataManager = new DataManager();
        }

        return dataManager;
    }
    /**
     * All wrappers below follow one pattern: retrofit.create builds a proxy, the proxy returns a
     * new Call, and enqueue runs it on OkHttp's dispatcher threads. On Android, Retrofit posts the
     * Callback results to the main thread. onResponse fires for any HTTP status, including 4xx and
     * 5xx where body() is null. onFailure covers network errors and responses that cannot be
     * converted into Model.
     */
    public void checkPincode(Callback<Model> responseCallBack, String pincode) {
        retrofit.create(API.class).checkPincode(pincode).enqueue(responseCallBack);
    }

    public void sendOtp(Callback<Model> responseCallBack, String mobile) {
        retrofit.create(API.class).sendOtp(mobile).enqueue(responseCallBack);
    }

    public void login(Callback<Model> responseCallBack, String mobile, String password, String firebase_token) {
        retrofit.create(API.class).login(mobile, password, firebase_token).enqueue(responseCallBack);
    }

    /**
     * Arguments must stay in exactly this order. Because all twelve are Strings, a swapped pair
     * still compiles and reaches the server under the wrong field names.
     */
    public void registration(Callback<Model> responseCallBack, String name, String mobile, String pincode, String district, String city, String address, String password, String otp, String image, String imagename, String driving_licence, String driving_licencename) {
        retrofit.create(API.class).registration(name, mobile, pincode, district, city, address, password, otp, image, imagename, driving_licence, driving_licencename).enqueue(responseCallBack);
    }

    public void resendOtp(Callback<Model> responseCallBack, String mobile) {
        retrofit.create(API.class).resendOtp(mobile).enqueue(responseCallBack);
    }
    public void verifydeliverycode(Callback<Model> responseCallBack, String token, String id, String verification_code) {
        retrofit.create(API.class).verifydeliverycode(token, id, verification_code).enqueue(responseCallBack);
    }
    public void checkworkstatus(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).checkworkstatus(token).enqueue(responseCallBack);
    }
    public void workstatus(Callback<Model> responseCallBack, String token, String status) {
        retrofit.create(API.class).workstatus(token, status).enqueue(responseCallBack);
    }
    public void forgotPassword(Callback<Model> responseCallBack, String mobile) {
        retrofit.create(API.class).forgotPassword(mobile).enqueue(responseCallBack);
    }
    /**
     * The same positional risk applies here: eight Strings are passed through in order, with
     * shop_name third.
     */
    public void profile(Callback<Model> responseCallBack, String token, String name, String shop_name, String mobile, String pincode, String district, String city, String address) {
        retrofit.create(API.class).profile(token, name, shop_name, mobile, pincode, district, city, address).enqueue(responseCallBack);
    }
    public void neworders(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).neworders(token).enqueue(responseCallBack);
    }
    public void newsubscriptions(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).newsubscriptions(token).enqueue(responseCallBack);
    }
    public void ongoingders(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).ongoingders(token).enqueue(responseCallBack);
    }
    public void ongoingsubscriptions(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).ongoingsubscriptions(token).enqueue(responseCallBack);
    }
    public void alldeliveredorders(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).alldeliveredorders(token).enqueue(responseCallBack);
    }
    public void alldeliveredsubscriptions(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).alldeliveredsubscriptions(token).enqueue(responseCallBack);
    }
    public void orderdetails(Callback<Model> responseCallBack, String token, String order_id) {
        retrofit.create(API.class).orderdetails(token, order_id).enqueue(responseCallBack);
    }
    public void payouts(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).payouts(token).enqueue(responseCallBack);
    }
    public void updateorderstatus(Callback<Model> responseCallBack, String token, String id, String status) {
        retrofit.create(API.class).updateorderstatus(token, id, status).enqueue(responseCallBack);
    }
    public void updatesubscriptionstatus(Callback<Model> responseCallBack, String token, String id, String status) {
        retrofit.create(API.class).updatesubscriptionstatus(token, id, status).enqueue(responseCallBack);
    }
    /**
     * This is the only wrapper whose request carries no form fields at all.
     */
    public void versionCheck(Callback<Model> responseCallBack) {
        retrofit.create(API.class).versionCheck().enqueue(responseCallBack);
    }

    public void categorieslist(Callback<Model> responseCallBack, String token) {
        retrofit.create(API.class).categorieslist(token).enqueue(responseCallBack);
    }
    public void vendorslist(Callback<Model> responseCallBack, String token, String cat_id) {
        retrofit.create(API.class).vendorslist(token, cat_id).enqueue(responseCallBack);
    }
    public void acceptedproductslist(Callback<Model> responseCallBack, String token, String cat_id, String vendor_id) {
        retrofit.create(API.class).acceptedproductslist(token, cat_id, vendor_id).enqueue(responseCallBack);
    }
    public void updateproductstakenorderstatus(Callback<Model> responseCallBack, String token, String cat_id, String vendor_id) {
        retrofit.create(API.class).updateproductstakenorderstatus(token, cat_id, vendor_id).enqueue(responseCallBack);
    }
    public void changepassword(Callback<Model> responseCallBack, String token, String newpassword) {
        retrofit.create(API.class).changepassword(token, newpassword).enqueue(responseCallBack);
    }
    /**
     * from_date and to_date are forwarded unchanged; their format is up to the caller.
     */
    public void totaldeliveredordersandsubscriptions(Callback<Model> responseCallBack, String token, String from_date, String to_date) {
        retrofit.create(API.class).totaldeliveredordersandsubscriptions(token, from_date, to_date).enqueue(responseCallBack);
    }

}
