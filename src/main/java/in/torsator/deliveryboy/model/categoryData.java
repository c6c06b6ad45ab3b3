/*
 * Holds one category row from a reply, listed under Model.categoryData; all eight fields are
 * Strings with getters only and are never assigned here, so absent ones stay null.
 */
package in.torsator.deliveryboy.model;

import java.io.Serializable;

public class categoryData implements Serializable {
    private String id, name, category, subscription, image, status, created_on, updated_on;




    public String getStatus() {
        return status;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getSubscription() {
        return subscription;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
