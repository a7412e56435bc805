package com.mivolia.ceo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.HomeActivity;

import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class SignInTest {

    @Test
    public void seededOwnerLogsInFromTheStart() {
        Intent home = SignIn.toHome();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(PrefsUtils.getString(RuntimeEnvironment.getApplication(), "API_TOKEN"));
    }
}
