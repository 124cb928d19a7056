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
 * Assets tab of the asset manager: the asset, age and stream dropdowns. The adapters hold the
 * activity's own lists, which its requests fill, so the dropdowns show whatever has arrived.
 */
public class AssetsFragment extends Fragment {

    Spinner sp_id_asset, sp_id_asset_age, sp_id_asset_stream;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assets, container, false);
        AssetManagerActivity activity = (AssetManagerActivity) getActivity();

        sp_id_asset = (Spinner) view.findViewById(R.id.sp_id_asset);
        sp_id_asset_age = (Spinner) view.findViewById(R.id.sp_id_asset_age);
        sp_id_asset_stream = (Spinner) view.findViewById(R.id.sp_id_asset_stream);

        sp_id_asset.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_spinner_item_black, activity.assetsDropDowns));
        sp_id_asset_age.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_spinner_item_black, activity.assetAgeDropdown));
        sp_id_asset_stream.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_spinner_item_black, activity.assetStreamDropDowns));
        return view;
    }

    /**
     * Redraws the dropdowns each time the tab is shown, after replies that came in meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ArrayAdapter<?>) sp_id_asset.getAdapter()).notifyDataSetChanged();
        ((ArrayAdapter<?>) sp_id_asset_age.getAdapter()).notifyDataSetChanged();
        ((ArrayAdapter<?>) sp_id_asset_stream.getAdapter()).notifyDataSetChanged();
    }
}
