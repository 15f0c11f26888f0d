/*
 * Builds a screen where the user writes a price offer, made of a title, a category picked from a
 * dialog and rich-text HTML with up to nine images, and posts it as a form. Each picked image goes
 * into the editor under its local path and is recorded in a path list and a File list at the same
 * index. On publish the files are uploaded first, and the returned URLs replace the local paths in
 * the HTML, matched by index, before the form is sent. The title-bar right text starts publishing
 * and the left icon closes the page; the toolbar buttons drive the editor's formatting and undo. A
 * successful post closes the page and posts an OfferRefreshBus event.
 */
package com.callevo.starch.ui.activity.information;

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
import com.zxw.mediapicker.manager.MediaPermissionManager;
import com.zxw.mediapicker.manager.MediaPickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布报价
 */

public class ReleaseOfferActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * The view fields below are assigned by ReleaseOfferActivity_ViewBinding when the activity is
     * bound, and set back to null by its unbind.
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
    @BindView(R.id.re_main_editor)
    RichEditor mEditor;
    @BindView(R.id.id_linearLayout_classification)
    LinearLayout llClassification;
    /**
     * Built in initTitle; its back icon and publish text both route clicks to onClick.
     */
    TitleBuilderView mTitleView;
    /**
     * Passed to the picker in singleImage and matched in onActivityResult, so only picker results
     * add images.
     */
    protected static final int REQUEST_CODE_CHOOSE = 0xEE;
    /**
     * Local image paths exactly as inserted into the editor HTML; entry i belongs with
     * imagesFileList entry i and later with imagesHttpList entry i.
     */
    ArrayList<String> imagesPathList = new ArrayList<>();
    /**
     * Uploaded URLs, replaced as a whole after each successful upload; it stays empty when no
     * image was picked, so the swap loop in publishOffer does nothing.
     */
    ArrayList<String> imagesHttpList = new ArrayList<>();
    /**
     * Files handed to SavePhotoUtils; a non-empty list makes publishing wait for the upload.
     */
    ArrayList<File> imagesFileList = new ArrayList<>();
    /**
     * Created in initTitle; both the permission-result forwarding and addImgUrl depend on it being
     * set by then.
     */
    private MediaPermissionManager permissionManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards grant results so that the callback passed in addImgUrl gets called.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }
    /**
     * Category id and name are set together by the category dialog and stay empty until a category
     * is chosen.
     */
    private String mClassifyStr = "";
    private String mClassifyId = "";
    /**
     * Captured on each publish click; publishOffer then rewrites content in place with the
     * uploaded URLs.
     */
    private String title = "";
    private String content = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_release_offer;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        initEditor();
    }

    /**
     * 富文本编辑器初始化
     */
    private void initEditor() {
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(getResources().getColor(R.color.black));
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请开始你的创作！~");
        // The text-change callback does nothing; the HTML is read only when publishing.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        // On every caret decoration change, each toolbar icon is reset to its active or plain
        // image from the current list of types.
        mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                // The enum types are turned into names so the checks below can use plain string
                // lookups.
                ArrayList<String> typeNames = new ArrayList<>();
                for (int i = 0; i < types.size(); i++) {
                    typeNames.add(types.get(i).name());
                }
                if (typeNames.contains("BOLD")) {
                    mIvBtnBold.setImageResource(R.mipmap.icon_bold_);
                } else {
                    mIvBtnBold.setImageResource(R.mipmap.icon_icon_bold);
                }
                if (typeNames.contains("UNDERLINE")) {
                    mIvBtnUnderline.setImageResource(R.mipmap.icon_underline_);
                } else {
                    mIvBtnUnderline.setImageResource(R.mipmap.icon_icon_underline);
                }
                // The ordered and bulleted list icons exclude each other. With types
                // [ORDEREDLIST], the numbered icon is active and the bullet icon plain. If both
                // are present, the unordered branch runs last and leaves the numbered icon plain.
                if (typeNames.contains("ORDEREDLIST")) {
                    mIvBtnListUl.setImageResource(R.mipmap.icon_icon_list_ul);
                    mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol_);
                } else {
                    mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol);
                }
                if (typeNames.contains("UNORDEREDLIST")) {
                    mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol);
                    mIvBtnListUl.setImageResource(R.mipmap.icon_list_ul_);
                } else {
                    mIvBtnListUl.setImageResource(R.mipmap.icon_icon_list_ul);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        // The permission manager is made here, before any toolbar click can reach addImgUrl.
        permissionManager = new MediaPermissionManager(ReleaseOfferActivity.this);
        mTitleView = new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)//左边的图标
                .setMiddleTitleText("发布报价")
                .setRightText("发布")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles only the title-bar views; toolbar and category clicks go to onViewClicked.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // Title and HTML are stored in fields because publishOffer reads them later,
                // possibly from the upload callback.
                title = mEtTitle.getText().toString();
                content = mEditor.getHtml();
                if (StringUtils.isEmpty(title)) {
                    ToastUtil.showShort(mActivity, "请输入标题");
                    return;
                }

                // Checks run in the order title, category, content, and the first failure shows a
                // toast and stops. The category "全部" is accepted with an empty id; any other
                // choice needs both a non-empty id and a non-empty name. For example, name "全部"
                // sends categoryId "".
                if ("全部".equals(mClassifyStr)) {
                    mClassifyId = "";
                } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                    ToastUtil.showShort(mActivity, "请选择分类！");
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showShort(mActivity, "请输入内容");
                    return;
                }
                // Images are uploaded only when some were picked. The form is sent once the upload
                // has succeeded.
                if (imagesFileList.size() > 0) {
                    // Uploads every picked file under "/offer"; only the success callback is
                    // handled here.
                    SavePhotoUtils.savePhotoMore(mActivity, "/offer", imagesFileList, new SavePhotoUtils.OnPhotoMoreListener() {
                        @Override
                        public void onSuccess(SavePhotoBean bean) {
                            // Code 1 replaces imagesHttpList before publishOffer runs. Any other
                            // code sends nothing, as the HTML would still name the local files.
                            if (1 == bean.getCode()) {
                                SavePhotoBean.UrlBean urls = bean.getUrl();
                                // A new list replaces the old one, so a second publish attempt
                                // does not add URLs onto the earlier results.
                                imagesHttpList = new ArrayList<String>();
                                imagesHttpList.addAll(urls.getHttps());
                            } else {
                                ToastUtil.showShort(mActivity, "图片上传失败");
                                return;
                            }

                            // Called only after imagesHttpList holds the new URLs, so the HTML
                            // swap uses them.
                            publishOffer();
                        }
                    });
                } else {
                    publishOffer();
                }
                break;
        }
    }

    /**
     * Rewrites the HTML with uploaded URLs, builds the form from the fields and stored user data,
     * checks the network, then posts to "/price/add".
     */
    private void publishOffer() {
        // Every occurrence of local path i is replaced by URL i. For example, paths [p0, p1] and
        // URLs [u0, u1] turn p0 into u0 and p1 into u1. The loop runs for the number of URLs, so
        // imagesPathList must hold at least that many entries.
        if (imagesHttpList != null) {
            for (int i = 0; i < imagesHttpList.size(); i++) {
                String local = imagesPathList.get(i);
                String http = imagesHttpList.get(i);
                content = content.replace(local, http);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("modelId", "1");
        map.put("categoryId", mClassifyId);
        //用户类型 (报价给116)
        map.put("memberType", "116");
        map.put("content", content);
        map.put("title", title);
        // The title is reused for both share fields.
        map.put("shareTitle", title);
        map.put("shareContent", title);
        // User id, name and phone come from shared preferences and default to empty strings.
        String userId = SPUtils.get(JGApplication.context, "userId", "");
        String userName = SPUtils.get(JGApplication.context, "name", "");
        String userPhone = SPUtils.get(JGApplication.context, "phone", "");
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("userPhone", userPhone);
        LogUtils.i(map.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/price/add"));
        // With no network the form is logged but never sent; the toast is wrapped so that a
        // failure while showing it cannot escape.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists, and its value is "bearer"
        // joined straight to the token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.params(map)
                .url(InterfaceUrl.getInterfaceUrl("/price/add"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page stays open, so the user can tap publish again.
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Code "000" counts as success. Data "32" shows the review-pending dialog,
                        // and any other data shows the server message and closes the page. With
                        // any other code nothing further happens.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            if ("32".equals(baseBean.getData())) {
                                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                generalDialog.setTitleTxt("发布成功");
                                generalDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                // setCure(View.GONE) hides the dialog's second button, which
                                // leaves the sure button as the way out.
                                generalDialog.setCure(View.GONE);
                                generalDialog.setYesTxt("确定");
                                // The sure button dismisses the dialog, closes the page, then
                                // posts the refresh event.
                                generalDialog.setOnSureButtonClickListener(dialog -> {
                                    dialog.dismiss();
                                    finish();
                                    EventBus.getDefault().post(new OfferRefreshBus());
                                });
                                generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                                generalDialog.show();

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
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * These clicks arrive through the binding class's debouncing listeners.
     */
    @OnClick({R.id.id_tv_classification, R.id.id_iv_btn_image, R.id.id_iv_btn_rich_undo,
            R.id.id_iv_btn_rich_do, R.id.id_iv_btn_bold, R.id.id_iv_btn_underline,
            R.id.id_iv_btn_list_ol, R.id.id_iv_btn_list_ul})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_classification:
                // A confirmed category fills both fields and shows the name; cancelling leaves the
                // earlier choice.
                OfferClassDialog dialog = new OfferClassDialog(mActivity);
                dialog.setOfferClassDialogClickListener(new OfferClassDialog.OfferClassDialogClickListener() {
                    @Override
                    public void onSureClick(String id, String name) {
                        mClassifyId = id;
                        mClassifyStr = name;
                        mTvClassification.setText(mClassifyStr);
                    }
                });
                dialog.show();
                break;
            case R.id.id_iv_btn_rich_undo:
                mEditor.undo();
                break;
            case R.id.id_iv_btn_rich_do:
                mEditor.redo();
                break;
            // againEdit focuses the editor first, so the formatting command applies there.
            case R.id.id_iv_btn_bold:
                againEdit();
                mEditor.setBold();
                break;
            case R.id.id_iv_btn_underline:
                againEdit();
                mEditor.setUnderline();
                break;
            case R.id.id_iv_btn_image:
                // The nine-image limit counts img sources in the current HTML, not the stored
                // lists, so images deleted in the editor no longer count. With nine images the
                // toast shows and the picker does not open; empty HTML skips the check.
                if (!TextUtils.isEmpty(mEditor.getHtml())) {
                    ArrayList<String> urls = RichUtils.returnImageUrlsFromHtml(mEditor.getHtml());
                    if (urls != null && urls.size() >= 9) {
                        ToastUtil.showShort("最多添加9张照片~");
                        return;
                    }
                }
                addImgUrl();
                KeyBoardUtils.closeKeybord(mEtTitle, mActivity);
                break;
            case R.id.id_iv_btn_list_ol:
                againEdit();
                mEditor.setNumbers();
                break;
            case R.id.id_iv_btn_list_ul:
                againEdit();
                mEditor.setBullets();
                break;
        }
    }

    private void addImgUrl() {
        // Granted opens the single-image picker; denied sends the user to the permission settings.
        permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                singleImage(REQUEST_CODE_CHOOSE);
            }

            @Override
            public void onPermissionDenied() {
                permissionManager.gotoPermissionSettings(mActivity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while reading the picker result is printed and swallowed, and nothing is
        // added.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
                if (selectedPaths != null) {
                    // Only the first path is used, which matches the picker's single selection.
                    String path = selectedPaths.get(0);
                    // The two lists are appended together so their indexes stay aligned for the
                    // URL swap in publishOffer.
                    imagesFileList.add(new File(path));
                    imagesPathList.add(path);
                    againEdit();
                    // The local path is inserted as the image source. publishOffer swaps it for the
                    // uploaded URL before sending.
                    mEditor.insertImage(path, "dachshund");
                    KeyBoardUtils.openKeybord(mEtTitle, mActivity);
                    // Scrolling waits 200 ms for the inserted image; the null check covers a
                    // delayed run after unbind has cleared the field.
                    mEditor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mEditor != null) {
                                mEditor.scrollToBottom();
                            }
                        }
                    }, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the picker for one image only, with no video and no multi-select; the result comes
     * back in onActivityResult.
     */
    private void singleImage(int requestCode) {
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(1)
                .start(requestCode);
    }

    /**
     * Focuses the editor and opens the soft keyboard, requested through the title field; toolbar
     * actions and image insertion call this first.
     */
    private void againEdit() {
        mEditor.focusEditor();
        KeyBoardUtils.openKeybord(mEtTitle, ReleaseOfferActivity.this);
    }

}
