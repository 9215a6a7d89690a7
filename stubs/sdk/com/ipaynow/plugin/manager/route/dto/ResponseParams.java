// Stand-in for the ipaynow payment plugin's ResponseParams: the payment's answer.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
