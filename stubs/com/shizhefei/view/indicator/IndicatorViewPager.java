/*
 * The constructor links both directions: a tab click turns the pager, and each page the pager
 * selects or scrolls to is passed on to the indicator. setAdapter gives the pager its adapter
 * before the indicator gets its tabs, then selects the pager's current item. The fragment adapter
 * gathers adds, attaches and detaches in one transaction and commits it in finishUpdate with
 * commitNowAllowingStateLoss. The view adapter stores pages it removes and hands the most recently
 * stored one back as convertView. It always returns POSITION_NONE, so each data change removes and
 * rebuilds every page.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for ViewPagerIndicator's IndicatorViewPager (not served): joins an indicator and a
 * ViewPager, so a tab click turns to its page and a page turn selects its tab. One adapter gives
 * both the tabs and the pages.
 */
public class IndicatorViewPager {

    protected final Indicator indicatorView;
    protected final ViewPager viewPager;
    private IndicatorPagerAdapter adapter;
    private boolean clickIndicatorAnim = true;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                IndicatorViewPager.this.viewPager.setCurrentItem(select, clickIndicatorAnim);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position, true);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.getPagerAdapter());
        if (adapter.offscreenPageLimit > 0) {
            viewPager.setOffscreenPageLimit(adapter.offscreenPageLimit);
        }
        indicatorView.setAdapter(adapter.indicatorAdapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem(), false);
    }


    /** Whether a tab click scrolls to its page (true) or jumps there. */
    public void setClickIndicatorAnim(boolean anim) {
        clickIndicatorAnim = anim;
    }


    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item, anim);
    }

    public Indicator getIndicatorView() {
        return indicatorView;
    }


    public ViewPager getViewPager() {
        return viewPager;
    }


    /** The adapter's data changed: both the tabs and the pages are rebuilt. */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /** What both adapter kinds share: the tabs for the indicator. */
    public abstract static class IndicatorPagerAdapter {

        int offscreenPageLimit;

        final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        abstract PagerAdapter getPagerAdapter();

        void notifyDataSetChanged() {
            // The pager first: the indicator's change may select an item, which the pager checks
            // against its adapter's count.
            getPagerAdapter().notifyDataSetChanged();
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pages that are fragments. A page belongs to its fragment, not to its position: a fragment
     * that moves to another position, or leaves and comes back (POSITION_NONE), is detached and
     * attached again in the same manager, and only a fragment that was never added is added.
     */
    public abstract static class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {

        private final PagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this(fragmentManager, 0);
        }

        /** offscreenPageLimit pages on each side of the shown one are kept (0: the ViewPager's default). */
        public IndicatorFragmentPagerAdapter(final FragmentManager fragmentManager, int offscreenPageLimit) {
            this.offscreenPageLimit = offscreenPageLimit;
            pagerAdapter = new PagerAdapter() {
                private FragmentTransaction transaction;
                private Fragment primary;

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    Fragment fragment = getFragmentForPage(position);
                    if (fragment.getFragmentManager() == null) {
                        transaction.add(container.getId(), fragment);
                    } else {
                        transaction.attach(fragment);
                    }
                    if (fragment != primary) {
                        fragment.setMenuVisibility(false);
                        fragment.setUserVisibleHint(false);
                    }
                    return fragment;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    transaction.detach((Fragment) object);
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    Fragment fragment = (Fragment) object;
                    if (fragment != primary) {
                        if (primary != null) {
                            primary.setMenuVisibility(false);
                            primary.setUserVisibleHint(false);
                        }
                        fragment.setMenuVisibility(true);
                        fragment.setUserVisibleHint(true);
                        primary = fragment;
                    }
                }

                @Override
                public void finishUpdate(ViewGroup container) {
                    if (transaction != null) {
                        FragmentTransaction pending = transaction;
                        transaction = null;
                        pending.commitNowAllowingStateLoss();
                    }
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return ((Fragment) object).getView() == view;
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    /** Pages that are views, reused once they leave the screen. */
    public abstract static class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {

        private final List<View> recycled = new ArrayList<>();
        private final SparseArray<View> shown = new SparseArray<>();

        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
                View page = getViewForPage(position, convertView, container);
                container.addView(page);
                shown.put(position, page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View page = (View) object;
                container.removeView(page);
                shown.remove(position);
                recycled.add(page);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        @Override
        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}
