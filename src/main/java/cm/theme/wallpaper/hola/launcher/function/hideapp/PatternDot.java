/*
 * Holds one dot of a PatternLockView: its position, an index starting at 0, and a state starting
 * at ENORMALSTATE.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

/**指点实体类*/
public class PatternDot{
	
	final PatternLockView lockView;
	public int index;
	public float posX;
	public float posY;
	public PatternState state;
	public PatternDot(PatternLockView view,float x,float y){
		lockView = view;
		index = 0;
		state = PatternState.ENORMALSTATE;
		posX = x;
		posY = y;
	}
}
