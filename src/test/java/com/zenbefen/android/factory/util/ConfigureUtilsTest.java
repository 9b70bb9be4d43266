package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigureUtilsTest {

    @Test
    public void pathsWalkNestedJsonAndFallBackToTheDefault() {
        Map<String, String> data = ConfigureUtils.toMap("{\"attrs\":{\"CompColumnBar\":{\"openColumn\":\"1\"},\"empty\":\"\",\"size\":\"16\"},"
                + "\"api\":{\"publish/detail_url\":\"http://api.example/publish/detail_url?site=1\"}}");

        assertEquals("1", ConfigureUtils.getMultiValue(data, "attrs/CompColumnBar/openColumn", "0"));
        assertEquals("0", ConfigureUtils.getMultiValue(data, "attrs/empty", "0"));
        assertEquals("0", ConfigureUtils.getMultiValue(data, "attrs/missing/deeper", "0"));
        assertEquals("http://api.example/publish/detail_url?site=1", ConfigureUtils.getMultiValue(data, "api/publish/detail_url", ""));
        assertEquals(16, ConfigureUtils.getMultiNum(data, "attrs/size", 0));
        assertEquals(0xffffffff, ConfigureUtils.getMultiColor(data, "attrs/size/x", "#ffffff"));
    }

    @Test
    public void urlParamsFillPlaceholdersOrBecomeQueryFields() {
        Map<String, String> api = new HashMap<>();
        api.put("dsp_praise", "http://api.example/dsp_praise?module={module_id}");
        Map<String, String> params = new HashMap<>();
        params.put("module_id", "m 1");
        params.put("column_id", "3");

        assertEquals("http://api.example/dsp_praise?module=m+1&column_id=3", ConfigureUtils.getUrl(api, "dsp_praise", params));
        assertEquals("http://api.example/x?column_id=3", ConfigureUtils.getUrl("http://api.example/x", java.util.Collections.singletonMap("column_id", "3")));
    }
}
