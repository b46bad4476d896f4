/*
 * Robolectric tests run HelpActivity through its real lifecycle and check its behaviour: which
 * panel it shows depending on whether the package named by a string resource is installed, which
 * view intents its buttons start, how the delete-icon confirmation changes the launcher
 * component's state, and that pausing finishes it. Each test builds a fresh activity. The helpers
 * either click a view and read the next started intent, or press a dialog button and drain the
 * main looper so queued work runs before the assertions.
 */
package com.zalrotra.widget.themes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.zalrotra.digitalclockweather.theme01.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	/**
	 * setup() drives the activity through creation to a resumed, visible state.
	 */
	private HelpActivity start() {
		return Robolectric.buildActivity(HelpActivity.class).setup().get();
	}

	private Intent click(HelpActivity a, int id) {
		a.findViewById(id).performClick();
		// Returns null when the click starts no activity.
		return shadowOf(a).getNextStartedActivity();
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs the callbacks posted by the button click, so the toast and
		// visibility changes exist before they are asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsOnePanelByWhetherTheAppIsInstalled() {
		HelpActivity a = start();
		assertEquals(View.GONE, a.findViewById(R.id.usageLayout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.infoLayout).getVisibility());

		PackageInfo app = new PackageInfo();
		app.packageName = a.getString(R.string.app_package_name);
		shadowOf(a.getPackageManager()).installPackage(app);
		// A second activity is built after the package is registered, and its panels are the ones
		// checked.
		a = start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.usageLayout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.infoLayout).getVisibility());
	}

	@Test
	public void downloadAppOpensItsUrlAndCloses() {
		HelpActivity a = start();
		Intent i = click(a, R.id.btnDownloadApp);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(a.getString(R.string.url_app), i.getDataString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void deleteIconDisablesTheLauncherEntryOnlyOnYes() {
		HelpActivity a = start();
		PackageManager pm = a.getPackageManager();
		// Names the launcher component as the app's package plus ".MainActivity".
		ComponentName main = new ComponentName(a, a.getPackageName() + ".MainActivity");
		View layout = a.findViewById(R.id.deleteIconLayout);

		click(a, R.id.btnDeleteIcon);
		assertEquals(a.getString(R.string.msg_confirm_delete_icon), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Declining must leave the component at its default state and keep the layout visible.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(main));
		assertEquals(View.VISIBLE, layout.getVisibility());

		// The dialog is opened again, because the first answer dismissed it.
		click(a, R.id.btnDeleteIcon);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(main));
		assertEquals(a.getString(R.string.msg_icon_deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, layout.getVisibility());
	}

	@Test
	public void checkForUpdatesOpensThisThemesStorePage() {
		HelpActivity a = start();
		Intent i = click(a, R.id.btnCheckForUpdates);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), i.getDataString());
	}

	@Test
	public void anyPauseClosesTheScreen() {
		HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().pause().get();
		assertTrue(a.isFinishing());
	}
}
