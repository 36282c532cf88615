/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields for the toolbar
 * buttons and title, the drawer's menu rows, the saved-list and about screens, the tab layout, the
 * pager and a loading indicator. Both inflate overloads end in bind, which can also be called on a
 * root inflated elsewhere. bind looks up the seventeen child views by id in a fixed order and
 * stops at the first one missing, so an instance holds no null view. The root serves twice: as the
 * private rootView returned by getRoot and as the public drawer field.
 */
package com.dranevik.bestfreeringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.dranevik.bestfreeringtone.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout btnDrawer;

  @NonNull
  public final RelativeLayout btnSearch;

  /**
   * Same object as rootView: bind fills it from the root itself rather than from an id lookup, so
   * it never goes through the missing-view check.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout drawerAbout;

  @NonNull
  public final LinearLayout drawerFanpage;

  @NonNull
  public final LinearLayout drawerRate;

  @NonNull
  public final LinearLayout drawerRingtone;

  @NonNull
  public final LinearLayout drawerSaved;

  @NonNull
  public final LinearLayout drawerShare;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearProgressIndicator layoutLoading;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final RecyclerView ryListSaved;

  @NonNull
  public final LinearLayout screenAbout;

  @NonNull
  public final LinearLayout screenSave;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvNameToolbar;

  @NonNull
  public final ViewPager2 vpaper;

  /**
   * Only stores the views that bind has already found and cast. Being private, it is reached only
   * through bind, which ensures that every argument is non-null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout btnDrawer,
      @NonNull RelativeLayout btnSearch, @NonNull DrawerLayout drawer,
      @NonNull LinearLayout drawerAbout, @NonNull LinearLayout drawerFanpage,
      @NonNull LinearLayout drawerRate, @NonNull LinearLayout drawerRingtone,
      @NonNull LinearLayout drawerSaved, @NonNull LinearLayout drawerShare,
      @NonNull LinearLayout header, @NonNull LinearProgressIndicator layoutLoading,
      @NonNull LinearLayout navigationLayout, @NonNull RecyclerView ryListSaved,
      @NonNull LinearLayout screenAbout, @NonNull LinearLayout screenSave,
      @NonNull TabLayout tabLayout, @NonNull TextView tvNameToolbar, @NonNull ViewPager2 vpaper) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.btnSearch = btnSearch;
    this.drawer = drawer;
    this.drawerAbout = drawerAbout;
    this.drawerFanpage = drawerFanpage;
    this.drawerRate = drawerRate;
    this.drawerRingtone = drawerRingtone;
    this.drawerSaved = drawerSaved;
    this.drawerShare = drawerShare;
    this.header = header;
    this.layoutLoading = layoutLoading;
    this.navigationLayout = navigationLayout;
    this.ryListSaved = ryListSaved;
    this.screenAbout = screenAbout;
    this.screenSave = screenSave;
    this.tabLayout = tabLayout;
    this.tvNameToolbar = tvNameToolbar;
    this.vpaper = vpaper;
  }

  /**
   * Declared to return DrawerLayout rather than View, so callers can use drawer methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root has no container layout params until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching is done by addView below,
    // so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // With btn_drawer and btn_search found but drawer_about missing, id is R.id.drawer_about when
    // the break leaves this block, so the exception names drawer_about and the later views are
    // never searched. A view present under a listed id but of the wrong class throws
    // ClassCastException at its cast instead.
    missingId: {
      id = R.id.btn_drawer;
      RelativeLayout btnDrawer = (RelativeLayout) rootView.findViewById(id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.btn_search;
      RelativeLayout btnSearch = (RelativeLayout) rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, so a root of another class throws
      // ClassCastException here, after the two button lookups have already run.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawer_about;
      LinearLayout drawerAbout = (LinearLayout) rootView.findViewById(id);
      if (drawerAbout == null) {
        break missingId;
      }

      id = R.id.drawer_fanpage;
      LinearLayout drawerFanpage = (LinearLayout) rootView.findViewById(id);
      if (drawerFanpage == null) {
        break missingId;
      }

      id = R.id.drawer_rate;
      LinearLayout drawerRate = (LinearLayout) rootView.findViewById(id);
      if (drawerRate == null) {
        break missingId;
      }

      id = R.id.drawer_ringtone;
      LinearLayout drawerRingtone = (LinearLayout) rootView.findViewById(id);
      if (drawerRingtone == null) {
        break missingId;
      }

      id = R.id.drawer_saved;
      LinearLayout drawerSaved = (LinearLayout) rootView.findViewById(id);
      if (drawerSaved == null) {
        break missingId;
      }

      id = R.id.drawer_share;
      LinearLayout drawerShare = (LinearLayout) rootView.findViewById(id);
      if (drawerShare == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearProgressIndicator layoutLoading = (LinearProgressIndicator) rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      LinearLayout navigationLayout = (LinearLayout) rootView.findViewById(id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.ry_list_saved;
      RecyclerView ryListSaved = (RecyclerView) rootView.findViewById(id);
      if (ryListSaved == null) {
        break missingId;
      }

      id = R.id.screen_about;
      LinearLayout screenAbout = (LinearLayout) rootView.findViewById(id);
      if (screenAbout == null) {
        break missingId;
      }

      id = R.id.screen_save;
      LinearLayout screenSave = (LinearLayout) rootView.findViewById(id);
      if (screenSave == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_name_toolbar;
      TextView tvNameToolbar = (TextView) rootView.findViewById(id);
      if (tvNameToolbar == null) {
        break missingId;
      }

      id = R.id.vpaper;
      ViewPager2 vpaper = (ViewPager2) rootView.findViewById(id);
      if (vpaper == null) {
        break missingId;
      }

      // The root is cast again for rootView, so drawer and rootView refer to the same view.
      return new ActivityMainBinding((DrawerLayout) rootView, btnDrawer, btnSearch, drawer,
          drawerAbout, drawerFanpage, drawerRate, drawerRingtone, drawerSaved, drawerShare, header,
          layoutLoading, navigationLayout, ryListSaved, screenAbout, screenSave, tabLayout,
          tvNameToolbar, vpaper);
    }
    // Reached only by a break. getResourceName converts the numeric id to its full resource name,
    // and the failure is reported as a NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
