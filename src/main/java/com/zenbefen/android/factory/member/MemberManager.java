package com.zenbefen.android.factory.member;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The signed-in member's state.
 */
public class MemberManager {

    /** True when a member is signed in, i.e. the sign-in left a user token. */
    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }
}
