/*
 * Adapter behind the theme switcher grid: getView builds or reuses a cell that holds a screenshot
 * image and an ad container of the same size, and it shows exactly one of them per entry. Holders
 * are kept in view tags, so recycled cells skip the lookups and the sizing. What a cell shows is
 * decided again on every bind, so a recycled cell never keeps the previous entry's content
 * visible.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.ImageOptions;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import java.util.List;

/**
 * Grid adapter over the theme list. Entries marked selected show an ad or a blank cell instead of
 * a screenshot.
 */
class ThemeGridAdapter extends BaseAdapter {
    final ThemeSwitcherActivity activity;
    private LayoutInflater inflater;

    public ThemeGridAdapter(ThemeSwitcherActivity activity, Context context,
                            List<ThemeInfo> list) {
        this.activity = activity;
        // The inflater comes from the given context, while the sizing and the ad views use the
        // activity.
        inflater = LayoutInflater.from(context);
        this.themes = list;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeInfo info = themes.get(position);

        if (convertView == null) {
            // The view is inflated without a parent, so the root's own layout attributes are not
            // applied; the children are sized by hand below.
            convertView = inflater.inflate(R.layout.theme_item_layout, null);
            ThemeViewHolder holder = new ThemeViewHolder();

            holder.adContainer = (RelativeLayout) convertView
                    .findViewById(R.id.rel_adview_content);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.foto_theme_item);

            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Three columns across the screen width minus 20dp, in 9:16 portrait. At 1080px wide
            // with 20dp as 60px, a cell is 340 by 604.
            params.width = (DisplayUtils.getScreenWidth(activity) - DisplayUtils
                    .dpToPx(20)) / 3;
            params.height = (int) (params.width * 16 / 9f);
            holder.image.setLayoutParams(params);
            // The ad container takes the same params, so ad cells and screenshot cells line up.
            holder.adContainer.setLayoutParams(params);

            // The holder stays on the view, so later binds of this recycled cell skip the lookups
            // and the sizing.
            convertView.setTag(holder);
        }
        // This works both for a freshly inflated view and for a recycled one, since each got its
        // holder when it was first inflated.
        ThemeViewHolder holder = (ThemeViewHolder) convertView.getTag();
        // For selected entries, a description of "000" or "001" picks 0 or 1 as the fourth
        // AdBaseView argument.
        if (info.isSelected()) {
            String description = info.getDescription();
            // adView stays null for any description other than the two below.
            AdBaseView adView = null;
            if ("000".equals(description)) {
                // Each bind of a selected entry builds a new AdBaseView; the two branches differ
                // only in their fourth argument.
                adView = new AdBaseView(
                        activity.getApplicationContext(), 113,
                        "YOUR_FB_PLACEMENT_ID_THEME_SWITCHER",
                        0,
                        true,
                        1200000);

            } else if ("001".equals(description)) {
                adView = new AdBaseView(
                        activity.getApplicationContext(), 113,
                        "YOUR_FB_PLACEMENT_ID_THEME_SWITCHER",
                        1,
                        true,
                        1200000);
            }

            if (adView != null) {

                // A view can have only one parent, so any earlier container is emptied before the
                // view is added here.
                ViewGroup oldParent = (ViewGroup) adView.getParent();
                if (oldParent != null) {
                    oldParent.removeAllViews();
                }
                holder.adContainer.setVisibility(View.VISIBLE);
                // Recycled cells may still hold a previous ad, so the container is cleared first.
                holder.adContainer.removeAllViews();
                // The image is GONE rather than INVISIBLE, so only the ad container takes up the
                // cell.
                holder.image.setVisibility(View.GONE);
                holder.adContainer.addView(adView);
            } else {
                // Any other description fills the cell with a plain white block.
                RelativeLayout blank = new RelativeLayout(
                        activity.getApplicationContext());
                RelativeLayout.LayoutParams blankParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                blank.setLayoutParams(blankParams);
                blank.setBackgroundColor(Color.WHITE);
                holder.adContainer.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                // Emptying the container first leaves it a single child, whether the previous one
                // was an ad or an earlier blank.
                holder.adContainer.removeAllViews();
                holder.adContainer.addView(blank);
            }

        } else {
            // Unselected entries show their first screenshot, in place of a recycled cell's ad.
            holder.adContainer.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // The entry must have at least one screenshot; index 0 of an empty array throws.
            ImageLoader.getInstance()
                    .displayImage(info.getScreenshots()[0],
                            holder.image, ImageOptions.getDisplayOptions(), null, null);
        }
        return convertView;
    }

    /**
     * This is the caller's list itself, not a copy: changes to it alter getCount and getItem, and
     * the grid redraws once notifyDataSetChanged is called.
     */
    private List<ThemeInfo> themes;
}
