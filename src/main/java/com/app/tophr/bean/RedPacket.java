package com.app.tophr.bean;

/**
 * A red packet sent or received in a chat; the screens that show it are not part of this build.
 */
public class RedPacket {
    public String id;
    public String amount;
}
