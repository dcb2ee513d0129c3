/*
 * Keeps one lazily created instance of each DAO, built on the first get and shared afterwards.
 * Every method synchronizes on the class, so concurrent first calls still build a single instance.
 * destroy clears them all so the next getter builds fresh ones, while callers that kept an old
 * reference go on using it.
 */
package com.priberix.wms.picker.dao;

public class DaoProvider {
	private static TaskDao taskDao;
	private static PickTaskDao pickTaskDao;
	private static WareDao wareDao;
	private static BatchDao batchDao;
	private static WareCodeDao wareCodeDao;
	private static WareHouseCodeDao wareHouseCodeDao;
	private static ConfigInfoDao venderConfigDao;

	/**
	 * 销毁所有
	 */
	public static synchronized void destroy() {
		taskDao = null;
		pickTaskDao = null;
		wareDao = null;
		batchDao = null;
		wareCodeDao = null;
		wareHouseCodeDao = null;
		venderConfigDao = null;
	}

	public static final synchronized BatchDao getBatchDao() {
		if (batchDao == null) {
			batchDao = new BatchDao();
		}

		return batchDao;
	}

	public static final synchronized PickTaskDao getPickTaskDao() {
		if (pickTaskDao == null) {
			pickTaskDao = new PickTaskDao();
		}

		return pickTaskDao;
	}

	public static final synchronized TaskDao getTaskDao() {
		if (taskDao == null) {
			taskDao = new TaskDao();
		}

		return taskDao;
	}

	public static final synchronized ConfigInfoDao getVenderConfigDao() {
		if (venderConfigDao == null) {
			venderConfigDao = new ConfigInfoDao();
		}

		return venderConfigDao;
	}

	public static final synchronized WareCodeDao getWareCodeDao() {
		if (wareCodeDao == null) {
			wareCodeDao = new WareCodeDao();
		}

		return wareCodeDao;
	}

	public static final synchronized WareDao getWareDao() {
		if (wareDao == null) {
			wareDao = new WareDao();
		}

		return wareDao;
	}

	public static final synchronized WareHouseCodeDao getWareHouseCodeDao() {
		if (wareHouseCodeDao == null) {
			wareHouseCodeDao = new WareHouseCodeDao();
		}

		return wareHouseCodeDao;
	}
}
