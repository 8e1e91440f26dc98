package com.zenmebex.android.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: seeds the feature and page given as -Dgathering, -Dfeature, -Dlabel and -Dhtml, opens
 * the page screen under Robolectric and prints what it shows. The plain test run skips it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class PageStarter {

    @Test
    public void start() throws InterruptedException {
        ActivityController<PageActivity> controller = PageActivityTest.start(Long.getLong("gathering", 1),
                Long.getLong("feature", 1), System.getProperty("label", "Welcome"),
                System.getProperty("html", "<h1>Welcome</h1>"));
        System.out.println("title: " + controller.get().getTitle());
        System.out.println("html:  " + PageActivityTest.shownHtml(controller.get()));
        System.out.println("hit:   " + PageActivityTest.awaitHits(1).get(0).msg);
    }
}
