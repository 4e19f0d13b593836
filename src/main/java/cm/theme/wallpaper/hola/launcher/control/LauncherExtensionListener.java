/*
 * Declares the callbacks a Launcher subclass can implement to extend the launcher. They cover
 * forwarded Activity lifecycle calls, clicks and drags, results of binding items and apps, boolean
 * queries that the launcher asks, and setting up an overlay page.
 */
package cm.theme.wallpaper.hola.launcher.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.PageTransitionListener;
import cm.theme.wallpaper.hola.launcher.TouchBlocker;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.InsettableFrameLayout;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Hooks a Launcher subclass can plug in: lifecycle, launcher events and the search overlay.
 */
public interface LauncherExtensionListener {
    void onNewIntent(Intent intent);

    void preOnCreate();

    void preOnResume();

    void onResume();

    /**
     * Has the same parameters as Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(boolean hasFocus);

    void onCreate(Bundle state);

    /**
     * The return value is used as in Activity.onPrepareOptionsMenu, where true lets the menu show.
     */
    boolean onPrepareOptionsMenu(Menu menu);

    void onSaveInstanceState(Bundle state);

    void onPostCreate(Bundle state);

    /**
     * Has the same parameters as Activity.dump, which writes state into a dumpsys report.
     */
    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    void onStart();

    void onStop();

    void onPause();

    void onDestroy();

    void onHomeIntent();

    /** Returns true when the extension consumed the Back key. */
    boolean handleBackPressed();

    void onLauncherProviderChange();

    void finishBindingItems(boolean upgradePath);

    void onClickAllAppsButton(View v);

    void bindAllApplications(ArrayList<AppItem> apps);

    void onClickFolderIcon(View v);

    void onClickAppShortcut(View v);

    void onClickPagedViewIcon(View v);

    void onClickWallpaperPicker(View v);

    /**
     * page is the view of the page switched to, and index is its position.
     */
    void onPageSwitch(View page, int index);

    void onWorkspaceLockedChanged();

    void onDragStarted(View v);

    void onInteractionBegin();

    void onInteractionEnd();

    boolean providesSearch();

    void populateCustomContentContainer();

    boolean shouldMoveToDefaultScreenOnHomeIntent();

    boolean hasSettings();

    boolean isLauncherPreinstalled();

    /** Puts the overlay into the given layout; returns what follows the scroll past page 0. */
    PageTransitionListener setLauncherOverlayView(InsettableFrameLayout overlay, TouchBlocker blocker);
}
