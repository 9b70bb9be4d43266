/*
 * Turns the apps module's JSON array responses into LifeModuleBean lists. getLifeModuleList builds
 * groups that each hold a list of ModuleBean entries, while getLifeModuleList2 maps each element
 * straight to one LifeModuleBean. A parse failure stops the loop and keeps the beans built so far.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the apps module's responses, which are top-level JSON arrays. Invalid JSON gives an
 * empty list.
 */
public class AppsModuleJsonUtil {

    /**
     * "app_list": module groups, each {"title", "more_link", "modules": [module, ...]}, a module
     * being {"id", "title", "module_id", "outlink", "icon", "icon2"}.
     */
    public static ArrayList<LifeModuleBean> getLifeModuleList(String result, Context context) {
        ArrayList<LifeModuleBean> beans = new ArrayList<>();
        try {
            // Throws for null or non-array input, leaving the list empty; getJSONObject throws on
            // an element that is not an object, ending the loop with the earlier groups kept.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                LifeModuleBean bean = new LifeModuleBean();
                // optString yields an empty string for a missing key, so absent fields are set to
                // "" rather than left unset.
                bean.setName(obj.optString("title"));
                bean.setModule_outlink(obj.optString("more_link"));
                ArrayList<ModuleBean> modules = new ArrayList<>();
                JSONArray moduleArray = obj.optJSONArray("modules");
                // A group without a modules array gets an empty module list, because the null
                // check sits in the loop condition.
                for (int j = 0; moduleArray != null && j < moduleArray.length(); j++) {
                    JSONObject m = moduleArray.getJSONObject(j);
                    ModuleBean module = new ModuleBean();
                    module.setId(m.optString("id"));
                    module.setName(m.optString("title"));
                    module.setModule_id(m.optString("module_id"));
                    module.setOutlink(m.optString("outlink"));
                    module.setIcon(m.optString("icon"));
                    module.setIcon2(m.optString("icon2"));
                    modules.add(module);
                }
                // The list is set even when empty, so callers can iterate it without a null check.
                bean.setModules(modules);
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * "app_more_list": the modules of one group, each {"title", "module_id", "outlink", "icon"}.
     */
    public static ArrayList<LifeModuleBean> getLifeModuleList2(String result, Context context) {
        ArrayList<LifeModuleBean> beans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                LifeModuleBean bean = new LifeModuleBean();
                bean.setName(obj.optString("title"));
                // In this flat form the module_id goes into bundle_id and the icon URL into url,
                // not into the fields getLifeModuleList fills.
                bean.setBundle_id(obj.optString("module_id"));
                bean.setModule_outlink(obj.optString("outlink"));
                bean.setUrl(obj.optString("icon"));
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }
}
