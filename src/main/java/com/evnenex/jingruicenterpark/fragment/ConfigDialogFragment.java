/*
 * Shows a configuration dialog. newInstance stores the title and message in the arguments, keeps
 * the context in a field and stores the listener in a static field. onCreateDialog builds a Dialog
 * with a custom style from an inflated layout and wires the back image to dismiss it. onStart then
 * sets the window background, placement and animation. onDismiss waits 200 ms on a new thread
 * before calling the listener.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.R;

/**
 * Top-aligned, full-width dialog; the listener is kept in a static field, so only the most
 * recently created instance's listener is used.
 */
public class ConfigDialogFragment extends DialogFragment implements View.OnClickListener {
    private static onDimissListener dismissListener;
    private Context context;

    private TextView tvPrevTitle;
    private ImageView ivBack;
    private ImageView back;
    private SharedPreferences sp_ip;
    private SharedPreferences.Editor ip_edtior;
    private EditText ip_txt;
    private Button ip_config;
    private Button start_btn_store;
    private Dialog dialog;
    private Toolbar toolbars;
    private ImageView force_close;

    @Override
    public void onClick(View v) {
        // Only the back image is given this listener (in initEvent), so only R.id.back leads to an
        // action.
        switch (v.getId()) {
            case R.id.back:
                // dialog is the one built in onCreateDialog; dismissing it reaches onDismiss
                // below, which notifies the listener.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public static ConfigDialogFragment newInstance(Context context, String title, String message, onDimissListener listener) {
        ConfigDialogFragment frag = new ConfigDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("message", message);
        frag.setArguments(b);
        // The context is kept as a plain field rather than in the bundle, so it is set only when
        // the fragment comes from newInstance.
        frag.context = context;
        dismissListener = listener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds its own Dialog instead of the default one, so the theme comes from
        // R.style.DialogStyle.
        dialog = new Dialog(getActivity(), R.style.DialogStyle);
        View v = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.config_dialog_fragment, null, false);
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        initView(v);
        initEvent();
        dialog.setContentView(v);
        setCancelable(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateDialog, so getDialog() returns the dialog built there, and its window
        // can be changed before it is shown.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dialog_fragment_back)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        // Applies the enter and exit animations defined by R.style.mystyle to this window.
        win.setWindowAnimations(R.style.mystyle);
    }


    private void initView(View v) {
        back = (ImageView) v.findViewById(R.id.back);
    }


    private void initEvent() {
        back.setOnClickListener(this);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // The delay runs on a new thread, so ondismiss() is called off the main thread; a listener
        // that touches views must post its work back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    dismissListener.ondismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Single callback fired after this dialog is dismissed.
     */
    public interface onDimissListener {
        void ondismiss();
    }
}
