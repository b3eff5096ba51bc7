package com.app.tophr.oa.bean;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * The files picked in the file browsers, by path, shared by the file screens until the file home
 * screen hands them back.
 */
public class OASelectedFileBean {
    public static LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
    public static int size;
}
