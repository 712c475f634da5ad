/*
 * Shows a lifestyle rewards screen: a ViewPager of featured rewards that advances on a timer,
 * above a two-column grid of the other rewards that child dialogs can filter and sort.
 * updateFragmentWithImages must run before the filter, sort or clear callbacks, because it builds
 * the reward lists, the filter options, the point range and the adapter those callbacks use.
 * Non-featured rewards are held twice: nonFeaturedRewardList is what the grid shows, and
 * nonFeaturedRewardList2 is the full set that every filter pass starts from. Chosen filters, the
 * point range and the sort type are written to MyAcuvueEncryptedPreferences and replayed whenever
 * updateFragmentWithImages runs. On a long grid, scrolling slides the ll_lifestyle_rewards block,
 * separator, filter bar and list up together, and scrolling back brings them down.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.adapters.AvailableRewardsAdapter;
import com.draledor.myacuvue.consumer.adapters.LifeStyleFeaturedRewardsPagerAdapter;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.EFilterTypes;
import com.draledor.myacuvue.consumer.models.FilterItem;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives page events from its own featured-rewards ViewPager and the results of the
 * FilterDialogFragment and SortDialogFragment it opens as child fragments.
 */
public class LifeStyleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, FilterDialogFragment.FilterDialogFragmentEvent, SortDialogFragment.SortDialogFragmentEvent {

    private static final String TAG = LifeStyleFragment.class.getName();
    private static final float MINIMUM = 180;
    protected View view;
    LinearLayout ll_lifestyle_rewards, llFilterSort, lyt_parent;
    View seperatorLine;
    TextView featured_title;
    private AvailableRewardsAdapter availableRewardsAdapter;

    private LifeStyleFeaturedRewardsPagerAdapter lifeStyleFeaturedRewardsPagerAdapter;

    private ViewPager sliderPager;
    private RecyclerView recyclerViewRewards;

    private ImageView btnSort, btnFilter;
    private HomeActivityConsumerTab homeActivityConsumerTab;
    /**
     * Index the auto-scroll timer moves the slider to next; onPageSelected overwrites it whenever
     * the user or the timer changes page.
     */
    private int currentBannerPage = 0;
    /**
     * Replaced on every initializeTimerOnSliderPager call and cancelled in onDestroyView, so at
     * most one banner timer runs at a time.
     */
    private Timer bannerTimer;
    /**
     * The list the grid displays; filtering clears and refills this same object rather than
     * assigning a new list.
     */
    List<LifeStyleRewardModel> nonFeaturedRewardList;
    List<LifeStyleRewardModel> featuredRewardList;
    ArrayList<String> partnerList;
    ArrayList<String> categoryList;
    ArrayList<String> itemTagList;
    ArrayList<FilterItem> filterList;
    /**
     * rewardMin/MaxPoints are the cheapest and dearest non-featured rewards and bound the filter
     * range; selectedMin/MaxPoints are the range last applied and are sent to the filter dialog.
     */
    int rewardMinPoints, rewardMaxPoints, selectedMinPoints, selectedMaxPoints, selectedSortType;
    private ImageView ivLeftArrow, ivRightArrow;
    /**
     * Pixels scrolled in the direction that would toggle the header; reset to 0 after each toggle
     * and in adjustForScroll.
     */
    int scrollDist = 0;
    /**
     * True while the sliding views sit at their resting position, false after hide().
     */
    boolean isVisible = true;
    /**
     * Screen diagonal in inches, computed in setViews and read again by adjustForScroll to choose
     * layout weights.
     */
    double screenInches;
    // saved Points for filter...
    String savedPoints = null;
    /**
     * Filter items whose applied flag was set at the last filter pass, as persisted to
     * preferences.
     */
    ArrayList<FilterItem> savedFilters;
    /**
     * Unfiltered copy of the non-featured rewards; sorts are applied to it too, so a later filter
     * keeps the chosen order.
     */
    List<LifeStyleRewardModel> nonFeaturedRewardList2;
    private String dateVIP;
    private int userPointsLagginBehindVIP;
    private int userPoints;
    private String memberTier;

    // default constructor
    public LifeStyleFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before the arguments are read because setViews looks up every
        // child view from this field.
        view = inflater.inflate(R.layout.fragment_lifestyle, container, false);
        // Missing arguments leave points at 0 and the VIP date and tier as empty strings; these
        // values are only handed to AvailableRewardsAdapter.
        Bundle args = getArguments();
        if (args != null) {
            userPoints = args.getInt("consumerPoints", 0);
            userPointsLagginBehindVIP = args.getInt("userPointsLagging", 0);
            dateVIP = args.getString("vipDate", "");
            memberTier = args.getString("memberTier", "");
        }
        // Only wires views and listeners; the reward data arrives later through
        // updateFragmentWithImages.
        setViews();
        return view;
    }

    @Override
    public void onSortSelected(int sortType) {
        // Kept in the field so the sort dialog can preselect it, and stored so a later data reload
        // can replay it.
        selectedSortType = sortType;
        MyAcuvueEncryptedPreferences.setSortType(selectedSortType);

        // Guards calls that come before any adapter exists, such as the replay at the end of
        // updateFragmentWithImages when no saved filter created one.
        if (availableRewardsAdapter == null) {
            availableRewardsAdapter =
                    new AvailableRewardsAdapter(getActivity(), nonFeaturedRewardList, userPoints, userPointsLagginBehindVIP, dateVIP, memberTier);
        }

        // Codes come in pairs of ascending and descending: 1-2 points, 3-4 partner, 5-6 category,
        // 7-8 date; any other value sorts by points ascending. Both lists are sorted so the next
        // filter pass, which copies from nonFeaturedRewardList2, keeps the same order.
        switch (sortType) {
            //point
            case 1:
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.pointsAscComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.pointsAscComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
            case 2:
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.pointsDescComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.pointsDescComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
            // partner
            case 3:
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.partnerAscComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.partnerAscComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
            case 4:
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.partnerDescComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.partnerDescComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
            // category
            case 5:
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.categoryAscComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.categoryAscComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
            case 6:
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.categoryDescComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.categoryDescComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
            // date
            case 7:
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.dateAscComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.dateAscComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
            case 8:
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.dateDescComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.dateDescComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
            default:
                // default is points-asc
                Collections.sort(nonFeaturedRewardList, LifeStyleRewardModel.pointsAscComparator);
                Collections.sort(nonFeaturedRewardList2, LifeStyleRewardModel.pointsAscComparator);
                adjustForScroll();
                availableRewardsAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onFilterSelected(ArrayList<String> partnerFilters, ArrayList<String> categoryFilters,
                                 ArrayList<String> itemTagFilters, String minPoints, String maxPoints) {

        // Collects rewards that pass the partner, category and item-tag stages; the point range is
        // applied after all of them.
        List<LifeStyleRewardModel> selectedRewards = new ArrayList<>();

        // A null or empty list counts as no selection. When all three are empty, every reward goes
        // on to the point check; otherwise each type is filtered in turn below.
        if ((partnerFilters == null || partnerFilters.size() == 0) && (categoryFilters == null || categoryFilters.size() == 0) &&
                (itemTagFilters == null || itemTagFilters.size() == 0)) {
            // If only point filter is selected and no partner and category and item tag
            // the shall be updated only with point filter lists
            selectedRewards.addAll(nonFeaturedRewardList2);
        } else {
            //if partner and/or category or point is selected then shall be filtered on the basis of these compatibilities.
            List<LifeStyleRewardModel> storeFilteredList = new ArrayList<>();
            List<LifeStyleRewardModel> categoryFilterList = new ArrayList<>();
            List<LifeStyleRewardModel> itemTagFiledList = new ArrayList<>();
            List<LifeStyleRewardModel> finalList = new ArrayList<>();

            // Marks each offered filter item as applied or not so the dialog can reopen with the
            // same ticks and so the applied set can be saved.
            for (FilterItem filterItem : filterList) {
                if (filterItem.getFilterType() == EFilterTypes.PARTNER) {
                    if (partnerFilters.size() != 0) {
                        if (partnerFilters.contains(filterItem.getFilterName())) {
                            filterItem.setApplied(true);
                        } else {
                            filterItem.setApplied(false);
                        }
                    }
                } else if (filterItem.getFilterType() == EFilterTypes.CATEGORY) {
                    if (categoryFilters.size() != 0) {
                        if (categoryFilters.contains(filterItem.getFilterName())) {
                            filterItem.setApplied(true);
                        } else {
                            filterItem.setApplied(false);
                        }
                    }
                } else {
                    if (itemTagFilters.size() != 0) {
                        if (itemTagFilters.contains(filterItem.getFilterName())) {
                            filterItem.setApplied(true);
                        } else {
                            filterItem.setApplied(false);
                        }
                    }
                }
            }
            // Stage one keeps rewards whose partner matches any chosen partner; the contains check
            // stops a reward from being added twice. With no partner chosen, every reward passes.
            if (partnerFilters.size() != 0) {
                for (LifeStyleRewardModel filtered : nonFeaturedRewardList2) {
                    for (String filter : partnerFilters) {
                        if (filter.equals(filtered.getPartnerInformation()) && !storeFilteredList.contains(filtered)) {
                            storeFilteredList.add(filtered);
                        }
                    }
                }
            } else {
                storeFilteredList.addAll(nonFeaturedRewardList2);
            }
            // Stage two narrows the partner result to rewards whose category matches a chosen
            // category; with none chosen, the whole partner result passes.
            if (categoryFilters.size() != 0) {

                for (LifeStyleRewardModel filtered : storeFilteredList) {
                    for (String filter : categoryFilters) {
                        if (filter.equals(filtered.getRewardCategory())) {
                            categoryFilterList.add(filtered);
                        }
                    }
                }
            } else {
                categoryFilterList.addAll(storeFilteredList);
            }
            // Stage three handles item tags in two passes: the VIP-only tag first, then the hot
            // and new tags. Each pass records in foundVIP whether one of its tags was chosen.
            if (itemTagFilters.size() != 0) {
                // Set when the VIP-only tag is among the choices, even if no reward matches, so an
                // empty result then stays empty.
                boolean foundVIP = false;
                for (LifeStyleRewardModel filtered : categoryFilterList) {
                    for (String filter : itemTagFilters) {
                        if (filter.equals(homeActivityConsumerTab.getResources().getString(R.string.vip_only))) {
                            if (filtered.isVipOnlyItem()) {
                                itemTagFiledList.add(filtered);
                            }
                            foundVIP = true;
                        }
                    }
                }

                // if selected filter is not available in current selected Reward item.
                if (itemTagFiledList.size() == 0 && !foundVIP) {
                    // VIP-only was not chosen, so the category result passes through to the
                    // hot/new pass unchanged.
                    itemTagFiledList.addAll(categoryFilterList);
                }

                // Reset so the flag now records whether a hot or new tag was chosen.
                foundVIP = false;

                // A reward tagged "hot item" or "new item" (compared in lower case) is kept when
                // the matching tag was chosen. For example, choosing both hot and new keeps
                // rewards carrying either tag.
                for (LifeStyleRewardModel filtered : itemTagFiledList) {
                    for (String filter : itemTagFilters) {
                        if (filter.equalsIgnoreCase(homeActivityConsumerTab.getResources().getString(R.string.hot_item_tag))) {
                            if (filtered.getItemTag() != null &&
                                    "hot item".equals(filtered.getItemTag().toLowerCase())) {
                                finalList.add(filtered);
                            }
                            foundVIP = true;
                        } else if (filter.equalsIgnoreCase(homeActivityConsumerTab.getResources().getString(R.string.new_item_tag))) {
                            if (filtered.getItemTag() != null &&
                                    "new item".equals(filtered.getItemTag().toLowerCase())) {
                                finalList.add(filtered);
                            }
                            foundVIP = true;
                        }
                    }
                }

                // if selected filter is not available in current selected Reward item.
                if (finalList.size() == 0 && !foundVIP) {
                    // No hot or new tag was chosen, so the VIP pass result is the final one.
                    finalList.addAll(itemTagFiledList);
                }

            } else {
                finalList.addAll(categoryFilterList);
            }
            selectedRewards.addAll(finalList);
        }

        // Integer.valueOf throws NumberFormatException for text that is not a whole number. A
        // blank or null bound falls back to the full reward range.
        if (minPoints != null && !minPoints.trim().equals("")) {
            selectedMinPoints = Integer.valueOf(minPoints);
        } else {
            selectedMinPoints = rewardMinPoints;
        }

        // For example, minPoints "100" and a blank maxPoints with rewards spanning 50..900 gives
        // the range 100..900.
        if (maxPoints != null && !maxPoints.trim().equals("")) {
            selectedMaxPoints = Integer.valueOf(maxPoints);
        } else {
            selectedMaxPoints = rewardMaxPoints;
        }

        List<LifeStyleRewardModel> pointsSlectedRewards = new ArrayList<>();

        // Both bounds are inclusive: a reward needing exactly selectedMaxPoints points is kept.
        for (LifeStyleRewardModel filtered : selectedRewards) {
            int rewardPoints = filtered.getPointsRequired();
            if (rewardPoints >= selectedMinPoints && rewardPoints <= selectedMaxPoints) {
                pointsSlectedRewards.add(filtered);
            }
        }
        // Stored as "min:max", for example "100:500"; getPoints splits this again when the filter
        // is replayed.
        savedPoints = minPoints + ":" + maxPoints;
        // Rebuilt from the applied flags set above; the getSaved* helpers later split it by type.
        savedFilters = new ArrayList<>();
        for (FilterItem saveFilter : filterList) {
            if (saveFilter.isApplied()) {
                savedFilters.add(saveFilter);
            }
        }
        MyAcuvueEncryptedPreferences.setFilterPoints(savedPoints);
        MyAcuvueEncryptedPreferences.setSavedFilters(savedFilters);
        // Refilled in place so the same list object given to the adapter's constructor holds the
        // new result.
        nonFeaturedRewardList.clear();
        nonFeaturedRewardList.addAll(pointsSlectedRewards);
        // Runs before the adapter is notified because the new item count decides the list height
        // and whether scroll-to-hide is active.
        adjustForScroll();
        // On a replay from updateFragmentWithImages the adapter has just been set to null, so it
        // is created here over the filtered list.
        if (availableRewardsAdapter == null) {
            availableRewardsAdapter =
                    new AvailableRewardsAdapter(getActivity(), nonFeaturedRewardList, userPoints, userPointsLagginBehindVIP, dateVIP, memberTier);
        }
        availableRewardsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFilterCleared() {
        // Clearing the stored filters and points makes the next updateFragmentWithImages build a
        // plain adapter instead of replaying a filter.
        MyAcuvueEncryptedPreferences.setSavedFilters(null);
        MyAcuvueEncryptedPreferences.setFilterPoints(null);
        // Restores the full set, in its last sorted order. availableRewardsAdapter must already
        // exist, so this depends on updateFragmentWithImages having run.
        nonFeaturedRewardList.clear();
        nonFeaturedRewardList.addAll(nonFeaturedRewardList2);
        adjustForScroll();
        availableRewardsAdapter.notifyDataSetChanged();
        // Resets the range the filter dialog shows to the full span of reward points.
        selectedMinPoints = rewardMinPoints;
        selectedMaxPoints = rewardMaxPoints;
    }

    /**
     * Adds equal gaps between cells of a grid with spanCount columns, with the gap optionally also
     * applied to the outer edges.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer division spreads the spacing across columns. For example, with spanCount 2
            // and spacing 10 and edges on, column 0 gets left 10 and right 5, and column 1 gets
            // left 5 and right 10, so every gap totals 10.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            // With edges on, only the first row gets top spacing and every row gets bottom
            // spacing, so the grid is framed top and bottom.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and the last column gets right 0, and every
                // row after the first gets top spacing, so there is no outer margin. For example,
                // spanCount 2 and spacing 10 gives column 0 left 0, right 5 and column 1 left 5,
                // right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Scales by the display density and rounds to the nearest pixel; for example, 5 dp at
        // density 2.0 gives 10 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Implements a smooth slide out Layout to show.
     */
    public void show() {
        // Animates the four views back to translationY 0, undoing hide().
        final List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(ll_lifestyle_rewards, "translationY", 0));
        animators.add(ObjectAnimator.ofFloat(recyclerViewRewards, "translationY", 0));
        animators.add(ObjectAnimator.ofFloat(seperatorLine, "translationY", 0));
        animators.add(ObjectAnimator.ofFloat(llFilterSort, "translationY", 0));

        ObjectAnimator[] animatorsArray = animators.toArray(new ObjectAnimator[animators.size()]);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorsArray);
        // Duration is 600 ms, matching hide() so both directions look the same.
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    public void hide() {
        final List<ObjectAnimator> animators = new ArrayList<>();
        // Every view moves up by the current height of ll_lifestyle_rewards, so the views below it
        // slide into the space it leaves.
        animators.add(ObjectAnimator.ofFloat(ll_lifestyle_rewards, "translationY", -ll_lifestyle_rewards.getHeight()));
        animators.add(ObjectAnimator.ofFloat(recyclerViewRewards, "translationY", -ll_lifestyle_rewards.getHeight()));
        animators.add(ObjectAnimator.ofFloat(seperatorLine, "translationY", -ll_lifestyle_rewards.getHeight()));
        animators.add(ObjectAnimator.ofFloat(llFilterSort, "translationY", -ll_lifestyle_rewards.getHeight()));

        ObjectAnimator[] animatorsArray = animators.toArray(new ObjectAnimator[animators.size()]);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorsArray);
        animatorSet.setDuration(600);
        animatorSet.start();
    }


    /**
     * set Views
     */
    private void setViews() {
        // The cast means this fragment only works when hosted by HomeActivityConsumerTab, whose
        // pager and window manager are used below.
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        seperatorLine = view.findViewById(R.id.vw_separator);
        lyt_parent = (LinearLayout) view.findViewById(R.id.lyt_parent);
        featured_title = (TextView) view.findViewById(R.id.featured_title);
        recyclerViewRewards = (RecyclerView) view.findViewById(R.id.recycler_view_rewards);
        llFilterSort = (LinearLayout) view.findViewById(R.id.ll_filter_sort);
        ll_lifestyle_rewards = (LinearLayout) view.findViewById(R.id.ll_lifestyle_rewards);
        btnSort = (ImageView) view.findViewById(R.id.btn_sort);
        btnFilter = (ImageView) view.findViewById(R.id.btn_filter);


        // The dialog is opened through the child fragment manager and gets the current sort code
        // so it can preselect it.
        btnSort.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putInt("selectedSort", selectedSortType);
            SortDialogFragment sortDialogFragment = new SortDialogFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            sortDialogFragment.setArguments(args);
            sortDialogFragment.show(fragmentManager, "");
        });

        // Passes the current filter items, with their applied flags, and the last applied point
        // range so the dialog reopens showing them.
        btnFilter.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putSerializable("filterList", filterList);
            args.putInt("minPoints", selectedMinPoints);
            args.putInt("maxPoints", selectedMaxPoints);
            FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            filterDialogFragment.setArguments(args);
            filterDialogFragment.show(fragmentManager, "");
        });

        ivLeftArrow = (ImageView) view.findViewById(R.id.iv_left_arrow);
        ivRightArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);

        // Built once here and attached or detached by adjustForScroll depending on how many
        // rewards are listed.
        customScrollListener =
                new RecyclerView.OnScrollListener() {

                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Toggles only once the gathered distance exceeds the height of
                        // ll_lifestyle_rewards and a scroll-state change occurs. For example, with
                        // a 300 px block, scrolling down 350 px hides it; scrolling up 301 px or
                        // more shows it again.
                        if (isVisible && scrollDist > ll_lifestyle_rewards.getHeight()) {
                            hide();
                            scrollDist = 0;
                            isVisible = false;
                        } else if (!isVisible && scrollDist < -ll_lifestyle_rewards.getHeight()) {
                            show();
                            scrollDist = 0;
                            isVisible = true;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Called when the lifestyle list is scrolling...
                        if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
                            // Only movement toward a toggle is counted: downward while shown,
                            // upward while hidden.
                            scrollDist += dy;
                        }
                    }
                };

        // The diagonal size decides layout weights here and in adjustForScroll.
        DisplayMetrics metrics = new DisplayMetrics();
        this.homeActivityConsumerTab.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Pixels divided by dots per inch gives inches per side. For example, 1080x1920 at 420 dpi
        // gives about 2.57 by 4.57 inches, a diagonal of about 5.25, which rounds up to 6.
        double wi = (double) width / (double) metrics.xdpi;
        double hi = (double) height / (double) metrics.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        screenInches = Math.sqrt(x + y);

        // Screens that round up to 6 inches or less give the ll_lifestyle_rewards block a weight
        // of 2.4 instead of its layout default.
        if (Math.ceil(screenInches) <= 6) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2.4f);
            ll_lifestyle_rewards.setLayoutParams(layoutParams);
        }

        MyAcuvueLogger.i(TAG, "Screensize: " + screenInches + "Rounded screen size " + Math.ceil(screenInches));

        // ViewPager listener
        sliderPager = (ViewPager) view.findViewById(R.id.pager_lifestyle);
        sliderPager.addOnPageChangeListener(this);

        // Focus on the slider re-enables paging on the home pager, which onPageScrolled turns off
        // while the slider moves, so swipes on the slider do not also change tabs.
        sliderPager.requestFocus();
        sliderPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                homeActivityConsumerTab.getPagerHome().setPagingEnabled(true);
            }
        });

    }

    RecyclerView.OnScrollListener customScrollListener;


    private void adjustForScroll(){

        // With two or fewer rewards the grid has a fixed weight of 2.6 on small screens or 3.1
        // otherwise, and all scroll listeners are removed so the views cannot be hidden. Longer
        // lists get weight 5 and the hide-on-scroll listener.
        if (nonFeaturedRewardList.size() <= 2) {
            if (Math.ceil(screenInches) <= 6) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2.6f);
                recyclerViewRewards.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.1f);
                recyclerViewRewards.setLayoutParams(layoutParams);
            }
            // clearOnScrollListeners removes every scroll listener on the list, including any
            // attached elsewhere.
            recyclerViewRewards.clearOnScrollListeners();
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 5);
            recyclerViewRewards.setLayoutParams(layoutParams);
            recyclerViewRewards.addOnScrollListener(customScrollListener);
        }
        // Resets to the shown state so a list that shrank while hidden is not left off screen.
        show();
        scrollDist = 0;
        isVisible = true;

    }

    /**
     * Auto Scroll view pager timer
     */
    public void initializeTimerOnSliderPager() {

        final Handler handler = new Handler();
        // The stored value is in seconds and is parsed as an integer; text that is not a whole
        // number throws NumberFormatException.
        int bannerInitialTime = Integer.parseInt(MyAcuvueEncryptedPreferences.getBannerRollingTime());

        // Cancelling first stops an earlier timer from also moving the slider.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerTimer = new Timer();
        // The first tick comes after 500 ms, then one every bannerInitialTime seconds. Each tick
        // posts to the Handler so the pager is changed on the thread that created it.
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Auto-scroll runs only with three or more featured rewards.
                        if (featuredRewardList.size() >= 3) {
                            // Reaching the page count wraps to page 0 without animation; other
                            // moves animate.
                            if (currentBannerPage == lifeStyleFeaturedRewardsPagerAdapter.getCount()) {
                                currentBannerPage = 0;
                                sliderPager.setCurrentItem(currentBannerPage++, false);
                            } else {
                                sliderPager.setCurrentItem(currentBannerPage++, true);
                            }
                        }
                    }
                });
            }
        }, 500, bannerInitialTime * 1000L);
    }


    /**
     * view pager listener
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Locks the home pager while the slider is moving; the slider's focus listener unlocks it
        // again.
        homeActivityConsumerTab.getPagerHome().setPagingEnabled(false);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the timer's next page in step with manual swipes.
        currentBannerPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // State 1 is ViewPager.SCROLL_STATE_DRAGGING: a user drag restarts the timer so the next
        // automatic move waits a full interval.
        if (state == 1) {
            if (bannerTimer != null) {
                bannerTimer.purge();
                bannerTimer.cancel();
            }
            initializeTimerOnSliderPager();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the timer, whose tasks reference the pager and views of this view hierarchy.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Settings the slider arrows...
        if (featuredRewardList != null) {
            // Arrows show only when more than two featured rewards exist; this runs again after
            // data loads because onResume may come first, when the list is still null.
            if (featuredRewardList.size() > 2) {
                ivLeftArrow.setVisibility(View.VISIBLE);
                ivRightArrow.setVisibility(View.VISIBLE);
            } else {
                ivLeftArrow.setVisibility(View.INVISIBLE);
                ivRightArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateFragmentWithImages(LifeStyleRewardsResponse lifeStyleRewardsResponse) {
        // Every list is rebuilt from scratch, so calling this again with new data replaces all
        // earlier lists and filter options.
        List<LifeStyleRewardModel> rewardModelList = lifeStyleRewardsResponse.getRewardDetail();
        featuredRewardList = new ArrayList<>();
        nonFeaturedRewardList = new ArrayList<>();
        nonFeaturedRewardList2 = new ArrayList<>();
        partnerList = new ArrayList<>();
        categoryList = new ArrayList<>();
        itemTagList = new ArrayList<>();
        filterList = new ArrayList<>();

        // Featured rewards go to the slider; all others go to the grid lists.
        for (LifeStyleRewardModel lifeStyleRewardModel : rewardModelList) {
            if (lifeStyleRewardModel.isFeaturedItem()) {
                featuredRewardList.add(lifeStyleRewardModel);
            } else {
                nonFeaturedRewardList.add(lifeStyleRewardModel);
            }
        }
        // for hot item tag
        for (LifeStyleRewardModel lifeStyleRewardModel : nonFeaturedRewardList) {
            // Each tag option is added at most once and only when some reward carries it, so the
            // dialog offers item tags first and only the ones that can match.
            if (lifeStyleRewardModel.getItemTag() != null && (lifeStyleRewardModel.getItemTag().length() != 0)) {
                if ("hot item".equals(lifeStyleRewardModel.getItemTag().toLowerCase())) {
                    FilterItem filterItem = new FilterItem(homeActivityConsumerTab.getResources().getString(R.string.hot_item_tag), EFilterTypes.ITEM_TAG, false);
                    filterList.add(filterItem);
                    break;
                }
            }
        }

        // for new item tag
        for (LifeStyleRewardModel lifeStyleRewardModel : nonFeaturedRewardList) {
            if (lifeStyleRewardModel.getItemTag() != null && (lifeStyleRewardModel.getItemTag().length() != 0)) {
                if ("new item".equals(lifeStyleRewardModel.getItemTag().toLowerCase())) {
                    FilterItem filterItem = new FilterItem(homeActivityConsumerTab.getResources().getString(R.string.new_item_tag), EFilterTypes.ITEM_TAG, false);
                    filterList.add(filterItem);
                    break;
                }
            }
        }

        // for VIP item tag
        for (LifeStyleRewardModel lifeStyleRewardModel : nonFeaturedRewardList) {
            // The VIP-only option appears when at least one non-featured reward is flagged
            // VIP-only.
            if (lifeStyleRewardModel.isVipOnlyItem()) {
                FilterItem filterItem = new FilterItem(homeActivityConsumerTab.getResources().getString(R.string.vip_only), EFilterTypes.ITEM_TAG, false);
                filterList.add(filterItem);
                break;
            }
        }

        //Settings the slider arrows...
        if (featuredRewardList != null) {
            // Same arrow rule as onResume, applied now that the featured list exists.
            if (featuredRewardList.size() > 2) {
                ivLeftArrow.setVisibility(View.VISIBLE);
                ivRightArrow.setVisibility(View.VISIBLE);
            } else {
                ivLeftArrow.setVisibility(View.INVISIBLE);
                ivRightArrow.setVisibility(View.INVISIBLE);
            }
        }

        // Sets the grid height and scroll behaviour from the unfiltered count; a saved filter
        // replayed below calls it again with the filtered count.
        adjustForScroll();

        // Logic : we are adding all the partners and categories available in recyclerview and apply it to our PARTNER and CATEGORY list
        for (LifeStyleRewardModel nonFeaturedReward : nonFeaturedRewardList) {
            // Partner and category options follow the item tags in the order each value first
            // appears; null and empty values are skipped.
            if (nonFeaturedReward.getPartnerInformation() != null && !nonFeaturedReward.getPartnerInformation().isEmpty()) {
                String partnerInfo = nonFeaturedReward.getPartnerInformation();
                if (!partnerList.contains(partnerInfo)) {
                    partnerList.add(partnerInfo);
                    FilterItem filterItem = new FilterItem(partnerInfo, EFilterTypes.PARTNER, false);
                    filterList.add(filterItem);
                }
            }

            if (nonFeaturedReward.getRewardCategory() != null && !nonFeaturedReward.getRewardCategory().isEmpty()) {
                String category = nonFeaturedReward.getRewardCategory();
                if (!categoryList.contains(category)) {
                    categoryList.add(category);
                    FilterItem filterItem = new FilterItem(category, EFilterTypes.CATEGORY, false);
                    filterList.add(filterItem);
                }
            }
        }

        // getting min and max range point for slider
        ArrayList<LifeStyleRewardModel> pointsArray = new ArrayList<>();
        // Sorted on a copy so the grid list keeps the server order until a sort is applied.
        pointsArray.addAll(nonFeaturedRewardList);
        Collections.sort(pointsArray, LifeStyleRewardModel.pointsAscComparator);

        // With no non-featured rewards the point bounds keep their earlier values.
        if (pointsArray.size() != 0) {
            rewardMinPoints = pointsArray.get(0).getPointsRequired();
            rewardMaxPoints = pointsArray.get(nonFeaturedRewardList.size() - 1).getPointsRequired();
            selectedMaxPoints = rewardMaxPoints;
            selectedMinPoints = rewardMinPoints;
        }

        MyAcuvueLogger.i(TAG, "Updating Lifestyle Adapter...");
        // Copied before any saved filter runs, so the master list holds every non-featured reward.
        nonFeaturedRewardList2.addAll(nonFeaturedRewardList);
        // Sorts only the response's own list; the lists built above are separate ArrayLists and
        // keep their order.
        Collections.sort(rewardModelList);
        // When any tab changes , the values will be reloaded. When Reloaded the saved filters and sort needs to be applied to the homepage
        availableRewardsAdapter = null;
        if (MyAcuvueEncryptedPreferences.getSavedFilterList().size() == 0 && MyAcuvueEncryptedPreferences.getFilterPoints().trim().length() == 0) {
            availableRewardsAdapter = new AvailableRewardsAdapter(getActivity(), nonFeaturedRewardList, userPoints, userPointsLagginBehindVIP, dateVIP, memberTier);
        } else {
            onFilterSelected(getSavedPartners(MyAcuvueEncryptedPreferences.getSavedFilterList()),
                    getSavedCategories(MyAcuvueEncryptedPreferences.getSavedFilterList()),
                    getSavedItemTags(MyAcuvueEncryptedPreferences.getSavedFilterList()),
                    getPoints(MyAcuvueEncryptedPreferences.getFilterPoints(), "minPoints"),
                    getPoints(MyAcuvueEncryptedPreferences.getFilterPoints(), "maxPoints"));
        }

        // Runs after filtering so the saved order applies to both the filtered view and the master
        // list; it also builds the adapter if neither branch above did.
        onSortSelected(MyAcuvueEncryptedPreferences.getSortType());

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewRewards.setLayoutManager(mLayoutManager);
        // This method can run more than once, so the spacing decoration is added only once to keep
        // gaps from stacking.
        if (recyclerViewRewards.getItemDecorationCount() == 0) {
            recyclerViewRewards.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        }
        recyclerViewRewards.setItemAnimator(new DefaultItemAnimator());
        // Set after the filter and sort replay so the grid first draws the restored view.
        recyclerViewRewards.setAdapter(availableRewardsAdapter);

        availableRewardsAdapter.notifyDataSetChanged();

        btnFilter.setClickable(true);
        btnSort.setClickable(true);
        // The slider gets a new adapter on every data update, and the timer below is restarted
        // with the current banner time.
        lifeStyleFeaturedRewardsPagerAdapter = new LifeStyleFeaturedRewardsPagerAdapter(getActivity(), featuredRewardList);
        sliderPager.setAdapter(lifeStyleFeaturedRewardsPagerAdapter);
        lifeStyleFeaturedRewardsPagerAdapter.notifyDataSetChanged();

        initializeTimerOnSliderPager();

    }

    /**
     * Gathers the distinct partner names among the saved filter items, in saved order.
     */
    private ArrayList<String> getSavedPartners(ArrayList<FilterItem> savedFilterList) {

        ArrayList<String> partnerList = new ArrayList<>();
        for (FilterItem filterItem : savedFilterList) {
            if (filterItem.getFilterType() == EFilterTypes.PARTNER && !partnerList.contains(filterItem.getFilterName())) {
                partnerList.add(filterItem.getFilterName());
            }
        }
        return partnerList;

    }

    /**
     * Gathers the distinct category names among the saved filter items, in saved order.
     */
    private ArrayList<String> getSavedCategories(ArrayList<FilterItem> savedFilterList) {

        ArrayList<String> catList = new ArrayList<>();
        for (FilterItem filterItem : savedFilterList) {
            if (filterItem.getFilterType() == EFilterTypes.CATEGORY && !catList.contains(filterItem.getFilterName())) {
                catList.add(filterItem.getFilterName());
            }
        }
        return catList;

    }

    /**
     * Gathers the distinct item-tag names among the saved filter items, in saved order.
     */
    private ArrayList<String> getSavedItemTags(ArrayList<FilterItem> savedFilterList) {

        ArrayList<String> itemList = new ArrayList<>();
        for (FilterItem filterItem : savedFilterList) {
            if (filterItem.getFilterType() == EFilterTypes.ITEM_TAG && !itemList.contains(filterItem.getFilterName())) {
                itemList.add(filterItem.getFilterName());
            }
        }
        return itemList;

    }

    private String getPoints(String savePoints, String minOrMaxPoints) {

        // Only a string that splits into exactly two parts is read. For example, "100:500" gives
        // "100" for minPoints and "500" for any other key, and ":500" gives "" and "500". Any
        // other shape gives "", which onFilterSelected treats as the full range.
        String splittedString[] = savePoints.split(":");
        if (splittedString.length == 2) {
            String minPoint = splittedString[0];
            String maxPoint = splittedString[1];
            if (minOrMaxPoints.equals("minPoints")) {
                return minPoint;

            } else {
                return maxPoint;
            }
        } else {
            return "";
        }
    }
}
