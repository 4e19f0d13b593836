/*
 * Binds a list of ThemeInfo to carousel pages in a RecyclerView: onCreateViewHolder inflates the
 * page layout, onBindViewHolder fills it from the theme at that position, and getItemCount reads
 * the same list. The list is kept by reference, so changes to it show only after the adapter is
 * notified.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.ImageOptions;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

import java.io.File;
import java.util.List;

/**
 * Pages of the theme carousel: each shows the theme's first screenshot, with the download mark
 * while the theme is neither installed nor the built-in one.
 */
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeGuideHolder> {

    final Activity activity;
    final List<ThemeInfo> themes;

    public ThemeListAdapter(Activity activity, List<ThemeInfo> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public ThemeGuideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.foto_guide_theme_item, parent, false);
        return new ThemeGuideHolder(v, 0, viewType);
    }

    @Override
    public void onBindViewHolder(ThemeGuideHolder holder, int position) {
        ThemeInfo info = themes.get(position);
        // A recycled page may have shown an ad.
        holder.adContainer.setVisibility(View.GONE);
        // Visibility is set on every bind because recycled holders keep whatever the last theme
        // left.
        holder.themeImage.setVisibility(View.VISIBLE);
        // Mode "1009" counts as available without a check, and any other mode needs its theme file
        // on disk, looked up again on each bind.
        boolean available = info.getMode().equals("1009")
                || new File(BitmapLoader.getThemePath(info.getMode())).exists();
        holder.downloadIcon.setVisibility(available ? View.GONE : View.VISIBLE);
        // Only the first screenshot is shown, so every theme needs at least one screenshot entry.
        ImageLoader.getInstance().displayImage(info.getScreenshots()[0], holder.themeImage,
                ImageOptions.getDisplayOptions(), null, null);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
