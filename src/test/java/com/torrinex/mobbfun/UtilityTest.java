/*
 * Plain JUnit checks of three Utility readers on JSON objects, on an empty object and on null.
 * showLogs is true only for boolean true or the string "true" in any case. firead is false only
 * for a false string, and defaults to true otherwise. widgetId becomes an int, with 0 for anything
 * unreadable, missing or null.
 */
package com.torrinex.mobbfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class UtilityTest {

    @Test
    public void jsonReadersHandleTheirEdgeCases() throws Exception {
        JSONObject empty = new JSONObject();
        // The string match ignores case, so "TRUE" counts as true.
        assertTrue(Utility.getShowlogs(new JSONObject("{\"showLogs\":\"TRUE\"}")));
        assertTrue(Utility.getShowlogs(new JSONObject("{\"showLogs\":true}")));
        assertFalse(Utility.getShowlogs(new JSONObject("{\"showLogs\":\"yes\"}")));
        assertFalse(Utility.getShowlogs(empty));
        assertFalse(Utility.getShowlogs(null));

        assertFalse(Utility.getFireAD(new JSONObject("{\"firead\":\"False\"}")));
        // The number 0 does not count as false here; only a false string does.
        assertTrue(Utility.getFireAD(new JSONObject("{\"firead\":0}")));
        assertTrue(Utility.getFireAD(empty));
        assertTrue(Utility.getFireAD(null));

        assertEquals(42, Utility.checkWidgetID(new JSONObject("{\"widgetId\":\"42\"}")));
        // A fractional number is truncated toward zero, so 3.7 gives 3.
        assertEquals(3, Utility.checkWidgetID(new JSONObject("{\"widgetId\":3.7}")));
        assertEquals(0, Utility.checkWidgetID(new JSONObject("{\"widgetId\":\"abc\"}")));
        assertEquals(0, Utility.checkWidgetID(empty));
        assertEquals(0, Utility.checkWidgetID(null));
    }
}
