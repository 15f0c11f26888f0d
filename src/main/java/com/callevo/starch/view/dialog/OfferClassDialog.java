/*
 * Builds a bottom, full-width picker from the dialog_class_select layout, adds a ListView into its
 * frame and starts loading the categories as soon as it is constructed. The loaded categories go
 * into one list that the adapter, the tap handler and the confirm handler all read, so a row
 * position is also an index into that list. The selection starts at 0, and the cancel button
 * closes without reporting.
 */
package com.callevo.starch.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.offer.PriceClassifyAdapter;
import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.entity.classification.AllClassificationBean;
import com.callevo.starch.entity.classification.AllClassificationContentBean;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 报价分类选择框
 * Lists the categories of a module (the offers' "1" unless one is given); a tap marks one (the
 * first is marked at the start), 确定 reports the marked category and closes the dialog.
 */
public class OfferClassDialog extends Dialog {

    /**
     * Shared with the adapter by reference; it is only cleared and refilled in place, never
     * replaced, so the adapter always sees the current entries.
     */
    private List<AllClassificationContentBean> classificationList = new ArrayList<>();
    private PriceClassifyAdapter adapter;
    /**
     * Index into classificationList; it stays 0 until a row is tapped, so confirming without a tap
     * reports the first category.
     */
    private int selectedPosition;
    private OfferClassDialogClickListener offerClassDialogClickListener;
    /**
     * Sent as the module query parameter of the category request.
     */
    private final String module;

    public interface OfferClassDialogClickListener {
        void onSureClick(String id, String name);
    }

    public OfferClassDialog(Activity activity) {
        // Uses ClassificationModule.MODULE_PRICE as the module.
        this(activity, ClassificationModule.MODULE_PRICE);
    }

    public OfferClassDialog(Activity activity, String module) {
        super(activity);
        this.module = module;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_class_select);
        findViewById(R.id.tv_class_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_class_sure).setOnClickListener(v -> onSure());
        ListView listView = new ListView(activity);
        adapter = new PriceClassifyAdapter(activity, classificationList);
        listView.setAdapter(adapter);
        // The tapped position is kept for onSure and handed to the adapter, which shows the mark
        // once the list is redrawn.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        });
        ((FrameLayout) findViewById(R.id.fl_class_list)).addView(listView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // The request runs in the background, so the dialog can be shown with an empty list that
        // fills in when the response arrives.
        getClassification();
    }

    public void setOfferClassDialogClickListener(OfferClassDialogClickListener listener) {
        this.offerClassDialogClickListener = listener;
    }

    private void onSure() {
        // With no categories loaded yet, or after a failed load, 确定 just closes the dialog without
        // calling the listener.
        if (classificationList.size() > 0) {
            AllClassificationContentBean bean = classificationList.get(selectedPosition);
            // setOfferClassDialogClickListener must have been called once categories are present.
            offerClassDialogClickListener.onSureClick(bean.getId(), bean.getCategoryName());
        }
        dismiss();
    }

    private void getClassification() {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", module);
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CATEGORY_GET_LIST_ROOT_ALL))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the list keeps what it had.
                        LogUtils.i("报价分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价分类" + response);
                        AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        // Only a response whose code is "000" replaces the list; any other code
                        // leaves it as it was.
                        if ("000".equals(allClassificationBean.getCode())) {
                            classificationList.clear();
                            classificationList.addAll(allClassificationBean.getData().getContent());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
