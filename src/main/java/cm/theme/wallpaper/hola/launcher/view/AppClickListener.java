/*
 * Marks a clicked app icon as selected and redraws it, then passes its item to the listener held
 * statically on PaperViewSelectAppMoudle.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

class AppClickListener implements android.view.View.OnClickListener
{

	final PaperViewSelectAppMoudle module;

	AppClickListener(PaperViewSelectAppMoudle module)
	{
		this.module = module;
	}

	public void onClick(View view)
	{
		BubbleTextView bubbletextview = (BubbleTextView) view;
		bubbletextview.setSelectedIcon(true);
		bubbletextview.invalidate();
		// AppListAdapter.getView stores the row's AppItem in this tag.
		ItemInfo iteminfo = (ItemInfo) view.getTag();
		PaperViewSelectAppMoudle.appSelectListener.onAppSelected(iteminfo);
	}
}
