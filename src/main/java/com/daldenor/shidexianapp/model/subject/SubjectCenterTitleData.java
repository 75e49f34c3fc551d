/*
 * Holds a centred title block: a nested Title with a main title and a small subtitle, exposed
 * through getters only.
 */
package com.daldenor.shidexianapp.model.subject;

public class SubjectCenterTitleData extends SubjectBaseData {

    private Title title;

    public Title getTitle() {
        return title;
    }

    public static class Title {
        private String small;
        private String title;

        public String getSmall() {
            return small;
        }

        public String getTitle() {
            return title;
        }
    }
}
