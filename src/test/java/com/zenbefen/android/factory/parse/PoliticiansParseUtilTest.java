/*
 * Feeds PoliticiansParseUtil.getDetailPLBean two JSON shapes built from the same brief and list
 * fields. One is a bare object with an introduce field; the other is a one-element array holding
 * the object without it. In both, the brief's indexpic parts are expected to come back joined into
 * one URL.
 */
package com.zenbefen.android.factory.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.bean.PoliticiansDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoliticiansParseUtilTest {

    /**
     * JSON fields without braces, so each test can wrap them as an object or inside an array.
     */
    private static final String BRIEF = "\"brief\":[{\"id\":\"7\",\"title\":\"张三\",\"subtitle\":\"市长\","
            + "\"indexpic\":{\"host\":\"http://img.example/\",\"dir\":\"a/\",\"filepath\":\"b/\",\"filename\":\"c.jpg\"}}],"
            + "\"list\":[{\"id\":\"70\",\"title\":\"调研\"},{\"id\":\"71\",\"title\":\"座谈\"}]";

    @Test
    public void detailWithIntroduction() throws Exception {
        PoliticiansDetailBean bean = PoliticiansParseUtil.getDetailPLBean("{" + BRIEF + ",\"introduce\":\"<p>履历</p>\"}");
        assertEquals("<p>履历</p>", bean.getIntroduce());
        assertEquals("http://img.example/a/b/c.jpg", bean.getBrief().get(0).getIndexpic());
        assertEquals(2, bean.getList().size());
    }

    @Test
    public void detailWithoutIntroductionLeavesItNull() throws Exception {
        // With the array form and no introduce field, getIntroduce is expected to return null
        // rather than an empty string.
        PoliticiansDetailBean bean = PoliticiansParseUtil.getDetailPLBean("[{" + BRIEF + "}]");
        assertNull(bean.getIntroduce());
        assertEquals("市长", bean.getBrief().get(0).getSubtitle());
    }
}
