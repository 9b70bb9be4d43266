/*
 * Shows a picker of subscribable columns: a vertical tab pager with two fixed tabs, followed (id
 * "-1") and recommended (id "0"), plus a search box whose results replace the pager with a
 * separate list. Each tab's list is filled by onLoadMore, which shows any cached response for its
 * URL first and then requests fresh data. When showType is 1 the title bar gets a confirm button
 * that takes the chosen name and id from whichever adapter is visible, posts them as an event
 * under sign and closes the screen. Refresh events reload the open column; the activity registers
 * with EventUtil in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Contribute11SubscribeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Contribute11SubscribeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Contribute11SubUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.Con11VerticalTabLayout;
import com.zenbefen.android.factory.views.Con11VerticalTabViewPager;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModContributeStyle11SubscribeActivity extends BaseSimpleActivity {
    private Con11VerticalTabViewPager verticalTabViewPager;
    private ArrayList<TagBean> tag_list;
    private EditText search_edit;
    private ListViewLayout mListViewLayout;
    /**
     * adapter serves the tab pager's list and searchAdapter the search result list; both are built
     * with the same sign, chatOutlink, showType and id.
     */
    private Contribute11SubscribeAdapter adapter, searchAdapter;
    private String chatOutlink, id, name;
    private int showType = 0;//为1时标题栏显示确认按钮
    private ImageView search_clear;
    /**
     * Column id last requested by the tab pager, used by refresh events to tell which column is
     * open.
     */
    private String currentColumnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; the launching intent must carry an "extra" bundle, otherwise
        // this call throws NullPointerException.
        showType = getIntent().getBundleExtra("extra").getInt("showType");
        super.onCreate(savedInstanceState);
        // Both start empty; initView then takes id from the selt_id argument when a bundle exists.
        name = id = "";
        setContentView(R.layout.contribute_style11_subscribe_layout);
        EventUtil.getInstance().register(this);

        initView();
        loadTab();
    }


    private void initView() {
        initBaseViews();
        if (bundle != null) {
            id = bundle.getString("selt_id", "");
        }
        chatOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/chatOutlink", "");

        verticalTabViewPager = findViewById(R.id.vertical_layout);
        search_edit = findViewById(R.id.search_edit);
        mListViewLayout = findViewById(R.id.listview_layout);
        search_clear = findViewById(R.id.search_clear);
        // Must run after chatOutlink and id are set, because the tab adapter is built from them.
        initVerticalTabViewPager();
        searchAdapter = new Contribute11SubscribeAdapter(mContext, sign, chatOutlink, showType, id);
        mListViewLayout.setAdapter(searchAdapter);
        mListViewLayout.setPullRefreshEnable(false);
        mListViewLayout.setPullLoadEnable(false);
        // Clearing the search returns to the tab pager and hides the clear button.
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(search_edit);
                Util.setVisibility(mListViewLayout, View.GONE);
                Util.setVisibility(verticalTabViewPager, View.VISIBLE);
                search_clear.setVisibility(View.GONE);
                // Setting empty text also fires afterTextChanged with an empty string, which
                // repeats the same visibility reset.
                search_edit.setText("");
            }
        });

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only text restores the tab pager; any other text starts a
                // new search on every edit.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    Util.hideSoftInput(search_edit);
                    Util.setVisibility(mListViewLayout, View.GONE);
                    Util.setVisibility(verticalTabViewPager, View.VISIBLE);
                } else {
                    Contribute11SubUtil.searchSubscribe(mContext, api_data, editable.toString().trim(), new Contribute11SubUtil.ISubscribeSearchListener() {
                        @Override
                        public void searchResult(String subname, Object bean) {
                            // Results that arrive after the box was emptied are dropped, so a late
                            // reply cannot reopen the search list over the tabs.
                            if (TextUtils.isEmpty(search_edit.getText().toString().trim())) {
                                return;
                            }
                            Util.setVisibility(mListViewLayout, View.VISIBLE);
                            Util.setVisibility(verticalTabViewPager, View.GONE);

                            // The clear button appears only once a search result has arrived.
                            Util.setVisibility(search_clear, View.VISIBLE);
                            // A null result means no match; the message quotes the searched name.
                            if (null == bean) {
                                mListViewLayout.setEmptyText("没有找到符合 “" + subname + "” 的栏目");
                                mListViewLayout.showEmpty();
                            } else {
                                ArrayList<Contribute11SubscribeBean> searchList = (ArrayList<Contribute11SubscribeBean>) bean;
                                mListViewLayout.showData(true);
                                // aType is reset to empty for search results, while tab lists get
                                // the column id through changeColumn. The first result set is
                                // appended to the empty adapter; later ones replace its list
                                // through updateList.
                                searchAdapter.setaType("");
                                if (searchAdapter.isEmpty()) {
                                    searchAdapter.appendData(searchList);
                                } else {
                                    searchAdapter.updateList(searchList);
                                }
                            }

                        }
                    });
                }
            }
        });
    }


    private void initVerticalTabViewPager() {
        verticalTabViewPager.setModule_data(module_data);
        ListViewLayout listView = verticalTabViewPager.getListView();
        adapter = new Contribute11SubscribeAdapter(mContext, sign, chatOutlink, showType, id);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setEmptyImage(com.zenbefen.android.factory.modcontributestyle11.R.drawable.favor_nodata_2x);
        verticalTabViewPager.setOnLoadListDataListener(new Con11VerticalTabLayout.ILoadListData() {
            @Override
            public void loadListData(String column_id) {
                currentColumnId = column_id;
                onLoadMore(column_id);
            }

            @Override
            public void changeColumn(String column_id) {
                // Switching columns retags the shared tab adapter with the new column id and
                // redraws it.
                adapter.setaType(column_id);
                adapter.notifyDataSetChanged();
                Util.hideSoftInput(search_edit);
            }
        });


    }

    /**
     * 加载分类
     */
    private void loadTab() {
        setTagToView();
    }

    private void setTagToView() {
        // The tabs are fixed, not fetched, so the loading and failure layouts are hidden at once.
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        TagBean mysubscribe = new TagBean();
        mysubscribe.setName("关注");
        mysubscribe.setId("-1");
        TagBean recommend = new TagBean();
        recommend.setName("推荐");
        recommend.setId("0");
        tag_list = new ArrayList<>();
        tag_list.add(mysubscribe);
        tag_list.add(recommend);
        verticalTabViewPager.setTags(tag_list);
        verticalTabViewPager.showData();
    }


    private void onLoadMore(final String column_id) {

        final String url;
        // Only "-1" uses mySubscribe; "0" and every other column id use searchSubscribe.
        if ("-1".equals(column_id)) {
            url = ConfigureUtils.getUrl(api_data, "mySubscribe");
        } else {
            url = ConfigureUtils.getUrl(api_data, "searchSubscribe");
        }

        // A cached response for this URL is shown first, so the list fills before the network
        // reply returns.
        final DBDetailBean bean = Util.find(fdb, DBDetailBean.class, url);
        if (bean != null) {
            ArrayList<Contribute11SubscribeBean> subscribeBeans = Contribute11SubUtil.getSubscribeColumnList(bean.getData());
            verticalTabViewPager.callBackListData(column_id, subscribeBeans);
        }

        // column_id is captured so the reply is delivered to the column that asked for it, even if
        // another column is open by then.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    Util.save(fdb, DBDetailBean.class, response, url);
                    ArrayList<Contribute11SubscribeBean> subscribeBeans = Contribute11SubUtil.getSubscribeColumnList(response);
                    verticalTabViewPager.callBackListData(column_id, subscribeBeans);
                } else {
                    // On invalid data the followed column's response is still saved over its
                    // cache, while other columns keep their earlier cache; either way the column
                    // is shown as empty.
                    if (Contribute11SubUtil.isMySubscribe(column_id)) {
                        Util.save(fdb, DBDetailBean.class, response, url);
                    }
                    verticalTabViewPager.callBackListData(column_id, new ArrayList<Contribute11SubscribeBean>());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure layout appears only when nothing was cached; otherwise the cached
                // list stays on screen.
                if (null == bean) {
                    verticalTabViewPager.showFailureLayout();
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (actionBar == null)
            return;
        actionBar.setTitle("小编");
        // The confirm button is added as menu id 4, the id onMenuClick checks.
        if (showType == 1) {
            TextView complaint = new TextView(mContext);
            complaint.setText("确认");
            complaint.setGravity(Gravity.CENTER_VERTICAL);
            complaint.setTextColor(Color.parseColor("#FFE10201"));
            complaint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            complaint.setPadding(0, 0, SizeUtils.dp2px(15), 0);
            complaint.setSingleLine(true);
            LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(25));
            parm.setMarginEnd(Util.dip2px(5));
            complaint.setLayoutParams(parm);

            actionBar.addMenu(4, complaint);
        }
    }

    @Override
    public void onMenuClick(int viewid, View view) {
        super.onMenuClick(viewid, view);
        if (viewid == 4) {
            // A visible search list means the choice was made there; otherwise the tab adapter
            // holds it.
            if (mListViewLayout.getVisibility() == View.VISIBLE) {
                name = searchAdapter.getNickname();
                id = searchAdapter.getUser_id();
            } else {
                name = adapter.getNickname();
                id = adapter.getUser_id();
            }

            Bundle bundle = new Bundle();
            bundle.putString("attaches_selt_name_action", name);
            bundle.putString("attaches_selt_id_action", id);
            // The chosen name and id travel to listeners under sign as attaches_selt_edit_action
            // before the screen closes.
            EventUtil.getInstance().post(sign, "attaches_selt_edit_action", bundle);
            finish();
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // The event carries a column id. If followed ("-1") is open, it is reloaded and the event
        // column goes to refreshColumn; if the event column is open, it is reloaded and "-1" goes
        // to refreshColumn; otherwise only the event column goes to refreshColumn. For example,
        // with "-1" open and an event for "0", followed is reloaded and "0" is refreshed.
        if (EventUtil.isEvent(eventBean, sign, "refresh")) {
            String columnId = (String) eventBean.object;
            if (TextUtils.equals("-1", currentColumnId)) {
                onLoadMore("-1");
                verticalTabViewPager.refreshColumn(columnId);
            } else {
                if (TextUtils.equals(columnId, currentColumnId)) {
                    onLoadMore(columnId);
                    verticalTabViewPager.refreshColumn("-1");
                } else {
                    verticalTabViewPager.refreshColumn(columnId);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
