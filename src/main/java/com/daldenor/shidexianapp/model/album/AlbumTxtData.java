/*
 * Album entry of the text kind that adds one content string.
 */
package com.daldenor.shidexianapp.model.album;

public class AlbumTxtData extends AlbumBaseData {

    private String content;

    public String getContent() {
        return content;
    }

}
