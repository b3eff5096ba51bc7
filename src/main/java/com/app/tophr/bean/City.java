package com.app.tophr.bean;

/**
 * A city of the city picker; firstNamePy is the pinyin initial it is grouped by.
 */
public class City {
    public String cityName;
    public String firstNamePy;
}
