package com.rta.wms.picker;

import android.app.Activity;
import android.widget.TextView;

import com.priberix.wms.picker.activity.NetworkCheckActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.util.NotificationUtil;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "My" tab's network check times app/currentTime and shows the push service's online and bound state. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {

    @Test
    public void theCheckTimesTheServerAndShowsThePushState() throws Exception {
        Activity main = AppHost.mainScreen("picker01", "Pick@2024");
        StandInState state = AppHost.backend().state();
        boolean bound = AppHost.await(() -> ConfigManager.getGlobalConfig().isGetuiBinded(), 120000);
        assertTrue("not bound: " + state.callsTo("priberix_push_service-GexinAliasService-forceBindAlias")
                + ", client id " + ConfigManager.getGlobalConfig().getGetuiRegistrationId(), bound);
        assertTrue(state.aliases.containsKey(String.valueOf(state.account("picker01").userId)));

        main.findViewById(R.id.radio3).performClick();
        assertTrue(AppHost.await(() -> main.findViewById(R.id.setting_networkcheck) != null && main.findViewById(R.id.setting_networkcheck).isShown(), 60000));
        main.findViewById(R.id.setting_networkcheck).performClick();
        Activity check = AppHost.start(AppHost.awaitStart(main, 10000));
        assertEquals(NetworkCheckActivity.class, check.getClass());

        TextView network = check.findViewById(R.id.check_network);
        assertTrue("no answer", AppHost.await(network::isShown, 120000));
        // The resource is formatted with "#" as its argument and split around it. The limit -1
        // keeps an empty piece after the placeholder, so around[1] always exists.
        String[] around = check.getString(R.string.network_check_normal, "#").split("#", -1);
        // The two pieces are quoted literally, and only the digits between them may vary.
        assertTrue(network.getText().toString(), network.getText().toString()
                .matches(Pattern.quote(around[0]) + "\\d+" + Pattern.quote(around[1])));
        assertFalse(state.callsTo("app/currentTime").isEmpty());
        TextView push = check.findViewById(R.id.check_push);
        assertEquals(check.getString(R.string.network_online_binded), push.getText().toString());

        NotificationUtil.stopPush(); // as a logout does: the push service goes offline (AppHost runs the push intent service)
        // The already open check screen must update its push line by itself within ten seconds.
        assertTrue(AppHost.await(() -> check.getString(R.string.network_offline_binded).equals(push.getText().toString()), 10000));
    }
}
