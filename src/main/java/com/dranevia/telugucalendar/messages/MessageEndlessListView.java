/*
 * A ListView that asks its Refreshable listener for more data once the last row scrolls into view,
 * showing a footer while loading. The loading flag blocks repeat requests until onLoadComplete
 * clears it. footerView comes from setLoadingView, and every later add and remove of the footer
 * reuses that view.
 */
package com.dranevia.telugucalendar.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;

public class MessageEndlessListView extends ListView implements AbsListView.OnScrollListener {

    private View footerView;
    private boolean loading;
    private MessageAdapter adapter;
    private int firstVisibleItem;

    private Refreshable listener;

    public MessageEndlessListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            setOnScrollListener(this);
    }

    public MessageEndlessListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOnScrollListener(this);
    }

    public MessageEndlessListView(Context context) {
            super(context);
            setOnScrollListener(this);
    }

    /**
     * The view is inflated without a parent and added as a non-selectable footer.
     */
    public void setLoadingView(int resId) {
            LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(resId, null);
            addFooterView(footerView,null,false);
    }

    /**
     * Overloads setAdapter for MessageAdapter and keeps the reference for notifyDataSetChanged.
     * The footer added by setLoadingView is then removed until a load starts.
     */
    public void setAdapter(MessageAdapter adapter) {
            super.setAdapter(adapter);
            this.adapter = adapter;
            removeFooterView(footerView);
    }

    public void setListener(Refreshable il) {
            this.listener = il;
    }

    /**
     * Returns the items unchanged so the caller can pass them on.
     */
    public ArrayList onLoadComplete(ArrayList items) {
            removeFooterView(footerView);
            adapter.notifyDataSetChanged();
            loading = false;
            return items;
    }

         /**
          * loading is not reset here, so after the end of the data no further refresh fires.
          */
         public void hideFooter()
         {
             removeFooterView(footerView);
         }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No trigger while the adapter is null or empty, so scrolling before the first
                // page arrives does not request a load.
                if(getAdapter() == null || getAdapter().getCount() == 0) {
                        return; // haven't had any items yet
                }

                // Example: first visible 5 plus 10 visible rows against 15 total gives 15 >= 15,
                // so the footer is shown and one refresh is requested.
                if(visibleItemCount + firstVisibleItem >= totalItemCount && !loading) {
                        addFooterView(footerView, null, false);
                        loading = true;
                        listener.refresh(); 
                }
                this.firstVisibleItem = firstVisibleItem;
        }

}
