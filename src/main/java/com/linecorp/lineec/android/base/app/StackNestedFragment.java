/*
 * Fragment counterpart of the activity stack: it keeps its own stack of fragments in main_content
 * using the child FragmentManager. On first creation, buildStackBase lets the subclass install a
 * base, which is added through the onCustomBaseAnimation hook without a back-stack entry.
 * pushStack replaces the content through the onCustomPushAnimation hook and records an entry, and
 * the pop methods unwind only those entries. Because the child manager is used, this stack is
 * separate from the activity's back stack.
 */
package com.linecorp.lineec.android.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.linecorp.lineec.android.R;

public abstract class StackNestedFragment extends BaseFragment implements Stackable {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh create, since the child FragmentManager restores its own fragments after
        // recreation; building again would duplicate the base.
        if (savedInstanceState == null) {
            buildStackBase();
        }
    }

    @Override
    public int getContentId() {
        return R.id.main_content;
    }

    @Override
    public void setStackBase(String containerTag, Class<?> fragmentClass, Bundle args) {
        // getActivity is available here because onCreate runs after the fragment is attached.
        Fragment fragment = Fragment.instantiate(getActivity(), fragmentClass.getName(), args);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        onCustomBaseAnimation(containerTag, fragmentTransaction, R.anim.stack_fragment_activity_set_stack_base, R.anim.stack_fragment_activity_set_stack_base_2,
                R.anim.stack_fragment_activity_set_stack_base_3, R.anim.stack_fragment_activity_set_stack_base_4);
        fragmentTransaction.add(getContentId(), fragment).commit();
    }
    
    /**
     * Override point for the base fragment's animations, called with the containerTag passed to
     * setStackBase.
     */
    public void onCustomBaseAnimation(String containerTag, FragmentTransaction transaction , int inAnim, int outAnim, int popInAnim, int popOutAnim) {
        transaction.setCustomAnimations(inAnim, outAnim, popInAnim, popOutAnim);
    }

    @Override
    public void pushStack(String containerTag, Class<?> fragmentClass, Bundle args) {
        Fragment fragment = Fragment.instantiate(getActivity(), fragmentClass.getName(), args);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        onCustomPushAnimation(containerTag, fragmentTransaction, R.anim.stack_fragment_activity_set_stack_base, R.anim.stack_fragment_activity_set_stack_base_2,
                R.anim.stack_fragment_activity_set_stack_base_3, R.anim.stack_fragment_activity_set_stack_base_4);
        fragmentTransaction.replace(R.id.main_content, fragment);
        // The unnamed entry lets popStack reverse this replace and bring back the previous child
        // fragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Override point for push animations; subclasses can vary them per containerTag.
     */
    public void onCustomPushAnimation(String containerTag, FragmentTransaction transaction, int inAnim, int outAnim,
            int popInAnim, int popOutAnim) {
        transaction.setCustomAnimations(inAnim, outAnim, popInAnim, popOutAnim);
    }

    @Override
    public void popStack() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void popStackAll() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Popping the first entry inclusively removes every pushed fragment and keeps the base; an
        // empty stack is left alone.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry bse = fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStack(bse.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
    
    @Override
    public int getStackCount() {
        // Counts pushed entries only, not the base.
        return getChildFragmentManager().getBackStackEntryCount();
    }

}
