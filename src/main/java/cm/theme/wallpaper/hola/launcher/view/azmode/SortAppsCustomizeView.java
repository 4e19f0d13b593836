/*
 * Hosts the A-Z app drawer: a search header, a list of per-character app grids, a side bar index,
 * an ad slot above the list and the per-app popup. The package's listeners read and replace its
 * shared fields directly: list adapter, search adapter, popup window, list view, side bar and
 * search field. Initial content comes from AppState.allApps at construction; later rebuilds go
 * through the search watcher and AppListAdapter.updateData. initViews casts the Context to
 * Launcher.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;
import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.utils.OrientationKeyHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SortAppsCustomizeView extends LinearLayout
    implements
    android.view.View.OnKeyListener,
    AdLoadListener {

  private static final String    TAG             = SortAppsCustomizeView.class.getSimpleName();

  public Launcher                launcher;
  ListView                       listView;
  SideBar                        sideBar;
  EditText                       searchEdit;
  /**
   * Null until the first non-empty search, then reused.
   */
  SearchAdapter                  searchAdapter   = null;

  AppListAdapter                 appAdapter;
  PopupMenuListener              listener;
  /**
   * At most one popup is held here. The long-click listener sets it, and dismissPopup clears it.
   */
  PopupWindow                    popupWindow;

  private AdBaseView             adView;
  /**
   * Set once the ad view has been placed in the container, which stops loadAd from placing it
   * again.
   */
  private boolean                adLoaded        = false;
  private RelativeLayout         headAdsContainer;

  /**
   * Field initializers run before the constructor body, so these listeners already exist when
   * initViews attaches them.
   */
  public AbsListView.OnScrollListener scrollListener  = new VisibleLettersScrollListener(this);

  View.OnLongClickListener            longClickListener=new AppLongClickListener(this);
  TextWatcher                         textWatcher       =new SearchTextWatcher(this);


 

  public SortAppsCustomizeView(Context context) {
    super(context);
    initViews(context);
  }

  public SortAppsCustomizeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public SortAppsCustomizeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(final Context context) {
    // The layout is inflated into this view, so the findViewById calls below search its children.
    LayoutInflater.from(getContext()).inflate(R.layout.foto_apps_sort_customize_application, this,
        true);
    RelativeLayout head = (RelativeLayout) findViewById(R.id.foto_apps_list_searchview);
    ImageButton search = (ImageButton) findViewById(R.id.foto_apps_list_search);
    searchEdit = (EditText) findViewById(R.id.foto_apps_list_edit);
    searchEdit.addTextChangedListener(textWatcher);
    listView = (ListView) findViewById(R.id.foto_apps_listview);
    sideBar = (SideBar) findViewById(R.id.foto_apps_slid);
    searchEdit.setFocusable(true);
    headAdsContainer = (RelativeLayout) findViewById(R.id.app_list_head_ads);
    // The ad container stays hidden until an ad loads.
    headAdsContainer.setVisibility(View.GONE);
    head.setOnClickListener(new SearchViewClickListener(this));

    search.setOnClickListener(new SearchButtonClickListener(this));

    ImageButton select = (ImageButton) findViewById(R.id.foto_apps_list_select);
    // The select button starts hidden, and setFlatMode toggles it later.
    select.setVisibility(View.GONE);

    select.setOnClickListener(new SelectButtonClickListener(this));

    launcher = (Launcher) context;      
    
    // Reads only the allApps snapshot. When it is null, the list gets an empty map and the side
    // bar gets no characters, so it draws nothing and ignores touches until updateData.
    ArrayList<AppItem> lstAppItem = AppState.allApps;
    if (lstAppItem != null) {
      HashMap<Character, ArrayList<AppItem>> map = AppLetterGrouper.groupByLetter(lstAppItem);
      appAdapter = new AppListAdapter(this, map, getContext());
      listView.setAdapter(appAdapter);

      List<Character> sidebarChars = new ArrayList<Character>();
      Set<Character> keySet = map.keySet();
      Iterator<Character> it = keySet.iterator();
      while (it.hasNext()) {
        Character next = it.next();
        sidebarChars.add(next);
      }
      // Sorting the same way as AppListAdapter makes side bar slot i and list row i share a key.
      Collections.sort(sidebarChars);
      sideBar.setDisplayChar(sidebarChars.toArray(new Character[sidebarChars.size()]));

    } else {  
      HashMap<Character, ArrayList<AppItem>> map = new HashMap<Character, ArrayList<AppItem>>();
      appAdapter = new AppListAdapter(this, map, getContext());
      listView.setAdapter(appAdapter);
    }

    sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
    listView.setOnScrollListener(scrollListener);
  }

  /**
   * The first call creates the ad view with this as its load listener, and later calls ask it to
   * reload. If the ad already reports success, it is placed now; otherwise onAdLoaded places it
   * when it arrives.
   */
  public void loadAd() {
    if (adView != null) {
      adView.reloadAd();
    } else {
      adView =
          new AdBaseView(getContext(), 117, "YOUR_AD_PLACEMENT_ID",
              2 * 10 * 60 * 1000, this);
    }
    if (!adLoaded && adView != null) {
      if (adView.getIsLoadSuccessed()) {
        adLoaded = true;
        // removeAllViews detaches any earlier copy of the ad view, so addView never meets a view
        // that still has a parent.
        headAdsContainer.removeAllViews();
        headAdsContainer.setVisibility(View.VISIBLE);
        headAdsContainer.addView(adView);
      }
    }
  }

  public void setFlatMode(boolean bFlatMode) {
    ImageButton select = (ImageButton) findViewById(R.id.foto_apps_list_select);

    if (bFlatMode) {
      select.setVisibility(View.GONE);
    } else {
      select.setVisibility(View.VISIBLE);
    }
  }

  final void showSearch() {
    searchEdit.setVisibility(View.VISIBLE);
    searchEdit.setFocusable(true);
    // Making the field focusable in touch mode lets the focus requests below take effect while the
    // device is in touch mode.
    searchEdit.setFocusableInTouchMode(true);
    searchEdit.requestFocusFromTouch();
    searchEdit.requestFocus();
  }

  public AppListAdapter getAppListAdatper() {
    return appAdapter;
  }

  @Override
  public void onAdLoaded(AdData ad) {
    if (headAdsContainer != null) {
      adLoaded = true;
      headAdsContainer.removeAllViews();
      headAdsContainer.setVisibility(View.VISIBLE);
      headAdsContainer.addView(adView);
    }
  }

  @Override
  public void onAdClicked(AdData ad) {
  }

  @Override
  public void onAdFailed(AdData ad) {
    // A failed load leaves the container visible if an earlier ad is still inside it, and hides it
    // otherwise.
    if (headAdsContainer != null) {
      if (headAdsContainer.getChildCount() > 0) {
        headAdsContainer.setVisibility(View.VISIBLE);
      } else {
        headAdsContainer.setVisibility(View.GONE);
      }
    }
  }

  final void dismissPopup() {
    // A popup that is no longer showing stays assigned here until the next long press replaces it.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupWindow = null;
    }
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Starts as true, so if the handler throws ClassCastException the key is still treated as
    // consumed.
    boolean handled = true;

    try {
      handled = OrientationKeyHandler.handleKey(v, keyCode, event);
    } catch (ClassCastException e) {
      e.printStackTrace();
    }

    return handled;
  }

  public void setListener(PopupMenuListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Hiding the view clears the search text, which runs SearchTextWatcher's empty-text branch and
    // restores the grouped list.
    if ((visibility == View.GONE || visibility == View.INVISIBLE) && searchEdit != null)
      searchEdit.setText("");
  }
}
