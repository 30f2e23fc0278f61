/*
 * Walks the user through the application's new-feature pages in a ViewPager. The page count comes
 * from the application, FeaturesPagerAdapter builds each page's body, and the title and
 * description follow the selected page. FeaturesPageListener and NextClickListener read and change
 * the package-private pager, indicator, button and count fields directly, while skip and the
 * last-page button share FinishClickListener. The window is full screen from onActivityCreated
 * until onDestroy, and the current page is kept across recreation.
 */
package com.talnemex.baselib.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.PageIndicator;

@SuppressLint("NewApi")
public class FeaturesFragment extends Fragment {

    private TextView titleView;
    private TextView descriptionView;
    ViewPager pager;
    PageIndicator pageIndicator;
    Button nextButton;
    Button nextButtonLast;
    private Button skipButton;
    /**
     * Read once when the fragment is built; 0 leaves the pager without an adapter or indicator.
     */
    int pageCount = BaseApplication.getInstance().countNewFeatures();
    /**
     * Zero-based page restored in onCreate and applied once the adapter is set.
     */
    private int currentPage;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("page", pager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("page", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes2.activity_new_features,
                container, false);

        nextButton = (Button)view.findViewById(ViewIds.next_button);
        nextButtonLast = (Button)view.findViewById(ViewIds.next_button_last);
        nextButton.setOnClickListener(new NextClickListener(this));
        nextButtonLast.setOnClickListener(new FinishClickListener(this));
        skipButton = (Button)view.findViewById(ViewIds.skip_button);
        skipButton.setOnClickListener(new FinishClickListener(this));

        ViewGroup pagerLayout = (ViewGroup)view.findViewById(ViewIds.pager_layout);
        // Only when the layout gives no background: a vertical gradient from the default accent
        // color to that color darkened twice.
        if (pagerLayout.getBackground() == null) {
            int emptyColor = getResources().getColor(ColorResources.default_accent_color);
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{emptyColor, UiUtils.darkenColor(UiUtils.darkenColor(emptyColor))});
            pagerLayout.setBackgroundDrawable(gradientDrawable);
        }

        // With a single page no later page change swaps the buttons, so the finish button is shown
        // from the start.
        if(pageCount == 1) {
            nextButton.setVisibility(View.INVISIBLE);
            nextButtonLast.setVisibility(View.VISIBLE);
        }

        pager = (ViewPager)view.findViewById(ViewIds.pager);
        titleView = (TextView)view.findViewById(ViewIds.feature_title);
        descriptionView = (TextView)view.findViewById(ViewIds.feature_description);

        if(pager != null && pageCount != 0) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) pager
                    .getLayoutParams();
            // In landscape the BELOW rule is cleared with anchor 0; in portrait the pager sits
            // below the branding layout.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layout.addRule(RelativeLayout.BELOW, 0);
            } else {
                layout.addRule(RelativeLayout.BELOW, ViewIds.branding_layout);
            }
            pager.setLayoutParams(layout);

            pageIndicator = (PageIndicator)view.findViewById(ViewIds.page_indicator);
            pageIndicator.setPages(pageCount);

            // Text lookups use 1-based page numbers, so this shows the first page's text.
            showPageText(1);

            pager.setAdapter(new FeaturesPagerAdapter(this, getChildFragmentManager()));
            // Registered before setCurrentItem so that page changes from then on update the text
            // and buttons.
            pager.setOnPageChangeListener(new FeaturesPageListener(this));

            pager.setCurrentItem(currentPage, false);

        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // full screen while this fragment is shown
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // disable full screen
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Takes a 1-based page number; a resource id of 0 clears the view so the previous page's text
     * does not remain.
     */
    final void showPageText(int page) {
        int titleResId = BaseApplication.getInstance().getNewFeatureTitleRes(page);
        if (titleResId != 0) {
            titleView.setText(titleResId);
        } else {
            titleView.setText("");
        }
        int descriptionResId = BaseApplication.getInstance().getNewFeatureDescriptionRes(page);
        if (descriptionResId != 0) {
            descriptionView.setText(descriptionResId);
        } else {
            descriptionView.setText("");
        }
    }
}
