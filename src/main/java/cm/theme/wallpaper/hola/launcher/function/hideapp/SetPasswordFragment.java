/*
 * Number-pad fragment used to enter or set the private-apps code. It reads prefs when attached and
 * builds a pad grid through NumberPadAdapter, four entry dots and a forgot-password link. It
 * forwards results to the PasswordListener that the host activity sets. Whether a code already
 * exists is decided once in initViews from private_app_locked, which also loads the stored code
 * and picks the hint text.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;

import java.util.ArrayList;

public class SetPasswordFragment extends Fragment {

    private View                    rootView;
    private GridView                passwordGrid;
    TextView                        cancelDeleteText;
    TextView                        passwordHint;
    private TextView                forgetPasswordText;
    SharedPreferences               prefs;
    /**
     * Stays empty until initViews finds a saved code; the value is kept as a plain string.
     */
    String                          storedPassword = "";
    PasswordListener                callback;
    private NumberPadAdapter        passwordAdapter;

    /**
     * Ten pad icons, ordered 1 through 9 and then 0.
     */
    int[] digitIcons = {
              R.drawable.num_password_1
            , R.drawable.num_password_2
            , R.drawable.num_password_3
            , R.drawable.num_password_4
            , R.drawable.num_password_5
            , R.drawable.num_password_6
            , R.drawable.num_password_7
            , R.drawable.num_password_8
            , R.drawable.num_password_9
            , R.drawable.num_password_0
    };
    /**
     * One dot per code position, filled in initViews from left to right.
     */
    ImageView[]      dotViews = new ImageView[4];
    ArrayList<Integer> firstEntry = new ArrayList<Integer>();
    ArrayList<Integer> digitHistory  = new ArrayList<Integer>();




    @Override
    public void onAttach(Activity activity) {
        // prefs is set in onAttach, which runs before onCreateView, so initViews can read it.
        prefs = activity.getSharedPreferences(AppState.getPrefsName(), Activity.MODE_PRIVATE);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setpassword_fragment, container, false);
        initViews();
        return rootView;
    }



    /**
     * Nothing is written and super is not called, so no fragment state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    public void initViews() {
        passwordGrid = (GridView) rootView.findViewById(R.id.grid_selectpassword);
        passwordHint = (TextView) rootView.findViewById(R.id.foto_textview_password);
        cancelDeleteText = (TextView) rootView.findViewById(R.id.foto_password_cancel_delete);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.foto_password_forget);

        dotViews[0] = (ImageView) rootView.findViewById(R.id.enterPassword_one);
        dotViews[1] = (ImageView) rootView.findViewById(R.id.enterPassword_two);
        dotViews[2] = (ImageView) rootView.findViewById(R.id.enterPassword_three);
        dotViews[3] = (ImageView) rootView.findViewById(R.id.enterPassword_four);

        cancelDeleteText.setOnClickListener(new CancelDeleteClickListener(this));

        // With a stored code, the hint asks for it and the forgot link stays. Without one, the
        // link is made invisible but keeps its space in the layout.
        if (prefs.getBoolean("private_app_locked", false)) {
            passwordHint.setText(R.string.foto_set_password_inputpassword);
            storedPassword = prefs.getString("private_app_password", "");
        } else {
            forgetPasswordText.setVisibility(View.INVISIBLE);
        }

        // setupAdapter uses passwordGrid, so it must run after the grid is found.
        setupAdapter();
        passwordGrid.setOnItemClickListener(new PasswordItemClickListener(this));

        // The popup listener reads prefs and getActivity from this fragment at click time.
        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this));
    }

    /**
     * PrivateAppActivity calls this right after looking the fragment up in its layout.
     */
    public void setCallback(PasswordListener listener) {
        callback = listener;
    }

    public void setupAdapter() {
        passwordAdapter = new NumberPadAdapter(this, getActivity());
        passwordGrid.setAdapter(passwordAdapter);
        // A transparent selector hides the grid's default press highlight.
        passwordGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
}
