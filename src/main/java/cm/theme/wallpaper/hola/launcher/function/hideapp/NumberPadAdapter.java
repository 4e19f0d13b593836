/*
 * Supplies the number pad cells for SetPasswordFragment. Cells 0 to 8 show digits 1 to 9, cell 9
 * is a blank spacer and cell 10 shows 0. Each digit cell is tagged with the Integer it stands for.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cm.theme.wallpaper.hola.launcher.R;

import java.util.ArrayList;
import java.util.List;

class NumberPadAdapter extends BaseAdapter {
	final SetPasswordFragment fragment;
	private List<Integer> digits = new ArrayList<Integer>();
	private Context context;

	public NumberPadAdapter(SetPasswordFragment fragment, Context context) {
		this.fragment = fragment;
		for (int digit = 1; digit < 10; digit++) {
			digits.add(digit);
		}

		// The two trailing entries bring the count to eleven; getView draws each cell from its
		// index, so their values are never read.
		digits.add(0);
		digits.add(0);

		this.context = context;
	}

	@Override
	public int getCount() {
		return digits.size();
	}

	@Override
	public Object getItem(int position) {
		return digits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// A new view is inflated on every call; the recycled view is ignored.
		View digitView = View.inflate(this.context, R.layout.gridview_item,
				null);
		ImageView digitImage = (ImageView) digitView
				.findViewById(R.id.textviewdemo);
		if (index < 9) {
			// Icons are indexed by digit minus one: cell 4 shows digitIcons[4] and is tagged 5.
			digitImage.setImageResource(fragment.digitIcons[index]);
			digitView.setTag(index + 1);
		} else if (index == 10) {
			// Zero uses digitIcons[9], the entry after the nine digit icons.
			digitImage.setImageResource(fragment.digitIcons[index - 1]);
			digitView.setTag(0);
		} else {
			// empty cell left of the zero key
			digitImage.setBackground(new ColorDrawable(fragment.getResources().getColor(
					android.R.color.transparent)));
		}
		return digitView;
	}
}
