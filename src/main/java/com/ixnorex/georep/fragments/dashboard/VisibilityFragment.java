/*
 * Builds a metrics screen: init loads three asset typefaces and applies them to the two bottom
 * headings and the header. loadFestivalData then inflates row_visibility_metrics twice into
 * ll_id_container. The rows only get typefaces applied; no text is set on them, so they show
 * whatever text the row layout defines.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.DataObject.dashboard.FestivalItem;
import com.ixnorex.georep.R;

import java.util.ArrayList;

public class VisibilityFragment extends Fragment implements View.OnClickListener {
    /**
     * The typefaces are loaded once in init and reused by every row that dynamicListUI builds, so
     * init has to run before any row is inflated.
     */
    Typeface gilroyBoldTypeface, gilroyMediumTypeface, semiBoldTf;
    TextView tv_id_header;

    LinearLayout ll_id_container;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.visibility_metrics_fragment, container, false);
        // init must come first because dynamicListUI uses ll_id_container and gilroyBoldTypeface,
        // which are only assigned there.
        init(v);
        loadFestivalData();
        return v;
    }
    private void init(View v) {

        gilroyBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Bold.ttf");
        gilroyMediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Gilroy-Medium.ttf");
        semiBoldTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        TextView tv_id_bottom_lindt_heading = (TextView) v.findViewById(R.id.tv_id_bottom_lindt_heading);
        TextView tv_id_bottom_variance_heading = (TextView) v.findViewById(R.id.tv_id_bottom_variance_heading);
        tv_id_bottom_lindt_heading.setTypeface(semiBoldTf);
        tv_id_bottom_variance_heading.setTypeface(semiBoldTf);



        ll_id_container = (LinearLayout) v.findViewById(R.id.ll_id_container);
        tv_id_header = (TextView) v.findViewById(R.id.tv_id_header);
        tv_id_header.setTypeface(gilroyBoldTypeface);


    }

    private void loadFestivalData(){
        ArrayList<FestivalItem> festivalItemsList = new ArrayList<>();
        FestivalItem festivalItem = new FestivalItem();
        // Exactly two identical rows are added on each onCreateView. Because the container is not
        // cleared here, a recreated view starts from the empty container in the newly inflated
        // layout.
        for(int i=0;i<2;i++){
            dynamicListUI();
        }
    }

    private void dynamicListUI(){
        // getActivity() is used without a null check, so this method relies on being called while
        // the fragment is attached, as it is from onCreateView.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout=new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The temporary LinearLayout only provides layout parameters during inflation; the row is
        // attached to ll_id_container further down.
        View view=layoutInflater.inflate(R.layout.row_visibility_metrics, linearLayout, false);

        TextView tv_id_item_name = (TextView) view.findViewById(R.id.tv_id_item_name);
        TextView tv_id_lind_value = (TextView) view.findViewById(R.id.tv_id_lind_value);
        TextView tv_id_variance_value = (TextView) view.findViewById(R.id.tv_id_variance_value);
        TextView tv_id_target_heading = (TextView) view.findViewById(R.id.tv_id_target_heading);
        TextView tv_id_target_value = (TextView) view.findViewById(R.id.tv_id_target_value);

        tv_id_item_name.setTypeface(gilroyBoldTypeface);
        tv_id_lind_value.setTypeface(gilroyBoldTypeface);
        tv_id_variance_value.setTypeface(gilroyBoldTypeface);
        tv_id_target_heading.setTypeface(gilroyBoldTypeface);
        tv_id_target_value.setTypeface(gilroyBoldTypeface);

        ll_id_container.addView(view);
    }


    @Override
    public void onClick(View v) {

    }
}
