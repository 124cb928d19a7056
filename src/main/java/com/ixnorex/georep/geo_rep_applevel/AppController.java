/*
 * Holds app-wide state for the process in one Application subclass: sales period strings, region
 * and pin limits, location and stock lists, signature and image bytes, a set of in-progress flags
 * and the activity callers register. onCreate stores the instance in a static field, so other code
 * reaches the same object through getInstance, as LoadAsyncLocalData does when it reads the
 * locations list and the registered activity. Apart from the two compulsory-done statuses, which
 * are read from and written to SharedPreferences named by Constants.appName, all state lives only
 * in fields and is gone when the process ends. Getters hand out the stored references themselves,
 * so lists and byte arrays are shared rather than copied.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixnorex.georep.DataObject.stock_module.StockControlModule;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Product;

import java.util.ArrayList;

/**
 * Application class holding app-wide state shared between screens.
 */
public class AppController extends Application {

    /**
     * Simple class name, "AppController", kept for use as a log tag.
     */
    public static final String TAG = AppController.class
            .getSimpleName();

    /**
     * Set in onCreate; static so that code holding no Context can still reach the running
     * Application through getInstance.
     */
    private static AppController mInstance;
    /**
     * Both start as empty strings rather than null, so callers can compare or concatenate them
     * before any setter has run.
     */
    private String salesYear = "", salesMonth = "";

    private String userRegions = "";
    private int limitRegionPins = 0;
    /**
     * False until setSyncDone(true) is called; nothing in this class resets it, so it stays as the
     * last caller left it.
     */
    private boolean isSyncDone = false;
    /**
     * An int status starting at 0; this class puts no range on it and only stores whatever code
     * callers choose.
     */
    private int addLocationTaskStatus = 0;

    private String alternateMasterClientId = "";
    private int alternative_locationmaster_status = 0;
    private String locationfilter = "";

    /**
     * Null until set, unlike the string fields beside it, so readers must handle null before using
     * the bytes.
     */
    private byte[] formSignature = null;
    private String signatureImageString = "";//image

    /**
     * Two separate lists, both starting empty; their setters replace the list reference, so a list
     * fetched before a set call keeps pointing at the old contents.
     */
    private ArrayList<MapDataObject> locationsList = new ArrayList<>();
    private ArrayList<MapDataObject> mainlocationsList = new ArrayList<>();

    private ArrayList<StockControlModule> stockControlModules = new ArrayList<>();
    private ArrayList<Product> stockModProducts = new ArrayList<>();
    private String barcode = "";
    /**
     * No initialiser, so getLocationObject returns null until setLocationObject runs.
     */
    private MapDataObject locationObject;
    /**
     * Package-private and without an initialiser, so getEnable_record_sales returns null before
     * setEnableRecordSales is called.
     */
    String enable_record_sales;

    /**
     * In-progress flags, each independent of the others and starting false; their setters simply
     * overwrite, so the class itself does not tie a true to a later false.
     */
    private boolean isAllOffCheckInProgress = false;
    private boolean isAllOffAddLocProgress = false;
    private boolean isAllOffTaskProgress = false;
    private boolean isAllOffOrdersProgress = false;
    private boolean isAllOffFormProgress = false;
    private boolean isAllOffRecordSaleProgress = false;
    private boolean isAllOffSaveStockProgress = false;
    private boolean isAllAssortFacingsInProgress = false;
    private boolean isSellToTraderInProgress = false;
    private boolean isSwopAtTraderInProgress = false;
    private boolean isReturStockInProgress = false;
    /**
     * These two have no initialiser but, as boolean fields, also start false.
     */
    private boolean isAddCommentInProgress;
    private boolean isLocationCrmInProgress;

    /**
     * Null until setImageData runs; package-private, so classes in this package can also read or
     * replace it directly.
     */
    byte[] imageData;

    /**
     * Created lazily by getOfflineItemsSync or supplied through setOfflineItemsSync.
     */
    OfflineItemsSync offlineItemsSync;

    @Override
    public void onCreate() {
        // The framework calls onCreate once per process before any activity starts, so the static
        // instance is in place for later getInstance calls.
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns the instance recorded in onCreate; only when called before that does it construct an
     * AppController itself, which is kept and returned on later calls until onCreate overwrites
     * the field. synchronized makes concurrent first callers agree on one object.
     */
    public static synchronized AppController getInstance() {
        if(mInstance==null){
            mInstance = new AppController();
        }
        return mInstance;
    }

    public String getSalesYear() {
        return salesYear;
    }

    public void setSalesYear(String salesYear) {
        this.salesYear = salesYear;
    }

    public String getSalesMonth() {
        return salesMonth;
    }

    public void setSalesMonth(String salesMonth) {
        this.salesMonth = salesMonth;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes what every other caller
     * sees.
     */
    public ArrayList<MapDataObject> getAllLocationsList() {
        return locationsList;
    }

    /**
     * Stores the caller's list as is; passing null makes later getAllLocationsList callers, such
     * as LoadAsyncLocalData's size log, receive null.
     */
    public void setAllLocationsList(ArrayList<MapDataObject> locationsList) {
        this.locationsList = locationsList;
    }

    public ArrayList<MapDataObject> getMainlocationsList() {
        return mainlocationsList;
    }

    public void setMainlocationsList(ArrayList<MapDataObject> mainlocationsList) {
        this.mainlocationsList = mainlocationsList;
    }

    public String getUserRegions() {
        return userRegions;
    }

    public void setUserRegions(String userRegions) {
        this.userRegions = userRegions;
    }

    public int getLimitRegionPins() {
        return limitRegionPins;
    }

    public void setLimitRegionPins(int limitRegionPins) {
        this.limitRegionPins = limitRegionPins;
    }

    public boolean isSyncDone() {
        return isSyncDone;
    }

    public void setSyncDone(boolean syncDone) {
        isSyncDone = syncDone;
    }

    public int getAddLocationTaskStatus() {
        return addLocationTaskStatus;
    }

    public void setAddLocationTaskStatus(int addLocationTaskStatus) {
        this.addLocationTaskStatus = addLocationTaskStatus;
    }

    public String getAlternateMasterClientId() {
        return alternateMasterClientId;
    }

    public void setAlternateMasterClientId(String alternateMasterClientId) {
        this.alternateMasterClientId = alternateMasterClientId;
    }

    public int getAlternative_locationmaster_status() {
        return alternative_locationmaster_status;
    }

    public void setAlternative_locationmaster_status(int alternative_locationmaster_status) {
        this.alternative_locationmaster_status = alternative_locationmaster_status;
    }

    public String getLocationfilter() {
        return locationfilter;
    }

    public void setLocationfilter(String locationfilter) {
        this.locationfilter = locationfilter;
    }

    public byte[] getFormSignature() {
        return formSignature;
    }

    public void setFormSignature(byte[] formSignature) {
        this.formSignature = formSignature;
    }

    public String getSignatureImageString() {
        return signatureImageString;
    }

    public void setSignatureImageString(String signatureImageString) {
        this.signatureImageString = signatureImageString;
    }

    public MapDataObject getLocationObject() {
        return locationObject;
    }

    public void setLocationObject(MapDataObject locationObject) {
        this.locationObject = locationObject;
    }

    public ArrayList<StockControlModule> getStockControlModules() {
        return stockControlModules;
    }

    public void setStockControlModules(ArrayList<StockControlModule> stockControlModules) {
        this.stockControlModules = stockControlModules;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public ArrayList<Product> getStockModProducts() {
        return stockModProducts;
    }

    public void setStockModProducts(ArrayList<Product> stockModProducts) {
        this.stockModProducts = stockModProducts;
    }

    public int getCRMDoneStatus(Context context) {
        // Opens the app-private preferences file on each call; when the key was never written the
        // default 1 comes back, so a fresh install reads as status 1.
        SharedPreferences storedPreference = context.getSharedPreferences(Constants.appName, MODE_PRIVATE);
        return storedPreference.getInt("CRM_COMPULSARY_DONE", 1);
    }

    /**
     * Same file and default as getCRMDoneStatus but under its own key, so the two statuses are
     * kept apart.
     */
    public int getUpdateCoOrdDoneStatus(Context context) {
        SharedPreferences storedPreference = context.getSharedPreferences(Constants.appName, MODE_PRIVATE);
        return storedPreference.getInt("UPDATE_COORDINATES_COMPULSARY_DONE", 1);
    }

    /**
     * Writes under the same key getCRMDoneStatus reads; commit writes synchronously on the calling
     * thread and its boolean result is ignored.
     */
    public void setCRMDoneStatus(Context context, int crmDoneStatus) {
        SharedPreferences storedPreference = context.getSharedPreferences(Constants.appName, MODE_PRIVATE);
        SharedPreferences.Editor editor = storedPreference.edit();
        editor.putInt("CRM_COMPULSARY_DONE", crmDoneStatus);
        editor.commit();
    }

    /**
     * Mirror of setCRMDoneStatus for the coordinates key; despite the shared parameter name, the
     * value lands only under the coordinates key.
     */
    public void setUpdateCoOrdDoneStatus(Context context, int crmDoneStatus) {
        SharedPreferences storedPreference = context.getSharedPreferences(Constants.appName, MODE_PRIVATE);
        SharedPreferences.Editor editor = storedPreference.edit();
        editor.putInt("UPDATE_COORDINATES_COMPULSARY_DONE", crmDoneStatus);
        editor.commit();
    }

    public boolean isAllOffCheckInProgress() {
        return isAllOffCheckInProgress;
    }

    public void setAllOffCheckInProgress(boolean allOffCheckInProgress) {
        isAllOffCheckInProgress = allOffCheckInProgress;
    }

    public boolean isAllOffAddLocProgress() {
        return isAllOffAddLocProgress;
    }

    public void setAllOffAddLocProgress(boolean allOffAddLocProgress) {
        isAllOffAddLocProgress = allOffAddLocProgress;
    }

    public boolean isAllOffTaskProgress() {
        return isAllOffTaskProgress;
    }

    public void setAllOffTaskProgress(boolean allOffTaskProgress) {
        isAllOffTaskProgress = allOffTaskProgress;
    }

    public boolean isAllOffOrdersProgress() {
        return isAllOffOrdersProgress;
    }

    public void setAllOffOrdersProgress(boolean allOffOrdersProgress) {
        isAllOffOrdersProgress = allOffOrdersProgress;
    }

    public boolean isAllOffFormProgress() {
        return isAllOffFormProgress;
    }

    public void setAllOffFormProgress(boolean allOffFormProgress) {
        isAllOffFormProgress = allOffFormProgress;
    }

    public boolean isAllOffRecordSaleProgress() {
        return isAllOffRecordSaleProgress;
    }

    public void setAllOffRecordSaleProgress(boolean allOffRecordSaleProgress) {
        isAllOffRecordSaleProgress = allOffRecordSaleProgress;
    }

    public boolean isAllOffSaveStockProgress() {
        return isAllOffSaveStockProgress;
    }

    public void setAllOffSaveStockProgress(boolean allOffSaveStockProgress) {
        isAllOffSaveStockProgress = allOffSaveStockProgress;
    }

    public boolean isAllAssortFacingsInProgress() {
        return isAllAssortFacingsInProgress;
    }

    public void setAllAssortFacingsInProgress(boolean allAssortFacingsInProgress) {
        isAllAssortFacingsInProgress = allAssortFacingsInProgress;
    }

    public boolean isSellToTraderInProgress() {
        return isSellToTraderInProgress;
    }

    public void setSellToTraderInProgress(boolean sellToTraderInProgress) {
        isSellToTraderInProgress = sellToTraderInProgress;
    }

    public boolean isSwopAtTraderInProgress() {
        return isSwopAtTraderInProgress;
    }

    public void setSwopAtTraderInProgress(boolean swopAtTraderInProgress) {
        isSwopAtTraderInProgress = swopAtTraderInProgress;
    }

    public boolean isReturStockInProgress() {
        return isReturStockInProgress;
    }

    public void setReturStockInProgress(boolean returStockInProgress) {
        isReturStockInProgress = returStockInProgress;
    }

    public boolean isAddCommentInProgress() {
        return isAddCommentInProgress;
    }

    public void setAddCommentInProgress(boolean addCommentInProgress) {
        isAddCommentInProgress = addCommentInProgress;
    }

    public boolean isLocationCrmInProgress() {
        return isLocationCrmInProgress;
    }

    public void setLocationCrmInProgress(boolean locationCrmInProgress) {
        isLocationCrmInProgress = locationCrmInProgress;
    }

    /**
     * Builds the OfflineItemsSync with the Context of the first caller only; later calls return
     * that same object and ignore their context argument, unless setOfflineItemsSync has replaced
     * it.
     */
    public OfflineItemsSync getOfflineItemsSync(Context context) {
        if(offlineItemsSync == null){
            offlineItemsSync = new OfflineItemsSync(context);
        }
        return offlineItemsSync;
    }

    /**
     * Replaces the cached instance; passing null makes the next getOfflineItemsSync call build a
     * fresh one.
     */
    public void setOfflineItemsSync(OfflineItemsSync offlineItemsSync) {
        this.offlineItemsSync = offlineItemsSync;
    }

    /**
     * One ProgressDialog reference held app-wide; every caller that fetches it acts on the same
     * dialog object, and it is null until set.
     */
    public ProgressDialog getNetworkSyncProgressDialog() {
        return networkSyncProgressDialog;
    }

    public void setNetworkSyncProgressDialog(ProgressDialog networkSyncProgressDialog) {
        this.networkSyncProgressDialog = networkSyncProgressDialog;
    }

    public int getLimit_product_sales_on_product_status() {
        return Limit_product_sales_on_product_status;
    }

    public void setLimit_product_sales_on_product_status(int limit_product_sales_on_product_status) {
        Limit_product_sales_on_product_status = limit_product_sales_on_product_status;
    }

    /**
     * An int field, so it reads 0 until its setter runs.
     */
    private int Limit_product_sales_on_product_status;
    ProgressDialog networkSyncProgressDialog;

    public int getFlash_flag() {
        return flash_flag;
    }

    public void setFlash_flag(int flash_flag) {
        this.flash_flag = flash_flag;
    }

    /**
     * Starts at 0; the class stores any int callers pass without checking it.
     */
    int flash_flag =0;

    /**
     * Starts true, unlike the in-progress flags, so the user counts as active until
     * setUserActive(false) is called.
     */
    boolean isUserActive = true;
    public boolean isUserActive() {
        return isUserActive;
    }

    public void setUserActive(boolean userActive) {
        isUserActive = userActive;
    }

    /**
     * Activity registered by callers; LoadAsyncLocalData checks its type after a background update
     * to decide whether to refresh the map. Null until first set, and each set replaces the
     * previous one.
     */
    private Activity applicationActivity;

    public Activity getApplicationActivity() {
        return applicationActivity;
    }

    public void setApplicationActivity(Activity applicationActivity) {
        this.applicationActivity = applicationActivity;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setEnableRecordSales(String enable_record_sales){
        this.enable_record_sales = enable_record_sales;
    }

    public String getEnable_record_sales(){
        return enable_record_sales;
    }
}
