package com.dorlanex.handyNote.resource;

import com.dorlanex.handyNote.resource.themeManage.ThemeManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test is a fresh start of the app: the theme manager, which a process keeps for its whole
 * life, is let go with the test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@After
	public void endProcess() {
		ThemeManager.getInstance().onTerminate();
	}
}
