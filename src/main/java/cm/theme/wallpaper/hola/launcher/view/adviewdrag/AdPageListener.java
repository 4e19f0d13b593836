package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

/**
 * 用于AdViewListPager。支持对页面改变的侦听器
 * 
 */
public interface AdPageListener {
	/**
	 * 当界面变化时被调用
	 */
	public void onPageSelected(int i);
}
