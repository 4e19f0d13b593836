package cm.theme.wallpaper.hola.launcher.function.weather;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cm.theme.wallpaper.hola.launcher.R;

class WeatherDetailClickListener implements View.OnClickListener {
    final WeatherDetailActivity activity;

    WeatherDetailClickListener(WeatherDetailActivity weatherDetailActivity) {
        this.activity = weatherDetailActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.foto_weather_back:
                this.activity.finish();
                return;
            case R.id.foto_weather_select_city:
                // Switches to search mode. The search panel becomes VISIBLE (0); the detail view,
                // city button and ad become GONE (8).
                this.activity.searchAddressView.setVisibility(0);
                this.activity.detailView.setVisibility(8);
                this.activity.addressText.setText(R.string.select_city);
                this.activity.selectCityButton.setVisibility(8);
                this.activity.adContainer.setVisibility(8);
                // The service lookup may return null. Flag 2 is SHOW_FORCED, so the keyboard is
                // requested even without a touch on the field.
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
                if (imm != null) {
                    imm.showSoftInput(this.activity.cityEdit, 2);
                    return;
                }
                return;
            case R.id.search_city_clear:
                // Only the text is cleared; the suggestion list is left as it is.
                this.activity.cityEdit.setText("");
                return;
            default:
                return;
        }
    }
}
