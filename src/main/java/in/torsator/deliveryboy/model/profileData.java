/*
 * Holds one profile from a reply, read through Model.getProfileData: identity, contact, licence,
 * address and work status fields, all Strings with getters only.
 */
package in.torsator.deliveryboy.model;

import java.io.Serializable;

public class profileData implements Serializable {
    /**
     * OrdersFragment reads its token from shared preferences, not from this token field.
     */
    private String id, name, email, mobile, driving_licence, address, city, district, pincode, image,
            discount, token, work_status;

    public String getWork_status() {
        return work_status;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDriving_licence() {
        return driving_licence;
    }

    public String getDistrict() {
        return district;
    }

    public String getPincode() {
        return pincode;
    }

    public String getImage() {
        return image;
    }

    public String getDiscount() {
        return discount;
    }

    public String getToken() {
        return token;
    }
}
