package net.tsz.afinal.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {

    @Test
    public void savesAndFindsADBListBeanByUrlReplacingTheOldAnswer() {
        FinalDb fdb = FinalDb.create(RuntimeEnvironment.getApplication(), "test.db");
        String url = "http://api.example/ModLiveStyle2/channel?site=1&name='a'";

        Util.save(fdb, DBListBean.class, "[1]", url);
        Util.save(fdb, DBListBean.class, "[2]", url);

        DBListBean found = Util.find(fdb, DBListBean.class, url);
        assertEquals("[2]", found.getData());
        assertNotNull(found.getSave_time());
        assertEquals(1, fdb.findAllByWhere(DBListBean.class, "url=?", url).size());
        assertNull(Util.find(fdb, DBListBean.class, "http://api.example/other?site=1"));
    }
}
