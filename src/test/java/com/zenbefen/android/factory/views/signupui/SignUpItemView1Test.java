/*
 * Renders one SignUpBean through SignUpListAdapter.getView and reads the row's status, sign-up
 * state and count labels. The three cases pair an activity status and an apply status with a
 * count: ended, open and not joined, and open with a null apply status and an empty count.
 */
package com.zenbefen.android.factory.views.signupui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.factory.adapter.SignUpListAdapter;
import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.signupstyle1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The status tag, sign-up state and count rules of a sign-up row. */
@RunWith(RobolectricTestRunner.class)
public class SignUpItemView1Test {

    /**
     * Builds a fresh adapter for every row. A null convertView makes getView create a new row, and
     * the FrameLayout serves only as its parent.
     */
    private View row(String activeStatus, String applyStatus, String count) {
        SignUpBean bean = new SignUpBean();
        bean.setTitle("t");
        bean.setActive_status(activeStatus);
        bean.setApply_status(applyStatus);
        bean.setCount(count);
        SignUpListAdapter adapter = new SignUpListAdapter(RuntimeEnvironment.getApplication());
        ArrayList<SignUpBean> items = new ArrayList<>();
        items.add(bean);
        adapter.appendData(items);
        return adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void anEndedSignUpHidesTheSignUpStateAndCountsParticipants() {
        View row = row("已结束", "未报名", "12");
        assertEquals("已结束", text(row, R.id.status_tv).getText().toString());
        assertEquals(View.GONE, text(row, R.id.signup_state_tv).getVisibility());
        // An ended activity is expected to label the count with "人参与", so "12" gives "12人参与".
        assertEquals("12人参与", text(row, R.id.num_tv).getText().toString());
    }

    @Test
    public void anOpenSignUpNotYetJoinedOffersSigningUpWithItsCount() {
        View row = row("报名中", "未报名", "12");
        assertEquals(View.VISIBLE, text(row, R.id.signup_state_tv).getVisibility());
        // The label is expected padded with two spaces on each side. getCompoundDrawables()[0] is
        // the left drawable, and it is empty here.
        assertEquals("  报名  ", text(row, R.id.signup_state_tv).getText().toString());
        assertNull(text(row, R.id.signup_state_tv).getCompoundDrawables()[0]);
        // An open activity is expected to label the count with "人报名" instead.
        assertEquals("12人报名", text(row, R.id.num_tv).getText().toString());
        assertEquals(View.VISIBLE, text(row, R.id.num_tv).getVisibility());
    }

    @Test
    public void anyOtherApplyStatusShowsSignedUpAndNoCountHidesTheCount() {
        // A null apply status falls into the signed-up label with a left icon, and an empty count
        // hides num_tv.
        View row = row("报名中", null, "");
        assertEquals("已报名", text(row, R.id.signup_state_tv).getText().toString());
        assertNotNull(text(row, R.id.signup_state_tv).getCompoundDrawables()[0]);
        assertEquals(View.GONE, text(row, R.id.num_tv).getVisibility());
    }
}
