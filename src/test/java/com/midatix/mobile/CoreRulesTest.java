/*
 * Checks core SDK rules under Robolectric without starting the game's activity. It covers how
 * BaseService.parseAuthResult turns the backend's login JSON into a Token, how HySDK rotates
 * through a main domain slot and two backups and returns to the main one once the backup time has
 * passed, what the device and manifest readers return when a value is missing, and how
 * PluginFactory builds plugins by type number after loading its plugin asset. Each test calls the
 * static or singleton entry points directly and checks what they return.
 */
package com.midatix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.f.s.SDKACb;
import com.f.s.SDKPay;
import com.f.s.SDKSocial;
import com.f.s.SDKUser;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.base.PluginFactory;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.control.BaseService;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the SDK core that every job rests on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void authResultGivesATokenForASuccessTheRefusalOrNothingWhenAKeyIsMissing() {
        // The data object carries each key parseAuthResult reads, so dropping a single key, as the
        // last case does with area, is enough to make the parse fail.
        String data = "{'userID':'42','sdkUserID':'s42','username':'hy42','sdkUserName':'hy42','token':'t',"
                + "'extension':'','channelID':'1','isReg':1,'regTime':'100','loginTime':'200','isCallback':0,"
                + "'game_sign':'gs','area':'eu','regGameId':1001,"
                + "'bind_login_list':[{'sign_in_method':'google.com','third_username':'Ann','openid':'g1'}]}";
        String setting = "{'assess_content':'','assess_url':'','can_push':1,'icon_url':'','share_content':'',"
                + "'share_url':'','show_account_center':1,'show_cancel_account':0,'show_customer_center':1,"
                + "'show_gift_center':0,'show_news_center':1,'show_stored_center':1,'show_switch_account':1}";
        // The quotes are swapped only after concatenation, so data and setting can stay
        // single-quoted and the whole response becomes strict JSON in one step.
        String success = ("{'ret':1,'msg':'ok','data':" + data + ",'game_setting':" + setting + "}").replace('\'', '"');

        Token token = BaseService.parseAuthResult(success);
        assertTrue(token.isSuc());
        // Joining seven fields into one string checks them in a single assertion; isReg 1 and
        // regGameId 1001 come back as their numbers.
        assertEquals("42 s42 hy42 gs eu 1 1001", token.getUserID() + " " + token.getSdkUserID() + " "
                + token.getUsername() + " " + token.getGame_sign() + " " + token.getArea() + " "
                + token.getIsReg() + " " + token.getRegGameId());
        // The nested bind_login_list array comes back as objects with getters, not as raw JSON
        // text.
        assertEquals("g1", token.getBind_login_list().get(0).getOpenid());

        // With ret -2 the result is still a Token, carrying the server's code and message in place
        // of user data.
        Token refused = BaseService.parseAuthResult("{\"ret\":-2,\"msg\":\"banned\"}");
        assertFalse(refused.isSuc());
        assertEquals(-2 + " banned", refused.getRet() + " " + refused.getMsg());

        // The trailing comma goes with the key so the JSON stays valid. The parse then yields an
        // unsuccessful Token with no user id, rather than a partly filled one.
        Token broken = BaseService.parseAuthResult(success.replace("\"area\":\"eu\",", ""));
        assertFalse(broken.isSuc());
        assertNull(broken.getUserID());
    }

    @Test
    public void domainSlotsRotateAndGoBackToTheMainDomainOnlyAfterTheBackupTime() {
        HySDK sdk = HySDK.getInstance();
        // Each of the three host kinds gets a main slot and two backups; the trailing space in
        // each value keeps the joined hosts readable in the expected string.
        for (String key : new String[] {"DOMAIN", "DOMAIN_MSDK", "DOMAIN_HEART"}) {
            sdk.domainInfo.put(key, key + "0 ");
            sdk.domainInfo.put(key + "_BACKUP1", key + "1 ");
            sdk.domainInfo.put(key + "_BACKUP2", key + "2 ");
        }
        StringBuilder hosts = new StringBuilder();
        // Four rounds over three slots show the wrap: slots 0, 1 and 2, then 0 again after the
        // third setBackupPlan, with all three host kinds moving together.
        for (int i = 0; i < 4; i++) {
            hosts.append(sdk.getDomain()).append(sdk.getDomainMsdk()).append(sdk.getDomainHeart()).append("| ");
            sdk.setBackupPlan();
        }
        assertEquals("DOMAIN0 DOMAIN_MSDK0 DOMAIN_HEART0 | DOMAIN1 DOMAIN_MSDK1 DOMAIN_HEART1 | "
                + "DOMAIN2 DOMAIN_MSDK2 DOMAIN_HEART2 | DOMAIN0 DOMAIN_MSDK0 DOMAIN_HEART0 | ", hosts.toString());

        // Slot 2 survives onAppAttachBaseContext while less than the backup time has passed since
        // the last switch.
        sdk.setBackup(2);
        HyAPI.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication());
        assertEquals(2, sdk.getBackup());
        // Moving the last switch one second past the backup time makes the next attach drop back
        // to slot 0.
        sdk.setBackupLastTime(System.currentTimeMillis() - sdk.getBackupTime() - 1000);
        HyAPI.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication());
        assertEquals(0, sdk.getBackup());
    }

    @Test
    public void deviceAndManifestReadersGiveTheDefaultForWhatIsNotThere() {
        // When the baseband version is missing, the reader returns a fixed text rather than null
        // or empty.
        assertEquals("no message", DevicesUtil.getBaseBandVer()); // the property is unset here
        // A meta-data key absent from the manifest yields an empty string, not null.
        assertEquals("", AppUtils.getStringFromMateData("NO_SUCH_KEY"));
    }

    @Test
    public void pluginsAreBuiltFromTheTypesInTheAsset() {
        PluginFactory factory = PluginFactory.getInstance();
        // loadPluginInfo has to run first, because the factory's builders look up the type numbers
        // it reads from the asset.
        factory.loadPluginInfo(RuntimeEnvironment.getApplication());
        // Types 1, 2 and 4 are built with an activity and type 3 without one; passing a null
        // activity is enough to get the instance.
        assertTrue(factory.initPluginActivity(1, null) instanceof SDKUser);
        assertTrue(factory.initPluginActivity(2, null) instanceof SDKPay);
        assertTrue(factory.initPluginWithoutActivity(3) instanceof SDKACb);
        assertTrue(factory.initPluginActivity(4, null) instanceof SDKSocial);
        assertNull(factory.initPluginWithoutActivity(1)); // SDKUser is built with an activity
        // A type number the asset does not list gives null instead of throwing.
        assertNull(factory.initPluginActivity(9, null));
    }
}
