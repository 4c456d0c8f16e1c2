/*
 * Builds the passenger services screen, an expandable menu of links above a pager of ad images.
 * onCreateView takes the menu from DashBoardActivity's shared DataProvider, puts a "Passenger
 * Service" entry at the front and wires group and child clicks. It then requests ads from its own
 * DataProvider and logs the page view. Clicking an entry that carries a URL logs a Webtrends event
 * and opens the URL, in WebViewActivity when the entry type is "1" and through an ACTION_VIEW
 * intent otherwise. The pager has no adapter until OnGetAdsComplete fills the pages list and
 * attaches ImagePagerAdapter.
 */
package org.me.thai.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.me.thai.DashBoardActivity;
import org.me.thai.R;
import org.me.thai.Util.DataProvider;
import org.me.thai.WebViewActivity;
import org.me.thai.adapter.PassengerMenuAdapter;
import org.me.thai.customView.AnimatedExpandableListView;
import org.me.thai.model.AdsModel;
import org.me.thai.model.Menu;
import org.me.thai.model.PassengerModel;
import org.me.thai.model.SubMenu;

public class PassengerFragment extends SherlockFragment implements DataProvider.OnGetAdsListener {
    public static final String ARG_IMAGE_RES = "image_source";
    public static final String ARG_ACTION_BG_RES = "image_action_bs_res";

    private View passengerView;
    private Bundle mArguments;
    private AnimatedExpandableListView passengerMenuList;
    private PassengerMenuAdapter passengerMenuAdapter;
    private PassengerModel passengerModel;
    private PagerAdapter mPagerAdapter;
    private DataProvider dataProvider;
    int imageHeight;
    private ViewPager pager;
    /**
     * Ad pages in display order; ImagePagerAdapter reads this list directly, so it is filled
     * before the adapter is attached.
     */
    private ArrayList<Fragment> pages;

    public static PassengerFragment newInstance(String param1, String param2) {
        return new PassengerFragment();
    }

    public PassengerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger, container, false);

        pager = view.findViewById(R.id.image_header);
        pages = new ArrayList<Fragment>();

        // Parsed by the activity's static DataProvider, not the one created further down, so
        // DashBoardActivity must have set that provider up before this view is built.
        passengerModel = DashBoardActivity.dataProvider
                .parsePassengerMenu(getActivity());
        Menu menu = new Menu();
        menu.setName("Passenger Service");
        passengerModel.addMenuFirst(menu);

        passengerView = view.findViewById(R.id.passenger_view);

        passengerMenuList = view.findViewById(android.R.id.list);
        passengerMenuList.setGroupIndicator(null);
        // Returning true consumes the click, so a group with a URL opens it instead of expanding,
        // while a group without one returns false and expands or collapses as usual.
        passengerMenuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // passengerMenuAdapter is assigned only after both listeners are set, but clicks
                // arrive once the view is shown, and by then it is in place.
                Menu currentMenu = passengerMenuAdapter.getGroup(groupPosition);
                if (currentMenu.getUrl() != null) {

                    logWebTrend(currentMenu.getCgValue(),
                            currentMenu.getPathName(), currentMenu.getPageName());

                    if (currentMenu.getType() != null
                            && currentMenu.getType().equals("1")) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", currentMenu.getUrl());
                        startActivity(intent);
                    } else {
                        // Any other type hands the parsed URI to whatever app on the device
                        // handles it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentMenu.getUrl()));
                        startActivity(intent);
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });

        // Set listener for child
        passengerMenuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Get current subMenu
                SubMenu currentMenu = passengerMenuAdapter.getChild(
                        groupPosition, childPosition);

                // Check for subMenu has url
                if (currentMenu.getUrl() != null) {
                    // Log Dynamic WebTrend
                    logWebTrend(currentMenu.getCgValue(),
                            currentMenu.getPathName(), currentMenu.getPageName());

                    // Start Intent
                    if (currentMenu.getType() != null
                            && currentMenu.getType().equals("1")) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", currentMenu.getUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentMenu.getUrl()));
                        startActivity(intent);
                    }

                }
                // Always true, so a child tap counts as handled even when its entry has no URL and
                // nothing opens.
                return true;
            }
        });
        passengerMenuAdapter = new PassengerMenuAdapter(getActivity(),
                passengerModel.getMenu());
        passengerMenuList.setAdapter(passengerMenuAdapter);

        // Configures the Webtrends collector with this activity before the page view below is
        // sent.
        WebtrendsConfigurator.ConfigureDC(getActivity());
        Map<String, String> counterKeys = new HashMap<String, String>();
        counterKeys.put("WT.cg_n", "Passenger");
        counterKeys.put("WT.cg_s", "Index");

        // This fragment's own DataProvider; the ad request, its callback and all click logging go
        // through it.
        dataProvider = new DataProvider();
        // Ads load asynchronously and come back through OnGetAdsComplete on this fragment.
        dataProvider.getAds(getActivity(), "0", "1", this);
        dataProvider.webtrend(counterKeys, "/Passenger/Index",
                "Passenger Services");
        return view;
    }

    /**
     * Logging is skipped when the entry has no cgValue, so such entries open their URL without a
     * Webtrends event; the category name is always "Passenger".
     */
    private void logWebTrend(String cgValue, String pathName, String pageName) {
        if (cgValue != null) {
            Map<String, String> counterKeys = new HashMap<String, String>();
            counterKeys.put("WT.cg_n", "Passenger");
            counterKeys.put("WT.cg_s", cgValue);
            callWebTrend(counterKeys, pathName, pageName);
        }

    }

    /**
     * The path is passed as screenName and the page name as subCategory to DataProvider.webtrend.
     */
    private void callWebTrend(Map<String, String> counterKeys,
                              String screenName, String subCategory) {
        dataProvider.webtrend(counterKeys, screenName, subCategory);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // With inJustDecodeBounds set, decodeResource fills only the size fields and allocates no
        // pixels, so the icon height is measured without loading the image.
        BitmapFactory.Options dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_passenger_inactive, dimensions);
        imageHeight = dimensions.outHeight;

        mArguments = getArguments();
    }

    /**
     * Serves the ad fragments from pages by position; as a FragmentStatePagerAdapter it may
     * destroy page fragments and later re-create them, saving their state in between.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void OnGetAdsComplete(List<AdsModel> adsModel, String error) {
        // On a null result the pager never receives an adapter and stays empty, and ads that come
        // back after the fragment has left its activity are dropped.
        if (adsModel != null && isAdded()) {
            for (AdsModel ads : adsModel) {
                pages.add(ImageFragment.newInstance(ads.getImage(), ads.getUrl()));
            }

            // An offscreen limit equal to the page count keeps every ad page alive; with 4 ads, up
            // to 4 pages on each side of the current one stay created, so swiping never rebuilds a
            // page.
            pager.setOffscreenPageLimit(pages.size());
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The pages are nested in this fragment, so they go to its child manager.
            mPagerAdapter = new ImagePagerAdapter(getChildFragmentManager());
            pager.setAdapter(mPagerAdapter);
        }
    }
}
