/*
 * Edits an existing supply or purchase post. The post passed in the launching Intent fills the
 * form, the user changes text, category, region, unit, images and one video, and the release
 * button saves the result. Saving is a chain of callbacks in a fixed order: local images are
 * uploaded through SavePhotoUtils, then the video, then its first-frame thumbnail, and only then
 * the form is posted to /supply/update. Each step starts the next one from its success callback.
 * mPicList holds remote URLs and local paths side by side, and items holds what the media picker
 * returned; the region names, unit and video fields are shared between the form handlers and that
 * final request.
 */
package com.callevo.starch.ui.activity.supply;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.starch.R;
import com.callevo.starch.adapter.ImagePickerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.SupplyDemandRefreshBus;
import com.callevo.starch.config.ClassificationModule;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.mine.SavePhotoBean;
import com.callevo.starch.entity.supply.SupplyDemandDetailsBean;
import com.callevo.starch.ui.activity.other.PlusImageActivity;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.SavePhotoUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.callevo.starch.view.dialog.BaseShowDialog;
import com.callevo.starch.view.dialog.ListBottomDialog;
import com.callevo.starch.view.dialog.SupplyDemandClassDialog;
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
import com.zxw.mediapicker.item.MediaItem;
import com.zxw.mediapicker.manager.MediaPermissionManager;
import com.zxw.mediapicker.manager.MediaPickerManager;
import com.zxw.mediapicker.utils.VideoFrameExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own listener for the title bar's back control, the image grid and the region
 * picker, so those callbacks arrive as the methods below.
 */
public class SupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;

    private ArrayList<TabLayout.Tab> mTabList;
    private List<File> fileList;
    private AreaUntil areaUntil;
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
    /**
     * The adapter's image limit. The picker may add only what is left of it after the images it
     * does not hold itself (the post's remote ones).
     */
    private int maxImgCount = 6;

    private String mClassifyStr;
    private String mClassifyId;

    /**
     * Sent as memberType with the update; every assignment in this class sets it to the same
     * value, whichever tab is selected.
     */
    String memberType;
    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;
    private ArrayList<String> mTitleDatas;
    private ImagePickerAdapter adapter;
    private SupplyDemandClassDialog supplyDemandClassDialog;
    private SupplyDemandDetailsBean.DataBean supplyDetailsBeanData;
    /**
     * Post kind sent to the server: "2" with the first tab and "4" with the second.
     * setSupplyDetailsView loads it from the post and the tab listener changes it.
     */
    String supplyType;
    @BindView(R.id.id_tv_supply_demand_details)
    TextView mTvSupplyDemandDetails;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvReleaseNumberUnit;
    /**
     * Unit sent with the update. It starts empty and takes the post's unit in
     * setSupplyDetailsView. After that only a pick in the unit dialog changes it, or getUnit while
     * it is still empty.
     */
    private String mNumUnit = "";
    private String[] numUnit = {"吨"};

    private RadishDialog radishDialog;
    File videoImageFile;
    private File videoFile;
    /**
     * Sent as they stand: they hold the post's remote values until a new upload replaces them or
     * the delete option clears them to empty strings.
     */
    String videoUrl = "";
    String videoPic = "";
    ArrayList<String> originalPicture = new ArrayList<>();
    ArrayList<String> deletePicture = new ArrayList<>();

    /**
     * Picker results for local images. Their paths also sit in mPicList; keeping the items lets
     * the picker reopen with them preselected and lets a new pick take the old paths out first.
     */
    List<MediaItem> items = new ArrayList<>();

    MediaPermissionManager permissionManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the callback given to requestImagePermission run, so
        // permissionManager must already exist when this arrives.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initView() {
        // Created first because both the image tile and the video tile ask it for permission
        // before opening a picker.
        permissionManager = new MediaPermissionManager(this);

        memberType = "616";
        supplyDemandClassDialog = new SupplyDemandClassDialog(mActivity);
        fileList = new ArrayList<>();
        setTabLayoutView();
        Intent intent = getIntent();
        // The post to edit must be present as a Serializable extra, because setSupplyDetailsView
        // and updateSupplyDemand read it directly.
        supplyDetailsBeanData = (SupplyDemandDetailsBean.DataBean) intent.getSerializableExtra("supplyDetailsBeanData");
        areaUntil = new AreaUntil(mActivity);
        // Contacts start from saved preferences; setSupplyDetailsView then replaces the name with
        // the post's userName, while the phone stays the saved one.
        mEtContacts.setText(SPUtils.get(JGApplication.context, "name", ""));
        mEtContactNumber.setText(SPUtils.get(JGApplication.context, "phone", ""));
        // setDistrict fills the region from saved preferences first, so setSupplyDetailsView
        // replaces it only when the post carries its own district.
        setDistrict();
        setSupplyDetailsView();
        // getUnit runs after the post's unit is loaded, so the server list does not replace a unit
        // the post already has.
        getUnit();
    }

    /**
     * Fetches the unit choices with a GET. Errors are ignored, which leaves the default one-entry
     * list.
     */
    private void getUnit() {
        Map<String, String> map = new HashMap<>();
        map.put("module", ClassificationModule.MODULE_SUP_DEM);
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    String data = baseBean.getData();
                    // The server sends units comma-separated, e.g. "吨,斤" gives two choices. On
                    // success the choice list is replaced; the first entry becomes the current unit
                    // only while the post has none. Until then only "吨" is offered.
                    numUnit = data.split(",");
                    if (TextUtils.isEmpty(mNumUnit)) {
                        mNumUnit = numUnit[0];
                        mTvReleaseNumberUnit.setText(numUnit[0]);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 从Sp文件中获取地区
     */
    private void setDistrict() {
        // The saved value is split on "/" into province, city and county. With "A/B" the province
        // and city names and texts are set, and the index error is caught at the county, which
        // keeps its earlier value.
        String saveDistrictStr = SPUtils.get(JGApplication.context, "district", "");
        String[] district = saveDistrictStr.split("/");
        try {
            mTvProvince.setText(district[0]);
            mProviceName = district[0];
            mCityName = district[1];
            mTvCity.setText(district[1]);
            mCountyName = district[2];
            mTvDistrict.setText(district[2]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选项卡设置
     */
    private void setTabLayoutView() {
        // The tab listener tells tabs apart by comparing their text with this list, so each tab's
        // text must equal its entry here.
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("发布供应");
        mTitleDatas.add("发布采购");
        mTabSupplyDemand.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(1)));
        mTabSupplyDemand.addTab(mTabList.get(0));
        mTabSupplyDemand.addTab(mTabList.get(1));
        mTabSupplyDemand.selectTab(mTabList.get(0));
        memberType = "616";
        supplyType = "2";
        mTvNumber.setText(R.string.supply_volume);
        mEtNumber.setHint("请输入供应量");
        mEtSupplyDemandDetails.setHint("请输入供应详情");
        mTvSupplyDemandDetails.setText("供应详情：");
    }

    //保存图片
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Comma-joined image URLs for the pic parameter. It is first filled from the post's images,
     * then cleared and rebuilt from mPicList on each release.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();


    /**
     * 给控件添加信息
     */
    private void setSupplyDetailsView() {

        // Only videoUrl decides whether a preview is loaded. videoPic is kept so it can be sent
        // back unchanged if the video is not replaced.
        videoUrl = supplyDetailsBeanData.getVideoUrl();
        videoPic = supplyDetailsBeanData.getVideoPic();
        if (StringUtils.isNotEmpty(videoUrl)) {
            ImageLoaderManager.loadImage(mActivity, supplyDetailsBeanData.getVideoUrl(), mIvVideoUrl);
        }

        mEtTitle.setText(supplyDetailsBeanData.getTitle());
        // The category id is kept as text for the request map and for the checks in mJudgeData.
        mClassifyId = String.valueOf(supplyDetailsBeanData.getCategory());
        mClassifyStr = supplyDetailsBeanData.getCategoryDesc();
        mTvClassification.setText(supplyDetailsBeanData.getCategoryDesc());
        String district = supplyDetailsBeanData.getDistrict();
        if (StringUtils.isNotEmpty(district)) {
            // Expected form is "province/city/county", matching the value built in
            // updateSupplyDemand.
            String[] districtArr = district.split("/");
            // Texts are set before names here. With "A/B" the province and city texts change, the
            // index error comes at the county text, and the three names keep the values from
            // setDistrict.
            try {
                mTvProvince.setText(districtArr[0]);
                mTvCity.setText(districtArr[1]);
                mTvDistrict.setText(districtArr[2]);
                mProviceName = districtArr[0];
                mCityName = districtArr[1];
                mCountyName = districtArr[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String pic = supplyDetailsBeanData.getPic();
        if (StringUtils.isNotEmpty(pic)) {
            // Empty pieces are skipped, so "u1,,u2," yields two images and thumbImgUrlS becomes
            // "u1,u2,".
            String[] thumbImgUrls = pic.split(",");
            try {
                for (int i = 0; i < thumbImgUrls.length; i++) {
                    if (StringUtils.isNotEmpty(thumbImgUrls[i])) {
                        mPicList.add(thumbImgUrls[i]);
                        thumbImgUrlS.append(thumbImgUrls[i]).append(",");
                    }
                }
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mEtContacts.setText(supplyDetailsBeanData.getUserName());
        mEtContactNumber.setText(SPUtils.get(JGApplication.context, "phone", ""));
        mStrSupplyDemandDetails = supplyDetailsBeanData.getRemark();
        mEtSupplyDemandDetails.setText(mStrSupplyDemandDetails);
        mStrNumber = supplyDetailsBeanData.getCount();
        mEtNumber.setText(mStrNumber);
        supplyType = String.valueOf(supplyDetailsBeanData.getSupplyType());
        mNumUnit = supplyDetailsBeanData.getUnit();
        mTvReleaseNumberUnit.setText(mNumUnit);

        // The post's type picks the tab and labels. A value other than "2" or "4" leaves the tab
        // and labels from setTabLayoutView, while supplyType keeps the post's value.
        if ("2".equals(supplyType)) {
            mTabSupplyDemand.selectTab(mTabList.get(0));
            memberType = "616";
            supplyType = "2";
            mTvNumber.setText(R.string.supply_volume);
            mEtNumber.setHint("请输入供应量");
            mEtSupplyDemandDetails.setHint("请输入供应详情");
            mTvSupplyDemandDetails.setText("供应详情：");
        } else if ("4".equals(supplyType)) {
            memberType = "616";
            supplyType = "4";
            mTvNumber.setText(R.string.demand_volume);
            mEtNumber.setHint("请输入求购量");
            mEtSupplyDemandDetails.setHint("请输入求购详情");
            mTvSupplyDemandDetails.setText("求购详情：");
            mTabSupplyDemand.selectTab(mTabList.get(1));
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).
                setMiddleTitleText("修改供求").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // This activity is the item listener, so taps on the grid, including the add tile, come
        // back to onItemClick.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile reports IMAGE_ITEM_ADD. Any other position opens the preview at that image.
        if (position == IMAGE_ITEM_ADD) {
            permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    selectPic();
                }

                @Override
                public void onPermissionDenied() {
                    Permissions.gotoPermissionSettings(mActivity);
                }
            });
        } else {
            viewPluImg(position);
        }
    }

    /**
     * 查看大图
     *
     * @param position 图片位置
     */
    private void viewPluImg(int position) {
        // The preview gets the whole mixed list. It returns the kept entries under "img_list" with
        // result code 11 for request code 10, which onActivityResult handles.
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        startActivityForResult(intentPreview, 10);
    }


    private void selectPic() {
        // kept counts images the picker does not own: every mPicList entry minus those whose path
        // came from the last pick. For example, two post URLs plus three picked paths give 5 - 3 =
        // 2, so up to 6 - 2 = 4 may be selected, with the three earlier picks preselected.
        int kept = mPicList.size();
        for (MediaItem item : items) {
            if (mPicList.contains(item.getPath())) {
                kept--;
            }
        }
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount - kept)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);

    }

    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * 选择完图片以后进行的处理
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param intent        返回实体类
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> result = intent.getStringArrayListExtra("img_list");

            // The returned list decides what stays. Picker items whose paths were removed in the
            // preview are dropped too, so a later pick does not preselect them.
            List<MediaItem> list = new ArrayList<>();
            for (MediaItem item : items) {
                if (result.contains(item.getPath())) {
                    list.add(item);
                }
            }
            items.clear();
            items.addAll(list);

            mPicList.clear();
            mPicList.addAll(result);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // This branch runs whatever the result code is, and any exception inside it is
                // only printed.
                ArrayList<MediaItem> selectedMedia = MediaPickerManager.getSelectedMediaItems(intent);
                for (MediaItem item : items) {
                    mPicList.remove(item.getPath());
                }
                items.clear();
                items.addAll(selectedMedia);

                LogUtils.i(items.size() +"");
                LogUtils.i(mPicList.size() +"");

                // Paths picked before are removed above and the new selection is added, so a
                // deselected image goes. Server URLs already in the list stay.
                for (MediaItem item : selectedMedia) {
                    String path = item.getPath();
                    if (path != null && !mPicList.contains(path)) {
                        mPicList.add(path);
                    }
                }

                LogUtils.i(mPicList.size() +"");
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // 视频结果
            ArrayList<String> videoPaths = MediaPickerManager.getSelectedPaths(intent);
            LogUtils.i(videoPic);
            if (videoPaths != null && !videoPaths.isEmpty()) {
                // Only the first path is used; getVideo asks for a single selection.
                String videoPath = videoPaths.get(0);
                videoFile = new File(videoPath);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                try {
                    // The first frame becomes the local thumbnail to upload. If extraction throws,
                    // videoImageFile keeps its previous value, so uploadVideoImage may upload none
                    // and videoPic stays as it was.
                    videoImageFile = new File(VideoFrameExtractor.extractFirstFrame(mActivity, videoPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // The field is reassigned here and the listener is set on this instance. Clicks on the
        // region views use the field, so their picks reach the callbacks below.
        areaUntil = new AreaUntil(mActivity);
        areaUntil.setOnAreaClickListener(this);
        //选项卡状态改变
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only supplyType and the labels differ between the two branches; a text matching
                // neither entry changes nothing.
                String strTab = tab.getText().toString();
                if (mTitleDatas.get(0).equals(strTab)) {
                    memberType = "616";
                    supplyType = "2";
                    mTvNumber.setText(R.string.supply_volume);
                    mEtNumber.setHint("请输入供应量");
                    mEtSupplyDemandDetails.setHint("请输入供应详情");
                    mTvSupplyDemandDetails.setText("供应详情：");
                } else if (mTitleDatas.get(1).equals(strTab)) {
                    memberType = "616";
                    supplyType = "4";
                    mTvNumber.setText(R.string.demand_volume);
                    mEtNumber.setHint("请输入求购量");
                    mEtSupplyDemandDetails.setHint("请输入求购详情");
                    mTvSupplyDemandDetails.setText("求购详情：");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_modification;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private void getVideo() {
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    private void modifyVideo() {
        // With no local video and no remote URL the picker opens at once. Otherwise the user
        // chooses delete (index 0) or replace (index 1).
        if (videoFile == null && !StringUtils.isNotEmpty(videoUrl)) {
            getVideo();
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(list);
            dialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Clearing all four fields makes uploadVideo and uploadVideoImage skip
                        // their uploads, so the update carries empty video values.
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                        break;
                }
            });
            dialog.show();
        }
    }

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url, R.id.id_tv_city, R.id.id_tv_classification
            , R.id.id_tv_district, R.id.id_tv_province, R.id.id_tv_release_number_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release://发布
                // A quick second tap is ignored, and the login is checked again before any input
                // is read or uploaded.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                } else if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    //先判断一次用户是不是登录过期
                    return;
                }
                getInputContent();
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改供求");
                    // 按当前图片列表重新拼接图片地址
                    thumbImgUrlS.setLength(0);
                    fileList = new ArrayList<>();
                    if (mPicList != null && mPicList.size() > 0) {
                        for (String picture : mPicList) {
                            int i = picture.indexOf("http");
                            if (i == -1) {
                                fileList.add(new File(picture));
                            } else {
                                thumbImgUrlS.append(picture).append(",");
                            }
                        }
                    }
                    if (fileList != null && fileList.size() > 0) {
                        SavePhotoUtils.savePhotoMore(mActivity, "Starch/supply", fileList, photoBean -> {
                            // If the upload code is not 1, the chain stops here and nothing is
                            // saved.
                            if (1 == photoBean.getCode()) {
                                SavePhotoBean.UrlBean uploadedUrls = photoBean.getUrl();
                                for (int i = 0; i < uploadedUrls.getHttps().size(); i++) {
                                    if (uploadedUrls.getHttps().size() - 1 != i) {
                                        thumbImgUrlS.append(uploadedUrls.getHttps().get(i)).append(",");
                                    } else {
                                        thumbImgUrlS.append(uploadedUrls.getHttps().get(i));
                                    }
                                }
                            } else {
                                radishDialog.dismiss();
                                ToastUtil.showShort(mActivity, "图片上传失败");
                                return;
                            }
                            uploadVideo();
                        });
                    } else {//没有图片
                        uploadVideo();
                    }
                }
                break;

            case R.id.id_iv_video_url:
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });

                break;
            case R.id.id_tv_classification://分类
                // The listener is set again on each open. A pick updates both the id and the label
                // that mJudgeData checks.
                supplyDemandClassDialog.setOfferClassDialogClickListener((classifyId, classifyStr) -> {
                    mClassifyId = classifyId;
                    mClassifyStr = classifyStr;
                    mTvClassification.setText(mClassifyStr);
                });
                supplyDemandClassDialog.show();
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // A city list needs a province. An empty name or the "请选择" value shows the toast
                // instead.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                }
                break;
            case R.id.id_tv_district:
                // The county list is requested with both names, so mCityName must hold a real
                // city.
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                }
                break;
            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mActivity);
                alertBuilder.setTitle("单位");
                // -1 opens the dialog with nothing checked. The tap index maps straight into
                // numUnit, so the dialog shows whatever list getUnit last set.
                alertBuilder.setSingleChoiceItems(numUnit, -1, (dialog, which) -> {
                    mNumUnit = numUnit[which];
                    mTvReleaseNumberUnit.setText(mNumUnit);
                    dialog.dismiss();
                });
                alertBuilder.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void OnProvinceClickListener(String provinceName, String provinceCode) {
        // A new province makes the lower levels stale, so city and county are cleared in both text
        // and name before the province is stored trimmed.
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";

        mTvProvince.setText(provinceName);
        mProviceName = provinceName.trim();
    }

    @Override
    public void OnCityClickListener(String cityName, String cityCode) {
        // Picking a city clears only the county; the province stays.
        mTvDistrict.setText("");
        mCountyName = "";

        mCityName = cityName.trim();
        mTvCity.setText(cityName);
    }

    @Override
    public void OnCountyClickListener(String countyName, String countyCode) {
        mCountyName = countyName.trim();
        mTvDistrict.setText(countyName);
    }

    private String mStrTitle;
    private String mStrContacts;
    private String mStrContactNumber;
    private String mStrSupplyDemandDetails;
    private String mStrNumber;

    /**
     * 获取输入框中的内容
     */
    private void getInputContent() {
        // Every field except the details is trimmed; the details text is sent as typed.
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrContacts = mEtContacts.getText().toString().trim();
        mStrContactNumber = mEtContactNumber.getText().toString().trim();
        mStrSupplyDemandDetails = mEtSupplyDemandDetails.getText().toString();
        mStrNumber = mEtNumber.getText().toString().trim();
    }

    /**
     * 校验输入内容
     */
    private boolean mJudgeData() {
        // A title is required. A category labelled "全部" passes with an empty id; any other
        // category needs both an id and a label.
        if (TextUtils.isEmpty(mStrTitle) || "".equals(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        } else {
            if ("全部".equals(mClassifyStr)) {
                mClassifyId = "";
            } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        }
        // Province and city are required; the county may be empty.
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName) ||
                TextUtils.isEmpty(mCityName) || "".equals(mCityName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        return true;
    }

    private void uploadVideo() {
        // Only a newly picked local video is uploaded. Otherwise the current videoUrl is sent
        // unchanged.
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "Starch/video/supply", bean -> {
                // The chain reaches updateSupplyDemand only when this upload returns code 1. A
                // null bean or any other code ends it here with a message.
                if (bean != null && 1 == bean.getCode()) {
                    videoUrl = bean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(SupplyDemandModificationActivity.this, "视频上传失败");
                }

            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * 上传视频缩略图
     *
     */
    private void uploadVideoImage() {
        // This step runs after the video step. With no local frame the current videoPic is kept.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "Starch/video/supply", bean -> {
                // updateSupplyDemand runs only when the thumbnail upload returns code 1.
                if (bean != null && 1 == bean.getCode()) {
                    videoPic = bean.getUrl().getHttps().get(0);
                    updateSupplyDemand();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "图片上传失败");
                }
            });
        } else {
            updateSupplyDemand();
        }
    }

    /**
     * 修改供求
     */
    private void updateSupplyDemand() {
        Map<String, String> map = new HashMap<>();
        // The district uses the same "/" form that setDistrict and setSupplyDetailsView split.
        String district = StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName);

        map.put("categoryId", mClassifyId);
        map.put("memberType", memberType);
        map.put("supplyId", supplyDetailsBeanData.getId() + "");
        map.put("supplyType", supplyType);
        map.put("district", district);
        // pic is left out of the request, not sent empty, when no image URL was kept or uploaded.
        if (thumbImgUrlS.length() > 0) {
            map.put("pic", thumbImgUrlS.toString());
        }
        map.put("shareTitle", mStrTitle);
        map.put("title", mStrTitle);
        // userId and the bearer token both come from saved preferences, not from the loaded post.
        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        map.put("categoryId", mClassifyId);
        map.put("userName", mStrContacts);
        map.put("userPhone", mStrContactNumber);
        map.put("shareContent", mStrSupplyDemandDetails);
        map.put("remark", mStrSupplyDemandDetails);
        map.put("count", mStrNumber);
        map.put("unit", mNumUnit);
        map.put("videoUrl", videoUrl);
        map.put("videoPic", videoPic);
        LogUtils.i(map.toString());

        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/supply/update"))
                .addHeader("Authorization", "bearer" + SPUtils.get(JGApplication.context, "access_token", ""))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "供应修改");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success: the screen closes, a
                        // SupplyDemandRefreshBus event is posted, and each URL in deletePicture is
                        // passed to delectPhoto. Any other code only closes the wait dialog.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                            if (deletePicture.size() > 0) {
                                for (String subUrl : deletePicture) {
                                    SavePhotoUtils.delectPhoto(subUrl);
                                }
                            }
                        }
                    }
                });
    }

}
