/*
 * Routes a click to openSubjects on the captured ClassifyHomeSubjects$1, passing the whole
 * ClassifyHomeSubjectData block and the clicked view. SubjectsDataClickListener is its per-entry
 * partner and opens a single subject instead.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;

final class SubjectsClickListener implements View.OnClickListener {
    private final ClassifyHomeSubjects$1 subjects;
    private final ClassifyHomeSubjectData subjectData;

    private SubjectsClickListener(ClassifyHomeSubjects$1 subjects, ClassifyHomeSubjectData subjectData) {
        this.subjects = subjects;
        this.subjectData = subjectData;
    }

    /**
     * Each call returns a new listener bound to one subject data block.
     */
    public static View.OnClickListener create(ClassifyHomeSubjects$1 subjects, ClassifyHomeSubjectData subjectData) {
        return new SubjectsClickListener( subjects, subjectData );
    }

    @Override
    public void onClick(View view) {
        subjects.openSubjects( subjectData, view );
    }
}
