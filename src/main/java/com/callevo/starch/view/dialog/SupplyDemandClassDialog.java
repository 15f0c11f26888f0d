package com.callevo.starch.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

    private Activity mActivity;
    private List<AllClassificationContentBean> classificationList = new ArrayList<>();
    private List<ManyClass> manyClassList = new ArrayList<>();
    private ManyClassDialogAdapter adapter;
    private int selectedPosition = -1;
    private OfferClassDialogClickListener offerClassDialogClickListener;

    public interface OfferClassDialogClickListener {
        void onSureClick(String id, String name);
    }

    public SupplyDemandClassDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(createBar());
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(3);
        adapter = new ManyClassDialogAdapter(activity, manyClassList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            for (int i = 0; i < manyClassList.size(); i++) {
                manyClassList.get(i).setShow(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        layout.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        getClassification();
    }

    public void setOfferClassDialogClickListener(OfferClassDialogClickListener listener) {
        this.offerClassDialogClickListener = listener;
    }

    private LinearLayout createBar() {
        LinearLayout bar = new LinearLayout(mActivity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createBarText("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView title = createBarText("选择分类");
        TextView sure = createBarText("确定");
        sure.setOnClickListener(v -> {
            if (selectedPosition != -1) {
                AllClassificationContentBean bean = classificationList.get(selectedPosition);
                offerClassDialogClickListener.onSureClick(bean.getId(), bean.getCategoryName());
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        return bar;
    }

    private TextView createBarText(String text) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                mActivity.getResources().getDisplayMetrics());
        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void getClassification() {
        HashMap<String, String> params = new HashMap<>();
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
                        if ("000".equals(allClassificationBean.getCode())) {
                            classificationList.clear();
                            classificationList.addAll(allClassificationBean.getData().getContent());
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
