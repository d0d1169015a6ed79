package com.xe.currency.controller;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.xe.currency.activity.BackScreenActivity;
import com.xe.currency.activity.NavDrawerActivity;
import com.xe.currency.data.CurrenciesDataListener;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.CurrencyViewListener;
import com.xe.currency.ui.DragCurrencyListener;
import com.xe.currency.ui.SwipedCurrencyListener;
import com.xe.currency.ui.anim.CurrencyViewAnimationLayout;
import com.xe.currency.ui.anim.DragDropCurrencyAnimation;
import com.xe.currency.ui.anim.NewBaseAnimationListener;
import com.xe.currency.ui.view.BaseNoRatesDialog;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.currencypro.R;

import java.util.ArrayList;

/**
 * <p>Handles how currencies are handled on the screen. It handles the actions and listeners
 * for all currencies in the currency list. This means it handles
 * all other cases that are not specific to the base like currency drag and drop,
 * currency delete, convert, refresh, and new base selected.</p>
 */

public class CurrenciesViewController implements CurrenciesDataListener, CurrencyViewListener, DragCurrencyListener,
		SwipedCurrencyListener, NewBaseAnimationListener{
	private int gridWidth;
	private CurrenciesDataManager currenciesDataManager;
	private CalculatorController calculatorController;
	private CurrencyView pinnedBaseView;
	private CurrencyView baseView;
	private GridLayout layout;
	private ScrollView scrollView;
	private View swipeOpenCurrency;
	private LinearLayout buttonMenuLayout;
	private CurrencyViewAnimationLayout currencyAnimationManager;
	private Context context;
	private DragDropCurrencyAnimation dragDropAnimationManager;
	private boolean hasAd = false;

	public CurrenciesViewController() {
		currenciesDataManager = CurrenciesDataManager.getInstance(context);
	}

	/**
	 * @param currenciesScrollView scrollview containing the GridLayout of the currency list
	 * @param baseCurrencyView the currencyView used in the base/calculator view
	 */
	public CurrenciesViewController(ScrollView currenciesScrollView,
									CurrencyView baseCurrencyView) {

		context = baseCurrencyView.getContext();
		setScrollView(currenciesScrollView);
		pinnedBaseView = baseCurrencyView;
		layout = (GridLayout) currenciesScrollView.findViewById(R.id.currency_list);
		currenciesDataManager = CurrenciesDataManager.getInstance(context);
		setupBaseCurrency();
	}

	/**
	 * Set calculator controller to be used by the all the {@link CurrencyView}s listView.
	 *
	 * @param calculatorController the calculator controller of the currency view
	 */
	public void setCalculatorController(CalculatorController calculatorController) {
		this.calculatorController = calculatorController;
	}

	/**
	 * Set animation controller to be used by all {@link CurrencyView}s in listView. Also  completes the setup on
	 * {@link CurrencyViewAnimationLayout} here.
	 *
	 * @param animationManager the currency animation manager of the currency view
	 */
	public void setAnimationController( CurrencyViewAnimationLayout animationManager) {
		currencyAnimationManager = animationManager;
		currencyAnimationManager.setup(pinnedBaseView, layout, getScrollView());
		currencyAnimationManager.setAnimationListener(this);
		dragDropAnimationManager = new DragDropCurrencyAnimation();
	}
	
	/**
	 * Finds and returns the offset value the system uses to account for the 'ad' in the layout.
	 *
	 * @param position position in the layout to check
	 * @return 1 when an 'ad' is placed at or before the position, otherwise 0
	 */
	private int getInternalAdIndex(int position){
		// The default of 2 matches the slot setupAd uses for the ad in the free version. If ads
		// are found, the index of the last one is used instead.
		int internalAdPosition = 2;
		for(int i = 0; i<layout.getChildCount(); i++){
			View v = layout.getChildAt(i);
			if(v instanceof CurrencyView){
				CurrencyView c = (CurrencyView) v;
				if(c.isAd()){
					internalAdPosition = i;
				}
			}
		}
		// The offset converts a data-list position into a grid index. Example: with the ad at grid
		// index 2, data position 3 is grid child 4, while data position 1 stays at child 1. In the
		// paid version, or before an ad exists, the offset is always 0.
		return ((!Settings.isPaidVersion(context) && hasAd && position >= internalAdPosition) ? 1 : 0);
	}
	
	/**
	 * Set base currencyView based on the settings value of the pin to top option and how the
	 * currencyView whether pin to top is off or on. Sets listener if it has been fully initialized.
	 */
	public void setupBaseCurrency() {
		// With pin to top, the base lives in the separate pinned view, and only that view gets the
		// swipe listener here. Otherwise the base is one of the grid children.
		if (Settings.isPinToTop()) {
			pinnedBaseView.setVisibility(View.VISIBLE);
			pinnedBaseView.setSwipeListener(CurrenciesViewController.this);
			baseView = pinnedBaseView;
		} else {
			// This can be null when the grid is not populated yet. updateCurrencies calls this
			// method again while baseView is still null.
			pinnedBaseView.setVisibility(View.GONE);
			baseView = (CurrencyView) layout.
					getChildAt(currenciesDataManager.getBasePosition() + getInternalAdIndex(currenciesDataManager.getBasePosition()));
		}
		if (baseView != null) {
			CurrencyData baseWrapper = currenciesDataManager.getBaseCurrency();
			baseView.updateCurrencyLayout(true);
			baseView.setCurrency(baseWrapper);
			baseView.setCurrencyViewListener(CurrenciesViewController.this);
		}
	}
	
	/**
	 * Adds at most one ad view, which is also a CurrencyView, until loadNewCurrencies resets
	 * hasAd.
	 */
	public void setupAd() {
		if (!hasAd){
			CurrencyView internalAd = new CurrencyView(context);
			internalAd.setSize(getGridWidth());
			internalAd.addRightSeparator();
			internalAd.setAd(true);
			internalAd.setCurrencyViewListener(CurrenciesViewController.this);
			// With one child or fewer no ad is added, but hasAd is still set below, so later calls
			// will not add it either.
			if (layout.getChildCount() > 1) {
				if(!Settings.isPaidVersion(context)){
					// Index 2 must stay in step with the default in getInternalAdIndex. The paid
					// version appends the ad at the end instead.
					layout.addView(internalAd,2);
				} else{
					layout.addView(internalAd);
				}

			}
			hasAd = true;
		}
	}

    /**
     * Refreshes the first ad view found in the layout after a short delay.
     */
    public void refreshInternalAdHandler(){
        // Delayed so the layout has settled before the ad is refreshed
        Handler handler = new Handler();
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one. Only the first ad found is refreshed.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i<layout.getChildCount(); i++){
                    View v = layout.getChildAt(i);
                    if(v instanceof CurrencyView){
                        CurrencyView c = (CurrencyView) v;
                        if(c.isAd()){
                            c.refreshAd();
                            return;
                        }
                    }
                }
            }
        };
        handler.postDelayed((runnable), 1000);
    }
	
	public CurrencyView getBaseView() {
		return baseView;
	}

	public GridLayout getCurrencyGridLayout(){
		return layout;
	}

	/**
	 * Updates each currency based on newly saved values in the {@link CurrenciesDataManager} and
	 * makes sure the 'Ad' is still set in the correct position.
	 */
	public void updateCurrencies() {
		// For each active currency, the matching grid view is looked up by code. A match is
		// updated in place; a currency with no view is inserted at its list index.
		String baseCode = currenciesDataManager.getBaseCurrency().getCode();
		for (int i = 0; i < currenciesDataManager.getCount(); i++) {
			boolean startBump = false;
			boolean dontAddBase = false;
			CurrencyData currencyData = currenciesDataManager.getActiveCurrency(i);
			// With pin to top, the base is shown only in the pinned view, so its grid copy is
			// removed rather than updated.
			if (Settings.isPinToTop() && baseCode.equals(currencyData.getCode())) {
				dontAddBase = true;
			}
			if (dontAddBase) {
				pinnedBaseView.setCurrency(currencyData);
			}

			for (int j = 0; j < layout.getChildCount(); j++) {
				View v = layout.getChildAt(j);
				if (v instanceof CurrencyView) {
					CurrencyView currency = (CurrencyView) v;
					if (!currency.isAd()) {
						if (currencyData.getCode().equals(currency.getCurrency().getCode())) {
							if (dontAddBase) {
								// The break after removal keeps the loop from reading past the
								// shifted children.
								layout.removeViewAt(j);
							} else {
								currency.setCurrency(currencyData);
							}
							startBump = true;
							break;
						}
					}
				}
			}
            
			// insertCurrency clamps i, so a position past the current end appends the view.
			if (!startBump && !dontAddBase) {
				insertCurrency(currencyData, i);
			}
		}
        
		if (baseView == null) {
			setupBaseCurrency();
		}
		// The ad is placed last so the grid already holds its currencies when the child-count
		// check in setupAd runs.
		setupAd();
	}

	/**
	 * Clears all currencies from layout and adds new ones.
	 */
	public void loadNewCurrencies() {
		layout.removeAllViews();
		// removeAllViews also dropped the ad, so hasAd is cleared to let setupAd add it again.
		hasAd = false;
		baseView = null;
		updateCurrencies();
	}

	/**
	 * Update all currencies in layout with new base information.
	 */
	private void updateCurrencyDetails(CurrencyData baseData) {
		for (int j = 0; j < layout.getChildCount(); j++) {
			View v = layout.getChildAt(j);
            
			if (v instanceof CurrencyView) {
				CurrencyView currency = (CurrencyView) v;
				currency.updateDetails(baseData);
			}
		}
	}

	/**
	 * Helper method to initialize currencyView and set the listeners and layout.
	 *
	 * @param wrapper the data to be added
	 * @param position is the position in the listView that it should be added
	 */
	private void insertCurrency(CurrencyData wrapper, int position) {
		CurrencyView currency = new CurrencyView(context);
		currency.setSize(getGridWidth());
		currency.addRightSeparator();
		currency.setCurrency(wrapper);
		currency.setCurrencyViewListener(this);
		currency.setSwipeListener(CurrenciesViewController.this);
		currency.setDragListener(CurrenciesViewController.this);
		// The index is clamped to 0..childCount because addView rejects an out-of-range index.
		// Example: with 3 children, position 5 becomes 3.
		if (position > layout.getChildCount()) {
			position = layout.getChildCount();
		} else if (position < 0) {
			position = 0;
		}
		layout.addView(currency, position);
	}

	/**
	 * Sets the chosen currencyView as the new base currency. With pin to top on it starts
	 * the animation, whose completion listener finishes the process; otherwise the new
	 * base is set directly.
	 *
	 * @param newBase is the view to be selected as the new base
	 */
	@Override
	public void setNewBase(CurrencyView newBase){
		// Taps are ignored until an animation controller is set, and while an animation runs.
		if (currencyAnimationManager != null && !currencyAnimationManager.isAnimating()) {
			//if currency is unable to be set as base, a pop-up will be shown
			if(newBase.getCurrency().getRate() == null){
				// context must be an Activity here. No dialog is shown once the activity is
				// finishing.
				Activity mActivty = (Activity) context;
				if (!mActivty.isFinishing()) {
					final BaseNoRatesDialog dialog = new BaseNoRatesDialog(context);
					dialog.show();
				}
			}
			else{
				// With pin to top, the data update happens later, in animationCompleted and
				// removeCompleted.
				if (Settings.isPinToTop()) {
					currencyAnimationManager.startAnimations(newBase);
				} else {
					// The old base view is switched back to the normal layout before baseView is
					// reassigned.
					baseView.updateCurrencyLayout(false);
					baseView = newBase;
					newBase.updateCurrencyLayout(true);
					CurrencyData newBaseData = newBase.getCurrency();
					// The base is changed by code first, then the previous currencies are updated,
					// and only then is the optional reset applied.
					currenciesDataManager.setBaseByCode(newBaseData.getCode());
					currenciesDataManager.updatePrevCurrencies();
					if(Settings.isResetBase(context)){
						currenciesDataManager.resetBaseCurrency();
					}
					updateCurrencyDetails(newBaseData);
					if (Utilities.hasBackscreen() ) {
						Intent intent = new Intent(context, BackScreenActivity.class);
						context.startService(intent);
					}
				}
			}
		}
	}

	/**
	 * Resizes each currencyView in the listView to fit the width of the gridLayout being used.
	 *
	 * @param width is the width of the gridLayout
	 */
	public void setGridWidth(int width) {
		// Every child is cast to CurrencyView, so the grid may hold only CurrencyViews; the ad is
		// one too.
		gridWidth = width;
		for (int i = 0; i < layout.getChildCount(); i++) {
			CurrencyView currency = (CurrencyView) layout.getChildAt(i);
			currency.setSize(gridWidth);
		}
	}

	// *********************** CurrenciesDataListener implemented methods ******************** //
	@Override
	public void currenciesDataChanged() {
		updateCurrencies();
	}

	@Override
	public void currenciesInListChanged() {
		loadNewCurrencies();
	}
    
	// ******************* CurrencyViewListener implemented methods *********************** //
	/**
	 * Called when convert button is pressed in base view. Opens the calculator fragment.
	 */
	@Override
	public void ratePressed() {
		if (calculatorController != null) {
			calculatorController.open(baseView);
		}
	}

	/**
	 * Used by CurrencyView.java when it's the NOT base. The calculator is opened when clicked.
	 *
	 * @param currency is the currencyView that launched us
	 */
	@Override
	public void calcPressed(View currency) {
		if (calculatorController != null) {
			calculatorController.open(baseView);
		}
	}

	/**
	 * Opens the desired page (profile, adviser, etc) based on the currency selected.
	 *
	 * @param currency currency selected
	 * @param page     is the desired page
	 */
	@SuppressWarnings("ResourceType")
	@Override
	public void launchPage(CurrencyData currency, NavDrawerActivity.DrawerOption page) {
		if (page == NavDrawerActivity.DrawerOption.DEFAULT) {
			page = NavDrawerActivity.getSelectedOption();
		}
		if (context instanceof NavDrawerActivity) {
			Bundle extras = new Bundle();
			extras.putInt("anim_in", R.anim.slide_in_right);
			((NavDrawerActivity) context).launchPage(page, extras,
					currenciesDataManager.getBaseCurrency(), currency);
		}
	}

	/**
	 * Launches the share options when the rate share button is pressed.
	 *
	 * @param currencyShare        currencyView up for share
	 */
	@Override
	public void shareRatePressed(CurrencyView currencyShare) {
		// The base cannot be shared against itself, so step through the layout until a non-base view is found
		for (int i = 0; i < layout.getChildCount()
				&& currencyShare.getCurrency() == currenciesDataManager.getBaseCurrency(); i++) {
			// The loop compares data by reference and stops at the first child whose data is not
			// the base object. With an empty grid, the pressed view is shared unchanged.
			currencyShare = (CurrencyView) layout.getChildAt(i);
		}

		String rateShare = currenciesDataManager.getBaseCurrency().
				getUnitInverseText(currencyShare.getCurrency());

		Intent shareIntent = SocialShare.makeRateSocialShareIntent(context, rateShare,
				currenciesDataManager.getBaseCurrency().getCode() + "/" + currencyShare.getCurrency().getCode());
		String shareActionTitle = String.format(context.getString(R.string.share_action_title), context.getString(R.string.app_name));
		context.startActivity(Intent.createChooser(shareIntent, shareActionTitle));
	}

	// ******************* AnimationListener implemented methods ************************* //
	@Override
	public void animationCompleted() {
		//Converts with the new base and syncs the data list with the layout order.
        currenciesDataManager.convertCurrencies();
        // Conversion runs first, so the rebuilt list holds the converted values.
        reArrangeCurrencyDataManager();
	}

	@Override
	public void removeCompleted(CurrencyData newBaseCurrency, int insertPosition) {
		// insertCurrency clamps insertPosition into range. The details refresh is skipped when the
		// base is reset instead.
		insertCurrency(newBaseCurrency, insertPosition);
		if(Settings.isResetBase(context)){
			currenciesDataManager.resetBaseCurrency();
		}
		else{
			updateCurrencyDetails(currenciesDataManager.getBaseCurrency());
		}
		if (Utilities.hasBackscreen() ) {
			Intent intent = new Intent(context, BackScreenActivity.class);
			context.startService(intent);
		}
	}
    
	/**
	 * Rebuilds the active data list in grid order, so drag-and-drop and animations are reflected
	 * in the data.
	 */
	public void reArrangeCurrencyDataManager(){
		// re-arrange the data array list
		ArrayList<CurrencyData> newList = new ArrayList<>();
		CurrencyData base = currenciesDataManager.getBaseCurrency();
		int basePosition = currenciesDataManager.getBasePosition();
		for (int i = 0; i < layout.getChildCount(); i++) {
			CurrencyView currencyView = (CurrencyView) layout.getChildAt(i);
			CurrencyData currencyData = currencyView.getCurrency();
			// Views without currency data are left out of the list.
			if (currencyData != null) {
				newList.add(currencyData);
                if (currencyView.getCurrency() == currenciesDataManager.getBaseCurrency()) {
					// The ad offset is removed so basePosition indexes the data list. Example: a
					// base at grid index 4 with the ad at 2 gives position 3.
					basePosition = i - getInternalAdIndex(i);
				}
			}
		}
		if (Settings.isPinToTop()) {
			// With pin to top the base has no grid view, so it is put back at its stored position.
			// That position must not exceed newList's size.
			newList.add(basePosition, base);
		}
		currenciesDataManager.updateActiveListOnly(newList);
		// Only without pin to top can the base index have moved in the grid.
		if (!Settings.isPinToTop()) {
			currenciesDataManager.setBaseByPosition(basePosition);
		}        
	}

	// ************************ DragCurrencyListener implemented methods ****************** //
	@Override
	public void dropDragView() {
		reArrangeCurrencyDataManager();
	}

	public void deleteDragView(CurrencyData deleteCurrency) {
		currenciesDataManager = CurrenciesDataManager.getInstance(context);
		int base = currenciesDataManager.getBasePosition();
		int deletePosition = currenciesDataManager.getPosition(
				deleteCurrency.getCode());
		ArrayList<CurrencyData> updateList = currenciesDataManager.getActiveList();
		updateList.remove(deletePosition);
		// Removing an entry before the base shifts the base down. Example: base 3, delete 1 gives
		// base 2.
		if (base > deletePosition) {
			currenciesDataManager.setBaseByPosition(base - 1);
		} else if (base == deletePosition) {
			if(Settings.isResetBase(context)){
					currenciesDataManager.resetBaseCurrency();
			}
		}
		currenciesDataManager.updateActiveListOnly(updateList);
		// The ad is refreshed after a delay, once the list change has reached the grid.
		refreshInternalAdHandler();
	}
    
	/**
	 * Children are matched by identity. Returns -1 when the view is not in the grid.
	 */
	private int getLayoutPosition(CurrencyView currency) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) == currency) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void swapElements(CurrencyView swapCurrency, CurrencyView dragCurrency) {
		int swapIndex = getLayoutPosition(swapCurrency);
		int dragIndex = getLayoutPosition(dragCurrency);
		boolean overAd = false;

		//Check if its already animating
		if (!currencyAnimationManager.isAnimating() && !swapCurrency.isAd()) {
			// Only neighbours are swapped. If the drag jumped further, the target becomes the next
			// view toward it, and an ad in that spot is stepped over.
			if (Math.abs(dragIndex - swapIndex) != 1) {
				if (swapIndex > dragIndex) {
					swapIndex = dragIndex + 1;
					swapCurrency = (CurrencyView) layout.getChildAt(swapIndex);
					if (swapCurrency.isAd()) {
						swapIndex = swapIndex + 1;
						swapCurrency = (CurrencyView) layout.getChildAt(swapIndex);
						overAd = true;
					}
				} else {
					swapIndex = dragIndex - 1;
					swapCurrency = (CurrencyView) layout.getChildAt(swapIndex);
					if (swapCurrency.isAd()) {
						swapIndex = swapIndex - 1;
						swapCurrency = (CurrencyView) layout.getChildAt(swapIndex);
						overAd = true;
					}
				}
			}

			// The LayoutTransition is turned off so the remove/add pair below is not animated, and
			// it is restored afterwards.
			LayoutTransition layoutTemp = layout.getLayoutTransition();
			layout.setLayoutTransition(null);
			if (!swapCurrency.isAd()) {
				//Put items back in view
				boolean swap = dragDropAnimationManager.swapAnimation(swapCurrency, dragCurrency, context);
				if (swap) {
					CurrencyView temp = (CurrencyView) layout.getChildAt(swapIndex);
					layout.removeViewAt(swapIndex);
					layout.addView(temp, dragIndex);
					// The view moves keep the ad at its index. Example: children A, ad, drag at
					// 3... rather, with drag at 3, ad at 2 and swap at 1, the first move gives A,
					// ad, drag, swap. Moving drag to index 1 then gives A, drag, ad, swap.
					if (overAd) {
						if (dragIndex > swapIndex) {
							CurrencyView temp1 = (CurrencyView) layout.getChildAt(dragIndex-1);
							layout.removeViewAt(dragIndex-1);
							layout.addView(temp1, dragIndex-2);
						} else {
							CurrencyView temp1 = (CurrencyView) layout.getChildAt(dragIndex+1);
							layout.removeViewAt(dragIndex + 1);
							layout.addView(temp1, dragIndex+2);
						}
					}
				}
			}
			layout.setLayoutTransition(layoutTemp);
		}
	}
    
	/**
	 * <p>Used on drag and hold of a item in the grid to call the listView to scroll when the dragged
	 * object is pulled near the top or bottom of the list. The scroll step is the height divided by
	 * a fixed divisor; a smaller divisor scrolls faster.</p>
	 *
	 * @param bottom is the bottom of the dragged object (touch location)
	 * @param height is the height of the dragged object, used to decide how close to the edge of
	 *                       the screen it may get before a scroll takes place.
	 * @param top is the top of the dragged object
	 * @return whether the view scrolled
	 */    
	@Override
	public boolean scrollCheck(int bottom, int height, int top, Resources resources) {
		boolean topBottom = false;
		int finalit;
		if(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			// In landscape the step is the original height / 24, in portrait height / 13. Example:
			// a height of 260 scrolls 20 px in portrait; a height of 240 scrolls 10 px in
			// landscape.
			height = height/4;
			finalit = height/6;
		} else{
			finalit = height/13;
		}
		// Scrolling down starts once the bottom plus 1.3 times the height reaches the visible
		// bottom edge. It returns true only if scrollY changed right away.
		if (bottom + (height*1.3) >= getScrollView().getHeight() + getScrollView().getScrollY()) {
			int oldScrollY = getScrollView().getScrollY();
			getScrollView().smoothScrollBy(0, finalit);
			topBottom = oldScrollY != getScrollView().getScrollY();
		} else if (top - height < getScrollView().getScrollY()) {
			// No upward scroll is attempted at the top. Otherwise true is returned without
			// checking that the scroll happened.
			if (getScrollView().getScrollY() != 0) {
				getScrollView().smoothScrollBy(0, -finalit);
				topBottom = true;
			}
		}
		return topBottom;
	}

	// ************************ SwipedCurrencyListener implemented methods **************** //
	@Override
	public void swipeGestureMenu(View currencyView, boolean swipe, LinearLayout currencyMenuButtons) {
        boolean b;

		if (currencyView == null && swipeOpenCurrency != null) {	//Occurs on press down action to close items
            currencyAnimationManager.showSwipeMenu(swipeOpenCurrency, buttonMenuLayout, false, true);

			swipeOpenCurrency = null;
			buttonMenuLayout = null;
		} else if (!currencyAnimationManager.isAnimating()) {
			// At most one swipe menu is open at a time. A swipe on another view closes the open
			// one first; a repeated swipe on the same view does nothing.
			if (swipeOpenCurrency != null) {
				if (!swipe) {	//Closes opened swipe items when a press down/outside of the swipeable area is tapped
                    b = false;
                    currencyAnimationManager.showSwipeMenu(swipeOpenCurrency, buttonMenuLayout, b, b);

					swipeOpenCurrency = null;
					buttonMenuLayout = null;
					return;
				} else if (swipeOpenCurrency == currencyView){
                    return;
                }else{
                    b = false;
                    currencyAnimationManager.showSwipeMenu(swipeOpenCurrency, buttonMenuLayout, b, b);

					swipeOpenCurrency = null;
					buttonMenuLayout = null;
				}
			} else if (!swipe) {
				swipeOpenCurrency = null;
				return;
			}

            swipeOpenCurrency = currencyView;
			buttonMenuLayout = currencyMenuButtons;
			// The menu spans 80% of the view's width and its full height. Example: a 500 px wide
			// view gets a 400 px menu.
			ViewGroup.LayoutParams params = buttonMenuLayout.getLayoutParams();
			// Changes the height and width to the specified *pixels*
			params.width = (int) (currencyView.getWidth()*.8);
			params.height = currencyView.getHeight();
			buttonMenuLayout.setLayoutParams(params);
			buttonMenuLayout.setVisibility(View.VISIBLE);
			currencyAnimationManager.showSwipeMenu(swipeOpenCurrency, buttonMenuLayout, true, false);

		}
	}

	public boolean isCurrencySwiped(){
		return swipeOpenCurrency != null;
	}

	// ******************************** getters and setters ********************************** //
	public int getGridWidth() {
		return gridWidth;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	private void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public CurrencyViewAnimationLayout getCurrencyAnimationManager(){
		return currencyAnimationManager;
	}

}
