package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class JsonMessagesTest {

    @Test
    public void replyDataIsReadOnlyWhenTheReceiptReportsSuccess() throws Exception {
        String ok = "{\"name\":\"handshakeRs\",\"protocol_version\":\"1.15\","
            + "\"receipt\":{\"result\":\"success\"},\"data\":{\"auth_count\":2}}";
        String failed = "{\"name\":\"handshakeRs\",\"protocol_version\":\"1\","
            + "\"receipt\":{\"result\":\"failure\"},\"data\":{\"auth_count\":2}}";
        assertEquals("handshakeRs", JsonMessages.parseName(ok));
        assertTrue(JsonMessages.isSuccess(ok));
        assertEquals(2, BaseJsonMessage.parseData(ok).getInt("auth_count"));
        assertFalse(JsonMessages.isSuccess(failed));
        assertNull(BaseJsonMessage.parseData(failed));
    }

    @Test
    public void statusMessageCarriesResultAndMessageOnlyOnFailure() throws Exception {
        ServiceKey ok = new ServiceKey();
        JSONObject success = JsonMessages.buildStatusMessage("auth_answer", "1.15", "auth_answer", new JSONObject(), ok);
        assertEquals("success", success.getJSONObject("status").getString("result"));
        assertFalse(success.getJSONObject("status").has("message"));

        ServiceKey error = new ServiceKey();
        error.code = 104;
        error.label = "bad";
        JSONObject failure = JsonMessages.buildStatusMessage("auth_answer", "1.15", "auth_answer", new JSONObject(), error);
        assertEquals("failure", failure.getJSONObject("status").getString("result"));
        assertEquals("bad", failure.getJSONObject("status").getString("message"));
        assertEquals(104, failure.getJSONObject("status").getInt("code"));
        assertEquals("1.15", failure.getString("protocol_version"));
    }

    @Test
    public void protocolVersionsCompareMajorThenMinor() {
        ProtocolVersion v115 = JsonMessages.parseProtocolVersion("{\"protocol_version\":\"1.15\"}");
        assertTrue(v115.isAtLeast(new ProtocolVersion("1.5")));
        assertFalse(new ProtocolVersion("1.4").isAtLeast(new ProtocolVersion("1.15")));
        assertTrue(new ProtocolVersion("2.0").isAtLeast(v115));
    }
}
