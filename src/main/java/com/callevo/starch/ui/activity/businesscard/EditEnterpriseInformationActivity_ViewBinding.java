/*
 * Connects the enterprise information editing screen's views to EditEnterpriseInformationActivity.
 * Text fields, image views and three RecyclerViews are found under a root view and written into
 * the activity's fields. Tappable views get debouncing listeners that all call the activity's one
 * onViewClicked(View), which must therefore branch on the view it receives. These include the head
 * portrait, the identity, province, city and district selectors, the two picture views and the
 * save button. unbind clears every field set here and removes every listener, and it throws if
 * called a second time.
 */
package com.callevo.starch.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.callevo.starch.view.ClearWriteEditText;

public class EditEnterpriseInformationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its being null is the only record that unbind has
     * already run.
     */
    private EditEnterpriseInformationActivity target;

    /**
     * This and the following View fields each hold one clickable view only so unbind can remove
     * its listener later.
     */
    private View view7f0801fb;
    private View view7f08022d;
    private View view7f0802ba;
    private View view7f080231;
    private View view7f0802d1;
    private View view7f08029e;
    private View view7f0802b8;
    private View view7f0801f6;
    private View view7f080212;
    private View view7f0801bb;

    /**
     * Binds against the decor view of the activity's window, so the layout must already be
     * inflated there or the required lookups throw.
     */
    public EditEnterpriseInformationActivity_ViewBinding(EditEnterpriseInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners capture it and call back into it.
     */
    public EditEnterpriseInformationActivity_ViewBinding(final EditEnterpriseInformationActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click source is found once and then cast. The quoted
        // text names both uses, so a failure message says which binding broke.
        view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so changing the widget type in
        // the layout breaks binding when the screen opens.
        target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        view7f0801fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The head portrait image and its row each get their own listener, so a tap on either
        // reaches onViewClicked, each with its own view.
        view = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait' and method 'onViewClicked'");
        target.mLlHeadPortrait = Utils.castView(view, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait'", LinearLayout.class);
        view7f08022d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain field binding with no listener, so unbind only has to null the field for it.
        target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
        view = Utils.findRequiredView(source, R.id.id_tv_identity, "field 'mTvIdentity' and method 'onViewClicked'");
        target.mTvIdentity = Utils.castView(view, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
        view7f0802ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
        target.mLlIdentity = Utils.castView(view, R.id.id_ll_identity, "field 'mLlIdentity'", LinearLayout.class);
        view7f080231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", ClearWriteEditText.class);
        // Province, city and district are TextViews that also take taps, so each is stored twice:
        // once as an activity field and once as a held view for listener removal.
        view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
        target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
        view7f0802d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
        target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
        view7f08029e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
        target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
        view7f0802b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These six edit fields are required too; if any is missing, construction throws and the
        // bindings after it never run.
        target.mEtDemandInformation = Utils.findRequiredViewAsType(source, R.id.id_et_demand_information, "field 'mEtDemandInformation'", ClearWriteEditText.class);
        target.mEtSupplyInformation = Utils.findRequiredViewAsType(source, R.id.id_et_supply_information, "field 'mEtSupplyInformation'", ClearWriteEditText.class);
        target.mEtRawMaterial = Utils.findRequiredViewAsType(source, R.id.id_et_raw_material, "field 'mEtRawMaterial'", ClearWriteEditText.class);
        target.mEtEnterpriseIntroduction = Utils.findRequiredViewAsType(source, R.id.id_et_enterprise_introduction, "field 'mEtEnterpriseIntroduction'", ClearWriteEditText.class);
        target.mEtMainBusiness = Utils.findRequiredViewAsType(source, R.id.id_et_main_business, "field 'mEtMainBusiness'", ClearWriteEditText.class);
        target.mEtProductPicIntroduce = Utils.findRequiredViewAsType(source, R.id.id_et_product_pic_introduce, "field 'mEtProductPicIntroduce'", ClearWriteEditText.class);
        // Both picture views route their taps through the same onViewClicked callback as the form
        // selectors.
        view = Utils.findRequiredView(source, R.id.id_iv_company_map, "field 'mIvCompanyMap' and method 'onViewClicked'");
        target.mIvCompanyMap = Utils.castView(view, R.id.id_iv_company_map, "field 'mIvCompanyMap'", ImageView.class);
        view7f0801f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_iv_top_poster, "field 'mIvTopPoster' and method 'onViewClicked'");
        target.mIvTopPoster = Utils.castView(view, R.id.id_iv_top_poster, "field 'mIvTopPoster'", ImageView.class);
        view7f080212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three RecyclerViews are bound as plain fields; a layout lacking any of them makes
        // construction throw before the save button gets its listener.
        target.mRecyclerViewMainPublicityMap = Utils.findRequiredViewAsType(source, R.id.recyclerView_main_publicity_map, "field 'mRecyclerViewMainPublicityMap'", RecyclerView.class);
        target.mRecyclerViewCompanyProductDiagram = Utils.findRequiredViewAsType(source, R.id.recyclerView_company_product_diagram, "field 'mRecyclerViewCompanyProductDiagram'", RecyclerView.class);
        target.mRecyclerViewRawMaterial = Utils.findRequiredViewAsType(source, R.id.recyclerView_raw_material, "field 'mRecyclerViewRawMaterial'", RecyclerView.class);
        // The save button is bound only for clicks, so the activity holds no field for it and
        // unbind only removes its listener.
        view = Utils.findRequiredView(source, R.id.id_btn_preservation, "method 'onViewClicked'");
        view7f0801bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after this.target
        // has been nulled.
        EditEnterpriseInformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the activity's view fields are null, so any activity code that runs
        // after unbind must not touch them.
        target.mIvHeadPortrait = null;
        target.mLlHeadPortrait = null;
        target.mEtMemberName = null;
        target.mTvIdentity = null;
        target.mLlIdentity = null;
        target.mEtCorporateName = null;
        target.mTvProvince = null;
        target.mTvCity = null;
        target.mTvDistrict = null;
        target.mEtDemandInformation = null;
        target.mEtSupplyInformation = null;
        target.mEtRawMaterial = null;
        target.mEtEnterpriseIntroduction = null;
        target.mEtMainBusiness = null;
        target.mEtProductPicIntroduce = null;
        target.mIvCompanyMap = null;
        target.mIvTopPoster = null;
        target.mRecyclerViewMainPublicityMap = null;
        target.mRecyclerViewCompanyProductDiagram = null;
        target.mRecyclerViewRawMaterial = null;

        // Each held view has its listener removed before the reference is dropped, so no listener
        // object still points at the activity.
        view7f0801fb.setOnClickListener(null);
        view7f0801fb = null;
        view7f08022d.setOnClickListener(null);
        view7f08022d = null;
        view7f0802ba.setOnClickListener(null);
        view7f0802ba = null;
        view7f080231.setOnClickListener(null);
        view7f080231 = null;
        view7f0802d1.setOnClickListener(null);
        view7f0802d1 = null;
        view7f08029e.setOnClickListener(null);
        view7f08029e = null;
        view7f0802b8.setOnClickListener(null);
        view7f0802b8 = null;
        view7f0801f6.setOnClickListener(null);
        view7f0801f6 = null;
        view7f080212.setOnClickListener(null);
        view7f080212 = null;
        view7f0801bb.setOnClickListener(null);
        view7f0801bb = null;
    }
}
