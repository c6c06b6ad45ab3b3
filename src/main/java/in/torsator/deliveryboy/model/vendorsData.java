/*
 * Pairs a vendor_id with its vendor_name for Model.vendorsData; both are read-only Strings.
 */
package in.torsator.deliveryboy.model;

import java.io.Serializable;

public class vendorsData implements Serializable {
    private String vendor_id, vendor_name;

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }
}
