/*
 * Maps an icon code to a table index by finding the code's first two characters in CODES. It then
 * reads that same index from the name, drawable and string tables. All four tables must therefore
 * stay in the same order and length.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cm.theme.wallpaper.hola.launcher.R;

/**
 * Icon, description and theme image name of a weather server's icon code, as the widgets show
 * it. The code's first two digits name the condition ("10d" and "10n" are both rain); a code
 * the server does not give reads as clear.
 */
public class WeatherResources {
    /** The conditions' two digits, in the order of the arrays below. */
    private static final String CODES = "01 02 03 04 09 10 11 13 50";
    private static final String[] NAMES = {"clear", "few_clouds", "clouds", "broken_clouds",
            "shower_rain", "rain", "thunderstorm", "snow", "mist"};
    private static final int[] ICONS = {R.drawable.weather_clear, R.drawable.weather_few_clouds,
            R.drawable.weather_clouds, R.drawable.weather_broken_clouds, R.drawable.weather_shower_rain,
            R.drawable.weather_rain, R.drawable.weather_thunderstorm, R.drawable.weather_snow,
            R.drawable.weather_mist};
    private static final int[] DESCRIPTIONS = {R.string.weather_clear, R.string.weather_few_clouds,
            R.string.weather_clouds, R.string.weather_broken_clouds, R.string.weather_shower_rain,
            R.string.weather_rain, R.string.weather_thunderstorm, R.string.weather_snow,
            R.string.weather_mist};

    private static int indexOf(String code) {
        // Each entry takes three characters in CODES, two digits and a space, so "10d" matches at
        // 15, which gives index 5, rain. A code shorter than two characters makes substring throw.
        int at = CODES.indexOf(code.substring(0, 2));
        // A code that is not found gives -1 and falls back to index 0, clear.
        return at < 0 ? 0 : at / 3;
    }

    public static int getIconResId(String code, Context context) {
        return ICONS[indexOf(code)];
    }

    public static String getDescription(String code, Context context) {
        return context.getString(DESCRIPTIONS[indexOf(code)]);
    }

    public static Bitmap getIconBitmap(String code, Context context) {
        // Decodes a new bitmap on every call; nothing is cached.
        return BitmapFactory.decodeResource(context.getResources(), getIconResId(code, context));
    }

    /** Names the theme's image {@code icon/weather/<name>.png}. */
    public static String getIconResName(String code) {
        return NAMES[indexOf(code)];
    }
}
