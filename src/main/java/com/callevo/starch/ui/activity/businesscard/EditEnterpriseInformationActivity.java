/*
 * Lets the user edit their own enterprise card and save it. `initView` fills the form from the
 * `CardDetailBean` in the intent. The avatar, company picture and top poster are each held as one
 * string, and the three picture grids as lists shared with their adapters. Picked or previewed
 * images come back through `onActivityResult`, which tells the targets apart by request-code
 * offsets. Saving validates the form, then `uploadPictures` walks the avatar, company picture,
 * poster and the three grids in that order, uploading local paths and swapping in the returned
 * URLs. Only after the last group does it call `save`, which posts the form, stores name and
 * district, posts an event and finishes with `RESULT_OK`.
 */
package com.callevo.starch.ui.activity.businesscard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.ImagePickerAdapter;
import com.callevo.starch.adapter.user.PopIdentityAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.entity.user.PerfectInfoModel;
import com.callevo.starch.ui.activity.other.PlusImageActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.SavePhotoUtils;
import com.callevo.starch.view.ClearWriteEditText;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.view.dialog.BaseShowDialog;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.until.AreaUntil;
import com.zxw.mediapicker.manager.MediaPermissionManager;
import com.zxw.mediapicker.manager.MediaPickerManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 编辑企业信息（自己的名片）：头像、姓名、身份、公司、省市区、供求、企业介绍、公司图、顶部海报、
 * 主宣传图、公司产品图、原材料图；保存时先上传本地图片，再更新用户信息
 */
public class EditEnterpriseInformationActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener {
    ImageView mIvHeadPortrait;
    LinearLayout mLlHeadPortrait;
    ClearWriteEditText mEtMemberName;
    TextView mTvIdentity;
    LinearLayout mLlIdentity;
    ClearWriteEditText mEtCorporateName;
    TextView mTvProvince;
    TextView mTvCity;
    TextView mTvDistrict;
    ClearWriteEditText mEtDemandInformation;
    ClearWriteEditText mEtSupplyInformation;
    ClearWriteEditText mEtRawMaterial;
    ClearWriteEditText mEtEnterpriseIntroduction;
    ClearWriteEditText mEtMainBusiness;
    ClearWriteEditText mEtProductPicIntroduce;
    ImageView mIvCompanyMap;
    ImageView mIvTopPoster;
    RecyclerView mRecyclerViewMainPublicityMap;
    RecyclerView mRecyclerViewCompanyProductDiagram;
    RecyclerView mRecyclerViewRawMaterial;

    /**
     * Request codes for the single images. Grid groups use `REQUEST_LIST + group` (4, 5, 6) and
     * previews use `REQUEST_PREVIEW + group` (20, 21, 22). `onActivityResult` tests `requestCode
     * >= REQUEST_PREVIEW` first, so the grid codes must stay below 20.
     */
    private static final int REQUEST_HEAD = 1;
    private static final int REQUEST_COMPANY_MAP = 2;
    private static final int REQUEST_TOP_POSTER = 3;
    private static final int REQUEST_LIST = 4;
    private static final int REQUEST_PREVIEW = 20;
    /**
     * Cap on pictures per grid, used both for the picker's remaining count and when merging picked
     * paths.
     */
    private static final int MAX_IMG_COUNT = 9;

    private MediaPermissionManager permissionManager;
    private AreaUntil areaUntil;
    private RadishDialog radishDialog;

    /**
     * Chosen province, city and county names; an empty string means not chosen, and `judgeData`
     * requires all three before saving.
     */
    private String mProvinceName = "";
    private String mCityName = "";
    private String mCountyName = "";
    private String mUserType = "";
    /**
     * Each of these holds either a remote URL or a local path returned by the picker;
     * `uploadPictures` tells them apart by whether the value starts with "http".
     */
    private String mAvatarUrl = "";
    private String mCompanyPic = "";
    private String mTopPoster = "";
    /**
     * Index 0 is the main publicity album, 1 the product pictures, 2 the raw-material pictures.
     * Each list is passed to the adapter at the same index in `mPicAdapters`, and after changes it
     * is pushed again with `setImages`.
     */
    private final List<ArrayList<String>> mPicLists = new ArrayList<>();
    private final List<ImagePickerAdapter> mPicAdapters = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the callback registered in `pickImages` learns whether permission
        // was granted.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_enterprise_information;
    }

    @Override
    protected void initBundle() {
        permissionManager = new MediaPermissionManager(this);
    }

    @Override
    protected void initView() {
        // Requires the "cardDetailBean" extra; a missing extra is not handled here.
        CardDetailBean cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        CardDetailBean.DataBean data = cardDetailBean.getData();
        mEtMemberName.setText(data.getName());
        mUserType = valueOf(data.getUserType());
        mTvIdentity.setText(mUserType);
        mEtCorporateName.setText(data.getCompanyName());
        // The district is stored as "province/city/county". Only an exact three-part split is
        // used: "A/B/C" gives A, B and C. "A/B" leaves all three empty, so the user must pick them
        // again before `judgeData` passes. `save` writes the same format back.
        String[] district = valueOf(data.getDistrict()).split("/");
        if (district.length == 3) {
            mProvinceName = district[0];
            mCityName = district[1];
            mCountyName = district[2];
        }
        mTvProvince.setText(mProvinceName);
        mTvCity.setText(mCityName);
        mTvDistrict.setText(mCountyName);
        mEtDemandInformation.setText(data.getDemandInfo());
        mEtSupplyInformation.setText(data.getSupplyInfo());
        mEtRawMaterial.setText(data.getRawMaterial());
        mEtEnterpriseIntroduction.setText(data.getEnterpriseIntroduction());
        mEtMainBusiness.setText(data.getMainBusiness());
        mEtProductPicIntroduce.setText(data.getProductPicIntroduce());
        mAvatarUrl = valueOf(data.getAvatarUrl());
        mCompanyPic = valueOf(data.getCompanyPic());
        mTopPoster = valueOf(data.getTopPoster());
        loadSingleImages();

        // Parallel arrays: index i ties together a recycler view, its comma-separated server
        // string, the list in `mPicLists` and the adapter in `mPicAdapters`. `group` is captured
        // so each click listener knows its grid.
        RecyclerView[] recyclerViews = {mRecyclerViewMainPublicityMap, mRecyclerViewCompanyProductDiagram, mRecyclerViewRawMaterial};
        String[] pictures = {data.getPhotoAlbum(), data.getProductPic(), data.getRawMaterialPic()};
        for (int i = 0; i < recyclerViews.length; i++) {
            final int group = i;
            ArrayList<String> list = new ArrayList<>();
            // An empty or null string gives an empty list rather than a list holding one empty
            // entry.
            if (StringUtils.isNotEmpty(pictures[i])) {
                list.addAll(Arrays.asList(pictures[i].split(",")));
            }
            mPicLists.add(list);
            ImagePickerAdapter adapter = new ImagePickerAdapter(mActivity, list, MAX_IMG_COUNT);
            adapter.setOnItemClickListener((view, position) -> onPictureClick(group, position));
            mPicAdapters.add(adapter);
            recyclerViews[i].setLayoutManager(new GridLayoutManager(this, 3));
            recyclerViews[i].setAdapter(adapter);
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("编辑企业信息").setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The area picker reports its choices back through the `On*ClickListener` methods below.
        areaUntil = new AreaUntil(mActivity);
        areaUntil.setOnAreaClickListener(this);
    }

    /**
     * Maps null to "", so the string fields and `setText` calls never see null.
     */
    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    /**
     * Called after loading and after each single-image pick, so the values may be remote URLs or
     * local paths. The avatar falls back to the app logo, while an empty company picture or poster
     * leaves its view unchanged.
     */
    private void loadSingleImages() {
        if (StringUtils.isNotEmpty(mAvatarUrl)) {
            ImageLoaderManager.loadRoundImage(mActivity, mAvatarUrl, mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        if (StringUtils.isNotEmpty(mCompanyPic)) {
            ImageLoaderManager.loadImage(mActivity, mCompanyPic, mIvCompanyMap);
        }
        if (StringUtils.isNotEmpty(mTopPoster)) {
            ImageLoaderManager.loadImage(mActivity, mTopPoster, mIvTopPoster);
        }
    }

    /**
     * Dispatches by view id. The avatar, company picture and poster targets request exactly one
     * image. City needs a province and district needs a city, matching the cascade in the area
     * callbacks.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.id_iv_head_portrait:
            case R.id.id_ll_head_portrait:
                pickImages(REQUEST_HEAD, 1);
                break;
            case R.id.id_tv_identity:
            case R.id.id_ll_identity:
                getIdentityList();
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                if (!TextUtils.isEmpty(mProvinceName)) {
                    areaUntil.getCityDatasName(mProvinceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                }
                break;
            case R.id.id_tv_district:
                if (!TextUtils.isEmpty(mCityName)) {
                    areaUntil.getDistrictDatasName(mProvinceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                }
                break;
            case R.id.id_iv_company_map:
                pickImages(REQUEST_COMPANY_MAP, 1);
                break;
            case R.id.id_iv_top_poster:
                pickImages(REQUEST_TOP_POSTER, 1);
                break;
            case R.id.id_btn_preservation:
                // The double-click guard and login check run before validation, so a rapid second
                // tap cannot start a second upload chain.
                if (NoDoubleClickUtils.isDoubleClick() || !CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                if (judgeData()) {
                    // The dialog is kept in a field because both the upload-failure path and the
                    // `save` callbacks must dismiss it; `uploadPictures(0)` starts the chain with
                    // the avatar.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "保存中");
                    uploadPictures(0);
                }
                break;
            default:
                break;
        }
    }

    private void onPictureClick(int group, int position) {
        // The add tile opens the picker for the remaining slots: with 6 pictures, up to 3 more.
        // Any other position opens the preview on that grid's list with request code 20+group.
        if (position == JGApplication.IMAGE_ITEM_ADD) {
            pickImages(REQUEST_LIST + group, MAX_IMG_COUNT - mPicLists.get(group).size());
        } else {
            Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
            intentPreview.putStringArrayListExtra("img_list", mPicLists.get(group));
            intentPreview.putExtra("position", position);
            startActivityForResult(intentPreview, REQUEST_PREVIEW + group);
        }
    }

    private void pickImages(int requestCode, int maxCount) {
        permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Multi-select is enabled only when more than one image may be chosen, so
                // single-image targets get a single pick.
                MediaPickerManager.with(mActivity)
                        .multiSelect(maxCount > 1)
                        .showImage(true)
                        .showVideo(false)
                        .maxSelectCount(maxCount)
                        .start(requestCode);
            }

            @Override
            public void onPermissionDenied() {
                Permissions.gotoPermissionSettings(mActivity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The preview returns result code 11 with the edited list, which replaces the grid
        // contents wholesale. This is checked before the `RESULT_OK` test because 11 is not
        // `RESULT_OK`.
        if (requestCode >= REQUEST_PREVIEW && resultCode == 11) {
            int group = requestCode - REQUEST_PREVIEW;
            mPicLists.get(group).clear();
            mPicLists.get(group).addAll(intent.getStringArrayListExtra("img_list"));
            mPicAdapters.get(group).setImages(mPicLists.get(group));
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // For the single-image codes only the first selected path is used.
        ArrayList<String> paths = MediaPickerManager.getSelectedPaths(intent);
        if (paths.isEmpty()) {
            return;
        }
        switch (requestCode) {
            case REQUEST_HEAD:
                mAvatarUrl = paths.get(0);
                break;
            case REQUEST_COMPANY_MAP:
                mCompanyPic = paths.get(0);
                break;
            case REQUEST_TOP_POSTER:
                mTopPoster = paths.get(0);
                break;
            default:
                // Any other code is treated as a grid pick, so `requestCode - REQUEST_LIST` gives
                // groups 0 to 2. Duplicates are skipped and the cap holds: with 8 pictures and 2
                // new picks, only the first new one is added. It returns early because the grids
                // do not need `loadSingleImages`.
                int group = requestCode - REQUEST_LIST;
                ArrayList<String> list = mPicLists.get(group);
                for (String path : paths) {
                    if (!list.contains(path) && list.size() < MAX_IMG_COUNT) {
                        list.add(path);
                    }
                }
                mPicAdapters.get(group).setImages(list);
                return;
        }
        loadSingleImages();
    }

    @Override
    public void OnProvinceClickListener(String name, String code) {
        // Choosing a province clears city and county so a city from the previous province cannot
        // be saved. The trimmed name is stored while the raw name is displayed.
        mProvinceName = name.trim();
        mCityName = "";
        mCountyName = "";
        mTvProvince.setText(name);
        mTvCity.setText("");
        mTvDistrict.setText("");
    }

    @Override
    public void OnCityClickListener(String name, String code) {
        // Choosing a city clears only the county.
        mCityName = name.trim();
        mCountyName = "";
        mTvCity.setText(name);
        mTvDistrict.setText("");
    }

    @Override
    public void OnCountyClickListener(String name, String code) {
        mCountyName = name.trim();
        mTvDistrict.setText(name);
    }

    /**
     * Fetches the identity list from the server on every tap and shows it in a dropdown under the
     * identity row; the popup appears only when the response code is "000". Picking an item stores
     * its identity name in `mUserType`.
     */
    private void getIdentityList() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_TYPE_GET_LIST))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("身份列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("身份列表" + response);
                PerfectInfoModel model = JSON.parseObject(response, PerfectInfoModel.class);
                if ("000".equals(model.getCode())) {
                    List<PerfectInfoModel.DataBean> list = model.getData();
                    PopIdentityAdapter popIdentityAdapter = new PopIdentityAdapter(mActivity, list);
                    ListView listView = new ListView(mActivity);
                    listView.setAdapter(popIdentityAdapter);
                    PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popIdentityAdapter.setOnMyItemClickListener(position -> {
                        popupWindow.dismiss();
                        mUserType = list.get(position).getIdentityName();
                        mTvIdentity.setText(mUserType);
                    });
                    popupWindow.showAsDropDown(mLlIdentity);
                }
            }
        });
    }

    /**
     * Checks name, identity, company and full area in that order; the first failure shows a toast
     * and returns false. The other text fields and the images are optional.
     */
    private boolean judgeData() {
        if (TextUtils.isEmpty(mEtMemberName.getText().toString().trim())) {
            ToastUtil.showShort(mActivity, "请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(mUserType)) {
            ToastUtil.showShort(mActivity, "请选择身份");
            return false;
        }
        if (TextUtils.isEmpty(mEtCorporateName.getText().toString().trim())) {
            ToastUtil.showShort(mActivity, "请输入公司名称");
            return false;
        }
        if (TextUtils.isEmpty(mProvinceName) || TextUtils.isEmpty(mCityName) || TextUtils.isEmpty(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择省市区");
            return false;
        }
        return true;
    }

    /**
     * Rebuilds `groups` on each call: indices 0 to 2 wrap the single-image fields in one-element
     * lists, and 3 to 5 are the `mPicLists` lists themselves. Reaching `groups.size()` (6) ends
     * the chain with `save`. A group with no local paths is skipped by recursing straight to the
     * next one.
     */
    private void uploadPictures(int group) {
        List<List<String>> groups = new ArrayList<>();
        groups.add(Arrays.asList(mAvatarUrl));
        groups.add(Arrays.asList(mCompanyPic));
        groups.add(Arrays.asList(mTopPoster));
        groups.addAll(mPicLists);
        if (group == groups.size()) {
            save();
            return;
        }
        List<String> pictures = groups.get(group);
        List<File> files = new ArrayList<>();
        for (String path : pictures) {
            // A non-empty value not starting with "http" counts as a local file needing upload.
            if (StringUtils.isNotEmpty(path) && !path.startsWith("http")) {
                files.add(new File(path));
            }
        }
        if (files.isEmpty()) {
            uploadPictures(group + 1);
            return;
        }
        // The upload is asynchronous and the next group starts only from this callback, so groups
        // are uploaded strictly one after another.
        SavePhotoUtils.savePhotoMore(mActivity, "Starch/card", files, bean -> {
            // Any code other than 1 stops the chain. Groups already uploaded keep their URLs, so a
            // retry uploads only the paths still local.
            if (1 != bean.getCode()) {
                radishDialog.dismiss();
                ToastUtil.showShort(mActivity, "图片上传失败");
                return;
            }
            List<String> urls = bean.getUrl().getHttps();
            int next = 0;
            for (int i = 0; i < pictures.size(); i++) {
                String path = pictures.get(i);
                if (StringUtils.isNotEmpty(path) && !path.startsWith("http")) {
                    pictures.set(i, urls.get(next++));
                }
            }
            // The one-element lists for groups 0 to 2 are fresh wrappers, so the uploaded URL must
            // be copied back into the fields that `save` reads.
            if (group < 3) {
                mAvatarUrl = groups.get(0).get(0);
                mCompanyPic = groups.get(1).get(0);
                mTopPoster = groups.get(2).get(0);
            }
            uploadPictures(group + 1);
        });
    }

    private void save() {
        String name = mEtMemberName.getText().toString().trim();
        // Rebuilt in the same "province/city/county" form that `initView` splits, and picture
        // lists are joined with commas to match the split there.
        String district = mProvinceName + "/" + mCityName + "/" + mCountyName;
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("userType", mUserType);
        params.put("companyName", mEtCorporateName.getText().toString().trim());
        params.put("district", district);
        params.put("demandInfo", mEtDemandInformation.getText().toString().trim());
        params.put("supplyInfo", mEtSupplyInformation.getText().toString().trim());
        params.put("rawMaterial", mEtRawMaterial.getText().toString().trim());
        params.put("enterpriseIntroduction", mEtEnterpriseIntroduction.getText().toString().trim());
        params.put("mainBusiness", mEtMainBusiness.getText().toString().trim());
        params.put("productPicIntroduce", mEtProductPicIntroduce.getText().toString().trim());
        params.put("avatarUrl", mAvatarUrl);
        params.put("companyPic", mCompanyPic);
        params.put("topPoster", mTopPoster);
        params.put("photoAlbum", TextUtils.join(",", mPicLists.get(0)));
        params.put("productPic", TextUtils.join(",", mPicLists.get(1)));
        params.put("rawMaterialPic", TextUtils.join(",", mPicLists.get(2)));
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_UPDATE))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("编辑企业信息" + e.toString());
                        radishDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("编辑企业信息" + response);
                        // The dialog is dismissed on every response, and the server message is
                        // always shown.
                        radishDialog.dismiss();
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        // Only on "000" are the name and district stored in preferences, a
                        // `LoginInBus(3)` posted and the screen closed with `RESULT_OK`; any other
                        // code leaves the form open for another try.
                        if ("000".equals(baseBean.getCode())) {
                            SPUtils.put(mActivity, "name", name);
                            SPUtils.put(mActivity, "district", district);
                            EventBus.getDefault().post(new LoginInBus(3));
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
