package com.app.tophr.city.bean;

/**
 * A comment message of the shop's message box.
 */
public class MessageBoxCommentMessageBean {
    public MessageBoxAppraiseComment comment;
}
