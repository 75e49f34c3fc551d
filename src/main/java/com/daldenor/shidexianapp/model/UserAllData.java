package com.daldenor.shidexianapp.model;

public class UserAllData {
    private int status;

    public int getStatus() {
        return status;
    }
}
