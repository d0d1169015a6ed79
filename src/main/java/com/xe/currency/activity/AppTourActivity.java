/*
 * Shows an image carousel with a page-dot indicator and a button whose label switches to the done
 * text on the last page; pressing the button leaves the tour through onBackPressed.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.xe.currency.adapter.ImagePagerAdapter;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;

public class AppTourActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.get_started_button)
    Button getStartedButton;

    @BindView(R.id.page_indicator)
    DotsIndicator dotsIndicator;

    /**
     * Drawable ids shown in this order; the array length decides which position counts as the last
     * page.
     */
    private int[] carouselScreens = { R.drawable.carousel_screen_1,
            R.drawable.carousel_screen_2,
            R.drawable.carousel_screen_3,
            R.drawable.carousel_screen_4,
            R.drawable.carousel_screen_5};

    @BindString(R.string.skip_tour)
    String skipTourString;
    @BindString(R.string.done)
    String doneString;

    @OnPageChange(R.id.viewpager)
    void onPageChanged(int position) {
        // With five screens, position 4 shows doneString and positions 0 to 3 show skipTourString,
        // so the label switches back when the user swipes away from the end.
        String buttonText = position == (carouselScreens.length - 1) ? doneString : skipTourString;
        getStartedButton.setText(buttonText);
    }

    private void setupViewPager() {
        viewPager.setAdapter(new ImagePagerAdapter(this, carouselScreens));
        dotsIndicator.setViewPager(viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tour);
        setRequestedOrientation(UiUtils.getScreenOrientation(this));
        // Binding must come after setContentView so the views exist, and before setupViewPager,
        // which uses the bound fields.
        ButterKnife.bind(this);
        setupViewPager();
    }

    @OnClick(R.id.get_started_button)
    void onGetStartedClick() {
        // The exit is the same whether the label reads skip or done.
        onBackPressed();
    }
}
