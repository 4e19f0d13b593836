/*
 * A custom View that lays nine dots out in a centred square grid and turns finger moves into an
 * ordered path of dots. On finger-up the path becomes a string of dot indices, which is stored in
 * SharedPreferences the first time and compared with the stored one afterwards. A first store or a
 * match clears the path and calls the Callback. Touches and drawing wait until onSizeChanged has
 * built the dots, and a wrong pattern blocks touches until the delayed reset runs.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern pad of the private apps (child 0 of ll_patternview). The first pattern drawn is
 * stored in private_app_patternpassword, with private_app_patternlock set; later a pattern that
 * matches it calls the listener's onAction. A wrong pattern shows in EERRORSTATE until
 * PatternLockDelayTask has the handler reset it.
 */
public class PatternLockView extends View {
    /**
     * Delay in milliseconds before PatternLockDelayTask runs after a wrong pattern.
     */
    static final long ERROR_DELAY = 1000;

    Handler handler = new PatternLockHandler(this);
    private Callback listener;
    private final PatternDot[] dots = new PatternDot[9];
    /**
     * Holds the dots in the order they were touched. Each dot appears at most once, because only
     * dots in ENORMALSTATE are added.
     */
    private final List<PatternDot> path = new ArrayList<PatternDot>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, a sixth of a grid cell. It also sets the hit distance (twice the
     * radius) and the line width (a third of the radius).
     */
    private float radius;
    /**
     * Last touch position, used to draw the loose line from the last dot to the finger.
     */
    private float touchX;
    private float touchY;
    /** Set while a wrong pattern shows; touches wait for the reset. */
    private boolean showingError;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPatternListener(Callback listener) {
        this.listener = listener;
    }

    /** Clears the drawn pattern. */
    public void resetPattern() {
        // Also clears showingError, and that is what lets touches through again after a wrong
        // pattern.
        path.clear();
        showingError = false;
        for (PatternDot dot : dots) {
            // Dots stay null until the first onSizeChanged, so a reset before layout skips them.
            if (dot != null) {
                dot.state = PatternState.ENORMALSTATE;
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is three cells along the shorter side, centred on the longer side. For a
        // 900x1200 view, each cell is 300, the radius is 50 and the grid starts 150 down, so dot 0
        // sits at (150, 300) and dot 4 at (450, 600).
        float cell = Math.min(w, h) / 3f;
        radius = cell / 6;
        for (int i = 0; i < dots.length; i++) {
            // i % 3 is the column and i / 3 is the row, so indices 0 to 2 form the top row.
            dots[i] = new PatternDot(this, (w - 3 * cell) / 2 + cell * (i % 3 + 0.5f),
                    (h - 3 * cell) / 2 + cell * (i / 3 + 0.5f));
            dots[i].index = i;
        }
        // A resize rebuilds every dot as unpressed and drops any pattern in progress.
        resetPattern();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while there is no grid or an error is showing swallows the whole gesture,
        // so none of it is drawn.
        if (dots[0] == null || showingError) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts from an empty path.
                resetPattern();
                // fall through: the dot under the finger starts the pattern
            case MotionEvent.ACTION_MOVE:
                for (PatternDot dot : dots) {
                    // A dot joins the path when the finger comes within two radii of its centre,
                    // which is 100 px with a 50 px radius.
                    if (dot.state == PatternState.ENORMALSTATE
                            && Math.hypot(touchX - dot.posX, touchY - dot.posY) <= radius * 2) {
                        dot.state = PatternState.EPRESSSTATE;
                        path.add(dot);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only finger-up ends the pattern; other actions, such as cancel, just redraw.
                finishPattern();
                break;
            default:
                break;
        }
        // Redraws on every event so the loose line follows the finger.
        invalidate();
        // Always returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /** Stores the first pattern or checks a later one against it. */
    private void finishPattern() {
        if (path.isEmpty()) {
            // A gesture that touched no dot is neither stored nor checked.
            return;
        }
        StringBuilder pattern = new StringBuilder();
        for (PatternDot dot : path) {
            // For example, dots 0, 1, 2 and then 5 give "0125".
            pattern.append(dot.index);
        }
        // Mode 0 is MODE_PRIVATE. The file name comes from AppState, so other code reads the same
        // preferences.
        SharedPreferences prefs = getContext().getSharedPreferences(AppState.getPrefsName(), 0);
        String stored = prefs.getString("private_app_patternpassword", "");
        // An empty stored value means no pattern exists yet. The first pattern is therefore
        // accepted and stored, and the listener fires on that first setup as well.
        if (stored.length() == 0 || stored.equals(pattern.toString())) {
            if (stored.length() == 0) {
                prefs.edit().putString("private_app_patternpassword", pattern.toString())
                        .putBoolean("private_app_patternlock", true).apply();
            }
            // The path is cleared before onAction, so the view is blank whatever the listener does
            // next.
            resetPattern();
            if (listener != null) {
                listener.onAction();
            }
        } else {
            for (PatternDot dot : path) {
                dot.state = PatternState.EERRORSTATE;
            }
            showingError = true;
            // showingError keeps touches blocked until this task runs, ERROR_DELAY later.
            postDelayed(new PatternLockDelayTask(this), ERROR_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the grid exists.
        if (dots[0] == null) {
            return;
        }
        int lineColor = showingError ? Color.RED : Color.WHITE;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(lineColor);
        // Segments join successive dots in path order and are drawn first, so the circles drawn
        // afterwards sit on top of them.
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(path.get(i - 1).posX, path.get(i - 1).posY, path.get(i).posX, path.get(i).posY, paint);
        }
        // The loose line to the finger is left out while an error is showing.
        if (!path.isEmpty() && !showingError) {
            PatternDot last = path.get(path.size() - 1);
            canvas.drawLine(last.posX, last.posY, touchX, touchY, paint);
        }
        for (PatternDot dot : dots) {
            // The shared paint is recoloured for each dot: red for error, green for pressed, light
            // grey otherwise.
            paint.setColor(dot.state == PatternState.EERRORSTATE ? Color.RED
                    : dot.state == PatternState.EPRESSSTATE ? Color.GREEN : Color.LTGRAY);
            canvas.drawCircle(dot.posX, dot.posY, radius, paint);
        }
    }
}
