package com.zenbefen.android.factory.views;

/**
 * Wheel changed listener interface.
 */
public interface OnContribute11WheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * 当前改变时调用该方法
     * @param wheel the wheel view 
     * @param oldValue the old value of current item 
     * @param newValue the new value of current item
     * 
     */
    void onChanged(Contribute11WheelView wheel, int oldValue, int newValue);
}
