/*
 * Keeps a row of checkable tab buttons in step with one kind of content: pages of a ViewPager,
 * fragments shown and hidden in a container, or children of a FrameLayout made visible one at a
 * time. Each constructor wraps its arguments and calls one setup method, which records them,
 * applies the default index and only then installs listeners. Selection flows from a check change,
 * a button click or a page swipe into setGroupSelected and applyPosition. currentIndex is shared
 * by all of these and is what animations and change checks compare against.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class RadioTabController implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = RadioTabController.class.getSimpleName();
    private RadioGroup radioGroup;
    /**
     * Child i of every group here is marked selected exactly when i is the current tab, for
     * example an indicator row under the buttons.
     */
    private List<ViewGroup> selectableGroups;
    private ViewPager viewPager;
    /**
     * Index of the shown tab; beginTransition, selectItem and onPageSelected compare new positions
     * against it, and getCurrentFragment reads it.
     */
    private int currentIndex;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private FrameLayout contentLayout;
    /**
     * Id of the view the fragments are added to in attachFragments and replaced in by
     * removeFragment.
     */
    private int containerId;
    private int enterAnim, exitAnim, popEnterAnim, popExitAnim;

    private CheckedListener checkedListener;
    private PageListener pageListener;

    /**
     * When true, tab changes come from the RadioGroup's check listener; when false, each child
     * gets a click listener and the buttons are checked by hand.
     */
    private boolean listenOnGroup = true;

    /**
     * A single extra ViewGroup is wrapped in a list; a null one yields an empty list, so
     * setGroupSelected does nothing.
     */
    public RadioTabController(RadioGroup radioGroup, ViewGroup selectableGroups, int defaultIndex, ViewPager viewPager) {
        List<ViewGroup> list = new ArrayList<>();
        if (selectableGroups != null) {
            list.add(selectableGroups);
        }
        setupWithViewPager(radioGroup, list, defaultIndex, viewPager);
    }

    public RadioTabController(RadioGroup radioGroup, ViewGroup selectableGroups, int defaultIndex, FrameLayout contentLayout, boolean listenOnGroup) {
        List<ViewGroup> list = new ArrayList<>();
        if (selectableGroups != null) {
            list.add(selectableGroups);
        }
        this.listenOnGroup = listenOnGroup;
        setupWithContent(radioGroup, list, defaultIndex, contentLayout);
    }

    public RadioTabController(RadioGroup radioGroup, ViewGroup selectableGroups, int defaultIndex, boolean listenOnGroup) {
        List<ViewGroup> list = new ArrayList<>();
        if (selectableGroups != null) {
            list.add(selectableGroups);
        }
        this.listenOnGroup = listenOnGroup;
        // With no FrameLayout, fragments or pager, switching content does nothing and only the
        // buttons and groups follow the selection.
        setupWithContent(radioGroup, list, defaultIndex, (FrameLayout) null);
    }

    public RadioTabController(RadioGroup radioGroup, ViewGroup selectableGroups, int defaultIndex, FragmentManager fragmentManager, List<Fragment> fragments, int containerId) {
        List<ViewGroup> list = new ArrayList<>();
        if (selectableGroups != null) {
            list.add(selectableGroups);
        }
        setupWithFragments(radioGroup, list, defaultIndex, fragmentManager, fragments, containerId);
    }


    public RadioTabController(RadioGroup radioGroup, List<ViewGroup> selectableGroups, int defaultIndex, FrameLayout contentLayout, boolean listenOnGroup) {
        this.listenOnGroup = listenOnGroup;
        setupWithContent(radioGroup, selectableGroups, defaultIndex, contentLayout);
    }

    public RadioTabController(RadioGroup radioGroup, List<ViewGroup> selectableGroups, int defaultIndex, ViewPager viewPager) {
        setupWithViewPager(radioGroup, selectableGroups, defaultIndex, viewPager);
    }

    public RadioTabController(RadioGroup radioGroup, List<ViewGroup> selectableGroups, int defaultIndex, FragmentManager fragmentManager, List<Fragment> fragments, int containerId) {
        setupWithFragments(radioGroup, selectableGroups, defaultIndex, fragmentManager, fragments, containerId);
    }

    public RadioTabController(RadioGroup radioGroup, int defaultIndex, FrameLayout contentLayout, boolean listenOnGroup) {
        ArrayList<ViewGroup> list = new ArrayList<>();
        this.listenOnGroup = listenOnGroup;
        setupWithContent(radioGroup, list, defaultIndex, contentLayout);
    }

    public RadioTabController(RadioGroup radioGroup, int defaultIndex, ViewPager viewPager) {
        setupWithViewPager(radioGroup, new ArrayList<ViewGroup>(), defaultIndex, viewPager);
    }

    public RadioTabController(RadioGroup radioGroup, int defaultIndex, FragmentManager fragmentManager, List<Fragment> fragments, int containerId) {
        setupWithFragments(radioGroup, new ArrayList<ViewGroup>(), defaultIndex, fragmentManager, fragments, containerId);
    }
    private void setupWithViewPager(RadioGroup radioGroup, List<ViewGroup> selectableGroups, int defaultIndex, ViewPager viewPager) {
        this.radioGroup = radioGroup;
        this.selectableGroups = selectableGroups;
        this.currentIndex = defaultIndex;
        this.viewPager = viewPager;
        // Runs before any listener is attached, so applying the default fires neither
        // onCheckedChanged nor onPageSelected; switchPager still moves the pager to the default
        // page.
        updateSelection(defaultIndex);
        this.radioGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    private void setupWithFragments(RadioGroup radioGroup, List<ViewGroup> selectableGroups, int defaultIndex, FragmentManager fragmentManager, List<Fragment> fragments, int containerId) {
        this.radioGroup = radioGroup;
        this.selectableGroups = selectableGroups;
        this.currentIndex = defaultIndex;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        // The fragments must be in the manager before updateSelection shows one of them and hides
        // the rest.
        attachFragments();
        updateSelection(defaultIndex);
        this.radioGroup.setOnCheckedChangeListener(this);
    }

    private void setupWithContent(RadioGroup radioGroup, List<ViewGroup> selectableGroups, int defaultIndex, FrameLayout contentLayout) {
        this.radioGroup = radioGroup;
        this.selectableGroups = selectableGroups;
        this.currentIndex = defaultIndex;
        this.contentLayout = contentLayout;
        updateSelection(defaultIndex);
        // In click mode the group listener is not installed here, so check changes alone do not
        // switch tabs.
        if (listenOnGroup) {
            this.radioGroup.setOnCheckedChangeListener(this);
        } else {
            for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
                this.radioGroup.getChildAt(i).setOnClickListener(this);
            }
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (listenOnGroup) {
            // j counts only the RadioButton children up to the checked one, so other children such
            // as dividers do not shift the tab index: with children button, divider, button,
            // checking the third child gives j = 1.
            int j = -1;

            for (int i = 0; i < this.radioGroup.getChildCount(); i++) {

                if (this.radioGroup.getChildAt(i) instanceof RadioButton) {
                    j++;
                }

                if (this.radioGroup.getChildAt(i).getId() == id) {
                    // refreshFragment runs before applyPosition because it pauses
                    // getCurrentFragment, which must still point at the old tab.
                    if (fragments != null && fragmentManager != null) {
                        refreshFragment(j);
                    }
                    setGroupSelected(j);
                    applyPosition(j);
                    break;
                }

            }

            if (checkedListener != null)
                checkedListener.onTabChecked(radioGroup, id);

        }
    }

    @Override
    public void onClick(View v) {
        if (!listenOnGroup) {
            // The position is the clicked child's index among all children; a view not found in
            // the group falls back to 0.
            int position = 0;

            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                if (v.getId() == radioGroup.getChildAt(i).getId()) {
                    position = i;
                    break;
                }
            }

            selectItem(position);

            if (checkedListener != null)
                checkedListener.onTabChecked(radioGroup, v.getId());
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if (pageListener != null)
            pageListener.onPageScrolled(i, v, i1);
    }

    @Override
    public void onPageSelected(int position) {
        // Syncs the buttons to a swiped page without moving the pager again. When listenOnGroup is
        // true, checking a RadioButton inside the RadioGroup also reaches onCheckedChanged.
        if (radioGroup != null) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                Checkable radioButton = (Checkable) radioGroup.getChildAt(i);
                if (i == position) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
            if (currentIndex != position) {
                setGroupSelected(position);
            }
        }
        currentIndex = position;
        if (pageListener != null)
            pageListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (pageListener != null)
            pageListener.onPageScrollStateChanged(i);
    }


    /**
     * Called from onClick; it sets every child's checked state itself and applies the position
     * only when it differs from currentIndex.
     */
    public void selectItem(int position) {
        if (radioGroup != null) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                // Every child of the group must implement Checkable, or this cast throws.
                Checkable radioButton = (Checkable) radioGroup.getChildAt(i);
                if (i == position) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
            // Only a real change re-applies the position, so tapping the current tab again does
            // not re-run fragment transactions or scroll the pager.
            if (currentIndex != position) {
                setGroupSelected(position);
                applyPosition(position);
            }
        }
        this.currentIndex = position;
    }

    /**
     * Re-applies everything with no change check: it checks the button, marks the groups and
     * switches the content.
     */
    public void updateSelection(int position) {
        checkRadioButton(position);
        setGroupSelected(position);
        applyPosition(position);
    }

    public void checkRadioButton(int position) {
        if (radioGroup != null) {
            // With the group listener, checking one button is enough because the RadioGroup
            // unchecks its other RadioButtons; in click mode every child is set explicitly. Here
            // position is a plain child index.
            if (listenOnGroup) {
                ((Checkable) radioGroup.getChildAt(position)).setChecked(true);
            } else {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    Checkable radioButton = (Checkable) radioGroup.getChildAt(i);
                    if (i == position) {
                        radioButton.setChecked(true);
                    } else {
                        radioButton.setChecked(false);
                    }
                }
            }
        }
    }

    public void setGroupSelected(int position) {
        // An empty list, as built by the constructors that receive no groups, returns at once.
        if (selectableGroups == null || selectableGroups.size() <= 0) return;
        for (ViewGroup group : selectableGroups) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (i == position) {
                    group.getChildAt(i).setSelected(true);
                } else {
                    group.getChildAt(i).setSelected(false);
                }

            }
        }
    }

    public void applyPosition(int position) {
        // switchFragments runs before currentIndex is updated because beginTransition compares the
        // new position with the old index to pick forward or back animations.
        switchFragments(position);
        currentIndex = position;
        switchContentViews(position);
        switchPager(position);
    }


    /**
     * Commits one transaction per fragment: the fragment at position is shown, every other one is
     * hidden. Custom animations are used only when enterAnim is non-zero.
     */
    public void switchFragments(int position) {
        // fragments is set only in fragment mode; otherwise this returns at once.
        if (fragments == null) return;

        for (int i = 0; i < fragments.size(); i++) {

            FragmentTransaction fragmentTransaction;
            if (enterAnim != 0) {
                fragmentTransaction = beginTransition(position);
            }else {
                fragmentTransaction = fragmentManager.beginTransaction();
            }

            Fragment currentFragment = fragments.get(i);
            if (position == i) {
                fragmentTransaction.show(currentFragment);
            } else {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.commit();
        }
    }
    public void switchContentViews(int position) {

        if (contentLayout == null) {
            return;
        }
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (i == position) {
                contentLayout.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the hidden children in the layout, so they still take their
                // space while another child shows.
                contentLayout.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void switchPager(int position){
        if (viewPager != null) {
            // Scrolls smoothly; if the page changes, onPageSelected then syncs the buttons.
            viewPager.setCurrentItem(position, true);
        }
    }
    private void attachFragments() {
        // A fragment already in the manager under its index tag replaces the list entry instead of
        // being added twice, for example after the activity is recreated; the others are added
        // with the tags "0", "1" and so on.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragmentManager.findFragmentByTag("" + i) == null) {
                fragmentTransaction.add(containerId, fragments.get(i), "" + i);
            } else {
                fragments.set(i, fragmentManager.findFragmentByTag("" + i));
            }
        }
        fragmentTransaction.commit();
    }

    public void refreshFragment(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragments.get(position);
        // Calls lifecycle methods directly: the fragment at currentIndex gets onPause and the one
        // at position gets onResume, so currentIndex must not have moved yet.
        getCurrentFragment().onPause();
        currentFragment.onResume();
        fragmentTransaction.commit();
    }

    public void removeFragment(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever the container holds with the fragment at position.
        fragmentTransaction.replace(containerId, fragments.get(position));
        fragmentTransaction.commit();
    }

    private FragmentTransaction beginTransition(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Moving to a higher index uses enterAnim and exitAnim, otherwise the pop pair: going from
        // tab 1 to 3 counts as forward, and going from 1 to 0, or from 1 to 1, uses the pop
        // animations.
        if (position > currentIndex) {
            fragmentTransaction.setCustomAnimations(enterAnim, exitAnim);
        } else {
            fragmentTransaction.setCustomAnimations(popEnterAnim, popExitAnim);
        }
        return fragmentTransaction;
    }

    public void setAnimations(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }


    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        // Only changes the reference index; nothing on screen moves, but the next change check or
        // animation choice compares against it.
        this.currentIndex = currentIndex;
    }

    public Fragment getCurrentFragment() {
        // Only valid in fragment mode, since fragments is set only by setupWithFragments.
        return fragments.get(currentIndex);
    }

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    public CheckedListener getCheckedListener() {
        return checkedListener;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public PageListener getPageListener() {
        return pageListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }


    public boolean isListenOnGroup() {
        return listenOnGroup;
    }

    public void setListenOnGroup(boolean listenOnGroup) {
        this.listenOnGroup = listenOnGroup;
        // Switching to click mode adds a click listener to every child and re-checks the current
        // button by hand; radioGroup must already be set up.
        if (!this.listenOnGroup) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setOnClickListener(this);
            }
            checkRadioButton(currentIndex);
        }

    }

    /**
     * Notified after a tab is chosen by a check change or a click, with the RadioGroup and the
     * chosen view's id.
     */
    public interface CheckedListener {
        void onTabChecked(RadioGroup radioGroup, int id);
    }


    /**
     * Receives the ViewPager callbacks that this controller forwards, onPageSelected only after
     * the buttons and currentIndex are synced.
     */
    public interface PageListener {
        void onPageSelected(int i);
        void onPageScrolled(int i, float v, int i1);
        void onPageScrollStateChanged(int i);
    }
}
