/*
 * Callback that receives an integer code together with the loaded UserAllData.
 */
package com.daldenor.shidexianapp.utils.callback;

import com.daldenor.shidexianapp.model.UserAllData;

public interface UserDataCallback {
    void onUserLoaded(int code, UserAllData data);
}
