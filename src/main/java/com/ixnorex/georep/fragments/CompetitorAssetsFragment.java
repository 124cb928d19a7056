package com.ixnorex.georep.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.AssetManagerActivity;

/**
 * Competitor assets tab of the asset manager: the competitor asset type dropdown, backed by the
 * activity's list that its request fills.
 */
public class CompetitorAssetsFragment extends Fragment {

    Spinner sp_id_competitor_asset_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competitor_assets, container, false);
        AssetManagerActivity activity = (AssetManagerActivity) getActivity();
        sp_id_competitor_asset_type = (Spinner) view.findViewById(R.id.sp_id_competitor_asset_type);
        sp_id_competitor_asset_type.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_spinner_item_black,
                activity.competitorAssetStreamDropDowns));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ArrayAdapter<?>) sp_id_competitor_asset_type.getAdapter()).notifyDataSetChanged();
    }
}
