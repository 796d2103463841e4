/*
 * Hosts the app's bottom navigation bar and wires it to a NavController and a MainViewModel.
 * onCreate builds the bar from the view model's item list, tags each matching graph destination
 * with default arguments, and routes taps and re-taps through the view model. Badge updates,
 * survey-skip events, back-press exits and intent handling arrive as LiveData events observed for
 * the activity's lifecycle. Several lookups assume that menu index i holds navigationItemList
 * element i. populateMenu keeps that true by clearing the menu and adding items in list order.
 */
package com.velsazo.mijnstucommapp.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.ui.NavigationUI;

import badge.BadgeUpdate;
import app.system.ActivityUtils;
import app.system.AppProvider;
import app.system.LogCategory;
import app.system.LoggingWrapper;
import app.ui.NotificationPermissionHelper;
import app.ui.binding.MainActivityBinding;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.data.services.SurveyRemindNotificationService;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItemKt;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.ui.shared.LanguageChangeDetector;
import com.velsazo.rocnijmegen.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MainActivity
extends BaseHiltActivity<MainActivityBinding, MainViewModel>
implements BottomNavigationView.OnNavigationItemSelectedListener,
BottomNavigationView.OnNavigationItemReselectedListener {
    public static final Companion companion;
    /**
     * Read once when the activity is constructed, before onCreate. It picks which of the two
     * back-press strategies in onBackPressed applies.
     */
    private final boolean buddyInMoreMenu;
    /**
     * Listeners are called in the order they were added. The list does not prevent duplicates, so
     * a listener added twice is notified twice.
     */
    private final List<MenuItemReselectedListener> reselectListeners;
    /**
     * Replaced on every setupNavigation call. Its order must match the bottom menu's item order,
     * because indexes into this list are used directly as menu positions.
     */
    private List<NavigationItem> navigationItemList;
    /**
     * Loaded once in onCreate. It is used only to decide whether a badge update should also mark
     * the "more_menu" item.
     */
    private List<NavigationItem> moreMenuNavigationList;
    private NotificationPermissionHelper permissionChecker;
    public LoggingWrapper logging;
    public Map<Integer, View> viewCache;

    public MainActivity() {
        this.buddyInMoreMenu = new ConfigProviderMenuItems().isNavDestinationInMoreMenu(R.id.Buddy);
        this.reselectListeners = new ArrayList<>();
        this.viewCache = new LinkedHashMap<>();
    }

    static {
        // Created when the class loads. The instance holds no state.
        companion = new Companion(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    /**
     * On true, the message is made visible and slides back to translation zero after a 100 ms
     * delay. On false, it slides down by the sum of the two dimensions over 325 ms but keeps its
     * visibility.
     */
    public final void setNoInternetVisible(boolean state) {
        View relativeLayout = this.binding.noInternetMessage.rlNoInternetMessage;
        if (Boolean.TRUE.equals(state)) {
            relativeLayout.setVisibility(0);
            relativeLayout.animate().translationY(0.0f).setStartDelay(100L).setDuration(325L).start();
        } else {
            // slide the message out below the bottom navigation
            relativeLayout.animate().translationY(this.getResources().getDimension(R.dimen.timetable_return_button_height) + this.getResources().getDimension(R.dimen.bottom_navigation_height)).setStartDelay(0L).setDuration(325L).start();
        }
    }

    /**
     * The menu is cleared and refilled in list order, so menu position i always corresponds to
     * menuItems2 element i. Badges are created only for items with a nonzero count.
     */
    private final void populateMenu(Menu menu, List<NavigationItem> menuItems2) {
        NavGraph navGraph = this.navController.getGraph();
        menu.clear();
        for (NavigationItem item : menuItems2) {
            String title2 = item.getTitle();
            // This changes the NavigationItem itself, so later lookups by navId in the list see
            // TalentStart instead of Talent.
            if (this.viewModel.isDemoLogin() && item.getNavId() == R.id.Talent) {
                item.setNavId(R.id.TalentStart);
            }
            // The content description is set only on API 26 and above. Older versions get the
            // title and icon alone.
            if (Build.VERSION.SDK_INT >= 26) {
                menu.add(0, item.getNavId(), 0, title2).setContentDescription(item.getContentDescription()).setIcon(item.getIcon());
            } else {
                menu.add(0, item.getNavId(), 0, title2).setIcon(item.getIcon());
            }
            if (item.getBadgeCount() != 0) {
                BadgeDrawable badgeDrawable = this.binding.bottomNavigation.getOrCreateBadge(item.getNavId());
                badgeDrawable.setVisible(true);
                badgeDrawable.setNumber(item.getBadgeCount());
            }
            // Items whose navId is not in the graph still get a menu entry, but their destination
            // gets no default arguments.
            NavDestination destination = navGraph.findNode(item.getNavId());
            if (destination == null) continue;
            // Every destination reached from the bar gets navigatedViaBottomBar defaulting to
            // true. Dynamic-content items also get their root page id as a nullable default.
            destination.addArgument("navigatedViaBottomBar", new NavArgument.Builder().setDefaultValue(Boolean.TRUE).setIsNullable(false).build());
            if (!NavigationItemKt.isDynamicContent(item)) continue;
            destination.addArgument("root_page_id", new NavArgument.Builder().setDefaultValue(item.getRootPageId()).setIsNullable(true).build());
        }
    }

    /**
     * Reminder time is now plus the resource interval in seconds. For example, with an interval of
     * 3600 and a survey ending in two hours, the reminder is enqueued. If the survey ends within
     * the hour, nothing happens.
     */
    private final void scheduleSurveyReminder(Survey survey) {
        DateTime reminderDate = AppProvider.now().plusSeconds(this.getResources().getInteger(R.integer.survey_default_reminder_interval));
        String noSurveyId = null;
        if (reminderDate.isBefore(AppProvider.toDateTime(survey == null ? null : survey.getEndDate()))) {
            Intent intent = new Intent(this, SurveyRemindNotificationService.class);
            // A timestamp action makes each enqueued intent differ from earlier ones for the same
            // survey.
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            intent.putExtra("survey_id", survey == null ? noSurveyId : survey.getId());
            // Every reminder is enqueued under the same job id, 1.
            JobIntentService.enqueueWork(this, SurveyRemindNotificationService.class, 1, intent);
        }
    }

    /**
     * The first pass matches the update's module key against the bar items and updates that item's
     * badge. The second pass checks the More-menu items, so a module can affect both the bar item
     * and "more_menu".
     */
    private final void updateBadge(BadgeUpdate badgeUpdate) {
        NavigationItem navItem = null;
        for (NavigationItem item : this.navigationItemList) {
            if (!Objects.equals(item.getModuleKey(), badgeUpdate.getModuleKey())) continue;
            navItem = item;
            break;
        }
        if (navItem != null) {
            this.updateBadgeCount(badgeUpdate.getModuleKey(), badgeUpdate.getCount());
        }
        NavigationItem moreMenuItem = null;
        for (NavigationItem item : this.moreMenuNavigationList) {
            if (!Objects.equals(item.getModuleKey(), badgeUpdate.getModuleKey())) continue;
            moreMenuItem = item;
            break;
        }
        if (moreMenuItem != null) {
            // The More entry only shows a dot or nothing. Any non-null count becomes 0, which
            // updateBadgeCount draws as a numberless badge, and null hides it.
            this.updateBadgeCount("more_menu", badgeUpdate.getCount() != null ? Integer.valueOf(0) : null);
        }
    }

    /**
     * Returns the bar MenuItem whose list index matches the first item with this module key. It
     * returns null when no bar item has the key, for example "more_menu" when no item uses that
     * key.
     */
    private final MenuItem findMenuItemByKey(String moduleKey) {
        NavigationItem navItem = null;
        for (NavigationItem item : this.navigationItemList) {
            if (!Objects.equals(item.getModuleKey(), moduleKey)) continue;
            navItem = item;
            break;
        }
        if (navItem != null) {
            Menu menu = this.binding.bottomNavigation.getMenu();
            return menu.getItem(this.navigationItemList.indexOf(navItem));
        }
        return null;
    }

    // checked and unchecked state
    private final int[][] createStateList() {
        return new int[][]{{16842912}, {-16842912}};
    }

    /**
     * The first colour applies to checked items and the second to unchecked ones, matching the
     * order of createStateList.
     */
    private final int[] createIconTintColors() {
        return new int[]{this.viewModel.getBottomNavIconColor(), ContextCompat.getColor(this, R.color.bottom_nav_in_active_icon_color)};
    }

    private final int[] createTextTintColors() {
        return new int[]{ContextCompat.getColor(this, R.color.bottom_nav_active_text_color), ContextCompat.getColor(this, R.color.bottom_nav_in_active_text_color)};
    }

    /**
     * Updates are applied one at a time in list order, and each update ends with updateBadge.
     */
    private final void handleBadgeUpdate(List<BadgeUpdate> badges) {
        this.getLogging().log(LogCategory.BADGES, "MainActivity#handleBadgeUpdate: badges=" + badges);
        for (BadgeUpdate badgeUpdate : badges) {
            if (Objects.equals(badgeUpdate.getModuleKey(), "survey")) {
                boolean hasSurveyBadge = false;
                // A null or non-positive survey count leaves hasSurveyBadge false. For example, a
                // count of 0 with a survey item present triggers the rebuild.
                if (badgeUpdate.getCount() != null && badgeUpdate.getCount().intValue() > 0) {
                    hasSurveyBadge = true;
                }
                // rebuild the menu so the survey item disappears once there is nothing left to show
                if (NavigationItemKt.containsSurveyItem(this.navigationItemList) && !hasSurveyBadge) {
                    // Passing null also re-selects the default start item, so a rebuild moves the
                    // user back to the start tab.
                    this.setupNavigation(null);
                }
            }
            this.updateBadge(badgeUpdate);
        }
    }

    /**
     * Without extras, the call logs an error with a newly created exception as its trace and
     * returns without navigating.
     */
    private final void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            String message = TAG + "_handleIntent() intent or intent.getExtras is null, intent: " + intent;
            this.viewModel.logger.logError(message, new NullPointerException());
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(32768);
        // A notification without a deep link (the survey reminder) names only its type.
        if (!this.navController.handleDeepLink(intent) && intent.hasExtra("notification_type")) {
            // Only intents carrying notification_type reach the view model. Deep-link intents are
            // handled by the NavController.
            this.viewModel.handleNotificationIntent(intent.getExtras());
        }
    }

    /**
     * Rebuilds the bar from the view model's current item list. It applies colour lists built from
     * the same two states, then fills the menu. The start selection is applied only on a fresh
     * start.
     */
    private final void setupNavigation(Bundle savedInstanceState) {
        this.navigationItemList = this.viewModel.getBottomNavigationItems();
        int[][] states = this.createStateList();
        int[] iconTintColors = this.createIconTintColors();
        int[] textTintColors = this.createTextTintColors();
        ColorStateList iconList = new ColorStateList(states, iconTintColors);
        ColorStateList colorStateList = new ColorStateList(states, textTintColors);
        this.binding.bottomNavigation.setItemIconTintList(iconList);
        this.binding.bottomNavigation.setItemTextColor(colorStateList);
        Menu menu = this.binding.bottomNavigation.getMenu();
        this.populateMenu(menu, this.navigationItemList);
        if (savedInstanceState == null) {
            int startPosition = this.getResources().getInteger(R.integer.default_start_up_screen_position);
            // setSelectedItemId notifies the listener registered at that moment. During onCreate
            // that is NavigationUI's listener. On later rebuilds it is this activity's
            // onNavigationItemSelected.
            this.binding.bottomNavigation.setSelectedItemId(this.binding.bottomNavigation.getMenu().getItem(startPosition).getItemId());
        }
    }

    private final void observeViewModel() {
        // Every observer is bound to this activity's lifecycle, so events stop after it is
        // destroyed.
        this.viewModel.getBackPressedEvent().observe(this, restart -> ActivityUtils.exitApp(this));
        this.viewModel.getSurveySkippedEvent().observe(this, survey -> this.scheduleSurveyReminder(survey));
        this.viewModel.getTrackingProvider().getBadgeEvents().observe(this, badges -> this.handleBadgeUpdate(badges));
        // The activity's current intent is read when the event fires, not when the observer is
        // registered.
        this.viewModel.getHandleIntentEvent().observe(this, event -> this.handleIntent(this.getIntent()));
        this.getLifecycle().addObserver(LanguageChangeDetector.INSTANCE);
    }

    /**
     * A null count hides the badge and clears its number. A count of 5 shows "5". A count of 0 or
     * less shows a numberless badge. Visible badges take the view model's badge colour, and
     * unknown module keys are ignored.
     */
    private final void updateBadgeCount(String moduleKey, Integer count) {
        MenuItem menuItem = this.findMenuItemByKey(moduleKey);
        if (menuItem == null) {
            return;
        }
        BadgeDrawable badgeDrawable = this.binding.bottomNavigation.getOrCreateBadge(menuItem.getItemId());
        if (count != null) {
            badgeDrawable.setVisible(true);
            if (count > 0) {
                badgeDrawable.setNumber(count);
            } else {
                badgeDrawable.clearNumber();
            }
            badgeDrawable.setBackgroundColor(this.viewModel.getBadgeColor());
        } else {
            badgeDrawable.setVisible(false);
            badgeDrawable.clearNumber();
        }
    }

    public final void addReselectListener(MenuItemReselectedListener listener) {
        this.reselectListeners.add(listener);
    }

    /**
     * Only marks the bar item as checked and does not navigate. It does nothing unless a root page
     * id is selected and at least two bar items carry a root page id. For example, with items for
     * pages A and B and "B" selected, the second item's menu entry is checked.
     */
    public final void selectItemByRootPage() {
        CharSequence charSequence = selectedRootPageId;
        if (charSequence == null || charSequence.length() == 0) {
            return;
        }
        if (this.navigationItemList.isEmpty()) {
            return;
        }
        List<NavigationItem> rootPageItems = new ArrayList<>();
        for (NavigationItem item : this.navigationItemList) {
            CharSequence rootPageId = item.getRootPageId();
            if (rootPageId == null || rootPageId.length() == 0) continue;
            rootPageItems.add(item);
        }
        if (rootPageItems.size() <= 1) {
            return;
        }
        NavigationItem rootPageItemSelected = null;
        for (NavigationItem item : this.navigationItemList) {
            if (!Objects.equals(item.getRootPageId(), selectedRootPageId)) continue;
            rootPageItemSelected = item;
            break;
        }
        if (rootPageItemSelected != null) {
            int indexToSelect = this.navigationItemList.indexOf(rootPageItemSelected);
            MenuItem menuItem = this.binding.bottomNavigation.getMenu().getItem(indexToSelect);
            if (menuItem != null) {
                menuItem.setChecked(true);
            }
        }
    }

    /**
     * Takes the user back to the root screen of the selected bottom item. BaseFragment calls this
     * when that item is tapped again on a screen that was not opened through the bar. The back
     * stack is popped to that screen, or, when it is not on the stack, the item is opened as a
     * bar tap.
     */
    public final void resetNavigation() {
        int selectedId = this.binding.bottomNavigation.getSelectedItemId();
        if (this.navController.popBackStack(selectedId, false)) {
            return;
        }
        MenuItem selectedItem = this.binding.bottomNavigation.getMenu().findItem(selectedId);
        if (selectedItem != null) {
            this.viewModel.onBottomMenuItemClick(selectedItem, true);
        }
    }

    /**
     * If several items had the More navId, the last one in the list would win. Default index 4
     * assumes the menu has at least five entries.
     */
    public final MenuItem getMoreMenuItem() {
        // falls back to the fifth slot when no item is bound to the More destination
        int moreIndex = 4;
        for (NavigationItem navigationItem : this.navigationItemList) {
            if (navigationItem.getNavId() == 0 || navigationItem.getNavId() != R.id.More) continue;
            moreIndex = this.navigationItemList.indexOf(navigationItem);
        }
        return this.binding.bottomNavigation.getMenu().getItem(moreIndex);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        this.getLogging().log(LogCategory.NAVIGATION, "onNavigationItemSelected: " + item);
        this.viewModel.onBottomMenuItemClick(item, true);
        // Returning true tells the view to show the tapped item as selected.
        return true;
    }

    /**
     * Returns -1 when no item in the menu is checked.
     */
    public final int getCheckedItemIndex() {
        int count = this.binding.bottomNavigation.getMenu().size();
        for (int i = 0; i < count; ++i) {
            if (this.binding.bottomNavigation.getMenu().getItem(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Listeners hear about every re-tap first. Afterwards, dynamic items are sent to the view
     * model again, with false instead of the true used for a first tap.
     */
    @Override
    public void onNavigationItemReselected(MenuItem item) {
        this.getLogging().log(LogCategory.NAVIGATION, "onNavigationItem*RE*selected: " + item);
        for (MenuItemReselectedListener listener : this.reselectListeners) {
            this.getLogging().log(LogCategory.NAVIGATION, "notifying MenuItemReselectedListener");
            listener.onItemReselected(item);
        }
        MainViewModel viewModel = this.viewModel;
        if (viewModel.isDynamicNavigationItem(item)) {
            viewModel.onBottomMenuItemClick(item, false);
        }
    }

    /**
     * Uses the fixed fifth position, unlike getMoreMenuItem. It returns false when the menu has
     * fewer than five entries.
     */
    public final boolean isMoreItemChecked() {
        return 4 < this.binding.bottomNavigation.getMenu().size() && this.binding.bottomNavigation.getMenu().getItem(4) != null ? this.binding.bottomNavigation.getMenu().getItem(4).isChecked() : false;
    }

    public final void removeReselectListener(MenuItemReselectedListener listener) {
        this.reselectListeners.remove(listener);
    }

    /**
     * When the Buddy screen lives in the More menu and a dispatcher callback is enabled, a single
     * stack entry goes to the view model. Deeper stacks use the default handling and then re-check
     * the bar item for the selected root page. Otherwise, more than one entry pops the
     * NavController, and one or zero entries go to the view model.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = this.navHostFragment.getChildFragmentManager();
        if (this.buddyInMoreMenu && this.getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            int n = fragmentManager.getBackStackEntryCount();
            if (n == 1) {
                this.viewModel.onBackPressed();
                return;
            }
            super.onBackPressed();
            this.selectItemByRootPage();
        } else {
            int n = fragmentManager.getBackStackEntryCount();
            if (n > 1) {
                this.navController.popBackStack();
                return;
            }
            this.viewModel.onBackPressed();
        }
    }

    /**
     * The order matters. The More-menu list must be loaded before badge events can reach
     * updateBadge. The bar is built before this activity installs its own listeners. Observers
     * start only once navigationItemList exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.permissionChecker = NotificationPermissionHelper.Companion.create(this);
        this.moreMenuNavigationList = this.viewModel.getMoreMenuItems();
        BottomNavigationView bottomNavigationView = this.binding.bottomNavigation;
        NavController navController = this.navController;
        // The listeners set below replace the item-selected listener installed here, so taps go
        // through viewModel.onBottomMenuItemClick. The start selection in setupNavigation runs before that.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        this.setupNavigation(savedInstanceState);
        this.binding.bottomNavigation.setOnNavigationItemSelectedListener(this);
        this.binding.bottomNavigation.setOnNavigationItemReselectedListener(this);
        this.observeViewModel();
        // The notification permission is requested last, after the navigation UI is set up.
        this.permissionChecker.requestPermissionIfNeeded();
    }

    /**
     * Results are forwarded so the helper created in onCreate can react to the notification
     * permission answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model's own onResume and onStop run after the activity's lifecycle callbacks.
        this.viewModel.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.viewModel.onStop();
    }

    public final LoggingWrapper getLogging() {
        return this.logging;
    }

    /**
     * Implemented by screens that need to react when the user taps the already-selected bar item.
     * Registration goes through addReselectListener and removeReselectListener.
     */
    public static interface MenuItemReselectedListener {
        public void onItemReselected(MenuItem item);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored. This constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
