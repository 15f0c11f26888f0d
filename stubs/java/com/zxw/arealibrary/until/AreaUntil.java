// Stand-in for the area picker library (com.zxw.arealibrary): list pickers for province, city and district.
// The areas come from assets/area.json (provinces -> "city" -> "area", each with a name and a code).
package com.zxw.arealibrary.until;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AreaUntil {

    private final Activity activity;
    private final JSONArray provinces;
    private OnAreaClickListener listener;

    public AreaUntil(Activity activity) {
        this.activity = activity;
        try (InputStream in = activity.getAssets().open("area.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            provinces = new JSONArray(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read assets/area.json", e);
        }
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        this.listener = listener;
    }

    public void getProvinceDatas() {
        show("选择省份", provinces, (name, code) -> listener.OnProvinceClickListener(name, code));
    }

    public void getCityDatasName(String provinceName) {
        JSONArray list = children(provinces, provinceName, "city");
        show("选择城市", list, (name, code) -> listener.OnCityClickListener(name, code));
    }

    public void getDistrictDatasName(String provinceName, String cityName) {
        JSONArray list = children(children(provinces, provinceName, "city"), cityName, "area");
        show("选择区县", list, (name, code) -> listener.OnCountyClickListener(name, code));
    }

    private static JSONArray children(JSONArray list, String name, String key) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item.optString("name").equals(name)) {
                return item.optJSONArray(key);
            }
        }
        return new JSONArray();
    }

    private void show(String title, final JSONArray list, final Picked picked) {
        String[] names = new String[list.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.optJSONObject(i).optString("name");
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, (dialog, which) -> {
                    JSONObject item = list.optJSONObject(which);
                    picked.onPicked(item.optString("name"), item.optString("code"));
                })
                .show();
    }

    private interface Picked {
        void onPicked(String name, String code);
    }

    public interface OnAreaClickListener {

        void OnProvinceClickListener(String name, String code);

        void OnCityClickListener(String name, String code);

        void OnCountyClickListener(String name, String code);
    }
}
