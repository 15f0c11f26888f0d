/*
 * Lets the user compose and post a priced offer made of a title, a category picked from a dialog,
 * and a rich HTML body that can hold pictures inserted by their local path. Tapping the right
 * title text checks the title, category and body. It then either uploads the picked images through
 * SavePhotoUtils and calls publishOffer from the upload callback, or calls publishOffer directly.
 * publishOffer swaps each local image path in the HTML for its uploaded URL by position and posts
 * the form to /price/add. On code "000" it closes the screen and posts OfferRefreshBus. The three
 * image lists are shared state, filled by onActivityResult and the upload callback and read by
 * publishOffer.
 */
package com.callevo.starch.ui.activity.otherprice;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.OfferRefreshBus;
import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.mine.SavePhotoBean;
import com.callevo.starch.utlis.SavePhotoUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.view.dialog.OfferClassDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.KeyBoardUtils;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.RichUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.view.RichEditor;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.mediapicker.manager.MediaPickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @类名称： 发布新报价
 */
public class ReleaseOtherOfferActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Shows the chosen category title; tapping it opens the category dialog through onViewClicked.
     */
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_iv_btn_image)
    ImageView mIvBtnImage;
    @BindView(R.id.id_iv_btn_bold)
    ImageView mIvBtnBold;
    @BindView(R.id.id_iv_btn_list_ol)
    ImageView mIvBtnListOl;
    @BindView(R.id.id_iv_btn_list_ul)
    ImageView mIvBtnListUl;
    @BindView(R.id.id_iv_btn_underline)
    ImageView mIvBtnUnderline;
    /**
     * Holds the offer body as HTML; getHtml is read both on publish and when counting images
     * before picking another.
     */
    @BindView(R.id.re_main_editor)
    RichEditor mEditor;

    @BindView(R.id.id_linearLayout_classification)
    LinearLayout llClassification;
    /**
     * Built in initTitle; its back image and right text both route clicks to onClick.
     */
    TitleBuilderView mTitleView;
    /**
     * Passed to the picker in singleImage and matched again in onActivityResult.
     */
    protected static final int REQUEST_CODE_CHOOSE = 238;
    /**
     * Local paths in insertion order; entry i is paired with entry i of imagesHttpList when
     * publishOffer rewrites the HTML.
     */
    ArrayList<String> imagesPathList = new ArrayList<>();//选中图片的地址
    /**
     * Replaced as a whole after each successful upload, so its order is the order the upload
     * returns.
     */
    ArrayList<String> imagesHttpList = new ArrayList<>();//返回图片的地址集合
    /**
     * Appended together with imagesPathList in onActivityResult, so both lists grow in step.
     */
    ArrayList<File> imagesFileList = new ArrayList<>();//选中图片的文件

    /**
     * Set together with mClassifyId by the category dialog; the title "全部" makes publish send an
     * empty id.
     */
    private String mClassifyStr = "";
    private String mClassifyId = "";
    /**
     * Captured on each publish tap; content is then rewritten in place by publishOffer.
     */
    private String title = "";
    private String content = "";

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_release_other_offer;
    }

    @Override
    protected void initView() {
        initEditor();
    }

    /**
     * 初始化编辑器
     */
    private void initEditor() {
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(getResources().getColor(R.color.black));
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请开始你的创作！~");
        // The listener does nothing; text changes are only read later through getHtml.
        mEditor.setOnTextChangeListener(text -> {
        });

        //设置监听
        mEditor.setOnDecorationChangeListener((text, types) -> {
            // Enum names are collected as strings so each style can be checked with contains.
            ArrayList<String> listText = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                listText.add(types.get(i).name());
            }
            if (listText.contains("BOLD")) {
                mIvBtnBold.setImageResource(R.mipmap.icon_bold_);
            } else {
                mIvBtnBold.setImageResource(R.mipmap.icon_icon_bold);
            }

            if (listText.contains("UNDERLINE")) {
                mIvBtnUnderline.setImageResource(R.mipmap.icon_underline_);
            } else {
                mIvBtnUnderline.setImageResource(R.mipmap.icon_icon_underline);
            }

            //有序
            if (listText.contains("ORDEREDLIST")) {
                mIvBtnListUl.setImageResource(R.mipmap.icon_icon_list_ul);
                mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol_);
            } else {
                mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol);
            }

            //无序
            if (listText.contains("UNORDEREDLIST")) {
                mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol);
                mIvBtnListUl.setImageResource(R.mipmap.icon_list_ul_);
            } else {
                mIvBtnListUl.setImageResource(R.mipmap.icon_icon_list_ul);
            }
        });
    }

    @Override
    protected void initTitle() {
        // Because the activity is the listener for both title items, onClick must tell them apart
        // by view id.
        mTitleView = new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布报价")
                .setRightText("发布")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // Values are read at tap time, so edits made after a failed check are picked up on
                // the next tap.
                title = mEtTitle.getText().toString();
                content = mEditor.getHtml();
                if (StringUtils.isEmpty(title)) {
                    ToastUtil.showShort(mActivity, "请输入标题");
                    return;
                }


                // Category rule: the title "全部" passes with an empty id. Any other choice needs
                // both a non-empty id and a non-empty title. Before the dialog is ever used both
                // are "", so the second branch shows the toast.
                if ("全部".equals(mClassifyStr)) {
                    mClassifyId = "";
                } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                    ToastUtil.showShort(mActivity, "请选择分类！");
                    return;
                }
                // The body is checked last, so a missing title or category is reported first.
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showShort(mActivity, "请输入内容");
                    return;
                }

                // Images are uploaded first only when some were picked. publishOffer does the
                // actual post, after a successful upload when there is one.
                if (imagesFileList.size() > 0) {
                    //有图片时 先上传图片换取路径
                    SavePhotoUtils.savePhotoMore(mActivity, "Starch/offer", imagesFileList, bean -> {
                        SavePhotoBean.UrlBean urlBean;
                        // Code 1 replaces the URL list before publishOffer runs. Any other code
                        // posts nothing, as the HTML would still name the local files.
                        if (1 == bean.getCode()) {
                            urlBean = bean.getUrl();
                            // A fresh list is built rather than appended to, so a second publish
                            // after another upload does not keep URLs from the first.
                            imagesHttpList = new ArrayList<>();
                            imagesHttpList.addAll(urlBean.getHttps());
                        } else {
                            ToastUtil.showShort(mActivity, "图片上传失败");
                            return;
                        }
                        publishOffer();
                    });
                } else {
                    // With no picked files, imagesHttpList is still the empty list it started as,
                    // so the rewrite loop in publishOffer does nothing.
                    publishOffer();
                }

                break;
        }
    }

    private void publishOffer() {

        // Pairs the i-th local path with the i-th returned URL. String.replace changes every
        // occurrence, so with paths p0, p1 and URLs u0, u1 every p0 in the HTML becomes u0 and
        // every p1 becomes u1.
        if (imagesHttpList != null) {
            for (int i = 0; i < imagesHttpList.size(); i++) {
                String oldUrl = imagesPathList.get(i);
                String newUrl = imagesHttpList.get(i);
                content = content.replace(oldUrl, newUrl);
            }
        }

        // Share title and share content both reuse the title. The user fields come from SPUtils
        // and default to "" when nothing is stored.
        HashMap map = new HashMap<>();
        map.put("modelId", "1");
        map.put("categoryId", mClassifyId);
        map.put("memberType", "116");
        map.put("content", content);
        map.put("title", title);
        map.put("shareTitle", title);
        map.put("shareContent", title);
        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        map.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        map.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));
        LogUtils.i(map.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/price/add"));
        //没网络不加载
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder post = OkHttpUtils.post();
        // The Authorization header is added only when a non-empty access token exists; otherwise
        // the post goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.params(map)
                .url(InterfaceUrl.getInterfaceUrl("/price/add"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is logged and told to the user; the screen stays open.
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Only code "000" leads to any action. For any other code the response is
                        // only logged.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // Data "32" shows a review-pending dialog, and the screen closes and
                            // the refresh event is posted only when its confirm button is pressed.
                            // Any other data shows the server message, then closes and posts at
                            // once.
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                dialog.setTitleTxt("发布成功");
                                dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                dialog.setCure(View.GONE);
                                dialog.setYesTxt("确定");
                                dialog.setOnSureButtonClickListener(dlg -> {
                                    dlg.dismiss();
                                    finish();
                                    EventBus.getDefault().post(new OfferRefreshBus());
                                });
                                dialog.setOnCureButtonClickListener(dlg -> dlg.dismiss());
                                dialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                                EventBus.getDefault().post(new OfferRefreshBus());
                            }
                        }
                    }

                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.id_tv_classification, R.id.id_iv_btn_image, R.id.id_iv_btn_bold,
            R.id.id_iv_btn_list_ol, R.id.id_iv_btn_list_ul, R.id.id_iv_btn_underline,
            R.id.id_iv_btn_rich_undo, R.id.id_iv_btn_rich_do})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_classification: //分类
                // The dialog is opened for the other-price module, and its callback stores both
                // the id and the title and shows the title.
                OfferClassDialog dialog = new OfferClassDialog(mActivity, ClassificationModule.MODULE_OTHER_PRICE);
                dialog.setOfferClassDialogClickListener((classifyId, classifyTitle) -> {
                    this.mClassifyId = classifyId;
                    this.mClassifyStr = classifyTitle;
                    mTvClassification.setText(mClassifyStr);
                });
                dialog.show();
                break;

            case R.id.id_iv_btn_image: //添加图片
                // Counts the img URLs already in the HTML. With 9 or more the picker is not
                // opened, so at most one image past eight can be added through here.
                if (!TextUtils.isEmpty(mEditor.getHtml())) {
                    ArrayList<String> list = RichUtils.returnImageUrlsFromHtml(mEditor.getHtml());
                    if (list != null && list.size() >= 9) {
                        ToastUtil.showShort("最多添加9张照片~");
                        return;
                    }
                }
                addImgUrl();
                // The keyboard is closed before the picker takes over the screen.
                KeyBoardUtils.closeKeybord(mEtTitle, mActivity);
                break;

            case R.id.id_iv_btn_bold:  //加粗
                // Each style button first gives the editor focus so the style applies at the
                // editor's caret.
                againEdit();
                mEditor.setBold();
                break;

            case R.id.id_iv_btn_list_ol: //有序
                againEdit();
                mEditor.setNumbers();
                break;

            case R.id.id_iv_btn_list_ul: //无序
                againEdit();
                mEditor.setBullets();
                break;

            case R.id.id_iv_btn_underline: //下划线
                againEdit();
                mEditor.setUnderline();
                break;

            // Undo and redo act on the editor directly without refocusing it.
            case R.id.id_iv_btn_rich_undo: //撤销
                mEditor.undo();
                break;

            case R.id.id_iv_btn_rich_do: //恢复
                mEditor.redo();
                break;
        }
    }

    /**
     * 添加图片
     */
    private void addImgUrl() {
        singleImage(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own request code is handled; any exception while reading its result is
        // printed and leaves the editor unchanged.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                try {
                    ArrayList<String> mediaSelectedList = MediaPickerManager.getSelectedPaths(data);
                    if (mediaSelectedList != null) {
                        // Only the first path is used, matching the picker's limit of one
                        // selection.
                        String path = mediaSelectedList.get(0);
                        imagesFileList.add(new File(path));
                        imagesPathList.add(path);
                        // Focus is taken before insertImage so the image lands inside the editor.
                        againEdit();
                        // The editor shows the local path. publishOffer later swaps it for the
                        // uploaded URL.
                        mEditor.insertImage(path, "dachshund");
                        KeyBoardUtils.openKeybord(mEtTitle, mActivity);
                        // Scrolls after 200 ms so the inserted image is in view. The null check
                        // covers the case where unbind has already cleared mEditor.
                        mEditor.postDelayed(() -> {
                            if (mEditor != null) {
                                mEditor.scrollToBottom();
                            }
                        }, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 单选
     */
    private void singleImage(int requestCode) {
        // Single image mode: videos hidden, one selection, with the result returned to
        // onActivityResult under requestCode.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(1)
                .start(requestCode);
    }


    /**
     * Focuses the editor and then opens the keyboard, passing mEtTitle as the view for
     * KeyBoardUtils.
     */
    private void againEdit() {
        mEditor.focusEditor();
        KeyBoardUtils.openKeybord(mEtTitle, this);
    }
}
