/*
 * Pages a fixed list of views in a ViewPager for AddItemIntoFolderActivity and keeps the
 * activity's dot indicators in step with the current page.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cm.theme.wallpaper.hola.launcher.R;

import java.util.List;

public class FolderPagerAdapter extends PagerAdapter
{
	final AddItemIntoFolderActivity activity;
	private List<View> pages;

	public FolderPagerAdapter(AddItemIntoFolderActivity activity, List pages)
	{
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The page view itself is returned as the key, and isViewFromObject matches it by
		// identity.
		container.addView(this.pages.get(position));
		return this.pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removes the stored page at that position; the object argument is not used.
		container.removeView(this.pages.get(position));
	}

	@Override
	public int getCount()
	{
		return this.pages.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		// Every time the primary page is set, all dots are redecoded: dot i shows the selected
		// image when i equals position and the plain image otherwise, so dot i stands for page i.
		for (int i = 0; i < activity.dotViews.size(); i++)
		{
			if (i == position)
			{
				((ImageView) activity.dotViews.get(i))
						.setImageBitmap(BitmapFactory
								.decodeResource(
										this.activity.getResources(),
										R.drawable.change_pager_tip_selected));
			} else
			{
				((ImageView) activity.dotViews.get(i))
						.setImageBitmap(BitmapFactory.decodeResource(
								this.activity.getResources(),
								R.drawable.change_pager_tip));
			}
		}
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

}
