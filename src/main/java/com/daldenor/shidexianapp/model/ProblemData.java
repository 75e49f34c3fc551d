/*
 * Holds a title and an answer, exposed only through getters.
 */
package com.daldenor.shidexianapp.model;

public class ProblemData {
    private String title;
    private String answer;

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}
