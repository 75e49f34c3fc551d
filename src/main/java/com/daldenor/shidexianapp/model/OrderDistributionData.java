package com.daldenor.shidexianapp.model;

/**
 * One step of an order's delivery log; log_time in epoch seconds.
 */
public class OrderDistributionData {

    private String shipping_status;
    private String log_time;

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }
}
