package com.daldenor.shidexianapp.model;

import java.io.Serializable;

public class AddressData implements Serializable {

    /**
     * The delivery times of an address.
     */
    public static class DisTimeBean implements Serializable {
    }
}
