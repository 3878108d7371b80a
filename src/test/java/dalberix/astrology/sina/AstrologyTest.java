/*
 * Exercises the Astrology screen under Robolectric by clicking its date, sign and type buttons and
 * driving its web view client, then checking the button texts, the URL the web view last loaded,
 * the loading overlay and the banner. Each test starts from a freshly set-up activity made by
 * start(). Expected dates come from the same Calendar arithmetic as the picks, so the checks hold
 * on any run day. Dialog helpers read the latest dialog Robolectric recorded, so each must run
 * right after the click that opens it.
 */
package dalberix.astrology.sina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AstrologyTest {
	/**
	 * Expected URLs are this prefix, then the sign's slug, then a period segment, then the date as
	 * yyyyMMdd; the weekly page has no date.
	 */
	private static final String PAGES = "http://vip.astro.sina.com.cn/astro/view/";

	private ActivityController<Astrology> controller;
	private Astrology screen;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume. That is why a page load is
		// already recorded before any test acts.
		controller = Robolectric.buildActivity(Astrology.class).setup();
		screen = controller.get();
	}

	/**
	 * Calendar.add rolls over month and year, so fromToday(-40) called on March 10 gives January
	 * 29.
	 */
	private static Calendar fromToday(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal;
	}

	/** The day that many days from today, in the given SimpleDateFormat pattern. */
	private static String day(int days, String pattern) {
		return new SimpleDateFormat(pattern).format(fromToday(days).getTime());
	}

	/** Picks the day that many days from today in the picker that bt_date opens. */
	private void pickDate(int days) {
		Calendar cal = fromToday(days);
		screen.bt_date.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate only moves the picker. The screen sees the new day only when the positive
		// button is clicked.
		picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work posted by the click, such as the toast or the page
		// load, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the list dialog that the button opens and checks that it lists these items. */
	private ShadowAlertDialog openList(View button, String[] items) {
		button.performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the items first ties each clickOnItem index to a known entry of the AstroData
		// array.
		assertArrayEquals(items, shadowOf(list).getItems());
		return shadowOf(list);
	}

	private WebView page() {
		return (WebView) screen.findViewById(R.id.webViewMain);
	}

	private String loadedUrl() {
		return shadowOf(page()).getLastLoadedUrl();
	}

	private View loading() {
		return screen.findViewById(R.id.Loading);
	}

	@Test
	public void startShowsTodaysReadingOfTheFirstSignUnderTheLoadingOverlay() {
		assertEquals(day(0, "yyyy/MM/dd"), screen.bt_date.getText().toString());
		assertEquals("白羊座 03/21-04/19", screen.bt_astro.getText().toString());
		assertEquals("今日运势 ", screen.bt_type.getText().toString());
		assertEquals(PAGES + "aries/day/" + day(0, "yyyyMMdd"), loadedUrl());

		RelativeLayout main = (RelativeLayout) screen.findViewById(R.id.mainLayout);
		assertEquals(View.VISIBLE, loading().getVisibility());
		// Being the last child puts the overlay above the web view in the RelativeLayout's drawing
		// order.
		assertEquals(loading(), main.getChildAt(main.getChildCount() - 1));

		LinearLayout llmain = (LinearLayout) screen.findViewById(R.id.llmain);
		assertEquals(1, llmain.getChildCount());
		assertTrue(llmain.getChildAt(0) instanceof AdView);
	}

	@Test
	public void pickingTomorrowOrAPastDayLoadsThatDaysReading() {
		pickDate(1);
		assertEquals(day(1, "yyyy/MM/dd"), screen.bt_date.getText().toString());
		assertEquals("明日运势 ", screen.bt_type.getText().toString());
		assertEquals(PAGES + "aries/day/" + day(1, "yyyyMMdd"), loadedUrl());

		pickDate(-40);
		assertEquals(day(-40, "yyyy/MM/dd"), screen.bt_date.getText().toString());
		assertEquals("历史运势", screen.bt_type.getText().toString());
		assertEquals(PAGES + "aries/day/" + day(-40, "yyyyMMdd"), loadedUrl());
	}

	@Test
	public void aDayAfterTomorrowOrMoreThanFourMonthsBackIsRefused() {
		// Both 2 days ahead and 130 days back are out of range. After each refusal the date, type
		// and page must still be today's.
		for (int days : new int[] {2, -130}) {
			pickDate(days);
			assertEquals("超出了日期范围。", ShadowToast.getTextOfLatestToast());
			// The toast record is cleared so the next pass cannot pass on the previous toast.
			ShadowToast.reset();
			assertEquals(day(0, "yyyy/MM/dd"), screen.bt_date.getText().toString());
			assertEquals("今日运势 ", screen.bt_type.getText().toString());
			assertEquals(PAGES + "aries/day/" + day(0, "yyyyMMdd"), loadedUrl());
		}
	}

	@Test
	public void aPageThatLoadedStaysOnResumeAndAFailedOneLoadsAgain() {
		WebViewClient client = shadowOf(page()).getWebViewClient();
		String url = loadedUrl();
		// True means the client claims the foreign link, so the web view does not load it.
		assertTrue(client.shouldOverrideUrlLoading(page(), "http://example.com/"));

		client.onPageFinished(page(), url);
		assertEquals(View.VISIBLE, page().getVisibility());
		assertEquals(View.GONE, loading().getVisibility());
		// After a finished page, a pause and resume must not show the overlay or reload.
		controller.pause().resume();
		assertEquals(View.GONE, loading().getVisibility());

		// An error hides both the page and the overlay. Only the next resume shows the overlay and
		// loads the same URL again.
		client.onReceivedError(page(), WebViewClient.ERROR_HOST_LOOKUP, "no network", url);
		assertEquals("网络错误，稍候再试。", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page().getVisibility());
		assertEquals(View.GONE, loading().getVisibility());
		controller.pause().resume();
		assertEquals(View.VISIBLE, loading().getVisibility());
		assertEquals(url, loadedUrl());
	}

	@Test
	public void pickingASignShowsItAndLoadsItsPage() {
		// Index 4 in the sign list is the one whose slug is leo.
		openList(screen.bt_astro, AstroData.astro_name).clickOnItem(4);
		assertEquals("狮子座 07/23-08/22", screen.bt_astro.getText().toString());
		assertEquals(PAGES + "leo/day/" + day(0, "yyyyMMdd"), loadedUrl());
	}

	@Test
	public void thePickedSignIsKeptForTheNextStartWhileDateAndTypeStartAgain() {
		openList(screen.bt_astro, AstroData.astro_name).clickOnItem(10);
		openList(screen.bt_type, AstroData.typeName).clickOnItem(1);
		// Destroying and calling start() builds a new activity. Only the sign (index 10, slug
		// aquarius) carries over, while the tomorrow type picked before resets to today.
		controller.pause().stop().destroy();

		start();
		assertEquals("水瓶座 01/20-02/18", screen.bt_astro.getText().toString());
		assertEquals(day(0, "yyyy/MM/dd"), screen.bt_date.getText().toString());
		assertEquals("今日运势 ", screen.bt_type.getText().toString());
		assertEquals(PAGES + "aquarius/day/" + day(0, "yyyyMMdd"), loadedUrl());
	}

	@Test
	public void pickingAReadingTypeMovesTheDateAndThePage() {
		// Type index 1 moves the date to tomorrow. Type index 2 puts the date back to today and
		// loads the weekly page, which has no date in its URL.
		openList(screen.bt_type, AstroData.typeName).clickOnItem(1);
		assertEquals(day(1, "yyyy/MM/dd"), screen.bt_date.getText().toString());
		assertEquals(PAGES + "aries/day/" + day(1, "yyyyMMdd"), loadedUrl());

		openList(screen.bt_type, AstroData.typeName).clickOnItem(2);
		assertEquals("本周运势", screen.bt_type.getText().toString());
		assertEquals(day(0, "yyyy/MM/dd"), screen.bt_date.getText().toString());
		assertEquals(PAGES + "aries/weekly/", loadedUrl());
	}
}
