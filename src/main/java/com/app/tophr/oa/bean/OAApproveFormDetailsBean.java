package com.app.tophr.oa.bean;

import java.util.ArrayList;


/**
 * An approval form to fill: its components (fields).
 */
public class OAApproveFormDetailsBean {
    public ArrayList<Components> components;

    /**
     * A field: type 1 text, 2 number, 3 options, 4 date, 5 pictures, 6 description, 7
     * attachments; check "1" required; result holds what was filled in; pictures the uploaded
     * pictures of a type-5 row.
     */
    public static class Components {
        public String id;
        public String type;
        public String check;
        public String title;
        public String result;
        public String prompt;
        public String unit;
        public String description;
        public ArrayList<String> options;
        public String multi_check;
        public String date_type;
        public ArrayList<OAAnnexBean> annex = new ArrayList<OAAnnexBean>();
        public ArrayList<String> pictures = new ArrayList<String>();
    }
}
