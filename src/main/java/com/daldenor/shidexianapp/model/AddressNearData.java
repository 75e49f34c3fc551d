/*
 * Serializable holder for two strings, title and address, with no accessors.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;

public class AddressNearData implements Serializable {

    private String title;
    private String address;
}
