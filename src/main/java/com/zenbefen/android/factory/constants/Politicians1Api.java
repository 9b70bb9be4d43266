/*
 * Interface keys for the politics module. Each of the four getters hands the caller's api_data and
 * one key to ConfigureUtils.getUrl and returns whatever that gives back. They differ only in the
 * key, so adding an interface means adding a key and a one-line getter in the same pattern.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class Politicians1Api {
    public static final String POLITICS = "politics";
    public static final String POLITICS_COLUMN = "politics_column";
    public static final String POLITICS_SLIDE = "politics_slide";
    public static final String LOCAL_POLITICS_COLUMN = "local_politics_column";


    /**
     * The result depends on which entries api_data holds, and on how ConfigureUtils.getUrl treats
     * a missing key.
     */
    public static String getPolitics(Map<String, String> api_data){
        return ConfigureUtils.getUrl(api_data,POLITICS);
    }

    public static String getLocalPoliticsColumn(Map<String, String> api_data){
        return ConfigureUtils.getUrl(api_data,LOCAL_POLITICS_COLUMN);
    }

    public static String getPoliticsColumn(Map<String, String> api_data){
        return ConfigureUtils.getUrl(api_data, POLITICS_COLUMN);
    }

    public static String getPoliticsSlide(Map<String, String> api_data){
        return ConfigureUtils.getUrl(api_data, POLITICS_SLIDE);
    }

}
