package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.ixnorex.georep.DataObject.BrandFacing;
import com.ixnorex.georep.DataObject.ImageData;
import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.DataObject.LevelObject;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.POSLevelData;
import com.ixnorex.georep.DataObject.POSTaskModel;
import com.ixnorex.georep.DataObject.PointOfSaleModel;
import com.ixnorex.georep.DataObject.ProductReturnReason;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.DataObject.TaskBrandModel;
import com.ixnorex.georep.DataObject.TaskDisplayDataDao;
import com.ixnorex.georep.DataObject.TaskFormatPriceModel;
import com.ixnorex.georep.DataObject.TieredLevels;
import com.ixnorex.georep.DataObject.TieredMultiLevel;
import com.ixnorex.georep.DataObject.lfs.CompetitorResult;
import com.ixnorex.georep.DataObject.locationhistory.HistoryTaskSubmission;
import com.ixnorex.georep.DataObject.task.FsuCampaignDao;
import com.ixnorex.georep.DataObject.task.TaskFsuCampaignAnswer;
import com.ixnorex.georep.DataObject.task.TaskFsuCampaignTarget;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.BrandFacingAdapter;
import com.ixnorex.georep.adapter.CompetitorFacingAdapter;
import com.ixnorex.georep.adapter.ProductSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapterForTieredMulti;
import com.ixnorex.georep.adapter.TaskPOSAdapter;
import com.ixnorex.georep.adapter.TaskPOSSelectedItemsAdapter;
import com.ixnorex.georep.adapter.TaskProductAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueAdapter;
import com.ixnorex.georep.adapter.TaskProductIssueSelectedItemsAdapter;
import com.ixnorex.georep.adapter.TaskProductReturnAdapter;
import com.ixnorex.georep.adapter.TaskProductReturnSelectedItemsAdapter;
import com.ixnorex.georep.adapter.TaskProductSelectedItemsAdapter;
import com.ixnorex.georep.adapter.task.CustomMultiSelectAdapter;
import com.ixnorex.georep.adapter.task.TaskFSUCampaignAdapter;
import com.ixnorex.georep.adapter.task.TaskFormatSelectedItemsAdapter;
import com.ixnorex.georep.adapter.task.TaskProductPricingAdapter;
import com.ixnorex.georep.components.GetCameraImage;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.dbhelper.TaskDisplayDataDB;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignAnswersDb;
import com.ixnorex.georep.dbhelper.task.TaskFsuCampaignTargetDb;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.BrandFacingsDBModel;
import com.ixnorex.georep.model.BrandType;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.MultiSelectTaskModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.POSLevelDataDB;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductBrandTypes;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductReturnReasonsDBModel;
import com.ixnorex.georep.model.ProductType;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StorePOSAnswersDB;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskAssignmentDBModel;
import com.ixnorex.georep.model.TaskBrandsDataDB;
import com.ixnorex.georep.model.TaskFormatPricesDb;
import com.ixnorex.georep.model.TaskGroup;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskProductIssueModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSelectedIssueModel;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.QuestionRowLayout;
import com.ixnorex.georep.model.TieredMultiLevelDBModel;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that builds one form row per task question at runtime, records answers locally and
 * pre-fills location fields. Views are created in code, and each answer widget's view id is the
 * question's task_question_id, which later lookups depend on.
 */
/**
 * Builds task question widgets at run time inside mainLayout, one block per question, and handles
 * signature, brand facing and linear forward share input.
 */
/**
 * Builds task questions as views added in turn to mainLayout. Each question type keeps its own
 * lists of views, and those lists are filled in the order the builder methods are called. The id
 * of each created view is set to the question's task_question_id, and later lookups by id depend
 * on that.
 */
/**
 * Builds a task's question form at run time. Each question type adds its own block to mainLayout,
 * records it in `questionRows` and records its compulsory flag in checkingCompulsoryArray.
 */
/**
 * Screen that collects task answers and, before submitting, checks that each visible compulsory
 * question has an answer.
 */
// Task screen: validates each answer type on submit, then stores the submission for sync or
// sends it, and handles the bottom menu clicks and image capture helpers.
/**
 * Screen for answering one task's questions. Each capture type (camera, large picture, position
 * photo, signature, upload file, location data) comes back through onActivityResult and is stored
 * per question id in Singleton. In LOCATION_HISTORY mode answers go into taskResubmissionDataMap;
 * otherwise they are inserted through storeTaskAnswerModel.
 */
// Fields that track pending photo and signature downloads, plus two background tasks
// that fetch images, show them in their views, and store them as Base64 for task resubmission.
/**
 * Shared state of the task activity: constants, views, models, adapters, dialogs
 * and the collections that track task questions and their answers.
 */
@SuppressWarnings("deprecation")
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
    private static final int LFS_TASK = 1055;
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
    /**
     * A static Context holding an activity keeps that activity in memory for as long as the class
     * is loaded.
     */
    static Context mContext;
    static Button dialogButton;
    /**
     * Questions of the current task, kept in the order they are shown.
     */
    ArrayList<Question> taskArray = new ArrayList<Question>();
    ArrayList<TaskGroup> grouptaskArray = new ArrayList<TaskGroup>();
    int user_id, client_id, loop_id;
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
    // Upload file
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
    boolean buttonClick = false;
    boolean largebuttonClick = false;

    private GoogleApiClient client, client2;
    /**
     * A blank value or the all-zero timestamp means there is no check-in, and then stored location
     * data is not used.
     */
    /**
     * The empty default counts as "not checked in", the same as the zero timestamp.
     */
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
    //------------------------checking compulsory  ---------------------------//
    /**
     * Maps task_question_id to the question's compulsory flag. A flag of "1" marks the question as
     * required. A repeated id overwrites the earlier entry.
     */
    /**
     * Task question id to its compulsory flag, where "1" means required. It is filled as each
     * question view is built.
     */
    /**
     * Question id to compulsory marker; only the value "1" makes a question compulsory.
     */
    /**
     * The three maps below are keyed by question id; they record which compulsory questions, photo
     * questions and large-photo questions have been answered.
     */
    HashMap<Integer, String> checkingCompulsoryArray = new HashMap<>();
    HashMap<Integer, String> takepicCompulsory = new HashMap<>();
    HashMap<Integer, String> takelargepicCompulsory = new HashMap<>();
	/**
	 * Task question ids of compulsory questions, in the order they were built.
	 */
    /**
     * Lists of compulsory entries collected before submit; they must be cleared before each check
     * so entries from an earlier pass do not count twice.
     */
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    String check_out_time, result, uniqueId;
    Date currentDate, currentTime, updateDate, updateTime;
    TextView working_time_textview, groupname_textview, group_textview, general_textview, invioce_number_textview, last_delivery_date_textview, pos_required_textview, comments_in_account_textview, customer_in_account_textview, ammount_out_standing_textview, yes_no_text_view, date_selected_textview;
    TextView promotion_textview, customer_in_promo_textview, comments_in_promo_textview;
    TextView multi_lfs_textview, text_type_textview, number_type_textview, multile_textview, email_type_textview, signature_type_textview, take_phototextview, take_largephototextview;
    TextView starTextView;
    EditText multi_lfs_edittext, linear_forwardshare_edittext, text_type_edittext, number_type_edittext, display_type_edittext, email_type_edittext, date_type_edittext;
    EditText et_id_selected_facing, et_id_pos_qty;
    TextView tv_id_cancel, tv_id_selected_item_type, tv_id_selected_item_pos, tv_id_heading_qty, end_date_textview, start_date_textview, tv_id_brand;
    LinearLayout accountbalance_layout, general_layout, promotion_layout;
    Spinner multile;
    Button ok_button, take_photo_button, take_large_photo_button, product_button, point_of_sale_button, produc_issue_button;
    Button multi_lfs_button, lfs_button;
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
    ArrayList<Question> orderedQuestions = new ArrayList<Question>();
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
    ArrayList<LinearLayout> signaturetakeArray = new ArrayList<>();
    Toolbar toolbar, toolbar1;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Tiered spinners and their adapters are kept in parallel lists, one adapter per spinner
     * level.
     */
    ArrayList<Spinner> tieredSpinnerList = new ArrayList<>();
    ArrayList<SpinnerAdapterForTieredMulti> adapterArrayList = new ArrayList<>();
    /**
     * Maps a chosen option label to the options of the next tiered level.
     */
    /**
     * Keyed by level name; each value holds the options shown at that tier.
     */
    java.util.Map<String, ArrayList<String>> stringMap = new HashMap<>();
    ArrayList<LevelObject> levelsArrayList = new ArrayList<>();
    ArrayList<String> levelNames = new ArrayList<>();
    ArrayList<HistoryTaskSubmission> taskData = new ArrayList<>();
    /**
     * Set to "LOCATION_HISTORY" when the screen is opened read-only; clicks that open a task check
     * it.
     */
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
    String locType;
    CompulsoryTaskModel compulsoryTaskModel;
    String radioButtonText = "";
    /**
     * "0" means the task is not linked to an action item.
     */
    String action_item_id = "0";
    int selectedTaskQuestionId = 0;
    /**
     * Created while the activity object is being constructed, before onCreate, so the constructor
     * of this db helper must not need a fully set up Context.
     */
    TaskFsuCampaignTargetDb taskFsuCampaignTargetDb = new TaskFsuCampaignTargetDb(this);
    File imagepathfile, imagesFolder;
    ArrayList<TextView> muspinnerEtList = new ArrayList<>();
    HashMap<Integer, String> indecesMap = new HashMap<>();
    String touchPount = "1";
    /**
     * Stops a second return alert from opening while one is already on screen.
     */
    boolean isReturnAlertShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.task_activity);

        AppController.getInstance().setApplicationActivity(this);
        notificationmodel = new NotificationModel(this);

        mContext = this;
        mTaskActivity = this;

        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        try {
            value = settings.getString("key", "no value");
            val = settings.getString("key", "not defined");
            radioStore = settings.getString("radioStored", "no");
            SpinVal = settings.getString("spinner", "no");
            Photobutton = settings.getString("photo", "no");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies the value stored under "key" into "key1". If "key" was never saved, "key1"
        // receives "not defined".
        editor.putString("key1", val);
        editor.commit();

        try {
            // When no location type is stored, locType holds the literal text "null" rather than a
            // null reference.
            String sharedPreferenceKey = "location_type";
            locType = settings.getString(sharedPreferenceKey, "null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        lfsDb = new LFSDb(this);
        taskGroupModel = new TaskGroupModel(this);
        productupdateModel = new ProductUpdateTimeModel(this);
        storeTaskAnswerModel = new StoreTaskAnswerModel(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        currencyModel = new CurrencyModel(this);
        taskModel = new TaskModel(this);
        posLevelDataDB = new POSLevelDataDB(this);
        taskAssignmentDb = new TaskAssignmentDBModel(this);
        productModel=new ProductModel(this);

        timeArray = productupdateModel.DateAndTimeFromModel();

        // The model returns the date at index 0 and the time at index 1, so a non-empty list must
        // hold both entries. When the list is empty, the "0000-00-00" and "00:00:00" defaults are
        // kept and are parsed below as is.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }

        SimpleDateFormat dateFormam = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
        // Display strings are formatted in the Africa/Johannesburg zone. The parsers below use the
        // device's default zone, so the parsed currentDate and currentTime match the local clock
        // only when the device is in that zone. For example, 23:30 UTC formats as the next day's
        // date at 01:30:00.
        timeformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormam.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateFormam.format(date);
        currenttimeString = timeformat.format(date);


        SimpleDateFormat dateFormamC = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformatC = new SimpleDateFormat("HH:mm:ss");

        // If any string fails to parse, the ParseException is only logged. The Date fields that
        // were not yet assigned stay null, so later code must not assume they are set.
        try {
            currentDate = dateFormamC.parse(currentDateString);
            updateDate = dateFormamC.parse(update_dateString);

            updateTime = timeformatC.parse(updatetimeString);
            currentTime = timeformatC.parse(currenttimeString);

            currentDate.compareTo(updateDate);
            currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The activity is the listener for connectivity broadcasts, so the receiver must stay
        // registered only while this activity exists. The toggle state is also set once from the
        // current network, so it is correct before the first broadcast arrives.
        registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkHandler.setToggleStateByNetwork(TaskActivity.this);

        cart_model = new CartModel(getApplicationContext());
        taskquestonsmodel = new TaskQuestionsModel(this);
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);

        scrollView = (ScrollView) findViewById(R.id.dynamic_scrollview);
        mainLayout = (LinearLayout) findViewById(R.id.design_dyanmic_layout);
        mainLayout.setBackgroundColor(Color.WHITE);

        // The user id, ring reference distance and client id default to 0 when no login data is
        // stored. The admin permission strings default to "".
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        ring_reference_distance = sharedPreferences.getInt("ring_reference_distance", 0);
        client_id = sharedPreferences.getInt("client_id", 0);

        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");

        // This preference file holds the current visit: check-in and check-out times, location,
        // ring fence, type and group. Missing values come back as "" or 0.
        SharedPreferences sharedPreferences1 = getSharedPreferences(
                Constants.check_out, 0); // 0 - for private mode
        check_out_time = sharedPreferences1.getString("check_out_time", "");

        location_id_sharedprefernce = sharedPreferences1.getInt("location_id", 0);
        check_in_time = sharedPreferences1.getString("check_in_time", "");
        ringfence=sharedPreferences1.getString("rigfence", "");
        type_in_shared = sharedPreferences1.getString("type", "");
        group = sharedPreferences1.getString("group", "");
        group_split = sharedPreferences1.getString("group_split", "");

        Bundle extras = getIntent().getExtras();
        // This assumes the launching intent always carries extras. getInt returns 0 when "task_id"
        // is absent, and every later lookup then uses task 0.
        task_id = extras.getInt("task_id");
        task_name = extras.getString("task_name", "");

        compulsory = extras.getString("compulsory", "");

        // "fromActivity" marks a launch from submission history. Only then are the submission id,
        // the parcelled history rows and the history location id read. Otherwise
        // task_submission_id_string stays "", taskData stays an empty list and historyLocationId
        // stays -1.
        if (extras.containsKey("fromActivity"))
        {
            task_submission_id_string = extras.getString("task_submission_id");
            fromActivity = extras.getString("fromActivity");
            taskData = extras.getParcelableArrayList("TASK_DATA");
            historyLocationId = extras.getInt("LOCATION_ID");
        }
        // The action-item path applies only when both "location_id_action" and "FROM_ACTION_ITEM"
        // are present. It then overrides the location and check-in time read from the check-out
        // preferences, so the task is tied to the action item's location and starts its check-in
        // now.
        if (extras.containsKey("location_id_action"))
        {
            if(extras.containsKey("FROM_ACTION_ITEM"))
            {
                // The location id arrives as a String extra and must be numeric. A null or
                // non-numeric value throws NumberFormatException here and aborts onCreate.
                location_id_sharedprefernce = Integer.parseInt(extras.getString("location_id_action"));
                check_in_time = TimeManager.getCurrentTimeStamp();
                fromActionItems = extras.getBoolean("FROM_ACTION_ITEM",false);
                action_item_id = extras.getString("ACTION_ITEM_ID","0");

            }

        }

        Task task = taskModel.getTaskByTaskId(task_id);

        // A missing task row or a null start time falls back to the all-zero timestamp, so
        // task_start_time is never null.
        task_start_time = task!=null&&task.getTask_start_time()!=null?task.getTask_start_time():"0000-00-00 00:00:00";

        Log.d("TASKACTIVITY", "onCreate: task_start_time: "+task_start_time+"CURRENT TIME: "+TimeManager.getCurrentTimeStamp());

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The built-in drawer indicator is turned off. The drawer is opened and closed only
        // through the right-hand menu button and the close icon.
        toggle.setDrawerIndicatorEnabled(false);

        taskQuestion = new Task();
        timerImage = (ImageView) findViewById(R.id.button_timer);
        timerImage.setVisibility(View.GONE);
        ImageButton right = (ImageButton) findViewById(R.id.menuRight);


        networkToggleOperations();
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu drawer is attached on the right, so both checks use Gravity.RIGHT and
                // the button toggles it open or closed.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }

            }
        });

        ImageView close=(ImageView)findViewById(R.id.close);
        taskSyncSubmissionTable=new TaskSyncSubmissionTable(this);
        ordersModel=new OrdersModel(this);
        addLocationSyncModel=new AddLocationSyncModel(this);
        calanderSyncModel=new CalanderSyncModel(this);
        recordSaleSyncSubmissionTable=new RecordSaleSyncSubmissionTable(this);

        // The row counts of the offline sync tables are queried here. Whether any offline data is
        // waiting decides below if the notification badge is shown.
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        recordSaleSyncSubmissionTable.getRowCountInRecordSales();

        // ------- Checking Data if Exist in Offline Table-------------

        boolean dataExist=CommonFunctions.isOfflineDataExist(this);

        // The badge stays hidden unless offline records are waiting to be synced.
        if(dataExist)
        {
            ImageView notiCount=(ImageView)findViewById(R.id.menu_notification_count);
            notiCount.setVisibility(View.VISIBLE);
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.closeDrawer(Gravity.RIGHT);

            }
        });

        menuClickOperation = new MenuClickOperation(this);
        addDrawerListenerAndItems();
        setBottomNavigationLayout();
        client2 = new GoogleApiClient.Builder(TaskActivity.this).addApi(AppIndex.API).build();

        Typeface fontface = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        TextView textView_secondary_title = (TextView) findViewById(R.id.black_actionbar_textview);
        textView_secondary_title.setVisibility(View.VISIBLE);
        textView_secondary_title.setText("Tasks");

        TextView textView_secondary_title1 = (TextView) findViewById(R.id.tasklists);
        textView_secondary_title1.setVisibility(View.VISIBLE);
        // Titles longer than 40 characters are drawn at 12sp so that they fit the toolbar line.
        // Shorter titles keep the layout's size.
        if(task_name.length()>40){
            textView_secondary_title1.setTextSize(12);
        }
        textView_secondary_title1.setText(task_name);

        submit_button = (Button) findViewById(R.id.btn_submit);
        submit_button.setOnClickListener(this);

        textView_secondary_title.setTypeface(fontface);
        textView_secondary_title1.setTypeface(fontface);
        submit_button.setTypeface(fontface);


        ImageButton refresh_button = (ImageButton) findViewById(R.id.refresh);
        refresh_button.setVisibility(View.VISIBLE);
        refresh_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TaskActivity.this)
                        .setTitle("Task Answers")
                        .setMessage("Are you sure you want to delete all answers?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                editor.putString("radioStored", "no");
                                editor.commit();

                                // The confirmed reset clears the on-screen answers first and then
                                // deletes the stored answers for this task_id. It also sets
                                // "radioStored" back to "no" so that the saved radio state does
                                // not refill the form.
                                clearAllAnswers(true, true);

                                storeTaskAnswerModel.deleteByTaskId(task_id);


                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

        ImageButton arrow = (ImageButton) findViewById(R.id.arrow);
        arrow.setVisibility(View.VISIBLE);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        try {
            scrollView.smoothScrollTo(0, 0);
        } catch (Exception e) {
        }



            // The dynamic task layout is built only after the preferences, extras and models above
            // are loaded, because it depends on task_id, locType and the stored answers.
            DisplayInLayout();

        NotificationDialog();

        Button syncButton=(Button)findViewById(R.id.footer_sync_items);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                // Without a connection the user sees a notice. The speed check still runs
                // afterwards, so a missing connection can show both dialogs.
                if(!Singleton.checkConnection(mContext)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
                // A slow connection shows only a notice. The downloads start only when the
                // connection is fast.
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                } else {

                    // A non-null progressDialog means a download round is already running, so
                    // repeated taps on sync do not start the Singleton fetches again. The dialog's
                    // Ok button clears the field, which allows the next tap to start a new round.
                    if (progressDialog == null) {

                        progressDialog = new ProgressDialog(TaskActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The neutral button is added with a null listener and is then fetched
                        // only after show(), because getButton returns a button only once the
                        // dialog is shown. The View listener set on it below replaces the default
                        // dismiss behaviour so that progressDialog can also be reset to null.
                        progressDialog.setButton(
                                DialogInterface.BUTTON_NEUTRAL,
                                "Ok",
                                (DialogInterface.OnClickListener) null);

                        progressDialog.show();

                        Button b = progressDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        b.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        // These calls only start the downloads. The dialog stays up until the user
                        // presses Ok, whether or not the downloads have finished.
                        Singleton.getcheckoutSetting();
                        Singleton.getWeekData();
                        Singleton.todayList();
                        Singleton.getAllProducts();
                        Singleton.getProductType();
                        Singleton.getCategories();
                        Singleton.getTaskLists();

                        Singleton.task_questions();
                        Singleton.getPriceList();
                        Singleton.getCurrencyDetails();
                        Singleton.getFormData();
                        Singleton.getFormMAinPage();
                        Singleton.getContent();
                        Singleton.getAllSearchLocations();
                        Singleton.getVistedLocations();
                        Singleton.getWebLinkData();
                        Singleton.getAllCartSearchLocations();
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;

                                }
                            }
                        });
                    }
                }
            }
        });

        // Brand facings for this task are loaded last, after the layout is built. Code run during
        // DisplayInLayout therefore still sees the empty list set in the field initialiser.
        brandFacingArrayList = new BrandFacingsDBModel(this).getBrandFacingByTaskId(task_id);


    }

    /**
     * Registers a drawer listener that keeps the sliding drawer above the content, then fills the
     * menu grid with the icon set for the current client.
     */
    private void addDrawerListenerAndItems() {

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Bringing the drawer view to the front on every slide step and on open keeps it
                // drawn above the content views. requestLayout applies the new child order.
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);

        GridView gridView = (GridView) findViewById(R.id.gridview);

        // The two icon arrays differ only by record_transpo_sale at index 8, so every later
        // position shifts by one. Each array is paired with its own click handler so that a grid
        // position maps to the matching menu action. Position 8 is record sale in the first array
        // and notifications in the second. Adding or reordering icons here requires matching
        // changes in MenuClickOperation.
        boolean clientSelect=CommonFunctions.isSelectedClientForRecordSale(client_id);

        if(clientSelect) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });
        }
        else{
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }
    /**
     * Connects every bottom bar tab to this activity's click handler, highlights the task tab as
     * the current screen, and applies the light font to the tab labels.
     */
    private void setBottomNavigationLayout() {
        LinearLayout notification_layout = (LinearLayout) findViewById(R.id.linear1);
        LinearLayout sales_layout = (LinearLayout) findViewById(R.id.linear2);
        LinearLayout task_layout = (LinearLayout) findViewById(R.id.linear3);
        LinearLayout content_layout = (LinearLayout) findViewById(R.id.linear4);
        LinearLayout calendar_layout = (LinearLayout) findViewById(R.id.linear5);
        LinearLayout location_layout = (LinearLayout) findViewById(R.id.linear6);
        LinearLayout bottom_reg_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        notification_layout.setOnClickListener(this);
        sales_layout.setOnClickListener(this);
        task_layout.setOnClickListener(this);
        task_layout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        CommonFunctions.setBottomBarIconSelectedColor(TaskActivity.this, "BOTTOM_OPTION_TASK", "");
        content_layout.setOnClickListener(this);
        calendar_layout.setOnClickListener(this);
        location_layout.setOnClickListener(this);
        bottom_reg_layout.setOnClickListener(this);
        //----------------Font-Type-----------//
        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        TextView bottom_notification_name = (TextView) findViewById(R.id.bottom_notification_name);
        TextView bottom_sales_name = (TextView) findViewById(R.id.bottom_sales_name);
        TextView bottom_content_name = (TextView) findViewById(R.id.bottom_content_name);
        TextView bottom_task_name = (TextView) findViewById(R.id.bottom_task_name);
        TextView bottom_calendar_name = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView bottom_location_name = (TextView) findViewById(R.id.bottom_location_name);
        bottom_notification_name.setTypeface(face);
        bottom_sales_name.setTypeface(face);
        bottom_content_name.setTypeface(face);
        bottom_task_name.setTypeface(face);
        bottom_calendar_name.setTypeface(face);
        bottom_location_name.setTypeface(face);
    }

    /**
     * Sets up the online and offline indicator icons through NetworkHandler.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler network = new NetworkHandler();
        network.toggleOperation(toggleOffline, toggleOnline, TaskActivity.this);
    }
    /**
     * Collects the general notification ids into nids and starts the dialog chain at position id.
     */
    private void NotificationDialog()
    {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        /** Remove all notifications */
        notificationManager.cancelAll();
        notificationDataObjectArrayList= notificationmodel.getGenearalNotification();
        for(int i=0;i<notificationDataObjectArrayList.size();i++)
        {
            // nids is never cleared, so a second call to this method appends duplicate ids after
            // the old ones, while id keeps counting from where the earlier chain stopped.
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no general notifications the list stays empty and no dialog is created.
        if(nids.size()>0)
        {
            // Only the first queued notification is shown here; each later one opens from the OK
            // handler of the previous dialog, so at most one dialog is visible at a time.
            notificationDialog(nids.get(id));
        }

    }
    /**
     * Builds and shows one notification dialog for inner_id, then advances id so the OK button can
     * open the next id from nids.
     */
    public void notificationDialog(final int inner_id){


        myDialog = new Dialog(TaskActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        //---------id-initialize------------//
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        //---------default-visible-gone------//
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView)myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView)myDialog.findViewById(R.id.amount_outstanding_textview);
        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView)myDialog.findViewById(R.id.group_textview);
        start_date_textview =(TextView)myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView)myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView)myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView)myDialog.findViewById(R.id.promotion_textview);
        working_time_textview = (TextView)myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView)myDialog.findViewById(R.id.general_textview);
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);

        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        // Each matching row is written into the same views, so when several rows share one id, the
        // last row of each type decides what is displayed.
        for(int i=0;i<checkingNotificationArray.size();i++)
        {
            loop_id=checkingNotificationArray.get(i).getNotification_id();

            if(checkingNotificationArray.get(i).getNotification_type().equals("General"))
            {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));

            }
            else
            {
                if(checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                    promotion_layout.setVisibility(View.VISIBLE);
                    promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                    customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                    comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                    group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                    // Only the first 10 characters of the stored date are shown, for example
                    // "2019-05-01 10:30:00" becomes "2019-05-01"; a string shorter than 10
                    // characters throws StringIndexOutOfBoundsException.
                    start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                    end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0,10)));
                    pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
                }
                else {
                    accountbalance_layout.setVisibility(View.VISIBLE);
                    /*-------------product-currency-symbol-and-value-type---------*/
                    currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                    // The currency row supplies the symbol at index 0 and the tax percentage at
                    // index 1. When no row is found, the values from an earlier call or the
                    // defaults "R" and "0" stay in effect.
                    if(currencyArray.size()>0)
                    {
                        currency_symbol = currencyArray.get(0);
                        tax_percentage = currencyArray.get(1);
                    }
                    customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                    comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                    last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                    invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                    // The symbol is joined straight onto the amount with no space, for example "R"
                    // and 150.00 give "R150.00".
                    ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(i).getAmount_outstanding()));
                }
            }

        }
        //----position-increment-------//
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.cancel();
                // The shown notification is marked with status "0" before the next one opens, so
                // it is not picked up again on a later pass.
                notificationmodel.update_by_status(inner_id,"0");
                // id was already incremented after this dialog was built, so it now points at the
                // next queued notification; the chain ends once id reaches the list size, because
                // nids holds exactly one entry per general notification.
                if(notificationDataObjectArrayList.size()>id)
                {
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();
    }
    /**
     * Static: holds the reason chosen in the open dialog, or the prompt text when none is chosen.
     */
    public static String issueType;
    /**
     * Static so that code outside this activity can reach the product list of the dialog that is
     * open.
     */
    public static ListView RecordList;

    /**
     * Opens the product-return dialog for one task question. Picks are held in
     * TaskProductReturnAdapter's static lists until Confirm saves them as one answer row for
     * task_id and taskQuestionId.
     */
    private void productReturnTypeTaskMethod(final int taskQuestionId) {
        final ArrayList productNames;
        productNames = new ArrayList<>();
        ProductModel productModel = new ProductModel(getApplicationContext());

        Typeface tf_bold = Typeface.createFromAsset(getAssets(),
                "OpenSans-Bold.ttf");
        Typeface.createFromAsset(getAssets(),
                "OpenSans-Light.ttf");

        productDialog = new Dialog(TaskActivity.this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog are ignored. It ends only through Confirm, Close or Back, and
        // each of these handles the static lists.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog
                .setContentView(R.layout.layout_dialog_product_return);

        final LinearLayout mainLayout = (LinearLayout) productDialog.findViewById(R.id.ll_id_main_layout);

        final LinearLayout selectedListLayout = (LinearLayout) productDialog.findViewById(R.id.ll_id_list_layout);

        TextView headerTv = (TextView) productDialog.findViewById(R.id.tv_id_header);
        TextView closeTv = (TextView) productDialog.findViewById(R.id.close);

        headerTv.setTypeface(tf_bold);
        closeTv.setTypeface(tf_bold);

        Button scanBarcode = (Button) productDialog.findViewById(R.id.scan_barcode);

        scanBarcode.setTypeface(tf_bold);

        Button confirm = (Button) productDialog.findViewById(R.id.btn_record_return);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm resets the selection flag before it saves, so the next dialog starts
                // with nothing selected.
                isProductReturnTypeSelected = -1;
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);
                String strAnswer = "";
                // The answer is built from the static selectedProductReturns list. That list is
                // shared through TaskProductReturnAdapter and not through this dialog's own
                // fields.
                for (TaskProductIssueModel TaskProductIssueModel : TaskProductReturnAdapter.selectedProductReturns) {
                    String name = TaskProductIssueModel.getProducts().getName();
                    String issue = TaskProductIssueModel.getIssueType();
                    String quantity = String.valueOf(TaskProductIssueModel.getProducts().getQuantity());
                    String product_id = String.valueOf(TaskProductIssueModel.getProducts().getProduct_id());
                    // The answer is one flat comma-separated string of four fields per product:
                    // name, issue, quantity, product id. Two items give eight fields, e.g.
                    // "A,Damaged,2,11,B,Expired,1,12". Nothing escapes commas, so a comma inside a
                    // product name or reason shifts every later field.
                    if (strAnswer.equals(""))
                        strAnswer = name + "," + issue + "," + quantity + "," + product_id;
                    else
                        strAnswer += "," + name + "," + issue + "," + quantity + "," + product_id;
                }

                storeTaskAnswers.setTaskAnswer(strAnswer);
                // The record is written before the static lists are cleared below. Clearing them
                // first would save an empty answer.
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                productDialog.dismiss();
                for (int i = 0; i < productReturnDoneArray.size(); i++) {
                    // The done markers use their view id as the task question id. Only the marker
                    // for this question is shown.
                    if (taskQuestionId == productReturnDoneArray.get(i).getId()) {
                        productReturnDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // All three static lists are emptied after saving, so the next question's dialog
                // does not start with this question's picks.
                TaskProductReturnAdapter.selectedProductReturns.clear();
                TaskProductReturnAdapter.scannedProductReturns.clear();
                TaskProductReturnAdapter.select1.clear();
            }
        });


        // Before the dialog is built, if no returns are held in memory, the returns already stored
        // for this question (type 4) are loaded. Reopening the dialog then shows earlier answers,
        // and Confirm writes them back with any new ones.
        if (TaskProductReturnAdapter.selectedProductReturns.size() == 0) {
            ArrayList<TaskProductIssueModel> data = getStoredIssuesList(taskQuestionId, 4);
            if (data.size() > 0) {
                // selectedProductReturns takes the loaded list itself, while scannedProductReturns
                // gets a separate copy. Clearing one later leaves the other's contents untouched.
                TaskProductReturnAdapter.selectedProductReturns = data;
                TaskProductReturnAdapter.scannedProductReturns = new ArrayList<>(data);

            }
        }
        Button viewIssueBtn = (Button) productDialog.findViewById(R.id.viewSale);
        viewIssueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the load from opening time. The selected list may have been cleared
                // since, by a reason change or a close, and this shows stored answers again
                // instead of an empty list.
                if (TaskProductReturnAdapter.selectedProductReturns.size() == 0) {
                    ArrayList<TaskProductIssueModel> data = getStoredIssuesList(taskQuestionId, 4);
                    if (data.size() > 0) {
                        TaskProductReturnAdapter.selectedProductReturns = data;
                        TaskProductReturnAdapter.scannedProductReturns = new ArrayList<>(data);

                    }
                }
                ListView selectedIssuesLayout = (ListView) productDialog.findViewById(R.id.lv_id_return_products);
                // The review list is a new adapter over the shared selected list and shows its
                // contents at the time of the click.
                TaskProductReturnSelectedItemsAdapter adapter = new TaskProductReturnSelectedItemsAdapter(TaskActivity.this, TaskProductReturnAdapter.selectedProductReturns);
                selectedIssuesLayout.setAdapter(adapter);
                selectedListLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            }
        });

        productDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back and Close throw away unsaved picks in the same way Confirm clears them,
                    // but nothing is written. The null check covers only selectedProductReturns,
                    // so the other two lists are assumed non-null.
                    if (TaskProductReturnAdapter.selectedProductReturns != null) {
                        TaskProductReturnAdapter.selectedProductReturns.clear();
                        TaskProductReturnAdapter.scannedProductReturns.clear();
                        TaskProductReturnAdapter.select1.clear();
                    }
                    productDialog.dismiss();
                    // Returning true consumes Back, so the dialog closes only through this path.
                    return true;
                }
                return false;
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskProductReturnAdapter.selectedProductReturns != null) {
                    TaskProductReturnAdapter.selectedProductReturns.clear();
                    TaskProductReturnAdapter.scannedProductReturns.clear();
                    TaskProductReturnAdapter.select1.clear();
                }
                productDialog.dismiss();
            }
        });

        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });

        Spinner catagorySpinner = (Spinner) productDialog.findViewById(R.id.catagorySpin);

        Spinner brandSpinner = (Spinner) productDialog.findViewById(R.id.brandSpin);

        Spinner mreturnTypeSpinner = (Spinner) productDialog.findViewById(R.id.sp_return_type_spinner);

        ProductReturnReasonsDBModel productReturnReasonsDBModel = new ProductReturnReasonsDBModel(TaskActivity.this);
        final ArrayList<ProductReturnReason> reasons = productReturnReasonsDBModel.getAllReturnReasons();
        // Slot 0 holds a prompt, so reason i from the database sits at index i + 1. With three
        // stored reasons the array has four entries and spinner position 2 shows reasons.get(1).
        String[] issueReasons = new String[reasons.size() + 1];
        issueReasons[0] = "Please select Reason";
        for (int i = 0; i < reasons.size(); i++) {
            int index = i;
            issueReasons[index + 1] = reasons.get(i).getReason();
        }

        ArrayAdapter<String> returnTypeAdapter = new ArrayAdapter<>(this, R.layout.issue_type_spinner_item, issueReasons);
        mreturnTypeSpinner.setAdapter(returnTypeAdapter);
        returnTypeAdapter.setDropDownViewResource(R.layout.issue_type_spinner_item);
        // The spinner has not been touched yet, so this is the prompt text at position 0.
        // issueType is static and is shared with code outside this dialog.
        issueType = mreturnTypeSpinner.getSelectedItem().toString();

        // Built from the field's current list before the product query below. RecordList is set
        // from recordReturnAdapter further down, after the query has replaced both.
        productlist = Utils.getAscendingOrder(getNonPOSProducts(productlist));
        recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);

        mreturnTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and not a real reason. issueType is set back to the
                // prompt text so it cannot keep an earlier reason.
                if (position == 0) {
                    issueType = "Please select Reason";
                } else {
                    // Changing the reason clears select1 and redraws the list. Picks made under
                    // the previous reason are not kept under the new one.
                    issueType = issueReasons[position];
                    if (recordReturnAdapter != null) {
                        if (TaskProductReturnAdapter.select1 != null) {
                            TaskProductReturnAdapter.select1.clear();
                        }
                        recordReturnAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        new ProductTypeModel(getApplicationContext());
        new BrandTypeModel(getApplicationContext());

        ProductType pt = new ProductType();
        pt.setProduct_type("Type");
        pt.setProduct_type_id("0");

        ProductBrandTypes pb = new ProductBrandTypes();

        RecordList = (ListView) productDialog.findViewById(R.id.record_returns_List);

        SearchProduct = (AutoCompleteTextView) productDialog.findViewById(R.id.searchProduct);

        // Products of the non-POS kind only, sorted ascending. Every filter branch below uses the
        // same getNonPOSProducts and getAscendingOrder pair.
        productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getAllProducts()));

        // An empty catalogue still opens the dialog. The alert shows on top of it, and OK only
        // closes the alert.
        if (productlist.size() == 0) {
            AlertDialog.Builder noProductsBuilder = new AlertDialog.Builder(this);
            noProductsBuilder
                    .setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog noProductsDialog = noProductsBuilder.create();
            noProductsDialog.show();
            // getButton returns a button only after show(),
            // so this call must follow it.
            noProductsDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        }


        for (int i = 0; i < productlist.size(); i++) {

            productNames.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }

        // The autocomplete works on copies made by CommonFunctions.getProduct, so filtering it
        // leaves productlist unchanged.
        final ArrayList<Product> filteredProductsList = new ArrayList<>();
        for (int i = 0; i < productlist.size(); i++) {

            filteredProductsList.add(CommonFunctions.getProduct(productlist.get(i)));
        }

        final ProductSearchAdapter productSearchAdapter = new ProductSearchAdapter(this, R.layout.location_search_row, filteredProductsList);

        SearchProduct.setAdapter(productSearchAdapter);
        // Suggestions start after one typed character.
        SearchProduct.setThreshold(1);

        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row replaces the list with products matching the chosen name. The box
                // then shows the full name and the cursor goes to its end.
                Product selectedProduct = filteredProductsList.get(position);

                productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductname(selectedProduct.getName())));
                recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                RecordList.setAdapter(recordReturnAdapter);

                SearchProduct.setText(selectedProduct.getName());
                SearchProduct.setSelection(SearchProduct.getText().toString().length());
            }
        });


        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TaskActivity", "onTextChanged: " + SearchProduct.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box brings back the full non-POS list. This path does not
                // sort it, unlike the others.
                if (s.toString().length() == 0) {
                    productlist = getNonPOSProducts(productModel.getAllProducts());
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                }
                // The suggestion filter runs on every edit, including when the box is emptied.
                productSearchAdapter.getFilter().filter(s);

            }
        });

        getNonPOSTypes();

        final ArrayList<String> finalProductTypeArray = getNonPOSTypes();
        // "Type" is put at index 0 as the no-filter entry. The category listener treats it as "any
        // type".
        finalProductTypeArray.add(0, "Type");

        Log.e("typearray..", "" + finalProductTypeArray);

        ArrayAdapter<String> catagory_adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, finalProductTypeArray);

        catagory_adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);

        catagorySpinner.setAdapter(catagory_adapter);

        // pb stores the current type and brand choice. Both spinner listeners read the other
        // spinner's value from it, so it must start at the no-filter entries.
        pb.setProduct_type("Type");

        /** brand NonPos processing */
        getNonPOSBrands();

        BrandType bt = new BrandType();
        bt.setBrand_type("Brand");
        final ArrayList<String> finalBrandTypeArray = getNonPOSBrands();
        // "Brand" at index 0 means "any brand", in the same way "Type" does for categories.
        finalBrandTypeArray.add(0, "Brand");

        /** end brand nonPos processing **/
        ArrayAdapter<String> brand_adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, finalBrandTypeArray);

        brand_adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);

        brandSpinner.setAdapter(brand_adapter);

        pb.setBrand_type("Brand");

        // The adapter from the latest product query is set here. Listeners later replace it
        // whenever the filters or the search change.
        RecordList.setAdapter(recordReturnAdapter);

        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productlist.get(position).getName();
            }

        });

        catagorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String item1 = null;

                if (finalProductTypeArray != null) {
                    finalProductTypeArray.get(0);
                }

                // Position indexes finalProductTypeArray directly, since the same list backs the
                // spinner adapter.
                item1 = finalProductTypeArray.get(position);
                pb.setProduct_type(item1);

                String item3 = pb.getBrand_type();
                // Four cases from two spinners: neither filtered, brand only, type only, or both.
                // Each one rebuilds the adapter and warns when the result is empty.
                if (item1.equals("Type") && item3.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getAllProducts()));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item1.equals("Type") && !item3.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromBrandType(item3)));

                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item1 != "Type" && item3.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductType(item1)));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item1 != "Type" && item3 != "Brand") {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductBrandType(item1, item3)));

                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String brandSelected = finalBrandTypeArray.get(position);
                pb.setBrand_type(brandSelected);

                String item7 = pb.getProduct_type();
                // Same four cases as the category listener, with the brand taken from this spinner
                // and the type from pb.
                if (item7.equals("Type") && brandSelected.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getAllProducts()));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item7.equals("Type") && brandSelected != "Brand") {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromBrandType(brandSelected)));

                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item7 != "Type" && brandSelected.equals("Brand")) {
                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductType(item7)));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (item7 != "Type" && brandSelected != "Brand") {

                    productlist = Utils.getAscendingOrder(getNonPOSProducts(productModel.getProductFromProductBrandType(item7, brandSelected)));
                    recordReturnAdapter = new TaskProductReturnAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordReturnAdapter);

                    if (productlist.size() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TaskActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The map lookup's result is not used.
        if (productReturnMap.size() > 0) {
            productReturnMap.get(String.valueOf(taskQuestionId));
        }

        final ImageView issueBack = (ImageView) productDialog.findViewById(R.id.id_issue_back);
        TextView selectedListHeader = (TextView) productDialog.findViewById(R.id.tv_id_issue_header);
        TextView selectedListClose = (TextView) productDialog.findViewById(R.id.tv_close);

        selectedListHeader.setTypeface(tf_bold);
        selectedListClose.setTypeface(tf_bold);

        // Back arrow and close on the selected-items view both go back to the main product view
        // without closing the dialog.
        issueBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedListLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }
        });

        selectedListClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedListLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }
        });

        WindowManager.LayoutParams params = productDialog.getWindow().getAttributes();

        // The dialog height is 85% of the screen. On a 1920-pixel-high screen that is 1632 pixels.
        // This is set before show().
        params.height = (int) (CommonFunctions.getDeviceMetrics(this).heightPixels * 0.85);

        productDialog.show();

        RecordList.setRecyclerListener(new AbsListView.RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View view) {
                // A recycled row can still hold focus with the keyboard open. Clearing focus and
                // hiding the keyboard stops input going to a row that now shows another product.
                if (view.hasFocus()) {
                    view.clearFocus();

                    if (view instanceof EditText) {
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Builds and shows the product issue dialog for one task question. The user filters products
     * by type, brand or search text, marks issues, and saves them as the answer for
     * taskQuestionId.
     */
    private void productIssueTypeTaskMethod(int taskQuestionId)
    {
        ArrayList<String> new_product_array = new ArrayList<>();
        ArrayList<String> product_name_array = new ArrayList<String>();
        ArrayList<String> product_varient_id_array = new ArrayList<>();

        ProductModel     productModel     = new ProductModel(getApplicationContext());
        final Typeface    typefaceSecondary_reg    = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface         typefacePrimary          = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        productDialog = new Dialog(this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside cannot dismiss the dialog. The only ways out are the back key, close
        // and record issue, and each of these clears the shared static lists.
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_dialog_product_issue);

        final LinearLayout choice_main_layout = productDialog.findViewById(R.id.ll_id_main_layout);
        final LinearLayout selected_item_list_layout = productDialog.findViewById(R.id.ll_id_list_layout);
        final TextView headerLabel = productDialog.findViewById(R.id.tv_id_header);
        final TextView close       = productDialog.findViewById(R.id.close);

        headerLabel.setTypeface(typefaceSecondary_reg);
        close.setTypeface(typefaceSecondary_reg);

        final Button scan    = productDialog.findViewById(R.id.scan_barcode);
        scan.setTypeface(typefaceSecondary_reg);
        final Button recordissue= (Button)productDialog.findViewById(R.id.btn_record_issue);

        recordissue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isProductIssueTypeSelected = -1;

                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);

                // answer is stored as comma separated "name,issue type" pairs
                String productlist = "";

                // Flattens every selected issue into one string of name and issue type pairs, all
                // joined by commas. For example, products A and B with issue types X and Y give
                // "A,X,B,Y". An empty selection stores an empty answer.
                for(TaskProductIssueModel taskProductIssueModel : TaskProductIssueAdapter.selectedProductIssues)
                {
                    String productName = taskProductIssueModel.getProducts().getName();
                    String problemType = taskProductIssueModel.getIssueType();

                    if(productlist.equals("")) {
                        productlist = productName + "," + problemType;
                    }else {
                        productlist = productlist + "," + productName + "," + problemType;
                    }
                }

                storeTaskAnswers.setTaskAnswer(productlist);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                productDialog.dismiss();
                // Each done marker's view id is the question id it belongs to, so only the marker
                // for this question becomes visible.
                for (int i = 0; i<productIssueDoneArray.size(); i++)
                {
                    if(taskQuestionId == productIssueDoneArray.get(i).getId())
                        productIssueDoneArray.get(i).setVisibility(View.VISIBLE);
                }
                // These lists are static on the adapter, so they outlive this dialog. They are
                // cleared after saving so the next question's dialog does not start with this
                // question's selections.
                TaskProductIssueAdapter.selectedProductIssues.clear();
                TaskProductIssueAdapter.scannedProductIssues.clear();
                TaskProductIssueAdapter.select1.clear();

            }
        });
        // Stored issues are preloaded only when nothing is selected yet, so selections still in
        // memory from an unsaved session win over saved data. The second argument passed to
        // getStoredIssuesList is kept as written.
        if(TaskProductIssueAdapter.selectedProductIssues.size()==0)
        {
            ArrayList<TaskProductIssueModel> taskProductIssueModels = getStoredIssuesList(taskQuestionId,2);

            if (taskProductIssueModels.size()>0)
            {
                TaskProductIssueAdapter.selectedProductIssues=taskProductIssueModels;
                // scannedProductIssues gets its own copy, while selectedProductIssues takes the
                // returned list itself. Changes to one list therefore do not show up in the other.
                TaskProductIssueAdapter.scannedProductIssues=new ArrayList<>(taskProductIssueModels);
            }
        }
        final Button viewSale= (Button)productDialog.findViewById(R.id.viewSale);
        viewSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs the same preload as when the dialog opens, so the selected items view also
                // shows saved issues if nothing has been picked in this session.
                if(TaskProductIssueAdapter.selectedProductIssues.size()==0) {
                    ArrayList<TaskProductIssueModel> taskProductIssueModels = getStoredIssuesList(taskQuestionId, 2);

                    if (taskProductIssueModels.size()>0) {
                        TaskProductIssueAdapter.selectedProductIssues=taskProductIssueModels;
                        TaskProductIssueAdapter.scannedProductIssues=new ArrayList<>(taskProductIssueModels);
                    }
                }

                TaskProductIssueSelectedItemsAdapter taskProductIssueSelectedItemsAdapter = new TaskProductIssueSelectedItemsAdapter(TaskActivity.this,
                        TaskProductIssueAdapter.selectedProductIssues);

                final ListView products_list = (ListView) productDialog.findViewById(R.id.lv_id_products);
                products_list.setAdapter(taskProductIssueSelectedItemsAdapter);
                // The dialog has two panes in one layout. This shows the selected issues list and
                // hides the choice pane. The back arrow and close on the issues pane reverse this.
                selected_item_list_layout.setVisibility(View.VISIBLE);
                choice_main_layout.setVisibility(View.GONE);
            }
        });
        productDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back and close both drop every unsaved selection before dismissing, so
                    // leaving without recording discards the user's choices.
                    if (TaskProductIssueAdapter.selectedProductIssues!=null){
                        TaskProductIssueAdapter.selectedProductIssues.clear();
                        TaskProductIssueAdapter.scannedProductIssues.clear();
                        TaskProductIssueAdapter.select1.clear();
                    }
                    productDialog.dismiss();
                    // Returning true consumes the back key, so the dialog only closes through the
                    // dismiss above.
                    return true;
                }
                return false;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (TaskProductIssueAdapter.selectedProductIssues!=null){
                    TaskProductIssueAdapter.selectedProductIssues.clear();
                    TaskProductIssueAdapter.scannedProductIssues.clear();
                    TaskProductIssueAdapter.select1.clear();
                }
                productDialog.dismiss();

            }
        });
        scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                scanBarcode();
            }
        });
        final Spinner problem_spinner = (Spinner) productDialog.findViewById(R.id.catagorySpin);
        final Spinner brand_spinner   = (Spinner) productDialog.findViewById(R.id.brandSpin);
        final Spinner issue_type_spinner = (Spinner) productDialog.findViewById(R.id.sp_issue_type_spinner);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.issue_type_spinner_item, Constants.PRODUCT_TASK_ISSUE_TYPES);
        issue_type_spinner.setAdapter(arrayAdapter);
        arrayAdapter.setDropDownViewResource(R.layout.issue_type_spinner_item);
        // Sets issueType from the spinner's initial item so it has a value before the user changes
        // the selection.
        issueType = issue_type_spinner.getSelectedItem().toString();
        // Starts with every non-POS product. recordIssueAdapter is bound to RecordList further
        // down, after the spinners are set up.
        productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

        recordIssueAdapter = new TaskProductIssueAdapter(TaskActivity.this, productlist);
        issue_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes Constants.PRODUCT_TASK_ISSUE_TYPES, the same array the
                // spinner adapter was built from.
                issueType = Constants.PRODUCT_TASK_ISSUE_TYPES[position];
                if(recordIssueAdapter!=null)
                {
                    // Changing the issue type clears select1 and redraws the rows, so marks made
                    // under the previous issue type are not carried over.
                    if(TaskProductIssueAdapter.select1 != null)
                        TaskProductIssueAdapter.select1.clear();
                    recordIssueAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ProductTypeModel ptm= new ProductTypeModel(getApplicationContext());
        BrandTypeModel btm=new BrandTypeModel(getApplicationContext());
        final ProductBrandTypes pbt=new ProductBrandTypes();
        RecordList=(ListView)productDialog.findViewById(R.id.record_issues_List);
        SearchProduct=(AutoCompleteTextView)productDialog.findViewById(R.id.searchProduct);
        // Runs the current list through the same two filters again. The result also feeds the
        // search suggestions below.
        productlist = getListingProducts(getNonPOSProducts(productlist));

        // The alert only informs the user. The dialog is still built and shown with an empty list.
        if(productlist.size()==0)
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("No Products To Display").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert=builder.create();
            alert.show();
            alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
        for (int i = 0; i<productlist.size(); i++)
        {

            new_product_array.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }
        ArrayAdapter<String> autoadapter = new ArrayAdapter<>(this, R.layout.search_product_lv_layout, R.id.product, new_product_array);

        SearchProduct.setAdapter(autoadapter);
        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a suggestion is picked, the field holds that product's name. The list is
                // narrowed to the products matching the name.
                String pType=SearchProduct.getText().toString();
                productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductname(pType)));
                recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                RecordList.setAdapter(recordIssueAdapter);
            }
        });


        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.d("TaskActivity", "onTextChanged: "+SearchProduct.getText().toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TaskActivity", "onTextChanged: "+SearchProduct.getText().toString());
                // Clearing the search text restores the full non-POS product list. Other text
                // changes are only logged.
                if(s.toString().length()==0)
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                }

            }
        });

        // fetch the non-POS product types
        ArrayList<String> productTypeArray = getNonPOSTypes();
        ProductType  allProductType =new ProductType();
        allProductType.setProduct_type("Type");
        allProductType.setProduct_type_id("0");
        // getNonPOSTypes is called a second time so the "Type" placeholder goes only into the
        // spinner's list. productTypeArray keeps the plain types.
        ArrayList<String> finalProductTypeArray=getNonPOSTypes();

        // Index 0 is the placeholder "Type", which means no type filter. The item at any other
        // position is a real product type.
        finalProductTypeArray.add(0,"Type");
        Log.e("typearray..", finalProductTypeArray+"");

//         *********PRODUCT TYPE ARRAY TO SPINNER ******************
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
                R.layout.layout_spinner_item_black, finalProductTypeArray);
        adp1.setDropDownViewResource(R.layout.layout_spinner_item_black);

        problem_spinner.setAdapter(adp1);
        // pbt holds the current value of both spinners. Starting it at the two placeholders means
        // the first selection event sees "no filter" for the other spinner.
        pbt.setProduct_type("Type");
        // fetch the non-POS brand types
        ArrayList<String> brandTypeArray=getNonPOSBrands();

        BrandType allBrandType=new BrandType();
        allBrandType.setBrand_type("Brand");

        ArrayList<String>finalBrandTypeArray=getNonPOSBrands();
        // As with types, "Brand" at index 0 is the placeholder that means no brand filter.
        finalBrandTypeArray.add(0,"Brand");
        //*********Brandtype ARRAY TO SPINNER ******************
        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, finalBrandTypeArray);
        adp2.setDropDownViewResource(R.layout.layout_spinner_item_black);
        brand_spinner.setAdapter(adp2);
        // Brand starts as the placeholder "Brand" so the type spinner's handler can compare
        // against it before any brand is chosen.
        pbt.setBrand_type("Brand");

        RecordList.setAdapter(recordIssueAdapter);
        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productlist.get(position).getName();
            }
        });
        // Picking a type reads the remembered brand from pbt. It then reloads the list using one
        // of four queries: all products, by brand, by type, or by both. Each branch rebuilds the
        // adapter and warns if the result is empty.
        problem_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String ProductType=null;
                String brandType=null;

                if(finalProductTypeArray!=null) {
                    ProductType =finalProductTypeArray.get(0);
                }

                // This overwrites the value read from index 0 above, so only the selected position
                // decides the product type.
                ProductType=(String)finalProductTypeArray.get(position);
                pbt.setProduct_type(ProductType);
                brandType = pbt.getBrand_type();
                // to fetch the products if producttype is "Type" and BrandType is "Brand"
                if(ProductType.equals("Type") && brandType.equals("Brand"))
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);

                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }

                }
                // to fetch the products if producttype id "type" and BrandType id brandtype selected from spinner
                else if(ProductType.equals("Type") && brandType!="Brand")
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromBrandType(brandType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if producttype id "Producttype" Selected from spinner and brand is All Brand on spinner
                else if(ProductType!="Type" && brandType.equals("Brand"))
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductType(ProductType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if producttype id "Producttype" Selected from spinner and brandType selected from spinner
                else if(ProductType!="Type" && brandType!="Brand")
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductBrandType(ProductType,brandType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Mirrors the type spinner. It stores the chosen brand in pbt and then picks the same four
        // queries using the remembered product type.
        brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String brandType = null;
                String producttype = null;
                brandType=(String)finalBrandTypeArray.get(position);
                pbt.setBrand_type(brandType);
                producttype=pbt.getProduct_type();
                // to fetch the products if producttype is "Type" and BrandType is "Brand"
                if(producttype.equals("Type") && brandType.equals("Brand"))
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if producttype is "Type" and Brandtype selected from spinner
                else if(producttype.equals("Type") && brandType!="Brand")
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromBrandType(brandType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if brandType is "Brand" selected from spinnwe and producttype is selected from spinner
                else if(producttype!="Type" && brandType.equals("Brand"))
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductType(producttype)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }
                // to fetch the products if brandType is selected from spinner and producttype is selected from spinner
                else if(producttype!="Type" && brandType!="Brand")
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductBrandType(producttype,brandType)));
                    recordIssueAdapter=new TaskProductIssueAdapter(TaskActivity.this,productlist);
                    RecordList.setAdapter(recordIssueAdapter);
                    if(productlist.size()==0)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alert=builder.create();
                        alert.show();
                        alert.getButton(alert.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

                    }
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // issueList is null whenever productIssueMap is empty. Otherwise it is whatever list is
        // stored under the question id as a string, and that can also be null.
        final ArrayList<TaskProductIssueModel> issueList = productIssueMap.size() > 0 ? productIssueMap.get(String.valueOf(taskQuestionId)) : null;

        final ImageView productIssueDoneButton = (ImageView)productDialog.findViewById(R.id.id_issue_back);

        final TextView IssuesHeaderLabel = productDialog.findViewById(R.id.tv_id_issue_header);
        final TextView IssuesClose       = productDialog.findViewById(R.id.tv_close);

        IssuesHeaderLabel.setTypeface(typefaceSecondary_reg);
        IssuesClose.setTypeface(typefaceSecondary_reg);

        productIssueDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_item_list_layout.setVisibility(View.GONE);
                choice_main_layout.setVisibility(View.VISIBLE);
            }
        });

        IssuesClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_item_list_layout.setVisibility(View.GONE);
                choice_main_layout.setVisibility(View.VISIBLE);
            }
        });

        // The height is written into the window attributes before show so the dialog opens at that
        // size.
        WindowManager.LayoutParams winParams = productDialog.getWindow().getAttributes();

        int deviceHeight = CommonFunctions.getDeviceMetrics(this).heightPixels;
        // The dialog takes 85% of the screen height, truncated to whole pixels. For example, a
        // 2000 px tall screen gives 1700 px.
        winParams.height = (int) ((double)deviceHeight * 0.85d);
        productDialog.show();

    }

    /**
     * Builds and shows the product-picking dialog for one task question; the answer is later
     * stored against task_id and taskQuestionId.
     */
    private void productTypeTaskMethod(final int taskQuestionId) {
        ArrayList<String> protypelist = new ArrayList<String>();
        ArrayList<String> productBrandList = new ArrayList<>();
        ArrayList<String> productTypeBrandArrayList = new ArrayList<>();
        final ProductModel productModel = new ProductModel(getApplicationContext());
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface tfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        productDialog = new Dialog(TaskActivity.this);
        productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productDialog.setCanceledOnTouchOutside(false);
        productDialog.setContentView(R.layout.layout_dialog_product_task);
        final LinearLayout ll_id_main_layout = (LinearLayout) productDialog.findViewById(R.id.ll_id_main_layout);
        final LinearLayout ll_id_list_layout = (LinearLayout) productDialog.findViewById(R.id.ll_id_list_layout);

        TextView tv_id_header = (TextView) productDialog.findViewById(R.id.tv_id_header);
        TextView tv_close = (TextView) productDialog.findViewById(R.id.close);
        tv_id_header.setTypeface(tfBold);
        tv_close.setTypeface(tfBold);

        final Button barCode;
        barCode = (Button) productDialog.findViewById(R.id.scan_barcode);

        barCode.setTypeface(tfBold);

        barCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });

        Button viewSale = (Button) productDialog.findViewById(R.id.viewSale);
        Button btn_record_issue = (Button) productDialog.findViewById(R.id.btn_record_issue);

        btn_record_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);

                String product = "";

                // Joins selected product names with commas and no spaces; an empty selection
                // stores an empty string as the answer, and a name that itself contains a comma
                // cannot be told apart from two names.
                for (Product p : TaskProductAdapter.selectedProducts) {
                    String productName = p.getName();
                    if (product.equals("")) {
                        product = productName;
                    } else {
                        product = product + "," + productName;
                    }
                }

                storeTaskAnswers.setTaskAnswer(product);
                // The answer is inserted through storeTaskAnswerModel, so that model must be set
                // before this button can be pressed or the click fails on a null reference.
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                productDialog.dismiss();

                // Marks the question as answered by showing every ImageView in productDoneArray
                // whose view id equals the question id; the indicators are matched by view id, not
                // by list position.
                for (int i = 0; i < productDoneArray.size(); i++) {
                    if (taskQuestionId == productDoneArray.get(i).getId()) {
                        productDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }

                // The selection lists are static on TaskProductAdapter and shared across dialogs,
                // so they are emptied here to keep this question's choices from carrying over into
                // the next question's dialog.
                TaskProductAdapter.selectedProducts.clear();
                TaskProductAdapter.selectedProductsForBarCode.clear();
            }
        });

        // When nothing is selected yet, earlier stored answers for this question are loaded as the
        // current selection, so reopening the dialog shows what was saved before.
        if(TaskProductAdapter.selectedProducts.size() == 0){
            ArrayList<Product> pList = getStoredProductsList(taskQuestionId);

             if(pList.size() > 0){
                 // The loaded list becomes the selection itself, while the barcode list gets its
                 // own copy, so later changes to one list do not show up in the other.
                 TaskProductAdapter.selectedProducts = pList;
                 TaskProductAdapter.selectedProductsForBarCode = new ArrayList<>(pList);
             }
        }

        viewSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the reload done when the dialog opened, because a close or a back press
                // since then may have emptied the shared selection.
                if(TaskProductAdapter.selectedProducts.size() == 0){
                    ArrayList<Product> pList = getStoredProductsList(taskQuestionId);

                    if(pList.size() > 0){
                        TaskProductAdapter.selectedProducts = pList;
                        TaskProductAdapter.selectedProductsForBarCode = new ArrayList<>(pList);
                    }
                }

                ListView lv_products = (ListView) productDialog.findViewById(R.id.lv_id_products);
                TaskProductSelectedItemsAdapter selectedProAdap = new TaskProductSelectedItemsAdapter(TaskActivity.this, TaskProductAdapter.selectedProducts);
                lv_products.setAdapter(selectedProAdap);

                // The dialog switches between two panes inside one layout, the product search pane
                // and the selected-items pane, rather than opening a new window.
                ll_id_list_layout.setVisibility(View.VISIBLE);
                ll_id_main_layout.setVisibility(View.GONE);
            }
        });


        productDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back discards the unsaved selection and closes the dialog; returning true
                // consumes the key so it does not reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // Only selectedProducts is null-checked, but selectedProductsForBarCode is
                    // cleared too, so both lists are expected to exist together.
                    if (TaskProductAdapter.selectedProducts != null) {
                        TaskProductAdapter.selectedProducts.clear();
                        TaskProductAdapter.selectedProductsForBarCode.clear();
                    }

                    productDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        /****** Handle Close Button *******/

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskProductAdapter.selectedProducts != null) {
                    TaskProductAdapter.selectedProducts.clear();
                    TaskProductAdapter.selectedProductsForBarCode.clear();
                }
                productDialog.dismiss();
            }
        });

        Spinner categorySpinner = (Spinner) productDialog.findViewById(R.id.catagorySpin);
        Spinner brandSpinner = (Spinner) productDialog.findViewById(R.id.brandSpin);
        ProductTypeModel productTypeModel = new ProductTypeModel(getApplicationContext());
        BrandTypeModel brandTypeModel = new BrandTypeModel(getApplicationContext());

        final ProductBrandTypes productBrandTypes = new ProductBrandTypes();

        // RecordList is a static field, so it points at the list in whichever product dialog was
        // opened last.
        RecordList = (ListView) productDialog.findViewById(R.id.recordList);
        SearchProduct = (AutoCompleteTextView) productDialog.findViewById(R.id.searchProduct);

        SearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search text restores the full listing; only an empty field triggers
                // the reload, and typing alone never filters the list.
                if(s.toString().length()==0)
                {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                }
            }
        });


        // Starting listing is all products run through getNonPOSProducts and then
        // getListingProducts; an empty result shows a notice, but the dialog still opens.
        productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

        if (productlist.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
            builder.setMessage("No Products To Display")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            // The button can only be fetched and recolored after show(), because the dialog builds
            // its buttons when it is shown.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).
                    setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

        // The search suggestions are the names of the starting listing only, so they do not change
        // when the spinners filter the list.
        for (int i = 0; i < productlist.size(); i++) {
            protypelist.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }

        ArrayAdapter<String> searchAdapter = new ArrayAdapter<>(TaskActivity.this, R.layout.search_product_lv_layout, R.id.product, protypelist);
        SearchProduct.setAdapter(searchAdapter);

        SearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked suggestion reloads the list by the exact text in the field, so the
                // lookup works on the product name and not on the suggestion's position.
                productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductname(SearchProduct.getText().toString())));
                recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                RecordList.setAdapter(recordProductAdapter);
            }
        });


        //Adding items to category spinner
        getNonPOSTypes();
        ProductType selectCategories = new ProductType();
        selectCategories.setProduct_type("Type");
        selectCategories.setProduct_type_id("0");
        final ArrayList<String> finalProductTypeArray = getNonPOSTypes();
        // "Type" at index 0 is the no-filter entry; the spinner listeners compare the selected
        // text against this literal, so a real type that happens to be named "Type" cannot be
        // picked as a filter.
        finalProductTypeArray.add(0, "Type");
        Log.e("typearray..", "" + finalProductTypeArray);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TaskActivity.this, R.layout.layout_spinner_item_black, finalProductTypeArray);
        dataAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        categorySpinner.setAdapter(dataAdapter);
        // Seeds the stored filter with the no-filter values so that the first spinner callback
        // finds both a type and a brand already set.
        productBrandTypes.setProduct_type("Type");
        getNonPOSBrands();
        BrandType selectBrand = new BrandType();
        selectBrand.setBrand_type("Brand");
        final ArrayList<String> finalBrandTypeArray = getNonPOSBrands();
        // "Brand" at index 0 plays the same no-filter part for brands.
        finalBrandTypeArray.add(0, "Brand");
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(TaskActivity.this, R.layout.layout_spinner_item_black, finalBrandTypeArray);
        dataAdapter1.setDropDownViewResource(R.layout.layout_spinner_item_black);
        brandSpinner.setAdapter(dataAdapter1);
        productBrandTypes.setBrand_type("Brand");
        //creating adapter for product list

        TaskProductAdapter productAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

        RecordList.setAdapter(productAdapter);
        RecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // productlist is reassigned by each filter change, so position indexes the list
                // most recently set on RecordList.
                String productname = productlist.get(position).getName();

            }
        });


        // Both spinners share one filter state in productBrandTypes; each listener stores its own
        // pick and reads the other's, then takes one of four queries: all products, by brand, by
        // type, or by type and brand.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedType = null;

                // The value read at index 0 is always overwritten on the next line, and
                // selectedType comes from the tapped position.
                if (finalProductTypeArray != null) {
                    selectedType = finalProductTypeArray.get(0);
                }
                selectedType = finalProductTypeArray.get(position);
                productBrandTypes.setProduct_type(selectedType);

                String Brand = productBrandTypes.getBrand_type();

                // Spinners fire onItemSelected once when their adapter is first attached, so this
                // branch also runs while the dialog is opening and may show a second "No Records"
                // notice.
                if (selectedType.equals("Type") && Brand.equals("Brand")) {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);
                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (selectedType.equals("Type") && Brand != "Brand") {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromBrandType(Brand)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (selectedType != "Type" && Brand.equals("Brand")) {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductType(selectedType)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                } else if (selectedType != "Type" && Brand != "Brand") {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductBrandType(selectedType, Brand)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedBrand;

                // Position indexes finalBrandTypeArray directly, which is right because index 0
                // there is the inserted "Brand" entry.
                selectedBrand = finalBrandTypeArray.get(position);

                productBrandTypes.setBrand_type(selectedBrand);
                String Type = productBrandTypes.getProduct_type();

                if (Type.equals("Type") && selectedBrand.equals("Brand")) {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getAllProducts()));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (Type.equals("Type") && selectedBrand != "Brand") {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromBrandType(selectedBrand)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                } else if (Type != "Type" && selectedBrand.equals("Brand")) {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductType(Type)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (Type != "Type" && selectedBrand != "Brand") {
                    productlist = getListingProducts(getNonPOSProducts(productModel.getProductFromProductBrandType(Type, selectedBrand)));

                    recordProductAdapter = new TaskProductAdapter(TaskActivity.this, productlist);

                    RecordList.setAdapter(recordProductAdapter);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TaskActivity.this);
                        builder.setMessage("No Records to display ")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                                setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ImageView id_issue_back = (ImageView) productDialog.findViewById(R.id.id_issue_back);
        TextView tv_id_issue_header = (TextView) productDialog.findViewById(R.id.tv_id_issue_header);
        // tv_close is pointed at the close view in the selected-items pane; the first close
        // listener is still attached to the header's close view, so the two close controls act
        // differently.
        tv_close = (TextView) productDialog.findViewById(R.id.tv_close);

        tv_id_issue_header.setTypeface(tfBold);
        tv_close.setTypeface(tfBold);

        id_issue_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_id_list_layout.setVisibility(View.GONE);
                ll_id_main_layout.setVisibility(View.VISIBLE);
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This close only returns to the search pane and keeps the selection, unlike the
                // header close which clears it.
                ll_id_list_layout.setVisibility(View.GONE);
                ll_id_main_layout.setVisibility(View.VISIBLE);
            }
        });

        WindowManager.LayoutParams layoutParams = productDialog.getWindow().getAttributes();

        final DisplayMetrics metrics = CommonFunctions.getDeviceMetrics(TaskActivity.this);
        // Sets the dialog height to 85% of the screen, for example 1600 px gives 1360 px; the
        // value is cut down to a whole pixel and changed before show().
        layoutParams.height = (int) (metrics.heightPixels * 0.85);

        productDialog.show();

    }

    public void showPriceCompetitors(String format_name)
    {
        // This switches the dialog from the format list to the competitor list for one format. It
        // relies on productPriceDialog and taskProductPricingAdapter having been set by
        // productPricingTypeTaskMethod.
        priceSelectedListLayout.setVisibility(View.VISIBLE);
        priceMainLayout.setVisibility(View.GONE);

        ListView listView = (ListView) productPriceDialog.findViewById(R.id.lv_id_product_prices_l1);

        ArrayList<TaskFormatPriceModel> competitorModelArray = getTaskFormatPriceModelArrayList(format_name,selectedTaskQuestionId);
        TaskFormatSelectedItemsAdapter taskFormatSelectedItemsAdapter = new TaskFormatSelectedItemsAdapter(this, competitorModelArray,
                taskProductPricingAdapter);
        listView.setAdapter(taskFormatSelectedItemsAdapter);
    }

    private String getCompetitorDataBasedOnFormatName(String format_type)
    {
        String comp_data_str = "";
        // This builds "competitor,PROMO|NORMAL,price" triples for the given format and drops the
        // final comma. For example, C1 at 9 (normal) and C2 at 8 (promo) give
        // "C1,NORMAL,9,C2,PROMO,8". It returns "" when the format has no selected competitors.
        for(int i = 0; i < taskProductPricingAdapter.getCompetitorsSelectedItems().size(); i++)
        {
            TaskFormatPriceModel taskFormatPriceModel = taskProductPricingAdapter.getCompetitorsSelectedItems().get(i);
            if(format_type.equals(taskFormatPriceModel.getFormat_types()))
            {
                String p_str = taskFormatPriceModel.isPromoActive() ? "PROMO" : "NORMAL";
                comp_data_str = comp_data_str + taskFormatPriceModel.getCompetitor()+ "," + p_str +","+ taskFormatPriceModel.getEditedPrice() +",";
            }
        }

        if (comp_data_str.endsWith(","))
        {
            comp_data_str = comp_data_str.substring(0,comp_data_str.length()-1);
        }
        return comp_data_str;
    }

    /**
     * This builds and shows the pricing dialog for one task question. The main layout lists
     * formats with their price and promo state. The second layout, opened by showPriceCompetitors,
     * lists competitor prices for one format. Both live in the same dialog and are switched by
     * visibility.
     */
    private void productPricingTypeTaskMethod(final int selected_task_question_id)
    {
        // This is stored in a field because showPriceCompetitors and
        // getSelectedCompetitorsBasedOnCompName read it later instead of taking it as a parameter.
        selectedTaskQuestionId = selected_task_question_id;

        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface tf_l = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        productPriceDialog = new Dialog(this);
        productPriceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productPriceDialog.setCanceledOnTouchOutside(false);
        productPriceDialog.setContentView(R.layout.layout_dialog_product_pricing_task);

        priceMainLayout = (LinearLayout) productPriceDialog.findViewById(R.id.ll_id_main_layout);
        priceSelectedListLayout = (LinearLayout) productPriceDialog.findViewById(R.id.ll_id_list_layout);

        TextView heading = (TextView) productPriceDialog.findViewById(R.id.tv_id_header);
        TextView close = (TextView) productPriceDialog.findViewById(R.id.close);
        heading.setTypeface(tf);
        close.setTypeface(tf);

        TextView formatHeading = (TextView) productPriceDialog.findViewById(R.id.tv_id_format_heading);
        TextView promoHeading = (TextView) productPriceDialog.findViewById(R.id.tv_id_promo_normal_heading);
        TextView priceHeading = (TextView) productPriceDialog.findViewById(R.id.tv_id_price_heading);
        TextView compHeading = (TextView) productPriceDialog.findViewById(R.id.tv_id_comp_heading);

        formatHeading.setTypeface(tf);
        promoHeading.setTypeface(tf);
        priceHeading.setTypeface(tf);
        compHeading.setTypeface(tf);

        TextView compHeading_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_id_competitor_heading_l1);
        TextView promoHeading_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_id_promo_normal_heading_l1);
        TextView priceHeading_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_id_price_view_l1);

        compHeading_l1.setTypeface(tf);
        promoHeading_l1.setTypeface(tf);
        priceHeading_l1.setTypeface(tf);

        Button recordPriceButton = (Button) productPriceDialog.findViewById(R.id.btn_record_price);


        recordPriceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(selected_task_question_id);
                String taskAnswer = "";

                for (int i = 0; i < taskProductPricingAdapter.getSelectedItems().size(); i++) {
                    TaskFormatPriceModel taskFormatPriceModel = taskProductPricingAdapter.getSelectedItems().get(i);
                    String p_str = taskFormatPriceModel.isPromoActive() ? "PROMO" : "NORMAL";
                    // Each selected format writes one "&"-terminated entry in the layout that
                    // getSelectedFormats and selectedCompetitorsFromStore parse back. The ","
                    // before the competitor data is always written, so a format with no
                    // competitors ends in "price,&".
                    taskAnswer += taskFormatPriceModel.getFormat_types() + "," + p_str + "," + taskFormatPriceModel.getEditedPrice() + ","
                            + getCompetitorDataBasedOnFormatName(taskFormatPriceModel.getFormat_types())
                            + "&";
                }
                storeTaskAnswers.setTaskAnswer(taskAnswer);
                // Saving only inserts a new answer row. Reading back goes through
                // getAnserByTaskQuestionId with the same question id.
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                // Completion icons are matched by their view id. They must have been created with
                // the task question id as their id for the tick to appear.
                for (int i = 0; i < productPriceDoneArray.size(); i++) {
                    ImageView questionCompleteImageView = productPriceDoneArray.get(i);
                    if (selected_task_question_id == questionCompleteImageView.getId()) {
                        questionCompleteImageView.setVisibility(View.VISIBLE);
                    }
                }
                productPriceDialog.dismiss();
            }
        });


        productPriceDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // The Back key closes the whole dialog, even while the competitor list is showing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    productPriceDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productPriceDialog.dismiss();
            }
        });

        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        // This list is loaded once when the dialog opens. Spinner picks and search picks filter
        // this snapshot, while the "Formats" entry and an empty search box reload from the
        // database.
        final ArrayList<TaskFormatPriceModel> tempModelListForSearch = getPriceFormats(selected_task_question_id);
        taskFormatPriceModelArrayList =  getPriceFormats(selected_task_question_id);
        Spinner categorySpinner = (Spinner) productPriceDialog.findViewById(R.id.sp_id_format_list);

        final ArrayList<String> formats_array_list = new ArrayList<String>();
        ArrayList<String> format_name_array_list = getFormatNames(selected_task_question_id);
        // Position 0 is a placeholder label, not a format. The spinner listener treats i == 0 as
        // "show all formats".
        formats_array_list.add("Formats");
        for(int i = 0; i < format_name_array_list.size(); i++)
        {
            formats_array_list.add(format_name_array_list.get(i));
        }


        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, formats_array_list);
        // Drop down layout style
        spinnerAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        // attaching data adapter to spinner
        categorySpinner.setAdapter(spinnerAdapter);
        categorySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i > 0)
                        {
                            String selectedType = formats_array_list.get(i);
                            ArrayList<TaskFormatPriceModel> taskFormatPriceModels = getTaskFormatPriceModelArrayListForSearch(selectedType, tempModelListForSearch);
                            taskFormatPriceModelArrayList = taskFormatPriceModels;
                            updatePriceProductListRows(taskProductPricingAdapter,taskFormatPriceModelArrayList);
                        }
                        else
                        {
                            ArrayList<TaskFormatPriceModel> priceFormats_temp = getPriceFormats(selected_task_question_id);
                            taskFormatPriceModelArrayList = priceFormats_temp;
                            updatePriceProductListRows(taskProductPricingAdapter,taskFormatPriceModelArrayList);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );

        final ListView pricingFormatList = (ListView) productPriceDialog.findViewById(R.id.lv_id_price_products_list);
        final AutoCompleteTextView act_search_price_format = (AutoCompleteTextView) productPriceDialog.findViewById(R.id.act_search_price_format);

        // The adapter must exist before the spinner's first onItemSelected call uses it. It is
        // created here, after the listener is set but before the dialog is shown.
        taskProductPricingAdapter = new TaskProductPricingAdapter(this, taskFormatPriceModelArrayList);
        pricingFormatList.setAdapter(taskProductPricingAdapter);

        // This restores a previously saved answer, both formats and their competitors, only when
        // the new adapter starts with no selection.
        if (taskProductPricingAdapter.getSelectedItems().size() == 0)
        {
            ArrayList<TaskFormatPriceModel> selected_data = getSelectedFormats(selected_task_question_id);

            ArrayList<TaskFormatPriceModel> selected_comp_name = selectedCompetitorsFromStore(selected_task_question_id);


            taskProductPricingAdapter.setSelectedItems(selected_data);
            taskProductPricingAdapter.setCompetitorsSelectedItems(selected_comp_name);
            taskProductPricingAdapter.notifyDataSetChanged();
        }

        act_search_price_format.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Editable temp = editable;
                String searchString = temp.toString();
                int len = searchString.length();
                // Clearing the search text restores the full format list. Non-empty text filters
                // nothing until a suggestion is picked.
                if (len == 0)
                {
                    ArrayList<TaskFormatPriceModel> priceFormats = getPriceFormats(selected_task_question_id);
                    taskFormatPriceModelArrayList = priceFormats;
                    updatePriceProductListRows(taskProductPricingAdapter,taskFormatPriceModelArrayList);
                }
            }
        });


        act_search_price_format.setAdapter(new ArrayAdapter<String>(this, R.layout.search_product_lv_layout, R.id.product,getFormatNames(selected_task_question_id)));
        act_search_price_format.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The text of the chosen suggestion is used as the format name, so it has to match
                // getFormat_types() exactly.
                String selectedFormatType = act_search_price_format.getText().toString();
                ArrayList<TaskFormatPriceModel> taskFormatPriceModels = getTaskFormatPriceModelArrayListForSearch(selectedFormatType, tempModelListForSearch);
                taskFormatPriceModelArrayList = taskFormatPriceModels;
                updatePriceProductListRows(taskProductPricingAdapter,taskFormatPriceModelArrayList);
            }
        });

        ImageView backButtonImageView = (ImageView) productPriceDialog.findViewById(R.id.id_issue_back);
        TextView heading_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_id_issue_header);
        TextView close_l1 = (TextView) productPriceDialog.findViewById(R.id.tv_close);
        heading_l1.setTypeface(tf);
        close_l1.setTypeface(tf);

        Button saveChangesButton = (Button) productPriceDialog.findViewById(R.id.btn_id_save);


        // The back button, close_l1 and save all return to the main format list without dismissing
        // the dialog.
        backButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceSelectedListLayout.setVisibility(View.GONE);
                priceMainLayout.setVisibility(View.VISIBLE);
            }
        });

        close_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceSelectedListLayout.setVisibility(View.GONE);
                priceMainLayout.setVisibility(View.VISIBLE);
            }
        });

        saveChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceSelectedListLayout.setVisibility(View.GONE);
                priceMainLayout.setVisibility(View.VISIBLE);
            }
        });


        WindowManager.LayoutParams lp = productPriceDialog.getWindow().getAttributes();
        DisplayMetrics metrics = CommonFunctions.getDeviceMetrics(this);
        // The height is 85% of the screen height, truncated. For example, 2000 px gives 1700.
        int percent = (int) (Double.valueOf(metrics.heightPixels) * .85);
        lp.height = percent;
        productPriceDialog.show();
    }

    public void showPriceFormatALert()
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Please enter a Format Price")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    private ArrayList<TaskFormatPriceModel> getSelectedFormats(int task_question_id)
    {
        String str = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question_id);
        ArrayList<TaskFormatPriceModel> selectedFormats_arraylist = new ArrayList<>();
        ArrayList<TaskFormatPriceModel> selectedFormats_arraylist_fp = new ArrayList<>();

        if (!str.isEmpty())
        {

            // Each stored answer is a run of entries joined by "&". An entry is
            // "format,PROMO|NORMAL,price" followed by zero or more "competitor,PROMO|NORMAL,price"
            // triples. For example, "F1,PROMO,10,C1,NORMAL,9&F2,NORMAL,5,&" gives two entries, and
            // the trailing "&" yields no third one because split drops trailing empty strings.
            String [] selectedFormats_array = str.split("&");

            for(int i = 0; i < selectedFormats_array.length; i++)
            {
                // The limit of -1 keeps empty fields. An entry with no competitors ends in
                // "price," and so keeps a trailing empty field rather than losing it.
                List<String> selectedFormats_params_array = Arrays.asList(selectedFormats_array [i].split(",", -1));
                ArrayList<String> selectedFormat = new ArrayList<>();

                // Only the first three fields, the format's own triple, are read here, so every
                // entry must hold at least three fields. Competitor triples are read by
                // selectedCompetitorsFromStore.
                selectedFormat.add(selectedFormats_params_array.get(0));
                selectedFormat.add(selectedFormats_params_array.get(1));
                selectedFormat.add(selectedFormats_params_array.get(2));

                // This reloads the one-row-per-format list for every entry, so each matched model
                // is a fresh instance that carries only this entry's price and promo flag.
                selectedFormats_arraylist_fp = getPriceFormats(task_question_id);

                for (int j = 0; j < selectedFormats_arraylist_fp.size(); j++)
                {
                    if (selectedFormats_arraylist_fp.get(j).getFormat_types().equals(selectedFormat.get(0)))
                    {
                        TaskFormatPriceModel tfpm = selectedFormats_arraylist_fp.get(j);
                        tfpm.setEditedPrice(selectedFormat.get(2));
                        tfpm.setPromoActive(selectedFormat.get(1).equals("PROMO") ? true : false);
                        selectedFormats_arraylist.add(tfpm);
                    }
                }

            }
        }
        return selectedFormats_arraylist;
    }

    private ArrayList<TaskFormatPriceModel> selectedCompetitorsFromStore(int task_question_id)
    {
        String str = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question_id);
        ArrayList<TaskFormatPriceModel> selectedFormats_arraylist_comp = new ArrayList<>();
        ArrayList<TaskFormatPriceModel> selectedFormats_arraylist_fp_comp = new ArrayList<>();

        if (!str.isEmpty())
        {

            // This uses the same "&" / "," layout as getSelectedFormats. Here the whole entry is
            // walked, not just its first triple.
            String [] selectedFormats_array = str.split("&");

            for(int i = 0; i < selectedFormats_array.length; i++)
            {
                List<String> selectedFormats_params_array = Arrays.asList(selectedFormats_array [i].split(",", -1));
                ArrayList<String> selectedFormat_comp = new ArrayList<>();
                ArrayList<String> selectedFormat_promo = new ArrayList<>();
                ArrayList<String> selectedFormat_price = new ArrayList<>();

                // Each answer entry is a sequence of (name, PROMO/NORMAL, price) triples; the first name is the format
                for (int j = 0; j < selectedFormats_params_array.size(); j++)
                {
                    // The loop splits the flat field list into three parallel lists, one per
                    // triple position. For "F1,PROMO,10,C1,NORMAL,9": comp = [F1, C1], promo =
                    // [PROMO, NORMAL], price = [10, 9]. A trailing empty field from "price," adds
                    // an empty name with no promo or price.
                    if (j < selectedFormats_params_array.size())
                    {
                        selectedFormat_comp.add(selectedFormats_params_array.get(j));
                    }

                    if (j+1 < selectedFormats_params_array.size())
                    {
                        selectedFormat_promo.add(selectedFormats_params_array.get(j+1));
                        j += 1;
                    }

                    if (j+1 < selectedFormats_params_array.size())
                    {
                        selectedFormat_price.add(selectedFormats_params_array.get(j+1));
                        j += 1;

                    }

                }

                // Index 0 in every list is the format's own triple. Competitors therefore start at
                // j+1, and each is looked up under the format name selectedFormat_comp.get(0).
                for (int j = 0; j < selectedFormat_comp.size(); j++)
                {
                    if (j+1 < selectedFormat_comp.size())
                    {
                        // This returns null when no price row for this format and question has
                        // that competitor name, for example the empty name left by a trailing
                        // comma. Such entries are skipped.
                        TaskFormatPriceModel tfpm = getSelectedCompetitorsBasedOnCompName(selectedFormat_comp.get(0),selectedFormat_comp.get(j+1));
                        if (tfpm != null)
                        {
                            tfpm.setEditedPrice(selectedFormat_price.get(j+1));
                            tfpm.setPromoActive(selectedFormat_promo.get(j+1).equals("PROMO") ? true : false);
                            selectedFormats_arraylist_comp.add(tfpm);
                        }

                    }
                }
            }
        }
        return selectedFormats_arraylist_comp;
    }

    private TaskFormatPriceModel getSelectedCompetitorsBasedOnCompName(String format_type, String competitor_name)
    {
        ArrayList<TaskFormatPriceModel> models_comp = new ArrayList<>();
        // The lookup uses the field selectedTaskQuestionId rather than a parameter. It therefore
        // depends on productPricingTypeTaskMethod having set that field first.
        models_comp = getTaskFormatPriceModelArrayList(format_type, selectedTaskQuestionId);
        TaskFormatPriceModel tfpm = null;

        // When several rows share the competitor name, the last one wins.
        for (int j = 0; j < models_comp.size(); j++)
        {
            if (competitor_name.equals(models_comp.get(j).getCompetitor()))
            {
                TaskFormatPriceModel tfpm_1 = new TaskFormatPriceModel();
                tfpm = models_comp.get(j);
            }
        }
        return tfpm;
    }

    private TaskFormatPriceModel getTaskFormatPriceModel(String question_id)
    {
        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        TaskFormatPriceModel taskFormatPriceModel = taskFormatPricesDb.getPriceFormatById(question_id);

        return  taskFormatPriceModel;
    }

    /**
     * This returns every row, one per competitor, whose format type equals format_type for the
     * current task and the given question.
     */
    private ArrayList<TaskFormatPriceModel> getTaskFormatPriceModelArrayList(String format_type, int task_question_id)
    {
        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        String task_id_str = String.valueOf(this.task_id);
        String task_question_id_str = String.valueOf(task_question_id);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModels = taskFormatPricesDb.getAllTaskPriceFormatsByTaskIdAndTaskQId(
                task_id_str,task_question_id_str);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModelArrayList = new ArrayList<>();

        for(int i = 0; i < taskFormatPriceModels.size(); i++)
        {
            String str = taskFormatPriceModels.get(i).getFormat_types();
            if (format_type.equals(str))
            {
                taskFormatPriceModelArrayList.add(taskFormatPriceModels.get(i));
            }
        }
        return taskFormatPriceModelArrayList;
    }

    /**
     * This filters in memory, comparing format type exactly; it makes no database call.
     */
    private ArrayList<TaskFormatPriceModel> getTaskFormatPriceModelArrayListForSearch(String format_type, ArrayList<TaskFormatPriceModel> tempModelListForSearch)
    {
        ArrayList<TaskFormatPriceModel> taskFormatPriceModelArrayList = new ArrayList<>();

        for(int i = 0; i < tempModelListForSearch.size(); i++)
        {
            String str = tempModelListForSearch.get(i).getFormat_types();
            if (format_type.equals(str))
            {
                taskFormatPriceModelArrayList.add(tempModelListForSearch.get(i));
            }
        }
        return taskFormatPriceModelArrayList;
    }

    /**
     * This returns distinct format names in first-seen order. It feeds both the spinner, after the
     * placeholder, and the search suggestions.
     */
    private ArrayList<String> getFormatNames(int task_question_id)
    {
        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        String task_id_str = String.valueOf(this.task_id);
        String task_question_id_str = String.valueOf(task_question_id);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModels = taskFormatPricesDb.getAllTaskPriceFormatsByTaskIdAndTaskQId(
                task_id_str,task_question_id_str);

        ArrayList<String> format_types_array_list = new ArrayList<>();
        for(int i = 0; i < taskFormatPriceModels.size(); i++)
        {
            boolean isExists = false;
            for (int j = 0; j < format_types_array_list.size(); j++)
            {
                if (format_types_array_list.get(j).equals(taskFormatPriceModels.get(i).getFormat_types())){
                    isExists = true;
                }
            }

            if(isExists == false)
            {
                format_types_array_list.add(taskFormatPriceModels.get(i).getFormat_types());
            }
        }

        return format_types_array_list;
    }

    /**
     * This returns one model per distinct format type, the first row the database gives for each,
     * in database order. Rows with the same format but different competitors are dropped.
     */
    private ArrayList<TaskFormatPriceModel> getPriceFormats(int task_question_id)
    {
        TaskFormatPricesDb taskFormatPricesDb = new TaskFormatPricesDb(this);
        String task_id_str = String.valueOf(this.task_id);
        String task_question_id_str = String.valueOf(task_question_id);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModels = taskFormatPricesDb.getAllTaskPriceFormatsByTaskIdAndTaskQId(
                task_id_str,task_question_id_str);

        ArrayList<TaskFormatPriceModel> taskFormatPriceModels1 = new ArrayList<>();

        for(int i = 0; i < taskFormatPriceModels.size(); i++)
        {
            boolean isExists = false;

            for (int j = 0; j < taskFormatPriceModels1.size(); j++)
            {
                if (taskFormatPriceModels1.get(j).getFormat_types().equals(taskFormatPriceModels.get(i).getFormat_types())){
                    isExists = true;
                }
            }

            if(isExists == false)
            {
                taskFormatPriceModels1.add(taskFormatPriceModels.get(i));
            }
        }

        return taskFormatPriceModels1;
    }

    private void linearForwardTypeTaskMethod(int oldSelectedId)
    {

        selectedId = oldSelectedId;
        // The LFS screen hands back the share in "RESULT"; onActivityResult puts it in percentage
        // and onResume stores it for selectedId.
        Intent intent = new Intent(this,MultiLinearForwardShareActivity.class);
        intent.putExtra("TASK_ID",task_id);
        intent.putExtra("TASK_QUESTION_ID",oldSelectedId);
        intent.putExtra("FROM_ACTIVITY","task_activity");
        startActivityForResult(intent, LFS_TASK);
    }

    /**
     * Only the first question returned for the id is used; an empty result would make get(0)
     * throw. Request code 1022 identifies this screen's result.
     */
    private void multiLFSTypeTaskMethod(int oldSelectedId)
    {
        TaskQuestionsModel questionModel = new TaskQuestionsModel(mContext);
        ArrayList<Question> questionArrayList = questionModel.getOrderByTaskId(oldSelectedId);

        Intent intent = new Intent(this,MultiLFSCompetitorActivity.class);
        intent.putExtra("TASK_ID",task_id);
        intent.putExtra("TASK_QUESTION_ID",oldSelectedId);
        intent.putExtra("ANSWER_DATA",questionArrayList.get(0).getAnswer());
        intent.putExtra("FROM_ACTIVITY","task_activity");
        startActivityForResult(intent, MULTI_LFS_TASK);
    }
    ArrayList<BrandFacing> brandFacingArrayList = new ArrayList<BrandFacing>();


    // SHOWS THE BRAND / COMPETITOR FACING DIALOG FOR A TASK QUESTION

    private void brandFacingTypeTaskMethod(final int taskQuestionId) {

        // The dialog works on a shallow copy of the list, so the activity's list itself is not
        // reordered or resized here. The BrandFacing objects are still shared with it.
        final ArrayList<BrandFacing> tempbrandfacingarraylist = new ArrayList<BrandFacing>();

        tempbrandfacingarraylist.addAll(brandFacingArrayList);

        ArrayList<BrandFacing> brandArray = new ArrayList<BrandFacing>();
        ArrayList<BrandFacing> competitorArray = new ArrayList<BrandFacing>();

        for (int i = 0; i < tempbrandfacingarraylist.size(); i++) {
            // Rows are split on type ignoring case; any type other than Brand or Competitor
            // appears in neither list and is dropped from the answer. A null type would throw
            // here.
            if (tempbrandfacingarraylist.get(i).getType().equalsIgnoreCase("Brand")) {
                brandArray.add(tempbrandfacingarraylist.get(i));
            } else if (tempbrandfacingarraylist.get(i).getType().equalsIgnoreCase("Competitor")) {
                competitorArray.add(tempbrandfacingarraylist.get(i));
            }
        }


        // BELOW LINES TO SET TEXTVIEW FONTS


        Typeface openSansBoldFont = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");


        // LINES HAVE BEEN DONE FOR BRAND FACING DIALOG BELOW

        final Dialog brandFacingDialog = new Dialog(this);
        brandFacingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not cancel, so the dialog ends only through Back, close or Done.
        brandFacingDialog.setCanceledOnTouchOutside(false);
        brandFacingDialog.setContentView(R.layout.layout_dialog_brand_facing_task);


        final ListView lv_id_brand_listview = (ListView) brandFacingDialog.findViewById(R.id.lv_id_brand_listview);
        // The dialog opens on the Brand tab: brand list shown, competitor list hidden.
        lv_id_brand_listview.setVisibility(View.VISIBLE);

        final ListView lv_id_competitor_listview = (ListView) brandFacingDialog.findViewById(R.id.lv_id_competitor_listview);
        lv_id_competitor_listview.setVisibility(View.GONE);

        final TextView tv_id_brand_heading = (TextView) brandFacingDialog.findViewById(R.id.tv_id_brand_heading);
        final View v_id_brand_heading = (View) brandFacingDialog.findViewById(R.id.v_id_brand_heading);

        final TextView tv_id_competitor_heading = (TextView) brandFacingDialog.findViewById(R.id.tv_id_competitor_heading);
        final View v_id_competitor_heading = (View) brandFacingDialog.findViewById(R.id.v_id_competitor_heading);

        TextView et_id_description_textview = (TextView) brandFacingDialog.findViewById(R.id.tv_id_description);
        TextView et_id_facing_textview = (TextView) brandFacingDialog.findViewById(R.id.tv_id_facing);

        tv_id_brand_heading.setTypeface(openSansBoldFont);
        tv_id_competitor_heading.setTypeface(openSansBoldFont);
        et_id_description_textview.setTypeface(openSansBoldFont);
        et_id_facing_textview.setTypeface(openSansBoldFont);


        brandFacingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog without saving, the same as the close label; only Done
                // stores an answer.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    brandFacingDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        TextView close = (TextView) brandFacingDialog.findViewById(R.id.close);
        close.setTypeface(openSansBoldFont);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                brandFacingDialog.dismiss();
            }
        });

        final BrandFacingAdapter brandFacingAdapter = new BrandFacingAdapter(this, brandArray);
        lv_id_brand_listview.setAdapter(brandFacingAdapter);

        final CompetitorFacingAdapter competitorFacingAdapter = new CompetitorFacingAdapter(this, competitorArray);
        lv_id_competitor_listview.setAdapter(competitorFacingAdapter);

        Button btn_id_done = (Button) brandFacingDialog.findViewById(R.id.btn_id_done);

        tv_id_brand_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // HERE IF BRAND FACING HEADING IS NOT SELECTED THEN ACCORDINGLY UPDATE THE UI


                if (v_id_brand_heading.getVisibility() != View.VISIBLE) {

                    // This swaps every tab indicator, colour and list together so exactly one tab
                    // is active; the check skips the work when Brand is already selected.
                    v_id_brand_heading.setVisibility(View.VISIBLE);
                    tv_id_brand_heading.setTextColor(getResources().getColor(R.color.textcolor));
                    lv_id_brand_listview.setVisibility(View.VISIBLE);
                    lv_id_competitor_listview.setVisibility(View.GONE);
                    v_id_competitor_heading.setVisibility(View.GONE);
                    tv_id_competitor_heading.setTextColor(getResources().getColor(R.color.grey));
                }
            }
        });

        tv_id_competitor_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //HERE IF COMPETITOR FACING HEADING IS NOT SELECTED THEN ACCORDINGLY UPDATE THE UI

                if (v_id_competitor_heading.getVisibility() != View.VISIBLE) {

                    // This mirrors the Brand handler, keeping the two tabs mutually exclusive.
                    v_id_brand_heading.setVisibility(View.GONE);
                    tv_id_brand_heading.setTextColor(getResources().getColor(R.color.grey));
                    lv_id_brand_listview.setVisibility(View.GONE);
                    lv_id_competitor_listview.setVisibility(View.VISIBLE);
                    v_id_competitor_heading.setVisibility(View.VISIBLE);
                    tv_id_competitor_heading.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }
        });


        btn_id_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // HERE WE RETREIVE ARRAYLIST FROM THE ADAPTER VIA OBJECT

                ArrayList<BrandFacing> tempbrandarray = brandFacingAdapter.getBrandFacingArrayList();
                ArrayList<BrandFacing> tempcompetitorarray = competitorFacingAdapter.getCompetitorFacingArrayList();
                String answerstring = "";

                // insert now the task into the database using a POJO

                storeTaskAnswers = new StoreTaskAnswers();
                // A new answer object is built on each Done press, so pressing Done on the same
                // question again inserts another record.
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(taskQuestionId);

                for (BrandFacing iterable_element : tempbrandarray) {


                    if (iterable_element.getFacingValue() != null && !iterable_element.getFacingValue().isEmpty()) {

                        // Each filled row adds three fields, type, description and facing value,
                        // followed by a comma, so the answer is a flat comma list with no row
                        // separator. Rows with a null or empty facing value are left out entirely.
                        answerstring = answerstring + iterable_element.getType() + "," + iterable_element.getDescription() + "," + iterable_element.getFacingValue() + ",";

                    }
                }

                // Competitor rows are appended after all brand rows, so within the answer string
                // brand entries always come first.
                for (BrandFacing iterable_element : tempcompetitorarray) {


                    if (iterable_element.getFacingValue() != null && !iterable_element.getFacingValue().isEmpty()) {

                        answerstring = answerstring + iterable_element.getType() + "," + iterable_element.getDescription() + "," + iterable_element.getFacingValue() + ",";

                    }
                }

                // trim the last comma from the above answer string

                if (answerstring.endsWith(",")) {
                    // Only the single trailing comma left by the last appended row is removed; if
                    // no row had a facing value the answer stays an empty string and is still
                    // inserted.
                    answerstring = answerstring.substring(0, answerstring.length() - 1);
                }

                storeTaskAnswers.setTaskAnswer(answerstring);

                // now insert this record into the Database

                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                // dismiss the brand facing dialog

                brandFacingDialog.dismiss();

                // AFTER LEAVING THE DIALOG MAKE THE TICK MARK FOR THIS BRAND FACING QUESTION VISIBLE


                for (int i = 0; i < brandFacingDoneArray.size(); i++) {
                    // Tick images are matched by their view id, so each tick ImageView must carry
                    // the task question id as its id for the mark to show after Done.
                    if (taskQuestionId == brandFacingDoneArray.get(i).getId()) {
                        brandFacingDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        });



        // BELOW LINES TO MAKE DIALOG SIZE


        WindowManager.LayoutParams params = brandFacingDialog.getWindow().getAttributes();

        // Window attributes are edited in place before show(); the dialog takes 95% of screen
        // width and 85% of height, e.g. 1080x1920 gives 1026x1632.
        params.width = (int) ((CommonFunctions.getDeviceMetrics(TaskActivity.this).widthPixels) * 0.95);

        params.height = (int) ((CommonFunctions.getDeviceMetrics(TaskActivity.this).heightPixels) * 0.85);

        brandFacingDialog.show();
    }


    // THIS METHOD IS TO CALL LAYOUT DYNAMICALLY METHOD

    public void DisplayInLayout() {

        // Groups are rebuilt on every call, but orderedQuestions and mainLayout are only appended to, so
        // a second call duplicates the views and questions.
        grouptaskArray = taskGroupModel.getGroupByTaskId(task_id);

        for (int i = 0; i < grouptaskArray.size(); i++) {

            // Fonts are loaded from assets on each pass of the loop; the light font result is not
            // kept.
            Typeface openSanSemiBoldFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
            Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");


            groupname_textview = new TextView(this);
            groupname_textview.setTypeface(openSanSemiBoldFont);
            groupname_textview.setTextColor(Color.BLACK);
            // This white colour overrides the black set just above, so group names show white on
            // the grey bar.
            groupname_textview.setTextColor(getResources().getColor(R.color.white));
            groupname_textview.setText(String.valueOf(grouptaskArray.get(i).getTaskGroupName()));

            // CREATE A NEW LINEAR LAYOUT

            LinearLayout linearlayout = new LinearLayout(this);
            linearlayout.setOrientation(LinearLayout.HORIZONTAL);
            linearlayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            linearlayout.setBackgroundColor(getResources().getColor(R.color.grey));

            // The group header bar is 40dp high, converted to pixels for the current screen
            // density.
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());


            LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, h);
            lprams.bottomMargin = 10;
            lprams.topMargin = 10;
            lprams.gravity = Gravity.CENTER;
            // Padding and margins are in raw pixels, not dp, so they look smaller on dense
            // screens.
            linearlayout.setPadding(10, 5, 0, 5);
            linearlayout.setLayoutParams(lprams);

            // NOW ADD THE LINEAR LAYOUT TO THE MAIN LAYOUT

            linearlayout.addView(groupname_textview);
            mainLayout.addView(linearlayout);


            // NOW GET QUESTIONS ACCORDING TO GROUP FOR DISPLAY ON THE UI


            taskArray = taskquestonsmodel.getQuestionByGroupId(grouptaskArray.get(i).getTask_group_id(), task_id);
            // orderedQuestions gathers questions from every group in display order, with ungrouped
            // questions added last.
            orderedQuestions.addAll(taskArray);
            // layoutDynamically reads taskArray, so taskArray must be set for the current group
            // before this call.
            layoutDynamically();
        }

        // NOW DYNAMICALLY ADD THE LAYOUT WITH NO GROUP ASSOCIAITED
        taskArray = taskquestonsmodel.getQuestionByGroupId(0, task_id);
        orderedQuestions.addAll(taskArray);
        layoutDynamically();

        // SET THE SUBMIT BUTTON TO VISIBLE

        submit_button.setVisibility(View.VISIBLE);

        // Answers are loaded only after every question view has been added, so the views exist
        // when they are filled.
        StoreTaskAnswersMethod();
    }

    /**
     * Fills the form widgets with earlier answers. When opened from "LOCATION_HISTORY" the answers
     * come from taskData, and otherwise from storeTaskAnswerModel, looked up by each widget's view
     * id, which doubles as the task question id.
     */
    private void StoreTaskAnswersMethod(){
        // The counts below are only ever added to, so calling this again keeps raising them. The
        // dialog is still built at most once because of the null check.
        if (fromActivity.equals("LOCATION_HISTORY")){
            for (int i = 0; i < taskData.size(); i++) {
                if (taskData.get(i).getType_of_answer().equals("takephoto") || taskData.get(i).getType_of_answer().equals("largephoto")){
                    requestPhotoItemsCount++;
                }
                if (taskData.get(i).getType_of_answer().equals("signature")){
                    signatureReqItemsCount++;
                }
            }
            // The dialog is shown only when at least one photo or signature answer exists, since
            // those are the answers that go through the Download tasks started in
            // setAnswersFromResubmission.
            if ((requestPhotoItemsCount>0 || signatureReqItemsCount>0) && progressDialog == null){
                progressDialog = new ProgressDialog(TaskActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Getting Image/Signature Data");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCancelable(false);
            }

            setAnswersFromResubmission();
        }else {
            // signaturetakeArray and imageViewSignatureArray are paired by index, so entry i of
            // one must belong to entry i of the other.
            for (int i = 0; i < signaturetakeArray.size(); i++) {
                String signs=storeTaskAnswerModel.getAnserByTaskQuestionId(signaturetakeArray.get(i).getId());
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + signs);
                // The stored signature is Base64 image data. If the bytes do not form an image,
                // decodeByteArray returns null and the ImageView keeps its current picture.
                byte[] decodedString = Base64.decode(signs, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if (bitmap != null)
                    imageViewSignatureArray.get(i).setImageBitmap(bitmap);
            }
            for (int i = 0; i < textEdittextArrayList.size(); i++) {
                String texts = storeTaskAnswerModel.getAnserByTaskQuestionId(textEdittextArrayList.get(i).getId());
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + texts);
                textEdittextArrayList.get(i).setText(texts);
                // The triggers receive the text read back from the view after setText, so they see
                // exactly what the widget now shows.
                triggerMethod(textEdittextArrayList.get(i).getId(), textEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(textEdittextArrayList.get(i).getId(), textEdittextArrayList.get(i).getText().toString());
            }
            for (int i = 0; i < emailEdittextArrayList.size(); i++) {
                String emails = storeTaskAnswerModel.getAnserByTaskQuestionId(emailEdittextArrayList.get(i).getId());
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + emails);
                emailEdittextArrayList.get(i).setText(emails);
            }
            for (int i = 0; i < numberEdittextArrayList.size(); i++) {
                int id = numberEdittextArrayList.get(i).getId();
                String numbers = storeTaskAnswerModel.getAnserByTaskQuestionId(numberEdittextArrayList.get(i).getId());
                numberEdittextArrayList.get(i).setText(numbers);
                triggerMethod(numberEdittextArrayList.get(i).getId(), numberEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(numberEdittextArrayList.get(i).getId(), numberEdittextArrayList.get(i).getText().toString());
            }
            for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
                int id = lfsEdittextArrayList.get(i).getId();
                String numbers = storeTaskAnswerModel.getAnserByTaskQuestionId(lfsEdittextArrayList.get(i).getId());
                lfsEdittextArrayList.get(i).setText(numbers);
                triggerMethod(lfsEdittextArrayList.get(i).getId(), lfsEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(lfsEdittextArrayList.get(i).getId(), lfsEdittextArrayList.get(i).getText().toString());
            }
            // An answer holding a comma is shown as its second part with a percent sign, so "3,45"
            // shows "45%". An answer like "3," splits into a single part and is shown whole as
            // "3,%". An answer with no comma is shown unchanged.
            for (int i = 0; i < multiLfsEdittextArrayList.size(); i++) {
                int id = multiLfsEdittextArrayList.get(i).getId();
                String numbers = storeTaskAnswerModel.getAnserByTaskQuestionId(multiLfsEdittextArrayList.get(i).getId());
                if (numbers.contains(",")) {
                    String[] s = numbers.split(",");
                    multiLfsEdittextArrayList.get(i).setText((s.length > 1 ? s[1] : numbers) + "%");
                } else
                    multiLfsEdittextArrayList.get(i).setText(numbers);

                triggerMethod(multiLfsEdittextArrayList.get(i).getId(), multiLfsEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(multiLfsEdittextArrayList.get(i).getId(), multiLfsEdittextArrayList.get(i).getText().toString());
            }
            // Within each group the yes button's id equals the group id and the no button's id
            // equals the group id plus 1. Building the buttons with other ids stops either answer
            // from being re-checked.
            for (int i = 0; i < radiogroupArrayList.size(); i++) {
                String radio = storeTaskAnswerModel.getAnserByTaskQuestionId(radiogroupArrayList.get(i).getId());
                for (int j = 0; j < radiogroupArrayList.get(i).getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) radiogroupArrayList.get(i).getChildAt(j);

                    // equalsIgnoreCase already covers the exact match, so "YES" and "Yes" both
                    // select yes.
                    if (radio.equalsIgnoreCase("yes") || radio.equals("yes")) {
                        if (radioButton.getId() == radiogroupArrayList.get(i).getId() + 0) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.tick_inside_circle_med);
                            // The triggers fire only for the button that gets checked, once per
                            // group.
                            triggerMethod(radiogroupArrayList.get(i).getId(), "yes");
                            alternateTriggerMethod(radiogroupArrayList.get(i).getId(), "yes");
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    } else if (radio.equalsIgnoreCase("no") || radio.equals("no")) {
                        Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:no: " + radio);
                        if (radioButton.getId() == radiogroupArrayList.get(i).getId() + 1) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.tick_inside_circle_med);
                            triggerMethod(radiogroupArrayList.get(i).getId(), "no");
                            alternateTriggerMethod(radiogroupArrayList.get(i).getId(), "no");
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    } else {
                        radioButton.setChecked(false);
                        radioButton.setButtonDrawable(R.drawable.ellipsemed);
                    }
                }

            }

            // A button is checked only when its label matches the stored answer, and every other
            // button in the group is unchecked.
            for (int i = 0; i < multiradiogroupArrayList.size(); i++) {
                String radio = storeTaskAnswerModel.getAnserByTaskQuestionId(multiradiogroupArrayList.get(i).getId());
                for (int j = 0; j < multiradiogroupArrayList.get(i).getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) multiradiogroupArrayList.get(i).getChildAt(j);
                    if (radioButton.getText().equals(radio))
                        radioButton.setChecked(true);
                    else
                        radioButton.setChecked(false);
                }

            }

            // For the product, photo, brand facing and tiered lists below, a non-empty stored
            // answer shows the done mark at the same index. An empty answer leaves the mark as it
            // was. Each done-mark list must be as long as its button list and in the same order.
            for (int i = 0; i < productIssueButtonsList.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(productIssueButtonsList.get(i).getId());
                if (!path.equals(""))
                    productIssueDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < productReturnButtonsList.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(productReturnButtonsList.get(i).getId());
                if (!path.equals(""))
                    productReturnDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < productButtonsList.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(productButtonsList.get(i).getId());
                if (!path.equals(""))
                    productDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < productPriceButtonList.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(productPriceButtonList.get(i).getId());
                if (!path.equals(""))
                    productPriceDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            // Here and in the next two loops the done mark's own id is used as the question id,
            // not a button's id.
            for (int i = 0; i < largedoneMarkArray.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(largedoneMarkArray.get(i).getId());
                if (!path.equals(""))
                    largedoneMarkArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < brandFacingDoneArray.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(brandFacingDoneArray.get(i).getId());
                if (!path.equals(""))
                    brandFacingDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }
            for (int i = 0; i < tieredMultiChoiceDoneArray.size(); i++) {
                String path = storeTaskAnswerModel.getAnserByTaskQuestionId(tieredMultiChoiceDoneArray.get(i).getId());
                if (!path.equals(""))
                    tieredMultiChoiceDoneArray.get(i).setVisibility(View.VISIBLE);
                else continue;
            }

            // The stored date string is shown as-is, with no parsing or formatting.
            for (int i = 0; i < dateshowArray.size(); i++) {

                String date = storeTaskAnswerModel.getAnserByTaskQuestionId(dateshowArray.get(i).getId());
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + date);
                dateshowArray.get(i).setText(date);
                triggerMethod(dateshowArray.get(i).getId(), dateshowArray.get(i).getText().toString());
                alternateTriggerMethod(dateshowArray.get(i).getId(), dateshowArray.get(i).getText().toString());
            }


            // Each multi-select text view shows the stored answer after getOptionsString turns it
            // into display text.
            String options="";
            for (int itr=0;itr<muspinnerEtList.size();itr++) {
                options= storeTaskAnswerModel.getAnserByTaskQuestionId(muspinnerEtList.get(itr).getId());
                String s=getOptionsString(options);
                muspinnerEtList.get(itr).setText(s);
            }
        }


    }

    /**
     * Each history record is offered to every setter. Each setter acts only on the widget whose id
     * equals the record's task_question_id, so a record with no matching widget changes nothing on
     * screen.
     */
    private void setAnswersFromResubmission() {
        for (int i = 0; i <taskData.size() ; i++){
            //text
            setTextAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //numbers
            setNumberAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //email
            setEmailAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //yesno
            setYesNoAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //date
            setDateAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //signature
            setSignatureAnswers(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //take photo
            setTakePhotoAnswer(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //large photo
            setLargePhotoAnswer(taskData.get(i).getTask_question_id(),taskData.get(i).getAnswer());
            //rest
            if (!taskData.get(i).getType_of_answer().equals("multi_select") &&
                    !taskData.get(i).getType_of_answer().equals("yes_no") &&
                    !taskData.get(i).getType_of_answer().equals("text") &&
                    !taskData.get(i).getType_of_answer().equals("numbers") &&
                    !taskData.get(i).getType_of_answer().equals("multiple") &&
                    !taskData.get(i).getType_of_answer().equals("takephoto") &&
                    !taskData.get(i).getType_of_answer().equals("email_pdf") &&
                    !taskData.get(i).getType_of_answer().equals("signature") &&
                    !taskData.get(i).getType_of_answer().equals("date") &&
                    !taskData.get(i).getType_of_answer().equals("largephoto")){
                // Integer.valueOf throws NumberFormatException if the question id is not a decimal
                // integer.
                taskResubmissionDataMap.put(Integer.valueOf(taskData.get(i).getTask_question_id()), taskData.get(i).getAnswer());
            }
        }
    }

    /**
     * Starts one image download per matching button, marking doneMarkArray at the same index.
     * Integer.parseInt throws if tId is not numeric.
     */
    private void setTakePhotoAnswer(String tId, String history) {
        for (int i = 0; i < takePhotoArrayList.size(); i++) {
            if (Integer.parseInt(tId) == takePhotoArrayList.get(i).getId()) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + history);
                new DownloadAndUpdateTakePhotoImage(doneMarkArray.get(i), Integer.parseInt(tId), i, history,"takephoto").execute();
            }
        }
    }
    /**
     * Same as the take-photo case, but it uses largedoneMarkArray and passes "large" as the kind
     * instead of "takephoto".
     */
    private void setLargePhotoAnswer(String tId, String history) {
        for (int i = 0; i < takelargePhotoArrayList.size(); i++) {
            if (Integer.parseInt(tId) == takelargePhotoArrayList.get(i).getId()) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + history);
                new DownloadAndUpdateTakePhotoImage(largedoneMarkArray.get(i), Integer.parseInt(tId), i, history,"large").execute();
            }
        }
    }

    /**
     * The signature image is filled in by DownloadAndUpdateSignatureImage rather than decoded
     * here, unlike the non-history path in StoreTaskAnswersMethod.
     */
    private void setSignatureAnswers(String tId, String signatures) {
        for (int i = 0; i <signaturetakeArray.size() ; i++) {
            if (Integer.parseInt(tId) == signaturetakeArray.get(i).getId()) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + signatures);
                new DownloadAndUpdateSignatureImage(imageViewSignatureArray.get(i), i,signatures).execute();
            }
        }
    }

    /**
     * The date is stored in taskResubmissionDataMap before the triggers run, so the map already
     * holds the value when they fire.
     */
    private void setDateAnswers(String tId, String dateLsit) {
        for (int i = 0; i < dateshowArray.size(); i++) {
            if (Integer.parseInt(tId) == dateshowArray.get(i).getId()) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + dateLsit);
                dateshowArray.get(i).setText(dateLsit);
                taskResubmissionDataMap.put(Integer.valueOf(tId), dateLsit);
                triggerMethod(dateshowArray.get(i).getId(), dateshowArray.get(i).getText().toString());
                alternateTriggerMethod(dateshowArray.get(i).getId(), dateshowArray.get(i).getText().toString());
            }
        }
    }

    /**
     * The id is compared as a string, so tId must be written exactly as String.valueOf prints it.
     * For example, "007" never matches id 7.
     */
    private void setTextAnswers(String tId, String textList) {
            for (int i = 0; i < textEdittextArrayList.size(); i++) {
                if (tId.equals(String.valueOf(textEdittextArrayList.get(i).getId()))) {
                    Log.d("TaskActivity", "StoreTaskAnswersMethod: " + textList);
                    textEdittextArrayList.get(i).setText(textList);
                    taskResubmissionDataMap.put(Integer.valueOf(tId), textList);
                    triggerMethod(textEdittextArrayList.get(i).getId(), textEdittextArrayList.get(i).getText().toString());
                    alternateTriggerMethod(textEdittextArrayList.get(i).getId(), textEdittextArrayList.get(i).getText().toString());
                }
            }
    }

    private void setNumberAnswers(String tId, String numberList) {
        for (int i = 0; i < numberEdittextArrayList.size(); i++) {
            if (tId.equals(String.valueOf(numberEdittextArrayList.get(i).getId()))) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + numberList);
                numberEdittextArrayList.get(i).setText(numberList);
                taskResubmissionDataMap.put(Integer.valueOf(tId), numberList);
                triggerMethod(numberEdittextArrayList.get(i).getId(), numberEdittextArrayList.get(i).getText().toString());
                alternateTriggerMethod(numberEdittextArrayList.get(i).getId(), numberEdittextArrayList.get(i).getText().toString());
            }
        }
    }

    /**
     * Unlike the text and number setters, email answers fire no triggers.
     */
    private void setEmailAnswers(String tId, String emailList) {
        for (int i = 0; i < emailEdittextArrayList.size(); i++) {
            if (tId.equals(String.valueOf(emailEdittextArrayList.get(i).getId()))) {
                Log.d("TaskActivity", "StoreTaskAnswersMethod: " + emailList);
                emailEdittextArrayList.get(i).setText(emailList);
                taskResubmissionDataMap.put(Integer.valueOf(tId), emailList);
            }
        }
    }

    /**
     * The raw answer is put in the map even when it is neither yes nor no, while the buttons are
     * then all left unchecked. The yes button is matched at group id + 0 and the no button at
     * group id + 1.
     */
    private void setYesNoAnswers(String tId, String yesnoList) {
        for (int i = 0; i < radiogroupArrayList.size(); i++) {
            if (tId.equals(String.valueOf(radiogroupArrayList.get(i).getId()))) {
                taskResubmissionDataMap.put(Integer.valueOf(tId), yesnoList);
                Log.d("TaskActivity", "StoreTaskAnswersMethod: radio: " + yesnoList);
                for (int j = 0; j < radiogroupArrayList.get(i).getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) radiogroupArrayList.get(i).getChildAt(j);
                    if (yesnoList.equalsIgnoreCase("yes") || yesnoList.equals("yes")) {
                        Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:yes: " + yesnoList);
                        if (radioButton.getId() == radiogroupArrayList.get(i).getId() + 0) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.tick_inside_circle_med);
                            triggerMethod(radiogroupArrayList.get(i).getId(), "yes");
                            alternateTriggerMethod(radiogroupArrayList.get(i).getId(), "yes");
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    } else if (yesnoList.equalsIgnoreCase("no") || yesnoList.equals("no")) {
                        Log.d("TaskActivity", "StoreTaskAnswersMethod: radio:no: " + yesnoList);
                        if (radioButton.getId() == radiogroupArrayList.get(i).getId() + 1) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.tick_inside_circle_med);
                            triggerMethod(radiogroupArrayList.get(i).getId(), "no");
                            alternateTriggerMethod(radiogroupArrayList.get(i).getId(), "no");
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setButtonDrawable(R.drawable.ellipsemed);
                        }
                    } else {
                        radioButton.setChecked(false);
                        radioButton.setButtonDrawable(R.drawable.ellipsemed);
                    }
                }
            }
        }
    }

    private void layoutDynamically() {
        Typeface myCustomTypeFaceOpenSansSemibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        Typeface myCustomTypeFaceOpenSansLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        Typeface myCustomTypeFaceOpenSansExtraBold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");


        // Each type string is compared separately, not with else-if, so a type matching two checks
        // would render twice. Only "multi_select" is compared case-sensitively.
        for (Question task : taskArray) {

            if (task.getType_of_answer().equals("multi_select")) {
                multiSelectTypeTaskQuestion(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("yes_no")) {
                taskQuestionTypeYesOrNo(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("text")) {
                taskQuestionTypeText(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("numbers")) {
                taskQuestionTypeNumber(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("multiple")) {
                taskQuestionTypeMultiple(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("takephoto")) {
                taskQuestionTypeTakePhoto(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("product")) {
                taskQuestionTypeProduct(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("product_issues")) {
                taskQuestionTypeProductIssue(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("email_pdf")) {
                taskQuestionTypeEmail(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("linear_forward_share")) {
                taskQuestionTypeLinearForwardShare(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("signature")) {
                taskQuestionTypeSignature(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("largephoto")) {
                taskQuestionTypeTakeLargePhoto(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("brand_competitorfacings")) {
                taskQuestionTypeBrandFacing(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("tierd_multiple")) {
                taskQuestionTypeTieredMultipleChoice(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("product_return")) {
                taskQuestionTypeProductReturns(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("point_ofsale")) {
                taskQuestionTypePointOfSale(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("date")) {
                taskQuestionTypeDate(task, myCustomTypeFaceOpenSansSemibold);
            }

            // Both spellings are accepted, so question types sent with either spelling render the
            // same way.
            if (task.getType_of_answer().equalsIgnoreCase("mulitple_linear_forward_share") || task.getType_of_answer().equalsIgnoreCase("multiple_linear_forward_share")) {
                taskQuestionTypeMultiLinearForwardShare(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("Multi-Select with Photo")) {
                multiSelectWithImageTypeTaskQuestion(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("format_price")) {
                taskQuestionTypeProductPrice(task, myCustomTypeFaceOpenSansSemibold);
            }

            if (task.getType_of_answer().equalsIgnoreCase("FSU Campaign")) {
                taskFSUCampaign(task, myCustomTypeFaceOpenSansSemibold);
            }

            //header
            if (task.getType_of_answer().equalsIgnoreCase("header")) {

                taskTypeHeader(task, myCustomTypeFaceOpenSansExtraBold);

            }



            //paragraph
            if (task.getType_of_answer().equalsIgnoreCase("paragraph")) {

                taskTypeParagraph(task, myCustomTypeFaceOpenSansLight);

            }

            //upload a file
            if (task.getType_of_answer().equalsIgnoreCase("Upload File")) {
                taskQuestionTypeUploadFile(task, myCustomTypeFaceOpenSansSemibold);

            }

            //Display
            if (task.getType_of_answer().equalsIgnoreCase("Display")) {
                taskQuestionTypeDisplay(task, myCustomTypeFaceOpenSansSemibold);

            }

            if (task.getType_of_answer().equalsIgnoreCase("Radio Group")) {

                taskTypeRadioGroup(task, myCustomTypeFaceOpenSansSemibold);

            }

        }


        // Listeners are registered only after every row exists, because they walk the edit-text
        // lists that the row builders fill.
        taskQuestionTypeTextRegisterListener();
        taskQuestionTypeNumberTextListener();

        taskQuestionTypeDisplayRegisterListener();



        // Location pre-fill is skipped when opened from the location history, so stored answers
        // are not overwritten with the current location.
        if (!fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            preLoadTextTypeLocationFields();
            preLoadNumberTypeLocationFields();
        }


        // Show only questions that depend on no other answer; hide the dependent ones
        for (int i = 0; i < orderedQuestions.size(); i++) {
            Log.d("TaskActivity", "layoutDynamically: " + orderedQuestions.get(i).getAlternate_dependent());
            if (questionRows.size()>i) {
                // A row is visible only when both getOption() and getAlternate_dependent() are 0.
                // Any non-zero value hides it until triggerMethod or alternateTriggerMethod shows
                // it.
                if (orderedQuestions.get(i).getOption() == 0 && orderedQuestions.get(i).getAlternate_dependent() == 0) {
                    questionRows.get(i).getLinearLayout().setVisibility(View.VISIBLE);
                } else {
                    questionRows.get(i).getLinearLayout().setVisibility(View.GONE);
                }
            }
        }

    }




    private void taskTypeHeader(final Question question, Typeface questionTypeFace) {


        TextView textView = new TextView(TaskActivity.this);
        // Only these exact tag spellings are removed. Other markup, such as "<br />" or tags with
        // attributes, stays as literal text.
        String question_text = String.valueOf(question.getQuestion_text()).
                replaceAll("<div>", "").
                replaceAll("</div>", "").
                replaceAll("<br/>", "").
                replaceAll("<span>", "").
                replaceAll("</span>", "").
                replaceAll("<br>", "");

        // When "amp;" is present, the text is rebuilt from the raw question text, so the tag
        // removal above is lost for that header.
        if (question_text.contains("amp;")) {
            question_text = CommonFunctions.removeWords(String.valueOf(question.getQuestion_text()), "amp;");
            textView.setText(question_text);
        } else {
            textView.setText(question_text);
        }
        textView.setTypeface(questionTypeFace);
        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(20, 5, 20, 5);


        linearLayout.addView(textView);
        mainLayout.addView(linearLayout);
        mainLayout.setPadding(0, 5, 0, 5);

        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(linearLayout);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("header");
        questionRows.add(questionRow);

        //append for resubmission
        getTaskQuestionIdandData.put(question.getTask_question_id(), question_text);
        taskResubmissionDataMap.put(question.getTask_question_id(), question_text);
    }

    private void taskTypeParagraph(final Question question, Typeface questionTypeFace) {

        TextView textView = new TextView(TaskActivity.this);
        textView.setTypeface(questionTypeFace);

        // Html.fromHtml turns HTML line breaks into newlines. Doubled newlines are collapsed to
        // one, so "a\n\nb" becomes "a\nb".
        String question_text = String.valueOf(Html.fromHtml(question.getQuestion_text())).replace("\n\n", "\n");
        textView.setText(question_text.trim());

        LinearLayout linearLayout = new LinearLayout(TaskActivity.this);

        linearLayout.setPadding(20, 5, 20, 5);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(textView);
        mainLayout.addView(linearLayout);
        mainLayout.setPadding(0, 5, 0, 5);

        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(linearLayout);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("paragraph");
        questionRows.add(questionRow);

        //append for resubmission
        getTaskQuestionIdandData.put(question.getTask_question_id(), question_text);
        taskResubmissionDataMap.put(question.getTask_question_id(), question_text);
    }


    private void taskTypeRadioGroup(Question question, Typeface questionTypeFace) {

        TextView textView = new TextView(TaskActivity.this);
        textView.setTypeface(questionTypeFace);
        textView.setTextColor(Color.BLACK);

        final LinearLayout linearLayout = new LinearLayout(TaskActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout1 = new LinearLayout(TaskActivity.this);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setPadding(20, 5, 20, 5);

        // Only the exact string "1" marks a question as compulsory. The same value is recorded in
        // checkingCompulsoryArray below for later checks.
        if (question.getCompulsory().equals("1")) {
            textView.setText(drawCompulsoryMarkerToQuestion(question), TextView.BufferType.SPANNABLE);
        } else {
            textView.setText(String.valueOf(question.getQuestion_text()));
        }
        linearLayout1.addView(textView);
        linearLayout.addView(linearLayout1);

        RadioGroup radioGroup = new RadioGroup(TaskActivity.this);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        // Options come from one comma-separated answer string. An option that itself contains a
        // comma is split into two buttons. An empty string gives a single button with empty text.
        String[] commaseperatedAnswer = question.getAnswer().split(",");
        RadioButton[] radioButton = new RadioButton[commaseperatedAnswer.length];
        for (int i = 0; i < commaseperatedAnswer.length; i++) {

            // Button ids are the question id plus 1, 2, 3 and so on. For question 40 with three
            // options the ids are 41, 42 and 43, so they can equal the id of the question with id
            // 41 or of its widgets. Lookups by view id must stay within this group.
            final int rgid = question.getTask_question_id() + i + 1;
            radioButton[i] = new RadioButton(TaskActivity.this);

            radioButton[i].setText(String.valueOf(commaseperatedAnswer[i]));
            radioButton[i].setTypeface(questionTypeFace);
            radioButton[i].setId(rgid);
            radioButton[i].setTag(rgid);

            radioGroup.setPadding(5, 5, 0, 5);
            // The group takes the question id, so the listener can pass group.getId() to
            // triggerMethod and to storage as the question id.
            radioGroup.setId(question.getTask_question_id());
            Log.e("rform_detail_id", question.getTask_question_id() + "");
            radioGroup.addView(radioButton[i]);
        }
        multiradiogroupArrayList.add(radioGroup);
        linearLayout.addView(radioGroup);

        mainLayout.addView(linearLayout);
        mainLayout.setPadding(0, 5, 0, 5);

        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(linearLayout);
        questionRow.setOrderId(question.getOrder());
        questionRow.setInputType("radio_group");
        questionRow.setQuestionId(question.getTask_question_id());
        questionRows.add(questionRow);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // This loop walks every group added so far, not only the new one, so each earlier group
        // gets its listener replaced by an equivalent one on every call. Each group ends up with
        // exactly one listener, and replacing them is harmless.
        for (int i = 0; i < multiradiogroupArrayList.size(); i++) {

            final int rgid = multiradiogroupArrayList.get(i).getId();

            final RadioGroup radioGroup1 = multiradiogroupArrayList.get(i);

            multiradiogroupArrayList.get(i).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // The group is walked by hand and every other button is unchecked explicitly.
                    // Each button in the group is assumed to be a RadioButton; any other child
                    // would throw ClassCastException here. The group also reports a button that
                    // is being unchecked (as on a reset); that button is not the answer.
                    for (int i = 0; i < radioGroup1.getChildCount(); i++) {
                        RadioButton btn = (RadioButton) radioGroup1.getChildAt(i);
                        if (btn.getId() == checkedId && btn.isChecked()) {
                            btn.setChecked(true);
                            String radioGroup_ans = String.valueOf(btn.getText());

                            // Dependency updates run before the history check, so questions shown
                            // from the location history also show and hide in response to
                            // choices.
                            triggerMethod(rgid, radioGroup_ans);
                            alternateTriggerMethod(rgid, radioGroup_ans);

                            // From the location history the answer goes to the resubmission map,
                            // not to the local store.
                            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                taskResubmissionDataMap.put(rgid, radioGroup_ans);
                                return;
                            }

                            // One row is written on every change, so a user who switches options
                            // produces several inserts for the same task and question. How repeats
                            // are resolved is up to insert_store_task_insert.
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(rgid);
                            storeTaskAnswers.setTaskAnswer(radioGroup_ans);
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                        } else {
                            btn.setChecked(false);
                        }
                    }


                }
            });

        }
    }

    /**
     * Fills text fields whose question tag names a location attribute. The check-in location held
     * by AppController is preferred. Without it, the location is looked up by its stored id, but
     * only after a real check-in, meaning a time that is neither empty nor "0000-00-00 00:00:00".
     * If neither source gives a location, nothing is filled.
     */
    private void preLoadTextTypeLocationFields() {

        MapDataObject geofenceInfo = AppController.getInstance().getLocationObject();

        if (geofenceInfo == null) {
            if (check_in_time.equals("0000-00-00 00:00:00") || check_in_time.isEmpty()) {
                return;
            } else {

                MapAndCartLocationsModel loc = new MapAndCartLocationsModel(this);
                geofenceInfo = loc.getLocationByLocationId(location_id_sharedprefernce);
                if (geofenceInfo == null) {
                    return;
                }
            }
        }

        String trader_email = geofenceInfo.getTrader_email();
        String trader_name = geofenceInfo.getTrader_name();
        String type_of_id_number = geofenceInfo.getType_of_id_number();
        String trader_nationality = geofenceInfo.getTrader_nationality();
        String trader_gender = geofenceInfo.getTrader_gender();
        String trader_language_home = geofenceInfo.getTrader_language_home();
        String trader_language_preferred = geofenceInfo.getTrader_language_preferred();
        String device_type = geofenceInfo.getDevice_type();
        String location_name = geofenceInfo.getLocation_name();
        String street_address = geofenceInfo.getStreet_address();
        String city = geofenceInfo.getCity();
        String state = geofenceInfo.getState();
        String country = geofenceInfo.getCountry();
        String latitude = geofenceInfo.getLatitude();
        String longitude = geofenceInfo.getLongitude();
        String assistant_name = geofenceInfo.getAssistant_name();
        String location_type = geofenceInfo.getLocation_type();
        String group = geofenceInfo.getGroup();
        String group_split = geofenceInfo.getGroup_split();
        String region = geofenceInfo.getRegion();
        String trader_ethnicity = geofenceInfo.getTrader_ethnicity();
        String contact_method_preferred = geofenceInfo.getContact_method_preferred();
        String assistant_nationality = geofenceInfo.getAssistant_nationality();
        String assistant_language = geofenceInfo.getAssistant_language();
        String type_of_id = geofenceInfo.getType_of_id();

        for (int i = 0; i < textEdittextArrayList.size(); i++) {

            // The field's view id is used as the question id to fetch the question's tag from the
            // local question table.
            int task_question_id = textEdittextArrayList.get(i).getId();

            Question questionsModelObject = taskquestonsmodel.getQuestionById(task_id, task_question_id);

            // getQuestionById is assumed to return a row. A null result would throw here before
            // the tag check.
            if (questionsModelObject.getQuestion_tag() != null) {

                // Tags are matched ignoring case. A null attribute clears the field, so an
                // existing entry is replaced with an empty string.
                if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("location_name")) {
                    textEdittextArrayList.get(i).setText(location_name != null ? location_name : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("street_address")) {
                    textEdittextArrayList.get(i).setText(street_address != null ? street_address : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("city")) {
                    textEdittextArrayList.get(i).setText(city != null ? city : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("state")) {
                    textEdittextArrayList.get(i).setText(state != null ? state : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("country")) {
                    textEdittextArrayList.get(i).setText(country != null ? country : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("Lat")) {
                    textEdittextArrayList.get(i).setText(latitude != null ? latitude : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("Lan")) {
                    textEdittextArrayList.get(i).setText(longitude != null ? longitude : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_name")) {
                    textEdittextArrayList.get(i).setText(trader_name != null ? trader_name : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("assistant_name")) {
                    textEdittextArrayList.get(i).setText(assistant_name != null ? assistant_name : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("location_type")) {
                    textEdittextArrayList.get(i).setText(location_type != null ? location_type : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("group")) {
                    textEdittextArrayList.get(i).setText(group != null ? group : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("group_split")) {
                    textEdittextArrayList.get(i).setText(group_split != null ? group_split : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("region")) {
                    textEdittextArrayList.get(i).setText(region != null ? region : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_ethnicity")) {
                    textEdittextArrayList.get(i).setText(trader_ethnicity != null ? trader_ethnicity : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("contact_method_preferred")) {
                    textEdittextArrayList.get(i).setText(contact_method_preferred != null ? contact_method_preferred : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("assistant_nationality")) {
                    textEdittextArrayList.get(i).setText(assistant_nationality != null ? assistant_nationality : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("assistant_language")) {
                    textEdittextArrayList.get(i).setText(assistant_language != null ? assistant_language : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("type_of_id")) {
                    textEdittextArrayList.get(i).setText(type_of_id != null ? type_of_id : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_email")) {
                    textEdittextArrayList.get(i).setText(trader_email != null ? trader_email : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("type_of_id_number")) {
                    textEdittextArrayList.get(i).setText(type_of_id_number != null ? type_of_id_number : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_nationality")) {
                    textEdittextArrayList.get(i).setText(trader_nationality != null ? trader_nationality : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_gender")) {
                    textEdittextArrayList.get(i).setText(trader_gender != null ? trader_gender : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_language_home")) {
                    textEdittextArrayList.get(i).setText(trader_language_home != null ? trader_language_home : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_language_preferred")) {
                    textEdittextArrayList.get(i).setText(trader_language_preferred != null ? trader_language_preferred : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("device_type")) {
                    textEdittextArrayList.get(i).setText(device_type != null ? device_type : "");
                }
            }
        }
    }

    /**
     * Does the same for number fields, using the phone, device and pincode attributes. The same
     * fallback applies: the current check-in location first, then the stored location, but only
     * after a real check-in.
     */
    private void preLoadNumberTypeLocationFields() {
        MapDataObject geofenceInfo = AppController.getInstance().getLocationObject();


        if (geofenceInfo == null) {
            if (check_in_time.equals("0000-00-00 00:00:00") || check_in_time.isEmpty()) {
                return;
            } else {

                MapAndCartLocationsModel loc = new MapAndCartLocationsModel(this);
                geofenceInfo = loc.getLocationByLocationId(location_id_sharedprefernce);
                if (geofenceInfo == null) {
                    return;
                }
            }
        }

        String trader_cell_number = geofenceInfo.getTrader_cell_number();

        String trader_whatsapp_number = geofenceInfo.getTrader_whatsapp_number();
        String MSISDN = geofenceInfo.getMSISDN();
        String IMEI = geofenceInfo.getIMEI();
        String assistant_contact_number = geofenceInfo.getAssistant_contact_number();
        String pincode = geofenceInfo.getPincode();

        for (int i = 0; i < numberEdittextArrayList.size(); i++) {

            int task_question_id = numberEdittextArrayList.get(i).getId();

            Question questionsModelObject = taskquestonsmodel.getQuestionById(task_id, task_question_id);

            if (questionsModelObject.getQuestion_tag() != null) {

                if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_cell_number")) {
                    numberEdittextArrayList.get(i).setText(trader_cell_number != null ? trader_cell_number : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("trader_whatsapp_number")) {
                    numberEdittextArrayList.get(i).setText(trader_whatsapp_number != null ? trader_whatsapp_number : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("MSISDN")) {
                    numberEdittextArrayList.get(i).setText(MSISDN != null ? MSISDN : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("pincode")) {
                    numberEdittextArrayList.get(i).setText(pincode != null ? pincode : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("IMEI")) {
                    numberEdittextArrayList.get(i).setText(IMEI != null ? IMEI : "");
                } else if (questionsModelObject.getQuestion_tag().equalsIgnoreCase("assistant_contact_number")) {
                    numberEdittextArrayList.get(i).setText(assistant_contact_number != null ? assistant_contact_number : "");
                }
            }
        }
    }

    //------------------------Getting task id ---------------------------//
    int task_id;

    //----------------------- brand facing--------------------------//
    Button brand_facing_button;

    /**
     * The location id used to look up a stored location when the cached one is missing.
     */
    int location_id_sharedprefernce;

    //----------------------- Multiple Type Location---------------//
    private void preLoadMultipleTypeLocationFields(Spinner type_spinner, SpinnerAdapter typeAdapter, Question question) {
        String social_media = "";
        String contact_method_preferred = "";
        String trader_ethnicity = "";
        String location_type = "";
        String group = "";
        String group_split = "";
        String region = "";
        String device_type = "";
        String trader_gender = "";
        String trader_nationality = "";
        String trader_language_home = "";
        String trader_language_preferred = "";
        String assistant_nationality = "";
        String assistant_language = "";
        String type_of_id = "";
        MapAndCartLocationsModel locaitonsDbModel;
        MapDataObject map_schedules = AppController.getInstance().getLocationObject();
        // The location comes from the app-wide cached object first; only when that is null is the
        // stored copy looked up by the location id.
        if (map_schedules == null) {
            // Without a cached location, fall back to the stored one only when checked in
            if(!check_in_time.equals("0000-00-00 00:00:00") && !check_in_time.isEmpty()) {
                locaitonsDbModel = new MapAndCartLocationsModel(this);
                map_schedules=locaitonsDbModel.getLocationByLocationId(location_id_sharedprefernce);
                // If no stored row matches the id either, there is nothing to preselect, so the
                // spinner is left as built.
                if (map_schedules==null){
                    return;
                }
            }else{
                return;
            }
        }
        social_media = map_schedules.getSocial_media();
        contact_method_preferred = map_schedules.getContact_method_preferred();
        trader_ethnicity = map_schedules.getTrader_ethnicity();
        location_type = map_schedules.getLocation_type();
        group = map_schedules.getGroup();
        group_split = map_schedules.getGroup_split();
        region = map_schedules.getRegion();
        device_type = map_schedules.getDevice_type();
        trader_gender = map_schedules.getTrader_gender();
        trader_nationality = map_schedules.getTrader_nationality();
        trader_language_home = map_schedules.getTrader_language_home();
        trader_language_preferred = map_schedules.getTrader_language_preferred();
        assistant_nationality = map_schedules.getAssistant_nationality();
        assistant_language = map_schedules.getAssistant_language();
        type_of_id = map_schedules.getType_of_id();

        // The question tag decides which location attribute preselects the spinner; matching
        // ignores case, and a tag outside this list leaves the selection untouched.
        if (question.getQuestion_tag() != null) {
            if (question.getQuestion_tag().equalsIgnoreCase("social_media")) {
                // A null attribute is looked up as an empty string so that getPosition is never
                // asked for null.
                int pos = typeAdapter.getPosition(social_media != null ? social_media : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("contact_method_preferred")) {
                int pos = typeAdapter.getPosition(contact_method_preferred != null ? contact_method_preferred : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_ethnicity")) {
                int pos = typeAdapter.getPosition(trader_ethnicity != null ? trader_ethnicity : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("location_type")) {
                int pos = typeAdapter.getPosition(location_type != null ? location_type : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("group")) {
                int pos = typeAdapter.getPosition(group != null ? group : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("group_split")) {
                int pos = typeAdapter.getPosition(group_split != null ? group_split : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("region")) {
                int pos = typeAdapter.getPosition(region != null ? region : "");

                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("device_type")) {
                int pos = typeAdapter.getPosition(device_type != null ? device_type : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_gender")) {
                int pos = typeAdapter.getPosition(trader_gender != null ? trader_gender : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_nationality")) {
                int pos = typeAdapter.getPosition(trader_nationality != null ? trader_nationality : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_language_home")) {
                int pos = typeAdapter.getPosition(trader_language_home != null ? trader_language_home : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("trader_language_preferred")) {
                int pos = typeAdapter.getPosition(trader_language_preferred != null ? trader_language_preferred : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("assistant_nationality")) {
                int pos = typeAdapter.getPosition(assistant_nationality != null ? assistant_nationality : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("assistant_language")) {
                int pos = typeAdapter.getPosition(assistant_language != null ? assistant_language : "");
                type_spinner.setSelection(pos);
            } else if (question.getQuestion_tag().equalsIgnoreCase("type_of_id")) {
                int pos = typeAdapter.getPosition(type_of_id != null ? type_of_id : "");
                type_spinner.setSelection(pos);
            }
        }
    }
    //Array used by lfs questions types
    //-----------------------array of buttons and edittext-----------//
    public List<EditText> lfsEdittextArrayList = new ArrayList<>();

    /**
     * Builds a brand facing question: a title, a button that opens the facing task and a hidden
     * done mark shown once the question is answered.
     */
    private void taskQuestionTypeBrandFacing(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:Product " + question.getOrder());
        TextView brand_facing_textview = new TextView(this);
        brand_facing_textview.setTypeface(tf);
        brand_facing_textview.setTextColor(Color.BLACK);
        brand_facing_textview.setText(String.valueOf(question.getQuestion_text()));
        final LinearLayout bminner_layout = new LinearLayout(this);
        bminner_layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout bmsub_lay = new LinearLayout(this);
        bmsub_lay.setPadding(20, 5, 20, 5);
        bmsub_lay.setBackgroundColor(Color.WHITE);
        bmsub_lay.setOrientation(LinearLayout.HORIZONTAL);
        bmsub_lay.addView(brand_facing_textview);
        // Compulsory questions are flagged by the string "1"; their title gets a red " *" suffix,
        // and the span covers both characters, indexes 0 to 2.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString ss = new SpannableString(" *");
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(ss);
            brand_facing_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            brand_facing_textview.setText(String.valueOf(question.getQuestion_text()));
        }
        bminner_layout.addView(bmsub_lay);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        brand_facing_button = new Button(this);
        int five_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        brand_facing_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        brand_facing_button.setPadding(10, 0, 10, 0);
        brand_facing_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        brand_facing_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        brand_facing_button.setAllCaps(false);
        brand_facing_button.setText("Brand Facings");
        brand_facing_button.setTextSize(14);
        // The button id is the task question id, which ties the click back to the question.
        brand_facing_button.setId(question.getTask_question_id());
        brandFacingButtonsList.add(brand_facing_button);

        LinearLayout lfs_brand_sub_lay = new LinearLayout(this);
        lfs_brand_sub_lay.setOrientation(LinearLayout.HORIZONTAL);
        lfs_brand_sub_lay.setGravity(Gravity.CENTER_VERTICAL);
        lfs_brand_sub_lay.setPadding(20, 5, 20, 5);
        lfs_brand_sub_lay.setBackgroundColor(Color.WHITE);
        lfs_brand_sub_lay.addView(brand_facing_button);
        brand_facing_done_mark = new ImageView(this);
        brand_facing_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        brand_facing_done_mark.setVisibility(View.GONE);
        // The done mark shares the question id with its button, so the mark for a finished
        // question can be found by that id.
        brand_facing_done_mark.setId(question.getTask_question_id());

        brandFacingDoneArray.add(brand_facing_done_mark);
        lfs_brand_sub_lay.addView(brand_facing_done_mark);
        bminner_layout.addView(lfs_brand_sub_lay);
        mainLayout.addView(bminner_layout);
        // Each question's block is recorded with its order, question id and input type, so the
        // blocks can later be found and arranged by question order.
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(bminner_layout);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("brand_competitorfacings");
        questionRows.add(questionRow);
        mainLayout.setPadding(0, 5, 0, 5);
        // Each question id is recorded with its compulsory flag, so a later check can tell which
        // answers are required; a repeated id overwrites the earlier flag.
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory
                ());
        // The loop walks every brand facing button created so far, not just the one added here,
        // and each button keeps the id of its own question in tid.
        for (int i = 0; i < brandFacingButtonsList.size(); i++) {
            final int tid = brandFacingButtonsList.get(i).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            Button selected_button = brandFacingButtonsList.get(i);
            brandFacingButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < brandFacingButtonsList.size(); j++) {
                        // The clicked view is matched to a button by id, so ids must be unique
                        // among these buttons for exactly one task to be opened.
                        if (v.getId() == brandFacingButtonsList.get(j).getId()) {
                            // Screens opened from location history are read-only: the click shows
                            // an error and the task is not opened.
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                showErrorMessage();
                                return;
                            }
                            brandFacingTypeTaskMethod(tid);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a signature question: a title, a tappable area that opens the signature screen, and
     * an image view that shows the captured signature.
     */
    private void taskQuestionTypeSignature(Question question, Typeface tf) {
        signature_type_textview = new TextView(this);
        signature_type_textview.setTypeface(tf);
        signature_type_textview.setTextColor(Color.BLACK);
        signature_type_textview.setText(String.valueOf(question.getQuestion_text()));
        final LinearLayout sig_inner_layout = new LinearLayout(this);
        sig_inner_layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout sig_sub_lay = new LinearLayout(this);
        sig_sub_lay.setPadding(20, 5, 20, 5);
        sig_sub_lay.setBackgroundColor(Color.WHITE);
        sig_sub_lay.setOrientation(LinearLayout.HORIZONTAL);

        sig_sub_lay.addView(signature_type_textview);

        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString ss = new SpannableString(" *");
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(ss);
            signature_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            signature_type_textview.setText(String.valueOf(question.getQuestion_text()));
        }
        sig_inner_layout.addView(sig_sub_lay);

        TextView signature = new TextView(this);

        LinearLayout signaturetake = new LinearLayout(this);
        signaturetake.setOrientation(LinearLayout.HORIZONTAL);
        // The tappable area carries the question id, which the click handler passes on so the
        // returned signature can be matched to its question.
        signaturetake.setId(question.getTask_question_id());
        signaturetake.setBackgroundResource(R.drawable.form_edit);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 5;
        layoutParams.leftMargin = 22;
        layoutParams.topMargin = 5;
        signaturetake.setLayoutParams(layoutParams);

        int five_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                .getDisplayMetrics());
        signature.setPadding(five_dp, five_dp, five_dp, five_dp);
        signature.setText("Signature    ");
        signature.setTypeface(tf);
        signature.setTextSize(16);
        signature.setGravity(Gravity.CENTER);
        signature.setTextColor(getResources().getColor(R.color.white));
        signaturetake.addView(signature);
        ImageView signature_holder = new ImageView(this);
        LinearLayout.LayoutParams layoutParams_signature_holder = new LinearLayout.LayoutParams(50, 50);
        layoutParams_signature_holder.rightMargin = 5;
        layoutParams_signature_holder.leftMargin = 5;
        layoutParams_signature_holder.gravity = Gravity.CENTER;
        signature_holder.setLayoutParams(layoutParams_signature_holder);
        signature_holder.setBackgroundResource(R.drawable.form_sign);
        signature_holder.setPadding(five_dp, five_dp, five_dp, five_dp);
        signaturetake.addView(signature_holder);

        LinearLayout signature_layout = new LinearLayout(this);
        signature_layout.setOrientation(LinearLayout.HORIZONTAL);
        signature_layout.addView(signaturetake);
        signatureImageview = new ImageView(this);
        LinearLayout.LayoutParams layoutParams_signatureimageview = new LinearLayout.LayoutParams(100, 100);
        layoutParams_signatureimageview.rightMargin = 10;
        layoutParams_signatureimageview.leftMargin = 10;
        layoutParams_signatureimageview.gravity = Gravity.CENTER;
        signatureImageview.setLayoutParams(layoutParams_signatureimageview);
        // The preview image uses the same question id, so the result for that id can be placed in
        // this view.
        signatureImageview.setId(question.getTask_question_id());

        imageViewSignatureArray.add(signatureImageview);
        signaturetakeArray.add(signaturetake);

        signature_layout.addView(signatureImageview);
        sig_inner_layout.addView(signature_layout);
        mainLayout.addView(sig_inner_layout);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(sig_inner_layout);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("signature");
        questionRows.add(questionRow);

        //---------------Checking compulsory----------------//
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());
        // Listeners are set on every signature area built so far, each capturing its own id in
        // signature_picker_id.
        for (int j = 0; j < signaturetakeArray.size(); j++) {
            final int signature_picker_id = signaturetakeArray.get(j).getId();
            signaturetakeArray.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen question id is kept in a shared static field before the signature
                    // screen opens, for use when the result comes back.
                    Singleton.signatureId = signature_picker_id;
                    Intent intent = new Intent(TaskActivity.this, FormSignature.class);
                    // Request code 2 marks the result as a signature; the result handler must
                    // check for the same code.
                    startActivityForResult(intent, 2);
                }
            });
        }
    }
    //----------------linearforwardshare--------------------//

    TextView linear_forwardshare_textview;

    /**
     * Builds a linear forward share question: a title, a read-only percentage field and a Start
     * button that opens the task.
     */
    private void taskQuestionTypeLinearForwardShare(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:linearforward share " + question.getOrder());
        linear_forwardshare_textview = new TextView(this);
        linear_forwardshare_textview.setTypeface(tf);
        linear_forwardshare_textview.setTextColor(Color.BLACK);
        linear_forwardshare_textview.setText(String.valueOf(question.getQuestion_text()));
        final LinearLayout lfs_inner_layout = new LinearLayout(this);
        lfs_inner_layout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout lfs_sub_lay = new LinearLayout(this);
        lfs_sub_lay.setPadding(20, 5, 20, 5);
        lfs_sub_lay.setBackgroundColor(Color.WHITE);
        lfs_sub_lay.setOrientation(LinearLayout.HORIZONTAL);

        lfs_sub_lay.addView(linear_forwardshare_textview);
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString ss = new SpannableString(" *");
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(ss);
            linear_forwardshare_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            linear_forwardshare_textview.setText(String.valueOf(question.getQuestion_text()));
        }

        LinearLayout lfs_layout = new LinearLayout(this);
        lfs_layout.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 2 with the field at weight 1 lets the field take half the row; the
        // button keeps its fixed size.
        lfs_layout.setWeightSum(2);
        lfs_layout.setPadding(20, 5, 20, 5);
        lfs_layout.setBackgroundColor(Color.WHITE);

        lfs_inner_layout.addView(lfs_sub_lay);
        LinearLayout.LayoutParams wt = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wt.weight = 1;

        linear_forwardshare_edittext = new EditText(this);
        int five_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        linear_forwardshare_edittext.setBackgroundColor(Color.WHITE);
        linear_forwardshare_edittext.setPadding(0, five_dp, 0, five_dp);
        linear_forwardshare_edittext.setBackgroundResource(R.drawable.text_line);
        linear_forwardshare_edittext.setHint("Product Percentage");
        linear_forwardshare_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        linear_forwardshare_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        linear_forwardshare_edittext.setTextSize(14);
        linear_forwardshare_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        linear_forwardshare_edittext.setMaxLines(1);
        linear_forwardshare_edittext.setId(question.getTask_question_id());
        // The field cannot be typed into; its text is expected to be set in code, and the text
        // watcher below saves it.
        linear_forwardshare_edittext.setEnabled(false); //completely disables the field
        linear_forwardshare_edittext.setLayoutParams(wt);

        // Reflection on TextView's private cursor field sets the custom cursor drawable; any
        // exception is ignored, so where the field is absent or inaccessible the platform's
        // default cursor stays in place.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(linear_forwardshare_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }

        lfsEdittextArrayList.add(linear_forwardshare_edittext);

        lfs_layout.addView(linear_forwardshare_edittext);

        // Fixed size of 200 by 75 pixels; this replaces the layout params set a few lines earlier.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(200, 75);
        wt.weight = 1;
        lfs_button = new Button(this);
        int five_dp1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        lfs_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        lfs_button.setPadding(10, 0, 10, 0);
        lfs_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        lfs_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        lfs_button.setAllCaps(false);
        lfs_button.setText("Start");
        lfs_button.setTextSize(14);
        lfs_button.setId(question.getTask_question_id());
        lfs_button.setLayoutParams(params);
        lfsButtonsList.add(lfs_button);

        lfs_layout.addView(lfs_button);
        lfs_inner_layout.addView(lfs_layout);
        mainLayout.addView(lfs_inner_layout);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(lfs_inner_layout);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("linear_forward_share");
        questionRows.add(questionRow);
        mainLayout.setPadding(0, 5, 0, 5);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // The loop walks all fields created so far; field i and button i belong to the same
        // question, because both lists get one entry per call in the same order.
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
            final int tid = lfsEdittextArrayList.get(i).getId();
            text = lfsEdittextArrayList.get(i).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            EditText edittext = lfsEdittextArrayList.get(i);
            lfsEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = edittext.getText().toString();
                    // Empty text is never saved, so clearing the field leaves the last stored
                    // answer unchanged.
                    if (!(text.equals("") || s.length() == 0)) {
                        // A fresh answer object is used for each save, holding the task id, the
                        // question id and the current text.
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(tid);
                        storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }
            });
            // Start honours the same read-only rule as brand facings: from location history it
            // only shows an error.
            lfsButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        showErrorMessage();
                        return;
                    }
                    linearForwardTypeTaskMethod(tid);
                }
            });
        }
    }

    private void taskQuestionTypeMultiLinearForwardShare(final Question question, Typeface arialTypeFace) {

        Log.d("TaskActivity", "orderId:linearforward share " + question.getOrder());
        multi_lfs_textview = new TextView(TaskActivity.this);
        multi_lfs_textview.setTypeface(arialTypeFace);
        multi_lfs_textview.setTextColor(Color.BLACK);
        multi_lfs_textview.setText(String.valueOf(question.getQuestion_text()));
        final LinearLayout mainmulti_lfs_infront_of_text_lay = new LinearLayout(TaskActivity.this);
        mainmulti_lfs_infront_of_text_lay.setOrientation(LinearLayout.VERTICAL);

        LinearLayout multi_lfs_text_layout = new LinearLayout(TaskActivity.this);
        multi_lfs_text_layout.setPadding(20, 5, 20, 5);
        multi_lfs_text_layout.setBackgroundColor(Color.WHITE);
        multi_lfs_text_layout.setOrientation(LinearLayout.HORIZONTAL);
        multi_lfs_text_layout.addView(multi_lfs_textview);
        final LinearLayout multi_lfs_layout = new LinearLayout(TaskActivity.this);

        // Only the exact string "1" marks a question as compulsory. Any other value shows the
        // plain text. A null value would throw here.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            // The span covers indexes 0 to 2, which is exactly the two characters of " *", so only
            // the marker is red.
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            multi_lfs_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            multi_lfs_textview.setText(String.valueOf(question.getQuestion_text()));
        }

        multi_lfs_layout.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 2 and the edit text at weight 1 with width 0, the edit text takes
        // half of the row's width. The fixed-size button sits beside it.
        multi_lfs_layout.setWeightSum(2f);
        multi_lfs_layout.setPadding(20, 5, 20, 5);
        multi_lfs_layout.setBackgroundColor(Color.WHITE);

        mainmulti_lfs_infront_of_text_lay.addView(multi_lfs_text_layout);

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.weight = 1;
        layoutparams.rightMargin = 10;

        multi_lfs_edittext = new EditText(TaskActivity.this);
        // 10dp is converted to pixels for the current screen density. For example, at density 2.0
        // this gives 20px of top and bottom padding.
        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());
        multi_lfs_edittext.setBackgroundColor(Color.WHITE);
        multi_lfs_edittext.setPadding(0, verticalPadding, 0, verticalPadding);
        multi_lfs_edittext.setBackgroundResource(R.drawable.text_line);
        multi_lfs_edittext.setHint("Forward Share");
        multi_lfs_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        multi_lfs_edittext.setTextColor(Color.parseColor("#A7A7A7"));
        multi_lfs_edittext.setTextSize(14);

        multi_lfs_edittext.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        multi_lfs_edittext.setMaxLines(1);
        // The edit text and its Start button get the same id, the question id, so the id alone
        // does not tell the two views apart.
        multi_lfs_edittext.setId(question.getTask_question_id());
        // The field is disabled, so the user cannot type into it. Only the code path behind the
        // Start button can give it a value.
        multi_lfs_edittext.setEnabled(false);
        multi_lfs_edittext.setLayoutParams(layoutparams);

        // The cursor drawable is set through reflection on a private TextView field. If the field
        // is missing or cannot be written, the exception is swallowed and the default cursor
        // stays.
        try {
            Class<?> cursorDrawableRes = TextView.class;
            Field mCursorDrawableRes = cursorDrawableRes.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(multi_lfs_edittext, com.ixnorex.georep.R.drawable.custom_edit_text_cursor);

        } catch (Exception ex) {
        }

        multiLfsEdittextArrayList.add(multi_lfs_edittext);

        multi_lfs_layout.addView(multi_lfs_edittext);

        LinearLayout.LayoutParams multi_lfs_buttonlayoutparams = new LinearLayout.LayoutParams(200, 75);
        // This changes the edit text's params object, which was already applied, not the button's
        // params.
        layoutparams.weight = 1;

        multi_lfs_button = new Button(TaskActivity.this);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());
        multi_lfs_button.setBackground(TaskActivity.this.getResources().getDrawable(R.drawable.buttonshape));
        multi_lfs_button.setPadding(10, 0, 10, 0);
        multi_lfs_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        multi_lfs_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        multi_lfs_button.setAllCaps(false);
        multi_lfs_button.setText("Start");
        multi_lfs_button.setTextSize(14);
        multi_lfs_button.setId(question.getTask_question_id());
        // This replaces the WRAP_CONTENT by 120 params set above, so the button is a fixed 200 by
        // 75 pixels, not dp.
        multi_lfs_button.setLayoutParams(multi_lfs_buttonlayoutparams);
        multiLfsButtonsList.add(multi_lfs_button);
        multi_lfs_layout.addView(multi_lfs_button);

        mainmulti_lfs_infront_of_text_lay.addView(multi_lfs_layout);
        mainLayout.addView(mainmulti_lfs_infront_of_text_lay);

        // Records the question's layout with its order id, question id and an input type tag.
        // Forward share questions use the tag "linear_forward_share".
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(mainmulti_lfs_infront_of_text_lay);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("linear_forward_share");
        questionRows.add(questionRow);

        mainLayout.setPadding(0, 5, 0, 5);

        // Keyed by question id. A second question with the same id overwrites the earlier
        // compulsory flag.
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // Each call walks the whole list again, not just the new entry. setOnClickListener
        // replaces any earlier listener, so every button ends up with one click handler. Each
        // handler captures the tid read from the edit text at the same index.
        for (int i = 0; i < multiLfsEdittextArrayList.size(); i++) {
            // tid comes from the edit text at index i, but the click handler goes on the button at
            // index i. This pairing holds only while multiLfsEdittextArrayList and
            // multiLfsButtonsList grow together, one entry each per call.
            int tid = multiLfsEdittextArrayList.get(i).getId();
            text = multiLfsEdittextArrayList.get(i).getText().toString();

            storeTaskAnswers = new StoreTaskAnswers();

            EditText editText = multiLfsEdittextArrayList.get(i);
            multiLfsEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            multiLfsButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When opened from location history the answer cannot be changed. The click
                    // shows an error and returns before the forward share flow starts.
                    if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        showErrorMessage();
                        return;
                    }
                    multiLFSTypeTaskMethod(tid);
                }
            });
        }
    }

    /**
     * Builds an editable email field for one question. Its answer is saved as the user types, and
     * is never tied to a button.
     */
    private void taskQuestionTypeEmail(final Question emailPdfLists, Typeface arialfontTypeface) {
        Log.d("TaskActivity", "orderId:email " + emailPdfLists.getOrder());
        email_type_textview = new TextView(TaskActivity.this);
        email_type_textview.setTypeface(arialfontTypeface);
        email_type_textview.setTextColor(Color.BLACK);
        email_type_textview.setText(String.valueOf(emailPdfLists.getQuestion_text()));
        final LinearLayout mainEmail_type_infront_text_lay = new LinearLayout(TaskActivity.this);
        mainEmail_type_infront_text_lay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout email_type_text_layout = new LinearLayout(TaskActivity.this);
        email_type_text_layout.setPadding(20, 5, 20, 5);
        email_type_text_layout.setBackgroundColor(Color.WHITE);
        email_type_text_layout.setOrientation(LinearLayout.HORIZONTAL);
        email_type_text_layout.addView(email_type_textview);
        if (emailPdfLists.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(emailPdfLists.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            email_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            email_type_textview.setText(String.valueOf(emailPdfLists.getQuestion_text()));
        }
        mainEmail_type_infront_text_lay.addView(email_type_text_layout);

        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        email_type_edittext = new EditText(TaskActivity.this);

        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());

        email_type_edittext.setBackgroundColor(Color.WHITE);
        email_type_edittext.setPadding(0, verticalPadding, 0, verticalPadding);
        email_type_edittext.setBackgroundResource(R.drawable.text_line);
        email_type_edittext.setHint("Email Here");
        email_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        email_type_edittext.setTextColor(Color.parseColor("#000000"));
        email_type_edittext.setTextSize(14);
        email_type_edittext.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        email_type_edittext.setMaxLines(1);
        email_type_edittext.setId(emailPdfLists.getTask_question_id());

        // Same reflective cursor override as the forward share field. On failure the field keeps
        // the platform cursor.
        try {
            Class<?> cursorDrawableRes = TextView.class;
            Field mCursorDrawableRes = cursorDrawableRes.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(email_type_edittext, com.ixnorex.georep.R.drawable.custom_edit_text_cursor);

        } catch (Exception ex) {
        }
        // Clearing focus keeps this field from grabbing focus, and so the keyboard, when it is
        // added to the form.
        email_type_edittext.clearFocus();

        emailEdittextArrayList.add(email_type_edittext);

        final LinearLayout email_types_layout = new LinearLayout(TaskActivity.this);
        email_types_layout.setOrientation(LinearLayout.HORIZONTAL);
        email_types_layout.setPadding(20, 5, 20, 5);
        email_types_layout.setBackgroundColor(Color.WHITE);
        email_types_layout.addView(email_type_edittext);

        mainEmail_type_infront_text_lay.addView(email_types_layout);
        mainLayout.addView(mainEmail_type_infront_text_lay);

        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(mainEmail_type_infront_text_lay);
        questionRow.setOrderId(emailPdfLists.getOrder());
        questionRow.setQuestionId(emailPdfLists.getTask_question_id());
        // The input type tag for email questions is "email_pdf".
        questionRow.setInputType("email_pdf");
        questionRows.add(questionRow);

        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(emailPdfLists.getTask_question_id(), emailPdfLists.getCompulsory());

        // Same re-walk as the forward share loop. tid and editText are captured per element, so
        // each watcher writes the answer of its own field.
        for (int i = 0; i < emailEdittextArrayList.size(); i++) {
            int tid = emailEdittextArrayList.get(i).getId();
            text = emailEdittextArrayList.get(i).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            EditText editText = emailEdittextArrayList.get(i);

            emailEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // In location history mode the edit is kept only in taskResubmissionDataMap,
                    // keyed by question id, so a later value for the same id replaces the earlier
                    // one. In any other mode every text change builds a new StoreTaskAnswers and
                    // passes it to insert_store_task_insert, so each keystroke causes one insert
                    // call.
                    if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        taskResubmissionDataMap.put(tid, editText.getText().toString());
                    } else {
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(tid);
                        storeTaskAnswers.setTaskAnswer(editText.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }
            });

        }

    }

    /**
     * Builds a Products button with a done mark that starts hidden. The mark shares the question
     * id with the button, one mark per question, appended to productDoneArray.
     */
    private void taskQuestionTypeProduct(final Question listtypeProductQuest, Typeface arialTypeface) {
        Log.d("TaskActivity", "orderId:Product " + listtypeProductQuest.getOrder());

        final TextView product_view = new TextView(TaskActivity.this);
        product_view.setTypeface(arialTypeface);
        product_view.setTextColor(Color.BLACK);
        product_view.setText(String.valueOf(listtypeProductQuest.getQuestion_text()));

        final LinearLayout mainProduct_layout = new LinearLayout(TaskActivity.this);
        mainProduct_layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout product_text_layout = new LinearLayout(TaskActivity.this);
        product_text_layout.setPadding(20, 5, 20, 5);
        product_text_layout.setBackgroundColor(Color.WHITE);
        product_text_layout.setOrientation(LinearLayout.HORIZONTAL);
        product_text_layout.addView(product_view);
        if (listtypeProductQuest.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(listtypeProductQuest.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            product_view.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            product_view.setText(String.valueOf(listtypeProductQuest.getQuestion_text()));
        }

        mainProduct_layout.addView(product_text_layout);

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        product_button = new Button(TaskActivity.this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());
        product_button.setBackground(TaskActivity.this.getResources().getDrawable(R.drawable.buttonshape));
        product_button.setPadding(10, 0, 10, 0);
        product_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        product_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        product_button.setAllCaps(false);
        product_button.setText("Products");
        product_button.setTextSize(14);
        product_button.setId(listtypeProductQuest.getTask_question_id());

        productButtonsList.add(product_button);

        final LinearLayout horizontalLayout = new LinearLayout(TaskActivity.this);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
        horizontalLayout.setPadding(20, 5, 20, 5);
        horizontalLayout.setBackgroundColor(Color.WHITE);
        horizontalLayout.addView(product_button);

        product_done_mark = new ImageView(TaskActivity.this);
        product_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        // The mark starts GONE, so it takes no space in the row until it is shown.
        product_done_mark.setVisibility(View.GONE);
        product_done_mark.setId(listtypeProductQuest.getTask_question_id());
        productDoneArray.add(product_done_mark);

        horizontalLayout.addView(product_done_mark);
        mainProduct_layout.addView(horizontalLayout);

        mainLayout.addView(mainProduct_layout);

        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(mainProduct_layout);
        questionRow.setOrderId(listtypeProductQuest.getOrder());
        questionRow.setQuestionId(listtypeProductQuest.getTask_question_id());
        // The input type tag for product questions is "product".
        questionRow.setInputType("product");
        questionRows.add(questionRow);

        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(listtypeProductQuest.getTask_question_id(), listtypeProductQuest.getCompulsory());

        for (int i = 0; i < productButtonsList.size(); i++) {
            int tid = productButtonsList.get(i).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            Button btn = productButtonsList.get(i);

            productButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler matches the clicked view against the list by id, and ids are
                    // question ids. If two product questions share an id, one click starts the
                    // flow once for each matching entry. In history mode it returns on the first
                    // match.
                    for (int j = 0; j < productButtonsList.size(); j++) {
                        if (v.getId() == productButtonsList.get(j).getId()) {
                            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                showErrorMessage();
                                return;
                            }
                            // Set to 0 before the product flow starts, so the flow knows it was
                            // entered from a product button.
                            isProductIssueTypeSelected = 0;
                            productTypeTaskMethod(tid);
                        }
                    }
                }
            });
        }

    }

    /**
     * Builds a Pricing button and a hidden done mark in the same layout as a product question.
     * They are tracked in productPriceButtonList and productPriceDoneArray.
     */
    private void taskQuestionTypeProductPrice(final Question getQuestionProperties, Typeface arialTypeface) {
        Log.d("TaskActivity", "orderId:Product " + getQuestionProperties.getOrder());

        final TextView product_view = new TextView(TaskActivity.this);
        product_view.setTypeface(arialTypeface);
        product_view.setTextColor(Color.BLACK);
        product_view.setText(String.valueOf(getQuestionProperties.getQuestion_text()));

        final LinearLayout mainProduct_layout = new LinearLayout(TaskActivity.this);
        mainProduct_layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout product_text_layout = new LinearLayout(TaskActivity.this);
        product_text_layout.setPadding(20, 5, 20, 5);
        product_text_layout.setBackgroundColor(Color.WHITE);
        product_text_layout.setOrientation(LinearLayout.HORIZONTAL);
        product_text_layout.addView(product_view);
        if (getQuestionProperties.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(getQuestionProperties.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            product_view.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            product_view.setText(String.valueOf(getQuestionProperties.getQuestion_text()));
        }

        mainProduct_layout.addView(product_text_layout);

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        product_price_button = new Button(TaskActivity.this);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, TaskActivity.this.getResources().getDisplayMetrics());
        product_price_button.setBackground(TaskActivity.this.getResources().getDrawable(R.drawable.buttonshape));
        product_price_button.setPadding(10, 0, 10, 0);
        product_price_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        product_price_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        product_price_button.setAllCaps(false);
        product_price_button.setText("Pricing");
        product_price_button.setTextSize(14);
        product_price_button.setId(getQuestionProperties.getTask_question_id());
        productPriceButtonList.add(product_price_button);

        final LinearLayout horizontalLayout = new LinearLayout(TaskActivity.this);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
        horizontalLayout.setPadding(20, 5, 20, 5);
        horizontalLayout.setBackgroundColor(Color.WHITE);
        horizontalLayout.addView(product_price_button);

        product_price_done_mark = new ImageView(TaskActivity.this);
        product_price_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        product_price_done_mark.setVisibility(View.GONE);
        product_price_done_mark.setId(getQuestionProperties.getTask_question_id());
        productPriceDoneArray.add(product_price_done_mark);

        horizontalLayout.addView(product_price_done_mark);
        mainProduct_layout.addView(horizontalLayout);

        mainLayout.addView(mainProduct_layout);

        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(mainProduct_layout);
        questionRow.setOrderId(getQuestionProperties.getOrder());
        questionRow.setQuestionId(getQuestionProperties.getTask_question_id());
        // Unlike the other tags, this one is "Pricing" with a capital first letter. Any comparison
        // against these tags must match that case.
        questionRow.setInputType("Pricing");
        questionRows.add(questionRow);

        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(getQuestionProperties.getTask_question_id(), getQuestionProperties.getCompulsory());

        // Re-walks every pricing button on each call, so each ends with a single click listener
        // bound to its own question id.
        for (int i = 0; i < productPriceButtonList.size(); i++) {
            int tid = productPriceButtonList.get(i).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            Button btn = productPriceButtonList.get(i);

            productPriceButtonList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same id matching as the product buttons, but it passes the captured tid
                    // rather than the matched button's id.
                    for (int j = 0; j < productPriceButtonList.size(); j++) {
                        if (v.getId() == productPriceButtonList.get(j).getId()) {
                            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                showErrorMessage();
                                return;
                            }
                            productPricingTypeTaskMethod(tid);
                        }
                    }
                }
            });

        }

    }

    /**
     * Builds one FSU campaign question: the title, then a "Records FSUs" button with a hidden done
     * mark. The row is added to mainLayout, and its metadata is registered in questionRows and
     * checkingCompulsoryArray.
     */
    private void taskFSUCampaign(final Question question, Typeface typeface) {
        Log.d("TaskActivity", "orderId:Product " + question.getOrder());
        TextView questionText = new TextView(TaskActivity.this);
        questionText.setTypeface(typeface);
        questionText.setTextColor(Color.BLACK);
        // Questions whose compulsory flag is "1" get a red " *" appended to their text.
        if (question.getCompulsory().equals("1")) {
            String stringText = question.getQuestion_text();
            SpannableStringBuilder message = new SpannableStringBuilder();
            String mandatory = " *";
            message.append(String.valueOf(stringText));
            SpannableString mandatoryStar = new SpannableString(mandatory);
            mandatoryStar.setSpan(new ForegroundColorSpan(Color.RED), 0, mandatory.length(), 0);
            message.append(mandatoryStar);
            questionText.setText(message, TextView.BufferType.SPANNABLE);
        } else {
            questionText.setText(String.valueOf(question.getQuestion_text()));
        }

        LinearLayout mainView = new LinearLayout(TaskActivity.this);
        mainView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout questionWrapper = new LinearLayout(this);
        questionWrapper.setPadding(20, 5, 20, 5);
        questionWrapper.setBackgroundColor(Color.WHITE);
        questionWrapper.setOrientation(LinearLayout.HORIZONTAL);
        questionWrapper.addView(questionText);


        LinearLayout.LayoutParams layoutParamsWrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        fsu_campaign_button = new Button(this);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
        fsu_campaign_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        fsu_campaign_button.setPadding(10, 0, 10, 0);
        // The height of 120 is in raw pixels, not density-independent units.
        fsu_campaign_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        fsu_campaign_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        fsu_campaign_button.setAllCaps(false);
        fsu_campaign_button.setText("Records FSUs");
        fsu_campaign_button.setTextSize(14.0F);

        // The button and its done mark share the task question id as their view id. The save
        // handler finds the mark to reveal by matching this id, so the two must stay equal.
        fsu_campaign_button.setId(question.getTask_question_id());

        fsuCampaignButtonsList.add(fsu_campaign_button);

        LinearLayout ll_first = new LinearLayout(this);

        ll_first.setOrientation(LinearLayout.HORIZONTAL);
        ll_first.setGravity(Gravity.CENTER_VERTICAL);
        ll_first.setPadding(20, 5, 20, 5);

        ll_first.setBackgroundColor(Color.WHITE);

        ll_first.addView(fsu_campaign_button);

        fsu_done_mark = new ImageView(this);
        fsu_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        fsu_done_mark.setVisibility(View.GONE);
        fsu_done_mark.setId(question.getTask_question_id());
        fsuDoneArray.add(fsu_done_mark);

        ll_first.addView(fsu_done_mark);

        mainView.addView(questionWrapper);
        mainView.addView(ll_first);

        mainLayout.addView(mainView);

        // Records the question's container, order and input type in questionRows, so the question can be
        // found by question id and type.
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(mainView);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("fsu_campaign");
        questionRows.add(questionRow);
        mainLayout.setPadding(0, 5, 0, 5);

        // Records the compulsory flag keyed by question id. A later question with the same id
        // replaces the earlier entry.
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // Runs on every question added and re-attaches a listener to every button built so far.
        // Each button ends up with exactly one listener, whose tid is that button's own id, which
        // is its task question id.
        for (int i = 0; i < fsuCampaignButtonsList.size(); i++) {
            final int tid = fsuCampaignButtonsList.get(i).getId();

            storeTaskAnswers = new StoreTaskAnswers();
            Button button = fsuCampaignButtonsList.get(i);
            fsuCampaignButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < fsuCampaignButtonsList.size(); j++) {
                        if (v.getId() == fsuCampaignButtonsList.get(j).getId()) {
                            // Records opened from LOCATION_HISTORY are read-only. The click shows
                            // a toast and opens no dialog.
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                            {

                                showErrorMessage();
                                return;
                            }
                            else
                            {
                                fsuCampaignTaskMethod(tid);
                            }


                        }

                    }

                }
            });

        }
    }

    private void showErrorMessage() {
        Toast.makeText(TaskActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a product issue question row with the same layout as taskFSUCampaign. Its button
     * opens the product issue flow instead of the FSU dialog.
     */
    private void taskQuestionTypeProductIssue(final Question question, Typeface typeface) {
        Log.d("TaskActivity", "orderId:Product " + question.getOrder());

        TextView questionText = new TextView(TaskActivity.this);
        questionText.setTypeface(typeface);
        questionText.setTextColor(Color.BLACK);

        if (question.getCompulsory().equals("1")) {
            String stringText = question.getQuestion_text();
            SpannableStringBuilder message = new SpannableStringBuilder();
            String mandatory = " *";
            message.append(String.valueOf(stringText));
            SpannableString mandatoryStar = new SpannableString(mandatory);
            mandatoryStar.setSpan(new ForegroundColorSpan(Color.RED), 0, mandatory.length(), 0);
            message.append(mandatoryStar);
            questionText.setText(message, TextView.BufferType.SPANNABLE);
        } else {
            questionText.setText(String.valueOf(question.getQuestion_text()));
        }

        LinearLayout mainView = new LinearLayout(TaskActivity.this);
        mainView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout questionWrapper = new LinearLayout(this);
        questionWrapper.setPadding(20, 5, 20, 5);
        questionWrapper.setBackgroundColor(Color.WHITE);
        questionWrapper.setOrientation(LinearLayout.HORIZONTAL);
        questionWrapper.addView(questionText);


        LinearLayout.LayoutParams layoutParamsWrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        produc_issue_button = new Button(this);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
        produc_issue_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        produc_issue_button.setPadding(10, 0, 10, 0);
        produc_issue_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        produc_issue_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        produc_issue_button.setAllCaps(false);
        produc_issue_button.setText("Product Issues");
        produc_issue_button.setTextSize(14.0F);

        produc_issue_button.setId(question.getTask_question_id());
        productIssueButtonsList.add(produc_issue_button);

        LinearLayout ll_first = new LinearLayout(this);

        ll_first.setOrientation(LinearLayout.HORIZONTAL);
        ll_first.setPadding(20, 5, 20, 5);
        ll_first.setGravity(Gravity.CENTER_VERTICAL);

        ll_first.setBackgroundColor(Color.WHITE);

        ll_first.addView(produc_issue_button);

        product_issue_done_mark = new ImageView(this);
        product_issue_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        product_issue_done_mark.setVisibility(View.GONE);
        product_issue_done_mark.setId(question.getTask_question_id());
        productIssueDoneArray.add(product_issue_done_mark);
        ll_first.addView(product_issue_done_mark);

        mainView.addView(questionWrapper);
        mainView.addView(ll_first);

        mainLayout.addView(mainView);

        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(mainView);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("product_issues");
        questionRows.add(questionRow);
        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        for (int i = 0; i < productIssueButtonsList.size(); i++) {
            int tid = productIssueButtonsList.get(i).getId();

            storeTaskAnswers = new StoreTaskAnswers();
            Button button = productIssueButtonsList.get(i);
            productIssueButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < productIssueButtonsList.size(); j++) {
                        if (v.getId() == productIssueButtonsList.get(j).getId()) {
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                            {
                                showErrorMessage();
                                return;
                            }
                            else
                            {
                                // Sets the flag before opening the product issue flow for the
                                // clicked button's question id.
                                isProductIssueTypeSelected = 1;
                                productIssueTypeTaskMethod(productIssueButtonsList.get(j).getId());

                            }

                        }

                    }

                }
            });


        }
    }

    /**
     * Holds one campaign entry, an id and the value entered for it.
     */
    /**
     * One saved FSU row, holding the target id and the count entered for it.
     */
    class FsuAnswer {
        public String id;
        public String input;
    }

    /**
     * Turns a saved FSU answer, a JSON array of objects with "input" and "id", into FsuAnswer
     * entries. Each entry needs both keys as strings, or parsing stops at it.
     */
    private ArrayList<FsuAnswer> getSubmittedCampaignTarget(String jsonData) {
        ArrayList<FsuAnswer> submittedCampaignTarget = new ArrayList<>();
        // An empty answer string gives an empty list without parsing. A JSON error stops the loop
        // and returns whatever entries were read before it.
        if (jsonData.isEmpty()) {
            return submittedCampaignTarget;
        }

        try {
            JSONArray rootJSONArray = new JSONArray(jsonData);
            for (int j = 0; j < rootJSONArray.length(); j++) {
                JSONObject nestedJsonObject = rootJSONArray.getJSONObject(j);

                String input = nestedJsonObject.getString("input");
                String id = nestedJsonObject.getString("id");

                FsuAnswer fsuAnswer = new FsuAnswer();
                fsuAnswer.id = id;
                fsuAnswer.input = input;

                submittedCampaignTarget.add(fsuAnswer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return submittedCampaignTarget;
    }

    /**
     * Logs the answer ids in the order received and returns the same list unchanged.
     */
    private ArrayList<TaskFsuCampaignAnswer> getFsuAnswerData(ArrayList<TaskFsuCampaignAnswer> fsuAnswerData) {

            for (int i = 0; i < fsuAnswerData.size(); i++) {
                Log.d("Order", "getFsuAnswerData:asc:  " + fsuAnswerData.get(i).getTask_fsu_campaign_answer_id());
            }

        return fsuAnswerData;
    }

    /**
     * Opens the FSU dialog for question tid. It builds one row per campaign target at the current
     * location and fills the rows from stored answers and from this task's saved input. On save it
     * writes the rows as a JSON answer and marks the question done.
     */
    private void fsuCampaignTaskMethod(int tid) {
        Question question = taskquestonsmodel.getQuestionById(task_id, tid);

        Typeface boldtype = Typeface.createFromAsset(this.getAssets(), "OpenSans-Bold.ttf");
        Typeface semiboldtype = Typeface.createFromAsset(this.getAssets(), "OpenSans-Semibold.ttf");

        //display dialog

        final Dialog productIssue_alert = new Dialog(this);
        productIssue_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productIssue_alert.setCanceledOnTouchOutside(false);
        productIssue_alert.setContentView(R.layout.dialog_fsu_campaign_task);

        TextView tvHeading = (TextView) productIssue_alert.findViewById(R.id.tv_id_heading);
        TextView tvClose = (TextView) productIssue_alert.findViewById(R.id.tv_id_close);
        TextView tvNoRecord = (TextView) productIssue_alert.findViewById(R.id.tv_id_no_records);
        Button btnRecordFsu = (Button) productIssue_alert.findViewById(R.id.btn_id_record_fsu);
        ListView rvButtons = (ListView) productIssue_alert.findViewById(R.id.lv_id_fsu);

        tvHeading.setTypeface(boldtype);
        tvClose.setTypeface(boldtype);
        tvNoRecord.setTypeface(boldtype);
        btnRecordFsu.setTypeface(semiboldtype);

        // A null campaign type becomes an empty title, so the heading reads just "FSU ".
        final String campaignTitle = question.getCampaign_type() != null ? question.getCampaign_type() : "";
        tvHeading.setText("FSU " + campaignTitle);

        ArrayList<FsuCampaignDao> fsuCampaignDaoArrayList = new ArrayList<>();
        final ArrayList<TaskFsuCampaignTarget> targetArrayList = new ArrayList<>();

        MapAndCartLocationsModel mapAndCartLocationsModel = new MapAndCartLocationsModel(this);
        String locationCode = "";
        // If the location lookup throws, locationCode keeps its initial value and the target query
        // still runs.
        try {
            locationCode = mapAndCartLocationsModel.getLocationByLocationId(location_id_sharedprefernce).getLocation_code();
        } catch (Exception ex) {

        }
        // Targets are looked up by question id and location code, so an empty result leaves the
        // dialog in its empty state.
        targetArrayList.addAll(taskFsuCampaignTargetDb.getFsuTargetByTaskQIdAndLocationCode(String.valueOf(tid), locationCode));
        TaskFsuCampaignAnswersDb taskFsuCampaignAnswersDb = new TaskFsuCampaignAnswersDb(this);
        ArrayList<FsuAnswer> submittedCampaignTarget = getSubmittedCampaignTarget(storeTaskAnswerModel.getAnserByTaskQuestionId(tid));
        taskFsuCampaignAnswersDb.getAllFsuCampaignAnswers();

        for (int i = 0; i < targetArrayList.size(); i++) {
            ArrayList<TaskFsuCampaignAnswer> fsuCampaignAnswerArrayList = getFsuAnswerData(taskFsuCampaignAnswersDb.getFsuCampaignAnswersForTarget(location_id_sharedprefernce, targetArrayList.get(i).getTask_fsu_campaign_targets_id()));

            FsuCampaignDao campaignDao = new FsuCampaignDao();
            campaignDao.setCampaignName(targetArrayList.get(i).getCampaign_name());
            campaignDao.setCampaignType(campaignTitle);
            campaignDao.setFsuTargetValue(targetArrayList.get(i).getTarget());
            int achievement = 0;
            String previouslyPlaced = "0";
            // With no stored answer, the remaining count is the whole target. Otherwise it is the
            // target minus the stored cumulative count, so target 10 with cumulative 4 leaves 6.
            // Both values must be integer strings, or parseInt throws.
            int remainingPlacement = Integer.parseInt(targetArrayList.get(i).getTarget());
            String date = "";
            if (fsuCampaignAnswerArrayList.size() > 0) {
                // Only the first answer returned for the target is read. Achievement, cumulative
                // count and date all come from that one entry.
                achievement = Integer.parseInt(fsuCampaignAnswerArrayList.get(0).getAchievement());
                previouslyPlaced = fsuCampaignAnswerArrayList.get(0).getFsu_cumulative();
                date = fsuCampaignAnswerArrayList.get(0).getSubmission_date();
                remainingPlacement = Integer.parseInt(targetArrayList.get(i).getTarget()) - Integer.parseInt(fsuCampaignAnswerArrayList.get(0).getFsu_cumulative());
            }

            campaignDao.setAchievementValue(String.valueOf(achievement));
            campaignDao.setFsuPreviouslyPlacedValue(previouslyPlaced);
            campaignDao.setDate(date);
            // Clamps over-achievement to zero, so target 10 with cumulative 12 shows 0 remaining
            // instead of -2.
            if (remainingPlacement < 0) {
                remainingPlacement = 0;
            }
            campaignDao.setRemainingFsus(String.valueOf(remainingPlacement));
            campaignDao.setTask_fsu_campaign_targets_id(targetArrayList.get(i).getTask_fsu_campaign_targets_id());

            // Pre-fills each row with the input already saved for the same target id. If several
            // saved entries share an id, the last one wins.
            for (int j = 0; j < submittedCampaignTarget.size(); j++) {
                if (submittedCampaignTarget.get(j).id.equals(targetArrayList.get(i).getTask_fsu_campaign_targets_id())) {
                    campaignDao.setFsuPlacedSinceLastVisitValue(submittedCampaignTarget.get(j).input);
                }
            }

            fsuCampaignDaoArrayList.add(campaignDao);
        }

        final TaskFSUCampaignAdapter taskFSUCampaignAdapter = new TaskFSUCampaignAdapter(this, fsuCampaignDaoArrayList);
        rvButtons.setAdapter(taskFSUCampaignAdapter);

        // With no targets there is nothing to record. The button is disabled and the empty-state
        // text is shown.
        if (fsuCampaignDaoArrayList.size() == 0) {
            btnRecordFsu.setEnabled(false);
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            btnRecordFsu.setEnabled(true);
            tvNoRecord.setVisibility(View.GONE);
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productIssue_alert.dismiss();
            }
        });

        btnRecordFsu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(tid);

                JSONArray jsonArray = new JSONArray();

                // Reads the rows from the adapter, so values typed into the list are included.
                for (FsuCampaignDao fsuCampaignDao : taskFSUCampaignAdapter.getFsuCampaignDaoArrayList()) {
                    String submittedValue = fsuCampaignDao.getFsuPlacedSinceLastVisitValue();
                    String task_fsu_campaign_targets_id = fsuCampaignDao.getTask_fsu_campaign_targets_id();
                    String campaignName = fsuCampaignDao.getCampaignName();
                    // Rows left blank are not written. The saved array holds only targets that got
                    // an input this time, so it may be empty.
                    if (submittedValue != null && !submittedValue.isEmpty()) {
                        // The new cumulative count is the earlier total plus this visit's input.
                        // For example, previously 3 plus 2 now gives 5. Against a target of 8 that
                        // is 62.5 percent, which is stored as "62" because the cast truncates.
                        int cumulativeValue = Integer.parseInt(fsuCampaignDao.getFsuPreviouslyPlacedValue()) + Integer.parseInt(submittedValue);
                        int target = Integer.parseInt(fsuCampaignDao.getFsuTargetValue());
                        // A target of zero or less gives achievement 0, which avoids dividing by
                        // zero.
                        float achievement = target > 0 ? ((float) cumulativeValue / target) * 100 : 0;

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("input", submittedValue);
                            jsonObject.put("fsu_cumulative", String.valueOf(cumulativeValue));
                            // These key names form the stored answer format.
                            // getSubmittedCampaignTarget reads "input" and "id" back from it.
                            jsonObject.put("acheivement", String.valueOf((int) achievement));
                            jsonObject.put("id", task_fsu_campaign_targets_id);
                            jsonObject.put("campaignName", campaignName);

                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The whole array is saved as this question's answer for the task, including when
                // it is empty. The done mark is shown either way.
                storeTaskAnswers.setTaskAnswer(jsonArray.toString());
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);

                // Reveals only the done mark whose id equals this question id.
                for (int i = 0; i < fsuDoneArray.size(); i++) {
                    if (tid == fsuDoneArray.get(i).getId()) {
                        fsuDoneArray.get(i).setVisibility(View.VISIBLE);
                    }
                }

                productIssue_alert.dismiss();
            }
        });


        // Sizes the dialog to 97% of the screen width and 95% of its height. On a 1080 by 1920
        // screen that is 1047 by 1824 pixels, after truncation.
        Window window = productIssue_alert.getWindow();
        double v = CommonFunctions.getDeviceMetrics(TaskActivity.this).widthPixels * 0.97;
        double w = CommonFunctions.getDeviceMetrics(TaskActivity.this).heightPixels * 0.95;
        window.setLayout((int) v, (int) w);

        productIssue_alert.show();
    }

    /**
     * Points at the label of the most recently built date question. Each date question replaces
     * this reference.
     */
    TextView date_type_textview;

    /**
     * Static and reassigned for every multi-select question, so it only refers to the last one
     * built. multi_selector_array keeps all of them.
     */
    static MultiSelectionSpinner muspinner;
    /**
     * Answers from an earlier submission, keyed by question id, used when a task is opened again.
     */
    //created for storing location history answers
    // these elements will be used if comes from location history for resubmitting tasks
    /**
     * Answers picked while opened from LOCATION_HISTORY, keyed by task_question_id. In that mode
     * answers go here instead of to storeTaskAnswerModel.
     */
    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();

    //----------------signature--------------------//
    /**
     * One entry per built question, in build order. Each entry holds the question's container, its
     * order, its id and an input type tag such as "date" or "multi_select".
     */
    ArrayList<QuestionRowLayout> questionRows = new ArrayList<>();

    //Handling the product return type and point of sale type data;

    Button produc_return_button;

    /**
     * -1 means no return type has been chosen.
     */
    /**
     * Both flags start at -1 and are set to 1 once their button is pressed outside
     * LOCATION_HISTORY mode.
     */
    int isProductReturnTypeSelected = -1;
    /**
     * Keyed by question id; each array holds the image answers picked for one multi-select image
     * question.
     */
    /**
     * Options for each image multi-select question, keyed by task_question_id. The value is null
     * when the question had no answer string.
     */
    Map<Integer, String[]> multiSelectImagesAnswers = new HashMap<>();

    /**
     * Adds a "Product Return" button with a hidden done mark for one question. The button and the
     * mark both take the question id as their view id, so the id links the button to its mark and
     * its answer.
     */
    private void taskQuestionTypeProductReturns(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:Product " + question.getOrder());

        final TextView ques_name = new TextView(TaskActivity.this);
        ques_name.setTypeface(tf);
        ques_name.setTextColor(Color.BLACK);
        ques_name.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll = new LinearLayout(TaskActivity.this);
        ll.setPadding(20, 5, 20, 5);
        ll.setBackgroundColor(Color.WHITE);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        ll.addView(ques_name);


        // Compulsory questions get a red " *" after the text. The span range 0..2 covers exactly
        // those two characters.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            ques_name.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            ques_name.setText(String.valueOf(question.getQuestion_text()));
        }

        MainContainer.addView(ll);

        LinearLayout.LayoutParams FILL_PARENT = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        produc_return_button = new Button(TaskActivity.this);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        produc_return_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));

        produc_return_button.setPadding(10, 0, 10, 0);
        // The height of 120 is in raw pixels, not dp, so the button's size varies with screen
        // density.
        produc_return_button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        produc_return_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        produc_return_button.setAllCaps(false);
        produc_return_button.setText("Product Return");
        produc_return_button.setTextSize(14);

        // The click handler finds this button by view id. Two questions with the same
        // task_question_id would therefore both match.
        produc_return_button.setId(question.getTask_question_id());
        productReturnButtonsList.add(produc_return_button);

        LinearLayout l6 = new LinearLayout(TaskActivity.this);
        l6.setOrientation(LinearLayout.HORIZONTAL);
        l6.setPadding(20, 5, 20, 5);
        l6.setGravity(Gravity.CENTER_VERTICAL);
        l6.setBackgroundColor(Color.WHITE);
        l6.addView(produc_return_button);

        product_return_done_mark = new ImageView(TaskActivity.this);
        product_return_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        product_return_done_mark.setVisibility(View.GONE);
        product_return_done_mark.setId(question.getTask_question_id());
        productReturnDoneArray.add(product_return_done_mark);
        l6.addView(product_return_done_mark);

        MainContainer.addView(l6);

        mainLayout.addView(MainContainer);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(MainContainer);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("product_returns");
        questionRows.add(questionRow);
        // Every question type resets the same padding, so building order does not change it.
        mainLayout.setPadding(0, 5, 0, 5);

        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // Listeners are reattached to every button built so far, not just the new one.
        // setOnClickListener replaces the old listener, so repeating this leaves one listener per
        // button.
        for (int j = 0; j < productReturnButtonsList.size(); j++) {
            final int produt_return_id = productReturnButtonsList.get(j).getId();
            // A fresh StoreTaskAnswers is created on each pass and is not used inside this loop.
            storeTaskAnswers = new StoreTaskAnswers();
            final Button produ_return_button = productReturnButtonsList.get(j);
            productReturnButtonsList.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {

                    // Looks for the pressed button's id in the list and hands that id on. The id
                    // is the task_question_id.
                    for (int k = 0; k < productReturnButtonsList.size(); k++) {
                        if (buttonView.getId() == productReturnButtonsList.get(k).getId()) {
                            // In LOCATION_HISTORY mode the form is read-only. The click shows an
                            // error and neither sets the flag nor opens the answer flow.
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")){
                                showErrorMessage();
                                return;
                            }else {
                                isProductReturnTypeSelected = 1;
                                productReturnTypeTaskMethod(productReturnButtonsList.get(k).getId());
                            }

                        }
                    }
                }

            });
        }
    }
    /**
     * Adds a tappable "Select Date" box for one question and a text view that will show the picked
     * date. The box, its label and the result view all use the question id as their view id.
     */
    private void taskQuestionTypeDate(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:date " + question.getOrder());

        date_type_textview = new TextView(TaskActivity.this);

        date_type_textview.setTypeface(tf);
        date_type_textview.setTextColor(Color.BLACK);
        date_type_textview.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll1 = new LinearLayout(TaskActivity.this);
        ll1.setPadding(20, 5, 20, 5);
        ll1.setBackgroundColor(Color.WHITE);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.addView(date_type_textview);
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            date_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            date_type_textview.setText(String.valueOf(question.getQuestion_text()));
        }

        MainContainer.addView(ll1);

        LinearLayout dateShowinLayout = new LinearLayout(TaskActivity.this);
        dateShowinLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The click listener reads this id to report which date question opened the picker.
        dateShowinLayout.setId(question.getTask_question_id());
        dateShowinLayout.setBackgroundResource(R.drawable.form_edit);
        LinearLayout.LayoutParams Btnparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Btnparams.rightMargin = 5;
        Btnparams.leftMargin = 5;
        Btnparams.topMargin = 5;
        dateShowinLayout.setLayoutParams(Btnparams);

        TextView dateTextview = new TextView(TaskActivity.this);
        dateTextview.setTypeface(tf);

        // Converts 5 dp to pixels for the current screen. At density 2.0 this gives 10 px.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        dateTextview.setPadding(p, p, p, p);

        dateTextview.setText("Select Date ");
        dateTextview.setTypeface(tf);
        dateTextview.setTextSize(16);

        dateTextview.setId(question.getTask_question_id());
        dateTextview.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dateTextview.setTextColor(getResources().getColor(R.color.white));

        dateShowinLayout.addView(dateTextview);

        ImageView imageView = new ImageView(TaskActivity.this);
        LinearLayout.LayoutParams EditTextparams_imageview = new LinearLayout.LayoutParams(
                50,
                50);
        EditTextparams_imageview.rightMargin = 5;
        EditTextparams_imageview.leftMargin = 5;
        EditTextparams_imageview.gravity = (Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        imageView.setLayoutParams(EditTextparams_imageview);
        imageView.setBackgroundResource(R.drawable.form_date);
        imageView.setPadding(p, p, p, p);

        dateShowinLayout.addView(imageView);

        LinearLayout dateshowLayout = new LinearLayout(TaskActivity.this);
        dateshowLayout.setOrientation(LinearLayout.HORIZONTAL);

        dateshowLayout.addView(dateShowinLayout);

        date_selected_textview = new TextView(TaskActivity.this);
        LinearLayout.LayoutParams Btnparams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Btnparams1.rightMargin = 5;
        Btnparams1.leftMargin = 5;
        Btnparams1.gravity = (Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        date_selected_textview.setLayoutParams(Btnparams1);

        date_selected_textview.setId(question.getTask_question_id());
        date_selected_textview.setTypeface(tf);

        // datePickllArrayList and dateshowArray grow in step. Index i in one list matches index i
        // in the other for the same question.
        datePickllArrayList.add(dateShowinLayout);
        dateshowArray.add(date_selected_textview);
        dateshowLayout.addView(date_selected_textview);

        MainContainer.addView(dateshowLayout);
        mainLayout.addView(MainContainer);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(MainContainer);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("date");
        questionRows.add(questionRow);
        mainLayout.setPadding(0, 5, 0, 5);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // Reattaches a click listener to every date box built so far. Replacing a listener is
        // harmless, so each box ends with one listener that captures its own id.
        for (int j = 0; j < datePickllArrayList.size(); j++) {

            final int date_picker_id = datePickllArrayList.get(j).getId();

            datePickllArrayList.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // remembers which date question opened the picker
                    Singleton.datepicId = date_picker_id;

                    DatePickerFragment datepick = new DatePickerFragment();
                    datepick.show(getSupportFragmentManager(), "task_datePicker");
                }
            });


        }

    }



    /**
     * Works the same way as the product-return question, but with the "Point Of Sale" button,
     * pointOfSaleButtonsList and the isPOSSelected flag.
     */
    private void taskQuestionTypePointOfSale(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId:Point Of Sale " + question.getOrder());

        final TextView ques_name = new TextView(TaskActivity.this);
        ques_name.setTypeface(tf);
        ques_name.setTextColor(Color.BLACK);
        ques_name.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll = new LinearLayout(TaskActivity.this);
        ll.setPadding(20, 5, 20, 5);
        ll.setBackgroundColor(Color.WHITE);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        ll.addView(ques_name);


        MainContainer.addView(ll);

        // Unlike the product-return builder, the label row is added to the container before its
        // text is finalized. Both orders give the same result.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            ques_name.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            ques_name.setText(String.valueOf(question.getQuestion_text()));
        }

        LinearLayout.LayoutParams FILL_PARENT = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        point_of_sale_button = new Button(TaskActivity.this);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        point_of_sale_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));

        point_of_sale_button.setPadding(10, 0, 10, 0);
        point_of_sale_button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        point_of_sale_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        point_of_sale_button.setAllCaps(false);
        point_of_sale_button.setText("Point Of Sale");
        point_of_sale_button.setTextSize(14);

        point_of_sale_button.setId(question.getTask_question_id());
        pointOfSaleButtonsList.add(point_of_sale_button);

        final LinearLayout l2 = new LinearLayout(TaskActivity.this);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setPadding(20, 5, 20, 5);
        l2.setGravity(Gravity.CENTER_VERTICAL);
        l2.setBackgroundColor(Color.WHITE);

        l2.addView(point_of_sale_button);

        point_of_sale_done_mark = new ImageView(TaskActivity.this);
        point_of_sale_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        point_of_sale_done_mark.setVisibility(View.GONE);
        point_of_sale_done_mark.setId(question.getTask_question_id());
        pointOfSaleDoneArray.add(point_of_sale_done_mark);
        l2.addView(point_of_sale_done_mark);

        MainContainer.addView(l2);

        mainLayout.addView(MainContainer);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(MainContainer);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("point_of_sale");
        questionRows.add(questionRow);
        mainLayout.setPadding(0, 5, 0, 5);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // Reattaches listeners to all point-of-sale buttons. The inner loop's k shadows the outer
        // k only inside the listener.
        for (int k = 0; k < pointOfSaleButtonsList.size(); k++) {
            int point_of_sale_id = pointOfSaleButtonsList.get(k).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            Button storeTaskAnswerButton = pointOfSaleButtonsList.get(k);
            pointOfSaleButtonsList.get(k).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    for (int k = 0; k < pointOfSaleButtonsList.size(); k++) {
                        if (buttonView.getId() == pointOfSaleButtonsList.get(k).getId()) {
                            // The read-only history mode blocks the point-of-sale flow, just as it
                            // blocks product returns.
                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")){
                                showErrorMessage();
                                return;
                            }else {
                                isPOSSelected = 1;
                                pointOfSaleTypeTaskMethod(pointOfSaleButtonsList.get(k).getId());
                            }

                        }
                    }
                }

            });
        }
    }

    /**
     * Adds a tappable text field for a multi-select-with-image question. The options come from the
     * question's comma-separated answer string. For example, "A,B,C" gives {"A","B","C"}.
     */
    private void multiSelectWithImageTypeTaskQuestion(Question question, Typeface tf) {
        Log.d("TaskActivity", "orderId: multiselect: " + question.getOrder());
        final LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);
        TextView ques_name = new TextView(TaskActivity.this);
        ques_name.setTypeface(tf);
        ques_name.setTextColor(Color.BLACK);
        ques_name.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout ll = new LinearLayout(TaskActivity.this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(20, 5, 20, 5);
        ll.setBackgroundColor(Color.WHITE);

        ll.addView(ques_name);

        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            ques_name.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            ques_name.setText(String.valueOf(question.getQuestion_text()));
        }

        MainContainer.addView(ll);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        final LinearLayout l2 = new LinearLayout(TaskActivity.this);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setPadding(20, 5, 20, 5);
        TextView multispinnertextview_below = new TextView(TaskActivity.this);

        multispinnertextview_below.setBackgroundColor(Color.WHITE);
        multispinnertextview_below.setLayoutParams(lineparams);
        multispinnertextview_below.setMinHeight(40);
        multispinnertextview_below.setBackgroundResource(R.drawable.drop_down_peralign);
        String multiAnswerWithImage = question.getAnswer();
        String[] multiSelectWithImageOptions = null;
        // A null answer string leaves the options null, and null is stored in
        // multiSelectImagesAnswers.
        if (multiAnswerWithImage != null) {
            multiSelectWithImageOptions = multiAnswerWithImage.split(",");
        }

        l2.addView(multispinnertextview_below);
        String[] multiSelectWithImageArrayHint = new String[]{"Select option"};
        // Stored under the question id so multiSelectionWithImageDialog can look up the options
        // from the clicked view's id.
        multiSelectImagesAnswers.put(question.getTask_question_id(), multiSelectWithImageOptions);
        multispinnertextview_below.setId(question.getTask_question_id());
        MainContainer.addView(l2);
        mainLayout.addView(MainContainer);
        muspinnerEtList.add(multispinnertextview_below);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(MainContainer);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("multi_selected");
        questionRows.add(questionRow);

        // Reattaches listeners to all image multi-select fields. Each listener captures the id of
        // its own field.
        for (int l = 0; l < muspinnerEtList.size(); l++) {
            final int take_pic_id = muspinnerEtList.get(l).getId();
            final TextView take_pic = muspinnerEtList.get(l);
            muspinnerEtList.get(l).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        showErrorMessage();
                    } else {
                        multiSelectionWithImageDialog(take_pic_id);
                    }
                }
            });
        }
    }
    /**
     * Adds a MultiSelectionSpinner for a multi-select question and restores any saved answer. In
     * history mode the saved answer comes from taskData. Otherwise it comes from the local answer
     * store.
     */
    private void multiSelectTypeTaskQuestion(final Question task, Typeface tf) {
        Log.d("TaskActivity", "orderId: multiselect: " + task.getOrder());

        LinearLayout MainContainer = new LinearLayout(TaskActivity.this);
        MainContainer.setOrientation(LinearLayout.VERTICAL);
        TextView ques_name = new TextView(TaskActivity.this);
        ques_name.setTypeface(tf);
        ques_name.setTextColor(Color.BLACK);
        ques_name.setText(String.valueOf(task.getQuestion_text()));

        LinearLayout ll = new LinearLayout(TaskActivity.this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(20, 5, 20, 5);
        ll.setBackgroundColor(Color.WHITE);

        ll.addView(ques_name);

        if (task.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(task.getQuestion_text()));
            SpannableString redSpannable = new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);

            ques_name.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            ques_name.setText(String.valueOf(task.getQuestion_text()));
        }

        MainContainer.addView(ll);
        checkingCompulsoryArray.put(task.getTask_question_id(), task.getCompulsory());

        LinearLayout l2 = new LinearLayout(TaskActivity.this);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setPadding(20, 5, 20, 5);
        muspinner = new MultiSelectionSpinner(TaskActivity.this);

        muspinner.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams EditTextparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        muspinner.setLayoutParams(EditTextparams);
        muspinner.setBackgroundResource(R.drawable.drop_down_peralign);
        String multiAnswer = task.getAnswer();
        // The options are the comma-separated parts of the question's answer string. No trimming
        // is done, so "A, B" gives "A" and " B".
        String[] multiSelectOptions = multiAnswer.split(",");

        l2.addView(muspinner);
        String[] multiSelectArrayHint = new String[]{"Select option"};
        muspinner.setItems(multiSelectOptions);
        muspinner.setId(task.getTask_question_id());
        MainContainer.addView(l2);
        mainLayout.addView(MainContainer);
        multi_selector_array.add(muspinner);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(MainContainer);
        questionRow.setOrderId(task.getOrder());
        questionRow.setQuestionId(task.getTask_question_id());
        questionRow.setInputType("multi_select");
        questionRows.add(questionRow);


        // Registers this activity for multi-selection callbacks tagged with the question id, so
        // callbacks from several spinners can be told apart.
        muspinner.setListener(TaskActivity.this, task.getTask_question_id());


        String selected_answer = "";

        if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            // Scans every history row. If more than one row matches the question, the last match
            // wins.
            for (int i = 0; i < taskData.size(); i++) {
                // History rows hold the question id as a string. A non-numeric value throws
                // NumberFormatException here.
                int task_question_id = Integer.parseInt(taskData.get(i).getTask_question_id());
                if (task_question_id == task.getTask_question_id()) {
                    selected_answer = taskData.get(i).getAnswer();
                }
            }
        }else {
            selected_answer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        }

        try {
            // If the lookup returned null, equals throws. The NullPointerException catch below
            // then skips restoring the selection.
            if (!selected_answer.equals("") && selected_answer != "") {
                // The split ignores spaces around commas. For example, "A , B,C " gives
                // {"A","B","C"}. This lets stored answers match spinner items despite stray
                // spaces.
                String[] items = selected_answer.trim().split("\\s*,\\s*");
                String[] items_array = selected_answer.split(",");
                muspinner.setSelection(items);
            } else {
                muspinner.getVal("Select Options");
                muspinner.getSelectedStrings();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Single-item selections are saved as soon as they happen. In history mode they are held
        // in taskResubmissionDataMap instead of being written to the store.
        muspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d("TaskActivity", "onItemSelected: multi:" + task.getOrder());
                storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
                muspinner.getSelectedStrings();
                if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")){
                    taskResubmissionDataMap.put(task.getTask_question_id(), ""+parent.getItemAtPosition(position));
                }else {
                    // Each selection inserts a new answer record for task_id and this question,
                    // built from the picked item's text.
                    storeTaskAnswers = new StoreTaskAnswers();
                    storeTaskAnswers.setTask_id(task_id);
                    storeTaskAnswers.setTask_question_id(task.getTask_question_id());
                    storeTaskAnswers.setTaskAnswer("" + parent.getItemAtPosition(position));
                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }

    private void taskQuestionTypeYesOrNo(final Question question, Typeface font) {
        Log.d("TaskActivity", "orderId:yes/no " + question.getOrder());
        yes_no_text_view = new TextView(this);
        yes_no_text_view.setTypeface(font);
        yes_no_text_view.setId(question.getTask_question_id());
        yes_no_text_view.setTextColor(Color.BLACK);
        LinearLayout layout_container = new LinearLayout(this);
        layout_container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(20, 5, 20, 0);
        layout.setBackgroundColor(Color.WHITE);

        // Compulsory is the string "1". The red " *" span covers indexes 0 to 2, which are both
        // characters of the marker.
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable= new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            yes_no_text_view.setText(builder, TextView.BufferType.SPANNABLE);
        }
        else
        {
            yes_no_text_view.setText(String.valueOf(question.getQuestion_text()));
        }
        layout.addView(yes_no_text_view);
        layout_container.addView(layout);



        // Now we're creating the radio buttons

        radiogroup = new RadioGroup(this);
        radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        rb = new RadioButton[2];
        for (int i = 0; i < 2; i++) {
            rb[i] = new RadioButton(this);

            if (i==0) {
                rb[i].setText("Yes");
                // The button ids are the question id plus the button index. For question 40, Yes
                // gets id 40 and No gets id 41. onCheckedChanged compares against these ids.
                rb[i].setId(question.getTask_question_id() + i);
                rb[i].setTag("yes"+question.getTask_question_id());
            }

            else {
                rb[i].setText("No");
                rb[i].setId(question.getTask_question_id() + i);
                rb[i].setTag("no"+question.getTask_question_id());
            }
            // The group takes the question id, and later code reads it back as rgid to tag the
            // stored answer. It is set on every loop pass, but the value never changes.
            radiogroup.setId(question.getTask_question_id());
            radiogroup.setPadding(60, 5, 60, 5);
            radiogroup.addView(rb[i]);
        }

        radiogroupArrayList.add(radiogroup);
        layout_container.addView(radiogroup);

        mainLayout.addView(layout_container);
        // Each question's container is recorded with its order id, question id and input type tag.
        // The tag here is "yes_no", and the other builders use "text", "Display" and "numbers".
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(layout_container);
        questionRow.setOrderId(question.getOrder());
        questionRow.setInputType("yes_no");
        questionRow.setQuestionId(question.getTask_question_id());
        questionRows.add(questionRow);




        // The compulsory flag is keyed by question id. A repeated id overwrites the earlier entry.
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // This loop runs over every yes/no group built so far, not just the new one. Each new
        // question therefore re-applies the shared radioStore state to all earlier groups and
        // replaces their change listeners. With three yes/no questions the first group is
        // processed three times.
        for (int i = 0; i < radiogroupArrayList.size(); i++) {
            final int rgid = radiogroupArrayList.get(i).getId(); // get the radiogroup id.
            final int selectedId = radiogroupArrayList.get(i).getCheckedRadioButtonId(); // get the selectedRadio Id.
            RadioGroup grp = radiogroupArrayList.get(i);
            // The buttons are found by the tags set above, "yes" or "no" followed by the group id.
            // The group id equals the question id, so the tags must be built the same way here.
            final RadioButton btn = (RadioButton) grp.findViewWithTag("yes"+rgid);
            final RadioButton btn1 = (RadioButton) grp.findViewWithTag("no"+rgid);

            btn.setPadding(55,15,55,15);
            btn1.setPadding(55,15,55,15);
            // radioStore holds a single value for the whole screen, so every group is set to the
            // same checked state. "btn" means Yes, "btn1" means No and "no" means neither. Any
            // other value leaves the buttons untouched.
            if (radioStore.equals("btn")) {
                btn.setChecked(true);
                btn.setButtonDrawable(R.drawable.tick_inside_circle_med);
                btn1.setChecked(false);
                btn1.setButtonDrawable(R.drawable.ellipsemed);
            } else if(radioStore.equals("btn1")) {
                btn1.setChecked(true);
                btn1.setButtonDrawable(R.drawable.tick_inside_circle_med);
                btn.setChecked(false);
                btn.setButtonDrawable(R.drawable.ellipsemed);
            } else if(radioStore.equals("no")){
                btn.setChecked(false);
                btn1.setChecked(false);
                btn.setButtonDrawable(R.drawable.ellipsemed);
                btn1.setButtonDrawable(R.drawable.ellipsemed);
            }
            // The click handler that saves the answer is attached only after the group reports
            // that button as checked. The stored answer therefore comes from a click on a button
            // that is already checked, not from the check change itself.
            radiogroupArrayList.get(i).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // find which radio button is selected
                    if (btn.getId() == i) {
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both trigger methods receive the lowercase "yes" or "no". The
                                // stored answer is the button label, "Yes" or "No".
                                triggerMethod(rgid, "yes");
                                alternateTriggerMethod(rgid, "yes");

                                String ids = String.valueOf(btn.getText());
                                btn1.setChecked(false);
                                btn.setChecked(true);
                                // The last choice is persisted under "radioStored" with commit(),
                                // which writes synchronously before the click handler continues.
                                editor.putString("radioStored", "btn");
                                editor.commit();
                                btn1.setButtonDrawable(R.drawable.ellipsemed);


                                btn.setPadding(55,15,55,15);
                                btn1.setPadding(55,15,55,15);

                                btn.setButtonDrawable(R.drawable.tick_inside_circle_med);
                                // When the screen is opened from location history, answers are
                                // kept in memory keyed by question id for resubmission. Otherwise
                                // each selection is written straight to storage as a new answer
                                // record.
                                if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                    taskResubmissionDataMap.put(rgid,ids);
                                } else {
                                    storeTaskAnswers = new StoreTaskAnswers();
                                    storeTaskAnswers.setTask_id(task_id);
                                    storeTaskAnswers.setTask_question_id(rgid);
                                    storeTaskAnswers.setTaskAnswer(ids);
                                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                                }
                            }
                        });

                    } else if (btn1.getId() == i) {
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                triggerMethod(rgid, "no");
                                alternateTriggerMethod(rgid, "no");
                                String ids = String.valueOf(btn1.getText());
                                btn.setChecked(false);
                                btn1.setChecked(true);
                                editor.putString("radioStored", "btn1");
                                editor.commit();
                                btn.setPadding(55,15,55,15);
                                btn1.setPadding(55,15,55,15);
                                btn.setButtonDrawable(R.drawable.ellipsemed);
                                btn1.setButtonDrawable(R.drawable.tick_inside_circle_med);

                                if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                    taskResubmissionDataMap.put(rgid,ids);
                                } else {
                                    storeTaskAnswers = new StoreTaskAnswers();
                                    storeTaskAnswers.setTask_id(task_id);
                                    storeTaskAnswers.setTask_question_id(rgid);
                                    storeTaskAnswers.setTaskAnswer(ids);
                                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    private void taskQuestionTypeText(final Question question, Typeface font) {
        text_type_textview = new TextView(this);
        text_type_textview.setTypeface(font);
        text_type_textview.setTextColor(Color.BLACK);
        text_type_textview.setText(String.valueOf(question.getQuestion_text()));
        LinearLayout layout_container = new LinearLayout(this);
        layout_container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(20, 5, 20, 5);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(text_type_textview);
        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable= new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            text_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        }
        else
        {
            text_type_textview.setText(String.valueOf(question.getQuestion_text()));
        }

        layout_container.addView(layout);

        text_type_edittext = new EditText(this);
        int dps = 10;
        // The 10dp padding is converted to pixels for the current screen density. At density 2.0
        // it becomes 20 px, and at 3.0 it becomes 30 px.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());
        text_type_edittext.setBackgroundColor(Color.WHITE);
        text_type_edittext.setPadding(0,pixels,0,pixels);
        // The background resource replaces the white background colour set just before.
        text_type_edittext.setBackgroundResource(R.drawable.text_line);
        text_type_edittext.setHint("Text Here");
        text_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        text_type_edittext.setTextColor(Color.parseColor("#000000"));
        text_type_edittext.setTextSize(14);
        // These flags switch off suggestions and capitalise sentences.
        text_type_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        text_type_edittext.setMaxLines(1);
        // The edit text shares the question id. The listener methods read it back with getId() to
        // tag the answer.
        text_type_edittext.setId(question.getTask_question_id());
        // Apply the custom cursor drawable through the hidden TextView field
        try {
            // The custom cursor is set through a private TextView field. If the field is missing
            // or inaccessible, the exception is ignored and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(text_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }

        text_type_edittext.clearFocus();
        // The field is collected here so that taskQuestionTypeTextRegisterListener can attach its
        // watcher later.
        textEdittextArrayList.add(text_type_edittext);
        LinearLayout layout1 = new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20, 5, 20, 5);
        layout1.setBackgroundColor(Color.WHITE);
        layout1.addView(text_type_edittext);
        layout_container.addView(layout1);

        mainLayout.addView(layout_container);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(layout_container);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("text");
        questionRows.add(questionRow);
        // The outer padding is reset to the same value on each text or display question, so
        // repeated calls have no further effect.
        mainLayout.setPadding(0,5,0,5);
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

    }


    private void taskQuestionTypeDisplay(final Question question, Typeface font) {
        TextView display_view = new TextView(this);
        display_view.setTypeface(font);
        display_view.setTextColor(Color.BLACK);
        display_view.setText(String.valueOf(question.getQuestion_text()));
        LinearLayout layout_container = new LinearLayout(this);
        layout_container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(20, 5, 20, 5);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(display_view);
        if (question.getCompulsory().equals("1")) {
            display_view.setText(drawCompulsoryMarkerToQuestion(question), TextView.BufferType.SPANNABLE);
        }
        else
        {
            display_view.setText(String.valueOf(question.getQuestion_text()));
        }
        layout_container.addView(layout);

        display_type_edittext = new EditText(this);
        int dps = 10;
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());
        display_type_edittext.setBackgroundColor(Color.WHITE);
        display_type_edittext.setPadding(0,pixels,0,pixels);
        display_type_edittext.setBackgroundResource(R.drawable.text_line);
        display_type_edittext.setHint("Text Here");
        display_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        display_type_edittext.setTextColor(Color.parseColor("#000000"));
        display_type_edittext.setTextSize(14);
        display_type_edittext.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        display_type_edittext.setMaxLines(1);
        display_type_edittext.setId(question.getTask_question_id());
        // Apply the custom cursor drawable through the hidden TextView field
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(display_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }
        display_type_edittext.clearFocus();

        LinearLayout layout1 = new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20, 5, 20, 5);
        layout1.setBackgroundColor(Color.WHITE);
        layout1.addView(display_type_edittext);
        layout_container.addView(layout1);

        // The question is shown only when it is editable or has stored display data
        boolean insertFlag = true;

        // Stored display data is looked up by question tag and the current location id. It is
        // matched as a string, so the int location id is converted first.
        TaskDisplayDataDao taskDisplayDataDao = new TaskDisplayDataDB(this).getTaskDisplayDataWithTagAndLocId(question.getQuestion_tag(),
                String.valueOf(location_id_sharedprefernce));
        if (taskDisplayDataDao!=null)
        {
            // The text is prefilled before taskQuestionTypeDisplayRegisterListener adds its
            // watcher. That keeps the prefill from being saved as an answer, and the order must
            // stay so.
            display_type_edittext.setText(taskDisplayDataDao.getAnswer());
            if (question.getEditable().equals("1"))
            {
                display_type_edittext.setEnabled(true);
                insertFlag = true;
            }
            else
            {
                // A non-editable field is disabled whether or not it ends up shown.
                insertFlag = (!taskDisplayDataDao.getAnswer().isEmpty());
                display_type_edittext.setEnabled(false);
            }

        }
        else
        {
            if (question.getEditable().equals("1"))
            {
                display_type_edittext.setEnabled(true);
                insertFlag = true;
            }
            else
            {
                insertFlag = false;
            }
        }

        if (insertFlag) {
            displayEdittextArrayList.add(display_type_edittext);

            mainLayout.addView(layout_container);
            QuestionRowLayout questionRow = new QuestionRowLayout();
            questionRow.setLinearLayout(layout_container);
            questionRow.setOrderId(question.getOrder());
            questionRow.setQuestionId(question.getTask_question_id());
            questionRow.setInputType("Display");
            questionRows.add(questionRow);
            mainLayout.setPadding(0, 5, 0, 5);
            checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());
        }
    }

    /**
     * This adds one watcher to every display field collected so far. Calling it twice would attach
     * a second watcher, and each change would then be saved twice.
     */
    private void taskQuestionTypeDisplayRegisterListener() {
        for (int i = 0; i < displayEdittextArrayList.size(); i++) {
            final int questionId = displayEdittextArrayList.get(i).getId();
            text = displayEdittextArrayList.get(i).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            final EditText editText = displayEdittextArrayList.get(i);
            final String currentText = editText.getText().toString();

            displayEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    Log.d("TaskActivity", "onCheckedChanged: text: " + editable);
                    triggerMethod(questionId, editable.toString());
                    alternateTriggerMethod(questionId, editable.toString());
                        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                            // In history mode the map keeps only the latest text per question id.
                            // A later edit overwrites an earlier one.
                            taskResubmissionDataMap.put(questionId,editText.getText().toString());
                        } else {
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(questionId);
                            storeTaskAnswers.setTaskAnswer(editText.getText().toString());
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                }
            });
        }
    }

    /**
     * This registers watchers for every text field in the list, so it should run once, after all
     * text questions are built.
     */
    private void taskQuestionTypeTextRegisterListener() {
        for (int i = 0; i < textEdittextArrayList.size(); i++) {
            final int questionId = textEdittextArrayList.get(i).getId();
            text = textEdittextArrayList.get(i).getText().toString();
            storeTaskAnswers = new StoreTaskAnswers();
            final EditText editText = textEdittextArrayList.get(i);
            final String currentText = editText.getText().toString();

            textEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    Log.d("TaskActivity", "onCheckedChanged: text: " + editable);
                    triggerMethod(questionId, editable.toString());
                    alternateTriggerMethod(questionId, editable.toString());
                        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                            taskResubmissionDataMap.put(questionId,editText.getText().toString());
                        } else {
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(questionId);
                            storeTaskAnswers.setTaskAnswer(editText.getText().toString());
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                }
            });
        }
    }

    private void taskQuestionTypeNumber(final Question question, Typeface font) {
        Log.d("TaskActivity", "orderId:number " + question.getOrder());
        number_type_textview = new TextView(this);
        number_type_textview.setTypeface(font);
        number_type_textview.setText(String.valueOf(question.getQuestion_text()));
        number_type_textview.setTextColor(Color.BLACK);
        LinearLayout layout_container = new LinearLayout(this);
        layout_container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(20, 5, 20, 5);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(number_type_textview);

        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(question.getQuestion_text()));
            SpannableString redSpannable= new SpannableString(" *");
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            builder.append(redSpannable);
            number_type_textview.setText(builder, TextView.BufferType.SPANNABLE);
        }
        else
        {
            number_type_textview.setText(String.valueOf(question.getQuestion_text()));
        }
        layout_container.addView(layout);

        number_type_edittext = new EditText(this);
        // These layout params are built but never applied to a view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dps = 10;
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());
        number_type_edittext.setPadding(0, pixels, 0, pixels);
        number_type_edittext.setBackgroundColor(Color.WHITE);
        number_type_edittext.setBackgroundResource(R.drawable.text_line);
        number_type_edittext.setHint("Numbers Here");
        number_type_edittext.setHintTextColor(Color.parseColor("#A7A7A7"));
        number_type_edittext.setTextColor(Color.parseColor("#000000"));
        number_type_edittext.setTextSize(14);
        // The number field accepts digits and a decimal point, so the stored answer is still the
        // raw text.
        number_type_edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        number_type_edittext.setId(question.getTask_question_id());
        number_type_edittext.setCursorVisible(true);
        // Apply the custom cursor drawable through the hidden TextView field
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(number_type_edittext, R.drawable.custom_edit_text_cursor);
        } catch (Exception ignored) {
        }
        number_type_edittext.clearFocus();
        // The field is collected for a listener pass. No number listener method is shown in this
        // class.
        numberEdittextArrayList.add(number_type_edittext);
        number_type_edittext.setMaxLines(1);
        LinearLayout layout1 = new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20, 5, 20, 5);
        layout1.setBackgroundColor(Color.WHITE);
        layout1.addView(number_type_edittext);
        layout_container.addView(layout1);

        mainLayout.addView(layout_container);
        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(layout_container);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("numbers");
        // The number question is registered for compulsory checking before its entry is added to
        // the ordering list. The two lists do not depend on each other's order here.
        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());
        questionRows.add(questionRow);


    }


    private void taskQuestionTypeNumberTextListener() {
        // Attaches one watcher per number field; nid and edittext are captured per field so each
        // watcher saves under its own question id.
        for (int i = 0; i <numberEdittextArrayList.size(); i++) {
            final  int nid = numberEdittextArrayList.get(i).getId();
            // Overwritten on each pass, so after the loop this holds only the last field's text.
            number = numberEdittextArrayList.get(i).getText().toString();
            final EditText edittext = numberEdittextArrayList.get(i);
            final int finalI = i;
            numberEdittextArrayList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence  s, int start, int before, int count) {
                    Log.d("TaskActivity", "onTextChanged:Text: "+s+ " start: "+start+" before: "+before+" count: "+count );
                    // Runs on every edit and may call setText, which fires this watcher again;
                    // each pass only trims, so the nested pass sees text that already passes these
                    // checks.
                    String st = s.toString();
                    // Keeps a single decimal point with at most two digits after it
                    if(s.length()<=1){
                        if(st.contains(".") && st.indexOf(".")==0){
                            numberEdittextArrayList.get(finalI).setText("0.");
                            // setText puts the cursor back at the start, so it is moved to the end
                            // to let typing carry on.
                            numberEdittextArrayList.get(finalI).setSelection(numberEdittextArrayList.get(finalI).getText().length());
                        }
                    }else {
                        // A second "." typed at the end is removed: in "1.5." the first dot is not
                        // the last character, so the text goes back to "1.5".
                        if(st.contains(".") && st.indexOf(".") != st.length()-1 && String.valueOf(st.charAt(st.length()-1)).equals(".")){
                            numberEdittextArrayList.get(finalI).setText(st.substring(0,st.length()-1));
                            numberEdittextArrayList.get(finalI).setSelection(numberEdittextArrayList.get(finalI).getText().length());
                        }
                        // More than two digits after the first dot drops the last character, e.g.
                        // "12.345" becomes "12.34".
                        if(st.contains(".") && st.substring(st.indexOf(".")+1).length() >2){
                            numberEdittextArrayList.get(finalI).setText(st.substring(0,st.length()-1));
                            numberEdittextArrayList.get(finalI).setSelection(numberEdittextArrayList.get(finalI).getText().length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change is saved as soon as it happens, so the stored answer always
                    // follows the field, including an empty string when it is cleared.
                    Log.d("TaskActivity", "onCheckedChanged: number: "+s);
                    triggerMethod(nid,s.toString());
                    alternateTriggerMethod(nid,s.toString());
                    // When coming from location history, answers only go into the resubmission map
                    // keyed by question id; otherwise a new StoreTaskAnswers row is written for
                    // each edit.
                    if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                        taskResubmissionDataMap.put(nid, edittext.getText().toString());
                    }else{
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(nid);
                        storeTaskAnswers.setTaskAnswer(edittext.getText().toString());
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }

                }
            });
        }
    }


    /**
     * Builds a drop-down question and restores any earlier answer into it.
     */
    private void taskQuestionTypeMultiple(final Question task, Typeface par) {

        Log.d("TaskActivity", "orderId: multiple: "+task.getOrder());
        multile_textview = new TextView(this);
        multile_textview.setTypeface(par);
        multile_textview.setTextColor(Color.BLACK);
        multile_textview.setText(String.valueOf(task.getQuestion_text()));
        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout1= new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20,5,10,5);
        layout1.setBackgroundColor(Color.WHITE);
        layout1.addView(multile_textview);
        // Compulsory questions get a red " *" after the text; the span 0 to 2 covers both the
        // space and the star.
        if(task.getCompulsory().equals("1")){

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            SpannableString ss2 = new SpannableString(" *");
            ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            ssBuilder.append(ss2);
            multile_textview.setText(ssBuilder, TextView.BufferType.SPANNABLE);}
        else{
            multile_textview.setText(String.valueOf(task.getQuestion_text()));
        }

        linearLayout.addView(layout1);
        LinearLayout layout2= new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setPadding(20,10,20,10);
        layout2.setBackgroundColor(Color.WHITE);
        int marginHeightDp = 45;
        // Converts dp to pixels for this screen, e.g. 45dp at density 2.0 gives 90px.
        int marginHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginHeightDp, getResources().getDisplayMetrics());
        multile = new Spinner(this);

        multile.setPadding(5,5,5,5);
        // The spinner id is the question id, which is how answers are matched back to questions.
        multile.setId(task.getTask_question_id());
        layout2.addView(multile);

        multile.setBackgroundResource(R.drawable.drop_down_peralign);
        layout2.setPadding(20,5,20,5);

        // The allowed answers come as one comma-separated string; "Select option" is put in front
        // so index 0 is always the placeholder.
        final String[] separated = task.getAnswer().split(",");
        String[] items = new String[]{ "Select option" };
     String[] finalString = combine(items,separated);

        final SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, finalString);

       multile.setAdapter(adapter);

        spinnerArrayList.add(multile);

        linearLayout.addView(layout2);

        mainLayout.addView(linearLayout);

        // Records the layout, order and input type so the question block can be found again by
        // question id.
        final QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(linearLayout);
        questionRow.setOrderId(task.getOrder());
        questionRow.setQuestionId(task.getTask_question_id());
        questionRow.setInputType("multiple");
        questionRows.add(questionRow);
        String answer = "";
        if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            // If several history entries share this question id, the last one wins.
            for (int i = 0; i < taskData.size(); i++) {
                if (Integer.parseInt(taskData.get(i).getTask_question_id()) == task.getTask_question_id()) {
                    answer = taskData.get(i).getAnswer();
                }
            }
        }else{
            answer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        }
        // Only a non-empty stored answer moves the spinner; otherwise it stays on the placeholder.
        if(!answer.equals("") && answer != ""){
            // The stored answer is looked up by its text, so it must match one of the
            // comma-separated options exactly.
            int spinnerPosition = adapter.getPosition(answer);
            multile.setSelection(spinnerPosition);
        }
        preLoadMultipleTypeLocationFields(multile,adapter,task);
        multile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(adapterView.getCount() > 0){
                    TextView selectedText = (TextView) view.findViewById(R.id.drop_down);
                    // The placeholder row is drawn in the heading colour and real choices in
                    // black.
                    if(i == 0){
                        selectedText.setTextColor(getResources().getColor(R.color.heading_color_like_background_color));
                    }else{
                        selectedText.setTextColor(getResources().getColor(R.color.black));

                    }
                }
                Log.d("TaskActivity", "onCheckedChanged: multiple: "+i+"");
                Log.d("TaskActivity", "onCheckedChanged: multiple: "+task.getOrder());

                final String t = adapterView.getItemAtPosition(i).toString();
                // Trigger methods run for every selection, the placeholder included, before the
                // save check below.
                triggerMethod(task.getTask_question_id(),t);
                alternateTriggerMethod(task.getTask_question_id(),t);
                // The placeholder is never stored as an answer.
                if(!t.equals("Select option") && t != "Select option") {
                        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                            taskResubmissionDataMap.put(task.getTask_question_id(), t);
                        } else {
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(task.getTask_question_id());
                            storeTaskAnswers.setTaskAnswer(t);
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Maps question id to its compulsory flag ("1" means compulsory).
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());
    }



    /**
     * Builds a large-photo question: label, capture button and a done mark that share the question
     * id.
     */
    private void taskQuestionTypeTakeLargePhoto(final Question task, Typeface par) {
        Log.d("TaskActivity", "orderId: Large photo: "+task.getOrder());
        take_largephototextview = new TextView(this);
        take_largephototextview.setTypeface(par);
        take_largephototextview.setTextColor(Color.BLACK);
        take_largephototextview.setText(String.valueOf(task.getQuestion_text()));
        LinearLayout linearLayout = new LinearLayout(this);


        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout1= new LinearLayout(this);
        layout1.setPadding(20,5,10,5);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.addView(take_largephototextview);
        if(task.getCompulsory().equals("1")){

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(String.valueOf(task.getQuestion_text()));
            SpannableString ss2 = new SpannableString(" *");
            ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            ssBuilder.append(ss2);
            take_largephototextview.setText(ssBuilder, TextView.BufferType.SPANNABLE);
            // Compulsory large photos are listed in compulsory_count and takelargepicCompulsory.
            compulsory_count.add(task.getTask_question_id());
            takelargepicCompulsory.put(task.getTask_question_id(),task.getCompulsory());
        }
        else{
            take_largephototextview.setText(String.valueOf(task.getQuestion_text()));
        }

        linearLayout.addView(layout1);

        take_large_photo_button = new Button(this);
        int marginHeightDp = 30;
        // 30dp in pixels, e.g. 60px at density 2.0, used as the button height.
        int marginHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginHeightDp, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, marginHeightPixels);
        final LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, marginHeightPixels);

        margin.leftMargin = 15;

        take_large_photo_button.setLayoutParams(layoutParams);
        take_large_photo_button.setPadding(20,75,0,75);
        take_large_photo_button.setBackgroundResource(R.drawable.image_text);
        take_large_photo_button.setId(task.getTask_question_id());

        takelargePhotoArrayList.add(take_large_photo_button);
        LinearLayout layout2= new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setPadding(15,20,15,20);
        layout2.addView(take_large_photo_button);

        takelargephoto_done_mark = new ImageView(this);
        takelargephoto_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        takelargephoto_done_mark.setVisibility(View.GONE);
        // The done mark takes the same id as its button so the two can be paired by question id.
        takelargephoto_done_mark.setId(task.getTask_question_id());
        largedoneMarkArray.add(takelargephoto_done_mark);
        layout2.addView(takelargephoto_done_mark);


        linearLayout.addView(layout2);

        mainLayout.addView(linearLayout);

        final QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(linearLayout);
        questionRow.setOrderId(task.getOrder());
        questionRow.setInputType("largephoto");
        questionRow.setQuestionId(task.getTask_question_id());
        questionRows.add(questionRow);
        String answer = "" ;
        // Stored answers are only read outside location history, so in history mode the done mark
        // always starts hidden.
        if(!fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            answer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        }
        if(!answer.equals("") && answer != "") {
            // compulsory_count1 collects compulsory photo questions that already have an answer.
            if(compulsory_count.contains(task.getTask_question_id())){
                compulsory_count1.add(task.getTask_question_id());
            }
            takelargephoto_done_mark.setVisibility(View.VISIBLE);
        }else{
            takelargephoto_done_mark.setVisibility(View.GONE);
        }
        // Listeners are set again on every large-photo button each time a question is added; each
        // captures its own button id.
        for (int i = 0; i < takelargePhotoArrayList.size(); i++) {
            final int take_pic_id = takelargePhotoArrayList.get(i).getId();
            take_large_photo_button = takelargePhotoArrayList.get(i);
            takelargePhotoArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // largebuttonClick and Singleton.takePhotoId tell the later image handler
                    // which kind of photo and which question it belongs to.
                    largebuttonClick = true;
                    selectImage("largephoto");
                    Singleton.takePhotoId=take_pic_id;
                }
            });

        }
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());

    }

    /**
     * Builds a normal photo question, laid out the same way as the large-photo one and tracked in
     * its own lists.
     */
    private void taskQuestionTypeTakePhoto(final Question task, Typeface par) {


        Log.d("TaskActivity", "orderId: photo: "+task.getOrder());
        take_phototextview = new TextView(this);
        take_phototextview.setTypeface(par);
        take_phototextview.setTextColor(Color.BLACK);
        take_phototextview.setText(String.valueOf(task.getQuestion_text()));
        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout1= new LinearLayout(this);
        layout1.setPadding(10,5,0,5);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.addView(take_phototextview);
        if(task.getCompulsory().equals("1")){

            // Compulsory photos get the marked label and are listed in compulsory_count and
            // takepicCompulsory.
            take_phototextview.setText(drawCompulsoryMarkerToQuestion(task), TextView.BufferType.SPANNABLE);
            compulsory_count.add(task.getTask_question_id());
            takepicCompulsory.put(task.getTask_question_id(),task.getCompulsory());
        }
        else{
            take_phototextview.setText(String.valueOf(task.getQuestion_text()));
        }

        linearLayout.addView(layout1);

        take_photo_button = new Button(this);
        int marginHeightDp = 30;
        int marginHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginHeightDp, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, marginHeightPixels);
        final LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, marginHeightPixels);

        margin.leftMargin = 15;

        take_photo_button.setLayoutParams(layoutParams);
        take_photo_button.setPadding(20,75,0,75);
        take_photo_button.setBackgroundResource(R.drawable.image_text);
        take_photo_button.setId(task.getTask_question_id());

        takePhotoArrayList.add(take_photo_button);
        LinearLayout layout2= new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setPadding(15,20,15,20);
        layout2.addView(take_photo_button);
        takephoto_done_mark = new ImageView(this);
        takephoto_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        takephoto_done_mark.setVisibility(View.GONE);
        // The done mark shares the question id with its button.
        takephoto_done_mark.setId(task.getTask_question_id());
        doneMarkArray.add(takephoto_done_mark);
        layout2.addView(takephoto_done_mark);


        linearLayout.addView(layout2);

        mainLayout.addView(linearLayout);

        final QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(linearLayout);
        questionRow.setOrderId(task.getOrder());
        questionRow.setInputType("takephoto");
        questionRow.setQuestionId(task.getTask_question_id());
        questionRows.add(questionRow);
        String answer = "";
        // As with large photos, nothing is preloaded in location history mode.
        if(!fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            answer = storeTaskAnswerModel.getAnserByTaskQuestionId(task.getTask_question_id());
        }
        if(!answer.equals("") && answer != "") {
            // A compulsory photo that already has a stored answer counts as done.
            if(compulsory_count.contains(task.getTask_question_id())){
                compulsory_count1.add(task.getTask_question_id());
            }
            takephoto_done_mark.setVisibility(View.VISIBLE);
        }else{
            takephoto_done_mark.setVisibility(View.GONE);
        }
        // Every photo button gets its listener set again; take_pic_id is captured per button so a
        // click reports its own question.
        for (int i = 0; i < takePhotoArrayList.size(); i++) {
            final int take_pic_id = takePhotoArrayList.get(i).getId();
            take_photo_button = takePhotoArrayList.get(i);
            takePhotoArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // buttonClick and Singleton.takePhotoId mark the pending capture as a normal
                    // photo for this question.
                    buttonClick = true;
                    Singleton.takePhotoId=take_pic_id;
                    selectImage("takephoto");
                }
            });

        }
        checkingCompulsoryArray.put(task.getTask_question_id(),task.getCompulsory());
    }

    // Tiered multiple choice
    Button tiered_multiple_choice_button;

    /**
     * Compulsory upload questions that already have a stored answer, and each upload question a
     * file is picked for.
     */
    public ArrayList<Integer> compulsory_count_uploadfile = new ArrayList<>();


    /**
     * Adds an upload row for the question. The row and its thumbnail both carry the question id so
     * answers can be found by view id.
     */
    private void taskQuestionTypeUploadFile(Question question, Typeface family) {

        // Question text field
        TextView questionTextView = new TextView(TaskActivity.this);
        questionTextView.setTypeface(family);
        questionTextView.setTextColor(Color.BLACK);
        questionTextView.setText(String.valueOf(question.getQuestion_text()));

        // A compulsory question gets the marked text and is recorded in compulsory_count, which
        // later marks a stored upload as satisfied.
        if (question.getCompulsory().equals("1")) {
            questionTextView.setText(drawCompulsoryMarkerToQuestion(question), TextView.BufferType.SPANNABLE);
            compulsory_count.add(question.getTask_question_id());
        }


        LinearLayout questionTextViewLayout = new LinearLayout(TaskActivity.this);
        questionTextViewLayout.setPadding(20, 5, 20, 5);
        questionTextViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        questionTextViewLayout.addView(questionTextView);
        mainLayout.addView(questionTextViewLayout);

        TextView uploadFileTextView = new TextView(TaskActivity.this);

        LinearLayout uploadButtonLayout = new LinearLayout(TaskActivity.this);
        uploadButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        uploadButtonLayout.setBackgroundResource(R.drawable.form_edit);
        uploadButtonLayout.setId(question.getTask_question_id());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 5;
        layoutParams.leftMargin = 5;
        layoutParams.topMargin = 5;
        uploadButtonLayout.setLayoutParams(layoutParams);

        // 5dp converted to pixels for the current screen density; on a density of 2.0 this gives
        // 10px.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        uploadFileTextView.setPadding(pixel, pixel, pixel, pixel);
        uploadFileTextView.setText("Upload File ");
        uploadFileTextView.setTypeface(family);
        uploadFileTextView.setTextSize(16);
        uploadFileTextView.setGravity(Gravity.CENTER);
        uploadFileTextView.setTextColor(getResources().getColor(R.color.white));
        uploadButtonLayout.addView(uploadFileTextView);

        ImageView attachFileImageView = new ImageView(TaskActivity.this);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(50, 50);
        imageViewLayoutParams.rightMargin = 5;
        imageViewLayoutParams.leftMargin = 5;
        imageViewLayoutParams.gravity = Gravity.CENTER;
        attachFileImageView.setLayoutParams(imageViewLayoutParams);
        attachFileImageView.setBackgroundResource(R.drawable.file_upload);
        attachFileImageView.setPadding(pixel, pixel, pixel, pixel);
        uploadButtonLayout.addView(attachFileImageView);


        LinearLayout layout = new LinearLayout(TaskActivity.this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(uploadButtonLayout);

        ImageView imageThumbNail = new ImageView(TaskActivity.this);
        LinearLayout.LayoutParams imageViewLayoutParamsthumb = new LinearLayout.LayoutParams(50, 50);
        imageViewLayoutParamsthumb.rightMargin = 5;
        imageViewLayoutParamsthumb.leftMargin = 5;
        imageViewLayoutParamsthumb.gravity = Gravity.CENTER;
        imageThumbNail.setLayoutParams(imageViewLayoutParamsthumb);
        imageThumbNail.setId(question.getTask_question_id());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(imageThumbNail);
        uploadFileImageViewList.add(imageThumbNail);
        mainLayout.addView(layout);
        uploadFilebuttonList.add(uploadButtonLayout);


        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());

        // A stored answer counts as an uploaded file for compulsory questions
        String prevData = "";
        // In LOCATION_HISTORY mode the local store is not read, so prevData stays empty and no
        // upload counts as already done.
        if (!fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            prevData = storeTaskAnswerModel.getAnserByTaskQuestionId(question.getTask_question_id());
        }
        // Only compulsory questions are tracked here. compulsory_count was filled a few lines
        // earlier, so this check depends on that order.
        if (!prevData.equals("") && compulsory_count.contains(question.getTask_question_id())) {
            compulsory_count_uploadfile.add(question.getTask_question_id());
        }

        // Show the stored (Base64) image of each upload question as a thumbnail
        for (int i = 0; i < uploadFileImageViewList.size(); i++) {
            // Each call re-decodes every upload thumbnail added so far, not only this question's,
            // so earlier thumbnails are refreshed from the store too. Each ImageView's id is its
            // task question id, which is the key used for the lookup.
            byte[] decodedString = Base64.decode(storeTaskAnswerModel.getAnserByTaskQuestionId(uploadFileImageViewList.get(i).getId()), Base64.DEFAULT);

            if (decodedString != null) {
                // If the stored text is not a decodable image, including an empty answer,
                // decodeByteArray returns null and the thumbnail is cleared.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                uploadFileImageViewList.get(i).setImageBitmap(decodedByte);
            }
        }


        // Listeners are re-attached to every upload button on each call. Each listener captures
        // its own button's question id, so the id put in Singleton.takePhotoId is always that of
        // the button tapped. It is set before the gallery opens so the picked image can be tied to
        // the question.
        for (int i = 0; i < uploadFilebuttonList.size(); i++) {
            final int take_photo_id = uploadFilebuttonList.get(i).getId();
            uploadFilebuttonList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Singleton.takePhotoId = take_photo_id;
                    UploadImageFromGallery();
                }
            });


        }
    }

    /**
     * Adds a tiered choice button and done mark, both carrying the question id, and records the
     * layout in questionRows so its visibility can be checked at submit.
     */
    private void taskQuestionTypeTieredMultipleChoice(Question question, Typeface family) {
        Log.d("TaskActivity", "orderId:Product " + question.getOrder());


        // Question text field
        TextView questionTextView = new TextView(TaskActivity.this);
        questionTextView.setTypeface(family);
        questionTextView.setTextColor(Color.BLACK);
        questionTextView.setText(String.valueOf(question.getQuestion_text()));

        LinearLayout llTieredMultiChoiceQuestion = new LinearLayout(TaskActivity.this);
        llTieredMultiChoiceQuestion.setOrientation(LinearLayout.VERTICAL);

        LinearLayout questionTextViewLayout = new LinearLayout(TaskActivity.this);
        questionTextViewLayout.setPadding(20, 5, 20, 5);
        questionTextViewLayout.setBackgroundColor(Color.WHITE);
        questionTextViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        questionTextViewLayout.addView(questionTextView);


        if (question.getCompulsory().equals("1")) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(String.valueOf(question.getQuestion_text()));
            SpannableString star = new SpannableString(" *");
            star.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
            sb.append(star);
            questionTextView.setText(sb, TextView.BufferType.SPANNABLE);
        } else {
            questionTextView.setText(String.valueOf(question.getQuestion_text()));
        }

        llTieredMultiChoiceQuestion.addView(questionTextViewLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tiered_multiple_choice_button = new Button(TaskActivity.this);
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tiered_multiple_choice_button.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        tiered_multiple_choice_button.setPadding(10, 0, 10, 0);
        tiered_multiple_choice_button.setLayoutParams(new LinearLayout.LayoutParams((int) LinearLayout.LayoutParams.WRAP_CONTENT, 120));
        tiered_multiple_choice_button.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        tiered_multiple_choice_button.setAllCaps(false);
        tiered_multiple_choice_button.setText("Tiered Multiple Choice");
        tiered_multiple_choice_button.setTextSize(14);
        tiered_multiple_choice_button.setId(question.getTask_question_id());


        tieredMultiChoiceButtonsList.add(tiered_multiple_choice_button);

        LinearLayout layout = new LinearLayout(TaskActivity.this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(20, 5, 20, 5);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(tiered_multiple_choice_button);

        tiered_multichoice_done_mark = new ImageView(TaskActivity.this);
        tiered_multichoice_done_mark.setBackgroundResource(R.drawable.takephoto_done_mark);
        tiered_multichoice_done_mark.setVisibility(View.GONE);
        tiered_multichoice_done_mark.setId(question.getTask_question_id());
        tieredMultiChoiceDoneArray.add(tiered_multichoice_done_mark);
        layout.addView(tiered_multichoice_done_mark);
        llTieredMultiChoiceQuestion.addView(layout);
        mainLayout.addView(llTieredMultiChoiceQuestion);

        QuestionRowLayout questionRow = new QuestionRowLayout();
        questionRow.setLinearLayout(llTieredMultiChoiceQuestion);
        questionRow.setOrderId(question.getOrder());
        questionRow.setQuestionId(question.getTask_question_id());
        questionRow.setInputType("tierd_multiple");
        questionRows.add(questionRow);
        mainLayout.setPadding(0, 5, 0, 5);


        checkingCompulsoryArray.put(question.getTask_question_id(), question.getCompulsory());


        // As with uploads, every tiered button is re-bound each time a question is added. Each
        // listener keeps the question id of its own button in tid.
        for (int i = 0; i < tieredMultiChoiceButtonsList.size(); i++) {

            final int tid = tieredMultiChoiceButtonsList.get(i).getId();
            storeTaskAnswers = new StoreTaskAnswers();
            final Button taskButton = tieredMultiChoiceButtonsList.get(i);
            tieredMultiChoiceButtonsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < tieredMultiChoiceButtonsList.size(); i++) {
                        if (view.getId() == tieredMultiChoiceButtonsList.get(i).getId()) {
                            // Answers opened from LOCATION_HISTORY are read-only, so the dialog is
                            // never opened there.
                            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                                showErrorMessage();
                                return;
                            }
                            tieredMultiChoiceOptionsSetup(tid);

                        }
                    }
                }
            });
        }

    }


    /**
     * Builds one spinner per level and saves the joined choice as this question's answer when Done
     * is pressed.
     */
    private void tieredMultiChoiceOptionsSetup(final int questionId) {
        // Both lists are rebuilt for each dialog, so index i in tieredSpinnerList,
        // adapterArrayList and levelsArrayList always refers to the same level.
        tieredSpinnerList.clear();
        adapterArrayList.clear();

        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        final Dialog tieredMultiChoiceDialog = new Dialog(TaskActivity.this);
        tieredMultiChoiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tieredMultiChoiceDialog.setCanceledOnTouchOutside(false);
        tieredMultiChoiceDialog.setContentView(R.layout.layout_dialog_tiered_multiplechoice);


        setLevelData();


        LinearLayout layout = (LinearLayout) tieredMultiChoiceDialog.findViewById(R.id.ll_id_parent_layout);

        for (int i = 0; i < levelsArrayList.size(); i++) {
            dynamicDropdownsForTieredMultiChoice(i, layout);

        }

        setOnItemClickListener();


        TextView dialogCloseImageView = (TextView) tieredMultiChoiceDialog.findViewById(R.id.close);
        dialogCloseImageView.setTypeface(tf);
        dialogCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tieredMultiChoiceDialog.dismiss();
            }
        });

        Button btnDone = (Button) tieredMultiChoiceDialog.findViewById(R.id.btn_id_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(questionId);
                String concatString = "";


                // Find the first level that still shows "Please select"
                int flag = 0;
                int position = -1;
                for (int i = 0; i < tieredSpinnerList.size(); i++) {
                    // Item id 0 is taken to be the "Please select" row inserted at the head of
                    // every level. The first level still on it stops the save.
                    if (tieredSpinnerList.get(i).getSelectedItemId() == 0) {
                        position = i;
                        flag = 1;
                        break;

                    }
                }

                if (flag != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    // position indexes levelNames in the same order as the spinners, so the alert
                    // names the first unanswered level.
                    builder.setMessage("Please make a selection for " + levelNames.get(position))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                } else {


                    for (Spinner spinner : tieredSpinnerList) {
                        // The answer is the chosen labels of all levels joined by "-". For
                        // example, levels North, Zone 2 and Shop 5 give "North-Zone 2-Shop 5" once
                        // the trailing dash is cut off.
                        concatString += (spinner.getSelectedItem().toString()) + "-";
                    }

                    // With no levels the string stays empty and is stored as an empty answer.
                    if (concatString.endsWith("-")) {
                        concatString = concatString.substring(0, concatString.length() - 1);
                    }
                    storeTaskAnswers.setTaskAnswer(concatString);
                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    tieredMultiChoiceDialog.dismiss();

                    // Only the done mark whose id equals this question id is shown. Marks share
                    // ids with their questions.
                    for (int i = 0; i < tieredMultiChoiceDoneArray.size(); i++) {
                        if (questionId == tieredMultiChoiceDoneArray.get(i).getId()) {
                            tieredMultiChoiceDoneArray.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        // The dialog is sized to 95% of the screen width and 85% of its height. A 1080x1920 screen
        // gives 1026x1632.
        tieredMultiChoiceDialog.getWindow().getAttributes().width = (int) (CommonFunctions.getDeviceMetrics(this).widthPixels * 0.95);
        tieredMultiChoiceDialog.getWindow().getAttributes().height = (int) (CommonFunctions.getDeviceMetrics(this).heightPixels * 0.85);
        tieredMultiChoiceDialog.show();
    }


    /**
     * Adds the heading and spinner for level i. Its adapter is appended at the same index as the
     * spinner.
     */
    private void dynamicDropdownsForTieredMultiChoice(int i, LinearLayout layout) {

        Typeface tf3 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");


        TextView dropdownHeading = new TextView(TaskActivity.this);
        dropdownHeading.setTypeface(tf3);
        dropdownHeading.setTextColor(Color.BLACK);
        // A level with no matching name gets a blank heading instead of an index error.
        dropdownHeading.setText(i < levelNames.size() ? levelNames.get(i) : "");


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 10);


        LinearLayout llToplayout = new LinearLayout(TaskActivity.this);
        llToplayout.setLayoutParams(layoutParams);
        llToplayout.setPadding(0, 5, 0, 5);
        llToplayout.setPadding(20, 5, 20, 5);
        llToplayout.setBackgroundColor(getResources().getColor(R.color.backgrouncolor));
        llToplayout.setOrientation(LinearLayout.VERTICAL);
        llToplayout.addView(dropdownHeading);

        LinearLayout layout1 = new LinearLayout(TaskActivity.this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setPadding(20, 10, 20, 10);
        layout1.setBackgroundColor(Color.WHITE);
        Spinner spinner = new Spinner(TaskActivity.this);
        spinner.setPadding(5, 5, 5, 5);
        // Spinner ids are 1-based and unique within the dialog. The item listener uses them to
        // find which level fired.
        spinner.setId(i + 1);
        spinner.setBackgroundResource(R.drawable.drop_down_peralign);
        layout1.addView(spinner);

        layout1.setPadding(20, 5, 20, 5);

        tieredSpinnerList.add(spinner);
        // The level's list is copied so that inserting the placeholder leaves levelsArrayList
        // unchanged.
        ArrayList<String> optionarray = new ArrayList<>(levelsArrayList.get(i).getList());
        optionarray.add(0, "Please select");
        SpinnerAdapterForTieredMulti adapter = new SpinnerAdapterForTieredMulti(TaskActivity.this, R.layout.spinner_row_layout, R.id.drop_down, optionarray);
        spinner.setAdapter(adapter);
        adapterArrayList.add(adapter);
        llToplayout.addView(layout1);

        layout.addView(llToplayout);
    }

    /**
     * Wires each level so that a choice refills and unlocks the next one, and the placeholder
     * locks all later ones.
     */
    private void setOnItemClickListener() {

        for (int i = 0; i < tieredSpinnerList.size(); i++) {
            tieredSpinnerList.get(i).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                    if (adapterView.getCount() > 0) {

                        TextView label = (TextView) view.findViewById(R.id.drop_down);
                        if (i == 0) {
                            label.setTextColor(getResources().getColor(R.color.black));

                        } else {
                            label.setTextColor(getResources().getColor(R.color.black));
                        }

                    }
                    // Finds the index of the spinner that fired by matching its id. position stays
                    // -1 if it is not one of the current levels.
                    int position = -1;
                    for (int i1 = 0; i1 < tieredSpinnerList.size(); i1++) {
                        if (adapterView.getId() == tieredSpinnerList.get(i1).getId()) {
                            position = i1;
                        }
                    }
                    if (position != -1) {
                        if (i == 0) {
                            // Nothing chosen: disable every following level
                            int m = position;
                            // m is advanced before the bounds check, so every level after position
                            // is disabled and position itself stays enabled.
                            while (m < tieredSpinnerList.size()) {
                                m = m + 1;
                                if (m < tieredSpinnerList.size())
                                    tieredSpinnerList.get(m).setEnabled(false);

                            }
                        } else {
                            // Choosing a real option unlocks only the next level. Later ones stay
                            // disabled until that level is set.
                            if (position + 1 < tieredSpinnerList.size())
                                tieredSpinnerList.get(position + 1).setEnabled(true);
                        }
                    }


                    // The placeholder row gives no key to look up, so the next level is left as it
                    // is.
                    if (i == 0) return;
                    // Refill the next level with the options belonging to the chosen value
                    for (int pos = 0; pos < tieredSpinnerList.size(); pos++) {
                        if (adapterView.getId() == tieredSpinnerList.get(pos).getId()) {

                            if ((pos + 1) < adapterArrayList.size()) {

                                String key = tieredSpinnerList.get(pos).getSelectedItem().toString();
                                if (key == null) key = "";

                                // The options for the next level are keyed by the chosen label.
                                // The list is copied so adding "Please select" does not change the
                                // list held in stringMap.
                                ArrayList<String> values = new ArrayList<>(stringMap.get(key));
                                values.add(0, "Please select");

                                // The adapter's current list is emptied before the new one is set,
                                // and notifyDataSetChanged redraws the next spinner with the new
                                // choices.
                                adapterArrayList.get(pos + 1).getOptionarray().clear();
                                adapterArrayList.get(pos + 1).setOptionarray(values);
                                adapterArrayList.get(pos + 1).notifyDataSetChanged();
                                // Called after the next level is refilled, with the index of the
                                // level that changed.
                                changeLevelsData(pos);


                            }

                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }


    }

    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }

        // From LOCATION_HISTORY or action items, back returns to the caller. Otherwise the task
        // list is started and this screen finished, so back never leaves a stale form.
        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            super.onBackPressed();
        } else {
            if (fromActionItems) {
                super.onBackPressed();
            } else {
                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }

    }


    /**
     * Returns false at the first visible compulsory radio group with no button checked. It shows
     * an alert, sets flag to 0 and re-enables submit so the user can retry. Groups whose question
     * layout is GONE are skipped.
     */
    private boolean radioGroupTaskSubmitBlock() {

        for (int i = 0; i < multiradiogroupArrayList.size(); i++) {
            int Id = multiradiogroupArrayList.get(i).getId();

            int radioButtonId = multiradiogroupArrayList.get(i).getCheckedRadioButtonId();

            String compulsory = checkingCompulsoryArray.get(Id);
            String prevData = "";
            // Stored answers come from the resubmission map in LOCATION_HISTORY mode and from the
            // local store otherwise. A missing entry stays empty.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                if (taskResubmissionDataMap.get(Id) != null) {
                    prevData = taskResubmissionDataMap.get(Id);
                }
            } else {
                prevData = storeTaskAnswerModel.getAnserByTaskQuestionId(Id);
            }


            // Any non-empty earlier answer is copied into getTaskQuestionIdandData as a side
            // effect, even when this check later fails.
            if (!prevData.equals("")) {
                getTaskQuestionIdandData.put(Id, String.valueOf(prevData));
            }

            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == Id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        // compulsory comes from checkingCompulsoryArray, which is filled when each
                        // question view is built. The group's id must be a question id registered
                        // there.
                        if (compulsory.equals("1")) {
                            // -1 is the RadioGroup value for no checked button.
                            if (radioButtonId == -1) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("RadioGroup Required");
                                flag = 0;
                                return false;
                            }
                        }

                    }
                }
            }


        }
        return true;
    }

    /**
     * Copies each display field's text into both answer maps, keyed by the field's view id. It
     * stops at the first visible mandatory field left empty, so fields after that one are not
     * copied on this pass.
     */
    private boolean displayTaskSubmitBlock() {
        for (int i = 0; i < displayEdittextArrayList.size(); i++) {
            int id = displayEdittextArrayList.get(i).getId();
            text = displayEdittextArrayList.get(i).getText().toString();
            String compuls = checkingCompulsoryArray.get(id);
            Log.d("display",compuls);
            // A question counts only when its QuestionRowLayout row is found by id and its layout is not
            // GONE. Hidden questions are never enforced, but their text is still stored.
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        // checkingCompulsoryArray holds "1" for mandatory questions. Any other
                        // value leaves the field optional.
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if (text.equals("")) {
                                // The submit button is re-enabled before the alert so the user can
                                // try again after filling the field.
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Answer All The Questions Represented with Star");
                                // flag is set to 0 whenever validation fails, alongside the false
                                // return value.
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }

            // Written to both maps, so a later LOCATION_HISTORY resubmission can read back what
            // was typed here.
            getTaskQuestionIdandData.put(id, text);
            taskResubmissionDataMap.put(id, text);
        }

        return true;
    }

    /**
     * Same rules as the display block, applied to plain text fields: the first visible mandatory
     * empty field stops the pass, and every other field is stored under its view id in both maps.
     */
    private boolean textTaskSubmitBlock() {
        for (int i = 0; i < textEdittextArrayList.size(); i++) {
            int id = textEdittextArrayList.get(i).getId();
            text = textEdittextArrayList.get(i).getText().toString();
            String compuls = checkingCompulsoryArray.get(id);
            Log.d("text",compuls);
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if (text == "" || text.equals("")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Answer All The Questions Represented with Star");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
            getTaskQuestionIdandData.put(id, text);
            taskResubmissionDataMap.put(id, text);
        }
        return true;
    }

    /**
     * Applies the text-field rules to email fields. Only emptiness is checked here, not the
     * address format.
     */
    private boolean emailTaskSubmitBlock() {
        for (int i = 0; i < emailEdittextArrayList.size(); i++) {
            int id = emailEdittextArrayList.get(i).getId();
            text = emailEdittextArrayList.get(i).getText().toString();
            String compuls = checkingCompulsoryArray.get(id);
            Log.d("text",compuls);
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if (text == "" || text.equals("")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Answer All The Questions Represented with Star");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
            getTaskQuestionIdandData.put(id, text);
            taskResubmissionDataMap.put(id, text);
        }
        return true;
    }

    /**
     * Normalises each number field to the text stored for submission, then applies the mandatory
     * rule to that normalised text and stores it in both maps.
     */
    private boolean numberTaskSubmitBlock() {
        for (int i = 0; i < numberEdittextArrayList.size(); i++) {
            int id = numberEdittextArrayList.get(i).getId();

            // Reset for every field so a value parsed for the previous question never carries over
            // to this one.
            number = "";

            // An empty field skips parsing entirely and leaves number as "", which the mandatory
            // check below treats as unanswered.
            if (numberEdittextArrayList.get(i).getText().toString().isEmpty()) {

                number = numberEdittextArrayList.get(i).getText().toString();

            } else {
                // Accept a decimal comma and store whole numbers without a fraction part
                String numberValue = numberEdittextArrayList.get(i).getText().toString();
                if (numberValue.contains(",")) {

                    // Accepting a decimal comma lets "3,5" reach parseDouble as "3.5". Every comma
                    // is replaced, so "1,234,5" becomes "1.234.5".
                    numberValue = numberValue.replaceAll(",", ".");
                }
                if (numberEdittextArrayList.get(i).getText().toString().isEmpty()) {

                    numberValue = "0";
                }
                // Double.parseDouble throws NumberFormatException on text it cannot read, such as
                // "1.2.3" or a value with thousands separators, so a malformed entry stops the
                // whole submission here.
                double val = Double.parseDouble(numberValue);

                // A value with no fraction part is stored without decimals, so "4,0" becomes 4.0
                // and is saved as "4". Any other value keeps two decimals, so "3,5" becomes 3.5
                // and is saved as "3.50".
                if (val == (long) val) {

                    number = String.format("%d", (long) val);
                } else {

                    // String.format without a Locale uses the device's default locale, so the
                    // decimal separator in the stored text follows the device settings.
                    number = String.format("%.2f", val);
                }
            }

            // The logged id is the list index, not the view id that keys the answer maps.
            Log.d("NUmber field", "numberTaskSubmitBlock: " + number + "   id: " + i);
            String compuls = checkingCompulsoryArray.get(id);
            Log.d("number",compuls);
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if (number == "" || number.equals("")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Answer All The Questions Represented with Star");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
            // The normalised text is stored, not the raw input, so "3,5" is sent as "3.50".
            getTaskQuestionIdandData.put(id, number);
            taskResubmissionDataMap.put(id, number);
        }
        return true;
    }

    private boolean yes_noTaskSubmitBlock() {
        // Sized fresh on every submit to match the current number of radio groups.
        radiogroupIds = new int[radiogroupArrayList.size()];
        for (int i = 0; i < radiogroupArrayList.size(); i++) {
            int id = radiogroupArrayList.get(i).getId();
            // getCheckedRadioButtonId returns -1 when no button in the group is checked, which is
            // what the mandatory check below tests for.
            int shop_status_id = radiogroupArrayList.get(i).getCheckedRadioButtonId();

            String answer;

            // When opened from LOCATION_HISTORY, the answer comes from the resubmission map filled
            // by earlier blocks. A missing key becomes "" so the equals call below never sees
            // null.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                if (taskResubmissionDataMap.get(id) != null) {

                    answer = taskResubmissionDataMap.get(id);
                } else {
                    answer = "";
                }
            } else {
                answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            }

            // Only a non-empty stored answer is copied into the submission map, so an unanswered
            // optional yes/no question is left out instead of being sent as "".
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }

            String compuls = checkingCompulsoryArray.get(id);
            Log.d("number",compuls);
            for (int j = 0; j < questionRows.size(); j++) {

                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            // The mandatory rule for yes/no uses the live checked state of the
                            // group, not the stored answer read above.
                            if (shop_status_id == -1) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Yes/No Required");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Copies each upload-file answer stored for an image view into the submission map. An empty
     * path is left out. Then requires that each compulsory upload question (in compulsory_count)
     * also appears in compulsory_count_uploadfile. Upload questions have no question row, so no
     * trigger hides them and each is on the form.
     */
    private boolean uploadFileSubmitBlock() {

        for (int i = 0; i < uploadFileImageViewList.size(); i++) {
            int imgId = uploadFileImageViewList.get(i).getId();
            String uploadFilePath = storeTaskAnswerModel.getAnserByTaskQuestionId(imgId);
            if (!uploadFilePath.equals("")) {
                getTaskQuestionIdandData.put(imgId, String.valueOf(uploadFilePath));
            }

        }

        for (int i = 0; i < uploadFileImageViewList.size(); i++) {
            int compulsory = uploadFileImageViewList.get(i).getId();
            if (compulsory_count.contains(compulsory) && !compulsory_count_uploadfile.contains(compulsory)) {
                submit_button.setEnabled(true);
                showMandatoryAlert("Please Take File");
                flag = 0;
                return false;
            }
        }

        return true;
    }

    /**
     * Copies saved photo paths for every photo question, then requires that each visible question
     * in compulsory_count also appears in compulsory_count1.
     */
    private boolean takePhotoTaskSubmitBlock() {

        for (int i = 0; i < doneMarkArray.size(); i++) {
            int id = doneMarkArray.get(i).getId();
            String img_path_join = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!img_path_join.equals("") && img_path_join != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(img_path_join));
            }
        }

        // The mandatory check runs on question ids, not on views, so it covers every id in
        // compulsory_count whether or not it has a done-mark view.
        for (int i = 0; i < compulsory_count.size(); i++) {
            int compulsory = compulsory_count.get(i);

            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == compulsory) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if (!compulsory_count1.contains(compulsory)) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please Take photo");
                            flag = 0;
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Large photos share compulsory_count and compulsory_count1 with normal photos, so a missing
     * normal photo also fails here, but with the large-photo message.
     */
    private boolean largePhotoTaskSubmitBlock() {

        for (int i = 0; i < largedoneMarkArray.size(); i++) {
            int id = largedoneMarkArray.get(i).getId();
            String img_path_join = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!img_path_join.equals("") && img_path_join != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(img_path_join));
            }
        }
        for (int i = 0; i < compulsory_count.size(); i++) {
            int compulsory = compulsory_count.get(i);

            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == compulsory) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if (!compulsory_count1.contains(compulsory)) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please Take Large photo");
                            flag = 0;
                            return false;
                        }
                    }
                }
            }
        }

        return true;

    }


    /**
     * Single-choice spinners are mandatory-checked on the live selection. The placeholder "Select
     * option" means nothing was chosen. The stored answer is only copied, never checked.
     */
    private boolean multiChoiceTaskSubmitBlock() {
        for (int i = 0; i < spinnerArrayList.size(); i++) {
            int id = spinnerArrayList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);

            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            // The comparison ignores case and must match the spinner's placeholder
                            // text exactly, otherwise an unanswered spinner would pass.
                            if (spinnerArrayList.get(i).getSelectedItem().toString().
                                    equalsIgnoreCase("Select option")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Select option");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Multi-select answers use the placeholder "Select Options". It is never submitted and counts
     * as no answer for mandatory questions.
     */
    private boolean multiSelectTaskSubmitBlock() {
        for (int i = 0; i < multi_selector_array.size(); i++) {
            int id = multi_selector_array.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);

            Log.d("TaskActivity", "onClick: " + "");

            String answer;

            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                answer = taskResubmissionDataMap.get(id);
                // The placeholder is also cleared from the resubmission map, so it is not read
                // back as a real answer later. The local answer keeps the placeholder so the check
                // below still rejects it.
                if ("Select Options".equals(answer)) {
                    taskResubmissionDataMap.put(id, "");
                }
                // A question with no resubmission entry becomes "" so the equals calls below never
                // see null.
                if (answer == null) {
                    answer = "";
                }

            } else {
                answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            }


            if (!answer.equals("") && answer != "") {
                if (!answer.equals("Select Options"))
                    getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }


            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {

                            if ((answer == "") || (answer.equals("")) || answer.equals("Select Options")) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please Select Multioption");
                                flag = 0;
                                return false;

                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Product answers are read from storeTaskAnswerModel by the button's view id. An empty answer
     * on a visible mandatory question blocks submission.
     */
    private boolean productTaskSubmitBlock() {
        for (int i = 0; i < productButtonsList.size(); i++) {
            int id = productButtonsList.get(i).getId();

            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") || (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please record products");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }


    /**
     * A multi-select photo answer is split by CommonFunctions.getMultiSelectImages. A mandatory
     * question fails if the whole answer is empty or any split part is empty.
     */
    private boolean multiSelectPhotoTaskSubmitBlock() {
        for (int i = 0; i < muspinnerEtList.size(); i++) {
            int id = muspinnerEtList.get(i).getId();

            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            ArrayList<String> splitted_array = CommonFunctions.getMultiSelectImages(answer);
                            boolean is_flag = false;
                            // The loop keeps running after the first empty part. Finding one empty
                            // part is enough to fail the question.
                            for (int k = 0; k < splitted_array.size(); k++) {
                                if (splitted_array.get(k).isEmpty()) {
                                    is_flag = true;
                                }
                            }
                            if ((answer == "")
                                    || (answer.equals("")) || is_flag) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please select multi select image options and take photo");
                                flag = 0;
                                return false;

                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Product issue answers follow the product rules: an empty stored answer fails a visible
     * mandatory question.
     */
    private boolean productIssueTaskSubmitBlock() {
        for (int i = 0; i < productIssueButtonsList.size(); i++) {
            int id = productIssueButtonsList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "")
                                    || (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please record product issues");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Product return answers follow the product rules, each keyed by its button's view id.
     */
    private boolean productReturnTaskSubmitBLock() {
        for (int i = 0; i < productReturnButtonsList.size(); i++) {
            int id = productReturnButtonsList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please record product returns");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;

    }


    /**
     * Point-of-sale answers follow the product rules, each keyed by its button's view id.
     */
    private boolean posTaskSubmitBlock() {
        for (int i = 0; i < pointOfSaleButtonsList.size(); i++) {
            int id = pointOfSaleButtonsList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please record Point Of Sale");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * LFS answers come from storeTaskAnswerModel, not from the EditText's own text, so typing
     * alone does not satisfy the mandatory check.
     */
    private boolean lfsTaskSubmitBlock() {
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
            int id = lfsEdittextArrayList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please take product percentage");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Multi-LFS fields follow the LFS rules and show the same percentage message.
     */
    private boolean multiLfsTaskSubmitBlock() {

        for (int i = 0; i < multiLfsEdittextArrayList.size(); i++) {
            int id = multiLfsEdittextArrayList.get(i).getId();
            String compuls = checkingCompulsoryArray.get(id);
            String answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please take product percentage");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;

    }


    /**
     * Signature answers follow the yes/no source rule. From LOCATION_HISTORY they come from the
     * resubmission map, with a missing entry treated as "". Otherwise they come from
     * storeTaskAnswerModel.
     */
    private boolean signatureTaskSubmitBlock() {

        for (int i = 0; i < signaturetakeArray.size(); i++) {
            int id = signaturetakeArray.get(i).getId();

            String compuls = checkingCompulsoryArray.get(id);

            String answer;

            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                answer = taskResubmissionDataMap.get(id);
                if (answer == null) {
                    answer = "";
                }
            } else {
                answer = storeTaskAnswerModel.getAnserByTaskQuestionId(id);
            }

            if (!answer.equals("") && answer != "") {
                getTaskQuestionIdandData.put(id, String.valueOf(answer));
            }
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == id) {
                    if (questionRows.get(j).getLinearLayout().getVisibility() != View.GONE) {
                        if ((compuls == "1") || (compuls.equals("1"))) {
                            if ((answer == "") ||
                                    (answer.equals(""))) {
                                submit_button.setEnabled(true);
                                showMandatoryAlert("Please take signature");
                                flag = 0;
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;

    }
    /**
     * Keyed by question id; each question has at most one stored answer string, and writing again
     * replaces the earlier value.
     */
    /**
     * Maps task question id to its answer text. It is filled with earlier answers while checking
     * radio groups.
     */
    /**
     * This maps each task question id to its answer string. It is the source of the question rows
     * written when a submission is stored.
     */
    /**
     * Filled by the submit blocks with every question id whose answer is non-empty; an empty
     * answer never overwrites an entry already here.
     */
    public HashMap<Integer, String> getTaskQuestionIdandData = new HashMap<>();
    private boolean brandFacingTaskSubmitBlock() {
        for (int i = 0; i < brandFacingButtonsList.size(); i++) {
            Button btn = brandFacingButtonsList.get(i);
            int brnFacingqusId = btn.getId();
            // A null here throws NullPointerException at the equals("1") check if the question
            // matches a visible entry in questionRows, because the == "1" test fails first on null.
            String brandFacingCompArr = checkingCompulsoryArray.get(brnFacingqusId);
            // The answer is dereferenced at once, so the model must return a non-null string for
            // every button id.
            String brandFacingTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(brnFacingqusId);
            if (!brandFacingTaskData.equals("") && brandFacingTaskData != "")
                getTaskQuestionIdandData.put(brnFacingqusId, String.valueOf(brandFacingTaskData));

            // A question counts only when questionRows holds an entry with the same id whose layout is not
            // GONE; hidden questions are never enforced.
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == brnFacingqusId && questionRows.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (brandFacingCompArr == "1" || brandFacingCompArr.equals("1")) { //compulsory
                        if (brandFacingTaskData == "" || brandFacingTaskData.equals("")) {
                            // Re-enables submit so the user can try again after filling the
                            // missing answer.
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please record Brand Facings");
                            // flag = 0 marks the failed validation; each block returns at the
                            // first missing compulsory answer, so later questions are not copied
                            // into the map.
                            flag = 0;
                            return false;
                        }

                    }

            }
        }
        return true;
    }

    /**
     * Same rule as the brand facing block, applied to tiered multiple choice buttons.
     */
    private boolean tieredMultiChoiceTaskSubmitBlock() {
        for (int i = 0; i < tieredMultiChoiceButtonsList.size(); i++) {
            Button btn = tieredMultiChoiceButtonsList.get(i);
            int tieredMultiChoiceTaskId = btn.getId();
            String tieredMultiChoiceCompArr = checkingCompulsoryArray.get(tieredMultiChoiceTaskId);
            String tieredMultiChoiceTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(tieredMultiChoiceTaskId);
            if (!tieredMultiChoiceTaskData.equals("") && tieredMultiChoiceTaskData != "")
                getTaskQuestionIdandData.put(tieredMultiChoiceTaskId, String.valueOf(tieredMultiChoiceTaskData));
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == tieredMultiChoiceTaskId && questionRows.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (tieredMultiChoiceCompArr == "1" || tieredMultiChoiceCompArr.equals("1")) { //compulsory
                        if (tieredMultiChoiceTaskData == "" || tieredMultiChoiceTaskData.equals("")) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please record Tiered Multiple Choice");
                            flag = 0;
                            return false;
                        }

                    }


            }
        }
        return true;
    }

    /**
     * Date questions are keyed by their LinearLayout id rather than by a button id.
     */
    private boolean dateTaskSubmitBlock() {
        for (int i = 0; i < datePickllArrayList.size(); i++) {
            LinearLayout btn = datePickllArrayList.get(i);
            int dateTaskId = btn.getId();
            String dateTaskArr = checkingCompulsoryArray.get(dateTaskId);
            String dateTaskData= "";
            // When opened from LOCATION_HISTORY the answers come from the resubmission map, not
            // the answer model; a missing entry becomes "" so it counts as unanswered.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                dateTaskData = taskResubmissionDataMap.get(dateTaskId);
                if (dateTaskData == null){
                    dateTaskData = "";
                }
            }else{
                // Outside LOCATION_HISTORY the model must return a non-null string, as in the
                // other blocks.
                dateTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(dateTaskId);
            }

            // Only non-empty dates are recorded; for example an id mapped to "" stays out of
            // getTaskQuestionIdandData.
            if (!dateTaskData.equals("") && dateTaskData != "")
                getTaskQuestionIdandData.put(dateTaskId, String.valueOf(dateTaskData));

            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == dateTaskId && questionRows.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (dateTaskArr == "1" || dateTaskArr.equals("1")) { //compulsory
                        if (dateTaskData == "" || dateTaskData.equals("")) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please Select Date");
                            flag = 0;
                            return false;
                        }
                    }
            }
        }
        return true;
    }

    /**
     * Same compulsory check for product price buttons.
     */
    private boolean priceFormatTaskSubmitBlock() {
        for (int i = 0; i < productPriceButtonList.size(); i++) {
            Button btn = productPriceButtonList.get(i);
            int priceTaskId = btn.getId();
            String priceArr = checkingCompulsoryArray.get(priceTaskId);
            String priceTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(priceTaskId);
            if (!priceTaskData.equals("") && priceTaskData != "")
                getTaskQuestionIdandData.put(priceTaskId, String.valueOf(priceTaskData));
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == priceTaskId && questionRows.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (priceArr == "1" || priceArr.equals("1")) { //compulsory
                        if (priceTaskData == "" || priceTaskData.equals("")) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please record price");
                            flag = 0;
                            return false;
                        }
                    }
            }
        }
        return true;
    }

    /**
     * Same compulsory check for FSU campaign buttons.
     */
    private boolean fsuTagetTaskSubmitBlock() {
        for (int i = 0; i < fsuCampaignButtonsList.size(); i++) {
            Button btn = fsuCampaignButtonsList.get(i);
            int fsuTaskId = btn.getId();
            String fsuTaskArray = checkingCompulsoryArray.get(fsuTaskId);
            String fsuTaskData = storeTaskAnswerModel.getAnserByTaskQuestionId(fsuTaskId);
            if (!fsuTaskData.equals("") && fsuTaskData != "")
                getTaskQuestionIdandData.put(fsuTaskId, String.valueOf(fsuTaskData));
            for (int j = 0; j < questionRows.size(); j++) {
                if (questionRows.get(j).getQuestionId() == fsuTaskId && questionRows.get(j).getLinearLayout().getVisibility() != View.GONE)
                    if (fsuTaskArray == "1" || fsuTaskArray.equals("1")) { //compulsory
                        if (fsuTaskData == "" || fsuTaskData.equals("")) {
                            submit_button.setEnabled(true);
                            showMandatoryAlert("Please record FSU");
                            flag = 0;
                            return false;
                        }
                    }
            }
        }
        return true;
    }

    /**
     * Submits only while the network toggle is on; otherwise, or when the start fails, the user is
     * told and submit is enabled again.
     */
    private void submitResubmissionTask() {
        try {
            if (NetworkHandler.isNetworkToggleOn(TaskActivity.this)) {
                // The dialog is created once and reused, so repeat submits do not stack dialogs;
                // the title and message are set after show().
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Task is being submitted");
                    // The dialog cannot be dismissed by touch or back, so the submit cannot be
                    // interrupted from the UI.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCancelable(false);

                }
                // The upload runs in ImageGalleryTask off the UI thread.
                new ImageGalleryTask().execute();
            } else {
                submit_button.setEnabled(true);
                showMandatoryAlert("You are in offline mode. Please go to online mode for this operation.");
            }
        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            submit_button.setEnabled(true);
            showMandatoryAlert("Failed to Upload!");
        }
    }
    /**
     * This is set back to 1 on every submit path.
     */
    int flag = 1;

    /**
     * Placeholder start timestamp, in the form "yyyy-MM-dd HH:mm:ss", kept until a real start time
     * is set.
     */
    /**
     * The zero timestamp means the task has not been started. It is also the value written back to
     * clear the timer.
     */
    String task_start_time = "0000-00-00 00:00:00";

    @Override
    public void onClick(View view) {

        Log.w("ANDROID DYNAMIC VIEWS:", "View Id: " + view.getId());
        switch (view.getId()) {

            /*************************************************************
            * @TASKS_CLICK_METHODS : It has all click actions of tasks
            ************************************************************/

            case R.id.btn_submit:

                onSubmitButtonClick();
                break;

            /*************************************************************
             * @MENU_CLCIK_METHODS : It has all click actions of menu
             ************************************************************/

            case R.id.bottom_form_layout:
                menuClickOperation.formsButton();
                break;
            case R.id.linear1:
                menuClickOperation.bottomLocationNavigation();
                break;
            case R.id.linear2:
                menuClickOperation.calendarButton();
                break;
            case R.id.linear3:
                menuClickOperation.tasksButton();
                break;
            case R.id.linear4:
                menuClickOperation.contentLibraryButton();
                break;
            case R.id.linear5:
                menuClickOperation.productButton();
                break;
            case R.id.linear6:
                menuClickOperation.notificationsButton();
                break;

        }
    }

    /**
     * Submit is disabled first so a second tap cannot start another submission while this one
     * runs. The checks run in a fixed order, and the first one that returns false stops all the
     * rest.
     */
    private void onSubmitButtonClick() {
        submit_button.setEnabled(false);

        if (!(textTaskSubmitBlock())){
            return;
        }
        if (!(emailTaskSubmitBlock())){
            return;
        }
        if (!(numberTaskSubmitBlock())){
            return;
        }
        if (!(yes_noTaskSubmitBlock())){
            return;
        }
        if (!(takePhotoTaskSubmitBlock())){
            return;
        }
        if (!(multiChoiceTaskSubmitBlock())){
            return;
        }
        if (!(multiSelectTaskSubmitBlock())){
            return;
        }
        if (!(dateTaskSubmitBlock())){
            return;
        }
        if (!(signatureTaskSubmitBlock())){
            return;
        }
        if (!(displayTaskSubmitBlock())){
            return;
        }

        // Resubmitting from LOCATION_HISTORY runs only the ten common checks above. The later
        // checks, and the online/offline storing below, run only for other sources.
        if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY")){
            submitResubmissionTask();
        }else {
            if (!(largePhotoTaskSubmitBlock())){
                return;
            }
            if (!(productTaskSubmitBlock())){
                return;
            }
            if (!(multiSelectPhotoTaskSubmitBlock())){
                return;
            }
            if (!(productIssueTaskSubmitBlock())){
                return;
            }
            if (!(productReturnTaskSubmitBLock())){
                return;
            }
            if (!(posTaskSubmitBlock())){
                return;
            }
            if (!(lfsTaskSubmitBlock())){
                return;
            }
            if (!(multiLfsTaskSubmitBlock())){
                return;
            }
            if (!(brandFacingTaskSubmitBlock())){
                return;
            }
            if (!(tieredMultiChoiceTaskSubmitBlock())){
                return;
            }
            if (!(priceFormatTaskSubmitBlock())){
                return;
            }
            if (!(fsuTagetTaskSubmitBlock())){
                return;
            }
            if (!(uploadFileSubmitBlock())){
                return;
            }
            if (!(radioGroupTaskSubmitBlock())){
                return;
            }

            /*************************************************************
             * @TASK_SUBMIT_CONDITION : Handling condition for giving task submition success according to online offline
             ************************************************************/

            if (NetworkHandler.getToggleMode(this).equals(Constants.TOGGLE_OFFLINE) && Singleton.TaskPage!= Constants.FROM_ADDLOCATION ) {
                // A check-in time of "0000-00-00 00:00:00" or an empty string means no location is
                // checked in. Only a checked-in task is stored locally. Otherwise the user is sent
                // to the task map to pick a location.
                if (!check_in_time.equals("0000-00-00 00:00:00") && check_in_time != "") {
                    flag = 1;
                    if (Singleton.TaskPage == "TaskPage") {
                        if (compulsory == "1" || compulsory.equals("1")) {
                            taskModel.update_status(task_id, 0);
                        }
                    }
                    if (compulsory == "1" || compulsory.equals("1")) {
                        taskModel.update_status(task_id, 0);
                    }
                    if (compulsory == "0" || compulsory.equals("0")) {
                        taskModel.update_status(task_id, 0);
                    }
                    // The start time goes back to the zero stamp, so this task's timer does not
                    // carry over into the next attempt.
                    taskModel.update_task_start_time(task_id, "0000-00-00 00:00:00");
                    // The pattern gives a 19-character, 24-hour local time, such as "yyyy-MM-dd
                    // HH:mm:ss" filled with digits.
                    String submission_date_and_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                    TaskSubmission taskSubmission = new TaskSubmission();
                    taskSubmission.setTask_id(task_id);
                    taskSubmission.setLocation_id(location_id_sharedprefernce);
                    taskSubmission.setTask_submission_date_and_time(submission_date_and_time);
                    taskSubmission.setTask_start_time(task_start_time);
                    taskSubmission.setAction_item_id(action_item_id);
                    TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                    taskSyncSubmissionTable.insert_task_submission(taskSubmission);

                    // The submission id is read only after the insert. Every question row written
                    // below points at it, so the insert must come first.
                    int task_submission_id = taskSyncSubmissionTable.getSubmissionId();

                    TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                    // One sync row is written per question id in the map. HashMap iteration order
                    // is not the order of the questions. An empty map stores a submission with no
                    // question rows.
                    for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                        String answer = getTaskQuestionIdandData.get(task_question_id);

                        Question question_det = new Question();
                        question_det.setTask_question_id(task_question_id);
                        question_det.setAnswer(answer);
                        question_det.setTask_id(task_id);
                        question_det.setTask_submission_id(task_submission_id);
                        question_det.setLocation_id(location_id_sharedprefernce);

                        taskQuestionsSyncTable.insert_task_sync_question(question_det);
                    }

                    /*************************************************************
                     * @radioStored :  to remove the radio button value when task is submitted
                     ************************************************************/

                    editor.putString("radioStored", "no");
                    // commit() writes synchronously, so the reset flag is on disk before this
                    // screen finishes.
                    editor.commit();

                    /*************************************************************
                     * @clearanswers : calling clear answer method to clear the radio button data
                     ************************************************************/

                    clearAllAnswers(false, false);

                    /*************************************************************
                     * @store_assign_task : storing the assigned task as temp
                     ************************************************************/
                    CommonFunctions.storeAssignTask(TaskActivity.this, "temp", task_id,
                            String.valueOf(location_id_sharedprefernce), String.valueOf(client_id),
                            String.valueOf(user_id));
                    /*************************************************************
                     * @removing_stored_answer : removing stored answers of the task
                     ************************************************************/
                    storeTaskAnswerModel.deleteByTaskId(task_id);

                    /*************************************************************
                     * @OFFLINECHECKIN_START : going to offline check in after submitting task
                     ************************************************************/

                    startActivity(new Intent(TaskActivity.this, OfflineCheckInActivity.class));
                    finish();

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Please select a location before submitting Task")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    flag = 1;
                                    // The bitmap's memory is released here. After recycle() it
                                    // must not be drawn again.
                                    if (takephotoBitmap != null) {
                                        takephotoBitmap.recycle();
                                    }

                                    /*************************************************************
                                     * @radioStored :  to reset the stored radio button value
                                     ************************************************************/

                                    editor.putString("radioStored", "no");
                                    editor.commit();

                                    /*************************************************************
                                     * @clearanswers : calling clear answer method to clear the radio button data
                                     ************************************************************/

                                    clearAllAnswers(false, false);

                                    /*************************************************************
                                     * @removing_stored_answers : removing stored answers of the task
                                     ************************************************************/

                                    storeTaskAnswerModel.deleteByTaskId(task_id);

                                    /*************************************************************
                                     * @task_map : going to the task map to select a location
                                     ************************************************************/

                                    Intent intent=new Intent(TaskActivity.this,TaskMapActivity.class);
                                    intent.putExtra("task_id", task_id);
                                    intent.putExtra("compulsory", compulsory);
                                    // The current answers are saved under "task_answers_sp" before
                                    // the task map opens, so they can be read back after a
                                    // location is chosen.
                                    CommonFunctions.saveMap(TaskActivity.this,"task_answers_sp",getTaskQuestionIdandData);

                                    startActivity(intent);
                                    finish();

                                }

                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // The dialog's buttons exist only after show(), so recoloring has to come
                    // after it.
                    Button alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                }
            }else if (Singleton.TaskPage==Constants.FROM_ADDLOCATION){
                storeCompletedTask();
            }else if (Singleton.TaskPage== Constants.FROM_ADDLOCATION && (Singleton.ADD_LOCATION_ID==-1 || Singleton.ADD_LOCATION_ID==0) &&
                    (check_in_time.equals("0000-00-00 00:00:00") || check_in_time == "")){
                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                builder.setMessage("Please select a location before submitting Task")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();
                                flag = 1;
                                if (takephotoBitmap != null) {
                                    takephotoBitmap.recycle();
                                }
                                /*************************************************************
                                 * @radioStored :  to reset the stored radio button value
                                 ************************************************************/

                                editor.putString("radioStored", "no");
                                editor.commit();

                                /*************************************************************
                                 * @clearanswers : calling clear answer method to clear the radio button data
                                 ************************************************************/

                                clearAllAnswers(false, false);

                                /*************************************************************
                                 * @removing_stored_answers : removing stored answers of the task
                                 ************************************************************/

                                storeTaskAnswerModel.deleteByTaskId(task_id);

                                /*************************************************************
                                 * @task_map : going to the task map to select a location
                                 ************************************************************/

                                Intent intent=new Intent(TaskActivity.this,TaskMapActivity.class);
                                intent.putExtra("task_id", task_id);
                                intent.putExtra("compulsory", compulsory);
                                CommonFunctions.saveMap(TaskActivity.this,"task_answers_sp",getTaskQuestionIdandData);

                                startActivity(intent);
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                Button alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }else if (!Singleton.TaskPage.equals(Constants.FROM_ADDLOCATION) && (check_in_time.equals("0000-00-00 00:00:00") || check_in_time == "")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                    builder.setMessage("Please select a location before submitting Task")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    flag = 1;
                                    if (takephotoBitmap != null) {
                                        takephotoBitmap.recycle();
                                    }
                                    /*************************************************************
                                     * @radioStored :  to reset the stored radio button value
                                     ************************************************************/

                                    editor.putString("radioStored", "no");
                                    editor.commit();

                                    /*************************************************************
                                     * @clearanswers : calling clear answer method to clear the radio button data
                                     ************************************************************/

                                    clearAllAnswers(false, false);

                                    /*************************************************************
                                     * @removing_stored_answers : removing stored answers of the task
                                     ************************************************************/

                                    storeTaskAnswerModel.deleteByTaskId(task_id);

                                    /*************************************************************
                                     * @task_map : going to the task map to select a location
                                     ************************************************************/

                                    Intent intent=new Intent(TaskActivity.this,TaskMapActivity.class);
                                    intent.putExtra("task_id", task_id);
                                    intent.putExtra("compulsory", compulsory);
                                    CommonFunctions.saveMap(TaskActivity.this,"task_answers_sp",getTaskQuestionIdandData);

                                    startActivity(intent);
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
            } else {

                /*************************************************************
                 * @checked_in_submit : Handling submission when a location is checked in
                 ************************************************************/

                flag = 1;
                try {
                    // A location still marked "offline" has not been synced. Submitting is blocked
                    // until it is. This is the only path in this method that enables the submit
                    // button again.
                    if (type_in_shared.equals("offline")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("Please Sync Location to Task Submission")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        submit_button.setEnabled(true);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button alertDialogButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        alertDialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    } else {

                        if (Singleton.TaskPage == "TaskPage") {
                            if (compulsory == "1" || compulsory.equals("1")) {
                                taskModel.update_status(task_id, 0);
                            }
                        }
                        /*************************************************************
                         * @compulsory : If task is compulsory then status =0
                         ************************************************************/

                        if (compulsory == "1" || compulsory.equals("1")) {
                            taskModel.update_status(task_id, 0);
                        }
                        if (compulsory == "0" || compulsory.equals("0")) {
                            taskModel.update_status(task_id, 0);
                        }

                        /*************************************************************
                         * @removing_timer : clearing the task start time
                         ************************************************************/

                        taskModel.update_task_start_time(task_id, "0000-00-00 00:00:00");
                        // With the network toggle on, the upload is handed to ImageGalleryTask.
                        // Otherwise the user is asked whether to store the submission for sync.
                        if(NetworkHandler.isNetworkToggleOn(this)){

                            // The progress dialog is built only when none exists. The offline
                            // handler sets it back to null after dismissing it, so a later submit
                            // builds a new one.
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(TaskActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Please Wait");
                                progressDialog.setMessage("Task is being submitted");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                progressDialog.setCancelable(false);
                            }
                            // The upload runs off the UI thread. The progress dialog stays up and
                            // cannot be cancelled while it runs.
                            new ImageGalleryTask().execute();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("You are in offline mode. Do you want to store in Sync?")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {

                                            // Any progress dialog left over from an earlier
                                            // attempt is closed before storing locally.
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                            /*************************************************************
                                             * @clearingTime : clearing time on task submission
                                             ************************************************************/

                                            taskModel.update_task_start_time(task_id, "0000-00-00 00:00:00");
                                            String submission_date_and_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                                            TaskSubmission taskSubmission = new TaskSubmission();
                                            taskSubmission.setTask_id(task_id);
                                            taskSubmission.setLocation_id(location_id_sharedprefernce);
                                            taskSubmission.setTask_submission_date_and_time(submission_date_and_time);
                                            taskSubmission.setTask_start_time(task_start_time);
                                            taskSubmission.setAction_item_id(action_item_id);
                                            TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                            taskSyncSubmissionTable.insert_task_submission(taskSubmission);

                                            // The question rows below depend on this id, the same
                                            // as in the offline-toggle path.
                                            int task_submission_id = taskSyncSubmissionTable.getSubmissionId();

                                            TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                            for (int task_question_id : getTaskQuestionIdandData.keySet()) {
                                                String answer = getTaskQuestionIdandData.get(task_question_id);

                                                /*************************************************************
                                                 * @creating_question : creating task questions details
                                                 ************************************************************/

                                                Question question_det = new Question();
                                                question_det.setTask_question_id(task_question_id);
                                                question_det.setAnswer(answer);
                                                question_det.setTask_id(task_id);
                                                question_det.setTask_submission_id(task_submission_id);
                                                question_det.setLocation_id(location_id_sharedprefernce);

                                                taskQuestionsSyncTable.insert_task_sync_question(question_det);
                                            }

                                            /*************************************************************
                                             * @radioStored :  to remove the radio button value when task is submitted
                                             ************************************************************/

                                            editor.putString("radioStored", "no");
                                            editor.commit();

                                            /*************************************************************
                                             * @clearanswers : calling clear answer method to clear the radio button data
                                             ************************************************************/

                                            clearAllAnswers(false, false);

                                            /*************************************************************
                                             * @store_assign_task : storing the assigned task as temp
                                             ************************************************************/
                                            CommonFunctions.storeAssignTask(TaskActivity.this, "temp", task_id,
                                                    String.valueOf(location_id_sharedprefernce), String.valueOf(client_id),
                                                    String.valueOf(user_id));
                                            /*************************************************************
                                             * @removing_stored_answer : removing stored answers of the task
                                             ************************************************************/
                                            storeTaskAnswerModel.deleteByTaskId(task_id);

                                            /*************************************************************
                                             * @OFFLINECHECKIN_START : going to offline check in after storing the task
                                             ************************************************************/

                                            Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                            startActivity(intent);
                                            finish();

                                        }

                                    });

                            // Cancel closes the dialog, stores nothing and lets the user submit
                            // again. Status and start time were already reset above.
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    submit_button.setEnabled(true);
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                            // Both buttons take the dialog button color. Each has to be fetched
                            // after show().
                            Button alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));
                            alertDialogButton1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            alertDialogButton1.setTextColor(getResources().getColor(R.color.dialog_button_color));

                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

    }

/*************************************************************
* @Select_image_perform_action : Handling clicking on select image
************************************************************/

    public void selectImage(String requestPage) {

        Log.d("TaskActivity", "onCheckedChanged: image: ");
        ContentValues values = new ContentValues();
        // A new MediaStore entry is created first. The camera writes the full-size image into it
        // through EXTRA_OUTPUT, instead of returning only a thumbnail.
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name1.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
        // The URI is kept in a field so the result handler can read the captured image after the
        // camera returns.
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // Any earlier photo bitmap is released before a new capture, to free its memory.
        if (takephotoBitmap != null) {
            takephotoBitmap.recycle();
        }

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        // The request code tells the result handler which kind of question the photo belongs to: 3
        // for large photo, 1011 for pos, 1033 for multi-select image, and 1 for anything else.
        // These values must stay matched with the codes the handler checks.
        if (requestPage.equals("largephoto")) {
            startActivityForResult(camera, 3);
        } else if (requestPage.equals("pos")){
            startActivityForResult(camera, TAKE_PHOTO_POS);
        } else if(requestPage.equals("multi_select_image")){
            startActivityForResult(camera, MULTI_SELECTION_IMAGE);
        }else {
            startActivityForResult(camera, 1);
        }

    }

/*************************************************************
* @upload_image : Handling picking an image from the gallery
************************************************************/
    private void UploadImageFromGallery() {
        // ACTION_PICK on the external images collection lets the user choose an existing photo
        // instead of taking a new one.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1144 marks a gallery pick, so it must not clash with the camera codes
        // above.
        startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST);
    }
    public ArrayList<Integer> compulsory_count1 = new ArrayList<Integer>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<ImageView>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Reset on every result so the shared path-decoding block at the end runs only when a
        // branch below sets it from cameraImageUri.
        cameraImageUri1 = null;
        // Cancelled or failed results skip every branch, and
        // cameraImageUri1 stays null.
        if (resultCode == RESULT_OK) {
            // Image for a multi-select item. It is saved to a file, and the path is stored on the
            // clicked adapter row. This branch returns early so the generic fileDecode path below
            // does not also store it as a photo answer.
            if (requestCode == MULTI_SELECTION_IMAGE) {
                try {
                    cameraImageUri1 = cameraImageUri;
                    String imageFileToSave = "";
                    ImageData imageData = new ImageData();
                    if (cameraImageUri1 != null) {
                        imageData = GetCameraImage.processPhoto(cameraImageUri1, TaskActivity.this);
                        if (imageData.getImageBitmap() != null) {
                            imageFileToSave = Utils.storeImageInFile(imageData.getImageBitmap(), mContext, "TASK_IMAGE");
                            // getClickedItem() of -1 means no row is selected; the saved file is
                            // then not attached to any item.
                            if (mAdapter != null && mAdapter.getClickedItem() != -1) {
                                // The row's previous image file is deleted before the new path
                                // replaces it, so repeated captures for one row leave only one
                                // file.
                                if(((MultiSelectTaskModel) mAdapter.getListItems().get(mAdapter.getClickedItem())).getImageBlob() != null)
                                {
                                    File fileToDelete = new File(((MultiSelectTaskModel) mAdapter.getListItems().get(mAdapter.getClickedItem())).getImageBlob());
                                    if (fileToDelete.exists()) {
                                        boolean fa = fileToDelete.delete();
                                        Log.d("Activity", "doInBackground: " + fa);
                                    }
                                }

                                ((MultiSelectTaskModel) mAdapter.getListItems().get(mAdapter.getClickedItem())).setImageBlob(imageFileToSave);
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        Toast.makeText(getApplicationContext(), "Not getting image from path",
                                Toast.LENGTH_LONG).show();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                // Returning here skips the shared decode block, which would otherwise decode the
                // same image again as a normal photo answer.
                return;
            } else if (requestCode == TAKE_PHOTO_POS) {
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path",
                            Toast.LENGTH_LONG).show();
                }
                // Runs even if the copy above failed. processPosPhoto does nothing while
                // cameraImageUri1 is null.
                processPosPhoto();
                return;
            } else if (requestCode == 3) {
                //for Large Picture code
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path",
                            Toast.LENGTH_LONG).show();
                }

                processLargePhoto();
                return;

            } else if (requestCode == 1) {
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path",
                            Toast.LENGTH_LONG).show();
                }

            }
            if (requestCode == 2) {
                // data is not null-checked here; a result with no Intent would throw.
                getSignature(data.getExtras());
            }
            if (requestCode == LFS_TASK && data != null) {
                percentage = data.getStringExtra("RESULT");
            }
            if (requestCode == MULTI_LFS_TASK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Defaults are "0", 0 and "" when the returning screen leaves out a key.
                    String config_id = bundle.getString("RESULT", "0");
                    int task_quest_id = bundle.getInt("TASK_QUESTION_ID", 0);
                    String res = bundle.getString("COMP_RESULT", "");

                    setMultiLFSPercentage(task_quest_id, config_id, res);
                }
            }
            if (requestCode == PICK_IMAGE_REQUEST) {//uploadfile
                // The document picker returns the chosen item's Uri in getData() and not in
                // extras.
                uploadFileUri = data.getData();

                if (uploadFileUri != null) {
                    try {
                        String docFilePath;
                        String path1 = uploadFileUri.getPath();
                        docFilePath = getPath(uploadFileUri);
                        // Prefer the MediaStore DATA column, which gives a real file path for
                        // gallery items. Fall back to the raw Uri path; if both are null, nothing
                        // is decoded.
                        if (docFilePath != null) {
                            path = docFilePath;
                        } else if (path1 != null) {
                            path = path1;
                        } else {
                            Toast.makeText(getApplicationContext(), "Unknown path",
                                    Toast.LENGTH_LONG).show();
                        }
                        if (path != null) {
                            uploadfileDecode(path);
                        } else
                            uploadFileBitmap = null;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal error",
                                Toast.LENGTH_LONG).show();
                    }


                }
            }

            if (requestCode == TAKE_PHOTO_LOC_INFO) {
                // The capture screen returns a file path in the "data" extra. An empty or missing
                // path is ignored.
                getTakePhotoWithLocationInfo(data);
            }
        }
        // Shared tail that decodes and stores a normal camera photo. Only request code 1 leaves
        // cameraImageUri1 set this far, since the other camera codes return early.
        if (cameraImageUri1 != null) {
            try {
                String path1 = cameraImageUri1.getPath();
                String docFilePath;

                docFilePath = getPath(cameraImageUri1);
                if (docFilePath != null) {
                    path = docFilePath;
                } else if (path1 != null) {
                    path = path1;
                } else {
                    Toast.makeText(getApplicationContext(), "Unknown path",
                            Toast.LENGTH_LONG).show();
                }
                if (path != null) {
                    fileDecode(path);
                } else
                    takephotoBitmap = null;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Internal error:" + e.toString(),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Used by request 1044: decodes the photo at the path from the result Intent as a normal photo
     * answer.
     */
    private void getTakePhotoWithLocationInfo(Intent data) {
        String path = data.getStringExtra("data");
        if (path != null && !path.isEmpty()) {
            fileDecode(path);
        }
    }


    /**
     * Decodes a picked upload file at a small size, stores it as a Base64 JPEG answer for
     * Singleton.takePhotoId, and shows it in the matching upload ImageView.
     */
    public void uploadfileDecode(String path) {
        //Decode image size(uploadfile)
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels. The
        // inSampleSize set on this pass does not affect the scale chosen below.
        bfOptions.inJustDecodeBounds = true;
        bfOptions.inSampleSize = 6;
        BitmapFactory.decodeFile(path, bfOptions);  //will return null
        // The new size we want to scale to
        // Find the correct scale value. It should be a power of 2.
        int REQUIRED_SIZE = 70;
        int width_tmp = bfOptions.outWidth, height_tmp = bfOptions.outHeight;
        int scale = 1;
        // Doubles scale while halving both sides still stays at least 70px. Example: 4000x3000
        // stops at scale 16, giving about 250x187, since 3000/16/2 = 93 and 3000/32/2 = 46 < 70
        // would stop the loop.
        while (true) {


            if (width_tmp / scale / 2 < REQUIRED_SIZE
                    || height_tmp / scale / 2 < REQUIRED_SIZE) {


                break;
            }
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options optionsc = new BitmapFactory.Options();
        optionsc.inSampleSize = scale;
        uploadFileBitmap = BitmapFactory.decodeFile(path, optionsc);
        uploadFileBitmap = Utils.rotateImage(uploadFileBitmap, path);
        if (uploadFileBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            uploadFileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byte_arr = stream.toByteArray();
            // Encode Image to String
            String temp = Base64.encodeToString(byte_arr, 0);
            // Resubmission from location history keeps answers in memory instead of writing a new
            // row.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                taskResubmissionDataMap.put(Singleton.takePhotoId, temp);
            } else {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
                storeTaskAnswers.setTaskAnswer(temp);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
            }
            for (int i = 0; i < uploadFileImageViewList.size(); i++) {
                if (Singleton.takePhotoId == uploadFileImageViewList.get(i).getId()) {
                    // Marks the question as answered: the ImageView's id is its question id.
                    if (!compulsory_count_uploadfile
                            .contains(Singleton.takePhotoId)) {
                        compulsory_count_uploadfile
                                .add(Singleton.takePhotoId);
                    }
                    uploadFileImageViewList.get(i).setVisibility(View.VISIBLE);
                    uploadFileImageViewList.get(i).setImageBitmap(uploadFileBitmap);

                }
            }
            // Dropped once encoded and shown, so the full-size bitmap is not held between
            // captures.
            uploadFileBitmap = null;
        } else {
            Toast.makeText(TaskActivity.this, "pic " + "null", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Large-picture path: decodes under 2000px per side, rotates and timestamps the image, stores
     * it as a Base64 JPEG answer, and shows the matching done mark.
     */
    private void processLargePhoto() {
        String path = null;
        if (cameraImageUri1 != null) {
            try {
                String path1 = cameraImageUri1.getPath();
                String docFilePath;

                docFilePath = getPath(cameraImageUri1);
                if (docFilePath != null) {
                    path = docFilePath;
                } else if (path1 != null) {
                    path = path1;
                } else {
                    Toast.makeText(getApplicationContext(), "Unknown path",
                            Toast.LENGTH_LONG).show();
                }
                if (path != null) {
                    //Decode image size(takePicture)
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opt);  //will return null
                    // The new size we want to scale to
                    final int reqWidth = 2000;
                    final int reqHeight = 2000;
                    // Find the correct scale value. It should be the power of 2.
                    int wdtmp1 = opt.outWidth, hgtmp1 = opt.outHeight, sc1 = 1;
                    // Halves until both sides are under 2000. Example: 4000x3000 ends at 1000x750
                    // with sc1 = 4. If bounds decoding failed (0x0), it breaks at once with sc1 =
                    // 1.
                    while (true) {


                        if (wdtmp1 < reqWidth && hgtmp1 < reqHeight)
                            break;
                        wdtmp1 /= 2;
                        hgtmp1 /= 2;
                        sc1 *= 2;
                    }
                    // Decode with inSampleSize
                    BitmapFactory.Options optc = new BitmapFactory.Options();
                    optc.inSampleSize = sc1;
                    takephotoBitmap = BitmapFactory.decodeFile(path, optc);
                    takephotoBitmap = Utils.rotateImage(takephotoBitmap, path);
                    takephotoBitmap = Utils.timestampItAndSave(this, takephotoBitmap);
                    //Decode image size(takePhoto ends)
                    if (takephotoBitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        byte[] byte_arr = stream.toByteArray();
                        // Encode Image to String
                        takepicImage = Base64.encodeToString(byte_arr, 0);
                        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                            taskResubmissionDataMap.put(Singleton.takePhotoId, takepicImage);
                        } else {
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
                            storeTaskAnswers.setTaskAnswer(takepicImage);
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                        for (int i = 0; i < largedoneMarkArray.size(); i++) {
                            if (Singleton.takePhotoId == largedoneMarkArray.get(i).getId()) {
                                // compulsory_count1 holds answered required question ids once
                                // each; duplicates are skipped so the count stays exact.
                                if (!compulsory_count1
                                        .contains(Singleton.takePhotoId)) {
                                    compulsory_count1
                                            .add(Singleton.takePhotoId);
                                }
                                largedoneMarkArray.get(i).setVisibility(View.VISIBLE);

                            }
                        }
                        takephotoBitmap = null;
                    } else {
                        Toast.makeText(TaskActivity.this, "pic " + "null", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    takephotoBitmap = null;
                }
            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), "Internal error",
                        Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Resolves the position-photo Uri to a file path and keeps its JPEG bytes in posImage.
     */
    private void processPosPhoto() {
        String path = null;
        if (cameraImageUri1 != null) {
            try {
                String path1 = cameraImageUri1.getPath();
                String docFilePath;

                docFilePath = getPath(cameraImageUri1);
                if (docFilePath != null) {
                    path = docFilePath;
                } else if (path1 != null) {
                    path = path1;
                } else {
                    Toast.makeText(getApplicationContext(), "Unknown path",
                            Toast.LENGTH_LONG).show();
                }
                if (path != null) {
                    posImage = fileDecodeForPosImage(path);
                } else {
                    takephotoBitmap = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Internal error",
                        Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Same halving as fileDecode with a 600px bound, but with no timestamp and no storage; it
     * returns the JPEG bytes, or null when decoding fails.
     */
    private byte[] fileDecodeForPosImage(String path) {
        //Decode image size(takePicture)
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);  //will return null
        // The new size we want to scale to
        final int reqWidth = 600;
        final int reqHeight = 600;
        // Find the correct scale value. It should be the power of 2.
        int wdtmp1 = opt.outWidth, hgtmp1 = opt.outHeight, sc1 = 1;
        while (true) {


            if (wdtmp1 < reqWidth && hgtmp1 < reqHeight)
                break;
            wdtmp1 /= 2;
            hgtmp1 /= 2;
            sc1 *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options optc = new BitmapFactory.Options();
        optc.inSampleSize = sc1;
        takephotoBitmap = BitmapFactory.decodeFile(path, optc);
        takephotoBitmap = Utils.rotateImage(takephotoBitmap, path);
        //Decode image size(takePhoto ends)
        if (takephotoBitmap != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return stream.toByteArray();

        }
        return null;
    }


    /**
     * Rescales by increasing rates 10, 20 … 60 until the size is at most 750,000 bytes. Each pass
     * scales the takephotoBitmap field, not the previous result, so passes do not compound.
     */
    private Bitmap compressImage(Bitmap takephotoBitmap2) {
        int compressRate = 10;
        while (CommonFunctions.sizeOf(takephotoBitmap2) > (750 * 1000)
                && compressRate <= 65) {
            takephotoBitmap2 = CommonFunctions.getScaledBitmap(takephotoBitmap,
                    compressRate);
            compressRate = compressRate + 10;
        }
        return takephotoBitmap2;
    }


    private String bitmapToString(Bitmap takephotoBitmap2) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        takephotoBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        // Encode Image to String
        return Base64.encodeToString(byte_arr, 0);
    }


    /**
     * Returns the MediaStore DATA column for the Uri, or null when the query gives no cursor.
     * managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getPath(Uri uri) {
        // try to retrieve the image from the media store first
        // this will only work for images selected from gallery
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The first row is assumed to exist; an empty cursor makes getString throw, and
            // callers catch that.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }

        return null;
    }

    /**
     * Normal photo path: decodes under 600px per side as a mutable bitmap. This lets
     * timestampItAndSave draw on it. The result is stored as a Base64 JPEG answer for
     * Singleton.takePhotoId.
     */
    public void fileDecode(String path) {
        //Decode image size

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);  //will return null

        // The new size we want to scale to
        final int REQUIRED_SIZE = 600;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale1 = 1;
        // Example: 3264x2448 halves to 816x612 and then 408x306, so scale1 = 4.
        while (true) {


            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale1 *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale1;
        o2.inMutable = true;
        takephotoBitmap = BitmapFactory.decodeFile(path, o2);
        takephotoBitmap = Utils.rotateImage(takephotoBitmap, path);
        takephotoBitmap = Utils.timestampItAndSave(this, takephotoBitmap);
        //Decode image size ends
        if (takephotoBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] byte_arr = stream.toByteArray();
            // Encode Image to String

            takepicImage = Base64.encodeToString(byte_arr, 0);
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                taskResubmissionDataMap.put(Singleton.takePhotoId, takepicImage);
            } else {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
                storeTaskAnswers.setTaskAnswer(takepicImage);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
            }
            for (int i = 0; i < doneMarkArray.size(); i++) {
                if (Singleton.takePhotoId == doneMarkArray.get(i).getId()) {
                    if (!compulsory_count1
                            .contains(Singleton.takePhotoId)) {
                        compulsory_count1
                                .add(Singleton.takePhotoId);
                    }
                    doneMarkArray.get(i).setVisibility(View.VISIBLE);

                }
            }
            takephotoBitmap = null;
        } else {
            Toast.makeText(TaskActivity.this, "pic " + "null", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Handles the signature screen result. The image itself comes from AppController, not from the
     * Intent. Only status "done" is handled, and a missing status throws.
     */
    private void getSignature(Bundle extras) {
        String status = extras.getString("status");
        if (status.equalsIgnoreCase("done")) {

            Toast toast = Toast.makeText(this, "Signature capture successful!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 105, 50);
            toast.show();

            //Compressed signature image string
            String signatureImageString = AppController.getInstance()
                    .getSignatureImageString();
            //Compressed signature image bitmap
            byte[] b = AppController.getInstance().getFormSignature();
            try {
                if (b != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    takeSignatureHashmap.put(Singleton.signatureId,
                            bitmap);
                } else {

                    // If there are no signature bytes, the app icon is stored as the preview
                    // bitmap. The stored answer is still the signature string, or "" when there is
                    // none.
                    Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.flash_app_icon_new)).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    Bitmap bitm = BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
                    takeSignatureHashmap.put(Singleton.signatureId,
                            bitm);
                }
            } catch (Exception e) {
                Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.flash_app_icon_new)).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byte_arr = stream.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
                takeSignatureHashmap.put(Singleton.signatureId,
                        bitmap);
            }

            // A null signature string is saved as "" so the answer is always written. A
            // resubmission from location history keeps it in memory instead of writing a row.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                taskResubmissionDataMap.put(Singleton.signatureId, (signatureImageString == null) ? "" : signatureImageString);
            } else {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(Singleton.signatureId);
                storeTaskAnswers.setTaskAnswer((signatureImageString == null) ? "" : signatureImageString);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
            }
            for (int i = 0; i < imageViewSignatureArray.size(); i++) {
                if (Singleton.signatureId == imageViewSignatureArray
                        .get(i).getId()) {
                    imageViewSignatureArray.get(i).setVisibility(View.VISIBLE);
                    imageViewSignatureArray.get(i)
                            .setImageBitmap(takeSignatureHashmap
                                    .get(Singleton.signatureId));
                }
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            super.onSaveInstanceState(savedInstanceState);
            // The camera output Uri lives only in this field. It is saved so the result can still
            // be read if the activity is recreated while the camera is open.
            if (null != cameraImageUri) {
                savedInstanceState.putParcelable("caf", cameraImageUri);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Not getting image from camera.Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("caf")) {
                    cameraImageUri = savedInstanceState
                            .getParcelable("caf");

                } else {
                    // Without a saved Uri, the launching Intent's data is used instead.
                    cameraImageUri = getIntent().getData();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Not getting image from camera.Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // The toggle is updated only when it is set by network state, not when it is set by hand.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // Singleton.firstConnect makes the alert show once per change between online and
            // offline, across screens, instead of on every broadcast.
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, TaskActivity.this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, TaskActivity.this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before unregistering, so no callback reaches the destroyed
        // activity's views.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void onComplete(DatePicker datePicker, int mYear, int mMonth, int mDay) {
        // The date picker reports which field opened it only through Singleton.datepicId, so the
        // answer goes to whichever date TextView has that id.
        for (int i = 0; i < dateshowArray.size(); i++) {
            if (Singleton.datepicId == dateshowArray.get(i).getId()) {
                int pos = i;
                // DatePicker months are zero-based, so 1 is added: mMonth 0 with day 5 gives an
                // answer starting "1/5/".
                int m = mMonth + 1;
                String answer = m + "/" + datePicker.getDayOfMonth() + "/" + datePicker.getYear();
                //storing task answer in database
                if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                    taskResubmissionDataMap.put(Singleton.datepicId, answer);
                } else {
                    storeTaskAnswers = new StoreTaskAnswers();
                    storeTaskAnswers.setTask_id(task_id);
                    storeTaskAnswers.setTask_question_id(Singleton.datepicId);
                    storeTaskAnswers.setTaskAnswer(answer);
                    storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                }
                dateshowArray.get(pos).setText("  " + m + "/" + datePicker.getDayOfMonth() + "/" + datePicker.getYear());

                // Both trigger checks read the TextView's current text, which now shows this pick.
                triggerMethod(dateshowArray.get(pos).getId(), dateshowArray.get(pos).getText().toString());
                alternateTriggerMethod(dateshowArray.get(pos).getId(), dateshowArray.get(pos).getText().toString());
            }
        }
    }

    @Override
    public void selectedIndices(List<Integer> indices, int id) {
        strbul = new StringBuilder();
        for (Iterator<Integer> iterator = indices.iterator(); iterator.hasNext(); ) {
            Integer valueOf = iterator.next();

            strbul.append(valueOf);
            if (iterator.hasNext()) {
                strbul.append(",");
            }
        }
    }

    @Override
    public void selectedStrings(List<String> strings, int id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i));
            if (i != strings.size() - 1) {
                sb.append(", ");
            }
        }


        triggerMethod(id, sb.toString());
        alternateTriggerMethod(id, sb.toString());

        //storing task answer in database
        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
            // Location history stores only the index list, keyed by question id. The normal path
            // stores both the text and the indices.
            indecesMap.put(id, strbul.toString());
        } else {
            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(id);
            storeTaskAnswers.setTaskAnswer(sb.toString());
            storeTaskAnswers.setIndices(strbul.toString());
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        }
    }

    //combine 2 string arrays
    public static String[] combine(String[] a, String[] b) {
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    //clear all answers and optionally update the task start time
    private void clearAllAnswers(boolean removeLfsData, boolean updateTime) {

        if (updateTime) {
            String task_start_time = TimeManager.getCurrentTimeStamp();
            taskModel.update_task_start_time(task_id, task_start_time);
            this.task_start_time = task_start_time;
        }

        try {
            if (take_photo_button != null)
                take_photo_button.setBackgroundResource(R.drawable.image_text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //clear answers
        for (int t = 0; t < textEdittextArrayList.size(); t++) {
            textEdittextArrayList.get(t).setText("");
        }

        for (int e = 0; e < emailEdittextArrayList.size(); e++) {
            emailEdittextArrayList.get(e).setText("");
        }
        for (int tn = 0; tn < numberEdittextArrayList.size(); tn++) {
            numberEdittextArrayList.get(tn).setText("");
        }

        for (int i = 0; i < radiogroupArrayList.size(); i++) {
            for (int j = 0; j < radiogroupArrayList.get(i).getChildCount(); j++) {

                // Each yes/no group has buttons tagged "yes" and "no" plus the group id, e.g.
                // group 12 has "yes12" and "no12". Both buttons must be present, because their
                // results are used without a null check.
                int id = radiogroupArrayList.get(i).getId();

                radiogroupArrayList.get(i).getCheckedRadioButtonId();

                final RadioGroup radioGroup = radiogroupArrayList.get(i);

                RadioButton yes = radioGroup.findViewWithTag("yes" + id);
                RadioButton no = radioGroup.findViewWithTag("no" + id);

                yes.setChecked(false);
                no.setChecked(false);

                yes.setButtonDrawable(R.drawable.ellipsemed);
                no.setButtonDrawable(R.drawable.ellipsemed);

            }
        }

        for (int i = 0; i < multiradiogroupArrayList.size(); i++) {
            multiradiogroupArrayList.get(i).clearCheck();
        }


        for (int c = 0; c < uploadFileImageViewList.size(); c++) {
            uploadFileImageViewList.get(c).setVisibility(View.GONE);
        }

        for (int m = 0; m < doneMarkArray.size(); m++) {
            doneMarkArray.get(m).setVisibility(View.GONE);
        }

        for (int m = 0; m < largedoneMarkArray.size(); m++) {
            largedoneMarkArray.get(m).setVisibility(View.GONE);
        }

        for (int p = 0; p < fsuDoneArray.size(); p++) {
            fsuDoneArray.get(p).setVisibility(View.GONE);
        }

        for (int b = 0; b < brandFacingDoneArray.size(); b++) {
            brandFacingDoneArray.get(b).setVisibility(View.GONE);
        }

        for (int tmc = 0; tmc < tieredMultiChoiceDoneArray.size(); tmc++) {
            tieredMultiChoiceDoneArray.get(tmc).setVisibility(View.GONE);
        }

        for (int sp = 0; sp < spinnerArrayList.size(); sp++) {
            spinnerArrayList.get(sp).setSelection(0, false);
        }
        for (int s = 0; s < multi_selector_array.size(); s++) {
            multi_selector_array.get(s).clearChecks();
        }
        for (int l = 0; l < lfsEdittextArrayList.size(); l++) {
            lfsEdittextArrayList.get(l).setText("");
        }

        for (int l = 0; l < multiLfsEdittextArrayList.size(); l++) {
            multiLfsEdittextArrayList.get(l).setText("");
            // Each question's LFS cleanup is wrapped on its own, so one failure does not stop the
            // cleanup of the other questions.
            try {
                if (removeLfsData) {
                    removeMultipleLFSData(multiLfsEdittextArrayList.get(l).getId());
                } else {
                    updateLfsData(multiLfsEdittextArrayList.get(l).getId());
                }
            } catch (Exception e) {

            }
        }
        //clearing multi select fields and removing their images
        for (int m = 0; m < muspinnerEtList.size(); m++) {
            muspinnerEtList.get(m).setText("");
            if (removeLfsData) {
                try {
                    // The multi-select image files are removed only when removeLfsData is set. The
                    // field text is cleared in either case.
                    removeMultiSelectImageData(muspinnerEtList.get(m).getId());
                } catch (Exception e) {

                }
            }
        }

        // Walks signaturetakeArray but indexes imageViewSignatureArray, so the two lists must have
        // matching lengths.
        for (int s = 0; s < signaturetakeArray.size(); s++) {
            imageViewSignatureArray.get(s).setImageDrawable(null);
        }

        if (compulsory_count.size() > 0) {
            compulsory_count.clear();
        }
        if (compulsory_count1.size() > 0) {
            compulsory_count1.clear();
        }
        for (int b = 0; b < productReturnDoneArray.size(); b++) {
            productReturnDoneArray.get(b).setVisibility(View.GONE);
        }
        for (int d = 0; d < productIssueDoneArray.size(); d++) {
            productIssueDoneArray.get(d).setVisibility(View.GONE);
        }

        // Default visibility: a question is shown only when it has option 0 and
        // alternate_dependent 0. Any question without a matching view in questionRows is skipped.
        for (int q = 0; q < orderedQuestions.size(); q++) {
            if (questionRows.size() > q) {
                if (orderedQuestions.get(q).getOption() == 0 && orderedQuestions.get(q).getAlternate_dependent() == 0) {
                    questionRows.get(q).getLinearLayout().setVisibility(View.VISIBLE);
                } else {
                    questionRows.get(q).getLinearLayout().setVisibility(View.GONE);
                }
            }
        }

        for (int i = 0; i < dateshowArray.size(); i++) {
            dateshowArray.get(i).setText("");
        }

    }

    /**
     * Deletes the image files named in the stored multi-select answer for this question. Null or
     * empty paths and files that no longer exist are skipped.
     */
    private void removeMultiSelectImageData(int id) {
        ArrayList<String> paths = CommonFunctions.getMultiSelectImages(storeTaskAnswerModel.getAnserByTaskQuestionId(id));
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (paths.get(i) != null && !paths.get(i).isEmpty()) {
                    File file = new File(paths.get(i));
                    if (file.exists()) {
                        boolean flag = file.delete();
                        Log.d("Activity", "file deletion: " + flag);
                    }
                }
            }
        }
    }

    /**
     * Removes only rows that are not yet "submitted": each database row is deleted, then its image
     * file and selection image file. Submitted rows are left as they are.
     */
    private void removeMultipleLFSData(int questionId) {

        ArrayList<LFSModel> lfs_data = lfsDb.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(task_id), String.valueOf(questionId));

        for (int g = 0; g < lfs_data.size(); g++) {
            if (!lfs_data.get(g).getSubmission_status().equals("submitted")) {
                lfsDb.deleteRow(lfs_data.get(g).getLfs_id());
                File f = new File(lfs_data.get(g).getImage());
                if (f.exists()) {
                    boolean flag = f.delete();
                    Log.d("Activity", "doInBackground: " + flag);
                }
                File f1 = new File(lfs_data.get(g).getLfsSelectionImagePath());
                if (f1.exists()) {
                    boolean flag = f1.delete();
                    Log.d("Activity", "doInBackground: " + flag);
                }
            }
        }
        lfs_data.clear();
    }

    /**
     * Marks every unsubmitted LFS row for this question as "submitted" so it stays after the
     * answers are cleared.
     */
    private void updateLfsData(int questionId) {
        ArrayList<LFSModel> lfs_data = lfsDb.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(task_id), String.valueOf(questionId));

        for (int g = 0; g < lfs_data.size(); g++) {
            if (!lfs_data.get(g).getSubmission_status().equals("submitted")) {
                lfsDb.update_status(lfs_data.get(g).getLfs_id(), "submitted");
            }
        }

        lfs_data.clear();
    }

    //method for second trigger
    private void triggerMethod(int taskQuestionId, String checkedValue) {
        // The scan keeps the last matching index, so if a question id appears twice the later
        // entry wins.
        int gotsecondTriggerQuestion = -1;
        for (int i = 0; i < orderedQuestions.size(); i++) {
            if (orderedQuestions.get(i).getTask_question_id() == taskQuestionId) {
                gotsecondTriggerQuestion = i;
            }
        }

        if ((gotsecondTriggerQuestion >= 0) && (gotsecondTriggerQuestion < orderedQuestions.size())) {
            // A question acts as a trigger only when getAnwer_details is non-null, not "null", and
            // non-empty.
            if ((gotsecondTriggerQuestion != -1) && (orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details() != null) && (!(orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details().equalsIgnoreCase("null")) && (orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details().length() >= 1))) {
                // When the answer matches, the questions after it are shown until the next
                // question that has its own trigger answer. That question is also shown, and the
                // loop stops there.
                if ((gotsecondTriggerQuestion != -1) && (orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details().length() >= 1) && (checkedValue.equalsIgnoreCase(orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details()))) {
                    int secOption = 1;
                    int pos = gotsecondTriggerQuestion + 1;
                    if (pos < orderedQuestions.size()) {
                        do {
                            if ((orderedQuestions.get(pos).getAnwer_details().length() >= 1) && (!orderedQuestions.get(pos).getAnwer_details().equalsIgnoreCase("null"))) {
                                secOption = 0;
                                questionRows.get(pos).getLinearLayout().setVisibility(View.VISIBLE);
                            } else {
                                if (pos < questionRows.size()) {
                                    questionRows.get(pos).getLinearLayout().setVisibility(View.VISIBLE);
                                    pos++;
                                } else
                                    secOption = 0;
                            }

                            if (pos >= orderedQuestions.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }
                } else if ((gotsecondTriggerQuestion != -1) && (!checkedValue.equalsIgnoreCase(orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details()))) {
                    int pos = gotsecondTriggerQuestion + 1;
                    if (pos < orderedQuestions.size()) {
                        int secOption;
                        do {
                            if ((pos < orderedQuestions.size()) && (orderedQuestions.get(pos).getAnwer_details().length() < 1) && (orderedQuestions.get(pos).getOption() != 0) || (orderedQuestions.get(pos).getAnwer_details().equalsIgnoreCase("null"))) {
                                if (pos < questionRows.size()) {
                                    secOption = 1;
                                    findView(pos);
                                    questionRows.get(pos).getLinearLayout().setVisibility(View.GONE);
                                    pos++;
                                } else
                                    secOption = 0;
                            } else {
                                if ((orderedQuestions.get(pos).getAnwer_details().length() >= 1) && (!orderedQuestions.get(pos).getAnwer_details().equals("")) && (!orderedQuestions.get(pos).getAnwer_details().equalsIgnoreCase("null"))) {
                                    if (orderedQuestions.get(pos).getOption() != 0) {
                                        if (pos < questionRows.size()) {
                                            findView(pos);
                                            questionRows.get(pos).getLinearLayout().setVisibility(View.GONE);
                                        }
                                    }
                                }
                                secOption = 0;
                            }
                            if (pos >= orderedQuestions.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }
                }

                // A second pass on a mismatch hides the run of following option-1 questions, plus
                // the first question after them whose option is other than 0.
                if ((gotsecondTriggerQuestion != -1) && (!checkedValue.equalsIgnoreCase(orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details())) && (orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details().length() >= 1) && (!orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details().equals("")) && (!orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details().equalsIgnoreCase("null"))) {
                    int pos = gotsecondTriggerQuestion + 1;
                    if (pos < orderedQuestions.size()) {
                        int secOption = 0;
                        do {
                            if (orderedQuestions.get(pos).getOption() == 1 && orderedQuestions.get(pos).getOption() != 0) {
                                if (pos < questionRows.size()) {
                                    findView(pos);
                                    questionRows.get(pos).getLinearLayout().setVisibility(View.GONE);
                                    secOption = 1;
                                } else
                                    secOption = 0;
                            } else {
                                if (orderedQuestions.get(pos).getOption() != 0) {
                                    findView(pos);
                                    questionRows.get(pos).getLinearLayout().setVisibility(View.GONE);
                                }
                                secOption = 0;
                            }
                            pos++;
                            if (pos >= orderedQuestions.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }
                } else if ((gotsecondTriggerQuestion != -1) && (!checkedValue.equalsIgnoreCase(orderedQuestions.get(gotsecondTriggerQuestion).getAnwer_details()))) {
                    orderedQuestions.get(gotsecondTriggerQuestion).getOption();
                }
            }
        }
    }


    //method for alternate trigger
    private void alternateTriggerMethod(int taskQuestionId, String checkedValue) {
        int gotsecondTriggerQuestion_alternate = -1;
        for (int i = 0; i < orderedQuestions.size(); i++) {
            if (orderedQuestions.get(i).getTask_question_id() == taskQuestionId) {
                gotsecondTriggerQuestion_alternate = i;
            }
        }

        if ((gotsecondTriggerQuestion_alternate >= 0) && (gotsecondTriggerQuestion_alternate < orderedQuestions.size())) {
            if ((gotsecondTriggerQuestion_alternate != -1) && (orderedQuestions.get(gotsecondTriggerQuestion_alternate).getAnwer_details() != null) && !orderedQuestions.get(gotsecondTriggerQuestion_alternate).getAnwer_details().equalsIgnoreCase("null") && (orderedQuestions.get(gotsecondTriggerQuestion_alternate).getAnwer_details().length() >= 1)) {
                if ((gotsecondTriggerQuestion_alternate != -1) && (orderedQuestions.get(gotsecondTriggerQuestion_alternate).getAnwer_details().length() >= 1) && (!checkedValue.equalsIgnoreCase(orderedQuestions.get(gotsecondTriggerQuestion_alternate).getAnwer_details())) && (!checkedValue.isEmpty()) && (!checkedValue.equalsIgnoreCase("Select option"))) {
                    int secOption = 0;
                    int pos = gotsecondTriggerQuestion_alternate + 1;
                    if (pos < orderedQuestions.size()) {
                        do {
                            if ((orderedQuestions.get(pos).getAnwer_details() != null) && (!orderedQuestions.get(pos).getAnwer_details().equalsIgnoreCase("null")) && (orderedQuestions.get(pos).getAnwer_details().length() >= 1)) {
                                secOption = 0;
                            } else {
                                if (orderedQuestions.get(pos).getOption() == 0 && orderedQuestions.get(pos).getAlternate_dependent() == 1) {
                                    questionRows.get(pos).getLinearLayout().setVisibility(View.VISIBLE);
                                }
                                pos++;
                                secOption = 1;
                            }

                            if (pos >= orderedQuestions.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }

                } else if ((gotsecondTriggerQuestion_alternate != -1) && ((checkedValue.equalsIgnoreCase(orderedQuestions.get(gotsecondTriggerQuestion_alternate).getAnwer_details())) || (checkedValue.isEmpty()))) {
                    int secOption = 0;
                    int pos = gotsecondTriggerQuestion_alternate + 1;
                    if (pos < orderedQuestions.size()) {
                        do {
                            if ((orderedQuestions.get(pos).getAnwer_details() == null) || (orderedQuestions.get(pos).getAnwer_details().equalsIgnoreCase("null")) || (orderedQuestions.get(pos).getAnwer_details().length() < 1)) {
                                if (orderedQuestions.get(pos).getOption() == 0 && orderedQuestions.get(pos).getAlternate_dependent() == 1) {
                                    findView(pos);
                                    questionRows.get(pos).getLinearLayout().setVisibility(View.GONE);
                                }
                                pos++;
                                secOption = 1;
                            } else {
                                secOption = 0;

                            }
                            if (pos >= orderedQuestions.size()) {
                                secOption = 0;
                            }
                        } while (secOption != 0);
                    }
                }
            }
        }
    }

    /**
     * Clears inputs inside the question view at pos: edit texts are emptied, spinners go back to
     * item 0, multi-selects are unchecked, image views are hidden, and yes/no radios are reset.
     * Only direct RadioGroup children and views one LinearLayout level down are reached.
     */
    private void findView(int pos) {
        int i = 0;
        for (int q = 0; q < questionRows.get(pos).getLinearLayout().getChildCount(); q++) {
            //Linear Layouts checker
            if (questionRows.get(pos).getLinearLayout().getChildAt(q) instanceof LinearLayout) {
                //get EditText and RadioGroups and Spinners from LinearLayouts
                //clear EditText, RadioBtns, Spinners
                i = 0;
                while (i < ((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildCount()) {

                    if (((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof EditText) {
                        EditText textView = ((EditText) ((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        if (textView != null) {
                            textView.setText("");

                        }
                    }
                    if (((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof Spinner) {
                        Spinner spinner = ((Spinner) ((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        if (spinner != null) {
                            spinner.setSelection(0, false);
                        }
                    }
                    if (((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof RadioGroup) {
                        RadioGroup radioGroup = ((RadioGroup) ((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        int id1 = radioGroup.getId();
                        // Groups without the yes/no tags are skipped through the null checks.
                        RadioButton yes1 = radioGroup.findViewWithTag("yes" + id1);
                        RadioButton no1 = radioGroup.findViewWithTag("no" + id1);
                        if (yes1 != null) {
                            yes1.setChecked(false);
                            yes1.setButtonDrawable(R.drawable.ellipsemed);
                        }
                        if (no1 != null) {
                            no1.setChecked(false);
                            no1.setButtonDrawable(R.drawable.ellipsemed);
                        }

                    }
                    if (((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof MultiSelectionSpinner) {
                        MultiSelectionSpinner spinner = ((MultiSelectionSpinner) ((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        spinner.clearChecks();
                        if (spinner != null) {

                            spinner.getVal("Select Options");
                            spinner.getSelectedStrings();
                        }
                    }
                    if (((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i) instanceof ImageView) {
                        ImageView imageView = ((ImageView) ((LinearLayout) questionRows.get(pos).getLinearLayout().getChildAt(q)).getChildAt(i));
                        if (imageView != null) {

                            imageView.setVisibility(View.GONE);
                        }

                    }
                    i++;
                }
            }


            if (questionRows.get(pos).getLinearLayout().getChildAt(q) instanceof RadioGroup) {
                //clear the yes/no buttons of a direct RadioGroup child
                {
                    RadioGroup radioGroup = ((RadioGroup) questionRows.get(pos).getLinearLayout().getChildAt(q));
                    int id = radioGroup.getId();
                    RadioButton yes = radioGroup.findViewWithTag("yes" + id);
                    RadioButton no = radioGroup.findViewWithTag("no" + id);
                    if (yes != null) {
                        yes.setChecked(false);
                        yes.setButtonDrawable(R.drawable.ellipsemed);
                    }
                    if (no != null) {
                        no.setChecked(false);
                        no.setButtonDrawable(R.drawable.ellipsemed);
                    }

                }
            }
        }
    }

    /**
     *This method is used to copy current HashMap values to another HashMap
     */
    public static HashMap<String, ArrayList<TaskProductIssueModel>> copyHashmap(
            HashMap<String, ArrayList<TaskProductIssueModel>> original)
    {
        // Deep copy of the outer map only: each value gets a new ArrayList holding the same
        // TaskProductIssueModel objects, so adding or removing entries in the copy leaves the
        // original lists alone, but editing a model changes both. An empty input gives an empty
        // map.
        HashMap<String, ArrayList<TaskProductIssueModel>> copy =
                new HashMap<>();
        for (java.util.Map.Entry<String, ArrayList<TaskProductIssueModel>> entry : original.entrySet())
        {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    private ArrayList<TaskProductIssueModel> getStoredIssuesList(int taskQuestionId, int selectedQueId)
    {
        ArrayList<TaskProductIssueModel> issuesList= new ArrayList<>();
        ArrayList<Product> productList = new ProductModel(getApplicationContext()).getAllProducts();
        String storedIssues = storeTaskAnswerModel.getAnserByTaskQuestionId(taskQuestionId);

        // An empty stored answer gives an empty list.
        if (!storedIssues.equals("")) {
            List<String> countriesList = Arrays.asList(storedIssues.split(","));
            ArrayList<String> issueTypeList = new ArrayList<>();
            ArrayList<String> issueProductList = new ArrayList<>();
            ArrayList<String> issueQtyList = new ArrayList<>();
            ArrayList<String> issueReasonList = new ArrayList<>();
            // The stored answer is one flat comma list read in fixed-width records: two fields
            // (product name, issue type) per record, or four when selectedQueId is 4 (name, type,
            // quantity, reason). The loop bumps i inside the body for each field, so "A,x,B,y"
            // yields two records.
            for(int i=0; i< countriesList.size(); i++)
            {
                if(i < countriesList.size())
                {
                    issueProductList.add(countriesList.get(i));
                }
                // The pre-increment moves to the next field of the same record; the bounds checks
                // let a trailing partial record add a product without a type.
                if(++i < countriesList.size())
                {
                    issueTypeList.add(countriesList.get(i));
                }
                if(selectedQueId == 4){
                    if((++i) < countriesList.size())
                    {
                        issueQtyList.add(countriesList.get(i));
                    }
                    if((++i) < countriesList.size())
                    {
                        issueReasonList.add(countriesList.get(i));
                    }
                }
            }

            // The type list drives the output, so a trailing product name with no type is dropped.
            for(int i=0; i<issueTypeList.size(); i++)
            {
                TaskProductIssueModel taskProductModel = new TaskProductIssueModel();
                taskProductModel.setIssueType(issueTypeList.get(i));
                Product p = new Product();
                // Matching is by exact product name; when no stored product matches, the record
                // keeps an empty new Product.
                for(int j = 0; j < productList.size(); j++) {
                    if(productList.get(j).getName().equals(issueProductList.get(i))) {
                        p = CommonFunctions.getProduct(productList.get(j));
                        if(selectedQueId == 4) {
                            // Only question 4 stores a quantity field, and it must parse as a
                            // double or this throws NumberFormatException.
                            p.setQuantity(Double.valueOf(issueQtyList.get(i)));
                        }
                        break;
                    }
                }
                taskProductModel.setProducts(p);
                issuesList.add(taskProductModel);
            }
        }
        return  issuesList;
    }

    public ArrayList<Product> getStoredProductsList(int taskQuestionId)
    {
        ArrayList<Product> productList = new ArrayList<>();
        ArrayList<Product> allProducts = new ProductModel(getApplicationContext()).getAllProducts();
        String storedIssues = storeTaskAnswerModel.getAnserByTaskQuestionId(taskQuestionId);

        // Each comma-separated field is one product name; an empty answer gives an empty list.
        if (!storedIssues.equals("")) {
            List<String> countriesList = Arrays.asList(storedIssues.split(","));
            ArrayList<String> issueProductList = new ArrayList<>();
            for(int i=0; i< countriesList.size(); i++)
            {
                issueProductList.add(countriesList.get(i));
            }
            for(int i=0; i<issueProductList.size(); i++)
            {
                Product product = new Product();
                // Names with no match are still added, as a blank Product, so the result keeps one
                // entry per stored field.
                for(int j=0; j<allProducts.size(); j++)
                {
                    if(allProducts.get(j).getName().equals(issueProductList.get(i)))
                    {
                         product = allProducts.get(j);
                         break;
                    }
                }
                productList.add(product);
            }
        }
        return  productList;
    }

    private void scanBarcode() {
        Intent barCodeIntent = new Intent(this, ScanBarCodeActivity.class);
        barCodeIntent.putExtra(Constants.BARCODE_CALL_FROM,Constants.FROM_TASK);
        startActivity(barCodeIntent);
    }


    private void scanBarcodeForPos() {
        // Set before the scanner starts so onResume routes the scanned index to the POS handler.
        isPOSSelected = 1;
        Intent barCodeIntent = new Intent(this, ScanBarCodeActivity.class);
        barCodeIntent.putExtra(Constants.BARCODE_CALL_FROM,Constants.FROM_TASK_FOR_POS);
        startActivity(barCodeIntent);
    }

    public void updateProductIssueList(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();
        boolean isContains = false;
        boolean isContains2 = false;

        // select1 holds each product once whatever the issue type, so it is checked by name alone.
        for (int i = 0; i < TaskProductIssueAdapter.select1.size(); i++) {

            if (TaskProductIssueAdapter.select1.get(i).getProducts().getName().equals(productlist.get(position).getName())) {
                isContains = true;
            }
        }
        if (!isContains) {
            TaskProductIssueModel taskProductModel = new TaskProductIssueModel();
            taskProductModel.setProducts(productlist.get(position));
            taskProductModel.setIssueType(issueType);
            TaskProductIssueAdapter.select1.add(taskProductModel);
        }

        // Duplicates in scannedProductIssues are judged by name plus the current issueType, so the
        // same product can be scanned again under a different type.
        if (getscannedItemPositionForProductIssue(position) == -1) {
            TaskProductIssueModel taskProductModel = new TaskProductIssueModel();
            taskProductModel.setProducts(productlist.get(position));
            taskProductModel.setIssueType(issueType);
            TaskProductIssueAdapter.scannedProductIssues.add(taskProductModel);

            for (int i = 0; i < TaskProductIssueAdapter.selectedProductIssues.size(); i++)
            {
                if ((TaskProductIssueAdapter.selectedProductIssues.get(i)).getProducts().getName().
                        equals(productlist.get(position).getName()) &&
                        (TaskProductIssueAdapter.selectedProductIssues.get(i)).getIssueType().equals(issueType))
                {//Product already listed under this issue type, so it is not added again
                    isContains2 = true;
                }
            }
            if(!isContains2) {
                TaskProductIssueAdapter.selectedProductIssues.add(taskProductModel);
            }
        } else {
            Toast.makeText(mContext, "Product already selected with " + issueType, Toast.LENGTH_SHORT).show();
        }

        recordIssueAdapter.notifyDataSetChanged();
        // Reset so that a later onResume does not replay this scan.
        barcodeIndex = -1;
    }


    public void updateProductReturnList(int position) {
        ArrayList<Product> allProducts = productModel.getAllProducts();

        // Each accepted scan replaces the return list with just the scanned product, dropping any
        // earlier one.
        if (getscannedItemPositionForProductReturn(position) == -1) {
            ArrayList<Product> selectedProducts = new ArrayList<>();
            selectedProducts.add(allProducts.get(position));
            productlist = selectedProducts;
            recordReturnAdapter = new TaskProductReturnAdapter(this, selectedProducts);
            RecordList.setAdapter(recordReturnAdapter);
        }
        else {
            Toast.makeText(mContext, "Product already selected with " + issueType, Toast.LENGTH_SHORT).show();
        }
        barcodeIndex = -1;
    }

    private void updateProductTypeList(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();

        // selectedProductsForBarCode guards against scanning the same product twice;
        // selectedProducts is checked separately because it may already hold the product from
        // manual selection.
        if (getProductItemPositionForProductType(position) == -1) {
            TaskProductAdapter.selectedProductsForBarCode.add(productlist.get(position));
            boolean isContains = false;
            for (int i = 0; i < TaskProductAdapter.selectedProducts.size(); i++) {

                if (TaskProductAdapter.selectedProducts.get(i).getName().equals(productlist.get(position).getName())) {
                    isContains = true;
                }
            }

            if (!isContains) {
                TaskProductAdapter.selectedProducts.add(productlist.get(position));
            }
        }
        barcodeIndex = -1;
        recordProductAdapter.notifyDataSetChanged();
    }

    /**
     * All three lookups take a position into the full product list from getAllProducts and compare
     * by name, so that list must keep the same order as the one the scanner indexed.
     */
    private int getProductItemPositionForProductType(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();
        for (int i = 0; i < TaskProductAdapter.selectedProductsForBarCode.size(); i++) {
            if (TaskProductAdapter.selectedProductsForBarCode.get(i).getName().equals(productlist.get(position).getName())) {
                return i;
            }
        }
        return -1;
    }
    private int getscannedItemPositionForProductIssue(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();
        for (int i = 0; i < TaskProductIssueAdapter.scannedProductIssues.size(); i++) {
            if (TaskProductIssueAdapter.scannedProductIssues.get(i).getProducts().getName().equals(productlist.get(position).getName())
                    && TaskProductIssueAdapter.scannedProductIssues.get(i).getIssueType().equals(issueType)) {
                return i;
            }
        }
        return -1;
    }

    private int getscannedItemPositionForProductReturn(int position) {
        ArrayList<Product> productlist = productModel.getAllProducts();
        for (int i = 0; i < TaskProductReturnAdapter.scannedProductReturns.size(); i++) {
            if (TaskProductReturnAdapter.scannedProductReturns.get(i).getProducts().getName().equals(productlist.get(position).getName())
                    && TaskProductReturnAdapter.scannedProductReturns.get(i).getIssueType().equals(issueType)) {
                return i;
            }
        }
        return -1;
    }

    public void setPercentage() {
        // Only the EditText whose view id equals selectedId is updated; answers are keyed by
        // question id, which doubles as the view id.
        for (int i = 0; i < lfsEdittextArrayList.size(); i++) {
            if (selectedId == lfsEdittextArrayList.get(i).getId()) {
                lfsEdittextArrayList.get(i).setText(percentage+"%");
            }
        }
        storeTaskAnswers = new StoreTaskAnswers();
        storeTaskAnswers.setTask_id(task_id);
        storeTaskAnswers.setTask_question_id(selectedId);
        storeTaskAnswers.setTaskAnswer(percentage);
        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        // Cleared after saving so onResume does not store the same percentage again.
        percentage = "";
        selectedId = -1;
    }

    private void setMultiLFSPercentage(int selectedId, String percentage,String competitorList) {
        for (int i = 0; i < multiLfsEdittextArrayList.size(); i++) {
            if (selectedId == multiLfsEdittextArrayList.get(i).getId()) {
                multiLfsEdittextArrayList.get(i).setText(percentage+"%");
            }
        }

        // Stored layout is "count,percentage,key1,value1,...". For example, two competitors a=10
        // and b=20 with 50 percent give "2,50,a,10,b,20"; with no competitors the answer is
        // "0,50".
        ArrayList<CompetitorResult> competitorResults = Utils.getCompetitorResultList(competitorList);
        String myValues = "";

        if(competitorResults != null) {
            for (int counter = 0; counter < competitorResults.size(); counter++) {
                myValues = myValues + competitorResults.get(counter).key + ","  + competitorResults.get(counter).value + ",";
            }
            // Removes the trailing comma left by the loop above.
            if (myValues.endsWith(",")) {
                myValues = myValues.substring(0, myValues.length()  - 1);
            }
        }
        String finalData = "0," + percentage;

        if (!myValues.isEmpty()) {
            finalData = "" + String.valueOf(competitorResults.size()) + "," + percentage + "," + myValues;
        }

        storeTaskAnswers = new StoreTaskAnswers();
        storeTaskAnswers.setTask_id(task_id);
        storeTaskAnswers.setTask_question_id(selectedId);
        storeTaskAnswers.setTaskAnswer(finalData);
        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The scanner activity reports back through the static barcodeIndex, and the first
        // matching flag chooses the handler, so issue and product type win over return and POS.
        if (barcodeIndex != -1) {
            if (isProductIssueTypeSelected == 1) {
                updateProductIssueList(barcodeIndex);
            } else if (isProductIssueTypeSelected == 0) {
                updateProductTypeList(barcodeIndex);
            } else if (isProductReturnTypeSelected == 1) {
                updateProductReturnList(barcodeIndex);
            } else if (isPOSSelected == 1) {
                showPOSDetailsWhenScan(barcodeIndex);
            }
        }
        // A non-default selectedId with a percentage means one was entered while this screen was
        // hidden and still has to be saved; backing out of the LFS screen brings none.
        if (selectedId != -1 && !percentage.isEmpty()) {
            setPercentage();
        }
    }

    private void storeCompletedTask() {
        // A compulsory task is marked with status 0 once it is submitted.
        if (compulsory == "1"|| compulsory.equals("1")) {
            taskModel.update_status(task_id, 0);
        }

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        TaskSubmission taskSubmission = new TaskSubmission();
        taskSubmission.setTask_id(task_id);
        taskSubmission.setLocation_id(location_id_sharedprefernce);
        taskSubmission.setTask_submission_date_and_time(date);
        taskSubmission.setSubmissionType("online_submission");
        taskSubmission.setTempAddlocationId("not_done");
        AddLocTaskSyncSubmissionTable syncSubmissionTable = new AddLocTaskSyncSubmissionTable(this);
        syncSubmissionTable.insert_task_submission(taskSubmission);

        // Read right after the insert so every question row below links to this submission.
        int taskSubmissionId = syncSubmissionTable.getSubmissionId();

        AddLocationTaskQuestionsSyncTable addLocationTaskQuestionsSyncTable = new AddLocationTaskQuestionsSyncTable(this);

        // One sync row per collected answer; location id 0 is stored for each.
        for (int key : getTaskQuestionIdandData.keySet()) {
            String value = getTaskQuestionIdandData.get(key);
            Question taskQuestion = new Question();
            taskQuestion.setTask_question_id(key);
            taskQuestion.setAnswer(value);
            taskQuestion.setTask_id(task_id);
            taskQuestion.setTask_submission_id(taskSubmissionId);
            taskQuestion.setLocation_id(0);
            addLocationTaskQuestionsSyncTable.insert_add_loc_task_sync_question(taskQuestion);
        }

        // Resets the per-task form flags so the next task starts fresh.
        editor.putString("radioStored", "no");
        editor.commit();

        editor.putString("spinner", "no");
        editor.commit();

        editor.putString("photo", "no");
        editor.commit();


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Task Successfully Linked to Add Location!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Stored answers are removed only after the user confirms, and then the screen
                // closes.
                clearAllAnswers(false, false);
                storeTaskAnswerModel.deleteByTaskId(task_id);

                onBackPressed();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // The button only exists after show(), so it is styled here.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
    }


    private void changeLevelsData(int positionItem) {
        // For every spinner other than positionItem that has a choice, the next level's options
        // are rebuilt from stringMap under that choice, with "Please select" at index 0.
        for(int j=0; j< tieredSpinnerList.size(); j++) {
            if(positionItem != j) {
                if(j+1 < adapterArrayList.size()) {
                    if (tieredSpinnerList.get(j).getSelectedItemId() != 0) {
                        String itemName = "" + tieredSpinnerList.get(j).getSelectedItem().toString();
                        // Throws if the chosen item has no entry in stringMap, so setLevelData
                        // must have run first.
                        ArrayList<String> stringArrayList = new ArrayList<String>(stringMap.get(itemName));
                        stringArrayList.add(0, "Please select");
                        adapterArrayList.get(j + 1).getOptionarray().clear();
                        adapterArrayList.get(j+ 1).setOptionarray(stringArrayList);
                        adapterArrayList.get(j + 1).notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void setLevelData() {
        stringMap.clear();
        levelsArrayList.clear();
        TieredMultiLevelDBModel tieredMultiLevelDBModel = new TieredMultiLevelDBModel(this);
        ArrayList<TieredMultiLevel> tieredMultiLevelArrayList =
                tieredMultiLevelDBModel.getTieredMultilevelByTaskId(task_id);

        ArrayList<TieredMultiLevel> tieredMultiLevels =
                tieredMultiLevelDBModel.getAllTieredMultilevel();

        for(int i = 0; i < tieredMultiLevels.size(); i++)
        {
            Log.d("Task", "Tiered: task_id:" + tieredMultiLevels.get(i).getTask_id() + "  tiered_id: " +  tieredMultiLevels.get(i).getTiered_id());
        }

        // This local list shadows the field of the same name; the field is filled further down
        // through this.levelsArrayList.
        ArrayList<TieredLevels> levelsArrayList = new ArrayList<>();
        TieredLevels tieredLevels;

        for(int i = 0; i < tieredMultiLevelArrayList.size(); i++) {
            ArrayList<String> levels = new ArrayList<>();
            tieredLevels = new TieredLevels();
            tieredLevels.setTieredMultiLevels(tieredMultiLevelArrayList.get(i));
            try {
                JSONObject jsonObject = new JSONObject(tieredMultiLevelArrayList.get(i).getTiered_levels());
                // Expects keys "level0" to "level{count-1}"; a missing key throws and skips the
                // row.
                for(int ques=0; ques < tieredMultiLevelArrayList.get(i).getTiered_levels_count(); ques++)
                {
                    String tiredLevels = jsonObject.getString("level"+ ques);
                    levels.add(tiredLevels);
                }
                tieredLevels.setLevels(new ArrayList<>(levels));
                levelsArrayList.add(tieredLevels);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int count = 0;
        if(tieredMultiLevelArrayList.size() > 0)
        {
            // The level count is taken from the first row only, and all rows are assumed to have
            // that many levels.
            count = tieredMultiLevelArrayList.get(0).getTiered_levels_count();
        }
        if(tieredMultiLevelArrayList.size() > 0) {
            try {
                JSONObject lvltexts = new JSONObject(tieredMultiLevelArrayList.get(0).getTiered_level_names());
                for (int i = 0; i < count; i++) {
                    String lvl = "";
                    if (lvltexts.has("leveltext" + i)) {
                        lvl = lvltexts.getString("leveltext" + i);
                    }
                    // A missing "leveltextN" leaves an empty name, so names stay aligned with
                    // level indexes.
                    levelNames.add(lvl == null ? "" : lvl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Builds one LevelObject per depth holding its distinct values in first-seen order. For
        // rows [A,X] and [A,Y], level 1 is [A] and level 2 is [X,Y].
        for(int i = 0; i < count; i++)
        {
            LevelObject levelObject = new LevelObject();
            levelObject.setLevelName("Level " + (i + 1));
            ArrayList<String> tempList =  new ArrayList<>();

            for(int j = 0; j < levelsArrayList.size(); j++)
            {
                if(tempList.size() == 0)
                {
                    tempList.add(levelsArrayList.get(j).getLevels().get(i));
                }
                else {
                    boolean isContains = false;
                    for(int k = 0; k < tempList.size(); k++)
                    {
                        if(tempList.get(k).equals(levelsArrayList.get(j).getLevels().get(i)))
                        {
                            isContains = true;
                        }
                    }
                    if (!isContains) {
                        tempList.add(levelsArrayList.get(j).getLevels().get(i));
                    }
                }
            }

            levelObject.setList(tempList);
            this.levelsArrayList.add(levelObject);
        }

        // Maps each value to the distinct values seen just below it, so the rows above give A ->
        // [X,Y]. The deepest level adds no key. Keys are raw values, so the same name at two
        // depths shares one list.
        for(int i = 0; i < levelsArrayList.size(); i++)
        {
            for(int j = 0; j < count; j++)
            {
                ArrayList<String> temp = new ArrayList<>();

                if(j < count - 1) {

                    if(stringMap.size() > 0) {
                        ArrayList<String> temp1 = stringMap.get(levelsArrayList.get(i).getLevels().get(j));
                        if (temp1 != null) {
                            boolean isContains = false;
                            for (int k = 0; k < temp1.size(); k++) {
                                if (temp1.get(k).equals(levelsArrayList.get(i).getLevels().get(j + 1))) {
                                    isContains = true;
                                }
                            }
                            if (!isContains) {
                                temp1.add(levelsArrayList.get(i).getLevels().get(j + 1));
                            }
                        } else {
                            temp.add(levelsArrayList.get(i).getLevels().get(j + 1));
                            stringMap.put(levelsArrayList.get(i).getLevels().get(j), temp);
                        }
                    }
                    else
                    {
                        temp.add(levelsArrayList.get(i).getLevels().get(j + 1));
                        stringMap.put(levelsArrayList.get(i).getLevels().get(j), temp);
                    }
                }
            }
        }
    }


    /**
     * Builds and shows the point-of-sale dialog for one task question. The user filters or
     * searches the "POS" products, picks one, and then sets quantity, touch point, placement and
     * area. Record stores a point-of-sale row and rewrites the question's answer. posLevelDataDB,
     * storeTaskAnswerModel and task_id must already be set before this is called, because they are
     * used without a null check.
     */
    private void pointOfSaleTypeTaskMethod(final int taskQuestionId) {
        ArrayList<String> productNames = new ArrayList<>();
        ArrayList<String> finalProductTypeArray;
        ArrayList<String> finalBrandTypeArray;
        StorePOSAnswersDB storePOSAnswersDB = new StorePOSAnswersDB(this);
        ProductTypeModel productTypeModel = new ProductTypeModel(getApplicationContext());
        BrandTypeModel brandTypeModel = new BrandTypeModel(getApplicationContext());
        final ProductBrandTypes productBrandTypes = new ProductBrandTypes();
        final ProductModel productModel = new ProductModel(getApplicationContext());
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface fontObjectLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        posDialog = new Dialog(TaskActivity.this);
        posDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        posDialog.setCanceledOnTouchOutside(false);
        posDialog.setContentView(R.layout.layout_dialog_point_of_sale_task);

        LinearLayout ll_id_pos_main_layout = posDialog.findViewById(R.id.ll_id_main_layout);
        final LinearLayout ll_id_pos_list_layout = posDialog.findViewById(R.id.ll_id_pos_list_layout);
        TextView tv_id_header = posDialog.findViewById(R.id.tv_id_header);
        TextView close = posDialog.findViewById(R.id.close);

        tv_id_header.setTypeface(font);
        close.setTypeface(font);

        tv_id_brand = posDialog.findViewById(R.id.tv_id_brand);
        tv_id_heading_qty = posDialog.findViewById(R.id.tv_id_heading_qty);
        TextView tv_id_pos = posDialog.findViewById(R.id.tv_id_pos);
        TextView tv_id_type = posDialog.findViewById(R.id.tv_id_type);
        TextView tv_id_placement_type = posDialog.findViewById(R.id.tv_id_placement_type);
        TextView tv_id_area = posDialog.findViewById(R.id.tv_id_area);

        tv_id_brand.setTypeface(font);
        tv_id_heading_qty.setTypeface(font);
        tv_id_pos.setTypeface(font);
        tv_id_type.setTypeface(font);
        tv_id_placement_type.setTypeface(font);
        tv_id_area.setTypeface(font);

        final Button btn_scan = posDialog.findViewById(R.id.scan_barcode);
        btn_scan.setTypeface(font);


        lv_id_point_of_sale = posDialog.findViewById(R.id.lv_id_point_of_sale);
        taskPOSAdapter = new TaskPOSAdapter(this, productlist);
        lv_id_point_of_sale.setAdapter(taskPOSAdapter);
        ll_id_selected_item = posDialog.findViewById(R.id.ll_id_selected_item);
        tv_id_selected_item_type = posDialog.findViewById(R.id.tv_id_selected_item_type);
        tv_id_selected_item_pos = posDialog.findViewById(R.id.tv_id_selected_item_pos);
        et_id_pos_qty = posDialog.findViewById(R.id.et_id_pos_qty);

        //touch points UI start
        ImageView iv_id_take_photo = posDialog.findViewById(R.id.iv_id_take_photo);
        iv_id_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage("pos");
            }
        });

        final TextView tv_id_tp_1 = posDialog.findViewById(R.id.tv_id_tp_1);
        final TextView tv_id_tp_2 = posDialog.findViewById(R.id.tv_id_tp_2);
        final TextView tv_id_tp_3 = posDialog.findViewById(R.id.tv_id_tp_3);
        final TextView tv_id_tp_4 = posDialog.findViewById(R.id.tv_id_tp_4);
        final TextView tv_id_tp_5 = posDialog.findViewById(R.id.tv_id_tp_5);
        final TextView tv_id_tp_other = posDialog.findViewById(R.id.tv_id_tp_other);
        TextView tv_id_assign_tp = posDialog.findViewById(R.id.tv_id_assign_tp);
        tv_id_assign_tp.setTypeface(font);
        // Each time the dialog is built, touch point 1 is the default and is shown highlighted
        // while the others are grey.
        tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        touchPount = "1";
        tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.buttonshape));
        tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
        tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
        tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));

        tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
        tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
        tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
        tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
        tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));

        // Each touch-point button sets its own value and highlights only itself. The six handlers
        // must stay consistent with each other.
        tv_id_tp_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "1";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "2";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "3";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "4";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "5";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        tv_id_tp_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchPount = "6";
                tv_id_tp_1.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_2.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_3.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_4.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_5.setBackground(getResources().getDrawable(R.drawable.shape_border_grey));
                tv_id_tp_other.setBackground(getResources().getDrawable(R.drawable.buttonshape));
                tv_id_tp_1.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_2.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_3.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_4.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_5.setTextColor(getResources().getColor(R.color.grey));
                tv_id_tp_other.setTextColor(getResources().getColor(R.color.text_color_on_app_color_as_background));
            }
        });
        final Spinner sp_id_selected_brand = posDialog.findViewById(R.id.sp_id_selected_brand);
        et_id_selected_facing = posDialog.findViewById(R.id.et_id_selected_facing);
        // Brand and facing inputs stay hidden. Facing is always cleared on row click, and facings
        // are taken from the touch point instead.
        sp_id_selected_brand.setVisibility(View.GONE);
        et_id_selected_facing.setVisibility(View.GONE);
        final Spinner sp_id_selected_placement = posDialog.findViewById(R.id.sp_id_selected_placement);
        final Spinner sp_id_selected_area = posDialog.findViewById(R.id.sp_id_selected_area);
        TaskBrandsDataDB taskBrandsDataDB = new TaskBrandsDataDB(this);
        ArrayList<TaskBrandModel> taskBrandModelArrayList = taskBrandsDataDB.getAllTaskBrands();

        String[] brandArray = new String[taskBrandModelArrayList.size()];
        for (int b = 0; b < taskBrandModelArrayList.size(); b++)
            brandArray[b] = taskBrandModelArrayList.get(b).getBrand_name();

        ArrayAdapter<String> spinnerBrandsAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, brandArray);
        spinnerBrandsAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_selected_brand.setAdapter(spinnerBrandsAdapter);
        if (brandArray.length > 0)
            sp_id_selected_brand.setSelection(0);

        sp_id_selected_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Both the placement list and the area list come from these POS levels for the current
        // task_id. If the task has no levels, the placement spinner only offers whatever
        // getPlacements returns for an empty list.
        final ArrayList posLevelDataArrayList = posLevelDataDB.getPOSLevelsByTaskId(task_id);
        final ArrayList<String> placementDataArrayList = getPlacements(posLevelDataArrayList);

        final ArrayAdapter<String> spinnerBrandTypeAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, placementDataArrayList);
        spinnerBrandTypeAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_selected_placement.setAdapter(spinnerBrandTypeAdapter);

        final ArrayList<String> areaArrayList = new ArrayList<>();
        areaArrayList.add("Select Area");
        final ArrayAdapter<String> spinnerAreaAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, areaArrayList);
        spinnerAreaAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        sp_id_selected_area.setAdapter(spinnerAreaAdapter);

        sp_id_selected_placement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                areaArrayList.clear();
                // The area choices depend on the chosen placement, so the list is rebuilt in place
                // and the area selection goes back to its first entry. The adapter keeps this same
                // list object, so it must be cleared and refilled, not replaced.
                areaArrayList.addAll(getAreaArrayList(posLevelDataArrayList, placementDataArrayList.get(i)));
                spinnerAreaAdapter.notifyDataSetChanged();
                sp_id_selected_area.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_id_selected_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanBarcodeForPos();
            }
        });
        //touch points UI end
        final Spinner catagorySpin = posDialog.findViewById(R.id.catagorySpin);
        final Spinner brandSpin = posDialog.findViewById(R.id.brandSpin);
        final Button btn_id_view_pos = posDialog.findViewById(R.id.btn_id_view_pos);
        final Button btn_record_pos = posDialog.findViewById(R.id.btn_record_pos);

        btn_record_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedItemPosition = taskPOSAdapter.getSelectedItemPos();
                if (selectedItemPosition == -1) {
                    showMandatoryAlert("Please select a product.");
                } else {
                    String placement = "";
                    // For an ArrayAdapter the item id equals the position, so id 0 is the first
                    // entry. That entry is treated as "nothing chosen" and leaves placement empty,
                    // which then triggers the mandatory alert.
                    if (sp_id_selected_placement.getSelectedItem() != null && sp_id_selected_placement.getSelectedItemId() != 0)
                        placement = sp_id_selected_placement.getSelectedItem().toString();

                    String area = "";
                    // Same rule as placement: position 0 (initially "Select Area") counts as no
                    // area.
                    if (sp_id_selected_area.getSelectedItemId() != 0)
                        area = sp_id_selected_area.getSelectedItem().toString();

                    if (placement.isEmpty())
                        showMandatoryAlert("Please select Placement Type.");
                    else if (area.isEmpty())
                        showMandatoryAlert("Please select Area.");
                    else {
                        if (catagorySpin != null) {
                            catagorySpin.setSelection(0);
                            catagorySpin.setEnabled(true);
                        }
                        if (brandSpin != null) {
                            brandSpin.setSelection(0);
                            brandSpin.setEnabled(true);
                        }

                        // One UUID links the display entry, the barcode entry and the stored
                        // point-of-sale row. Later the answer string lists these ids to point back
                        // at the stored rows.
                        String uniqueId = UUID.randomUUID().toString();
                        int product_id;
                        if (selectedItemPosition != -1) {
                            product_id = taskPOSAdapter.getProductarray().get(selectedItemPosition).getProduct_id();
                            POSTaskModel posTaskModel = new POSTaskModel();
                            // Two separate POSTaskModel objects go into the two lists, so later
                            // edits through one list do not change the model held in the other.
                            posTaskModel.setProduct(CommonFunctions.getProduct(taskPOSAdapter.getProductarray().get(selectedItemPosition)));
                            posTaskModel.setUniqueId(uniqueId);
                            taskPOSAdapter.getSelectedPOS().add(posTaskModel);

                            POSTaskModel posTaskModel2 = new POSTaskModel();
                            posTaskModel2.setProduct(CommonFunctions.getProduct(taskPOSAdapter.getProductarray().get(selectedItemPosition)));
                            posTaskModel2.setUniqueId(uniqueId);
                            taskPOSAdapter.getSelectedPOSForBarCode().add(posTaskModel2);

                            String t = et_id_pos_qty.getText().toString();
                            // An empty quantity counts as 0. Any other text must parse as a
                            // number, or Double.valueOf throws.
                            taskPOSAdapter.getSelectedPOS().get(taskPOSAdapter.getSelectedPOS().size() - 1).getProduct().setQuantity(Double.valueOf((t.isEmpty()) ? "0" : t));
                            taskPOSAdapter.getSelectedPOSForBarCode().get(taskPOSAdapter.getSelectedPOSForBarCode().size() - 1).getProduct().setQuantity(Double.valueOf((t.isEmpty()) ? "0" : t));
                            // touchPount is always one of "1" to "6" ("6" is the "Other" button),
                            // so parseInt always succeeds here.
                            taskPOSAdapter.getSelectedPOS().get(taskPOSAdapter.getSelectedPOS().size() - 1).getProduct().setFacings(Integer.parseInt(touchPount));
                            taskPOSAdapter.getSelectedPOSForBarCode().get(taskPOSAdapter.getSelectedPOSForBarCode().size() - 1).getProduct().setFacings(Integer.parseInt(touchPount));
                        } else
                            product_id = -1;

                        ll_id_selected_item.setVisibility(View.GONE);
                        lv_id_point_of_sale.setVisibility(View.VISIBLE);
                        tv_id_brand.setVisibility(View.VISIBLE);
                        tv_id_heading_qty.setVisibility(View.GONE);
                        taskPOSAdapter.setSelectedItemPos(-1);
                        tv_id_cancel.setVisibility(View.GONE);

                        //DB INSERTION
                        PointOfSaleModel pointOfSaleModel = new PointOfSaleModel();
                        pointOfSaleModel.setTask_question_id(taskQuestionId);
                        pointOfSaleModel.setTask_id(task_id);
                        pointOfSaleModel.setPosImage(posImage);
                        // Unlike the in-memory quantity, the stored quantity is parsed as an int.
                        // The text must be a whole number here, for example "3" and not "3.5".
                        pointOfSaleModel.setPosQty(Integer.parseInt(!et_id_pos_qty.getText().toString().isEmpty() ? et_id_pos_qty.getText().toString() : "0"));
                        // The brand spinner is hidden, but its current selection (the first brand
                        // when any exist) is still saved with the row. It is an empty string when
                        // there are no brands.
                        pointOfSaleModel.setPosBrand(sp_id_selected_brand.getSelectedItem() != null ? sp_id_selected_brand.getSelectedItem().toString() : "");
                        pointOfSaleModel.setPosPlacementType(placement);
                        pointOfSaleModel.setPosArea(area);
                        pointOfSaleModel.setPosUniqueId(uniqueId);
                        pointOfSaleModel.setPosFacings(Integer.parseInt(touchPount));
                        // The -1 "no product" marker is stored as 0.
                        pointOfSaleModel.setProduct_id(product_id == -1 ? 0 : product_id);
                        storePOSAnswersDB.insert_store_pointofsale(pointOfSaleModel);


                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(taskQuestionId);


                        // The answer lists every recorded id for this question, joined by commas
                        // and ending with a marker. For example, ids a and b give
                        // "a,b,POS_ANSWER". The list always has at least the entry just added, so
                        // it is never empty here.
                        String selectedPosUniqueIdList = "";
                        for (int j = 0; j < taskPOSAdapter.getSelectedPOS().size(); j++) {
                            if (selectedPosUniqueIdList.isEmpty())
                                selectedPosUniqueIdList = selectedPosUniqueIdList + taskPOSAdapter.getSelectedPOS().get(j).getUniqueId();
                            else
                                selectedPosUniqueIdList = selectedPosUniqueIdList + "," + taskPOSAdapter.getSelectedPOS().get(j).getUniqueId();
                        }

                        if (selectedPosUniqueIdList.endsWith(","))
                            selectedPosUniqueIdList = selectedPosUniqueIdList + "POS_ANSWER";
                        else
                            selectedPosUniqueIdList = selectedPosUniqueIdList + ",POS_ANSWER";

                        storeTaskAnswers.setTaskAnswer(selectedPosUniqueIdList);

                        // Each record inserts a new answer that holds the full list so far, not
                        // just the newest id.
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        // Done icons are matched to the question by their view id, which must
                        // equal taskQuestionId.
                        for (int i = 0; i < pointOfSaleDoneArray.size(); i++) {
                            if (taskQuestionId == pointOfSaleDoneArray.get(i).getId()) {
                                pointOfSaleDoneArray.get(i).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        // Previously stored entries are loaded only when nothing is held in memory, so entries
        // recorded in this session are not duplicated. The barcode list gets its own ArrayList
        // holding the same element objects.
        if (taskPOSAdapter.getSelectedPOS().size() == 0) {
            ArrayList<POSTaskModel> taskModelArrayList = getStoredPOSList(taskQuestionId);
            if (taskModelArrayList.size() > 0) {
                taskPOSAdapter.setSelectedPOS(taskModelArrayList);
                taskPOSAdapter.setSelectedPOSForBarCode(new ArrayList<POSTaskModel>(taskModelArrayList));
            }
        }

        btn_id_view_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored list is reloaded before viewing, in the same way, in case the lists
                // were cleared.
                if (taskPOSAdapter.getSelectedPOS().size() == 0) {
                    ArrayList<POSTaskModel> taskModelArrayList = getStoredPOSList(taskQuestionId);
                    if (taskModelArrayList.size() > 0) {
                        taskPOSAdapter.setSelectedPOS(taskModelArrayList);
                        taskPOSAdapter.setSelectedPOSForBarCode(new ArrayList<POSTaskModel>(taskModelArrayList));
                    }
                }

                ListView lv_id_recorded_pos = posDialog.findViewById(R.id.lv_id_recorded_pos);
                // The selected-items adapter receives taskPOSAdapter so that changes made in the
                // recorded list can reach the main adapter.
                lv_id_recorded_pos.setAdapter(new TaskPOSSelectedItemsAdapter(TaskActivity.this, taskPOSAdapter.getSelectedPOS(), taskPOSAdapter));
                ll_id_pos_list_layout.setVisibility(View.VISIBLE);
                ll_id_pos_main_layout.setVisibility(View.GONE);
            }
        });

        // Back acts like Close. Both in-memory lists are cleared and isPOSSelected is reset, so
        // the next opening reloads from storage. Other keys are left to the dialog.
        posDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (taskPOSAdapter.getSelectedPOS() != null) {
                        taskPOSAdapter.getSelectedPOS().clear();
                        taskPOSAdapter.getSelectedPOSForBarCode().clear();
                    }
                    isPOSSelected = -1;
                    posDialog.dismiss();
                    return true; // Consumed
                } else {
                    return false; // Not consumed
                }
            }
        });

        // tv_id_cancel is a field that is assigned only here. The record and row-click listeners
        // use it, and they can only run after this line has executed.
        tv_id_cancel = posDialog.findViewById(R.id.tv_id_cancel);
        tv_id_cancel.setTypeface(font);
        tv_id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the detail view without recording anything and unlocks the filter
                // spinners. It keeps their current selections, whereas record resets them to the
                // placeholders.
                ll_id_selected_item.setVisibility(View.GONE);
                lv_id_point_of_sale.setVisibility(View.VISIBLE);
                tv_id_brand.setVisibility(View.VISIBLE);
                tv_id_heading_qty.setVisibility(View.GONE);
                taskPOSAdapter.setSelectedItemPos(-1);
                tv_id_cancel.setVisibility(View.GONE);
                if (catagorySpin != null) {
                    catagorySpin.setEnabled(true);
                }
                if (brandSpin != null) {
                    brandSpin.setEnabled(true);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskPOSAdapter.getSelectedPOS() != null) {
                    taskPOSAdapter.getSelectedPOS().clear();
                    taskPOSAdapter.getSelectedPOSForBarCode().clear();
                }
                isPOSSelected = -1;
                posDialog.dismiss();
            }
        });

        final AutoCompleteTextView searchProduct = posDialog.findViewById(R.id.searchProduct);
        searchProduct.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the search text brings back the full POS product list.
                if (editable.toString().length() == 0) {
                    productlist = productModel.getAllProductsByProductTag("POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                }

            }
        });
        // product data base where all added product stored
        productlist = productModel.getAllProductsByProductTag("POS");
        ArrayList<Product> productarray = new ArrayList<>();

        for (int i = 0; i < productlist.size(); i++) {
            productarray.add(i, CommonFunctions.getProduct(productlist.get(i)));
        }

        // The alert only informs the user. The dialog stays open with an empty list.
        if (productlist.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Products To Display").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }

        // mapping product name for search product auto complete
        for (int i = 0; i < productlist.size(); i++) {
            productNames.add(productlist.get(i).getName());
            Log.e("names..", productlist.get(i).getName());
        }

        // adapter set to mapped product
        ArrayAdapter<String> adapters = new ArrayAdapter<>(this, R.layout.search_product_lv_layout, R.id.product, productNames);

        // product set to aoutoCompleteTextview
        searchProduct.setAdapter(adapters);

        searchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The product is looked up again by the exact text now in the field, not by the
                // clicked position.
                productlist = productModel.getProductFromProductnameByProductTag(searchProduct.getText().toString(),"POS");
                updatePosListRows(taskPOSAdapter, productlist);
            }
        });


        ProductType productType = new ProductType();
        productType.setProduct_type("Type");
        productType.setProduct_type_id("0");

        // product types of the POS products
        finalProductTypeArray = getPOSTypes(productarray);

        // Index 0 holds the placeholder "Type". The listeners compare against this exact string to
        // mean "no type filter", so a real type named "Type" would also be treated as no filter.
        finalProductTypeArray.add(0, "Type");
        Log.e("typearray..", finalProductTypeArray + "");
        //set a productTypearray to spinner catagorySpin
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, finalProductTypeArray);
        dataAdapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        catagorySpin.setAdapter(dataAdapter);

        BrandType brandType = new BrandType();
        productBrandTypes.setProduct_type("Type");
        brandType.setBrand_type("Brand");


        finalBrandTypeArray = getPOSBrands(productarray);

        // "Brand" at index 0 works the same way as the "Type" placeholder, meaning no brand
        // filter.
        finalBrandTypeArray.add(0, "Brand");
        final ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, R.layout.layout_spinner_item_black, finalBrandTypeArray);
        dataAdapter1.setDropDownViewResource(R.layout.layout_spinner_item_black);
        brandSpin.setAdapter(dataAdapter1);
        productBrandTypes.setBrand_type("Brand");

        final ArrayList<String> finalProductTypeArray1 = finalProductTypeArray;
        final ArrayList<String> finalBrandTypeArray1 = finalBrandTypeArray;
        // productBrandTypes holds both current filter values, so each spinner combines its new
        // choice with the other spinner's last choice. There are four cases: neither filter, brand
        // only, type only, or both. An alert is shown when a query returns nothing.
        catagorySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (finalProductTypeArray1 != null)
                    finalProductTypeArray1.get(0);
                final String typeSelcet = finalProductTypeArray1.get(position);
                productBrandTypes.setProduct_type(typeSelcet);
                String brandSelect = productBrandTypes.getBrand_type();
                if (typeSelcet.equals("Type") && brandSelect.equals("Brand")) {
                    productlist = productModel.getAllProductsByProductTag("POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (typeSelcet.equals("Type") && !brandSelect.equals("Brand")) {
                    productlist = productModel.getProductFromBrandTypeAndTag(brandSelect,"POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!typeSelcet.equals("Type") && brandSelect.equals("Brand")) {

                    productlist = productModel.getProductFromProductTypeAndTag(typeSelcet,"POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!typeSelcet.equals("Type") && !brandSelect.equals("Brand")) {
                    productlist = productModel.getProductFromProductBrandTypeAndTag(typeSelcet, brandSelect, "POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // This mirrors the type listener, with the brand as the changed value.
        brandSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String brandSelect = finalBrandTypeArray1.get(position);
                productBrandTypes.setBrand_type(brandSelect);
                String productTypeSelect = productBrandTypes.getProduct_type();
                if (productTypeSelect.equals("Type") && brandSelect.equals("Brand")) {
                    productlist = productModel.getAllProductsByProductTag("POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (productTypeSelect.equals("Type") && !brandSelect.equals("Brand")) {
                    productlist = productModel.getProductFromBrandTypeAndTag(brandSelect, "POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!productTypeSelect.equals("Type") && brandSelect.equals("Brand")) {

                    productlist = productModel.getProductFromProductTypeAndTag(productTypeSelect, "POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }
                } else if (!productTypeSelect.equals("Type") && !brandSelect.equals("Brand")) {
                    productlist = productModel.getProductFromProductBrandTypeAndTag(productTypeSelect, brandSelect, "POS");
                    updatePosListRows(taskPOSAdapter, productlist);
                    if (productlist.size() == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                        builder.setMessage("No Records to display ").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ImageView iv_id_pos_back = posDialog.findViewById(R.id.id_pos_back);
        TextView tv_id_pos_header = posDialog.findViewById(R.id.tv_id_pos_header);
        TextView tv_id_close = posDialog.findViewById(R.id.tv_close);
        tv_id_pos_header.setTypeface(font);
        tv_id_close.setTypeface(font);

        iv_id_pos_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_id_pos_list_layout.setVisibility(View.GONE);
                ll_id_pos_main_layout.setVisibility(View.VISIBLE);
            }
        });

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_id_pos_list_layout.setVisibility(View.GONE);
                ll_id_pos_main_layout.setVisibility(View.VISIBLE);
            }
        });


        Window window = posDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Sizes the dialog to 98% of the screen width and 85% of the screen height. For example, a
        // 1080x1920 screen gives a dialog of 1058x1632 pixels.
        wlp.width = (int) (CommonFunctions.getDeviceMetrics(TaskActivity.this).widthPixels * 0.98);
        wlp.height = (int) (CommonFunctions.getDeviceMetrics(TaskActivity.this).heightPixels * .85);

        posDialog.show();
        lv_id_point_of_sale.setClickable(true);

        // Choosing a row opens the detail view for that product and clears quantity and facing. It
        // also locks the filter spinners so the list cannot change while a product is being
        // recorded. Record or cancel reverses this.
        lv_id_point_of_sale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                taskPOSAdapter.setSelectedItemPos(i);
                ll_id_selected_item.setVisibility(View.VISIBLE);
                lv_id_point_of_sale.setVisibility(View.GONE);
                tv_id_brand.setVisibility(View.GONE);
                tv_id_heading_qty.setVisibility(View.VISIBLE);
                tv_id_cancel.setVisibility(View.VISIBLE);
                et_id_pos_qty.setText("");
                et_id_selected_facing.setText("");
                tv_id_selected_item_type.setText(taskPOSAdapter.getProductarray().get(i).getProduct_type());
                tv_id_selected_item_pos.setText(taskPOSAdapter.getProductarray().get(i).getName());

                if (catagorySpin != null)
                    catagorySpin.setEnabled(false);

                if (brandSpin != null)
                    brandSpin.setEnabled(false);
            }
        });
    }


    /**
     * Adapter updates are posted to the UI thread so callers on background threads can use this. A
     * null adapter is ignored.
     */
    private void updatePosListRows(final TaskPOSAdapter taskPOSAdapter, final ArrayList<Product> productsList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskPOSAdapter != null) {
                    taskPOSAdapter.updateRows(productsList);
                }
            }
        });
    }

    private void updatePriceProductListRows(final TaskProductPricingAdapter pricingAdapter, final ArrayList<TaskFormatPriceModel> priceProductsList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pricingAdapter != null) {
                    pricingAdapter.updateRows(priceProductsList);
                }
            }
        });
    }


    /**
     * Posts the submission identifiers as a form to the task-email endpoint and closes the
     * progress dialog when it finishes.
     */
    class SendAutoMailMethod extends AsyncTask<Void, Void, String> {

        String taskSubmissionId, locationId, userId, clientId, taskId;

        public SendAutoMailMethod(String taskSubmissionId, String locationId, String userId, String clientId, String taskId) {
            this.taskSubmissionId = taskSubmissionId;
            this.locationId = locationId;
            this.userId = userId;
            this.clientId = clientId;
            this.taskId = taskId;
        }

        protected String doInBackground(Void... unused) {
            List<NameValuePair> arrayList = new ArrayList<>();

            arrayList.add(new BasicNameValuePair("tasksubmission_id", taskSubmissionId));
            arrayList.add(new BasicNameValuePair("location_id", locationId));
            arrayList.add(new BasicNameValuePair("user_id", userId));
            arrayList.add(new BasicNameValuePair("client_id", clientId));
            arrayList.add(new BasicNameValuePair("task_id", taskId));

            try {
                HttpURLConnection urlConnection;
                URL url = new URL(Constants.KSend_taskemail);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect step has a timeout; reading has none.
                urlConnection.setConnectTimeout(10000 );
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                String query = CommonFunctions.getQuery(arrayList);
                // getting the outputstream data
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                // The body must be fully written and closed before the response is read.
                writer.close();
                os.close();

                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer response = new StringBuffer();
                String inputLine;
                while ((inputLine = reader.readLine()) != null)
                    response.append(inputLine);

                reader.close();
                urlConnection.disconnect();

                // Pass data to onPostExecute method
                result = response.toString();
            } catch (Exception e) {
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                // Clearing the field makes a repeat dismissal from either path a
                                // no-op.
                                progressDialog = null;
                            }
                        }
                    });
                }
            }


            return result;
        }

        protected void onProgressUpdate(Void... unused) {

        }

        protected void onPostExecute(String result) {

            try {
                // Log.e rejects a null message, so a failed request ends up in the catch below;
                // the dialog is dismissed either way.
                Log.e("tasks responsee", result);
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                if (mTaskActivity != null) {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });
                }
            }

        }


    }

    public void updateStoreTaskAnswersDb(ArrayList<POSTaskModel> posList, int posPos, String uniqueId) {

        // The question id comes from the POS row for uniqueId; if no row exists, this lookup
        // result is null and the calls below throw.
        PointOfSaleModel pointOfSaleModel = new StorePOSAnswersDB(this).getPOSDetailsBasedOnUniqueId(uniqueId);

        // An empty selection still stores a row with an empty answer, so the question is recorded
        // as answered with nothing.
        if (posList.size() == 0) {

            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(pointOfSaleModel.getTask_question_id());
            storeTaskAnswers.setTaskAnswer("");
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        } else {

            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(pointOfSaleModel.getTask_question_id());
            String uniqueIdCommaSeparated = "";
            String answer = "";
            for (int i = 0; i < posList.size(); i++) {
                if (uniqueIdCommaSeparated.isEmpty())
                    uniqueIdCommaSeparated = uniqueIdCommaSeparated + posList.get(i).getUniqueId();
                else
                    uniqueIdCommaSeparated = uniqueIdCommaSeparated + "," + posList.get(i).getUniqueId();
            }
            // The loop never leaves a trailing comma, so the else branch always runs. Example: ids
            // "a","b" give "a,b,POS_ANSWER"; getStoredPOSList drops the last split entry for that
            // reason.
            if (uniqueIdCommaSeparated.endsWith(","))
                answer = uniqueIdCommaSeparated + "POS_ANSWER";
            else
                answer = uniqueIdCommaSeparated + "," + "POS_ANSWER";
            storeTaskAnswers.setTaskAnswer(answer);
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
        }


    }

    private ArrayList<String> getPlacements(ArrayList<POSLevelData> posLevelDataList) {

        ArrayList<String> placementsList = new ArrayList<>();
        for (int i = 0; i < posLevelDataList.size(); i++) {
            // The "Select Type" prompt is inserted once, ahead of the first level1 value, and
            // later values are added only if not yet present. An empty input gives an empty list
            // with no prompt.
            if (placementsList.size() == 0) {
                placementsList.add("Select Type");
                placementsList.add(posLevelDataList.get(i).getLevel1());
            } else {
                boolean isPresent = false;
                for (int j = 0; j < placementsList.size(); j++) {
                    if (placementsList.get(j).equals(posLevelDataList.get(i).getLevel1())) {
                        isPresent = true;
                    }
                }
                if (!isPresent) {
                    placementsList.add(posLevelDataList.get(i).getLevel1());
                }
            }
        }
        return placementsList;
    }

    private ArrayList<String> getAreaArrayList(ArrayList<POSLevelData> posLevelDataList, String selectedStr) {

        ArrayList<String> areaList = new ArrayList<>();
        for (int i = 0; i < posLevelDataList.size(); i++) {
            // The "Select Area" prompt comes first and is followed by every level2 whose level1
            // equals the selection, duplicates included. An empty input gives an empty list.
            if (areaList.size() == 0) {
                areaList.add("Select Area");
            }
            if (posLevelDataList.get(i).getLevel1().equals(selectedStr)) {
                areaList.add(posLevelDataList.get(i).getLevel2());
            }
        }
        return areaList;
    }

    private void showPOSDetailsWhenScan(int position) {
        ArrayList<Product> posProductList = productModel.getAllProductsByProductTag("POS");
        updatePosListRows(taskPOSAdapter, posProductList);
        // The selected position indexes the adapter's refreshed product array, so the refresh
        // above must come first.
        taskPOSAdapter.setSelectedItemPos(position);
        ll_id_selected_item.setVisibility(View.VISIBLE);
        lv_id_point_of_sale.setVisibility(View.GONE);
        tv_id_brand.setVisibility(View.GONE);
        tv_id_heading_qty.setVisibility(View.VISIBLE);
        tv_id_cancel.setVisibility(View.VISIBLE);
        et_id_pos_qty.setText("0");
        et_id_selected_facing.setText("0");
        tv_id_selected_item_type.setText(((Product) taskPOSAdapter.getProductarray().get(position)).getProduct_type());
        tv_id_selected_item_pos.setText(((Product) taskPOSAdapter.getProductarray().get(position)).getName());

        // The selection flag is reset after the details are shown.
        isPOSSelected = -1;
    }

    public ArrayList<POSTaskModel> getStoredPOSList(int task_question_id) {

        ArrayList<POSTaskModel> posList = new ArrayList<>();
        ProductModel productModel = new ProductModel(getApplicationContext());
        ArrayList<Product> posProductList = productModel.getAllProductsByProductTag("POS");
        String uniqueIds = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question_id);
        if (!uniqueIds.isEmpty()) {
            StorePOSAnswersDB storePOSAnswersDB = new StorePOSAnswersDB(this);
            List<String> uniqueIdList = Arrays.asList(uniqueIds.split(","));
            for (int i = 0; i < uniqueIdList.size(); i++) {
                // the last entry is the POS_ANSWER marker, not a unique id
                if (i < uniqueIdList.size() - 1) {
                    POSTaskModel posTaskModel = new POSTaskModel();
                    PointOfSaleModel posData = storePOSAnswersDB.getPOSDetailsBasedOnUniqueId(uniqueIdList.get(i));
                    Product product = new Product();
                    // Unique ids with no stored POS row are skipped, so the returned list can be
                    // shorter than the stored id list.
                    if (posData != null) {
                        for (int j = 0; j < posProductList.size(); j++) {
                            // If no POS product matches, the entry keeps an empty Product; if
                            // several match, the last match wins.
                            if (posData.getProduct_id() == posProductList.get(j).getProduct_id()) {
                                product = CommonFunctions.getProduct(posProductList.get(j));
                                product.setQuantity(posData.getPosQty());
                                product.setFacings(posData.getPosFacings());
                            }
                        }
                        posTaskModel.setProduct(product);
                        posTaskModel.setUniqueId(uniqueIdList.get(i));
                        posList.add(posTaskModel);
                    }

                }
            }
        }

        return posList;
    }


    private ArrayList<String> getPOSBrands(ArrayList<Product> posProductList) {

        ArrayList<String> posBrandsList = new ArrayList<>();
        for (int i = 0; i < posProductList.size(); i++) {
            // The first brand is added here and then found by the check below, so it is not added
            // twice. Order follows first appearance.
            if (posBrandsList.size() == 0) {
                posBrandsList.add(posProductList.get(i).getBrand());
            }
            boolean isPresent = false;
            for (int j = 0; j < posBrandsList.size(); j++) {
                if (posBrandsList.get(j).equals(posProductList.get(i).getBrand())) {
                    isPresent = true;
                }
            }
            if (!isPresent) {
                posBrandsList.add(posProductList.get(i).getBrand());
            }
        }
        return posBrandsList;
    }


    private ArrayList<String> getPOSTypes(ArrayList<Product> posProductList) {

        ArrayList<String> posTypesList = new ArrayList<>();
        for (int i = 0; i < posProductList.size(); i++) {
            // Same first-appearance deduplication as getPOSBrands, applied to product types.
            if (posTypesList.size() == 0) {
                posTypesList.add(posProductList.get(i).getProduct_type());
            }
            boolean isPresent = false;
            for (int j = 0; j < posTypesList.size(); j++) {
                if (posTypesList.get(j).equals(posProductList.get(i).getProduct_type())) {
                    isPresent = true;
                }
            }
            if (!isPresent) {
                posTypesList.add(posProductList.get(i).getProduct_type());
            }
        }
        return posTypesList;
    }


    private ArrayList<Product> getNonPOSProducts(ArrayList<Product> productArrayList) {

        ArrayList<Product> nonPosProductArrayList = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            // Each kept product is copied through CommonFunctions.getProduct, not added by
            // reference.
            if (!productArrayList.get(i).getProduct_tag().equals("POS")) {
                Product mProduct = CommonFunctions.getProduct(productArrayList.get(i));
                nonPosProductArrayList.add(mProduct);
            }
        }
        return nonPosProductArrayList;
    }

    private ArrayList<Product> getListingProducts(ArrayList<Product> productArrayList) {
        String showListingProduct = CommonFunctions.getClientDataFieldValueWithKey(this, "show_product_by_listing");
        // Filtering only applies when the client setting is exactly "1"; otherwise the list is
        // returned unchanged.
        if (showListingProduct.equals("1")) {
            ArrayList<Product> finalProductArrayList = new ArrayList<>();
            for (int i = 0; i < productArrayList.size(); i++) {
                String groups = productArrayList.get(i).getAssort_listing();
                String[] groupList;
                // A null listing is treated as empty, which splits to one empty entry and never
                // matches a non-empty group.
                if (groups != null) {
                    groupList = groups.split(",");
                } else {
                    groups = "";
                    groupList = groups.split(",");
                }
                String groupStr = group_split;
                // Both checks test the same field for emptiness; the first compares references,
                // the second content. An empty group_split matches no product, so the filtered
                // list comes out empty.
                boolean contains = (groupStr != "" && !group_split.equals("")) && Arrays.asList(groupList).contains(String.valueOf(group_split.trim()));

                if (contains) {
                    Product mProduct = CommonFunctions.getProduct(productArrayList.get(i));
                    finalProductArrayList.add(mProduct);
                }
            }
            productArrayList = finalProductArrayList;
        }
        return productArrayList;
    }

    private ArrayList<String> getNonPOSBrands() {

        ProductModel pModel = new ProductModel(this);
        ArrayList<Product> productArrayList = pModel.getAllProducts();
        ArrayList<String> brandsList = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            // Only products whose tag is not "POS" count; brands are kept once each, in
            // first-appearance order.
            if (!productArrayList.get(i).getProduct_tag().equals("POS")) {
                {
                    if (brandsList.size() == 0) {
                        brandsList.add(productArrayList.get(i).getBrand());
                    }
                    boolean isPresent = false;
                    for (int j = 0; j < brandsList.size(); j++) {
                        if (brandsList.get(j).equals(productArrayList.get(i).getBrand())) {
                            isPresent = true;
                        }
                    }
                    if (!isPresent) {
                        brandsList.add(productArrayList.get(i).getBrand());
                    }
                }
            }
        }
        return brandsList;
    }


    private ArrayList<String> getNonPOSTypes() {

        ProductModel pModel = new ProductModel(this);
        ArrayList<Product> productArrayList = pModel.getAllProducts();
        ArrayList<String> typeList = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            // Same as getNonPOSBrands, but collecting product types.
            if (!productArrayList.get(i).getProduct_tag().equals("POS")) {
                {
                    if (typeList.size() == 0) {
                        typeList.add(productArrayList.get(i).getProduct_type());
                    }
                    boolean isPresent = false;
                    for (int j = 0; j < typeList.size(); j++) {
                        if (typeList.get(j).equals(productArrayList.get(i).getProduct_type())) {
                            isPresent = true;
                        }
                    }
                    if (!isPresent) {
                        typeList.add(productArrayList.get(i).getProduct_type());
                    }
                }
            }
        }
        return typeList;
    }


    public void showMandatoryAlert(String str) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskActivity.this);
        builder2.setMessage(str).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder2.create();
        alert.show();
        // BUTTON1 is the older name for the positive button. The button only exists after show().
        Button nbutton = alert.getButton(DialogInterface.BUTTON1);
        nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
    }

    public void showProductReturnAlert(String str) {

        // The flag keeps a second alert from stacking while one is open, and it is cleared only by
        // OK.
        if (!isReturnAlertShowing) {
            isReturnAlertShowing = true;
            AlertDialog.Builder builder2 = new AlertDialog.Builder(TaskActivity.this);
            builder2.setMessage(str).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    isReturnAlertShowing = false;
                }
            });
            AlertDialog alert = builder2.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON1);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }

    }

    private void multiSelectionWithImageDialog(final int task_question_id) {

        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.multi_selection_image_dialog);
        TextView tv_id_heading;
        ArrayList<MultiSelectTaskModel> multiSelectImageList = new ArrayList<>();

        Typeface boldOpenSansFont = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface semiOpenSansFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        Typeface openSansFont = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        tv_id_heading = (TextView) mDialog.findViewById(R.id.tv_id_heading);
        tv_id_heading.setTypeface(semiOpenSansFont);
        Button btn_id_submit = (Button) mDialog.findViewById(R.id.btn_id_submit);
        Button btn_id_cancel = (Button) mDialog.findViewById(R.id.btn_id_cancel);
        btn_id_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                for (int i = 0; i < muspinnerEtList.size(); i++) {
                    // Answer views are matched by using the question id as the view id.
                    if (muspinnerEtList.get(i).getId() == task_question_id) {
                        // stored answer alternates option and image: option,image,option,image
                        String submittedModel = "";
                        for (int j = 0; j < mAdapter.getListItems().size(); j++) {
                            MultiSelectTaskModel item = (MultiSelectTaskModel) mAdapter.getListItems().get(j);
                            if (item.isSelected()) {
                                // A null image is stored as an empty string so every option keeps
                                // its image slot. An option text that itself contains a comma
                                // would shift the pairing.
                                String imageStr = (item.getImageBlob() != null) ? item.getImageBlob() : "";
                                submittedModel += item.getSelectedItem() + "," + imageStr + ",";
                            }
                        }
                        // Removes the separator added after the last image; with nothing selected
                        // the answer is an empty string.
                        if (submittedModel.endsWith(",")) {
                            int strLen = submittedModel.length();
                            submittedModel = submittedModel.substring(0, strLen - 1);
                        }
                        String toBeDisplayedValues = getOptionsString(submittedModel);
                        muspinnerEtList.get(i).setText(toBeDisplayedValues);
                        storeTaskAnswers = new StoreTaskAnswers();
                        storeTaskAnswers.setTask_id(task_id);
                        storeTaskAnswers.setTask_question_id(task_question_id);
                        storeTaskAnswers.setTaskAnswer(submittedModel);
                        storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                    }
                }
                mDialog.dismiss();
            }
        });
        btn_id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        String[] storeAnswers = multiSelectImagesAnswers.get(task_question_id);
        String answerModelStr = storeTaskAnswerModel.getAnserByTaskQuestionId(task_question_id);

        ArrayList<String> optionsArray = CommonFunctions.getOptions(answerModelStr);
        ArrayList<String> imagesBolbArray = CommonFunctions.getMultiSelectImages(answerModelStr);

        // Throws if no options were registered for this question, because the map returns null.
        for (int i = 0; i < storeAnswers.length; i++) {
            MultiSelectTaskModel mModel = new MultiSelectTaskModel();
            mModel.setSelected(false);
            if (optionsArray != null) {
                for (int j = 0; j < optionsArray.size(); j++) {
                    // Restores the earlier selection by matching option text; the image is taken
                    // from the same index, so both lists from the stored answer must have equal
                    // length.
                    if (storeAnswers[i].equals(optionsArray.get(j))) {
                        mModel.setSelected(true);
                        mModel.setImageBlob(imagesBolbArray.get(j));
                    }
                }
            }
            mModel.setSelectedItem(storeAnswers[i]);
            multiSelectImageList.add(mModel);
        }
        ListView spinnerList = (ListView) mDialog.findViewById(R.id.lv_id_multi_selection);

        mAdapter = new CustomMultiSelectAdapter(multiSelectImageList, TaskActivity.this);
        spinnerList.setAdapter(mAdapter);

        // The dialog is sized to 95% of screen width and 50% of height; on a 1080x1920 screen that
        // is 1026x960.
        mDialog.getWindow().getAttributes().width = (int) (CommonFunctions.getDeviceMetrics(TaskActivity.this).widthPixels * 0.95);
        mDialog.getWindow().getAttributes().height = (int) (CommonFunctions.getDeviceMetrics(TaskActivity.this).heightPixels * 0.50);
        mDialog.show();

    }

    private String getOptionsString(String submittedModel) {
        String options = "";
        // The limit of -1 keeps trailing empty strings, so an empty final image still takes a slot
        // and the option/image pairing stays aligned.
        String[] optionsArray = submittedModel.split(",", -1);
        // even positions hold the options, odd positions the images
        for (int i = 0; i < optionsArray.length; i++) {
            if (i % 2 == 0) {
                options = options + optionsArray[i] + ",";
            }
        }
        if (options.endsWith(",")) {
            int strLen2 = options.length();
            options = options.substring(0, strLen2 - 1);
        }
        return options;
    }

    private SpannableStringBuilder drawCompulsoryMarkerToQuestion(Question question) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(String.valueOf(question.getQuestion_text()));
        // The marker is a space plus an asterisk, and the red span covers both characters (0 to
        // 2).
        SpannableString s = new SpannableString(" *");
        s.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
        span.append(s);
        return span;
    }

    /**
     * Posts one task submission in the background. Outside location history, a network failure
     * saves the submission locally and moves to OfflineCheckInActivity; a server reply is handled
     * in onPostExecute.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Uploading Image and details onto server
            if (!fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
            {
                for (int taskQId : getTaskQuestionIdandData.keySet())
                {
                    String taskAnswer = getTaskQuestionIdandData.get(taskQId);
                    String key = String.valueOf(taskQId);
                    // Answers ending in "POS_ANSWER" are checked first, so they are never treated
                    // as an LFS, multi-select photo or campaign answer even if the question would
                    // match one of those.
                    if (taskAnswer.endsWith("POS_ANSWER"))
                    {
                        taskAnswer = CommonFunctions.getPOSAnswerForSubmit(TaskActivity.this,taskAnswer);
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), taskAnswer));
                    }
                    else if(CommonFunctions.getDetailsByTaskQId(Integer.parseInt(key),TaskActivity.this))
                    {
                        // The LFS images saved for this task and question are read, each
                        // Base64-encoded and joined by commas. An image that fails to read is
                        // skipped and leaves no empty slot.
                        ArrayList<LFSModel> lfsModelArrayList = lfsDb.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(task_id), key);
                        String lfsParams = "";
                        for (int i = 0; i < lfsModelArrayList.size(); i++)
                        {
                            try
                            {
                                lfsParams = lfsParams + Base64.encodeToString(Utils.getByteArray(Utils.readFileForLFSSubmit(lfsModelArrayList.get(i).getLfsSelectionImagePath(), TaskActivity.this)), Base64.DEFAULT) + ",";
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if(lfsParams.endsWith(","))
                        {
                            lfsParams=lfsParams.substring(0,lfsParams.length()-1);
                        }
                        // The answer and the images are joined by a comma even when there are no
                        // images. For example, answer "X" with no images is sent as "X,", and with
                        // two images as "X,<b64>,<b64>".
                        taskAnswer =taskAnswer+","+lfsParams;
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(taskAnswer)));
                    }
                    else if(CommonFunctions.getTaskQuestionById(Integer.parseInt(key),TaskActivity.this).getType_of_answer().equals("Multi-Select with Photo"))
                    {
                        ArrayList<String> photoArray=CommonFunctions.getMultiSelectImages(taskAnswer);
                        ArrayList<String> optionArray=CommonFunctions.getOptions(taskAnswer);
                        String multiSelectWIthParams="";
                        // The photo list sets the loop count. Options past the last photo are
                        // dropped, and photos with no matching option are skipped. For options A,B
                        // with photos p1 and "", the result is "A,<b64 of p1>,B," once the
                        // trailing comma is removed.
                        for (int i = 0; i < photoArray.size(); i++)
                        {
                            if (i < optionArray.size()) {
                                // No photo stored for this option
                                if (photoArray.get(i).isEmpty() || photoArray.get(i).equals("null")) {
                                    multiSelectWIthParams = multiSelectWIthParams + optionArray.get(i) + "," + "" + ",";
                                } else {
                                    try {
                                        //Get the Photo from the path (Store it in local variable)
                                        Bitmap readMultiSelectPhoto = Utils.readFile(photoArray.get(i), TaskActivity.this);
                                        //Stamp it
                                        Bitmap mBitmap = Utils.timestampItAndSave(TaskActivity.this, readMultiSelectPhoto);

                                        //Get the byte Array
                                        byte[] multiSelectByte = Utils.getByteArray(mBitmap);
                                        // Base64.DEFAULT inserts line breaks into long output.
                                        // These travel inside the comma-joined value and are
                                        // escaped by the form encoding in getQuery.
                                        multiSelectWIthParams = multiSelectWIthParams + optionArray.get(i) + "," + Base64.encodeToString(multiSelectByte, Base64.DEFAULT) + ",";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                        if(multiSelectWIthParams.endsWith(","))
                        {
                            multiSelectWIthParams=multiSelectWIthParams.substring(0,multiSelectWIthParams.length()-1);
                        }

                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), multiSelectWIthParams));
                    }
                    else if(CommonFunctions.getTaskQuestionById(Integer.parseInt(key),TaskActivity.this).getType_of_answer().equals("FSU Campaign"))
                    {

                        //Get the Selected Campaigns and its values
                        String fsuAnswer=CommonFunctions.getFsuAnswer(taskAnswer);
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), fsuAnswer));
                    }
                    else
                    {
                        nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(taskAnswer)));
                    }
                }
            }
            else
            {
                for (int taskQId : taskResubmissionDataMap.keySet())
                {
                    String taskAnswer = taskResubmissionDataMap.get(taskQId);
                    String key = String.valueOf(taskQId);
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(taskAnswer)));
                }
            }



            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
            nameValuePairs.add(new BasicNameValuePair("task_id", String.valueOf(task_id)));


            String dateAndTime= TimeManager.getCurrentTimeStamp();
            nameValuePairs.add(new BasicNameValuePair("date_and_time",dateAndTime));

            // Location precedence: an id from the add-location flow wins if it is neither -1 nor
            // 0. Otherwise the history location is used, with -1 sent as 0. Failing both, the
            // location from shared preferences is used.
            if(Singleton.TaskPage == Constants.FROM_ADDLOCATION && Singleton.ADD_LOCATION_ID!=-1  && Singleton.ADD_LOCATION_ID!=0){
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(Singleton.ADD_LOCATION_ID)));
            }
            else
            {
                if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                {
                    nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(historyLocationId!=-1?historyLocationId:0)));
                }
                else
                {
                    nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
                }
            }
            Log.e("tasklocationid", String.valueOf(location_id_sharedprefernce));
            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
            {
                // Getting mapLocation from MapDataObject for assigning cartLocationMode
                MapAndCartLocationsModel mapAndCartLocationsModel=new MapAndCartLocationsModel(TaskActivity.this);
                MapDataObject mapDataObject=mapAndCartLocationsModel.getLocationByLocationId(historyLocationId);
                // If the history location is not in the local map table, the type falls back to
                // "main_location".
                nameValuePairs.add(new BasicNameValuePair("location_type", (mapDataObject!=null ? mapDataObject.getCart_location_type() : "main_location")));
            }
            else
            {
                nameValuePairs.add(new BasicNameValuePair("location_type", locType));
            }

            nameValuePairs.add(new BasicNameValuePair("start_time", task_start_time));
            nameValuePairs.add(new BasicNameValuePair("action_item_id", action_item_id));

            // Create the Http Request and Post the data
            try {
                String requestingUrl=Constants.KInsert_task_details_2019;
                // Resubmit task if it from location Histiry
                if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                {
                    nameValuePairs.add(new BasicNameValuePair("task_submission_id", task_submission_id_string));
                    requestingUrl=Constants.Khistorytask_resubmit_2020_08_20;
                }
                HttpURLConnection connection;

                URL url = new URL(requestingUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set here, 10 seconds. Reading the response uses the
                // connection's default.
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(CommonFunctions.getQuery(nameValuePairs));
                writer.flush();
                writer.close();
                os.close();
                connection.connect();

                BufferedReader in = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));

                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                in.close();
                connection.disconnect();
                // result is assigned only after the whole response has been read. Any exception
                // before that leaves it untouched, and the catch below returns without it.
                result=sb.toString();

            } catch (Exception e) {

                if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                {
                    // Resubmissions are never saved offline. The empty string makes the JSON parse
                    // in onPostExecute throw, which leads to the "Failed to Upload!" dialog that
                    // returns to the previous screen.
                    return "";
                }
                Log.v("log_tag", "Error in http connection " + e.toString());

                        if(mTaskActivity!=null)
                        {
                            mTaskActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(progressDialog!=null && progressDialog.isShowing())
                                    {
                                        progressDialog.dismiss();
                                        progressDialog=null;
                                    }
                                    // With no check-in time, only an alert is shown. Nothing is
                                    // stored locally, and the user stays on this screen with the
                                    // answers intact.
                                    if(check_in_time.equals("0000-00-00 00:00:00") || check_in_time=="")
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                                        builder.setMessage("Please Check In Location Before Task Submission")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    else
                                    {
                                        if(Singleton.TaskPage == "TaskPage" && (compulsory=="1" || compulsory.equals("1"))){
                                            taskModel.update_status(task_id,0);
                                        }

                                        // The start time is reset and the status set to 0 before
                                        // the local copy is written, so the task appears unstarted
                                        // until the offline copy syncs.
                                        taskModel.update_task_start_time(task_id,"0000-00-00 00:00:00");
                                        if (compulsory=="1" || compulsory.equals("1"))
                                        {
                                            taskModel.update_status(task_id,0);

                                        }
                                        if (compulsory=="0" || compulsory.equals("0"))
                                        {
                                            taskModel.update_status(task_id,0);
                                        }
                                        String currentTime= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                                        TaskSubmission taskSubmission = new TaskSubmission();
                                        taskSubmission.setTask_id(task_id);
                                        taskSubmission.setLocation_id(location_id_sharedprefernce);
                                        taskSubmission.setTask_submission_date_and_time(currentTime);
                                        taskSubmission.setTask_start_time(task_start_time);
                                        taskSubmission.setAction_item_id(action_item_id);

                                        //Store the Task Submission Details in SQLite
                                        TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                        // The submission row must be inserted before
                                        // getSubmissionId is read, since the question rows below
                                        // are linked to that id.
                                        taskSyncSubmissionTable.insert_task_submission(taskSubmission);


                                        //Store the submission ID from Task Submission Insert
                                        final int submission_ID = taskSyncSubmissionTable.getSubmissionId();

                                        //Now store the relatd questions
                                        TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                        // The raw on-screen answers are stored, not the encoded
                                        // upload values. Any photo or campaign encoding is done
                                        // again when the offline copy is sent.
                                        for (int taskQId : getTaskQuestionIdandData.keySet()) {
                                            String taskAns = getTaskQuestionIdandData.get(taskQId);
                                            final String key = String.valueOf(taskQId);
                                            Question question = new Question();
                                            question.setTask_question_id(Integer.parseInt(key));
                                            question.setAnswer(taskAns);
                                            question.setTask_id(task_id);
                                            question.setTask_submission_id(submission_ID);
                                            question.setLocation_id(location_id_sharedprefernce);

                                            taskQuestionsSyncTable.insert_task_sync_question(question);
                                        }


                                        editor.putString("radioStored", "no");
                                        editor.commit();
                                        clearAllAnswers(false,false);
                                        // "temp" stands in for the server submission id, which
                                        // does not exist yet for an offline submission.
                                        CommonFunctions.storeAssignTask(TaskActivity.this,
                                                "temp", task_id, String.valueOf(location_id_sharedprefernce),
                                                String.valueOf(client_id), String.valueOf(user_id));

                                        // Saved answers are deleted only after they have been
                                        // copied into the sync tables. Reversing the order would
                                        // lose them.
                                        storeTaskAnswerModel.deleteByTaskId(task_id);

                                        Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        }
                // The failure is handled above: null tells onPostExecute there is no reply.
                return null;
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(final String result) {

            // A null result is a network failure doInBackground has already handled.
            if (result == null) return;
            // Any exception here, including a parse of an empty or non-JSON result or a missing
            // key, goes to the catch block and its fallback dialogs.
            try {
            Log.e("task res",result);
            JSONObject jsonObject = new JSONObject(result);
            // A "fail" status closes the progress dialog and shows a dialog. The answers and
            // preferences are left as they are and submit is enabled, so the user can try again.
            if(jsonObject.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                if(mTaskActivity!=null)
                {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if(progressDialog!=null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                                progressDialog=null;
                            }
                            submit_button.setEnabled(true);

                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("Failed to Upload!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    });
                }
            }
            else {

                String tasksubmissionId = jsonObject.getString("tasksubmission_id") ;
                String location_id = jsonObject.getString("location_id");
                // These locals shadow the activity's user_id and task_id fields. That is why the
                // int task id is read through TaskActivity.this below.
                String user_id = jsonObject.getString("user_id");
                String orgId = jsonObject.getString("client_id");
                String task_id = jsonObject.getString("task_id");

                CommonFunctions.storeAssignTask(TaskActivity.this,tasksubmissionId,TaskActivity.this.task_id,location_id,
                        orgId,user_id);

                // Dismiss the progress dialog
                if(mTaskActivity!=null)
                {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if(progressDialog!=null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                                progressDialog=null;
                            }
                        }
                    });
                }


                // These flags are reset only after the server accepts the submission, so a failed
                // upload keeps the form's state.
                editor.putString("radioStored", "no");
                editor.commit();
                editor.putString("spinner", "no");
                editor.commit();
                editor.putString("photo", "no");
                editor.commit();

                try{

                    // Any error from these calls is ignored, so it cannot stop the success dialog
                    // or the auto mail.
                    Singleton.getTaskFSUCampaigns();
                    Singleton.getTaskFSUCampaignAnswers();

                }
                catch (Exception e)
                {

                }

                //------- Send Auto Mail using async task ----------//
                new SendAutoMailMethod(tasksubmissionId,location_id,user_id,orgId,task_id).execute();

                if(mTaskActivity!=null)
                {
                    mTaskActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("Task Submitted Successfully!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            // After a resubmission the screen just closes. Only a
                                            // fresh submission clears the answers and deletes its
                                            // saved answers.
                                            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
                                            {
                                                onBackPressed();
                                            }
                                            else
                                            {
                                                clearAllAnswers(true,false);
                                                storeTaskAnswerModel.deleteByTaskId(TaskActivity.this.task_id);
                                                onBackPressed();
                                            }
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                        }
                    });

                }
            }

        }
        catch (Exception e)
        {
            Log.d("TaskActivity","doIn onPostExecute: "+e.toString());
            if(mTaskActivity!=null)
            {
                mTaskActivity.runOnUiThread(new Runnable() {
                    public void run() {

            if(progressDialog!=null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
                progressDialog=null;
            }

            // In location history, a failure only informs the user and goes back, with nothing
            // saved locally.
            if(fromActivity.equalsIgnoreCase("LOCATION_HISTORY"))
            {
                // For Location History Cases
                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                builder.setMessage("Failed to Upload!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                onBackPressed();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                // Outside history, a reply that cannot be handled is treated like a network
                // failure. The same offline save runs when the user confirms, without the check-in
                // test or the status reset.
                builder.setMessage("Unable to link location information. Please check-out of the location you are in and then check back in before completing the task.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                // This uses the activity's int task_id field, not the String
                                // parsed from the server reply in the try block.
                                taskModel.update_task_start_time(task_id,"0000-00-00 00:00:00");
                                String currentTime= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

                                TaskSubmission taskSubmission = new TaskSubmission();
                                taskSubmission.setTask_id(task_id);
                                taskSubmission.setLocation_id(location_id_sharedprefernce);
                                taskSubmission.setTask_submission_date_and_time(currentTime);
                                taskSubmission.setTask_start_time(task_start_time);
                                taskSubmission.setAction_item_id(action_item_id);

                                //Store the Task Submission Details in SQLite
                                TaskSyncSubmissionTable taskSyncSubmissionTable = new TaskSyncSubmissionTable(TaskActivity.this);
                                taskSyncSubmissionTable.insert_task_submission(taskSubmission);


                                //Store the submission ID from Task Submission Insert
                                final int submission_ID = taskSyncSubmissionTable.getSubmissionId();

                                //Now store the relatd questions
                                TaskQuestionsSyncTable taskQuestionsSyncTable = new TaskQuestionsSyncTable(TaskActivity.this);
                                for (int taskQId : getTaskQuestionIdandData.keySet()) {
                                    String taskAns = getTaskQuestionIdandData.get(taskQId);
                                    final String key = String.valueOf(taskQId);
                                    Question question = new Question();
                                    question.setTask_question_id(Integer.parseInt(key));
                                    question.setAnswer(taskAns);
                                    question.setTask_id(task_id);
                                    question.setTask_submission_id(submission_ID);
                                    question.setLocation_id(location_id_sharedprefernce);

                                    taskQuestionsSyncTable.insert_task_sync_question(question);
                                }


                                editor.putString("radioStored", "no");
                                editor.commit();
                                clearAllAnswers(false,false);
                                CommonFunctions.storeAssignTask(TaskActivity.this,
                                        "temp", task_id, String.valueOf(location_id_sharedprefernce),
                                        String.valueOf(client_id), String.valueOf(user_id));

                                storeTaskAnswerModel.deleteByTaskId(task_id);

                                Intent intent = new Intent(TaskActivity.this, OfflineCheckInActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
                    }
                });
            }}
        }
    }

    /**
     * Downloads a photo answer by appending answer to the photo base path and caches it as Base64
     * under taskQId.
     */
    private class DownloadAndUpdateTakePhotoImage extends AsyncTask<String, Void, Bitmap> {

        int position = 0;
        ImageView imageView;
        String answer = "";
        int taskQId = 0;
        String type = "";

        public DownloadAndUpdateTakePhotoImage(ImageView imageView, int taskQId, int position, String answer, String type) {
            this.position = position;
            this.answer = answer;
            this.taskQId = taskQId;
            this.imageView = imageView;
            this.type = type;
        }


        @Override
        protected Bitmap doInBackground(String... strings) {

            try {

                URL url = new URL(Constants.takephoto_task_image_path + answer);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                // Any failure, including a response that BitmapFactory cannot decode, ends as a
                // null result, which onPostExecute still counts as a finished request.
                Log.d("TAG", e.getMessage());
                return null;
            }

        }

        @Override
        protected void onPostExecute(final Bitmap result) {

            // The counter is decremented on the UI thread (onPostExecute), so the two tasks never
            // race on it; the dialog closes only when both this and signatureReqItemsCount reach
            // zero, whichever task finishes last.
            requestPhotoItemsCount -= 1;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        // A view counts toward compulsory_count1 only when its image actually
                        // loaded; a failed download leaves it out even if it is compulsory.
                        if (compulsory_count.contains(imageView.getId())) {
                            compulsory_count1.add(imageView.getId());
                        }
                        if (type.equals("large")) {

                        }
                        // The downloaded bitmap is never set on this view; it is only made visible
                        // and its data kept for resubmission.
                        imageView.setVisibility(View.VISIBLE);

                        Bitmap bitmap = result;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] byteArray = baos.toByteArray();
                        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        // Re-encoding at JPEG quality 100 stores the decoded bitmap, not the
                        // original server bytes, so the stored string can differ in size from the
                        // downloaded file.
                        taskResubmissionDataMap.put(taskQId, encoded != null ? encoded : "");

                    }
                    if (signatureReqItemsCount == 0 && requestPhotoItemsCount == 0) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Downloads a signature answer by appending answer to the signature base path and caches it as
     * Base64 under the view's id.
     */
    private class DownloadAndUpdateSignatureImage extends AsyncTask<String, Void, Bitmap> {

        int position = 0;
        ImageView imageView;
        String answer = "";

        public DownloadAndUpdateSignatureImage(ImageView imageView, int position, String answer) {
            this.imageView = imageView;
            this.position = position;
            this.answer = answer;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {

            try {
                URL url = new URL(Constants.signature_task_image_path + answer);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
                return null;
            }

        }

        @Override
        protected void onPostExecute(final Bitmap result) {

            signatureReqItemsCount -= 1;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        imageView.setImageBitmap(result);
                        Bitmap bitmap = result;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] byteArray = baos.toByteArray();
                        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        // Unlike the photo task, this keys the map by the view's id rather than a
                        // question id, so resubmission lookups for signatures must use the
                        // ImageView id.
                        taskResubmissionDataMap.put(imageView.getId(), encoded != null ? encoded : "");
                    }

                    if (signatureReqItemsCount == 0 && requestPhotoItemsCount == 0) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Shown while downloads are pending; dismissed by whichever download task brings both counters
     * to zero.
     */
    ProgressDialog progressDialog;

    /**
     * Number of photo downloads still outstanding; each DownloadAndUpdateTakePhotoImage lowers it
     * by one whether or not it succeeded.
     */
    int requestPhotoItemsCount = 0;
    /**
     * Number of signature downloads still outstanding, lowered by one per finished
     * DownloadAndUpdateSignatureImage.
     */
    int signatureReqItemsCount = 0;
}
