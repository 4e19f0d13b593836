package cm.theme.wallpaper.hola.launcher.function.weather;

import android.content.Context;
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
                // Switches to search mode. The search panel becomes VISIBLE; the detail view,
                // city button and ad become GONE.
                this.activity.searchAddressView.setVisibility(View.VISIBLE);
                this.activity.detailView.setVisibility(View.GONE);
                this.activity.addressText.setText(R.string.select_city);
                this.activity.selectCityButton.setVisibility(View.GONE);
                this.activity.adContainer.setVisibility(View.GONE);
                // The service lookup may return null. SHOW_FORCED requests the keyboard even
                // without a touch on the field.
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(this.activity.cityEdit, InputMethodManager.SHOW_FORCED);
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
