/*
 * Click callback that receives only the View that was clicked.
 */
package com.daldenor.shidexianapp.utils.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view);
}
