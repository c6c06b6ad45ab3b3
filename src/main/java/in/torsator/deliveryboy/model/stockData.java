/*
 * Holds one stock line for a date: product name, size, its category names and total_quantity, all
 * kept as text with getters only, so total_quantity must be parsed before any sum.
 */
package in.torsator.deliveryboy.model;

import java.io.Serializable;

public class stockData implements Serializable {
    private String product_name, date, product_size, subcat_name, cat_name, procat_name, total_quantity;

    public String getProduct_name() {
        return product_name;
    }

    public String getDate() {
        return date;
    }

    public String getProduct_size() {
        return product_size;
    }

    public String getSubcat_name() {
        return subcat_name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getProcat_name() {
        return procat_name;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }
}
