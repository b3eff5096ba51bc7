package com.app.tophr.bean;

/**
 * The answer to a free-call request: "ok" as title, or a title, content and type that say why not.
 */
public class CallPhoneBean {
    public String title;
    public String content;
    public String type;
}
