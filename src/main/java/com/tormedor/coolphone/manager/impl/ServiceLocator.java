/*
 * Hands out shared instances of the manager interfaces and creates each implementation on first
 * request. Instances are held only through soft references, or a weak one for the chart store, so
 * the garbage collector may drop one that nothing else holds. The next call then builds a fresh
 * object, and any state kept in the old instance is lost. Most getters check the reference without
 * locking and then check again inside a synchronized block before creating, so concurrent first
 * calls share one instance.
 */
package com.tormedor.coolphone.manager.impl;

import android.content.Context;

import com.tormedor.coolphone.manager.ChartStore;
import com.tormedor.coolphone.manager.CleanManager;
import com.tormedor.coolphone.manager.KeyValueStore;
import com.tormedor.coolphone.manager.ListProvider;
import com.tormedor.coolphone.manager.ModeStore;
import com.tormedor.coolphone.manager.ToggleMarker;
import com.tormedor.coolphone.manager.WhiteListDao;
import com.tormedor.coolphone.manager.WhiteListStore;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Has only static members, and the private constructor prevents instances.
 */
public class ServiceLocator {
	/**
	 * Monitor for creating every instance except the chart store.
	 */
	private static final Object lock = new Object();
	private static SoftReference whiteListStoreRef;
	private static SoftReference whiteListDaoRef;
	private static SoftReference modeStoreRef;
	private static SoftReference listProviderRef;
	private static SoftReference moduleMarkerRef;
	private static SoftReference cleanManagerRef;
	/**
	 * Weak rather than soft, so the chart store can be cleared at any collection once no one holds
	 * it.
	 */
	private static WeakReference chartStoreRef = null;
	private static SoftReference keyValueStoreRef;
	
	private ServiceLocator() {
	}

	/**
	 * Always takes the lock, even when an instance is cached.
	 */
	public static final KeyValueStore getKeyValueStore() {
		synchronized (lock) {
			KeyValueStore keyValueStore = keyValueStoreRef == null ? null : (KeyValueStore) keyValueStoreRef.get();
			if (keyValueStore == null) {
				keyValueStore = new GeneralItemStore();
				keyValueStoreRef = new SoftReference(keyValueStore);
			}
			// The instance held here is returned: the soft reference may be cleared meanwhile.
			return keyValueStore;
		}
	}
	
	/**
	 * Synchronizes on ServiceLocator.class instead of lock, so its creation does not wait on the
	 * other getters.
	 */
	public static ChartStore getChartStore() {
		ChartStore chartStore;
		if (chartStoreRef != null) {
			chartStore = (ChartStore) chartStoreRef.get();
			if (chartStore != null)
				return chartStore;
		}
		synchronized (ServiceLocator.class) {
			// Checks again under the monitor, because another thread may have created the store
			// after the unlocked check.
			if (chartStoreRef == null
					|| (chartStore = (ChartStore) chartStoreRef.get()) == null) {
				chartStore = new ChartStoreImpl();
				chartStoreRef = new WeakReference(chartStore);
			}
			return chartStore;
		}
	}

	public static CleanManager getCleanManager() {
		CleanManager cleanManager;
		if (cleanManagerRef != null) {
			cleanManager = (CleanManager) cleanManagerRef.get();
			if (cleanManager != null)
				return cleanManager;
		}
		synchronized (lock) {
			if (cleanManagerRef == null
					|| (cleanManager = (CleanManager) cleanManagerRef.get()) == null) {
				cleanManager = new CleanManagerImpl();
				cleanManagerRef = new SoftReference(cleanManager);
			}
			return cleanManager;
		}
	}

	public static ToggleMarker getModuleMarker() {
		ToggleMarker toggleIds;
		if (moduleMarkerRef != null) {
			toggleIds = (ToggleMarker) moduleMarkerRef.get();
			if (toggleIds != null)
				return toggleIds;
		}
		synchronized (lock) {
			if (moduleMarkerRef == null
					|| (toggleIds = (ToggleMarker) moduleMarkerRef.get()) == null) {
				toggleIds = new ToggleIds();
				moduleMarkerRef = new SoftReference(toggleIds);
			}
			return toggleIds;
		}
	}

	public static ListProvider getListProvider() {
		ListProvider listProvider;
		if (listProviderRef != null) {
			listProvider = (ListProvider) listProviderRef.get();
			if (listProvider != null)
				return listProvider;
		}
		synchronized (lock) {
			if (listProviderRef == null
					|| (listProvider = (ListProvider) listProviderRef.get()) == null) {
				listProvider = new ListProviderImpl();
				listProviderRef = new SoftReference(listProvider);
			}
			return listProvider;
		}
	}

	/**
	 * c is used only when a new ModeStoreImpl is built; while the cached instance lives, later
	 * contexts are ignored.
	 */
	public static ModeStore getModeStore(Context c) {
		ModeStore modeStore;
		if (modeStoreRef != null) {
			modeStore = (ModeStore) modeStoreRef.get();
			if (modeStore != null)
				return modeStore;
		}
		synchronized (lock) {
			if (modeStoreRef == null
					|| (modeStore = (ModeStore) modeStoreRef.get()) == null) {
				modeStore = new ModeStoreImpl(c);
				modeStoreRef = new SoftReference(modeStore);
			}
			return modeStore;
		}
	}

	public static WhiteListDao getWhiteListDao() {
		WhiteListDao whiteListDao;
		if (whiteListDaoRef != null) {
			whiteListDao = (WhiteListDao) whiteListDaoRef.get();
			if (whiteListDao != null)
				return whiteListDao;
		}
		synchronized (lock) {
			if (whiteListDaoRef == null
					|| (whiteListDao = (WhiteListDao) whiteListDaoRef.get()) == null) {
				whiteListDao = new OrmWhiteListRepository();
				whiteListDaoRef = new SoftReference(whiteListDao);
			}
			return whiteListDao;
		}
	}

	/**
	 * As with the mode store, context matters only when a new AppManager is created.
	 */
	public static WhiteListStore getWhiteListStore(Context context) {
		WhiteListStore whiteListStore;
		if (whiteListStoreRef != null) {
			whiteListStore = (WhiteListStore) whiteListStoreRef.get();
			if (whiteListStore != null)
				return whiteListStore;
		}
		synchronized (lock) {
			if (whiteListStoreRef == null
					|| (whiteListStore = (WhiteListStore) whiteListStoreRef
							.get()) == null) {
				whiteListStore = new AppManager(context);
				whiteListStoreRef = new SoftReference(whiteListStore);
			}
			return whiteListStore;
		}
	}
}
