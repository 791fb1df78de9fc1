package com.teldalix.daokoudai.daokoujihua;

import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.GuideActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.WelcomeActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {
    @Test
    public void firstRunOpensTheGuide() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        next(welcome, GuideActivity.class);
    }

    @Test
    public void loginOpensTheTabs() {
        loginAs("STUDENT");
    }
}
