/*
 * Widget host view that records its entry's status at construction, so hasInfoChanged can report
 * whether the status changed since. Its default view is built by reflection from the component's
 * class name through a Context constructor. Clicks are routed through the wrapper itself.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;

import java.lang.reflect.InvocationTargetException;

public class WidgetHostViewWrapper extends LauncherAppWidgetHostView implements android.view.View.OnClickListener {
	private android.view.View.OnClickListener clickListener;
	private final Rect bounds;
	private final WidgetInfo info;
	/**
	 * Snapshot of info.status, compared in hasInfoChanged.
	 */
	private final int initialState;
	private View defaultView;
	private Context context;
	
	public WidgetHostViewWrapper(Context context, WidgetInfo info, boolean isWidget) {
		super(context);
		this.bounds = new Rect();
		this.context = context;
		this.info = info;
		this.initialState = info.status;
	}

	protected View getDefaultView() {
		// The result is cached once built. If reflection fails, it stays null, so the call returns
		// null and the next call tries again.
		if(defaultView == null) {
			Class clazz = null;
			try {
				// instantiate the widget's view class through its (Context) constructor
				clazz = Class.forName(info.component.getClassName());
				defaultView = (View) clazz.getConstructor(Context.class).newInstance(context);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return defaultView;
	}
	
	@Override
	public void setOnClickListener(android.view.View.OnClickListener l) {
		clickListener = l;
		// The wrapper takes the clicks and hands them on through onClick.
		super.setOnClickListener(this);
	}

	@Override
	public boolean hasInfoChanged() {
		return initialState != info.status;
	}

	@Override
	public void onClick(View v) {
		if(clickListener != null) {
			// The listener receives the wrapper rather than the view passed in.
			clickListener.onClick(WidgetHostViewWrapper.this);
		}
	}
}
