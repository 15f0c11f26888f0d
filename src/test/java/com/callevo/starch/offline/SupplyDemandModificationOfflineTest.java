/*
 * Checks that saving an edited supply or demand post stops with a toast when its new picture or
 * video can't be uploaded and no server is reachable. edit builds the edit screen from a details
 * bean passed in the intent, with an access token in SPUtils and the image permission granted.
 * saveFails presses release, waits for the expected toast, and asserts that no dialog is open and
 * the screen stays up. The test builds a separate screen for the picture case and for the video
 * case, so each failure is seen alone.
 */
package com.callevo.starch.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.entity.supply.SupplyDemandDetailsBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.supply.SupplyDemandModificationActivity;
import com.radish.framelibrary.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** No server is reachable here: saving an edited post whose picture or video can't be uploaded stops with a message. */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandModificationOfflineTest {

    private static SupplyDemandModificationActivity edit() {
        // Writes an access token into SPUtils before the activity is built, so it is already
        // stored when the screen starts.
        SPUtils.put(RuntimeEnvironment.getApplication(), "access_token", "token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SupplyDemandDetailsBean.DataBean bean = new SupplyDemandDetailsBean.DataBean();
        bean.setId("12");
        bean.setTitle("求购变性淀粉");
        bean.setCategory("44");
        bean.setCategoryDesc("变性淀粉");
        bean.setDistrict("河北省/石家庄市/藁城区");
        // The bean goes in under the "supplyDetailsBeanData" extra and supplies the id, title,
        // category and district being edited.
        Intent intent = new Intent().putExtra("supplyDetailsBeanData", bean);
        return Robolectric.buildActivity(SupplyDemandModificationActivity.class, intent).setup().get();
    }

    private static void saveFails(SupplyDemandModificationActivity activity, String message) {
        Ui.click(activity, R.id.id_btn_release);
        Backend.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // A failed save leaves no dialog open and keeps the screen, so the user's edits survive.
        assertNull(Ui.dialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPictureOrVideoThatCannotBeUploadedStopsTheSave() {
        SupplyDemandModificationActivity pictured = edit();
        RecyclerView pictures = pictured.findViewById(R.id.recyclerView);
        Ui.tapRow(pictures, 0);
        Ui.pick(pictured, Ui.picture("a.png"));
        // Picking one picture brings the adapter's item count to 2.
        assertEquals(2, pictures.getAdapter().getItemCount());
        saveFails(pictured, "图片上传失败");

        SupplyDemandModificationActivity filmed = edit();
        Ui.click(filmed, R.id.id_iv_video_url);
        Ui.pick(filmed, Ui.picture("a.mp4"));
        saveFails(filmed, "视频上传失败");
    }
}
