package dalberix.astrology.sina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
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

@RunWith(RobolectricTestRunner.class)
public class AstrologyTest {
	private static final String PAGES = "http://vip.astro.sina.com.cn/astro/view/";

	private ActivityController<Astrology> controller;
	private Astrology screen;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(Astrology.class).setup();
		screen = controller.get();
	}

	/** The day that many days from today, in the given SimpleDateFormat pattern. */
	private static String day(int days, String pattern) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(pattern).format(cal.getTime());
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
		assertEquals(loading(), main.getChildAt(main.getChildCount() - 1));

		LinearLayout llmain = (LinearLayout) screen.findViewById(R.id.llmain);
		assertEquals(1, llmain.getChildCount());
		assertTrue(llmain.getChildAt(0) instanceof AdView);
	}
}
