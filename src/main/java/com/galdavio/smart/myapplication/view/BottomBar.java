/*
 * Setup order is setContainer, the title colours, one addItem per tab, then build. The parallel
 * lists are indexed by tab position, and that position is also the child index tabAt returns.
 * Touches fall through the plain tab views to this bar's own onTouchEvent. Each fragment's tag is
 * its class name, so two tabs that share one fragment class also share one tag.
 */
package com.galdavio.smart.myapplication.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar. Each tab has a fragment class, a title and two icons. A tab's fragment
 * is created the first time the tab is shown and afterwards only shown and hidden, inside the
 * container set by setContainer, through the hosting activity's support FragmentManager.
 * A touch goes down on tab {@link #target} and, released over the same tab, switches to it.
 */
public class BottomBar extends LinearLayout {
    /**
     * The tab a touch went down on, or -1 when no touch is in progress.
     */
    public int target = -1;
    /**
     * Must be set before build, which adds tab 0's fragment into this container.
     */
    private int containerId;
    private int titleColorBefore = Color.GRAY;
    private int titleColorAfter = Color.BLACK;
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();
    private final List<Integer> selectedIcons = new ArrayList<>();
    /**
     * null for a tab until its fragment is found by tag or created.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setContainer(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Title colours of the unselected and the selected tab, e.g. "#FFFFFF".
     */
    public void setTitleBeforeAndAfterColor(String beforeColor, String afterColor) {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        titleColorBefore = Color.parseColor(beforeColor);
        titleColorAfter = Color.parseColor(afterColor);
    }

    /**
     * Tabs added after build appear only after build is called again.
     */
    public void addItem(Class<? extends Fragment> fragmentClass, String title, int icon, int iconSelected) {
        fragmentClasses.add(fragmentClass);
        titles.add(title);
        icons.add(icon);
        selectedIcons.add(iconSelected);
        // Keeps fragments the same length as the other lists.
        fragments.add(null);
    }

    /**
     * Lays out one tab per addItem call, in call order, and shows the first one.
     */
    public void build() {
        // build may run again: the views are rebuilt, but fragments already created are kept.
        removeAllViews();
        iconViews.clear();
        titleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The icon is scaled into the height the title under it leaves.
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Weight 1 with zero width makes every tab the same width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            iconViews.add(icon);
            titleViews.add(title);
        }
        if (!titles.isEmpty()) {
            setCurrentCheckedIndex(0);
            switchFragment(0);
        }
    }

    /**
     * Marks tab index as selected: its selected icon and title colour, the others' normal ones.
     */
    public void setCurrentCheckedIndex(int index) {
        for (int i = 0; i < iconViews.size(); i++) {
            iconViews.get(i).setImageResource(i == index ? selectedIcons.get(i) : icons.get(i));
            titleViews.get(i).setTextColor(i == index ? titleColorAfter : titleColorBefore);
        }
    }

    /**
     * Shows the fragment of tab index in the container and hides the others.
     */
    public void switchFragment(int index) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment == null) {
                // After the activity is recreated, the fragment manager already holds the restored ones.
                fragment = manager.findFragmentByTag(fragmentClasses.get(i).getName());
                fragments.set(i, fragment);
            }
            if (i != index && fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            String tag = fragmentClasses.get(index).getName();
            // Created through the fragment factory by class name, so the class needs a public
            // no-argument constructor.
            fragment = manager.getFragmentFactory().instantiate(getContext().getClassLoader(), tag);
            transaction.add(containerId, fragment, tag);
            fragments.set(index, fragment);
        }
        transaction.show(fragment);
        // Does not throw when the switch comes after the activity has saved its state; the switch
        // can then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                target = tabAt(event.getX());
                // Consuming ACTION_DOWN only over a tab is what makes the matching ACTION_UP
                // arrive here; a press outside every tab gets no further events.
                return target != -1;
            case MotionEvent.ACTION_UP:
                // A press that slides off the tab cancels it: down on tab 1 and up on tab 2
                // switches nothing.
                if (target != -1 && tabAt(event.getX()) == target) {
                    switchFragment(target);
                    setCurrentCheckedIndex(target);
                }
                target = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                target = -1;
                return true;
            default:
                return true;
        }
    }

    private int tabAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child bounds are in this bar's coordinates, the same space as event.getX().
            if (x >= getChildAt(i).getLeft() && x < getChildAt(i).getRight()) {
                return i;
            }
        }
        return -1;
    }

    private FragmentActivity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until a FragmentActivity is reached; a context that is
        // neither makes the cast below throw ClassCastException.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }
}
