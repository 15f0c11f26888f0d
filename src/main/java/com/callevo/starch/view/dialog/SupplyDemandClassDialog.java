/*
 * Uses the same bottom picker layout and loading steps as OfferClassDialog, but the categories of
 * ClassificationModule.MODULE_SUP_DEM fill a three-column GridView. Two lists move together:
 * classificationList keeps the loaded entries for their ids and names, and manyClassList holds one
 * display item per entry in the same order, so one grid position indexes both. It reuses
 * OfferClassDialog's listener interface, and unlike that dialog it starts with nothing marked.
 */
package com.callevo.starch.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.mine.ManyClassDialogAdapter;
import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.entity.classification.AllClassificationBean;
import com.callevo.starch.entity.classification.AllClassificationContentBean;
import com.callevo.starch.entity.classification.ManyClass;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 供求分类选择框
 * Shows the supply/demand categories (module "6") in a grid; a tap marks one, 确定 reports the
 * marked category and closes the dialog. The categories are loaded once, when it is created.
 */
public class SupplyDemandClassDialog extends Dialog {

    private List<AllClassificationContentBean> classificationList = new ArrayList<>();
    /**
     * Rebuilt from classificationList on each successful load; each item carries only the name and
     * the show flag that the tap handler sets.
     */
    private List<ManyClass> manyClassList = new ArrayList<>();
    private ManyClassDialogAdapter adapter;
    /**
     * -1 means no category is marked.
     */
    private int selectedPosition = -1;
    private OfferClassDialog.OfferClassDialogClickListener offerClassDialogClickListener;

    public SupplyDemandClassDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_class_select);
        findViewById(R.id.tv_class_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_class_sure).setOnClickListener(v -> onSure());
        GridView gridView = new GridView(activity);
        // Three items per row: 7 categories fill two full rows and put one item on a third.
        gridView.setNumColumns(3);
        adapter = new ManyClassDialogAdapter(activity, manyClassList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            // Only the tapped item is flagged: a tap on position 2 of 4 gives false, false, true,
            // false, so at most one item is marked.
            for (int i = 0; i < manyClassList.size(); i++) {
                manyClassList.get(i).setShow(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        ((FrameLayout) findViewById(R.id.fl_class_list)).addView(gridView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        getClassification();
    }

    /**
     * Takes OfferClassDialog's interface, so one listener can serve both pickers.
     */
    public void setOfferClassDialogClickListener(OfferClassDialog.OfferClassDialogClickListener listener) {
        this.offerClassDialogClickListener = listener;
    }

    private void onSure() {
        // Without a tap, 确定 only closes the dialog.
        if (selectedPosition != -1) {
            // The grid position fits this list because manyClassList was built from
            // classificationList in the same order.
            AllClassificationContentBean bean = classificationList.get(selectedPosition);
            offerClassDialogClickListener.onSureClick(bean.getId(), bean.getCategoryName());
        }
        dismiss();
    }

    private void getClassification() {
        HashMap<String, String> params = new HashMap<>();
        // The module is fixed; this dialog has no constructor that takes another.
        params.put("module", ClassificationModule.MODULE_SUP_DEM);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CATEGORY_GET_LIST_ROOT_ALL))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求分类" + response);
                        AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        // Only code "000" rebuilds both lists.
                        if ("000".equals(allClassificationBean.getCode())) {
                            classificationList.clear();
                            classificationList.addAll(allClassificationBean.getData().getContent());
                            // New ManyClass items replace the old ones, so earlier marks are
                            // dropped with them.
                            manyClassList.clear();
                            for (AllClassificationContentBean bean : classificationList) {
                                ManyClass manyClass = new ManyClass();
                                manyClass.setName(bean.getCategoryName());
                                manyClassList.add(manyClass);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
