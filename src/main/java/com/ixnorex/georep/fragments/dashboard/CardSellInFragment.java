/*
 * Shows a sell-in card: for a monthly group and a meridian group, it shows actual, projected and
 * target figures as text and as horizontal bars. onCreateView reads the user and location ids from
 * shared preferences, binds the views, and registers one-shot layout listeners that record how
 * wide each bar may grow. It then fetches the six figures with a Volley GET. The response handler
 * stores them in fields and calls updateUI, which scales every bar against the largest figure of
 * its group. The request URL depends on fromScreen: parent-fragment filters for the dashboard, the
 * checked-in location otherwise.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The six bars are paired with six text values. Each bar's width is derived from the two matching
 * field sets declared below: a figure from the server and a maximum width from layout.
 */
public class CardSellInFragment extends Fragment {

    int client_id, user_id;
    SharedPreferences sharedprefs;
    TextView tv_id_actual_progress_value, tv_id_projected_progress_value, tv_id_target_progress_value, tv_id_meridian_actual_progress_value, tv_id_meridian_projected_progress_value, tv_id_meridian_target_progress_value;
    LinearLayout ll_id_actual_progress, ll_id_projected_progress, ll_id_target_progress, ll_id_meridian_actual_progress, ll_id_meridian_projected_progress, ll_id_meridian_target_progress;
    /**
     * Integer percentages (0 to 100 when the figures are non-negative) of each figure relative to
     * the largest figure in its group. updateUI rewrites only the two entries that are not the
     * largest in the current branch.
     */
    int requiredMthActualPercentage = 0, requiredMthProjectedPercentage = 0, requiredMthTargetPercentage = 0, requiredMeridianActualPercentage = 0, requiredMeridianProjectedPercentage = 0, requiredMeridianTargetPercentage = 0;
    Typeface gilroyBoldTypeface;
    /**
     * Maximum pixel width for each bar, set by the layout listeners. They stay 0 until the first
     * layout pass, so any bar scaled before then gets width 0.
     */
    int required_mth_actual_width = 0, required_mth_projected_width = 0, required_mth_target_width = 0, required_meridian_actual_width = 0, required_meridian_projected_width = 0, required_meridian_target_width = 0;
    ImageView iv_id_filter_button;
    int device_width = 0;
    /**
     * Raw figures parsed from "sell_in_data". They keep their previous values when a response does
     * not report success.
     */
    long mth_actual = 0, mth_projected = 0, mth_target = 0, meridian_actual = 0, meridian_projected = 0, meridian_target = 0;
    int location_id = 0;
    /**
     * Selects the request filters and the visibility of the filter button. It is compared against
     * "dashboard", exactly in some places and ignoring case in others.
     */
    String fromScreen = "";

    /**
     * The framework recreates fragments through a no-argument constructor. In that case fromScreen
     * starts empty and is restored from the saved state in onCreateView.
     */
    public CardSellInFragment() {
    }

    /**
     * Passing the screen name here alone does not survive recreation; onSaveInstanceState covers
     * that case.
     */
    public CardSellInFragment(String fromScreen) {
        this.fromScreen = fromScreen;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreateView reads, so a recreated instance keeps its
        // request mode.
        outState.putString("fromScreen", fromScreen);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.slide_value_sellin_one, container, false);

        // The current value is passed as the default, so a bundle without the key leaves
        // fromScreen unchanged.
        if (savedInstanceState != null) {
            fromScreen = savedInstanceState.getString("fromScreen", fromScreen);
        }

        // Must run before getCardSellInData, because the URL is built from user_id and
        // location_id. Both default to 0 when the preferences are missing.
        getSharedPrefs();
        init(rootView);
        getCardSellInData();

        return rootView;
    }

    private void init(View rootView) {
        // Screen width in pixels. A quarter of it is reserved beside every bar when the maximum
        // bar widths are computed.
        device_width = Utils.getDimens(getActivity()).widthPixels;
        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");
        TextView tv_id_header = rootView.findViewById(R.id.tv_id_header);
        tv_id_header.setTypeface(gilroyBoldTypeface);

        iv_id_filter_button = rootView.findViewById(R.id.iv_id_filter_button);
        // Only an exact "dashboard" shows the button; any other value, including an empty one,
        // hides it.
        if (fromScreen.equals("dashboard")){
            iv_id_filter_button.setVisibility(View.VISIBLE);
        }else{
            iv_id_filter_button.setVisibility(View.GONE);
        }

        iv_id_filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this check passes, the parent fragment must be a FragmentDashboardMain,
                // otherwise the cast throws ClassCastException. Its openBottomSheet handles the
                // filter choice.
                if(fromScreen.equalsIgnoreCase("dashboard")) {
                    FragmentDashboardMain parentFragment = (FragmentDashboardMain) getParentFragment();
                    parentFragment.openBottomSheet();
                }
            }
        });

        // These run after the typeface is created, because both sections apply gilroyBoldTypeface
        // to their labels.
        mthTargetSection(rootView);
        meridianTargetSection(rootView);
    }

    private void getSharedPrefs() {
        sharedprefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);
        SharedPreferences sharedCheckInRef = getActivity().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        location_id = sharedCheckInRef.getInt("location_id", 0);
    }

    /**
     * Binds the three monthly rows. For each row it keeps the bar and its value text in fields and
     * registers a listener that records the bar's maximum width.
     */
    private void mthTargetSection(View view) {
        TextView tv_id_mth_target_heading = view.findViewById(R.id.tv_id_mth_target_heading);
        TextView tv_id_actual = view.findViewById(R.id.tv_id_actual);
        LinearLayout ll_id_progress_container = view.findViewById(R.id.ll_id_progress_container);
        ll_id_actual_progress = view.findViewById(R.id.ll_id_progress);
        tv_id_actual_progress_value = view.findViewById(R.id.tv_id_progress_value);
        tv_id_mth_target_heading.setTypeface(gilroyBoldTypeface);
        tv_id_actual.setTypeface(gilroyBoldTypeface);
        tv_id_actual_progress_value.setTypeface(gilroyBoldTypeface);
        // Measured widths are known only after layout, so the width is read in a global layout
        // listener rather than here.
        ViewTreeObserver vto = ll_id_progress_container.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes the listener on its first call, so each maximum width is captured once.
                // The older method name is used below API 16, where the newer one does not exist.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int parent_width = ll_id_progress_container.getMeasuredWidth();
                // Example: with a container 900 px wide on a 1080 px screen, the bar may reach 900
                // - 270 = 630 px.
                required_mth_actual_width = parent_width - (device_width / 4);
            }
        });

        TextView tv_id_projected = view.findViewById(R.id.tv_id_projected);
        LinearLayout ll_id_projected_progress_container = view.findViewById(R.id.ll_id_projected_progress_container);
        ll_id_projected_progress = view.findViewById(R.id.ll_id_projected_progress);
        tv_id_projected_progress_value = view.findViewById(R.id.tv_id_projected_progress_value);
        tv_id_projected.setTypeface(gilroyBoldTypeface);
        tv_id_projected_progress_value.setTypeface(gilroyBoldTypeface);
        vto = ll_id_projected_progress_container.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_projected_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_projected_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int parent_width = ll_id_projected_progress_container.getMeasuredWidth();
                required_mth_projected_width = parent_width - (device_width / 4);
            }
        });

        TextView tv_id_target = view.findViewById(R.id.tv_id_target);
        LinearLayout ll_id_target_progress_container = view.findViewById(R.id.ll_id_target_progress_container);
        ll_id_target_progress = view.findViewById(R.id.ll_id_target_progress);
        tv_id_target_progress_value = view.findViewById(R.id.tv_id_target_progress_value);
        tv_id_target.setTypeface(gilroyBoldTypeface);
        tv_id_target_progress_value.setTypeface(gilroyBoldTypeface);
        vto = ll_id_target_progress_container.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_target_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_target_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int parent_width = ll_id_target_progress_container.getMeasuredWidth();
                required_mth_target_width = parent_width - (device_width / 4);
            }
        });
    }

    /**
     * Same pattern as mthTargetSection, applied to the three meridian rows and their own width
     * fields.
     */
    private void meridianTargetSection(View view) {
        TextView tv_id_meridian_target_heading = view.findViewById(R.id.tv_id_meridian_target_heading);
        TextView tv_id_meridian_actual = view.findViewById(R.id.tv_id_meridian_actual);
        LinearLayout ll_id_meridian_progress_container = view.findViewById(R.id.ll_id_meridian_progress_container);
        ll_id_meridian_actual_progress = view.findViewById(R.id.ll_id_meridian_actual_progress);
        tv_id_meridian_actual_progress_value = view.findViewById(R.id.tv_id_meridian_actual_progress_value);
        tv_id_meridian_target_heading.setTypeface(gilroyBoldTypeface);
        tv_id_meridian_actual.setTypeface(gilroyBoldTypeface);
        tv_id_meridian_actual_progress_value.setTypeface(gilroyBoldTypeface);
        ViewTreeObserver vto = ll_id_meridian_progress_container.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_meridian_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_meridian_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int parent_width = ll_id_meridian_progress_container.getMeasuredWidth();
                required_meridian_actual_width = parent_width - (device_width / 4);
            }
        });

        TextView tv_id_meridian_projected = view.findViewById(R.id.tv_id_meridian_projected);
        LinearLayout ll_id_meridian_projected_progress_container = view.findViewById(R.id.ll_id_meridian_projected_progress_container);
        ll_id_meridian_projected_progress = view.findViewById(R.id.ll_id_meridian_projected_progress);
        tv_id_meridian_projected_progress_value = view.findViewById(R.id.tv_id_meridian_projected_progress_value);
        tv_id_meridian_projected.setTypeface(gilroyBoldTypeface);
        tv_id_meridian_projected_progress_value.setTypeface(gilroyBoldTypeface);
        vto = ll_id_meridian_projected_progress_container.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_meridian_projected_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_meridian_projected_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int parent_width = ll_id_meridian_projected_progress_container.getMeasuredWidth();
                required_meridian_projected_width = parent_width - (device_width / 4);
            }
        });

        TextView tv_id_meridian_target = view.findViewById(R.id.tv_id_meridian_target);
        LinearLayout ll_id_meridian_target_progress_container = view.findViewById(R.id.ll_id_meridian_target_progress_container);
        ll_id_meridian_target_progress = view.findViewById(R.id.ll_id_meridian_target_progress);
        tv_id_meridian_target_progress_value = view.findViewById(R.id.tv_id_meridian_target_progress_value);
        tv_id_meridian_target.setTypeface(gilroyBoldTypeface);
        tv_id_meridian_target_progress_value.setTypeface(gilroyBoldTypeface);
        vto = ll_id_meridian_target_progress_container.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_id_meridian_target_progress_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_id_meridian_target_progress_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int parent_width = ll_id_meridian_target_progress_container.getMeasuredWidth();
                required_meridian_target_width = parent_width - (device_width / 4);
            }
        });
    }

    /**
     * Builds the URL for the current mode and queues a GET. The listener parses the six figures
     * and hands off to updateUI. The setUserVisibleHint override below also calls this method to
     * refresh the card.
     */
    public void getCardSellInData() {
        String url = Constants.Ksell_in +"?user_id=" + user_id;
        // Dashboard mode reads the four filter strings from the parent. Each must be non-null,
        // because isEmpty is called on it.
        if (fromScreen.equals("dashboard")) {
            FragmentDashboardMain parentFragment = (FragmentDashboardMain) getParentFragment();
            String region_filter = parentFragment.selectedRegionFilter;
            String group_filter = parentFragment.selectedGroupFilter;
            String manager_filter = parentFragment.selectedManagerFilter;
            String user_filter = parentFragment.selectedUserFilter;
            Log.d("CardSellIn", "getCardSellInData: "+group_filter+user_filter+region_filter+manager_filter);
            // Empty filters are left out. Example: with only groups set to "3", the URL becomes
            // the base URL plus "?user_id=<id>&groups=3". The values are appended as they are,
            // without URL encoding.
            url = Constants.Ksell_in + "?user_id=" + user_id + (!group_filter.isEmpty() ? "&groups=" + group_filter : "") + (!region_filter.isEmpty() ? "&regions=" + region_filter : "") + (!manager_filter.isEmpty() ? "&managers=" + manager_filter : "") + (!user_filter.isEmpty() ? "&users=" + user_filter : "");
        }else {
            // Any non-dashboard screen sends the checked-in location instead of filters, and 0
            // when no location is stored.
            url = Constants.Ksell_in + "?user_id=" + user_id+"&location_id="+location_id;
        }
        Log.d("CardSellIN", "getCardSellInData: "+url+fromScreen);
        StringRequest cardSellInStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Fields change only on "success". On any other status, updateUI still runs
                    // and redraws the figures stored before. A missing "status" key throws
                    // JSONException, which the catch below handles by skipping updateUI.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        JSONObject data = jsonObject.getJSONObject("sell_in_data");
                        // Each value must be a decimal integer string. Long.parseLong throws
                        // NumberFormatException otherwise, and that is not a JSONException.
                        mth_actual = Long.parseLong(data.getString("mth_actual"));
                        mth_projected = Long.parseLong(data.getString("mth_projected"));
                        mth_target = Long.parseLong(data.getString("mth_target"));
                        meridian_actual = Long.parseLong(data.getString("meridian_actual"));
                        meridian_projected = Long.parseLong(data.getString("meridian_projected"));
                        meridian_target = Long.parseLong(data.getString("meridian_target"));
                    }

                    // A null activity means the fragment is detached, so the UI update is skipped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateUI();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("CardSellIn", "onErrorResponse: "+error.toString());
            }
        });
        // Initial timeout of 0 ms, one retry and a backoff multiplier of 1. The request goes to
        // the application-wide queue.
        cardSellInStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        ApplicationController.getInstance().addToRequestQueue(cardSellInStringRequest);
    }

    /**
     * Gives the largest figure of each group its full maximum width and scales the other two by
     * truncated integer percentages of it. It then sets all six texts and bar widths.
     */
    private void updateUI() {
        int mth_actual_p, mth_projected_p, mth_target_p;
        // If any monthly figure is zero, all three monthly bars get width 0, even when the other
        // two figures are non-zero.
        if(mth_actual==0||mth_projected==0||mth_target==0){
            mth_actual_p = 0;
            mth_projected_p = 0;
            mth_target_p = 0;
        }
        else {
            // Ties go to the earlier branch: actual before projected, projected before target.
            // Example with widths of 600: actual 500, projected 400 and target 250 give 600, then
            // 80 percent or 480, then 50 percent or 300.
            if (mth_actual >= mth_projected && mth_actual >= mth_target) {
                //actual is greater
                mth_actual_p = required_mth_actual_width * 100 / 100;
                // The product is computed in long before the cast, so mth_projected * 100 does not
                // overflow int for large figures. Dividing truncates: 333 * 100 / 500 is 66, not
                // 66.6.
                requiredMthProjectedPercentage = (int) (mth_projected * 100 / mth_actual);
                mth_projected_p = (required_mth_projected_width * requiredMthProjectedPercentage / 100);
                requiredMthTargetPercentage = (int) (mth_target * 100 / mth_actual);
                mth_target_p = (required_mth_target_width * requiredMthTargetPercentage / 100);
            } else if (mth_projected >= mth_actual && mth_projected >= mth_target) {
                //projected is greater
                mth_projected_p = required_mth_projected_width * 100 / 100;
                requiredMthActualPercentage = (int) (mth_actual * 100 / mth_projected);
                mth_actual_p = (required_mth_actual_width * requiredMthActualPercentage / 100);
                requiredMthTargetPercentage = (int) (mth_target * 100 / mth_projected);
                mth_target_p = (required_mth_target_width * requiredMthTargetPercentage / 100);
            } else {
                //target is greater
                mth_target_p = required_mth_target_width * 100 / 100;
                requiredMthActualPercentage = (int) (mth_actual * 100 / mth_target);
                mth_actual_p = (required_mth_actual_width * requiredMthActualPercentage / 100);
                requiredMthProjectedPercentage = (int) (mth_projected * 100 / mth_target);
                mth_projected_p = (required_mth_projected_width * requiredMthProjectedPercentage / 100);
            }
        }

        int meridian_actual_p, meridian_projected_p, meridian_target_p;
        // Same zero rule and largest-value scaling as the monthly group, applied to the meridian
        // figures and widths.
        if(meridian_actual==0||meridian_projected==0||meridian_target==0){
            meridian_actual_p = 0;
            meridian_projected_p = 0;
            meridian_target_p = 0;
        }
        else {
            if (meridian_actual >= meridian_projected && meridian_actual >= meridian_target) {
                //actual is greater
                meridian_actual_p = required_meridian_actual_width * 100 / 100;
                requiredMeridianProjectedPercentage = (int) (meridian_projected * 100 / meridian_actual);
                meridian_projected_p = (required_meridian_projected_width * requiredMeridianProjectedPercentage / 100);
                requiredMeridianTargetPercentage = (int) (meridian_target * 100 / meridian_actual);
                meridian_target_p = (required_meridian_target_width * requiredMeridianTargetPercentage / 100);
            } else if (meridian_projected >= meridian_actual && meridian_projected >= meridian_target) {
                //projected is greater
                meridian_projected_p = required_meridian_projected_width * 100 / 100;
                requiredMeridianActualPercentage = (int) (meridian_actual * 100 / meridian_projected);
                meridian_actual_p = (required_meridian_actual_width * requiredMeridianActualPercentage / 100);
                requiredMeridianTargetPercentage = (int) (meridian_target * 100 / meridian_projected);
                meridian_target_p = (required_meridian_target_width * requiredMeridianTargetPercentage / 100);
            } else {
                //target is greater
                meridian_target_p = required_meridian_target_width * 100 / 100;
                requiredMeridianActualPercentage = (int) (meridian_actual * 100 / meridian_target);
                meridian_actual_p = (required_meridian_actual_width * requiredMeridianActualPercentage / 100);
                requiredMeridianProjectedPercentage = (int) (meridian_projected * 100 / meridian_target);
                meridian_projected_p = (required_meridian_projected_width * requiredMeridianProjectedPercentage / 100);
            }
        }

        // The fragment can be detached by the time the response arrives. Without an activity there
        // is nothing to update.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Text shows the raw figure through Utils.formattedValue, independent of bar
                // scaling. Each width change is followed by requestLayout so the new width is
                // measured and drawn.
                tv_id_actual_progress_value.setText(Utils.formattedValue(mth_actual));
                ll_id_actual_progress.getLayoutParams().width = mth_actual_p;
                ll_id_actual_progress.requestLayout();

                tv_id_projected_progress_value.setText(Utils.formattedValue( mth_projected));
                ll_id_projected_progress.getLayoutParams().width = mth_projected_p;
                ll_id_projected_progress.requestLayout();

                tv_id_target_progress_value.setText(Utils.formattedValue(mth_target));
                ll_id_target_progress.getLayoutParams().width = mth_target_p;
                ll_id_target_progress.requestLayout();

                tv_id_meridian_actual_progress_value.setText(Utils.formattedValue(meridian_actual));
                ll_id_meridian_actual_progress.getLayoutParams().width = meridian_actual_p;
                ll_id_meridian_actual_progress.requestLayout();

                tv_id_meridian_projected_progress_value.setText(Utils.formattedValue(meridian_projected));
                ll_id_meridian_projected_progress.getLayoutParams().width = meridian_projected_p;
                ll_id_meridian_projected_progress.requestLayout();

                tv_id_meridian_target_progress_value.setText(Utils.formattedValue(meridian_target));
                ll_id_meridian_target_progress.getLayoutParams().width = meridian_target_p;
                ll_id_meridian_target_progress.requestLayout();
            }
        });
    }

    private boolean isVisibleToUser = false;
    private boolean isLoaded = false;

    /**
     * Called by pagers that use the older visibility-hint scheme. Each time the card becomes
     * visible, the data is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The hint can arrive before the fragment is attached. isAdded prevents a request that
            // would need getParentFragment or a user id that is not yet loaded, and onCreateView
            // performs the first fetch itself.
            if (isAdded()) {
                getCardSellInData();
                isLoaded = true;
            }
        }
    }
}
