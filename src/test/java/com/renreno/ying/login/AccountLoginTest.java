package com.renreno.ying.login;

import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;

import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void accountLogin_gameGetsTokenAndIds() throws Exception {
        GameHost.startAndInit();
        server.addAccount("player01", "secret01", 2);
        GameHost.loginWithAccount("player01", "secret01");
        JSONObject result = new JSONObject(U8SDK.getInstance().lastLoginResult);
        assertEquals("player01", result.getString("userID"));
        assertEquals(server.accounts.get("player01").token, result.getString("token"));
        assertEquals("app1001", result.getString("appID"));
    }
}
