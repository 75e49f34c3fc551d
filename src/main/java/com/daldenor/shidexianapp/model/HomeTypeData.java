package com.daldenor.shidexianapp.model;

public class HomeTypeData {
}
