package com.privodex.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.privodex.fx_sub.FlurryLogEventCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drives the settings and main screens under Robolectric and checks which intents they start and
 * what they store. It also reads the analytics calls, which the FlurryAgent class writes to the
 * log under the tag "FlurryAgent". Before each test a fresh settings activity is created, and
 * clicks on its list are turned into the started intent's URI.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private Activity_Main_Setting settings;

	@Before
	public void openSettings() {
		settings = Robolectric.setupActivity(Activity_Main_Setting.class);
	}

	private void click(int position) {
		ListView list = settings.findViewById(R.id.setting_listview);
		// A null view is passed, and the position is used as the id.
		list.performItemClick(null, position, position);
	}

	private String clickForUri(int position) {
		click(position);
		// getNextStartedActivity removes the intent it returns, so each call sees only the
		// activity started by this click.
		return shadowOf(settings).getNextStartedActivity().getDataString();
	}

	private List<String> flurryLog() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void startCreatesTheApplicationAndLaunchesTheMainScreen() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof cdliex);
		Intent launch = settings.getPackageManager().getLaunchIntentForPackage("com.privodex.fx");
		assertEquals(Activity_Main.class.getName(), launch.getComponent().getClassName());
		assertFalse(Robolectric.buildActivity(Activity_Main.class, launch).setup().get().isFinishing());
	}

	@Test
	public void mainScreenOpensSettingsAndRunsTheAnalyticsSession() {
		ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup();
		Activity_Main main = controller.get();
		// Setting up the controller runs onStart, which logs exactly one session start.
		assertEquals(Collections.singletonList("start session YOUR_FLURRY_API_KEY_GOOGLE"), flurryLog());

		main.findViewById(R.id.main_setting).performClick();
		assertEquals(Activity_Main_Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());

		controller.stop();
		// Index 0 holds the session start, so onStop's end entry is at index 1.
		assertEquals("end session", flurryLog().get(1));
	}

	@Test
	public void settingsListsItsEntriesInOrder() {
		ListView list = settings.findViewById(R.id.setting_listview);
		List<Object> entries = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			entries.add(list.getAdapter().getItem(i));
		assertEquals(List.of("Save folder", "Tutorial", "Facebook", "Home page", "More apps"), entries);
	}

	@Test
	public void saveFolderDialogStoresTheChoice() {
		click(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("FX", dialog.getListView().getAdapter().getItem(0));
		assertEquals(0, dialog.getListView().getCheckedItemPosition());

		shadowOf(dialog).clickOnItem(1);
		// The default of true is passed, so reading false shows that picking item 1 wrote false.
		assertFalse(settings.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("isFxFolder", true));
		assertFalse(dialog.isShowing());

		click(0);
		// The test expects the reopened dialog to show the stored choice checked.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void tutorialOpensYoutubeOrElseTheWebAddress() {
		// With no activity check, the first choice, a YouTube app URI, is started as is.
		assertEquals("vnd.youtube:2FiOPVRg00g", clickForUri(1));

		String web = "http://www.youtube.com/watch?v=2FiOPVRg00g";
		// With activity checks on, starting an intent that nothing resolves fails. Only the web
		// address is registered, so the expected result is the fallback.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		assertEquals(web, clickForUri(1));
	}

	@Test
	public void facebookOpensByTheAppsVersion() {
		// With no Facebook package installed, the touch web page is expected.
		assertEquals("https://touch.facebook.com/PicsPlay", clickForUri(2));

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.versionCode = 3002850;
		shadowOf(settings.getPackageManager()).installPackage(facebook);
		// Version 3002850 gets the facewebmodal link.
		assertEquals("fb://facewebmodal/f?href=https://touch.facebook.com/PicsPlay", clickForUri(2));

		facebook.versionCode = 3002849;
		shadowOf(settings.getPackageManager()).installPackage(facebook);
		// Version 3002849, one lower, gets the page-id link. The switch therefore lies at 3002850.
		assertEquals("fb://page/296941663716444", clickForUri(2));
	}

	@Test
	public void homePageAndMoreAppsOpenTheirLinks() {
		assertEquals("http://www.examplecorp.example", clickForUri(3));
		// The expected market search URI holds only while MarketValue.market is MARKET.LVL.
		assertEquals(MarketValue.MARKET.LVL, MarketValue.market);
		assertEquals("market://search?q=ExampleCorp Inc.&c=apps", clickForUri(4));
	}

	@Test
	public void backStartsTheMainScreenAndClosesSettings() {
		settings.onBackPressed();
		assertEquals(Activity_Main.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void analyticsEventsReportTheirValues() {
		FlurryLogEventCommon.logEventFlurryData("Save", "folder", "FX");
		FlurryLogEventCommon.logEventFlurryData("Share", Collections.singletonMap("to", "mail"));
		// The single key and value come out as a one-entry map, printed the same way as the map
		// passed directly.
		assertEquals(List.of("event Save {folder=FX}", "event Share {to=mail}"), flurryLog());
		// No message is written under FlurryLogEventCommon's own tag.
		assertTrue(ShadowLog.getLogsForTag("FlurryLogEventCommon").isEmpty());
	}
}
