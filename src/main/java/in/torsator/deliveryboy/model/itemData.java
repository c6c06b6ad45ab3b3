/*
 * Describes one product line of an order, listed under Model.itemsData: which order and product it
 * belongs to, plus size, price, quantity, total and its own status, all as Strings. It offers
 * getters only and assigns nothing, so a field missing from the reply stays null.
 */
package in.torsator.deliveryboy.model;

import java.io.Serializable;

public class itemData implements Serializable {
    private String id;
    private String order_id;
    private String cat_id;
    private String product_id;
    private String product_size;
    private String product_price;

    /**
     * Declared above its field, which Java allows because a method can use a field declared later
     * in the class.
     */
    public String getBrand_name() {
        return brand_name;
    }

    private String product_quantity;
    private String total;
    private String schedule_date;
    private String order_product_status;
    private String created_on;
    private String product_name,image,brand_name;



    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_size() {
        return product_size;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public String getTotal() {
        return total;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public String getOrder_product_status() {
        return order_product_status;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }
}
