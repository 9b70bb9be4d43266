/*
 * Feeds a fragment pager from two parallel lists: fragments by position, and tab titles taken from
 * tagBeanList. getItemPosition always returns POSITION_NONE, so after updateViews swaps both
 * lists, the pager discards its current pages and requests them again through getItem.
 */
package com.zenbefen.android.factory.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenbefen.android.factory.bean.MixMedia22TagBean;

import java.util.List;

public class MixMedia22SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    protected List<Fragment> fragments;
    protected List<MixMedia22TagBean> tagBeanList;

    /**
     * Both lists are kept by reference, not copied.
     */
    public MixMedia22SimpleFragmentPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments, List<MixMedia22TagBean> tagBeanList) {
        super(supportFragmentManager);
        this.fragments = fragments;
        this.tagBeanList = tagBeanList;
    }

    // Pages are destroyed through the base adapter so that replaced fragments are not reused
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {   //getItemPosition这个接口每次都会被调用通过返回POSITION_NONE告诉adapter每次要重新显示
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title yields an empty string; with 3 fragments and 2 tags, position 2 gets "".
        return tagBeanList != null && position < tagBeanList.size() ? tagBeanList.get(position).getName() : "";
    }

    public void updateViews(List<Fragment> fragments, List<MixMedia22TagBean> tagBeanList) {
        this.fragments = fragments;
        this.tagBeanList = tagBeanList;
        // Any exception thrown by notifyDataSetChanged is swallowed, so updateViews never throws;
        // the new lists are already stored by then.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
