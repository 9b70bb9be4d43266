package com.zenbefen.android.factory.views.smartrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging rule the list screens rest on: a refresh asks for offset 0 and replaces the items,
 * scrolling to the end asks for the next page at offset = items held and appends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRecyclerViewLayoutTest {

    private static class RowAdapter extends BaseSimpleSmartRecyclerAdapter<String, RVBaseViewHolder> {
        RowAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            TextView view = new TextView(mContext);
            view.setMinHeight(100);
            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }

    @Test
    public void refreshReplacesAndScrollingToTheEndAppendsTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SmartRecyclerViewLayout layout = new SmartRecyclerViewLayout(activity);
        final RowAdapter adapter = new RowAdapter(activity);
        final List<String> requests = new ArrayList<>();
        final int[] pageSize = {20};
        layout.setPullLoadEnable(false);
        layout.setSmartRecycleDataLoadListener(new SmartRecyclerDataLoadListener() {
            @Override
            public void onLoadMore(SmartRecyclerListener list, boolean isRefresh) {
                int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
                requests.add((isRefresh ? "refresh" : "more") + "&offset=" + offset);
                ArrayList<String> page = new ArrayList<>();
                for (int i = 0; i < pageSize[0]; i++) {
                    page.add("row " + (offset + i));
                }
                if (isRefresh) {
                    adapter.clearData();
                }
                adapter.appendData(page);
                list.setPullLoadEnable(page.size() >= 20);
                list.showData(true);
            }
        });
        layout.setAdapter(adapter);
        activity.setContentView(layout);

        layout.startRefresh();
        Wait.until(() -> layout.getRecyclerView().getChildCount() > 0, 2000);
        assertEquals(20, adapter.getAdapterItemCount());

        pageSize[0] = 5;
        layout.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
        Wait.until(() -> adapter.getAdapterItemCount() == 25, 2000);
        assertEquals("row 20", adapter.getItem(20));

        pageSize[0] = 3;
        layout.startRefresh();
        Wait.until(() -> adapter.getAdapterItemCount() == 3, 2000);
        assertEquals(3, adapter.getAdapterItemCount());
        assertEquals("[refresh&offset=0, more&offset=20, refresh&offset=0]", requests.toString());
    }
}
