/*
 * Folder-name input that, when Back arrives before the IME handles it, asks the folder to end
 * editing, then passes the key on.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 编辑文件夹名称输入框。
 */
public class FolderEditText extends EditText {

	private Folder folder;
	
	public FolderEditText(Context context) {
		super(context);
	}

	public FolderEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFolder(Folder folder) {
		this.folder = folder;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// onKeyPreIme receives both the down and up events, so a single Back press can call
		// finishEditingName twice.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			folder.finishEditingName(true);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
