// Stand-in for the cn.wh.auth identity SDK (not served): the callback that receives the check's result.
package cn.wh.auth;

import cn.wh.auth.bean.Result;

public interface OnCallBack {
    void onResult(Result result);
}
