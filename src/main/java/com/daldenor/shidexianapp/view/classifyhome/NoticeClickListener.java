/*
 * Turns a click into a call to onNoticeClick on the captured ClassifyHomeNotice, passing only the
 * clicked view.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

final class NoticeClickListener implements View.OnClickListener {
    private final ClassifyHomeNotice notice;

    private NoticeClickListener(ClassifyHomeNotice notice) {
        this.notice = notice;
    }

    /**
     * Each call returns a new listener tied to one notice view.
     */
    public static View.OnClickListener create(ClassifyHomeNotice notice) {
        return new NoticeClickListener( notice );
    }

    @Override
    public void onClick(View view) {
        notice.onNoticeClick( view );
    }
}
