/*
 * Holds the app's shared string values in one class with no methods. These are server endpoint
 * URLs, folder URLs for images and files, JSON key names, and key and value strings for settings
 * and screen state. Every URL field is built by concatenation during class initialisation, in
 * declaration order, from server or from a base string derived from it. Most fields are public
 * static but not final, so any code can reassign them and later readers see the new value. The
 * final fields with literal values are compile-time constants, which the compiler copies into each
 * class that uses them.
 */
package com.ixnorex.georep.geo_rep_applevel;

/**
 * Common place where all API request which is used in application
 */

public class Constants {

    /**
     * Every endpoint built from baseUrl is concatenated once, when the class is initialised.
     * Reassigning baseUrl at runtime does not change any of those strings. It must stay declared
     * above its users, because a static initialiser cannot read a field declared later by its
     * simple name. The trailing slash is required, since the paths are appended with no separator.
     */
    // The server root comes from the georep.server setting, so runs and tests can point the app at this machine.
    public static String server = System.getProperty("georep.server", "https://www.fieldapp.example/");
    /**
     * Most controller endpoints below append a Controller/method path to this prefix. For example,
     * with georep.server set to host/, baseUrl becomes host/appservices/index.php/ and KLogin
     * becomes host/appservices/index.php/Mobile_app_controller/login.
     */
    public static String baseUrl = server + "appservices/index.php/";



    /**
     * Built from the same server string and the same path as baseUrl, so the two hold equal text.
     * Any scheme comes from georep.server or its default value, not from this field. Of the fields
     * shown, only KStockInsert is built on it.
     */
    public static String baseUrl_https = server + "appservices/index.php/";

    // to pass response json data
    public static String RESPONSE_CONDITION = "condition";
    /**
     * These are JSON key names, not URLs, so they do not depend on server. Keys are matched as
     * exact text, case included, so changing one of these values changes which key is read
     * wherever the field is used.
     */
    public static String RESPONSE_STATUS = "status";
    public static String TOTAL_LOCATIONS_COUNT = "locations_count";
    /**
     * CHECKIN_LAT and TOTAL_LOCATIONS_COUNT are plain lowercase key names. Because they are not
     * final, callers read them from this class at run time rather than holding a compiled-in copy.
     */
    public static String CHECKIN_LAT = "checkin_latitude";


    /**
     * Unlike the app id strings below, appName is not final. Callers therefore read it from this
     * field at run time, and assigning it changes the value for every later reader in the process.
     */
    public static String appName="georep";
    /**
     * The three app id values are final and have literal values, so they are compile-time
     * constants. A class that uses them keeps its own copy of the text, and a change here reaches
     * that class only after it is recompiled. Reading one of them also does not trigger
     * initialisation of this class, so it never evaluates the georep.server lookup.
     */
    public static final String GEOREP_APP_ID="com.ixnorex.georep";
    public static final String FLAH_APP_ID="com.ixnorex.georep.flashoneview";
    public static final String LINDT_APP_ID="com.ixnorex.georep.lindt";

    //images paths

    public static String loc_image_path = server + "mobile/assets/location_img/";

    /**
     * Like loc_image_path above, this field and the folder paths after it are joined to server
     * directly, not to baseUrl, so they never contain appservices/index.php/. Each one ends in a
     * slash, so appending a bare file name such as a.png gives that file's full address inside the
     * folder.
     */
    public static String default_path = server + "mobile/assets/images/products/";

    /**
     * Each folder path is computed once at class initialisation, just like the endpoints. If
     * server is assigned a new value later, these strings still point at the root that was in
     * effect when the class loaded.
     */
    public static String history_excel_path = server + "mobile/assets/sales_history/";

    public static String takephoto_task_image_path = server + "mobile/assets/upload_img/";

    public static String signature_task_image_path = server + "mobile/assets/signature_tasks/";

    /**
     * form_images_path is the last of the folder strings built from server. Every field after it
     * is either an endpoint built on a base URL or a plain key or value string.
     */
    public static String form_images_path = server + "mobile/assets/form_images/";

    /**
     * check_out is a plain lowercase word, not a URL. The checkout endpoint is KCheckout further
     * down, and the two fields have no link to each other.
     */
    public static String check_out = "check_out";


    /**
     * The text after baseUrl is appended exactly as written; nothing here encodes it or checks it.
     * A misspelled controller or method segment therefore produces a well-formed string that names
     * a different server path, with no error raised here.
     */
    public static String KLogin = baseUrl + "Mobile_app_controller/login";
    public static String Kdashboard = baseUrl + "Mobile_app_controller/dashboard";

    /**
     * Kmap and Kmap_test name two different methods on Mobile_app_controller. A caller picks one
     * by choosing which field it reads, since nothing in this class switches between them.
     */
    public static String Kmap = baseUrl + "Mobile_app_controller/map_test_2072017";
    public static String Kmap_test = baseUrl + "Mobile_app_controller/map_test_26022018";

    /**
     * These three Notification_controller paths share a controller but differ in method name. Each
     * field is independent, so renaming the controller means editing all three strings.
     */
    public static String Kadd_latlan = baseUrl + "Notification_controller/addlatlan";
    public static String Kget_addlatlan = baseUrl + "Notification_controller/get_addlatlan";
    public static String Kdelete_record = baseUrl + "Notification_controller/deleterecord";

    public static String Kget_addlocation = baseUrl + "Mobile_app_controller/get_addlocation_cart";
    public static String Kmapfiftyradus = baseUrl + "Mobile_app_controller/map_fiftyradius";
    public static String Kcheck_in = baseUrl + "Notification_controller/check_in_30072018";
    public static String Klocation_details = baseUrl + "Mobile_app_controller/location_details";
    public static String KCheckout = baseUrl + "Mobile_app_controller/Checkout_test_28022018";

    /**
     * KStart_my_day and KEnd_my_day sit on different controllers, Mobile_app_controller and
     * Notification_controller. A change to one of them leaves the other untouched.
     * KStart_my_day_new and KEnd_my_day_new further down are separate fields on
     * IntegrationController.
     */
    public static String KStart_my_day = baseUrl + "Mobile_app_controller/startmyday";
    public static String KEnd_my_day = baseUrl + "Notification_controller/endmyday";

    /**
     * The gross and salesdata fields come in mtd and ytd pairs whose paths differ only in the
     * final part of the method name. Each pair member has to be edited on its own.
     */
    public static String KGross_ytd = baseUrl + "Notification_controller/gross_ytd";
    public static String KGross_mtd = baseUrl + "Notification_controller/gross_mtd";
    public static String Ksalesdata_mtd = baseUrl + "Notification_controller/get_salesdata_mtd";
    public static String Ksalesdata_ytd = baseUrl + "Notification_controller/get_salesdata_ytd";
    public static String Ksalesdata_mtddivision = baseUrl + "Notification_controller/get_salesdata_mtddivision";
    public static String Ksalesdata_ytddivision = baseUrl + "Notification_controller/get_salesdata_ytddivision";
    public static String KSales_dashboard = baseUrl + "Mobile_app_controller/salesdashboard";
    public static String KRecord_sales = baseUrl + "Notification_controller/record_sales_28_05_2021";

    /**
     * The method segment does not always follow the field name. Kget_rep_admin, for example,
     * resolves to Notification_controller/get_adminrep, so search by path text when tracing a
     * request to its field.
     */
    public static String Kget_rep = baseUrl + "Notification_controller/get_rep";
    public static String Kget_rep_admin = baseUrl + "Notification_controller/get_adminrep";
    public static String Kget_year = baseUrl + "Notification_controller/get_year";
    public static String Kget_month = baseUrl + "Notification_controller/get_month";

    /**
     * Resolves to Notification_controller/get_salesdata_allytddivision on baseUrl. The path text,
     * not the field name, decides which server method is called.
     */
    public static String Kget_Allrepmtd = baseUrl + "Notification_controller/get_salesdata_allytddivision";

    public static String KupdateLocation = baseUrl + "Mobile_app_controller/add_calender_geoinfo";
    public static String KAdd_location = baseUrl + "Newlocation_controller/insert_add_location_fortest_09102020";

    public static String KprodctType = baseUrl + "Mobile_app_controller/product_type";

    /**
     * Korder and Koffline_orderSubmission, four lines down, name different Mobile_app_controller
     * methods. Changing the online order path does not change the offline one.
     */
    public static String Korder = baseUrl + "Mobile_app_controller/addorders_cart_test_04032021";
    public static String Koffline_checkin_location = baseUrl + "Mobile_app_controller/offline_checkin_location_withschedule_id_test_15042017";

    /**
     * Koffline_tasksubmissionn resolves to Mobile_app_controller/offline_tasksubmission.
     * Koffline_tasksubmissionn_test further down resolves to a Newtask_controller path instead, so
     * the two fields are not interchangeable.
     */
    public static String Koffline_tasksubmissionn = baseUrl + "Mobile_app_controller/offline_tasksubmission";
    public static String Koffline_orderSubmission = baseUrl + "Mobile_app_controller/offline_addorders_cart_test_17072020";
    public static String Koffline_addLocationSubmission = baseUrl + "Newlocation_controller/insert_offline_add_location_fortest_09102020";
    public static String Koffline_formSubmission = baseUrl + "Mobile_app_controller/offline_insert_formdata";
    /**
     * Kget_clientcurrency is the last endpoint in this block built on baseUrl. The image, history
     * and stock fields that follow mix in baseUrl_https.
     */
    public static String Kget_clientcurrency = baseUrl + "Mobile_app_controller/get_clientcurrency";


    public static String KInsertLocationImage = baseUrl + "Mobile_app_controller/insert_loc_img";
    public static String LocationInformationSave = baseUrl + "Newlocation_controller/insert_location_info_09102020";
    public static String KLocationsHistory = baseUrl + "Mobile_app_controller/get_history_data";
    /**
     * The only field built on baseUrl_https. Because that base holds the same text as baseUrl, the
     * resulting string is identical to what baseUrl would give for this path.
     */
    public static String KStockInsert = baseUrl_https + "Mobile_app_controller/insert_stock_updates";
    public static String KNotification = baseUrl + "Mobile_app_controller/get_notifications";

    /**
     * Kinsert_token and the other entries in this group are each a single concatenation. They hold
     * no query parameters, so any request data has to be added by the caller.
     */
    public static String Kinsert_token = baseUrl + "Notification_controller/insert_token";
    public static String Kmilestone_add_location = baseUrl + "Mobile_app_controller/insert_milestone_add_location";
    public static String Kget_orderexceldata = baseUrl + "Mobile_app_controller/get_orderexceldata";
    public static String Kget_check_out_task_settings = baseUrl + "Mobile_app_controller/get_offlinetask_settings";

    public static String KRequestSalesQueue = baseUrl + "Mobile_app_controller/insert_quotes";
    public static String KEmailRequestQuote = baseUrl + "Mobile_app_controller/addlocation_mail";
    public static String KFormSubmit = baseUrl + "Mobile_app_controller/insert_formdata";
    public static String KLogout = baseUrl + "Notification_controller/logout";
    public static String Kget_redodata = baseUrl + "Notification_controller/get_redodata";
    public static String KSend_autoemail = baseUrl + "Mobile_app_controller/send_autoemail";
    public static String KSend_formemail = baseUrl + "Mobile_app_controller/send_formmail";

    //  forgot password

    public static String KforgotPassword = baseUrl + "Notification_controller/checkuser_mail";

    /**
     * KAdd_location_new uses the Locations controller rather than Newlocation_controller. Its path
     * text therefore differs from KAdd_location's, even though both field names mention adding a
     * location.
     */
    public static String KAdd_location_new = baseUrl + "Locations/push_locations_22072021";
    public static String Kget_locationdropdowndata = baseUrl + "Notification_controller/get_locationdropdowndata_all";


    public static String Kmaps_offline = baseUrl + "Mobile_app_controller/map_test_30112018";

    /**
     * Its text is identical to baseUrl's. The _test suffix on fields built from it therefore does
     * not pick a different host or prefix; those endpoints differ from the baseUrl ones only in
     * the path appended after the prefix.
     */
    public static String baseUrl_test = server + "appservices/index.php/";
    /**
     * From here down, each field's base is chosen field by field. baseUrl and baseUrl_test are
     * mixed freely, and because both hold the same text, the base chosen has no effect on the
     * resulting string.
     */
    public static String Kprodcts_list_test = baseUrl_test + "Mobile_app_controller/sales_test_14072020";
    public static String Kget_locationdropdowndata_test = baseUrl_test + "Notification_controller/get_locationdropdowndata_all_test";
    public static String KWeekCalendar_test = baseUrl_test + "Mobile_app_controller/calendar_week_test";
    public static String KTodayCalendar_test = baseUrl_test + "Mobile_app_controller/calendar_today_test";
    public static String KprodctType_test = baseUrl_test + "Mobile_app_controller/product_type_test";
    public static String KCategories_test = baseUrl_test + "Mobile_app_controller/content_library_test";
    public static String KTasks_test = baseUrl_test + "Mobile_app_controller/tasks_test";
    public static String KTaskQuestions_test = baseUrl_test + "Mobile_app_controller/get_tasks_quetions_database_test";
    public static String KgetPriceList_test = baseUrl_test + "Mobile_app_controller/multipleprice_lists_test";
    public static String KFormData_test = baseUrl_test + "Mobile_app_controller/get_formdata_test";
    public static String KFormMainPage_test = baseUrl_test + "Mobile_app_controller/formdata_test";
    public static String KGet_content_view_test = baseUrl_test + "Mobile_app_controller/get_content_view_database_test";
    public static String KAdd_location_search_test = baseUrl_test + "Mobile_app_controller/add_location_search_test";
    public static String KLocationsVisited_test = baseUrl_test + "Mobile_app_controller/schedulelocations_test";

    public static String Kweblinks_test = baseUrl_test + "Mobile_app_controller/weblinks_test";
    public static String Kget_brand_test = baseUrl_test + "Mobile_app_controller/get_brand_test";
    public static String Kget_record_sales_test = baseUrl_test + "Notification_controller/get_recordsales_test";

    public static String KSend_taskemail = baseUrl + "Mobile_app_controller/sendtaskmail";
    /**
     * This field and Koffline_tasksubmissionn_test further down both resolve to the same
     * push_task_submission path on Newtask_controller under baseUrl. They hold equal text, but
     * each is assigned separately, so editing one leaves the other unchanged.
     */
    public static String KInsert_task_details_2019 = baseUrl + "Newtask_controller/push_task_submission_05082021";

    public static String Kmapfiftyradus_12032019 = baseUrl + "Mobile_app_controller/map_fiftyradius_12032019";
    /**
     * This endpoint is built on baseUrl_test and uses the Locations controller, the same
     * controller as KAdd_location_new.
     */
    public static String Kcart_locations_test_12032019 = baseUrl_test + "Locations/getAllLocationDetails_22072021";

    /**
     * Kget_product_price_edit_status and the city and region fields below all read from
     * Mobile_app_controller on baseUrl_test.
     */
    public static String Kget_product_price_edit_status = baseUrl_test + "Mobile_app_controller/getprice_edit";

    public static String Koffline_tasksubmissionn_test = baseUrl + "Newtask_controller/push_task_submission_05082021";

    public static String Kget_stocktake_test = baseUrl + "Mobile_app_controller/get_totalstocktake";

    public static String Kget_cities = baseUrl_test + "Mobile_app_controller/get_city";

    public static String Kget_regions = baseUrl_test + "Mobile_app_controller/get_region";


    /**
     * The schedule fields cover add, lookup by location id, lookup by date, listing, update and
     * delete. All of them are on Notification_controller and built on baseUrl_test.
     */
    public static String Kadd_schedules = baseUrl_test + "Notification_controller/add_schedule";

    public static String Kget_schedule_with_locationid = baseUrl_test + "Notification_controller/location_schedule";

    public static String Kget_schedule_with_date = baseUrl_test + "Notification_controller/date_schedule";

    public static String Kget_schedule_locations = baseUrl_test + "Notification_controller/user_schedule";

    public static String Kpost_update_schedule = baseUrl_test + "Notification_controller/update_schedule_20200731";
    public static String Kpost_delete_schedule = baseUrl_test + "Notification_controller/delete_schedule";

    /**
     * Kget_calendar_edit_status and the two add_location status fields below it are also on
     * Notification_controller. Each has a different method segment.
     */
    public static String Kget_calendar_edit_status = baseUrl_test + "Notification_controller/calendaredit";

    public static String Kget_add_location_type_task_status = baseUrl_test + "Notification_controller/add_locationtask";
    public static String Kget_add_location_type_form_status = baseUrl_test + "Notification_controller/add_locationformtask";

    /**
     * Ksubmit_sales_quote_order and Ksubmit_sales_quote_email are on Mobile_app_controller, while
     * Kget_quote_setting is on Notification_controller, so the quote fields do not share a single
     * controller.
     */
    public static String Ksubmit_sales_quote_order = baseUrl_test + "Mobile_app_controller/salesQuoteOrder_04032021";
    public static String Ksubmit_sales_quote_email = baseUrl_test + "Mobile_app_controller/send_quoteautopdf";
    public static String Kget_quote_setting = baseUrl_test + "Notification_controller/productQuoteSettings";
    public static String Kget_add_product_on_device_setting = baseUrl_test + "Mobile_app_controller/addproduct_enable";

    public static String KLocationsHistoryCommentSave_test = baseUrl_test + "Mobile_app_controller/insert_maphistory_comment";

    public static String KgetlocationFields = baseUrl_test + "Mobile_app_controller/getextrafields";
    public static String KgetClientData = baseUrl_test + "Mobile_app_controller/getclientdata";

    public static String KgetUserData = baseUrl_test + "Notification_controller/getuserdata";
    public static String KgetAllLocations = baseUrl_test + "Mobile_app_controller/cart_locations_06122019";
    /**
     * The method get_contentby_table_name on Common_library takes one more path segment, here
     * delivery_periods. KgetActionItems, KgetStockModuleItems, Ktasks_submissions and several
     * fields near the end use the same method with a different last segment. Renaming that method
     * means editing each of those strings separately.
     */
    public static String KgetDeliveryPeriodOptions = baseUrl_test + "Common_library/get_contentby_table_name/delivery_periods";
    public static String KgetAllLocations_temp = baseUrl_test + "Mobile_app_controller/get_locations";

    /**
     * All eight asset fields are on Assets_controller under baseUrl_test. Their method names are
     * used exactly as spelled here.
     */
    public static String KgetAssets_dropdown = baseUrl_test + "Assets_controller/get_assets";
    public static String KgetAssets_list = baseUrl_test + "Assets_controller/get_assets_list";
    public static String KaddAssets = baseUrl_test + "Assets_controller/add_asset";
    public static String Kadd_competitor_assets = baseUrl_test + "Assets_controller/add_competetor_asset";
    public static String Kget_competitor_asset = baseUrl_test + "Assets_controller/get_competerassets";
    public static String Kget_asset_age = baseUrl_test + "Assets_controller/get_age";
    public static String Kget_asset_stream = baseUrl_test + "Assets_controller/get_stream";
    public static String Kget_competitorasset_types = baseUrl_test + "Assets_controller/get_competitorasstetypes";

    /**
     * A single endpoint on Notification_controller, built on baseUrl_test like the fields around
     * it.
     */
    public static String Kget_customer_sales_history = baseUrl_test + "Notification_controller/get_saleshistory_new_v1";

    /**
     * Kadd_return_request uses the Returns controller. Kadd_return_stock and Kadd_stock_returns
     * further down are on Stockmodule_controller, so these are three different paths.
     */
    public static String Kadd_return_request = baseUrl_test + "Returns/add_return";

    public static String Kgetbrand_facings = baseUrl_test + "Notification_controller/get_brandfacings";
    public static String Kgetbrand_tiered_multiples = baseUrl_test + "Notification_controller/get_tieredtask";
    public static String Kget_product_return_reasons = baseUrl_test + "Newtask_controller/get_reasons";

    public static String Kgettask_brands = baseUrl_test + "Newtask_controller/get_taskbrands";
    public static String Kgetpos_level_data = baseUrl_test + "Newtask_controller/get_postask";

    /**
     * Kget_users is on Stockmodule_controller, while Kget_hierarchy_users_list is on
     * Common_library, so the two user lists come from different server paths.
     */
    public static String Kget_users = baseUrl_test + "Stockmodule_controller/get_users";
    public static String Kget_hierarchy_users_list = baseUrl_test + "Common_library/get_hierarchy_users_list";

    public static String Kget_stock_module_reasons = baseUrl_test + "Stockmodule_controller/get_stockreasons";
    /**
     * The stock module fields all use Stockmodule_controller on baseUrl_test. Kadd_stock_module
     * and Kadd_sellto_trader carry longer method names than their neighbours, and those names are
     * sent exactly as written.
     */
    public static String Kadd_stock_module = baseUrl_test + "Stockmodule_controller/add_stock_20200814";
    public static String Kget_stock_module = baseUrl_test + "Stockmodule_controller/get_stock";
    public static String Kadd_sellto_trader = baseUrl_test + "Stockmodule_controller/add_sellto_trader_20200814";
    public static String Kadd_swopattrader = baseUrl_test + "Stockmodule_controller/add_swopattrader";
    public static String Kadd_transfer = baseUrl_test + "Stockmodule_controller/add_transfer";
    public static String Kget_return_stock = baseUrl_test + "Stockmodule_controller/get_return";
    public static String Kadd_return_stock = baseUrl_test + "Stockmodule_controller/add_return";
    public static String Kget_movements_stock = baseUrl_test + "Stockmodule_controller/get_movements";

    public static String Kadd_stock_returns = baseUrl_test + "Stockmodule_controller/add_returnstock";

    /**
     * The shelf assortment fields include get, add, update and delete for drops, plus get and add
     * for facings. All use Shelfassortment_controller. Kdelete_facing below uses the method
     * del_facing on the same controller.
     */
    public static String Kget_shelfassrtmentfacings = baseUrl_test + "Shelfassortment_controller/get_shelfassrtmentfacings";
    public static String Kget_shelfassrtmentdrops = baseUrl_test + "Shelfassortment_controller/get_shelfassrtmentdrops";
    public static String Kadd_shelfassortmentdrop = baseUrl_test + "Shelfassortment_controller/add_shelfassortmentdrop";
    public static String Kupdate_shelfassortmentdrop = baseUrl_test + "Shelfassortment_controller/update_shelfassortmentdrop";
    public static String Kdelete_shelfassortmentdrop = baseUrl_test + "Shelfassortment_controller/delete_shelfassortmentdrop";


    public static String Kadd_shelfassortmentfacing = baseUrl_test + "Shelfassortment_controller/add_shelfassortmentfacing";
    public static String Kget_actions = baseUrl_test + "Shelfassortment_controller/get_actions";

    public static String Kget_offlineshelfassrtmentdrops = baseUrl_test + "Shelfassortment_controller/get_offlineshelfassrtmentdrops";
    public static String Kupdate_actions = baseUrl_test + "Shelfassortment_controller/update_actions";

    public static String Kget_latestfacing = baseUrl_test + "Shelfassortment_controller/get_latestfacing";
    public static String Kget_assortmentscorecardmeasers = baseUrl_test + "Shelfassortment_controller/get_assortmentscorecardmeasers";


    /**
     * Kget_task_formats is the only field on NewQuestion_types. KgetSubmittedTasks and
     * KgetSubmittedForms use the Client controller.
     */
    public static String Kget_task_formats = baseUrl_test + "NewQuestion_types/get_priceformats";

    public static String KgetSubmittedTasks = baseUrl_test + "Client/get_tasksubmissions";
    public static String KgetSubmittedForms = baseUrl_test + "Client/get_formsubmissions";

    public static String Kdelete_facing = baseUrl_test + "Shelfassortment_controller/del_facing";


    /**
     * The two resubmit fields are on separate controllers, Task_resubmissioncontroller and
     * Form_resubmissioncontroller, and both are built on baseUrl.
     */
    public static String Khistorytask_resubmit_2020_08_20 = baseUrl + "Task_resubmissioncontroller/historytask_resubmit_2020_08_20";
    public static String Khistoryform_resubmit_2020_08_20 = baseUrl + "Form_resubmissioncontroller/historyform_resubmit_2020_08_20";


    /**
     * The SalesController fields are distinct from KSales_dashboard on Mobile_app_controller near
     * the top. Both fields exist at once, and a caller chooses one by name.
     */
    public static String Ksales_dashboard_sales = baseUrl + "SalesController/sales_dashboard";

    public static String Kproduct_sales_view = baseUrl + "SalesController/product_sales_view";
    public static String Kproduct_volume_view = baseUrl + "SalesController/product_volume_view";

    /**
     * The IntegrationController fields for starting the day, ending the day and the dashboard are
     * separate strings from KStart_my_day, KEnd_my_day and Kdashboard near the top.
     */
    public static String KStart_my_day_new = baseUrl + "IntegrationController/startmyday";

    public static String KEnd_my_day_new = baseUrl + "IntegrationController/endmyday";

    public static String Kdashboard_new = baseUrl + "IntegrationController/dashboard";


    /**
     * Kleaderboard, KhiFive and KhiFiveLocation further down share HiFiveController and differ
     * only in method name.
     */
    public static String Kleaderboard = baseUrl + "HiFiveController/leaderboard";
    public static String KhiFive = baseUrl + "HiFiveController/hiFive";


    /**
     * KgetActionItems is built on baseUrl, while the later get_contentby_table_name fields use
     * baseUrl_test. Because both bases hold the same text, only the final table segment tells
     * these URLs apart.
     */
    public static String KgetActionItems = baseUrl + "Common_library/get_contentby_table_name/action_items";
    public static String KaddActionItem = baseUrl + "Newtask_controller/add_edit_actionitem_16072021";

    public static String KgetStockModuleItems = baseUrl + "Common_library/get_contentby_table_name/stock_control_module";
    public static String KgetActionItems_dashboard = baseUrl + "Common_library/get_dashboard_actionitmes";

    public static String Ktasks_submissions = baseUrl + "Common_library/get_contentby_table_name/tasks_submissions";
    public static String KhiFiveLocation = baseUrl + "HiFiveController/hiFiveLocation";

    /**
     * Kget_flag_status takes no table segment; it is a plain Common_library method, unlike its
     * get_contentby_table_name neighbours.
     */
    public static String Kget_flag_status = baseUrl + "Common_library/get_flag_status";
    public static String Kcalendar_lastweek_test = baseUrl_test + "Mobile_app_controller/calendar_lastweek_test";

    /**
     * The spacing around the plus sign differs from line to line here, but concatenation gives the
     * same result either way. Each URL is prefix plus path with nothing between them.
     */
    public static String Ktask_fsu_campaign_targets =baseUrl_test+ "Common_library/get_contentby_table_name/task_fsu_campaign_targets";
    public static String Ktask_fsu_campaign_answers =baseUrl_test+ "Common_library/get_contentby_table_name/task_fsu_campaign_answers";
    public static String Kproduct_soh_warehouse = baseUrl_test +"Common_library/get_contentby_table_name/product_soh_warehouse";
    public static String Kget_useractivities = baseUrl_test+ "Common_library/get_useractivities";
    public static String Kget_additional_currencies =baseUrl_test+ "Common_library/get_contentby_table_name/additional_currency";
    public static String KcheckIsUserActive =baseUrl_test+ "Common_library/Is_Useractive";
    /**
     * KcheckInTypes and KcheckInTypeReasons read through get_contentby_table_name.
     * CHECKIN_TYPE_SYNC_TIME and CHECKIN_TYPE_REASONS_SYNC_TIME at the end of the class are plain
     * key strings, not URLs.
     */
    public static String KcheckInTypes =baseUrl_test+ "Common_library/get_contentby_table_name/checkin_type";
    public static String KcheckInTypeReasons =baseUrl_test+ "Common_library/get_contentby_table_name/checkin_type_reasons";

    public static String Ktask_display_field_data = baseUrl_test + "Common_library/get_contentby_table_name/task_display_field_data";

    /**
     * The api/ fields use lowercase segments after index.php/ instead of a Controller/method pair,
     * but they share the same prefix. Ksell_in, for instance, becomes the prefix followed by
     * api/value/sellin.
     */
    public static String Ksell_in = baseUrl_test + "api/value/sellin";
    public static String Ksell_out = baseUrl_test + "api/value/sellout";
    public static String KpriceTracking = baseUrl_test + "api/price/tracking";
    public static String KgetFilters = baseUrl_test + "api/filters";
    public static String KgetInnoCompliance = baseUrl_test + "api/inno/compliance";
    public static String kMobility = baseUrl_test + "api/mobility";
    public static String kFestival = baseUrl_test + "api/festival";


    /**
     * These toggle strings hold six different values. Comparing any two of them with equals is
     * always false. They are not final, so reassigning one at run time changes what later code
     * reads or compares against.
     */
    public static String NETWORK_TOGGLE_MODE = "network_toggle";
    public static String NETWORK_TOGGLE_ON_BY = "toggle_setby";
    public static String TOGGLE_OFFLINE = "toggle_offline";
    public static String TOGGLE_ONLINE = "toggle_online";
    public static String TOGGLE_SET_BY_USER = "toggle_by_user";
    public static String TOGGLE_SET_BY_NETWORK = "toggle_by_network";
    /**
     * REQUEST_TYPE_SCHEDULE and REQUEST_TYPE_TODAY_CALENDAR are uppercase values. A comparison
     * with a lowercase string such as schedule fails unless the caller ignores case.
     */
    public static String REQUEST_TYPE_SCHEDULE = "SCHEDULE";
    public static String REQUEST_TYPE_TODAY_CALENDAR = "TODAY_CALENDAR";
    /**
     * CURRENT_LOCATION_RESET_TIME holds its own name as text, while RESET_TIME_STAMP holds the
     * different lowercase text reset_timestamp. The two strings never collide.
     */
    public static String CURRENT_LOCATION_RESET_TIME = "CURRENT_LOCATION_RESET_TIME";
    public static String RESET_TIME_STAMP = "reset_timestamp";
    /**
     * CLIENT_DATA_OBJECT is final among non-final neighbours, so it alone in this block is copied
     * into callers at compile time.
     */
    public static final String CLIENT_DATA_OBJECT = "CLIENT_DATA_OBJECT";
    /**
     * A non-final array shared by every reader. Index 0 holds Out of Stock, index 1 No Price Label
     * and index 2 Expired Stock. Writing an element or reassigning the field changes it for all
     * later readers, and inserting or reordering entries shifts every index after that point.
     */
    public static String PRODUCT_TASK_ISSUE_TYPES[] = new String[]{"Out of Stock" , "No Price Label" ,"Expired Stock"};
    public static String FROM_ADDLOCATION = "FROM_ADDLOCATION";
    public static String FROM_ADDLOCATION_FORM = "FROM_ADDLOCATION_FORM";
    /**
     * Five entries indexed 0 to 4; for example, index 2 holds Bi Weekly and index 4 holds 6 Weeks.
     * As with the array above, any code can change an element for every reader.
     */
    public static String FREQUENCY_VALUE[] = new String[]{"Once off", "Weekly", "Bi Weekly", "Monthly" , "6 Weeks"};
    /**
     * The value decides equality, not the field name. FROM_TASK holds FROM TASK with a space, and
     * FROM_STOCK_TAKE holds STOCK_TAKE without a FROM prefix, so these strings must be matched
     * exactly as written.
     */
    public static String BARCODE_CALL_FROM = "BARCODE_CALL_FROM";
    public static String FROM_STOCK_TAKE = "STOCK_TAKE";
    public static String FROM_TASK = "FROM TASK";
    public static String FROM_TASK_FOR_POS = "FROM_TASK_FOR_POS";
    public static String FROM_ASSORT_FACINGS = "FROM_ASSORT_FACINGS";
    public static String PRODUCT_SALES_PAGE = "PRODUCT_SALES_PAGE";


    //bottom menu keys
    public static final String BOTTOM_OPTION_TASK = "BOTTOM_OPTION_TASK";
    /**
     * The seven bottom menu keys are final, all distinct, and each one's value equals its field
     * name.
     */
    public static final String BOTTOM_OPTION_CONTENT = "BOTTOM_OPTION_CONTENT";
    public static final String BOTTOM_OPTION_FORMS = "BOTTOM_OPTION_FORMS";
    public static final String BOTTOM_OPTION_LOCATION = "BOTTOM_OPTION_LOCATION";
    public static final String BOTTOM_OPTION_NOTIFICATION = "BOTTOM_OPTION_NOTIFICATION";
    public static final String BOTTOM_OPTION_SALES = "BOTTOM_OPTION_SALES";
    public static final String BOTTOM_OPTION_CALENDAR = "BOTTOM_OPTION_CALENDAR";

    //Location edit custom names

    public static final String LOC_FIELD_STATE = "LOC_FIELD_STATE";
    /**
     * Each location field key's value equals its field name. Almost every base key has a partner
     * whose text is the base text with _MNDTRY added, so LOC_FIELD_REGION plus _MNDTRY gives the
     * exact text of LOC_FIELD_REGION_MNDTRY.
     */
    public static final String LOC_FIELD_REGION = "LOC_FIELD_REGION";
    public static final String LOC_FIELD_STATE_MNDTRY = "LOC_FIELD_STATE_MNDTRY";
    public static final String LOC_FIELD_REGION_MNDTRY = "LOC_FIELD_REGION_MNDTRY";

    public static final String LOC_FIELD_LOCATION_NAME = "LOC_FIELD_LOCATION_NAME";
    public static final String LOC_FIELD_LOCATION_CODE = "LOC_FIELD_LOCATION_CODE";
    public static final String LOC_FIELD_LOCATION_TYPE = "LOC_FIELD_LOCATION_TYPE";
    public static final String LOC_FIELD_STREET_ADDRESS = "LOC_FIELD_STREET_ADDRESS";
    public static final String LOC_FIELD_SUBURB = "LOC_FIELD_SUBURB";
    public static final String LOC_FIELD_CITY = "LOC_FIELD_CITY";
    public static final String LOC_FIELD_PINCODE = "LOC_FIELD_PINCODE";
    public static final String LOC_FIELD_LAST_ACTIVITY = "LOC_FIELD_LAST_ACTIVITY";
    public static final String LOC_FIELD_STREET_ADDRESS_MNDTRY = "LOC_FIELD_STREET_ADDRESS_MNDTRY";
    public static final String LOC_FIELD_LAN_MNDTRY = "LOC_FIELD_LAN_MNDTRY";
    public static final String LOC_FIELD_LAN = "LOC_FIELD_LAN";
    public static final String LOC_FIELD_CONTACT_PERSON_MNDTRY = "LOC_FIELD_CONTACT_PERSON_MNDTRY";
    public static final String LOC_FIELD_CONTACT_NUMBER = "LOC_FIELD_CONTACT_NUMBER";
    public static final String LOC_FIELD_ALETERNATE_NO = "LOC_FIELD_ALETERNATE_NO";
    public static final String LOC_FIELD_ALETERNATE_NO_MNDTRY = "LOC_FIELD_ALETERNATE_NO_MNDTRY";
    public static final String LOC_FIELD_CONTACT_NUMBER_MNDTRY = "LOC_FIELD_CONTACT_NUMBER_MNDTRY";
    public static final String LOC_FIELD_CONTACT_EMAIL = "LOC_FIELD_CONTACT_EMAIL";

    public static final String LOC_FIELD_LOCATION_NAME_MNDTRY = "LOC_FIELD_LOCATION_NAME_MNDTRY";
    public static final String LOC_FIELD_LOCATION_CODE_MNDTRY = "LOC_FIELD_LOCATION_CODE_MNDTRY";
    public static final String LOC_FIELD_LOCATION_TYPE_MNDTRY = "LOC_FIELD_LOCATION_TYPE_MNDTRY";
    public static final String LOC_FIELD_SUBURB_MNDTRY = "LOC_FIELD_SUBURB_MNDTRY";
    public static final String LOC_FIELD_CITY_MNDTRY = "LOC_FIELD_CITY_MNDTRY";
    public static final String LOC_FIELD_PINCODE_MNDTRY = "LOC_FIELD_PINCODE_MNDTRY";
    public static final String LOC_FIELD_LAST_ACTIVITY_MNDTRY = "LOC_FIELD_LAST_ACTIVITY_MNDTRY";
    public static final String LOC_FIELD_CONTACT_PERSON = "LOC_FIELD_CONTACT_PERSON";
    public static final String LOC_FIELD_LAT = "LOC_FIELD_LAT";
    public static final String LOC_FIELD_LAT_MNDTRY = "LOC_FIELD_LAT_MNDTRY";
    public static final String LOC_FIELD_CONTACT_EMAIL_MNDTRY = "LOC_FIELD_CONTACT_EMAIL_MNDTRY";
    public static final String LOC_FIELD_COUNTRY = "LOC_FIELD_COUNTRY";
    public static final String LOC_FIELD_COUNTRY_MNDTRY = "LOC_FIELD_COUNTRY_MNDTRY";
    public static final String LOC_FIELD_CUSTOM_FIELD1 = "LOC_FIELD_CUSTOM_FIELD1";
    public static final String LOC_FIELD_CUSTOM_FIELD1_MNDTRY = "LOC_FIELD_CUSTOM_FIELD1_MNDTRY";
    public static final String LOC_FIELD_CUSTOM_FIELD2 = "LOC_FIELD_CUSTOM_FIELD2";
    public static final String LOC_FIELD_CUSTOM_FIELD2_MNDTRY = "LOC_FIELD_CUSTOM_FIELD2_MNDTRY";

    public static final String LOC_FIELD_DELIVERY_INSTRUCTIONS_MNDTRY = "LOC_FIELD_DELIVERY_INSTRUCTIONS_MNDTRY";
    public static final String LOC_FIELD_UNIQUE_CODE_MNDTRY = "LOC_FIELD_UNIQUE_CODE_MNDTRY";
    public static final String LOC_FIELD_PAYMENT_TERMS_MNDTRY = "LOC_FIELD_PAYMENT_TERMS_MNDTRY";
    public static final String LOC_FIELD_BALANCE_OUTSTANDING_MNDTRY = "LOC_FIELD_BALANCE_OUTSTANDING_MNDTRY";
    public static final String LOC_FIELD_VAT_NUMBER_MNDTRY = "LOC_FIELD_VAT_NUMBER_MNDTRY";
    public static final String LOC_FIELD_PRICE_LIST_MNDTRY = "LOC_FIELD_PRICE_LIST_MNDTRY";
    public static final String LOC_FIELD_SUPPLIER_MNDTRY = "LOC_FIELD_SUPPLIER_MNDTRY";
    public static final String LOC_FIELD_DELIVERY_INSTRUCTIONS = "LOC_FIELD_DELIVERY_INSTRUCTIONS";
    public static final String LOC_FIELD_UNIQUE_CODE = "LOC_FIELD_UNIQUE_CODE";
    public static final String LOC_FIELD_PAYMENT_TERMS     = "LOC_FIELD_PAYMENT_TERMS";
    public static final String LOC_FIELD_BALANCE_OUTSTANDING = "LOC_FIELD_BALANCE_OUTSTANDING";
    public static final String LOC_FIELD_PRICE_LIST = "LOC_FIELD_PRICE_LIST";
    public static final String LOC_FIELD_SUPPLIER = "LOC_FIELD_SUPPLIER";
    public static final String LOC_FIELD_VAT_NUMBER = "LOC_FIELD_VAT_NUMBER";

    public static final String LOC_FIELD_TRADER_NAME_MNDTRY = "LOC_FIELD_TRADER_NAME_MNDTRY";
    public static final String LOC_FIELD_TRADER_CELL_NO_MNDTRY = "LOC_FIELD_TRADER_CELL_NO_MNDTRY";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO_MNDTRY = "LOC_FIELD_TRADER_WHATSAPP_NO_MNDTRY";
    public static final String LOC_FIELD_TRADER_EMAIL_MNDTRY = "LOC_FIELD_TRADER_EMAIL_MNDTRY";
    public static final String LOC_FIELD_TRADER_NAME = "LOC_FIELD_TRADER_NAME";
    public static final String LOC_FIELD_TRADER_CELL_NO = "LOC_FIELD_TRADER_CELL_NO";
    public static final String LOC_FIELD_TRADER_WHATSAPP_NO = "LOC_FIELD_TRADER_WHATSAPP_NO";
    public static final String LOC_FIELD_TRADER_EMAIL = "LOC_FIELD_TRADER_EMAIL";
    public static final String LOC_FIELD_TRADER_ID_NO_MNDTRY = "LOC_FIELD_TRADER_ID_NO_MNDTRY";
    public static final String LOC_FIELD_ASSISTANT_NAME_SURNAME_MNDTRY = "LOC_FIELD_ASSISTANT_NAME_SURNAME_MNDTRY";
    public static final String LOC_FIELD_TRADER_ID_NO = "LOC_FIELD_TRADER_ID_NO";
    public static final String LOC_FIELD_ASSISTANT_NAME_SURNAME = "LOC_FIELD_ASSISTANT_NAME_SURNAME";

    public static final String LOC_FIELD_ASSISTANT_NATIONALITY_MNDTRY = "LOC_FIELD_ASSISTANT_NATIONALITY_MNDTRY";
    public static final String LOC_FIELD_HOME_LANGUAGE_MNDTRY = "LOC_FIELD_HOME_LANGUAGE_MNDTRY";
    public static final String LOC_FIELD_ASSISTANT_LANGUAGE_MNDTRY = "LOC_FIELD_ASSISTANT_LANGUAGE_MNDTRY";
    public static final String LOC_FIELD_ASSISTANT_CONTACT_NO_MNDTRY = "LOC_FIELD_ASSISTANT_CONTACT_NO_MNDTRY";
    public static final String LOC_FIELD_ASSISTANT_NATIONALITY = "LOC_FIELD_ASSISTANT_NATIONALITY";
    public static final String LOC_FIELD_HOME_LANGUAGE = "LOC_FIELD_HOME_LANGUAGE";
    public static final String LOC_FIELD_ASSISTANT_LANGUAGE = "LOC_FIELD_ASSISTANT_LANGUAGE";
    public static final String LOC_FIELD_ASSISTANT_CONTACT_NO = "LOC_FIELD_ASSISTANT_CONTACT_NO";

    public static final String LOC_FIELD_MSISDN_MNDTRY = "LOC_FIELD_MSISDN_MNDTRY";
    public static final String LOC_FIELD_TAP_2_PAY_MNDTRY = "LOC_FIELD_TAP_2_PAY_MNDTRY";
    public static final String LOC_FIELD_ONF_TRADER_MNDTRY = "LOC_FIELD_ONF_TRADER_MNDTRY";
    public static final String LOC_FIELD_PWF_TRADE_MNDTRY = "LOC_FIELD_PWF_TRADE_MNDTRY";
    public static final String LOC_FIELD_PWF_ACCOUNT_NO_MNDTRY = "LOC_FIELD_PWF_ACCOUNT_NO_MNDTRY";
    public static final String LOC_FIELD_MSISDN = "LOC_FIELD_MSISDN";
    public static final String LOC_FIELD_TAP_2_PAY = "LOC_FIELD_TAP_2_PAY";
    public static final String LOC_FIELD_ONF_TRADER = "LOC_FIELD_ONF_TRADER";
    public static final String LOC_FIELD_PWF_TRADE = "LOC_FIELD_PWF_TRADE";
    public static final String LOC_FIELD_PWF_ACCOUNT_NO = "LOC_FIELD_PWF_ACCOUNT_NO";

    public static final String LOC_FIELD_DEVICE_TYPE_MNDTRY        = "LOC_FIELD_DEVICE_TYPE_MNDTRY";
    public static final String LOC_FIELD_COMPETITOR_DEVICE_MNDTRY  = "LOC_FIELD_COMPETITOR_DEVICE_MNDTRY";
    public static final String LOC_FIELD_GAMING_ALLOWED_MNDTRY     = "LOC_FIELD_GAMING_ALLOWED_MNDTRY";
    public static final String LOC_FIELD_DEVICE_TYPE               = "LOC_FIELD_DEVICE_TYPE";
    public static final String LOC_FIELD_COMPETITOR_DEVICE         = "LOC_FIELD_COMPETITOR_DEVICE";
    public static final String LOC_FIELD_GAMING_ALLOWED            = "LOC_FIELD_GAMING_ALLOWED";
    /**
     * LOC_FIELD_ADD_ADDITIONAL_DEVICE is the one location field key with no _MNDTRY partner.
     */
    public static final String LOC_FIELD_ADD_ADDITIONAL_DEVICE              = "LOC_FIELD_ADD_ADDITIONAL_DEVICE";

    public static final String LOC_FIELD_IMEI_MNDTRY = "LOC_FIELD_IMEI_MNDTRY";
    public static final String LOC_FIELD_TYPE_OF_ID_MNDTRY = "LOC_FIELD_TYPE_OF_ID_MNDTRY";
    public static final String LOC_FIELD_ETHNICITY_MNDTRY = "LOC_FIELD_ETHNICITY_MNDTRY";
    public static final String LOC_FIELD_GENDER_MNDTRY = "LOC_FIELD_GENDER_MNDTRY";
    public static final String LOC_FIELD_NATIONALITY_MNDTRY = "LOC_FIELD_NATIONALITY_MNDTRY";
    public static final String LOC_FIELD_ID_MNDTRY = "LOC_FIELD_ID_MNDTRY";
    public static final String LOC_FIELD_PASSPORT_MNDTRY = "LOC_FIELD_PASSPORT_MNDTRY";
    public static final String LOC_FIELD_NAME_AND_SURNAME_MNDTRY = "LOC_FIELD_NAME_AND_SURNAME_MNDTRY";
    public static final String LOC_FIELD_PERMIT_MNDTRY = "LOC_FIELD_PERMIT_MNDTRY";
    public static final String LOC_FIELD_IMEI = "LOC_FIELD_IMEI";
    public static final String LOC_FIELD_TYPE_OF_ID = "LOC_FIELD_TYPE_OF_ID";
    public static final String LOC_FIELD_ETHNICITY = "LOC_FIELD_ETHNICITY";
    public static final String LOC_FIELD_GENDER = "LOC_FIELD_GENDER";
    public static final String LOC_FIELD_NATIONALITY = "LOC_FIELD_NATIONALITY";
    public static final String LOC_FIELD_ID = "LOC_FIELD_ID";
    public static final String LOC_FIELD_PASSPORT = "LOC_FIELD_PASSPORT";
    public static final String LOC_FIELD_NAME_AND_SURNAME = "LOC_FIELD_NAME_AND_SURNAME";
    public static final String LOC_FIELD_PERMIT = "LOC_FIELD_PERMIT";

    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER = "LOC_FIELD_ASYLUM_PERMIT_NUMBER";
    public static final String LOC_FIELD_ASYLUM_PERMIT_NUMBER_MNDTRY = "LOC_FIELD_ASYLUM_PERMIT_NUMBER_MNDTRY";

    public static final String LOC_FIELD_USER = "LOC_FIELD_USER";
    public static final String LOC_FIELD_USER_MNDTRY = "LOC_FIELD_USER_MNDTRY";

    public static final String LOC_FIELD_GROUP = "LOC_FIELD_GROUP";
    public static final String LOC_FIELD_GROUP_MNDTRY = "LOC_FIELD_GROUP_MNDTRY";

    /**
     * LOC_FIELD_GROUP is a prefix of LOC_FIELD_GROUP_SPLIT, just as every base key is a prefix of
     * its _MNDTRY partner. Only an exact equals test tells such keys apart; a startsWith test
     * matches both.
     */
    public static final String LOC_FIELD_GROUP_SPLIT = "LOC_FIELD_GROUP_SPLIT";
    public static final String LOC_FIELD_GROUP_SPLIT_MNDTRY = "LOC_FIELD_GROUP_SPLIT_MNDTRY";


    public static final String LOC_FIELD_PREFERRED_CONTACT_METHOD_MNDTRY = "LOC_FIELD_PREFERRED_CONTACT_METHOD_MNDTRY";
    public static final String LOC_FIELD_PREFERRED_LANGUAGE_MNDTRY = "LOC_FIELD_PREFERRED_LANGUAGE_MNDTRY";
    public static final String LOC_FIELD_SOCIAL_MEDIA_MNDTRY = "LOC_FIELD_SOCIAL_MEDIA_MNDTRY";

    public static final String LOC_FIELD_PREFERRED_CONTACT_METHOD = "LOC_FIELD_PREFERRED_CONTACT_METHOD";
    public static final String LOC_FIELD_PREFERRED_LANGUAGE = "LOC_FIELD_PREFERRED_LANGUAGE";
    public static final String LOC_FIELD_SOCIAL_MEDIA = "LOC_FIELD_SOCIAL_MEDIA";


    public static final String LOC_FIELD_LOCATION_USER_NAME_MNDTRY = "LOC_FIELD_LOCATION_USER_NAME_MNDTRY";
    public static final String LOC_FIELD_COMMENTS_MNDTRY = "LOC_FIELD_COMMENTS_MNDTRY";
    public static final String LOC_FIELD_EXTERNAL_EMAIL_MNDTRY = "LOC_FIELD_EXTERNAL_EMAIL_MNDTRY";
    public static final String LOC_FIELD_LOCATION_USER_NAME = "LOC_FIELD_LOCATION_USER_NAME";
    public static final String LOC_FIELD_COMMENTS = "LOC_FIELD_COMMENTS";
    public static final String LOC_FIELD_EXTERNAL_EMAIL     = "LOC_FIELD_EXTERNAL_EMAIL";

    //keys for application
    public static final String REMOVE_COMPULSORY_VALUE      = "0";
    /**
     * REMOVE_COMPULSORY_VALUE just above holds the text 0, not a number. Comparing it by equals
     * with 00, or with an int converted in another format, does not match.
     */
    public static final String TASK_ANSWERS_SP             = "task_answers_sp";
    public static final String FORM_ANSWERS_SP             = "form_answers_sp";
    public static final String FORM_SIGNATURE_BLOB          = "form_signature_blob";
    /**
     * FROM_LOC_HIST_ACT holds LOCATION_HISTORY, text that differs from its field name, so search
     * by this value when matching it against stored or passed strings.
     */
    public static final String FROM_LOC_HIST_ACT           = "LOCATION_HISTORY";
    public static final String PIN_LOCATION_CODE            = "PIN_LOCATION_CODE";
    public static final String PIN_LOCATION_TYPE            = "PIN_LOCATION_TYPE";
    public static final String LOCATION_PIN_INFO            = "LOCATION_PIN_INFO";
    /**
     * OFFLINE_CHECKOUT and OFFLINE_CHECKIN hold lowercase sp_ text, while the SP_ keys below hold
     * uppercase text equal to their names. Because the letters differ in case, none of these
     * strings can collide.
     */
    public static final String OFFLINE_CHECKOUT             = "sp_offline_checkout";
    public static final String OFFLINE_CHECKIN              = "sp_offline_checkin";
    public static final String POS_ANSWER_TYPE              = "POS_ANSWER";


    public static final String SP_LOCATION_CHECKIN_TYPE     = "SP_LOCATION_CHECKIN_TYPE";
    public static final String SP_SELECTED_CURRENCY_SYMBOL  = "SP_SELECTED_CURRENCY_SYMBOL";
    public static final String SP_SELECTED_ADDITIONAL_CURRENCY_ID  = "SP_SELECTED_ADDITIONAL_CURRENCY_ID";
    public static final String SP_CUSTOMER_SALES_HISTORY_STATUS  = "SP_CUSTOMER_SALES_HISTORY_STATUS";
    public static final String SP_ALLOW_RETURN_ONDEVICE  = "SP_ALLOW_RETURN_ONDEVICE";
    public static final String SP_DELIVERY_PERIOD_STATUS  = "SP_DELIVERY_PERIOD_STATUS";
    public static final String SP_DELIVERY_PERIOD_VALUE  = "SP_DELIVERY_PERIOD_VALUE";
    public static final String SP_ALTERNATIVE_LOCATIONMASTER  = "SP_ALTERNATIVE_LOCATIONMASTER";
    public static final String SP_ALTERNATIVE_CLIENTS  = "SP_ALTERNATIVE_CLIENTS";
    public static final String SP_ASSET_STATUS  = "SP_ASSET_STATUS";
    public static final String SP_ENABLE_STOCK_CONTROL_MODULE = "SP_ENABLE_STOCK_CONTROL_MODULE";
    public static final String SP_ENABLE_CSH_MSISDN = "SP_ENABLE_CSH_MSISDN";
    public static final String SP_ENABLE_SHELF_ASSORTMENT = "SP_ENABLE_SHELF_ASSORTMENT";
    public static final String SP_LOCATIONFILTER = "SP_LOCATIONFILTER";
    /**
     * SP_REMOVE_COMPULSORY_SETTING is a key name, distinct from REMOVE_COMPULSORY_VALUE above,
     * which holds the text 0.
     */
    public static final String SP_REMOVE_COMPULSORY_SETTING = "SP_REMOVE_COMPULSORY_SETTING";


    //Location setting keys

    public static final String LOCATION_INFO_UPDATE_CRM_COMPULSORY = "LOCATION_INFO_UPDATE_CRM_COMPULSORY";
    /**
     * The compulsory setting keys each hold their own field name as text, spelled exactly as
     * shown, and that spelling is what any exact match must use.
     */
    public static final String CRM_COMPULSARY_DONE = "CRM_COMPULSARY_DONE";
    public static final String UPDATE_COORDINATES_COMPULSARY_DONE = "UPDATE_COORDINATES_COMPULSARY_DONE";
    public static final String UPDATE_GEO_COORDINATES_COMPULSORY = "UPDATE_GEO_COORDINATES_COMPULSORY";
    public static final String COMPULSARY_LOCATION_IMAGE           = "COMPULSARY_LOCATION_IMAGE";

    public static final String SHOW_PRODUCT_BY_LISTING      = "show_product_by_listing";

    public static final String TASK_DISPLAY_FIELD_SYNC_TIME = "TASK_DISPLAY_FIELD_SYNC_TIME";
    /**
     * SP_USER_REGIONS holds lowercase sp_user_regions, and SP_LIMITPINS_REGION_MAPPING holds
     * limit_pins_regionmapping, so neither value follows its field name.
     */
    public static final String SP_USER_REGIONS = "sp_user_regions";
    public static final String FLASH_FLAG = "FLASH_FLAG";

    public static final String SP_LIMITPINS_REGION_MAPPING = "limit_pins_regionmapping";

    public static final String REMOVE_DISCOUNT_FROM_APP_SALES = "REMOVE_DISCOUNT_FROM_APP_SALES";



    /**
     * Every _SYNC_TIME key in this class holds its own field name as text, so each one names a
     * separate entry.
     */
    public static final String SUBMITTED_TASKS_SYNC_TIME = "SUBMITTED_TASKS_SYNC_TIME";
    public static final String PRODUCT_SOH_WAREHOUSE_SYNC_TIME = "PRODUCT_SOH_WAREHOUSE_SYNC_TIME";
    public static final String DANEDGE_SALESDASHBOARD = "DANEDGE_SALESDASHBOARD";
    public static final String ENABLE_HI5_DASHBOARD = "ENABLE_HI5_DASHBOARD";
    /**
     * This value uses mixed case and differs entirely from its field name, so it has to be matched
     * exactly as written here.
     */
    public static final String KEY_ENABLE_AUTOCOMPLETE_ADDRESS = "Enable_Autocomplete_address_in_CRM_Add_location";
    public static final String ENABLE_ACTION_ITEMS = "ENABLE_ACTION_ITEMS";
    public static final String ENABLE_ODOMETER_READING = "ENABLE_ODOMETER_READING";
    /**
     * Writing final static instead of static final makes no difference. These fields are still
     * compile-time constants copied into the classes that use them.
     */
    public final static String FLAG_CAN_SHOW_ASSORT_ALERT_SHELFS = "FLAG_CAN_SHOW_ASSORT_ALERT_SHELFS";
    public final static String FLAG_CAN_SHOW_ASSORT_ALERT_CHOCO = "FLAG_CAN_SHOW_ASSORT_ALERT_CHOCO";
    public final static String STOCK_MODULE_ITEM_SYNC_TIME = "STOCK_MODULE_ITEM_SYNC_TIME";
    public static final String TASK_FSU_CAMPIAGNS_SYNC_TIME = "TASK_FSU_CAMPIAGNS_SYNC_TIME";
    public static final String TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME = "TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME";
    public static final String ALLOW_ADDITIONAL_CURRECY = "ALLOW_ADDITIONAL_CURRECY";
    public static final String LIMIT_PRODUCT_SALES_ON_PRODUCT_STATUS = "LIMIT_PRODUCT_SALES_ON_PRODUCT_STATUS";
    /**
     * CHECKIN_TYPE_SYNC_TIME and CHECKIN_TYPE_REASONS_SYNC_TIME are two separate key strings, so
     * storing a value under one never overwrites the other.
     */
    public static final String CHECKIN_TYPE_SYNC_TIME = "CHECKIN_TYPE_SYNC_TIME";
    public static final String CHECKIN_TYPE_REASONS_SYNC_TIME = "CHECKIN_TYPE_REASONS_SYNC_TIME";


}
