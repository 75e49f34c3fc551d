package com.daldenor.shidexianapp.data.model;

public class FindAlbum {
}
