package com.app.tophr.biz;

/**
 * JSON 请求结果状态码 <br/>
 * 
 */
public class HttpStatus {

    /**
     * 成功
     */
    public static final int SUCC = 100;

}
