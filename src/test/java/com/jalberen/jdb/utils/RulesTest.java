/*
 * Calls the input checks in Utils and IdCheckUtil and the sign-in and flow-number rules in
 * PosIsNeedSign directly, with no screen. PosIsNeedSign keeps its state in SPManager, so results
 * depend on the order of calls within a test.
 */
package com.jalberen.jdb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The input checks the account and card screens rest on, and the POS once-a-day sign-in rule. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneNameAndPasswordChecks() {
        assertTrue(Utils.isMobileNO("13800138000"));
        // One digit short is rejected, and so is a number starting with 2.
        assertFalse(Utils.isMobileNO("1380013800"));
        assertFalse(Utils.isMobileNO("23800138000"));

        assertTrue(Utils.isLegalName("张三"));
        assertTrue(Utils.isLegalName("阿依·买买提"));
        // A single character, a leading separator and Latin letters all fail.
        assertFalse(Utils.isLegalName("张"));
        assertFalse(Utils.isLegalName("·张三"));
        assertFalse(Utils.isLegalName("Zhang San"));

        // Only the length is passed: 8 passes, while 17 fails and shows the valid_password toast.
        assertTrue(Utils.isValidPassword(RuntimeEnvironment.getApplication(), 8));
        assertFalse(Utils.isValidPassword(RuntimeEnvironment.getApplication(), 17));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.jalberen.jdb.R.string.valid_password),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void identityCardCheckDigitAndBirthDate() {
        assertTrue(IdCheckUtil.IDCardValidate("11010519491231002X"));
        // The same number with another last character fails its check digit, and month 13 fails
        // the birth date.
        assertFalse(IdCheckUtil.IDCardValidate("110105194912310021"));
        assertFalse(IdCheckUtil.IDCardValidate("110105194913310028"));
    }

    @Test
    public void terminalSignsInOncePerDay() {
        SPManager.commitString("device_bluetooth_pos_list",
                "[{\"sn\":\"AF60001\",\"terminalId\":\"T1\"},{\"sn\":\"M8S002\",\"terminalId\":\"T2\"}]");
        // The first call returns true and records the time; a second call the same day returns
        // false. Each sn is tracked apart.
        assertTrue(PosIsNeedSign.needSign("AF60001"));
        assertFalse(PosIsNeedSign.needSign("AF60001"));
        assertTrue(PosIsNeedSign.needSign("M8S002"));

        Map<String, Long> signed = new Gson().fromJson(SPManager.getString("posNeedSign"),
                new TypeToken<Map<String, Long>>() {}.getType());
        // Records are keyed by sn followed by terminalId, so "AF60001T1". Moving that record back
        // 24 hours makes sign-in due again.
        signed.put("AF60001T1", System.currentTimeMillis() - 24L * 3600 * 1000);
        SPManager.commitString("posNeedSign", new Gson().toJson(signed));
        assertTrue(PosIsNeedSign.needSign("AF60001"));
        assertFalse(PosIsNeedSign.needSign("AF60001"));
    }

    @Test
    public void flowNumbersCountPerTerminal() {
        // Counts start at 1 for each sn, and after savePosFlowNo stores 41 the next number is 42.
        assertEquals(1, PosIsNeedSign.getPosFlowNo("AF60001"));
        assertEquals(2, PosIsNeedSign.getPosFlowNo("AF60001"));
        assertEquals(1, PosIsNeedSign.getPosFlowNo("M8S002"));
        PosIsNeedSign.savePosFlowNo("AF60001", 41);
        assertEquals(42, PosIsNeedSign.getPosFlowNo("AF60001"));
    }
}
