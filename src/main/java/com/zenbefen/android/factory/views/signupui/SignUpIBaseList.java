package com.zenbefen.android.factory.views.signupui;

import android.view.View;

import com.zenbefen.android.factory.bean.SignUpBean;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * The steps of a sign-up row: look up its views, size its image, lay it out, bind a bean, and
 * handle its click.
 */
public interface SignUpIBaseList {

    void initView(SignUpViewHolder holder, View v, FinalDb fdb);

    void setData(SignUpViewHolder holder, SignUpBean bean);

    void resetView(SignUpViewHolder holder, SignUpBaseItem v);

    void setListener(SignUpViewHolder holder);

    void setImageSize();

    void setModuleData(Map<String, String> module_data);
}
