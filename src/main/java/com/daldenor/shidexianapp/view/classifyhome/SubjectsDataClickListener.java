/*
 * Routes a click on one subject entry to openSubjectDetail on the captured ClassifyHomeSubjects$1,
 * passing that entry's SubjectData and the clicked view. SubjectsClickListener covers the whole
 * block through openSubjects instead.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;

final class SubjectsDataClickListener implements View.OnClickListener {
    private final ClassifyHomeSubjects$1 subjects;
    private final ClassifyHomeSubjectData.SubjectData subject;

    private SubjectsDataClickListener(ClassifyHomeSubjects$1 subjects, ClassifyHomeSubjectData.SubjectData subject) {
        this.subjects = subjects;
        this.subject = subject;
    }

    /**
     * Each call returns a new listener; each subject entry needs its own.
     */
    public static View.OnClickListener create(ClassifyHomeSubjects$1 subjects, ClassifyHomeSubjectData.SubjectData subject) {
        return new SubjectsDataClickListener( subjects, subject );
    }

    @Override
    public void onClick(View view) {
        subjects.openSubjectDetail( subject, view );
    }
}
