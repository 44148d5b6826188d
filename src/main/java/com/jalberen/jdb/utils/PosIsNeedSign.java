/*
 * Tracks per-terminal POS state in SPManager as JSON maps: whether a daily sign-in is due, the
 * current batch number, and a transaction flow counter. needSign looks up a serial in the stored
 * device list to build a serial-plus-terminal-id key. It then compares that key's stamp in
 * "posNeedSign" against now, using the date fields from getTimeByDomain. Batch numbers live in
 * "batch_no_list", keyed by serial, and the active batch is mirrored to "batch_no". Flow numbers
 * live in "flowing_no_list". Each write deserializes the whole map, changes one entry and commits
 * the full map back.
 */
package com.jalberen.jdb.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.entity.TimeIntDomain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosIsNeedSign {

    /**
     * Returns true when a sign-in is due. An empty serial or an empty device list returns true at
     * once without recording anything. Every path past those checks that returns true first stamps
     * the key with the current time, so a second call on the same day returns false whether or not
     * the sign-in that followed succeeded.
     */
    public static boolean needSign(String sn) {
        String snAndMerNum = "";
        //没有sn
        if (TextUtils.isEmpty(sn)) {
            return true;
        }

        //查询是哪个终端
        String posList = SPManager.getString("device_bluetooth_pos_list");
        if (TextUtils.isEmpty(posList)) {
            return true;
        }
        List<ResponseModel.EquipmentList.Equipment> posModelList = new Gson().fromJson(posList, new TypeToken<List<ResponseModel.EquipmentList.Equipment>>() {}.getType());
        // If no entry matches, snAndMerNum keeps its initial value, so every unmatched serial
        // shares one stamp entry.
        for (int i = 0; i < posModelList.size(); i++) {
            if (posModelList.get(i).getSn().equals(sn)) {
                snAndMerNum = posModelList.get(i).getSn() + posModelList.get(i).getTerminalId();
                break;
            }
        }

        //检查今天是否签到
        String needSign = SPManager.getString("posNeedSign");
        // With no stamps stored yet, the map is created with this key stamped now, and a sign-in
        // is reported as due.
        if (TextUtils.isEmpty(needSign)) {
            Map<String, Long> map = new HashMap<>();
            map.put(snAndMerNum, System.currentTimeMillis());
            SPManager.commitString("posNeedSign", new Gson().toJson(map));
        } else {
            //是否有签到记录
            Map<String, Long> map = new Gson().fromJson(needSign, new TypeToken<Map<String, Long>>() {}.getType());
            if (map.containsKey(snAndMerNum)) {
                Long timeLong = map.get(snAndMerNum);
                long curTimeLong = System.currentTimeMillis();

                TimeIntDomain timeDomain = getTimeByDomain(timeLong);
                TimeIntDomain curTimeDomain = getTimeByDomain(curTimeLong);
                //做时间比较
                if (!(timeDomain.year == curTimeDomain.year && timeDomain.month == curTimeDomain.month && timeDomain.day == curTimeDomain.day)) {
                    map.put(snAndMerNum, curTimeLong);
                    SPManager.commitString("posNeedSign", new Gson().toJson(map));
                } else {
                    //时间都一样则不需要签到
                    return false;
                }
            } else {
                //根据商户和pos-sn找不到key, 重新put并设置签到的tag
                map.put(snAndMerNum, System.currentTimeMillis());
                SPManager.commitString("posNeedSign", new Gson().toJson(map));
            }
        }
        return true;
    }

    /**
     * 获得当前签到的 batch no
     */
    public static String getCurPosBatNo(String sn) {
        // Falls back to "000000" when the map is missing, has no entry for sn, or holds an empty
        // value. Unlike needSign, this keys by serial alone.
        String batNoList = SPManager.getString("batch_no_list");
        if (!TextUtils.isEmpty(batNoList)) {
            Map<String, String> map = new Gson().fromJson(batNoList, new TypeToken<Map<String, String>>() {}.getType());
            if (map.containsKey(sn)) {
                if (!TextUtils.isEmpty(map.get(sn))) {
                    return map.get(sn);
                }
            }
        }
        return "000000";
    }

    //获得POS交易流水号
    public static int getPosFlowNo(String sn) {
        // Flow numbers are keyed by the sn alone, while needSign keys by sn plus terminal id.
        //交易流水号
        String snFlowNoList = SPManager.getString("flowing_no_list");
        Map<String, Integer> flowSnmap = new HashMap<>();
        if (TextUtils.isEmpty(snFlowNoList)) {
            flowSnmap.put(sn, 0);
        } else {
            flowSnmap = new Gson().fromJson(snFlowNoList, new TypeToken<Map<String, Integer>>() {}.getType());
            //该终端尚无流水号时从0开始
            if (flowSnmap.get(sn) == null) {
                flowSnmap.put(sn, 0);
            }
        }
        //流水号+1
        flowSnmap.put(sn, flowSnmap.get(sn) + 1);
        // The incremented value is committed before it is returned, so each call consumes a
        // number. The first call for a serial yields 1, and a stored value of 5 becomes 6, which
        // is both saved and returned.
        SPManager.commitString("flowing_no_list", new Gson().toJson(flowSnmap));

        return flowSnmap.get(sn);
    }


    /**
     * Overwrites the counter for sn, so the next getPosFlowNo returns flowNo + 1.
     */
    public static void savePosFlowNo(String sn, int flowNo) {
        //交易流水号
        String snFlowNoList = SPManager.getString("flowing_no_list");
        Map<String, Integer> flowSnmap = new HashMap<>();
        if (TextUtils.isEmpty(snFlowNoList)) {
            flowSnmap = new HashMap<>();
        } else {
            flowSnmap = new Gson().fromJson(snFlowNoList, new TypeToken<Map<String, Integer>>() {}.getType());
        }

        //保存流水号
        flowSnmap.put(sn, flowNo);
        SPManager.commitString("flowing_no_list", new Gson().toJson(flowSnmap));
    }


    /**
     * Besides the per-serial entry, the same value is written to "batch_no" as the active batch.
     */
    public static void savePosBatNo(String sn, String batNo) {

        String batNoList = SPManager.getString("batch_no_list");
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(batNoList)) {
            map = new HashMap<>();
        } else {
            map = new Gson().fromJson(batNoList, new TypeToken<Map<String, String>>() {}.getType());
        }
        //保存批次号
        map.put(sn, batNo);
        SPManager.commitString("batch_no_list", new Gson().toJson(map));

        SPManager.commitString("batch_no", batNo);
    }

    /**
     * Returns false only when a non-empty batch number is stored for sn. On that path it also
     * copies the number into "batch_no", so the active batch follows this terminal.
     */
    public static boolean needBatNo(String sn) {
        //判断是否需要签到
        if (TextUtils.isEmpty(sn)) {
            return true;
        }
        String batNoList = SPManager.getString("batch_no_list");
        if (TextUtils.isEmpty(batNoList)) {
            return true;
        }
        Map<String, String> map = new Gson().fromJson(batNoList, new TypeToken<Map<String, String>>() {}.getType());
        if (map.containsKey(sn)) {
            String batNo = map.get(sn);
            if (!TextUtils.isEmpty(batNo)) {
                SPManager.commitString("batch_no", batNo);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Splits the formatted date string back into numbers. For 20240315, the year is 20240315 /
     * 10000 = 2024, and the day is 15 after 20240315 % 10000 = 315 and 315 % 100.
     */
    public static TimeIntDomain getTimeByDomain(long timeLong) {
        TimeIntDomain timeDomain = new TimeIntDomain();
        String timeYMD = PosIsNeedSign.getTimeYMD(timeLong);
        String timeHMS = PosIsNeedSign.getTimeHMS(timeLong);

        int iyMd = Integer.parseInt(timeYMD);
        timeDomain.year = iyMd / 10000;
        timeDomain.month = iyMd % timeDomain.year / 100;
        iyMd = iyMd % 10000;
        timeDomain.day = iyMd % 100;

        // The time string is split by the same division and modulo steps, so 143005 gives hour 14,
        // minute 30 and second 5.
        int iHMS = Integer.parseInt(timeHMS);
        timeDomain.hour = iHMS / 10000;
        iHMS = iHMS % 10000;
        timeDomain.min = iHMS / 100;
        iHMS = iHMS % 100;
        timeDomain.sec = iHMS;
        return timeDomain;
    }


    public static String getTimeYMD(long timeLong) {
        // A new formatter is built on each call with the default locale and time zone, so the day
        // boundary follows the device's zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date(timeLong));
    }

    public static String getTimeHMS(long timeLong) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss");
        return simpleDateFormat.format(new Date(timeLong));
    }
}
