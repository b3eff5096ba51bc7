package com.app.tophr.bean;

/**
 * A category of a dining menu.
 */
public class ProductType {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
