/*
 * Holds one payout record: an id, the deliveryboy_id it belongs to, a from_date to todate range
 * and the paid_amount, all as text with getters only.
 */
package in.torsator.deliveryboy.model;

import java.io.Serializable;

public class PayOuts implements Serializable {
    private String id, deliveryboy_id, from_date, todate, paid_amount, created_on;

    public String getId() {
        return id;
    }

    public String getDeliveryboy_id() {
        return deliveryboy_id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTodate() {
        return todate;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public String getCreated_on() {
        return created_on;
    }
}
