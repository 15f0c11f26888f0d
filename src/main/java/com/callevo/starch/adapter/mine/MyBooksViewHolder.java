/*
 * Holds one contact row's views, looked up once in the constructor, and fills them from a
 * BooksListBean. The row shows the contact name and phone number, and the button reads 已邀请 when
 * the register flag is "1" and 邀请 otherwise.
 */
package com.callevo.starch.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.mine.BooksListBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

public class MyBooksViewHolder extends BaseRecyclerViewHolder<BooksListBean> {

    TextView mNameTv;
    TextView mMobileTv;
    TextView mBtn;

    public MyBooksViewHolder(View itemView) {
        super(itemView);
        mNameTv = itemView.findViewById(R.id.my_book_name_tv);
        mMobileTv = itemView.findViewById(R.id.my_book_phone_tv);
        mBtn = itemView.findViewById(R.id.my_book_btn);
    }

    @Override
    public void setEntityView(BooksListBean data) {
        // Any exception is printed and swallowed; with a null bean nothing is set, so a recycled
        // row keeps the previous contact's text.
        try {
            mNameTv.setText(data.getContactName());
            mMobileTv.setText(data.getPhoneNumber());
            // Null, empty or any value other than "1" all produce the 邀请 label.
            if(!TextUtils.isEmpty(data.getIsRegister()) && "1".equals(data.getIsRegister())){
                mBtn.setText("已邀请");
            }else{
                mBtn.setText("邀请");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
