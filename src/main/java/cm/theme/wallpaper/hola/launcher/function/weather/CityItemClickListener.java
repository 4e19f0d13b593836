/*
 * Reads the tapped suggestion's address, restores the detail layout and hides the keyboard. It
 * then fetches the weather for the address with its two-character prefix removed. The
 * WeatherUpdateListener is built around this listener, which is how it reaches the activity.
 */
package cm.theme.wallpaper.hola.launcher.function.weather;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A tap on a city suggestion: leaves search mode and fetches the city's weather, which
 * WeatherUpdateListener shows and stores.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final WeatherDetailActivity activity;

    CityItemClickListener(WeatherDetailActivity weatherDetailActivity) {
        this.activity = weatherDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first two characters are a prefix, not part of the address (as in AddressAdapter)
        String address = ((JSONObject) parent.getItemAtPosition(position)).optString("a");
        // An address of two characters or fewer is nothing but the prefix, so the tap is ignored
        // and search mode stays.
        if (address.length() <= 2) {
            return;
        }
        this.activity.searchAddressView.setVisibility(View.GONE);
        this.activity.detailView.setVisibility(View.VISIBLE);
        this.activity.selectCityButton.setVisibility(View.VISIBLE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
        // until the reply comes, the title names the city whose weather is shown
        this.activity.addressText.setText(this.activity.shownCity);
        // The keyboard belongs to the city field, so that field's window token is used to close
        // it.
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.activity.cityEdit.getWindowToken(), 0);
        }
        WeatherClient.getInstance().fetchByCity(address.substring(2), new WeatherUpdateListener(this));
    }
}
