/*
 * Per-row click listener for SecKillTimeAdapter: the row position is fixed at creation and passed,
 * along with the clicked view, to onItemClick.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class SecKillItemClickListener implements View.OnClickListener {
    private final SecKillTimeAdapter owner;
    /**
     * This keeps the position given at creation and is not updated if the row later moves.
     */
    private final int position;

    private SecKillItemClickListener(SecKillTimeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(SecKillTimeAdapter owner, int position) {
        return new SecKillItemClickListener(owner, position);
    }

    @Override
    public void onClick(View view) {
        owner.onItemClick(position, view);
    }
}
