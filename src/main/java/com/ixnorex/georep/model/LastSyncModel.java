/*
 * Plain holder for the per-column text values of the sync table, passed into
 * LastSyncDbModel.insert_lastsync and returned by its getLastSync. Each getter and setter reads or
 * writes one field with no checks, so any field can be null. LastSyncDbModel reads every String
 * getter except the stock module one when writing, but getLastSync fills only the timestamp. The
 * fields are package-private, so classes in the same package can also reach them directly.
 */
package com.ixnorex.georep.model;

public class LastSyncModel 
{
	/**
	 * LastSyncDbModel never reads or sets this id; the stored row's id is chosen by SQLite.
	 */
	int id;
	/**
	 * Each of these maps to one column in LastSyncDbModel.insert_lastsync, for example
	 * lastSyncBrand to LAST_SYNC_BRAND.
	 */
	String lastSyncTimeStamp,lastSyncAllLocations,lastSyncAllCartLocations,lastSyncAllProducts,
	lastSyncWeblinkData,lastSyncDeliveryInst,lastSyncWeekData,lastSyncTodayList,lastSyncBrand,
	lastSyncRecordSales,lastSyncProductType,lastSyncCategories,lastSyncAllTaskList,
	lastSyncTaskQuestions,lastSyncPriceList,lastSyncFormData,lastSyncFormMainPage,lastSyncContent,lastSyncAssortDrops;

	/**
	 * Has no matching column in LastSyncDbModel, so it is never written to or read from the table
	 * there.
	 */
	String lastSyncStockModuleItems;
	String lastSyncVisitedLocations;
	String lastSyncAllSearchLocations;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * The only value getLastSync sets, taken from column index 1 of the stored row.
	 */
	public String getLastSyncTimeStamp() {
		return lastSyncTimeStamp;
	}
	public void setLastSyncTimeStamp(String lastSyncTimeStamp) {
		this.lastSyncTimeStamp = lastSyncTimeStamp;
	}
	public String getLastSyncAllLocations() {
		return lastSyncAllLocations;
	}
	public void setLastSyncAllLocations(String lastSyncAllLocations) {
		this.lastSyncAllLocations = lastSyncAllLocations;
	}
	public String getLastSyncAllCartLocations() {
		return lastSyncAllCartLocations;
	}
	public void setLastSyncAllCartLocations(String lastSyncAllCartLocations) {
		this.lastSyncAllCartLocations = lastSyncAllCartLocations;
	}	
	public String getLastSyncAllProducts() {
		return lastSyncAllProducts;
	}
	public void setLastSyncAllProducts(String lastSyncAllProducts) {
		this.lastSyncAllProducts = lastSyncAllProducts;
	}
	public String getLastSyncWeblinkData() {
		return lastSyncWeblinkData;
	}
	public void setLastSyncWeblinkData(String lastSyncWeblinkData) {
		this.lastSyncWeblinkData = lastSyncWeblinkData;
	}
	public String getLastSyncDeliveryInst() {
		return lastSyncDeliveryInst;
	}
	public void setLastSyncDeliveryInst(String lastSyncDeliveryInst) {
		this.lastSyncDeliveryInst = lastSyncDeliveryInst;
	}
	public String getLastSyncWeekData() {
		return lastSyncWeekData;
	}
	public void setLastSyncWeekData(String lastSyncWeekData) {
		this.lastSyncWeekData = lastSyncWeekData;
	}
	public String getLastSyncTodayList() {
		return lastSyncTodayList;
	}
	public void setLastSyncTodayList(String lastSyncTodayList) {
		this.lastSyncTodayList = lastSyncTodayList;
	}
	public String getLastSyncBrand() {
		return lastSyncBrand;
	}
	public void setLastSyncBrand(String lastSyncBrand) {
		this.lastSyncBrand = lastSyncBrand;
	}
	public String getLastSyncRecordSales() {
		return lastSyncRecordSales;
	}
	public void setLastSyncRecordSales(String lastSyncRecordSales) {
		this.lastSyncRecordSales = lastSyncRecordSales;
	}
	public String getLastSyncProductType() {
		return lastSyncProductType;
	}
	public void setLastSyncProductType(String lastSyncProductType) {
		this.lastSyncProductType = lastSyncProductType;
	}	
	public String getLastSyncCategories() {
		return lastSyncCategories;
	}
	public void setLastSyncCategories(String lastSyncCategories) {
		this.lastSyncCategories = lastSyncCategories;
	}
	public String getLastSyncAllTaskList() {
		return lastSyncAllTaskList;
	}
	public void setLastSyncAllTaskList(String lastSyncAllTaskList) {
		this.lastSyncAllTaskList = lastSyncAllTaskList;
	}
	public String getLastSyncTaskQuestions() {
		return lastSyncTaskQuestions;
	}
	public void setLastSyncTaskQuestions(String lastSyncTaskQuestions) {
		this.lastSyncTaskQuestions = lastSyncTaskQuestions;
	}
	public String getLastSyncPriceList() {
		return lastSyncPriceList;
	}
	public void setLastSyncPriceList(String lastSyncPriceList) {
		this.lastSyncPriceList = lastSyncPriceList;
	}
	public String getLastSyncFormData() {
		return lastSyncFormData;
	}
	public void setLastSyncFormData(String lastSyncFormData) {
		this.lastSyncFormData = lastSyncFormData;
	}

	public String getLastSyncFormMainPage() {
		return lastSyncFormMainPage;
	}
	public void setLastSyncFormMainPage(String lastSyncFormMainPage) {
		this.lastSyncFormMainPage = lastSyncFormMainPage;
	}

	public String getLastSyncContent() {
		return lastSyncContent;
	}
	public void setLastSyncContent(String lastSyncContent) {
		this.lastSyncContent = lastSyncContent;
	}

    public String getLastSyncVisitedLocations() {
        return lastSyncVisitedLocations;
    }

    public void setLastSyncVisitedLocations(String lastSyncVisitedLocations) {
        this.lastSyncVisitedLocations = lastSyncVisitedLocations;
    }

	public String getLastSyncAllSearchLocations() {
		return lastSyncAllSearchLocations;
	}

	public void setLastSyncAllSearchLocations(String lastSyncAllSearchLocations) {
		this.lastSyncAllSearchLocations = lastSyncAllSearchLocations;
	}


	/**
	 * Stored in the column added by the version 3 upgrade; LastSyncDbModel also updates it on its
	 * own through updateAssortDropsSyncTime.
	 */
	public String getLastSyncAssortDrops() {
		return lastSyncAssortDrops;
	}

	public void setLastSyncAssortDrops(String lastSyncAssortDrops) {
		this.lastSyncAssortDrops = lastSyncAssortDrops;
	}

	public String getLastSyncStockModuleItems() {
		return lastSyncStockModuleItems;
	}

	public void setLastSyncStockModuleItems(String lastSyncStockModuleItems) {
		this.lastSyncStockModuleItems = lastSyncStockModuleItems;
	}
}
