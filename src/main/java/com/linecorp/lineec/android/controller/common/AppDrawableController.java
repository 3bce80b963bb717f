/*
 * Keeps a weak set of drawable factories and passes lifecycle calls to each one. pause also calls
 * release() unless the heap is large, and destroy empties the set afterwards.
 */
package com.linecorp.lineec.android.controller.common;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.imagefactory.LecDrawableFactory;

import java.util.WeakHashMap;

import jp.quatenex.line.android.common.lib.util.MemoryStrategy;

public class AppDrawableController {

	/**
	 * Used as a weak set: the values are always null, and a factory drops out once nothing else
	 * strongly references it.
	 */
	private final WeakHashMap<LecDrawableFactory, Void> factories;

	public AppDrawableController() {
		factories = new WeakHashMap<LecDrawableFactory, Void>();
	}

	public void resume() {
		for (LecDrawableFactory factory : factories.keySet()) {
			if (factory != null) {
				factory.resume();
			}
		}
	}

	public void pause() {
		for (LecDrawableFactory factory : factories.keySet()) {
			if (factory != null) {
				factory.pause();
				// On a normal-size heap, paused factories are also released. On a large heap they
				// are only paused.
				if (MemoryStrategy.isLargeHeap(ApplicationKeeper.getApplication()) == false) {
					factory.release();
				}
			}
		}
	}

	public void destroy() {
		for (LecDrawableFactory factory : factories.keySet()) {
			if (factory != null) {
				factory.destroy();
			}
		}
		factories.clear();
	}

	public void register(LecDrawableFactory newFactory) {
		if (newFactory != null) {
			// Null and already-registered factories are ignored, so each factory is held once.
			if (factories.containsKey(newFactory) == false) {
				factories.put(newFactory, null);
			}
		}
	}
}
