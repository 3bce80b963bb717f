/*
 * Contract for a host that keeps a stack of fragments in one container: a base set once, pushes
 * and pops above it, and a stack count.
 */
package com.linecorp.lineec.android.base.app;

import android.os.Bundle;

public interface Stackable {
    public int getContentId();

    public void buildStackBase();

    public void setStackBase(String containerTag, Class<?> fragmentClass, Bundle args);

    public void pushStack(String containerTag, Class<?> fragmentClass, Bundle args);

    public void popStack();

    public void popStackAll();
    
    public int getStackCount();
}
