/*
 * Keeps a list of DeviceEntity objects as one JSON array string under Setting.SETTING_Device.
 * Saving reads and parses the stored array, appends the entity unless an entry with the same
 * non-null address already exists, and writes the whole list back. Reading parses the same string
 * into a list. An empty string or the literal text "null" counts as nothing stored, giving a
 * one-entry list on save and an empty list on read.
 */
package cn.soltador.soft.common;

import android.content.Context;

import cn.renrador.model.entity.DeviceEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DeviceEntityCacheUtils {

    public static void saveDeviceToCache(DeviceEntity entity,Context context) {
        // Nothing happens when either argument is null.
        if (entity!=null&&context!=null) {
            Gson gson = new Gson();
            String device= Setting.getNormalValue(Setting.SETTING_Device, "");
            if ("null".equals(device)||"".equals(device)) { //之前没有存储过设置
                List<DeviceEntity> deviceList = new ArrayList<>();
                deviceList.add(entity);
                String finalCache = gson.toJson(deviceList);
                Setting.setNormalValue(Setting.SETTING_Device, finalCache);
            } else {
                try {
                    // A JSONException here is printed and swallowed, so the stored string stays as
                    // it was. Gson's own parse errors are unchecked and are not caught.
                    JSONArray json = new JSONArray(device);
                    List<DeviceEntity> deviceList = gson.fromJson(json.toString(),
                            new TypeToken<List<DeviceEntity>>() {
                            }.getType());
                    boolean isCached=false;
                    for (int i = 0; i < deviceList.size(); i++) {
                            // Matching is by address only. With [A at X] stored, saving B at X
                            // writes back [A] unchanged, and saving C at Y writes [A, C]. An
                            // entity with a null address is always appended.
                            if (deviceList.get(i).getAddress()!=null&&deviceList.get(i).getAddress().equals(entity.getAddress())) {
                                isCached=true;
                                break;
                            }
                    }
                    if (!isCached)
                         deviceList.add(entity);
                    String finalCache = gson.toJson(deviceList);
                    Setting.setNormalValue(Setting.SETTING_Device, finalCache);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<DeviceEntity> getDeviceCache() {
        Gson gson = new Gson();
        List<DeviceEntity> deviceList=new ArrayList<>();
        String device= Setting.getNormalValue(Setting.SETTING_Device, "");
        if ("null".equals(device)||"".equals(device)) { //之前没有存储过设置

        } else {
            try {
                // On a JSONException the empty list created above is returned.
                JSONArray json = new JSONArray(device);
                deviceList = gson.fromJson(json.toString(),
                        new TypeToken<List<DeviceEntity>>() {
                        }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceList;
    }
}
