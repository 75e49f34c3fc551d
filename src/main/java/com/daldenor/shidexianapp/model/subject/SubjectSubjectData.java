package com.daldenor.shidexianapp.model.subject;

/**
 * Topic block that adds only an image path to the base fields.
 */
public class SubjectSubjectData extends SubjectBaseData {

    /**
     "id": "148",
     "type": "6",
     "size": "",
     "position": "80",
     "border": "1",
     "border_size": "5",
     "title": "sadf",
     "small_title": "dsfe"
     */

    private String image;

    public String getImage() {
        return image;
    }
}
