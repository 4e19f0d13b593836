/*
 * Implements LauncherExtensionListener with most hooks left empty; the live behaviour is the
 * search overlay. setLauncherOverlayView wires a touch blocker and an overlay layout into a
 * SearchOverlayController and returns that controller as the PageTransitionListener.
 * handleBackPressed then lets a closing overlay consume the back key. The remaining answers are
 * constants and do not depend on any state.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.control.LauncherExtensionListener;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.InsettableFrameLayout;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

public class LauncherExtensionAdapter implements LauncherExtensionListener {

    final Launcher launcher;
    /**
     * Created in the constructor with this adapter as its owner. handleBackPressed and
     * setLauncherOverlayView both go through it.
     */
    SearchOverlayController overlayController;

    public LauncherExtensionAdapter(Launcher launcher){
        this.launcher = launcher;
        // overlayController is set here, before any callback below can use it.
        this.overlayController = new SearchOverlayController(this);
    }

    /**
     * The void lifecycle, binding, click and drag hooks in this class are all empty, so the
     * adapter reacts to none of them.
     */
    @Override
    public void onNewIntent(Intent paramIntent) {

    }

    @Override
    public void preOnCreate() {

    }

    @Override
    public void preOnResume() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {

    }

    @Override
    public void onCreate(Bundle paramBundle) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu paramMenu) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {

    }

    @Override
    public void onPostCreate(Bundle paramBundle) {

    }

    @Override
    public void dump(String paramString, FileDescriptor paramFileDescriptor, PrintWriter paramPrintWriter, String[] paramArrayOfString) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onHomeIntent() {

    }

    @Override
    public boolean handleBackPressed() {
        final boolean handled;
        // Back is consumed only while the overlay reports that it is closing. In that case the
        // overlay is hidden and true is returned; otherwise false leaves back handling to the
        // caller.
        if (this.overlayController.isClosing()) {
            this.overlayController.hideOverlay();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onLauncherProviderChange() {

    }

    @Override
    public void finishBindingItems(boolean paramBoolean) {

    }

    @Override
    public void onClickAllAppsButton(View paramView) {

    }

    @Override
    public void bindAllApplications(ArrayList<AppItem> paramArrayList) {

    }

    @Override
    public void onClickFolderIcon(View paramView) {

    }

    @Override
    public void onClickAppShortcut(View paramView) {

    }

    @Override
    public void onClickPagedViewIcon(View paramView) {

    }

    @Override
    public void onClickWallpaperPicker(View paramView) {

    }

    @Override
    public void onPageSwitch(View paramView, int paramInt) {

    }

    @Override
    public void onWorkspaceLockedChanged() {

    }

    @Override
    public void onDragStarted(View paramView) {

    }

    @Override
    public void onInteractionBegin() {

    }

    @Override
    public void onInteractionEnd() {

    }

    @Override
    public boolean providesSearch() {
        // Constant answers follow: false for providesSearch and hasSettings, and true for moving
        // to the default screen on a home intent and for isLauncherPreinstalled.
        return false;
    }

    @Override
    public void populateCustomContentContainer() {

    }

    @Override
    public boolean shouldMoveToDefaultScreenOnHomeIntent() {
        return true;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public boolean isLauncherPreinstalled() {
        return true;
    }

    @Override
    public PageTransitionListener setLauncherOverlayView(InsettableFrameLayout overlayLayout, TouchBlocker touchBlocker) {
        // The touch blocker is set before inflating, so the controller already holds it when
        // inflateOverlay runs.
        this.overlayController.setCallback(touchBlocker);
        this.overlayController.inflateOverlay(overlayLayout);
        // The controller itself is returned, so the launcher's page transition callbacks reach the
        // overlay.
        return this.overlayController;
    }
}
