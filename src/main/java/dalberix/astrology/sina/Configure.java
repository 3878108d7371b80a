/*
 * Holds the preference key for the saved sign and the ad unit id.
 */
package dalberix.astrology.sina;

public class Configure {
	public static final String PROPERTY_ASTRO="astro";
	public static final String myAd="YOUR_AD_UNIT_ID";
}
