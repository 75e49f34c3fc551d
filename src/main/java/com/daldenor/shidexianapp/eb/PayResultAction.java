/*
 * Event that carries a numeric payment status and a description text in two public, mutable
 * fields.
 */
package com.daldenor.shidexianapp.eb;

/**
 * <p>
 * 描述: 支付结果回执动作
 */

public class PayResultAction {

    public int status = 0;
    public String describe = "";

    public PayResultAction(int status, String describe) {
        this.status = status;
        this.describe = describe;
    }
}
