/*
 * Backs a list of address rows built from JSON objects. updateItems swaps in a new list and asks
 * the view to redraw. getView reuses row views through an AddressViewHolder kept in each view's
 * tag, and shows each object's "a" value after its first two characters. The list is stored as
 * given, not copied, so the caller must not change it after handing it over.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AddressAdapter extends BaseAdapter {
    final WeatherDetailActivity activity;
    private Context context;
    private List<JSONObject> items;

    public AddressAdapter(WeatherDetailActivity weatherDetailActivity, Context context) {
        this.items = new ArrayList<>();
        this.activity = weatherDetailActivity;
        this.context = context;
    }

    /**
     * Replaces the list reference itself; a null list would make getCount throw.
     */
    public synchronized void updateItems(List<JSONObject> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String address;
        AddressViewHolder addressViewHolder;
        JSONObject jsonObject = this.items.get(position);
        // A null view means no recycled row is available. A new row is inflated and its holder is
        // kept in the tag, so later reuse skips findViewById.
        if (view == null) {
            view = View.inflate(this.context, R.layout.weather_address_item, null);
            addressViewHolder = new AddressViewHolder();
            addressViewHolder.addressView = (TextView) view.findViewById(R.id.textViewAddress);
            view.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) view.getTag();
        }
        try {
            address = jsonObject.getString("a");
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing "a" becomes an empty string, which shows as an empty row.
            address = "";
        }
        // the first two characters are a prefix, not part of the address
        if (address.length() > 2) {
            addressViewHolder.addressView.setText(address.substring(2));
        } else {
            addressViewHolder.addressView.setText("");
        }
        return view;
    }
}
