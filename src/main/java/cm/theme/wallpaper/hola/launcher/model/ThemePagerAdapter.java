/*
 * Chooses the binding for each position: a selected ThemeInfo gets a new ad view on its holder,
 * and any other entry goes through ThemeListAdapter's own binding.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.app.Activity;

import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;

import java.util.List;

/**
 * Pages of the theme detail: the carousel's pages, where the switcher's two ad places (entries
 * marked selected, described "000" and "001") show an ad instead.
 */
public class ThemePagerAdapter extends ThemeListAdapter {

    public ThemePagerAdapter(Activity activity, List<ThemeInfo> themes) {
        super(activity, themes);
    }

    @Override
    public void onBindViewHolder(ThemeGuideHolder holder, int position) {
        ThemeInfo info = themes.get(position);
        // A new ad view is built on every bind of a selected page; its slot argument is 0 for
        // description "000" and 1 for anything else, null included.
        if (info.isSelected()) {
            holder.showAdView(new AdBaseView(activity.getApplicationContext(), 113, "YOUR_FB_PLACEMENT_ID_THEME_SWITCHER",
                    "000".equals(info.getDescription()) ? 0 : 1, true, 1200000));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
