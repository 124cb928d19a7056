/*
 * Runs the login screen: on start it skips straight to the dashboard when stored preferences
 * already hold a user id and a sales flag of "0" or "1"; otherwise it shows username and password
 * fields and a forgot-password link. Login and password reset are posted through a Volley queue.
 * Their listeners parse a JSON status, dismiss the shared progress dialog, and then either alert
 * the user or store the returned profile and client feature flags in the preferences file named by
 * Constants.appName. A successful login also registers the device token and syncs the local region
 * table. Start-up chains a camera/storage permission request into a location permission prompt.
 */
package com.ixnorex.georep.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.RegionMap;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.model.RegionMappingModel;
import com.ixnorex.georep.notification.SharedPrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the login button; the forgot-password link gets a separate
 * anonymous listener in onCreate.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	AppCompatButton button;
	/**
	 * Username and password are copied into fields on each login attempt because the request's
	 * getParams reads them later, when Volley builds the body.
	 */
	EditText userNameEditText, passwordEditText;
	/**
	 * Shared by the login and forgot-password flows: it is created only when null and set back to
	 * null on every dismissal, so each request after a finished one gets a new dialog.
	 */
	ProgressDialog progressDialog;
	String username = "", password = "", UserType;
	/**
	 * Holds the email typed into the forgot-password dialog; forgotPasswordCallingServer's
	 * getParams reads it when the request is sent.
	 */
	String forgotusername = "";
	TextView link_signup;
	/**
	 * Loaded in onCreate from the stored USER_ID; 0 means no stored login, so no dashboard
	 * redirect happens.
	 */
	int user_id = 0;
	int client_id;
	/**
	 * Key names for the preferences file named by Constants.appName. Every one except MY_PREFS is
	 * written by loginFunctionality, and onCreate reads USER_ID back to decide on auto-login.
	 */
	public static final String MY_PREFS = "user";
    public static final String USER_NAME = "name";
    public static final String USER_ID = "id";
    public static final String CLIENT_URL ="client_url";
    public static final String RING_REFERENCE_DISTANCE = "ring_reference_distance";
    public static final String MANAGER = "manager";
    public static final String CLIENT_ID = "client_id";
    public static final String LOCATIONS ="locations";
    public static final String DEFAULT_IMAGE="default_image";
    public static final String CALENDAR ="calendar";
    public static final String TASKS ="tasks";
    public static final String FORMS ="forms";
    public static final String CONTENT_LIBRARY ="content_library";
    public static final String WEB_LINK ="web_links";
    public static final String SALES ="sales";
    public static final String NOTIFICATION ="notifications";

    String SaleV;
	String val;
	String value;
	String SaleLog;
	/**
	 * Preferences file "PREFS_NAME", used only in onCreate, where "key" is copied into "key1".
	 */
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	/**
	 * Builds and shows the forgot-password dialog and forces the soft keyboard open so the email
	 * field can be typed into at once.
	 */
	private void forgotPasswordFunctionality() {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.question_dialog);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.forgot_password_alertdialog, null);
		dialogBuilder.setView(dialogView);

		Button cancelforgotPasswordButton = (Button) dialogView.findViewById(R.id.cancel_forgot_password);
		Button  submitforgotPasswordButton = (Button) dialogView.findViewById(R.id.submit_forgot_password);
		final EditText emailEdittextinforgot = (EditText) dialogView.findViewById(R.id.email_edittext);
		final AlertDialog alertDialogForgot=dialogBuilder.create();
		// The title colour comes from a string resource spliced into an HTML font tag, so that
		// resource must hold a colour value Html.fromHtml accepts.
		alertDialogForgot.setTitle(Html.fromHtml("<font color=" + getResources().getString(R.string.alert_dilaog_title_color) + ">Forgot Password</font>"));
		alertDialogForgot.getWindow().setTitleColor(getResources().getColor(R.color.dialog_button_color));
		cancelforgotPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialogForgot.cancel();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(emailEdittextinforgot.getWindowToken(), 0);
			}
		});
		submitforgotPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in this order: empty input, no connection, fast connection
				// (send), and otherwise a slow-connection alert. Only the fast branch reaches the
				// server.
				forgotusername= emailEdittextinforgot.getText().toString();
				if (forgotusername.length() == 0 || forgotusername.equals("")) {
					AlertDialog.Builder builderloginAlert = new AlertDialog.Builder(MainActivity.this);
					builderloginAlert.setMessage("User Name Required!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alertloginDialog = builderloginAlert.create();
					alertloginDialog.show();
					alertloginDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
					// Returning here skips the cancel below, so the forgot-password dialog stays
					// open for the user to enter an email.
					return;
				}
				else if (!NetworkConnectivity.isConnected(MainActivity.this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else if (NetworkConnectivity.isConnectedFast(MainActivity.this)) {
					// The dialog is reused if one is already showing, so a second tap while a
					// request is in flight does not stack dialogs, though it still queues another
					// request.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(MainActivity.this);
						progressDialog.show();
						progressDialog.setTitle("Please Wait");
						progressDialog.setMessage("Please Wait");
						progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);
					}
					forgotPasswordCallingServer();

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
				// Reached on every non-empty path, including the no-connection and slow alerts, so
				// the input dialog closes and the keyboard is hidden whether or not a request was
				// sent.
				alertDialogForgot.cancel();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(emailEdittextinforgot.getWindowToken(), 0);
			}
		});
		alertDialogForgot.show();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * On Create method of MainActivity which referring Resource XML File
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AppController.getInstance().setApplicationActivity(this);
		try {
			// This is the same preferences file loginFunctionality commits to, so a successful
			// earlier login makes user_id positive here.
			SharedPreferences preferences =  getApplicationContext().getSharedPreferences(Constants.appName, 0);
	        user_id = preferences.getInt(USER_ID,0);
	        settings = getSharedPreferences("PREFS_NAME", 0);
			editor = settings.edit();
				if (user_id > 0) {
					try {
						// Defaults to the text "null" when no saleLog was stored, which matches
						// neither branch below and keeps the user on the login screen.
						SaleV = preferences.getString("saleLog", "null");
					} catch (Exception e) {
						// If the read throws, SaleV stays null and the equals call below throws
						// too; the outer catch absorbs it, and start-up continues without
						// redirecting.
						e.printStackTrace();
					}
					// Both accepted flags, "1" and "0", open the same dashboard; any other stored
					// value falls through to the login form.
					if (SaleV.equals("1")) {
						Log.e("if in dash:", "onlydash" +SaleV );
						Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
						startActivity(intent);
						finish();
					}
					else if (SaleV.equals("0"))
					{
						Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
						startActivity(intent);
						finish();
					}
				}
            } catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_main);
		try {
			// Failures here are only logged, so the login screen still appears.
			CommonFunctions.updateAndroidSecurityProvider(getApplicationContext());
		}catch(Exception e){
			Log.e("Login", "onCreate: "+e.toString() );
		}

		// The two reads use different defaults: with no "key" stored, "key1" is written as "not
		// defined". commit() writes synchronously on the main thread.
		value = settings.getString("key", "no value");
		val = settings.getString("key", "not defined");
        editor.putString("key1",val);
        editor.commit();

        //check permission
        String[] perms = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the camera permission (perms[0]) decides whether to ask. When it is already
        // granted, or on API levels below 23, the storage request is skipped and the location
        // prompt follows directly.
        if ((android.os.Build.VERSION.SDK_INT >= 23) && (checkSelfPermission(perms[0]) != PackageManager.PERMISSION_GRANTED ))
        {
            // Request code 200 is matched in onRequestPermissionsResult, which continues to the
            // location prompt.
            requestPermissions(perms,200);
        }else{
            checkForLocationPermission();
        }

		displayFirebaseRegId();

		userNameEditText = (EditText) findViewById(R.id.input_emil);
		passwordEditText = (EditText) findViewById(R.id.input_password);
		link_signup = (TextView) findViewById(R.id.link_signup) ;

		// Loads the font from the app's assets on every onCreate and applies it to both input
		// fields.
		Typeface myCustomFont = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");
		userNameEditText.setTypeface(myCustomFont);
		passwordEditText.setTypeface(myCustomFont);

		button = (AppCompatButton) findViewById(R.id.btn_login);
		button.setOnClickListener(this);

		link_signup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forgotPasswordFunctionality();
			}
		});
	}

	//Calling Api to Forgot password
	private void forgotPasswordCallingServer() {
		StringRequest request = new StringRequest( Request.Method.POST, Constants.KforgotPassword, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				System.out.println(response);
				Log.e("Response:", response);
				try {
					// If the body is not JSON or lacks the status key, the catch below only
					// dismisses the progress dialog, and the user sees no message.
					JSONObject object = new JSONObject(response);
					String status=object.getString(Constants.RESPONSE_STATUS);
					if(progressDialog!=null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog=null;
					}
					if (status.equalsIgnoreCase("fail")) {
						AlertDialog.Builder builderForgot= new AlertDialog.Builder(MainActivity.this);
						builderForgot.setMessage("Email address not recognized").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
						AlertDialog alertForgot = builderForgot.create();
						alertForgot.show();
						alertForgot.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

					}
					else if(status.equalsIgnoreCase("duplicate"))
					{
						AlertDialog.Builder builderForgot =  new AlertDialog.Builder(MainActivity.this);
						builderForgot.setMessage("Cannot reset password due to same email address across multiple Backends").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
						AlertDialog alertForgot = builderForgot.create();
						alertForgot.show();
						alertForgot.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

					}
					else {
						AlertDialog.Builder builderForgot = new AlertDialog.Builder(MainActivity.this);
						builderForgot.setMessage("Your password has been emailed to email address.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// After a successful reset, OK starts a new login screen and
								// finishes this one, which clears both input fields.
								Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
								startActivity(mainIntent);
								finish();
							}
						});
						AlertDialog alertForgot = builderForgot.create();
						alertForgot.show();
						alertForgot.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(progressDialog!=null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog=null;
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError err) {
				if(progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog=null;
				}
				AlertDialog.Builder serverFail= new AlertDialog.Builder(MainActivity.this);
				serverFail.setMessage("Could Not Connected to Server").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				AlertDialog alertServerFail = serverFail.create();
				alertServerFail.show();
				alertServerFail.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

				// The progress dialog is dismissed before the alert is shown, so the user is not
				// left behind a non-cancelable spinner.
				VolleyLog.e("Error.Response", err.getMessage());
			}
		} )
		{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String>  params = new HashMap<>();
				// Reads the field at send time, so it carries whatever the dialog's submit handler
				// last stored.
				params.put("email", String.valueOf(forgotusername));
				return params;
			}
		};
		ApplicationController.getInstance().addToRequestQueue(request);
	}



	@Override
	public void onClick(View v) {
		// Only the login button is registered with this listener; other ids are ignored.
		if (v.getId() == R.id.btn_login) {
			loginFunctionality();
		}
	}
	//Calling Api to Login and open DashboardActvity
	public void loginFunctionality() {
		username = userNameEditText.getText().toString();
		password = passwordEditText.getText().toString();
		if (username.length() == 0 || username.equals("")) {
			AlertDialog.Builder builderloginAlert = new AlertDialog.Builder(MainActivity.this);
			builderloginAlert.setMessage("User Name Required!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alertloginDialog = builderloginAlert.create();
			alertloginDialog.show();
			alertloginDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

		} else if (password.length() == 0 || password.equals("")) {
			AlertDialog.Builder builderloginAlert = new AlertDialog.Builder(MainActivity.this);
			builderloginAlert.setMessage("Password Required!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alertloginDialog = builderloginAlert.create();
			alertloginDialog.show();
			alertloginDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

		} else if (!NetworkConnectivity.isConnected(MainActivity.this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setMessage("No Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

		} else if (NetworkConnectivity.isConnectedFast(MainActivity.this)) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(MainActivity.this);
				progressDialog.show();
				progressDialog.setTitle("Please Wait");
				progressDialog.setMessage("Please Wait");
				progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
			StringRequest request = new StringRequest( Request.Method.POST, Constants.KLogin, new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					System.out.println(response);
					// Each response is printed and logged in full, including the profile data it
					// carries.
					Log.e("Response:", response);
					try {
						JSONObject object = new JSONObject(response);
						String status=object.getString(Constants.RESPONSE_STATUS);
						if(progressDialog!=null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog=null;
						}
						// Only "fail", in any case, counts as a rejected login; any other status
						// is treated as success and parsed as a full profile.
						if (status.equalsIgnoreCase("fail")) {
							AlertDialog.Builder builderloginAlert= new AlertDialog.Builder(MainActivity.this);
							builderloginAlert.setMessage("Username and Password does not match!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
							AlertDialog alertloginDialog = builderloginAlert.create();
							alertloginDialog.show();
							alertloginDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

						} else {
							// Token registration is queued before the profile is parsed and runs
							// independently. A "user_id" that is not an integer throws
							// NumberFormatException here, which the JSONException catch below does
							// not cover.
							insertToken(Integer.parseInt(object.getString("user_id")));
							//Shared Preference
							SharedPreferences preferences = getApplicationContext().getSharedPreferences(Constants.appName,0);
					        SharedPreferences.Editor editor = preferences.edit();
                            editor.putString(MANAGER,object.getString("manager"));
							SaleLog =object.getString("salesdashboard");
                            UserType =object.getString("user_type");
							editor.putString("saleLog",SaleLog);
							editor.putString("usertype",UserType);
							editor.putString("login","login");
							// The stored region list and the local table are only updated when the
							// response has a non-empty "region". Otherwise both keep their
							// previous contents.
							String regions = "";
							if(object.has("region")) {
								editor.putString("sp_user_regions", object.getString("region"));
								regions = object.getString("region");
							}
							RegionMappingModel regionMappingModel = new RegionMappingModel(MainActivity.this);
							ArrayList<RegionMap> regionMapList = new ArrayList<>();
							// The snapshot is taken before any inserts, so regions added in the
							// loop below are never considered for deletion in the same pass.
							regionMapList = regionMappingModel.getAllRegions();
							if(regions.isEmpty()== false) {
								// The split does not trim entries, so "B, C" yields "B" and " C".
								// Rows are matched by exact name, so the space becomes part of the
								// region name.
								String[] region = regions.split(",");
								boolean isSame = false;
								for (int i = 0; i < region.length; i++) {
									if (!regionMappingModel.isRegionExist(region[i])) {
										RegionMap regionVal = new RegionMap();
										regionVal.setRegion_name(region[i]);
										// A new row gets an all-zero placeholder timestamp rather
										// than the current time.
										regionVal.setTime_stamp("0000-00-00 00:00:00");
										regionMappingModel.insert_region(regionVal);
									}
								}
								// drop stored regions that are no longer assigned to the user
								for (int i = 0; i < regionMapList.size(); i++) {
									isSame = false;
									for (int j = 0; j < region.length; j++) {
										if (regionMapList.get(i).getRegion_name().equals(region[j]))
											isSame = true;
									}
									if (isSame == false) {
										regionMappingModel.deleteRow(regionMapList.get(i).getRegion_name());
									}
								}
							}
							editor.putString(USER_NAME,object.getString("user_name"));
							// Storing USER_ID here is what lets onCreate skip the login form on
							// the next launch, once the commit below runs.
							editor.putInt(USER_ID,Integer.parseInt(object.getString("user_id")));
							editor.putInt(CLIENT_ID,Integer.parseInt(object.getString("client_id")));
							// An empty ring_fence_distance leaves the previously stored value in
							// place, and so do the empty client_url and default_image checks
							// below. A value that is not a whole number is logged and also leaves
							// the previously stored value in place.
							if(!object.getString("ring_fence_distance").equals(""))
							{
								try {
									editor.putInt(RING_REFERENCE_DISTANCE,Integer.parseInt(object.getString("ring_fence_distance")));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							if(!object.getString("client_url").equals(""))
							{
								editor.putString(CLIENT_URL,object.getString("client_url"));
							}
							if(!object.getString("default_image").equals(""))
							{
								editor.putString(DEFAULT_IMAGE,object.getString("default_image"));
							}
							// Only the first element of client_array is read. An empty array
							// throws JSONException, so the whole profile is discarded without
							// committing.
							JSONArray clientArr = object.getJSONArray("client_array");
							editor.putString(LOCATIONS,clientArr.getJSONObject(0).getString("locations"));
							editor.putString(CALENDAR,clientArr.getJSONObject(0).getString("calendar"));
							editor.putString(TASKS,clientArr.getJSONObject(0).getString("tasks"));
							editor.putString(FORMS,clientArr.getJSONObject(0).getString("forms"));
							editor.putString(CONTENT_LIBRARY,clientArr.getJSONObject(0).getString("content_library"));
							editor.putString(WEB_LINK,clientArr.getJSONObject(0).getString("web_links"));
							editor.putString(SALES,clientArr.getJSONObject(0).getString("sales"));
							editor.putString(NOTIFICATION,clientArr.getJSONObject(0).getString("notifications"));
							// commit() writes synchronously, so the values are on disk before the
							// dashboard starts.
							editor.commit();
							// Both flags, "0" and "1", open the same dashboard. Any other
							// salesdashboard value still commits the profile but leaves the user
							// on the login screen with no message.
							if(SaleLog.equals("0"))
							{
								Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
								startActivity(intent);
								finish();
							}
							else if(SaleLog.equals("1"))
							{
								Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
								startActivity(intent);
								finish();
							}
						}
					} catch (JSONException e) {
						// A malformed or incomplete response only dismisses the progress dialog,
						// so the user gets no alert, and the token request queued earlier may
						// already be on its way.
						e.printStackTrace();
						if(progressDialog!=null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog=null;
						}

					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError err) {
					Log.d("Login", "onErrorResponse: "+err.toString() );
					if(progressDialog!=null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog=null;
					}
					AlertDialog.Builder serverFail= new AlertDialog.Builder(MainActivity.this);
					serverFail.setMessage("Could Not Connected to Server").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					AlertDialog alertServerFail = serverFail.create();
					alertServerFail.show();
					alertServerFail.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));

					VolleyLog.e("Error.Response", err.getMessage());
				}
			} )
			{
				@Override
				protected Map<String, String> getParams()
				{
					Map<String, String>  params = new HashMap<>();
					// Both fields are read when Volley builds the body, so they carry the values
					// copied at the start of this method.
					params.put("email", String.valueOf(username));
					params.put("password", String.valueOf(password));
					return params;
				}
			};
			ApplicationController.getInstance().addToRequestQueue(request);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setMessage("NetWork Connection Slow to Login").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
		}
	}

	//insert token for push Notification

	private void insertToken(final int user_id) {
		StringRequest request = new StringRequest( Request.Method.POST, Constants.Kinsert_token, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				System.out.println(response);
				Log.e("Response:", response);
				try {
					JSONObject object = new JSONObject(response);
					String status=object.getString(Constants.RESPONSE_STATUS);
					if(status.equalsIgnoreCase("fail"))
					{

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError err) {
				VolleyLog.e("Error.Response", err.getMessage());
			}
		} )
		{
			@Override
			protected Map<String, String> getParams()
			{
				SharedPreferences sp1 = getApplicationContext().getSharedPreferences("ah_firebase", 0);
				String token = sp1.getString("regId", null);
				Map<String, String>  params = new HashMap<>();
				// The token sent comes from SharedPrefManager. If it has no token stored,
				// String.valueOf turns a null into the text "null".
				params.put("token", String.valueOf(SharedPrefManager.getInstance(MainActivity.this).getDeviceToken()));
				params.put("user_id", String.valueOf(user_id));
				params.put("device_type", "android");

				return params;
			}
		};
		ApplicationController.getInstance().addToRequestQueue(request);
	}

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

	private void displayFirebaseRegId()
	{
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        // Any non-empty result for request 200 leads to the location prompt, whether or not the
        // camera and storage permissions were granted. Results for request 1011 are not handled
        // here.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                checkForLocationPermission();
            }
        }
    }


    /**
     * Before asking for fine location, shows a non-cancelable explanation dialog, so the system
     * request (code 1011) runs only after the user taps OK. Nothing is shown when the permission
     * is already granted.
     */
    private void checkForLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder
                    (MainActivity.this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("Background Location Access");
            alertDialogBuilder.setMessage
                    ("SalesNano collects location data to enable tracking your check-in at locations and calculate distance traveled even when the app is not in use.\n\n\nThis data is available on your client web portal for reporting purposes.");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION
                            }, 1011);
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

}
