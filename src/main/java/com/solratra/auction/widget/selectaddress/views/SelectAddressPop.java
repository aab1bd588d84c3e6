/*
 * The picker finds its level from the shown field, the array that is currently listed. If that
 * array is the manager's provinces array, a tap picks a province. A region with a children array
 * is treated as a city, and one without is treated as a county. Each show call refills the adapter
 * and checks the row whose code equals the code remembered for that level. The province, city and
 * area fields start from setAddress and are overwritten as the user picks.
 */
package com.solratra.auction.widget.selectaddress.views;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.widget.selectaddress.manager.AddressManager;

/**
 * The region picker: a list of the provinces, then the chosen province's cities, then the chosen
 * city's counties; picking a county hands the three codes to the listener and closes. setAddress
 * marks an address's regions as chosen when the list shows them.
 */
public class SelectAddressPop extends DialogFragment {
    public interface OnSelectAddresFinish {
        void onFinish(String province, String city, String area);
    }

    private OnSelectAddresFinish listener;
    private String province, city, area;
    private JSONArray shown;
    private ArrayAdapter<String> adapter;
    private ListView list;

    public void setSelectAddresFinish(OnSelectAddresFinish listener) {
        this.listener = listener;
    }

    /** Loads the region data and remembers the codes to mark. */
    public void setAddress(String province, String city, String area) {
        // Building the singleton here reads region.json before onCreateView needs it.
        AddressManager.getInstance();
        this.province = province;
        this.city = city;
        this.area = area;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("选择地区");
        list = new ListView(getActivity());
        // Single-choice rows together with CHOICE_MODE_SINGLE let setItemChecked mark one
        // remembered region per level.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice);
        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row positions match shown's indexes because show adds one row per region, in order.
        list.setOnItemClickListener((parent, view, position, id) -> pick(shown.getJSONObject(position)));
        show(AddressManager.getInstance().getProvinces(), province);
        return list;
    }

    private void show(JSONArray regions, String chosen) {
        shown = regions;
        adapter.clear();
        // Without this, the previous level's checked position would stay checked on the new list.
        list.clearChoices();
        for (int i = 0; i < regions.size(); i++) {
            adapter.add(regions.getJSONObject(i).getString("name"));
            if (regions.getJSONObject(i).getString("code").equals(chosen)) {
                list.setItemChecked(i, true);
            }
        }
    }

    private void pick(JSONObject region) {
        JSONArray children = region.getJSONArray("children");
        // This is an identity comparison with the manager's array, so the province level is
        // recognised by which list is shown, not by the tapped region.
        if (shown == AddressManager.getInstance().getProvinces()) {
            province = region.getString("code");
            show(children, city);
        } else if (children != null) {
            city = region.getString("code");
            show(children, area);
        } else {
            area = region.getString("code");
            if (listener != null) {
                listener.onFinish(province, city, area);
            }
            // The dialog is dismissed only after the listener has received all three codes.
            dismiss();
        }
    }
}
