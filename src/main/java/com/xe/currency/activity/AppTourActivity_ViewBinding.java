/*
 * ButterKnife-style binding for AppTourActivity. The constructor looks up each annotated view and
 * assigns it to the activity's package-private fields. It also connects the page-change and click
 * callbacks to the activity's methods and loads the two strings from resources.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.xe.currencypro.R;

public class AppTourActivity_ViewBinding implements Unbinder {
  private ViewPager.OnPageChangeListener pageChangeListener;

  public AppTourActivity_ViewBinding(AppTourActivity target, View source) {
    // findRequiredView throws if the id is not found in source; the description text names the
    // field and method for that error message.
    View view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager' and method 'onPageChanged'");
    target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // Only onPageSelected forwards to the activity; scroll and scroll-state changes are ignored.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageChanged(position);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    View view2 = Utils.findRequiredView(source, R.id.get_started_button, "field 'getStartedButton' and method 'onGetStartedClick'");
    target.getStartedButton = Utils.castView(view2, R.id.get_started_button, "field 'getStartedButton'", Button.class);
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so a quick double tap calls onGetStartedClick only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetStartedClick();
      }
    });
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    // The strings come from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.skipTourString = res.getString(R.string.skip_tour);
    target.doneString = res.getString(R.string.done);
  }

  @Override
  public void unbind() {
  }
}
