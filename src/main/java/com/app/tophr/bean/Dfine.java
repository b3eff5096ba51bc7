package com.app.tophr.bean;

import java.util.List;

/**
 * Data read once and shared by the screens: the phone's contacts (read by NewFriendsActivity).
 */
public class Dfine {
    public static List<Contact> contacts;
}
