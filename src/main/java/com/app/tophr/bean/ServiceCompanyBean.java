package com.app.tophr.bean;

/**
 * A service company of a type: its shop and company ids, name, logo and address.
 */
public class ServiceCompanyBean {
    private String store_id, store_name, logo, company_id, address;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getAddress() {
        return address;
    }
}
