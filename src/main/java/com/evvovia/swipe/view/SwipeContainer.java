/*
 * Needs an inflated layout holding a ViewPager with id pager, plus the tabs and tabcontent
 * children that TabHost.setup() looks up. setPagerAdapter must run after inflation because it uses
 * the pager and theme ids found in onFinishInflate. Each page view must implement
 * SwipeStateListener, since onTabChanged casts page views to it. The selected title takes the
 * theme color and the others turn white.
 */
package com.evvovia.swipe.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.settings.ThemeManager;
import com.evvovia.swipe.widget.SwipeStateListener;
import com.evvovia.swipe.widget.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host kept in step with a ViewPager. Tab clicks move the pager, swipes move the tab, and
 * pages get loadPage (as when the panel opens) when selected and resetPage when left.
 */
public class SwipeContainer extends TabHost implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	/**
	 * Kept here because TabHost's own tab-change slot is taken by this class; it is called after
	 * the titles are recolored.
	 */
	private OnTabChangeListener userTabChangeListener;

	private ViewPager pager;
	private List tabTitleViews;
	/**
	 * Index 0 is the color resource for the selected title and index 1 is the indicator
	 * background.
	 */
	private int[] themeColorsAndIndicators;

	/**
	 * Index of the page loaded last; -1 until the first tab change.
	 */
	private int lastTab = -1;

	public SwipeContainer(Context context) {
		super(context);
	}

	public SwipeContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setup() must run before any tab is added; it binds the TabHost to its tab widget and
		// content frame.
		setup();
		pager = (ViewPager) findViewById(R.id.pager);
		// super is called because this class overrides setOnTabChangedListener to store the
		// caller's listener instead.
		super.setOnTabChangedListener(this);
		pager.setOnPageChangeListener(this);

		// 用于颜色和指示器
		themeColorsAndIndicators = getCurrentThemeFontColorAndIndicatorIds();
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		this.userTabChangeListener = l;
	}

	/**
	 * 设置PagerAdapter
	 * 
	 * @param a
	 */
	public void setPagerAdapter(TabPagerAdapter a) {
		final int count = a.getCount();
		tabTitleViews = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			// Tags run "tag0", "tag1", and so on, one per adapter page.
			TabSpec tabSpec = newTabSpec("tag" + i);
			View tabView = LayoutInflater.from(getContext()).inflate(R.layout.content_tab_item, null);
			TextView title = (TextView) tabView.findViewById(R.id.title);
			View indicator = tabView.findViewById(R.id.indicator);
			title.setText(a.getPageTitle(i));
			// Only the first title starts in the theme color; the rest keep the layout's color
			// until onTabChanged recolors them.
			if (0 == i) {
				title.setTextColor(getResources().getColor(
						themeColorsAndIndicators[0]));
			}
			indicator.setBackgroundResource(themeColorsAndIndicators[1]);
			title.setSingleLine(true);
			title.setEllipsize(TextUtils.TruncateAt.END);
			tabTitleViews.add(title);
			// Tabs carry no real content; the pager shows the pages.
			tabSpec.setIndicator(tabView).setContent(new DummyTabFactory(getContext()));
			addTab(tabSpec);
		}
		// Set after all tabs exist, so the page and tab counts match.
		pager.setAdapter(a);
	}

	/**
	 * 设置当前位置
	 * 
	 * @param pos
	 */
	public void setPosition(int pos) {
		// Moves both widgets to pos directly.
		setCurrentTab(pos);
		pager.setCurrentItem(pos);
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int arg0) {
		TabWidget widget = getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		// Blocking descendant focus while switching keeps a swipe-driven tab change from moving
		// focus onto the tab widget; the old setting is restored right after.
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		setCurrentTab(arg0);
		widget.setDescendantFocusability(oldFocusability);
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onTabChanged(String tabId) {
		int pos = this.getCurrentTab();
		// Drives the pager from a tab click, keeping both widgets in step whichever side changed
		// first.
		pager.setCurrentItem(pos);
		for (int i = 0; i < tabTitleViews.size(); i++) {
			if (i == pos) {
				((TextView) tabTitleViews.get(i))
						.setTextColor(getResources().getColor(
								themeColorsAndIndicators[0]));
			} else {
				((TextView) tabTitleViews.get(i)).setTextColor(getResources()
						.getColor(R.color.white));
			}
		}

		if (userTabChangeListener != null) {
			userTabChangeListener.onTabChanged(tabId);
		}

		if (pager.getAdapter() instanceof TabPagerAdapter) {
			// Resets the page being left; on the first change there is no previous page, so page 0
			// is reset. E.g. a first switch to tab 2 resets page 0 and loads page 2, then a switch
			// to tab 1 resets page 2 and loads page 1.
			if (lastTab != -1) {
				((SwipeStateListener) ((TabPagerAdapter) pager.getAdapter())
						.getPageView(lastTab)).resetPage();
			} else {
				((SwipeStateListener) ((TabPagerAdapter) pager.getAdapter())
						.getPageView(0)).resetPage();
			}

			lastTab = pos;
			((SwipeStateListener) ((TabPagerAdapter) pager.getAdapter())
					.getPageView(pos)).loadPage();
		}

	}

	private int[] getCurrentThemeFontColorAndIndicatorIds() {
		// The theme name is compared with the four theme name strings, and the first match fills
		// both slots; with no match both stay 0.
		int[] ids = { 0, 0 };
		String theme = new ThemeManager().getCurrentTheme().name;
		if (theme.equals(CypApplication.getInstance().getResources()
				.getString(R.string.theme_blue))) {
			ids[0] = R.color.swipe_content_blue_color;
			ids[1] = R.color.content_tab_blue_indicator;
		} else if (theme.equals(CypApplication.getInstance().getResources()
				.getString(R.string.theme_black))) {
			ids[0] = R.color.swipe_content_black_color;
			ids[1] = R.color.content_tab_black_indicator;
		} else if (theme.equals(CypApplication.getInstance().getResources()
				.getString(R.string.theme_green))) {
			ids[0] = R.color.swipe_content_green_color;
			ids[1] = R.color.content_tab_green_indicator;
		} else if (theme.equals(CypApplication.getInstance().getResources()
				.getString(R.string.theme_purple))) {
			ids[0] = R.color.swipe_content_purple_color;
			ids[1] = R.color.content_tab_purple_indicator;
		}

		return ids;
	}

}
