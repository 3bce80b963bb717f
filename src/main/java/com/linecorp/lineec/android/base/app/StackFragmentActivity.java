/*
 * Activity that keeps a stack of fragments in one container using the support FragmentManager. On
 * first creation, buildStackBase lets the subclass install a base fragment, which is added without
 * a back-stack entry. pushStack replaces the container's content and records a back-stack entry,
 * and popStack and popStackAll unwind those entries. The base itself is never popped.
 */
package com.linecorp.lineec.android.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.linecorp.lineec.android.R;

public abstract class StackFragmentActivity extends BaseFragmentActivity implements Stackable {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation because the FragmentManager restores the existing fragments
        // itself; building again would add a second base on top.
        if (savedInstanceState == null) {
            buildStackBase();
        }
    }

    /**
     * Override point for choosing push animations per containerTag; only pushStack routes through
     * it.
     */
    public void setCustomAnimation(String containerTag, FragmentTransaction transaction, int inAnim, int outAnim,
            int popInAnim, int popOutAnim) {
        transaction.setCustomAnimations(inAnim, outAnim, popInAnim, popOutAnim);
    }

    /**
     * Stackable
     */
    @Override
    public int getContentId() {
        return R.id.main_content;
    }

    @Override
    public void setStackBase(String containerTag, Class<?> fragmentClass, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction
                .setCustomAnimations(R.anim.stack_fragment_activity_set_stack_base, R.anim.stack_fragment_activity_set_stack_base_2, R.anim.stack_fragment_activity_set_stack_base_3, R.anim.stack_fragment_activity_set_stack_base_4);
        // Added with no back-stack entry, so popStack cannot remove the base.
        fragmentTransaction.add(getContentId(), fragment).commit();
    }

    @Override
    public void pushStack(String containerTag, Class<?> fragmentClass, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        setCustomAnimation(containerTag, fragmentTransaction, R.anim.stack_fragment_activity_set_stack_base, R.anim.stack_fragment_activity_set_stack_base_2,
                R.anim.stack_fragment_activity_set_stack_base_3, R.anim.stack_fragment_activity_set_stack_base_4);
        // Replaces inside the fixed main_content container rather than the one getContentId
        // returns.
        fragmentTransaction.replace(R.id.main_content, fragment);

        // The unnamed entry lets popStack reverse this replace and bring back the previous
        // fragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void popStack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void popStackAll() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping entry 0 inclusively clears every pushed entry: after three pushes the count goes
        // from 3 to 0, leaving the base. With an empty stack this does nothing.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public int getStackCount() {
        // Counts pushed entries only, since the base was never added to the back stack.
        return getSupportFragmentManager().getBackStackEntryCount();
    }
}
