/*
 * Carries one order or subscription entry as received from the server and is passed between
 * screens as a Serializable intent extra. Every field is a String, amounts, dates and status flags
 * included, so callers show or compare them as text and must parse them before any arithmetic. The
 * class has getters only and assigns no field, so values never change after the object is built. A
 * field that a given entry lacks stays null, which lets one class hold both order and subscription
 * rows, each using its own subset of fields.
 */
package in.torsator.deliveryboy.model;

import java.io.Serializable;

/**
 * Defines no equals or hashCode of its own, so list lookups and removals, as in OrdersFragment,
 * match only the very same object.
 */
public class OrderData implements Serializable {
    /**
     * Core order fields: OrdersFragment sends id to the server when accepting, shows ordr_id,
     * grand_total and schedule_date on the row, and puts customer_mobile into the dial intent.
     */
    private String id, ordr_id, cat_id, assigned_vendor_id, vendor_id, customer_id, product_total, discount, tax, delivery_charges,
            grand_total, payable_amount, customer_name, customer_mobile, delivery_address, wallet_used, schedule_date, payment_type,
            payment_id, razorpay_order_id, deliveryby, deliveryboy_id, order_status, created_on;

    /**
     * Vendor details; vendor_address is shown as the pickup address in the orders list.
     */
    private String vendor_name, vendor_mobile, vendor_shopname, vendor_address;


    /**
     * The fields from del_id to updated_on describe a delivery step and are read only through
     * their getters.
     */
    private String del_id;
    private String verification_code;
    private String verify_status;
    private String products_given_status;
    private String products_taken_status;
    private String ringbell_status;
    private String updated_on;

    private String date_id;

    /**
     * Subscription fields, used by the OrderData entries in Model.subscriptionData.
     */
    private String sub_id;
    private String product_id, product_size, price, quantity, subscription_type, total_amount, subscription_wallet, state,
            district, start_date, end_date,
            weekdays, status;

    /**
     * product_name, image and brand_name also exist on itemData under the same names.
     */
    private String  product_name,image,brand_name;

    public String getBrand_name() {
        return brand_name;
    }

    public String getImage() {
        return image;
    }

    public String getDel_id() {
        return del_id;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public String getProducts_given_status() {
        return products_given_status;
    }

    public String getProducts_taken_status() {
        return products_taken_status;
    }

    public String getRingbell_status() {
        return ringbell_status;
    }


    public String getSub_id() {
        return sub_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_size() {
        return product_size;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSubscription_type() {
        return subscription_type;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getSubscription_wallet() {
        return subscription_wallet;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getDate_id() {
        return date_id;
    }

    public String getId() {
        return id;
    }

    public String getOrdr_id() {
        return ordr_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getAssigned_vendor_id() {
        return assigned_vendor_id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getProduct_total() {
        return product_total;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTax() {
        return tax;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public String getPayable_amount() {
        return payable_amount;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public String getWallet_used() {
        return wallet_used;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getRazorpay_order_id() {
        return razorpay_order_id;
    }

    public String getDeliveryby() {
        return deliveryby;
    }

    public String getDeliveryboy_id() {
        return deliveryboy_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getVendor_mobile() {
        return vendor_mobile;
    }

    public String getVendor_shopname() {
        return vendor_shopname;
    }

    public String getVendor_address() {
        return vendor_address;
    }
}
