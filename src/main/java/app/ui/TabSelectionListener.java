/*
 * Forwards each tab selection to an IndexChangeListener as the tab's position; unselect and
 * reselect events are ignored.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener
{
    private final IndexChangeListener viewModel;

    public TabSelectionListener(IndexChangeListener viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // Position is zero-based, so selecting the second tab sends 1.
        int tabIndex = tab.getPosition();
        viewModel.onPageChanged(tabIndex);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
    }
}
