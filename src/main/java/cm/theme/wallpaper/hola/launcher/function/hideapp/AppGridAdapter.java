/*
 * Supplies the grid cells of a PagerViewSelectApp page. A new cell is inflated only when
 * convertView is null, and each call tags the cell with its AppItem. The cell's BubbleTextView
 * icon is bound to the app, coloured, registered in the selector's iconViews and given the
 * selector's click listener.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.view.BubbleTextView;

import java.util.List;

class AppGridAdapter extends BaseAdapter {
 final PagerViewSelectApp selectApp;
 /**
  * Backing list read by position; getCount, getItem and getView all index into it, so positions
  * run from 0 to size minus one.
  */
 List<AppItem> apps;
Context context;

 public AppGridAdapter(PagerViewSelectApp selectApp, Context context, List apps) {
         this.selectApp = selectApp;
         this.apps = apps;
         this.context = context;
 }

 public int getCount() {
  return apps.size();
 }

 public Object getItem(int item) {
  return apps.get(item);
 }

 public long getItemId(int id) {
  // The position doubles as the item id.
  return id;
 }

 public View getView(int position, View convertView, ViewGroup parent) {
  if (convertView == null) {
  convertView = LayoutInflater.from(context).inflate(R.layout.foto_apps_customize_application_inprivateapp, null);
    
 
  }
     AppItem appItem=apps.get(position);
  // The tag is reset on every call, so a recycled cell always carries the app now at this
  // position, not the one it last showed.
  convertView.setTag(appItem);
   BubbleTextView iconView = (BubbleTextView) convertView.findViewById(R.id.application_icon);
   // Appended on every getView call, including for recycled cells, so the selector's list grows
   // with each bind.
   selectApp.iconViews.add(iconView);
   iconView.bindApp(apps.get(position));
   iconView.setTextColor(selectApp.getResources().getColor(R.color.mainactivity_app_name_tcolor));
   iconView.setOnClickListener(selectApp.appClickListener);
   // Apps already checked, or already private, are shown as selected; others, in a recycled
   // view too, as not.
   if(selectApp.selectedApps.contains(appItem) || selectApp.privateApps.contains(appItem)){
    
    iconView.setSelectedState(true);
    iconView.invalidate();
  
   } else {
    iconView.setSelectedState(false);
   }
 

  
  return convertView;
 }
 }
