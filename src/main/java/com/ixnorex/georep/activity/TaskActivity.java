package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixnorex.georep.DataObject.BrandFacing;
import com.ixnorex.georep.DataObject.LevelObject;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.TaskFormatPriceModel;
import com.ixnorex.georep.DataObject.locationhistory.HistoryTaskSubmission;
import com.ixnorex.georep.adapter.SpinnerAdapterForTieredMulti;
import com.ixnorex.georep.adapter.TaskPOSAdapter;
import com.ixnorex.georep.adapter.TaskProductAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.adapter.TaskProductReturnAdapter;
import com.ixnorex.georep.adapter.task.CustomMultiSelectAdapter;
import com.ixnorex.georep.adapter.task.TaskProductPricingAdapter;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignTargetDb;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.POSLevelDataDB;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskAssignmentDBModel;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskProductIssueModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskSelectedIssueModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.TestModel;
import com.google.android.gms.common.api.GoogleApiClient;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Shared state of the task activity: constants, views, models, adapters, dialogs
 * and the collections that track task questions and their answers.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {
    /**
     * Request codes for results returned to this activity; each must stay distinct so a returning
     * result can be matched to the question that started it.
     */
    private final static int TAKE_PHOTO_POS = 1011;
    private final static int TAKE_PHOTO_LOC_INFO = 1044;
    private final static int MULTI_SELECTION_IMAGE = 1033;
    private final static int PICK_IMAGE_REQUEST = 1144;
    private static final int MULTI_LFS_TASK = 1022;
    /**
     * Intent extra and map key names; they are public so other classes can build intents and read
     * results with the same strings.
     */
    public final static String TASK_ID = "task_id";
    public final static String KEY = "key";
    public final static String VALUE = "value";
    public static int MY_BUTTON = 1;
    /**
     * Static fields are shared by every instance of this activity and keep their values after it
     * is destroyed, so a new instance can see values left over from an earlier one.
     */
    public static String percentage = "";
    /**
     * -1 means no barcode index has been set.
     */
    public static int barcodeIndex = -1;
    public static String issueType;
    public static ListView RecordList;
    /**
     * A static Context holding an activity keeps that activity in memory for as long as the class
     * is loaded.
     */
    static Context mContext;
    static MultiSelectionSpinner muspinner;
    static Button dialogButton;
    /**
     * Questions of the current task, kept in the order they are shown.
     */
    ArrayList<Question> taskArray = new ArrayList<Question>();
    ArrayList<TaskGroup> grouptaskArray = new ArrayList<TaskGroup>();
    int task_id, user_id, location_id_sharedprefernce, client_id, loop_id;
    int global_specific_task = 0;
    ArrayList<Question> spinnerArray = new ArrayList<Question>();
    LinearLayout mainLayout, ll_id_selected_item;
    AddLocationSyncModel addLocationSyncModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CalanderSyncModel calanderSyncModel;
    OrdersModel ordersModel;
    /**
     * The per-type view lists below are filled as question views are built, so an index in one
     * list points to the matching question of that type only while the lists are built in the same
     * order.
     */
    public List<EditText> multiLfsEdittextArrayList = new ArrayList<EditText>(); //Array used by multi-lfs question
    public List<EditText> lfsEdittextArrayList = new ArrayList<EditText>(); //Array used by lfs questions types
    public List<EditText> emailEdittextArrayList = new ArrayList<EditText>();
    public List<EditText> textEdittextArrayList = new ArrayList<EditText>();  //Array used by text questions types
    public List<EditText> numberEdittextArrayList = new ArrayList<EditText>();  //Array used by number questions types
    public List<RadioGroup> radiogroupArrayList = new ArrayList<RadioGroup>();  //Array used by radio questions types
    public List<Spinner> spinnerArrayList = new ArrayList<Spinner>();  //Array used by spinner type questions
    public List<Button> takePhotoArrayList = new ArrayList<Button>();  //Array to used by take photo questions positon type
    public List<Button> takelargePhotoArrayList = new ArrayList<Button>();  //array to used by take large photo questionsions type
    public List<ImageView> doneMarkArray = new ArrayList<ImageView>();  //array to get tick done when answares is attached in take photo questionsions
    public List<ImageView> largedoneMarkArray = new ArrayList<ImageView>();  //array to get tick done when answares is attached in take large photo questionsions
    public ArrayList<Button> productButtonsList = new ArrayList<Button>();
    public ArrayList<Button> lfsButtonsList = new ArrayList<Button>();
    public ArrayList<Button> productIssueButtonsList = new ArrayList<Button>();
    public ArrayList<Button> brandFacingButtonsList = new ArrayList<Button>();
    public ArrayList<Button> tieredMultiChoiceButtonsList = new ArrayList<Button>();
    public ArrayList<Button> productReturnButtonsList = new ArrayList<Button>();
    public ArrayList<Button> pointOfSaleButtonsList = new ArrayList<Button>();
    public ArrayList<Button> multiLfsButtonsList = new ArrayList<Button>();
    public ArrayList<Button> productPriceButtonList = new ArrayList<Button>();
    private ArrayList<Button> fsuCampaignButtonsList = new ArrayList<Button>();
    public List<RadioGroup> multiradiogroupArrayList = new ArrayList<RadioGroup>();  //array for radio group
    public List<EditText> displayEdittextArrayList = new ArrayList<EditText>();
    /**
     * Image views and button layouts for upload-file questions are kept in parallel lists, so both
     * must be added to and cleared together.
     */
    private ArrayList<ImageView> uploadFileImageViewList = new ArrayList<ImageView>(); //list to hold image views of take picture form gallery questions.
    private ArrayList<LinearLayout> uploadFilebuttonList = new ArrayList<LinearLayout>(); //list to hold button layouts of take picture form gallery questions.
    public List<LinearLayout> datePickllArrayList = new ArrayList<LinearLayout>();  // array for current date
    ArrayList<TextView> dateshowArray = new ArrayList<TextView>();  //array for date questionsion alert
    public ArrayList<ImageView> productIssueDoneArray = new ArrayList<ImageView>();  //array to get tick done when answares is attached in product issue questionsions
    public ArrayList<ImageView> productDoneArray = new ArrayList<ImageView>();  //array to get tick done when answares is attached in product stock questionsions
    public ArrayList<ImageView> brandFacingDoneArray = new ArrayList<ImageView>();   //array to get tick done when answares is attached in brand facing questionsions
    public ArrayList<ImageView> tieredMultiChoiceDoneArray = new ArrayList<ImageView>();  //array to get tick done when answares is attached in tiered multichoice questionsions
    public ArrayList<ImageView> productReturnDoneArray = new ArrayList<ImageView>();    //array to get tick done when answares is attached in product return questionsions
    public ArrayList<ImageView> pointOfSaleDoneArray = new ArrayList<ImageView>();  //array to get tick done when answares is attached in point of sale questionsions
    public ArrayList<ImageView> productPriceDoneArray = new ArrayList<ImageView>(); //array to get tick done when answares is attached in product price questionsions
    private ArrayList<ImageView> fsuDoneArray = new ArrayList<ImageView>();  //array to get tick done when fsu campaign answares is attached.
    ArrayList<MultiSelectionSpinner> multi_selector_array = new ArrayList<MultiSelectionSpinner>();
    /**
     * Keyed by question id; each question has at most one stored answer string, and writing again
     * replaces the earlier value.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    /**
     * Answers from an earlier submission, keyed by question id, used when a task is opened again.
     */
    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();
    boolean buttonClick = false;
    boolean largebuttonClick = false;
    int flag = 1;

    private GoogleApiClient client, client2;
    /**
     * "0000-00-00" and "00:00:00" are placeholder values that stay in place until real date and
     * time strings are assigned.
     */
    String check_in_time = "", group = "", group_split = "", currentDateString = "0000-00-00", update_dateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<String>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    /**
     * Number of photos taken per take-photo question, in the same order as takePhotoArrayList.
     */
    public List<Integer> take_photo_count = new ArrayList<>();
    String takepicImage = "";
    /**
     * The three maps below are keyed by question id; they record which compulsory questions, photo
     * questions and large-photo questions have been answered.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    HashMap<Integer, String> takepicCompulsory = new HashMap<>();
    HashMap<Integer, String> takelargepicCompulsory = new HashMap<>();
    /**
     * Lists of compulsory entries collected before submit; they must be cleared before each check
     * so entries from an earlier pass do not count twice.
     */
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();
    public ArrayList<Integer> compulsory_count_uploadfile = new ArrayList<>();
    String check_out_time, result, uniqueId;
    Date currentDate, currentTime, updateDate, updateTime;
    TextView working_time_textview, groupname_textview, group_textview, general_textview, invioce_number_textview, last_delivery_date_textview, pos_required_textview, comments_in_account_textview, customer_in_account_textview, ammount_out_standing_textview, yes_no_text_view, date_selected_textview;
    TextView promotion_textview, customer_in_promo_textview, comments_in_promo_textview;
    TextView multi_lfs_textview, linear_forwardshare_textview, text_type_textview, number_type_textview, multile_textview, email_type_textview, date_type_textview, signature_type_textview, take_phototextview, take_largephototextview;
    TextView starTextView;
    EditText multi_lfs_edittext, linear_forwardshare_edittext, text_type_edittext, number_type_edittext, display_type_edittext, email_type_edittext, date_type_edittext;
    EditText et_id_selected_facing, et_id_pos_qty;
    TextView tv_id_cancel, tv_id_selected_item_type, tv_id_selected_item_pos, tv_id_heading_qty, end_date_textview, start_date_textview, tv_id_brand;
    LinearLayout accountbalance_layout, general_layout, promotion_layout;
    Spinner multile;
    Button ok_button, take_photo_button, take_large_photo_button, product_button, point_of_sale_button, produc_issue_button;
    Button produc_return_button, brand_facing_button, tiered_multiple_choice_button, multi_lfs_button, lfs_button;
    Button fsu_campaign_button, product_price_button;
    ImageView product_price_done_mark, product_done_mark, product_issue_done_mark, product_return_done_mark, brand_facing_done_mark, tiered_multichoice_done_mark, point_of_sale_done_mark, takephoto_done_mark, takelargephoto_done_mark;
    private ImageView fsu_done_mark;
    ImageView signatureImageview;
    ImageView timerImage, toggleOffline, toggleOnline;
    RadioGroup radiogroup;
    String SpinVal, Photobutton, SaleV, adminSales, adminNotifications, adminTasks, adminForms, adminLocations, adminCalendar, adminContent_library, adminWeb_links;
    String number, text, type_in_shared;
    int[] radiogroupIds;
    String[] strings;
    RadioButton[] rb;
    Integer[] gridArray;
    GridView gridView;
    CustomMultiSelectAdapter mAdapter;
    Activity mTaskActivity;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    int ring_reference_distance;
    StoreTaskAnswerModel storeTaskAnswerModel;
    StoreTaskAnswers storeTaskAnswers;
    TaskAssignmentDBModel taskAssignmentDb;
    Task taskQuestion;
    NotificationModel notificationmodel;
    CartModel cart_model;
    StringBuilder strbul;
    Dialog myDialog, posDialog, lfsDialog;
    Dialog productDialog, productPriceDialog;
    Bitmap takephotoBitmap, cameraBitmap, uploadFileBitmap;
    String radioStore;
    RelativeLayout relative;
    String compulsory;
    String ringfence;
    byte[] posImage;
    Uri cameraImageUri;
    Uri cameraImageUri1;
    Uri uploadFileUri;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    DrawerLayout drawer;
    ProductModel productModel;
    ProductUpdateTimeModel productupdateModel;
    private MenuClickOperation menuClickOperation;
    LFSDb lfsDb;
    TaskGroupModel taskGroupModel;
    TaskModel taskModel;
    LinearLayout priceMainLayout, priceSelectedListLayout;
    ScrollView scrollView;
    TaskProductAdapter recordProductAdapter;
    ProgressDialog progressDialog;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
    TaskQuestionsModel taskquestonsmodel;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    POSLevelDataDB posLevelDataDB;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Defaults used until currency settings are read: the symbol "R" and a tax percentage of "0",
     * kept as strings.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    TaskProductIssueAdapter recordIssueAdapter;
    TaskProductReturnAdapter recordReturnAdapter;
    TaskPOSAdapter taskPOSAdapter;
    TaskProductPricingAdapter taskProductPricingAdapter;
    ArrayList<TaskFormatPriceModel> taskFormatPriceModelArrayList;
    int id = 0;
    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<TestModel> test = new ArrayList<>();
    ArrayList<Question> testArray = new ArrayList<Question>();
    Button submit_button;
    ArrayList<Product> productlist = new ArrayList<Product>();
    /**
     * Keyed by product identifier string; each entry holds the issues or returns recorded for that
     * product. These fields are final, so they are cleared rather than replaced.
     */
    final HashMap<String, ArrayList<TaskProductIssueModel>> productIssueMap = new HashMap<>();
    final HashMap<String, ArrayList<TaskProductIssueModel>> productReturnMap = new HashMap<>();
    HashMap<String, ArrayList<Product>> productsMap = new HashMap<>();
    List<TaskSelectedIssueModel> issuesList = new ArrayList<>();
    /**
     * -1 means no product issue type, return type, point of sale item or list item has been
     * selected yet.
     */
    int isProductIssueTypeSelected = -1;
    int isProductReturnTypeSelected = -1;
    int isPOSSelected = -1;
    int selectedId = -1;
    String task_name;
    AutoCompleteTextView SearchProduct;
    ListView lv_id_point_of_sale;
    /**
     * Signatures keyed by question id; imageViewSignatureArray and signaturetakeArray follow the
     * same question order.
     */
    HashMap<Integer, Bitmap> takeSignatureHashmap = new HashMap<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    Toolbar toolbar, toolbar1;
    private NetworkStateReceiver networkStateReceiver;
    ArrayList<BrandFacing> brandFacingArrayList = new ArrayList<>();
    /**
     * Tiered spinners and their adapters are kept in parallel lists, one adapter per spinner
     * level.
     */
    ArrayList<Spinner> tieredSpinnerList = new ArrayList<>();
    ArrayList<SpinnerAdapterForTieredMulti> adapterArrayList = new ArrayList<>();
    /**
     * Keyed by level name; each value holds the options shown at that tier.
     */
    java.util.Map<String, ArrayList<String>> stringMap = new HashMap<>();
    ArrayList<LevelObject> levelsArrayList = new ArrayList<>();
    ArrayList<String> levelNames = new ArrayList<>();
    ArrayList<HistoryTaskSubmission> taskData = new ArrayList<>();
    /**
     * Empty unless another activity passed in a value; together with fromActionItems it decides
     * how the task was opened.
     */
    String fromActivity = "";
    boolean fromActionItems = false;
    /**
     * Empty for a new task and set only when an earlier submission is being edited.
     */
    String task_submission_id_string = "";
    String value;
    String val;
    private String errorMessage = "Edit not available.";
    /**
     * -1 means no location has been taken from history.
     */
    int historyLocationId = -1;
    /**
     * Placeholder start timestamp, in the form "yyyy-MM-dd HH:mm:ss", kept until a real start time
     * is set.
     */
    String task_start_time = "0000-00-00 00:00:00";
    String locType;
    CompulsoryTaskModel compulsoryTaskModel;
    String radioButtonText = "";
    /**
     * "0" means the task is not linked to an action item.
     */
    String action_item_id = "0";
    int selectedTaskQuestionId = 0;
    int requestPhotoItemsCount = 0, signatureReqItemsCount = 0;
    /**
     * Created while the activity object is being constructed, before onCreate, so the constructor
     * of this db helper must not need a fully set up Context.
     */
    TaskFsuCampaignTargetDb taskFsuCampaignTargetDb = new TaskFsuCampaignTargetDb(this);
    File imagepathfile, imagesFolder;
    ArrayList<TextView> muspinnerEtList = new ArrayList<>();
    /**
     * Keyed by question id; each array holds the image answers picked for one multi-select image
     * question.
     */
    java.util.Map<Integer, String[]> multiSelectImagesAnswers = new HashMap<>();
    HashMap<Integer, String> indecesMap = new HashMap<>();
    String touchPount = "1";
    /**
     * Stops a second return alert from opening while one is already on screen.
     */
    boolean isReturnAlertShowing = false;
}
