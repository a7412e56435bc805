/*
 * Supplies phone-number suggestions to a dropdown: each Telephone row shows its formatted number,
 * while the custom filter matches typed text against the raw number with "=" characters removed.
 * Filtering always scans tempItems, the snapshot taken in the constructor, so narrowing the shown
 * list never shrinks the set that later searches draw from. The filter builds its matches off the
 * main thread, and publishResults then swaps them into the adapter with clear and add.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.mivolia.ceo.network.domain.embeddables.Telephone;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAdapter extends ArrayAdapter<Telephone> {

    private Context context;
    private List<Telephone> items;

    //copy full list and store items in it when loading
    private List<Telephone> tempItems;

    //suggested list
    private List<Telephone> suggestions;

    public PhoneNumberAdapter(Context context, List<Telephone> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);

        this.context = context;
        this.items = items;
        tempItems = new ArrayList<>(items);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        // Rows are read from items by position, and the text shown is formattedTelephone rather
        // than the raw number used for matching.
        Telephone telephone = items.get(position);
        if (telephone != null) {

            TextView lblName = view.findViewById(android.R.id.text1);
            if (lblName != null)
                lblName.setText(telephone.formattedTelephone());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return phoneNumberFilter;

    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter phoneNumberFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String str = ((Telephone) (resultValue)).getTn();
            // Strips "=" so the text placed in the field has the same form the filter compares
            // against.
            return str.replace("=", "");
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            if (constraint != null) {
                // A fresh list each run, since the list handed out last time may still be read by
                // publishResults on the main thread.
                suggestions = new ArrayList<>();
                for (Telephone telephone : tempItems) {
                    // Only the constraint is lowercased; for example raw "010=5555" becomes
                    // "0105555" and matches the input "0105".
                    if (telephone.getTn().replace("=","")
                            .contains(constraint.toString().toLowerCase())) {
                        suggestions.add(telephone);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, which publishResults
                // ignores, so the current list stays shown.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<Telephone> filterList = (ArrayList<Telephone>) results.values;
            // With zero matches the previous suggestions are left in place rather than cleared.
            if (results != null && results.count > 0) {
                clear();
                for (Telephone phoneNumber : filterList) {
                    add(phoneNumber);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
