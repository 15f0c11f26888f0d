/*
 * Recycler adapter for the invitation contact list. The base adapter is constructed with the
 * context and BooksListBean list. This class only creates rows, each a MyBooksViewHolder whose
 * setEntityView fills in the contact data.
 */
package com.callevo.starch.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.starch.R;
import com.callevo.starch.entity.mine.BooksListBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 我的约书
 */
public class MyBooksRecyclerAdapter extends BaseRecyclerViewAdapter<MyBooksViewHolder, BooksListBean> {

    public MyBooksRecyclerAdapter(Context context, List<BooksListBean> entityList) {
        super(context, entityList);
    }

    /*
     * 创建ViewHolder
     * */
    @Override
    public MyBooksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // parameters, while the RecyclerView itself attaches the view later.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_item_my_books_list, parent, false);
        return new MyBooksViewHolder(itemView);
    }
}
