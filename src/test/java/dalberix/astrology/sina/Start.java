package dalberix.astrology.sina;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric, the app's Android host here, takes Astrology through its lifecycle
 * and this prints what the screen shows. Run it with mvn -q test -Dtest=Start (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Astrology screen = Robolectric.buildActivity(Astrology.class).setup().get();
		LinearLayout llmain = (LinearLayout) screen.findViewById(R.id.llmain);
		System.out.println("date button:  " + screen.bt_date.getText());
		System.out.println("sign button:  " + screen.bt_astro.getText());
		System.out.println("type button:  " + screen.bt_type.getText());
		System.out.println("page loading: " + shadowOf((WebView) screen.findViewById(R.id.webViewMain)).getLastLoadedUrl());
		System.out.println("banner in llmain: " + (llmain.getChildCount() == 1 && llmain.getChildAt(0) instanceof AdView));
	}
}
