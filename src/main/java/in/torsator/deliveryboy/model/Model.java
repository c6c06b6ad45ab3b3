/*
 * Holds one server reply: a text statusCode and message, plus whichever data lists or totals a
 * given request fills, all read through getters. The fields after qty have no setters and are not
 * assigned anywhere in this class, so their values come from whatever builds the object from a
 * reply. Fields a reply lacks stay null, or 0 for versionCode. OrdersFragment reads only
 * getStatusCode and getOrdersData.
 */
package in.torsator.deliveryboy.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Model implements Serializable {
    /**
     * These five fields are the only ones the constructor and setters touch; they are separate
     * from the reply fields below.
     */
    String sno;
    String catname;
    String brand;
    String subcat;
    int qty;

    private int versionCode;
    /**
     * Kept as text; callers trim it and compare it with "200" or "400".
     */
    private String statusCode;
    private String message;
    private String districtData;
    private profileData profileData;
    /**
     * ordersData and orderData are two separate lists, so each getter returns only what was stored
     * under its own name.
     */
    private ArrayList<OrderData> ordersData;
    private ArrayList<PayOuts> payOuts;
    private String lastPaid;
    private String amountDue;
    private String totalOrders;
    private String totalEarning;
    private ArrayList<OrderData> orderData;
    private ArrayList<categoryData> categoryData;
    private ArrayList<vendorsData> vendorsData;
    private ArrayList<stockData> stockData;
    /**
     * Subscriptions reuse OrderData, which carries the subscription fields as well as the order
     * fields.
     */
    private ArrayList<OrderData> subscriptionData;
    private ArrayList<itemData> itemsData;
    private String totalsubscriptions;
    /**
     * Differs from totalOrders only in case, so the two are distinct fields with separate getters.
     */
    private String totalorders;

    public String getTotalorders() {
        return totalorders;
    }

    public String getTotalsubscriptions() {
        return totalsubscriptions;
    }

    public ArrayList<itemData> getItemsData() {
        return itemsData;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSubcat() {
        return subcat;
    }

    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public Model(String sno, String catname, String brand, String subcat, int qty) {
        this.sno = sno;
        this.catname = catname;
        this.brand = brand;
        this.subcat = subcat;
        this.qty = qty;
    }

    public ArrayList<OrderData> getSubscriptionData() {
        return subscriptionData;
    }

    public ArrayList<stockData> getStockData() {
        return stockData;
    }

    public ArrayList<vendorsData> getVendorsData() {
        return vendorsData;
    }

    public ArrayList<categoryData> getCategoryData() {
        return categoryData;
    }

    public ArrayList<OrderData> getOrderData() {
        return orderData;
    }

    public String getTotalEarning() {
        return totalEarning;
    }

    public String getTotalOrders() {
        return totalOrders;
    }

    public String getAmountDue() {
        return amountDue;
    }

    public String getLastPaid() {
        return lastPaid;
    }

    public ArrayList<PayOuts> getPayOuts() {
        return payOuts;
    }

    public ArrayList<OrderData> getOrdersData() {
        return ordersData;
    }

    public String getDistrictData() {
        return districtData;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public in.torsator.deliveryboy.model.profileData getProfileData() {
        return profileData;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
